/*
 * Checkbox click handler. It starts a ShopFavoriteTask with the shop detail activity as both first
 * arguments and the checked state, which Android has already toggled.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class ShopFavoriteClickListener implements View.OnClickListener {

    final ShopDetailBinder2 binder;

    ShopFavoriteClickListener(ShopDetailBinder2 binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        new ShopFavoriteTask(
                       binder.loader.activity,
                       binder.loader.activity,
                       binder.loader.activity.notCheckBox.isChecked()).start();
    }
}
