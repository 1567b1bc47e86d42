/*
 * Turns a tap on the notification checkbox into a PaidRestaurantFavoriteTask. The checkbox has
 * already toggled when onClick runs, so isChecked gives the new state: true registers and false
 * unregisters.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class PaidRestaurantFavoriteClickListener implements View.OnClickListener {

    final PaidRestaurantDetailBinder binder;

    PaidRestaurantFavoriteClickListener(PaidRestaurantDetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        new PaidRestaurantFavoriteTask(binder.activity.host, binder.activity.activity,
                binder.activity.host.notCheckBox.isChecked()).start();
    }
}
