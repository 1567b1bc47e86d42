/*
 * Sends the SMS for the chosen pre-payment option. The spinner's selected position indexes
 * options, giving the phone number and the template. fillPlate combines the template with the
 * typed plate, stripped of spaces. Success shows a confirmation toast and finishes the activity;
 * failure shows an error toast.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.SmsSender;

class SmsPreSendClickListener implements View.OnClickListener {
	final SmsPreViewSetup viewSetup;

    SmsPreSendClickListener(SmsPreViewSetup viewSetup) {
        this.viewSetup = viewSetup;
    }

    @Override
    public void onClick(View arg0) {
        // Nothing is sent while no SMS options have loaded.
        if (viewSetup.loadTask.activity.options.isEmpty()) {
            return;
        }

        // getSelectedItemPosition() is used as an index into options, so the spinner adapter must
        // list entries in the same order as options.
        if (SmsSender.sendSms(viewSetup.loadTask.activity.options.get(viewSetup.loadTask.activity.typeSpinner.getSelectedItemPosition()).phone,
                viewSetup.loadTask.activity.fillPlate(viewSetup.loadTask.activity.options.get(viewSetup.loadTask.activity.typeSpinner.getSelectedItemPosition()).template,
                        viewSetup.loadTask.activity.plateInput.getText().toString().replace(" ", "")), viewSetup.loadTask.activity)) {

            Toast.makeText(viewSetup.loadTask.activity, R.string.parking_sms_sended, Toast.LENGTH_SHORT).show();
            viewSetup.loadTask.activity.finish();
        } else {
            Toast.makeText(viewSetup.loadTask.activity, R.string.parking_sms_send_error, Toast.LENGTH_SHORT).show();
        }

        // The plate is saved under PLATE_TYPE after both outcomes. finish() only asks the activity
        // to close, so these lines still run. SmsPreViewSetup restores the saved plate next time.
        SharedPreferences.Editor editor = viewSetup.loadTask.activity.prefs.edit();
        editor.putString(SmsPreActivity.PLATE_TYPE, viewSetup.loadTask.activity.plateInput.getText().toString().replace(" ", ""));
        editor.commit();
    }
}
