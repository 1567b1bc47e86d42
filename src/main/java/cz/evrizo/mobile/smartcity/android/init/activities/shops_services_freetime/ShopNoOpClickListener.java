/*
 * Listener for the related button; onClick ignores the view and does nothing, only holding the
 * binder.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class ShopNoOpClickListener implements View.OnClickListener {

    final ShopDetailBinder2 binder;

    ShopNoOpClickListener(ShopDetailBinder2 binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
    }
}
