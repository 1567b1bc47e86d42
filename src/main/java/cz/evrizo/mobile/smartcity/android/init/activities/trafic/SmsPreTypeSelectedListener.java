/*
 * Shows the price of the option picked in the spinner. pos indexes options directly, so the
 * spinner order and the options order must agree. Clearing the selection changes nothing.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;
import android.widget.AdapterView;

class SmsPreTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final SmsPreViewSetup viewSetup;

    SmsPreTypeSelectedListener(SmsPreViewSetup viewSetup) {
        this.viewSetup = viewSetup;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        viewSetup.loadTask.activity.infoView.setText(viewSetup.loadTask.activity.options.get(pos).price);
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
