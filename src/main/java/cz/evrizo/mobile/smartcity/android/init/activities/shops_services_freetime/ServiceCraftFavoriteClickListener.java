/*
 * Starts a ServiceCraftFavoriteTask on each checkbox tap. It passes the detail activity as both
 * screen and parent, and the checkbox's post-toggle state as the add flag.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class ServiceCraftFavoriteClickListener implements View.OnClickListener {

    final ServiceCraftBinder binder;

    ServiceCraftFavoriteClickListener(ServiceCraftBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        new ServiceCraftFavoriteTask(binder.task.activity, binder.task.activity, binder.task.activity.notCheckBox.isChecked()).start();
    }
}
