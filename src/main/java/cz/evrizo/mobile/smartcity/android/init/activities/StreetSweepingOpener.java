/*
 * UI-thread step after StreetSweepingLoader. With no items it opens the basic-info screen built by
 * CityIntentFactory. Otherwise it opens BasicListActivity for type code 135, passing the city and
 * the chosen menu item as extras.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Intent;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class StreetSweepingOpener implements Runnable {

    final StreetSweepingLoader loader;

    StreetSweepingOpener(StreetSweepingLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // decide next
        if ((loader.items == null) || (loader.items.size() == 0)) {
            // basic info
            Intent intent = CityIntentFactory.createStreetSweepingBasicInfoIntent(loader.subMenuActivity, loader.subMenuActivity.currentCity);
            loader.subMenuActivity.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(loader.subMenuActivity, BasicListActivity.class);
            intent.putExtra("city", loader.subMenuActivity.currentCity);
            intent.putExtra("menu", loader.menuItem);
            intent.putExtra("type", 135);
            // Both paths start the next screen with request code 0.
            loader.subMenuActivity.startActivityForResult(intent, 0);
        }
    }
}
