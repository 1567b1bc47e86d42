package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.support.SmsSender;

/**
 * Sends the SMS post-payment message built from smsPost.template and the typed input.
 */
class SmsPostSendClickListener implements View.OnClickListener {
	final SmsPostViewSetup viewSetup;

    SmsPostSendClickListener(SmsPostViewSetup viewSetup) {
        this.viewSetup = viewSetup;
    }

    @Override
    public void onClick(View arg0) {
        TelephonyManager tm = (TelephonyManager) viewSetup.loadTask.activity.getSystemService(Context.TELEPHONY_SERVICE);

        String phoneNumber = null;

        // A stored number of two characters or less is treated as unset; the SIM's line number is used then
        if (viewSetup.loadTask.activity.prefs != null && viewSetup.loadTask.activity.prefs.getString("tel_number", "").length() <= 2) {
            phoneNumber = tm.getLine1Number();
        } else {
            phoneNumber = viewSetup.loadTask.activity.prefs.getString("tel_number", "");
        }

        // Nothing is sent while the SMS post data has not loaded.
        if (viewSetup.loadTask.activity.smsPost == null) {
            return;
        }
        // Spaces are stripped before the template is filled, so "1A2 3456" becomes "1A23456". The
        // sendSms result is not checked, so no toast follows and the screen stays open.
        SmsSender.sendSms(phoneNumber, viewSetup.loadTask.activity.fillCode(viewSetup.loadTask.activity.smsPost.template, viewSetup.loadTask.activity.messageInput.getText().toString().replace(" ", "")), viewSetup.loadTask.activity);
    }
}
