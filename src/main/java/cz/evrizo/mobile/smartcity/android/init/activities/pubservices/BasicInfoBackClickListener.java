/*
 * Decides what the back control does on the basic-info screen. If the web view is showing and
 * there is other content to return to, meaning contacts or the description is not gone, it
 * switches back to that content; otherwise it closes the activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

class BasicInfoBackClickListener implements View.OnClickListener {

    final WasteCollectionBasicInfo info;

    BasicInfoBackClickListener(WasteCollectionBasicInfo wasteCollectionBasicInfo) {
        info = wasteCollectionBasicInfo;
    }

    @Override
    public void onClick(View v) {
        // When contacts and description are both gone, the web view is the only content. Toggling
        // would leave the screen empty, so the activity finishes.
        if (info.webView.getVisibility() == View.VISIBLE && (info.contacts.getVisibility() != View.GONE || info.description.getVisibility() != View.GONE)) {
            info.toggleWebView();
        } else {
            info.finish();
        }
    }
}
