/*
 * Handles a tap on the reselect-city control. It starts the city selection screen with
 * KEY_NO_DEFAULT_CHECK set to true and then closes the root menu.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;

class ReselectCityClickListener implements View.OnClickListener {

    final CityRootMenuActivity activity;

    ReselectCityClickListener(CityRootMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent citySelectionIntent = CityIntentFactory.createCitySelectionIntent(activity);

        citySelectionIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        citySelectionIntent.putExtra(CitySelectionActivity.KEY_NO_DEFAULT_CHECK, true);

        activity.startActivityForResult(citySelectionIntent, 0);
        // Finishing right after the launch removes the root menu from the back stack, so going
        // back from selection does not return to it.
        activity.finish();
    }
}
