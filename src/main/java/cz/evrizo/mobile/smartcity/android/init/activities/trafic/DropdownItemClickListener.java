/*
 * Handles a choice in the sort popup list. The clicked position becomes the activity's sortIndex,
 * selects the order label text, is passed to setItemWidth, and the popup is closed.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener
implements AdapterView.OnItemClickListener {
    final StreetZonesListActivity activity;

    DropdownItemClickListener(StreetZonesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.sortIndex = position;
        // position indexes orderLabels directly, so the popup list must have no more rows than
        // that array.
        this.activity.orderLabel.setText(this.activity.orderLabels[position]);
        this.activity.setItemWidth(position);
        this.activity.sortPopup.dismiss();
    }
}
