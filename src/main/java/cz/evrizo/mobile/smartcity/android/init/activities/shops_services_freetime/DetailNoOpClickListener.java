package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

/**
 * Holds a ShopBinder reference, but its onClick does nothing.
 */
class DetailNoOpClickListener implements View.OnClickListener {

    final ShopBinder binder;

    DetailNoOpClickListener(ShopBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
    }
}
