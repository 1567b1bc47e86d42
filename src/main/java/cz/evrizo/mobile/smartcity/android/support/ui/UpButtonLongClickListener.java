/*
 * Long-pressing the up button does the same as long-pressing the app icon: it opens the current
 * city's root menu with FLAG_ACTIVITY_CLEAR_TOP and finishes with result 105.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class UpButtonLongClickListener implements View.OnLongClickListener {

    final BaseActivity activity;

    UpButtonLongClickListener(final BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public boolean onLongClick(final View v) {

        Intent homeIntent = CityIntentFactory.createCityRootMenuIntent(activity, activity.currentCity);

        homeIntent.putExtra("city", activity.currentCity);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivityForResult(homeIntent, 0);
        activity.setResult(105);
        activity.finish();
        // Returning false tells the view that the long click was not consumed.
        return false;
    }
}
