/*
 * Toggles the zone filter dialog from an anchor image button. If a dialog is showing, a click
 * dismisses it, drops the reference and discards pending edits in zoneCache. Otherwise it seeds
 * zoneCache from zoneVisibility, builds a title-less dialog placed just under the button, and
 * fills its list with a ZoneFilterAdapter. It then wires the cancel and OK buttons to
 * FilterResetListener and FilterApplyListener. Both listeners reach the activity through this
 * object.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import cz.evrizo.mobile.smartcity.android.R;

import java.util.HashMap;

class FilterPopupToggleListener
implements View.OnClickListener {
    final StreetZonesListActivity activity;
    private final ImageButton anchorButton;
    
    FilterPopupToggleListener(StreetZonesListActivity activity, ImageButton button) {
        this.activity = activity;
        this.anchorButton = button;
    }

    @Override
    public void onClick(View button) {
        if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
            this.activity.dialog = null;
            this.activity.zoneCache.clear();
        } else {
            // The dialog edits a copy, so cancelling leaves zoneVisibility unchanged; only
            // FilterApplyListener copies the edits back.
            this.activity.zoneCache = new HashMap<>(this.activity.zoneVisibility);
            this.activity.dialog = new Dialog(this.activity);
            // It has to be requested before setContentView.
            this.activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.activity.dialog.setContentView(R.layout.popup_filter);
            int[] location = new int[2];
            this.anchorButton.getLocationOnScreen(location);
            // show the popup right below the anchor button
            this.activity.dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // With TOP gravity, y is an offset from the top of the screen. A button at screen y
            // 200 with height 48 places the dialog at y 248, right below it.
            this.activity.dialog.getWindow().getAttributes().y = location[1] + this.anchorButton.getHeight();
            ListView zoneListView = (ListView)this.activity.dialog.findViewById(R.id.popup_filter_list);
            zoneListView.setDividerHeight(0);
            zoneListView.setAdapter(new ZoneFilterAdapter(this.activity, this.activity.dialog));
            ((Button)this.activity.dialog.findViewById(R.id.popup_filter_storno)).setOnClickListener(new FilterResetListener(this));
            ((Button)this.activity.dialog.findViewById(R.id.popup_filter_ok)).setOnClickListener(new FilterApplyListener(this));
            this.activity.dialog.show();
        }
    }
}
