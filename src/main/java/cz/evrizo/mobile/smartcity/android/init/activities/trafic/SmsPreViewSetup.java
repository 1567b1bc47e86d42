/*
 * Prepares the SMS pre-payment screen on the UI thread once SmsPreLoadTask ends. run() stores the
 * looked-up views on the activity, where the listeners it creates read them, and restores the last
 * plate. It fills the spinner from getOptionLabels() and wires SmsPreTypeSelectedListener to show
 * each option's price in infoView. Finally it attaches SmsPreSendClickListener and reveals
 * contentView.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;

@SuppressWarnings("deprecation")
class SmsPreViewSetup implements Runnable {
    SmsPreLoadTask loadTask;

    SmsPreViewSetup(SmsPreLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    public void run() {
        loadTask.activity.titleView = (TextView) loadTask.activity.findViewById(R.id.as_parking);
        loadTask.activity.plateInput  = (EditText) loadTask.activity.findViewById(R.id.as_number);
        loadTask.activity.typeSpinner = (Spinner) loadTask.activity.findViewById(R.id.as_type);
        loadTask.activity.infoView = (TextView) loadTask.activity.findViewById(R.id.as_price);
        loadTask.activity.sendButton = (SmartButton) loadTask.activity.findViewById(R.id.as_send);
        // The saved plate is written by SmsPreSendClickListener after each send attempt. With no
        // saved entry, the input keeps its layout text.
        if (loadTask.activity.prefs.contains(SmsPreActivity.PLATE_TYPE)) {
            loadTask.activity.plateInput.setText(loadTask.activity.prefs.getString(SmsPreActivity.PLATE_TYPE, ""));
        }

        loadTask.activity.titleView.setText(loadTask.activity.name);

        // Spinner positions follow getOptionLabels(), and both listeners use the position as an
        // index into options.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(loadTask.activity, R.layout.spinner_layout_big, loadTask.activity.getOptionLabels());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loadTask.activity.typeSpinner.setAdapter(adapter);
        loadTask.activity.typeSpinner.setOnItemSelectedListener(new SmsPreTypeSelectedListener(this));

        loadTask.activity.sendButton.setOnClickListener(new SmsPreSendClickListener(this));
        loadTask.activity.setupActionBarButtons();
        loadTask.activity.contentView.setVisibility(View.VISIBLE);
    }
}
