/*
 * Click handler for a StreetSweepingBasicInfo screen that steps back from the web view only while
 * other content would remain visible, and otherwise closes the screen.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

class BasicInfoBackClickListener2 implements View.OnClickListener {

    final StreetSweepingBasicInfo activity;

    BasicInfoBackClickListener2(StreetSweepingBasicInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hide webview and show other content if there is any
        if (this.activity.webView.getVisibility() == View.VISIBLE
                && (this.activity.contactsBar.getVisibility() != View.GONE || this.activity.descriptionContent
                .getVisibility() != View.GONE)) {
            // Only reached when the web view is showing and the contacts bar or description is not
            // GONE, so the toggle never leaves an empty screen.
            this.activity.toggleWebView();
        } else {
            this.activity.finish();
        }
    }

}
