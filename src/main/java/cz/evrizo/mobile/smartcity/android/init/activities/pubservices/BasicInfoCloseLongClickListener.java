/*
 * Long-press handler for a StreetSweepingBasicInfo screen: it leaves the web view if other content
 * can be shown, and otherwise jumps to the city root menu and closes this screen.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class BasicInfoCloseLongClickListener implements View.OnLongClickListener {

    final StreetSweepingBasicInfo activity;

    BasicInfoCloseLongClickListener(StreetSweepingBasicInfo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Hide webview and show other content if there is any
        if (this.activity.webView.getVisibility() == View.VISIBLE
                && (this.activity.contactsBar.getVisibility() != View.GONE || this.activity.descriptionContent
                .getVisibility() != View.GONE)) {
            this.activity.toggleWebView();
        } else {
            final Intent cityIntent = CityIntentFactory
                    .createCityRootMenuIntent(this.activity, this.activity.currentCity);
            // CLEAR_TOP makes Android reuse an existing root menu instance already in the back
            // stack and drop the activities above it.
            cityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivityForResult(cityIntent, 0);

            // Set before finish() so the activity that started this one for a result receives code
            // 105.
            this.activity.setResult(105);

            this.activity.finish();
        }
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still run.
        return false;
    }

}
