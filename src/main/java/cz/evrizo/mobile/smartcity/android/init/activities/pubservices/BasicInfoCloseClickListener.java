/*
 * Click handler for a StreetSweepingBasicInfo screen that returns from the web view while the
 * contacts bar or description can still be shown, and otherwise finishes the activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

class BasicInfoCloseClickListener implements View.OnClickListener {

    final StreetSweepingBasicInfo activity;

    BasicInfoCloseClickListener(StreetSweepingBasicInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hide webview and show other content if there is any
        if (this.activity.webView.getVisibility() == View.VISIBLE
                && (this.activity.contactsBar.getVisibility() != View.GONE || this.activity.descriptionContent
                .getVisibility() != View.GONE)) {
            this.activity.toggleWebView();
        } else {
            // Reached when the web view is hidden, or when both the contacts bar and the
            // description are GONE.
            this.activity.finish();
        }
    }

}
