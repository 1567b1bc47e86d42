/*
 * Receives SMS delivery reports: it reads the result code set on the broadcast and shows a short
 * toast for success or failure.
 */
package cz.evrizo.mobile.smartcity.android.support;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class SmsDeliveredReceiver extends BroadcastReceiver {


    //----------------------------------------------------------------------------------------------
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs once per delivered message part, after SmsSentReceiver reported it sent.
        switch (getResultCode()) {
            // Only RESULT_OK and RESULT_CANCELED show a toast; any other result code passes
            // through the switch silently.
            case Activity.RESULT_OK:
                Toast.makeText(context, "SMS delivered", Toast.LENGTH_SHORT).show();
                break;
            case Activity.RESULT_CANCELED:
                Toast.makeText(context, "SMS not delivered", Toast.LENGTH_SHORT).show();
                break;
        }
    }


}
