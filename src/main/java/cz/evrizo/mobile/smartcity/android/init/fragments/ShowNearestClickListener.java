package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

/**
 * Click handler that only forwards to the activity's showNearestTab.
 */
class ShowNearestClickListener implements View.OnClickListener {
    final CitySelectionActivity activity;
    ShowNearestClickListener(CitySelectionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showNearestTab();
    }
}
