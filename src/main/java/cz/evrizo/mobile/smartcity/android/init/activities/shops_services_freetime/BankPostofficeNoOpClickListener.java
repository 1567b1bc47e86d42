/*
 * Listener for the related button; onClick ignores the view and does nothing, only keeping the
 * binder reference.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class BankPostofficeNoOpClickListener implements View.OnClickListener {

    final BankPostofficeBinder binder;

    BankPostofficeNoOpClickListener(BankPostofficeBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
    }
}
