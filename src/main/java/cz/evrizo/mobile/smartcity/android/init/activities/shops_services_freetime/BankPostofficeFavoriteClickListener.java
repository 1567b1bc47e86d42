/*
 * Click handler for the post-office notification checkbox. It starts a BankPostofficeFavoriteTask
 * with the checkbox state read at click time, which Android has already toggled by then.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class BankPostofficeFavoriteClickListener implements View.OnClickListener {

    final BankPostofficeBinder binder;

    BankPostofficeFavoriteClickListener(BankPostofficeBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        new BankPostofficeFavoriteTask(
                binder.loader.detailActivity,
                binder.loader.activity,
                binder.loader.detailActivity.notCheckBox.isChecked()).start();
    }
}
