/*
 * Click listener that ServiceCraftBinder attaches to the related view when craftData.subServices
 * is non-empty; it keeps only the binder.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class ServiceCraftEmptyClickListener implements View.OnClickListener {

    final ServiceCraftBinder binder;

    ServiceCraftEmptyClickListener(ServiceCraftBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
    }
}
