/*
 * Handles a click on the basic-info screen. If the web view is visible and contacts or the
 * description is not gone, it toggles back to that content; otherwise it finishes the activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

class BasicInfoClickListener implements View.OnClickListener {

    final WasteCollectionBasicInfo info;

    BasicInfoClickListener(WasteCollectionBasicInfo wasteCollectionBasicInfo) {
        info = wasteCollectionBasicInfo;
    }

    @Override
    public void onClick(View v) {
        // The condition is the same as the back handler's. A web view that is visible with no
        // contacts and no description counts as the whole screen, so the click closes it.
        if (info.webView.getVisibility() == View.VISIBLE && (info.contacts.getVisibility() != View.GONE || info.description.getVisibility() != View.GONE)){
            info.toggleWebView();
        } else {
            info.finish();
        }
    }
}
