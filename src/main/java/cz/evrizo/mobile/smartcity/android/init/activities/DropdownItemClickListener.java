/*
 * Applies a sort order chosen in the popup: it records the order, shows its name, shows the
 * progress indicator, starts the reload and closes the popup.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.R;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final BasicListActivity activity;

    DropdownItemClickListener(BasicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position doubles as the order index, so orderNames must list the orders in the
        // same order as the popup's rows.
        this.activity.selectedOrder = position;
        this.activity.orderLabel.setText(this.activity.orderNames[position]);
        this.activity.findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
        this.activity.loadRunnable.start();
        this.activity.filterPopup.dismiss();
    }
}
