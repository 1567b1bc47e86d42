/*
 * Long-pressing the app icon opens the current city's root menu and finishes the owning
 * BaseActivity with result 105. Parent base activities pass that result along unless their
 * resultLocked is set.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class AppIconLongClickListener implements View.OnLongClickListener {

    final BaseActivity activity;

    AppIconLongClickListener(final BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public boolean onLongClick(final View v) {

        Intent homeIntent = CityIntentFactory.createCityRootMenuIntent(activity, activity.currentCity);


        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.putExtra("city", activity.currentCity);


        activity.startActivityForResult(homeIntent, 0);
        activity.setResult(105);
        activity.finish();
        // Returning false tells the view that the long click was not consumed.
        return false;
    }
}
