package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

/**
 * Click handler that only forwards to the activity's showAlphabeticalTab; it holds no state.
 */
class ShowAlphabeticalClickListener implements View.OnClickListener {
    final CitySelectionActivity activity;
    ShowAlphabeticalClickListener(CitySelectionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showAlphabeticalTab();
    }
}
