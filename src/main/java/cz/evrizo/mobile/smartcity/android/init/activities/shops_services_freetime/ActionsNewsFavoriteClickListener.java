/*
 * Checkbox click handler on the news detail screen: it starts an ActionsNewsFavoriteTask with the
 * checkbox state read at click time, which chooses between register and unregister.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class ActionsNewsFavoriteClickListener implements View.OnClickListener {

    final ShopBinder binder;

    ActionsNewsFavoriteClickListener(ShopBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        new ActionsNewsFavoriteTask(
                binder.task.newsActivity,
                binder.task.activity,
                binder.task.newsActivity.notCheckBox.isChecked()).start();
    }
}
