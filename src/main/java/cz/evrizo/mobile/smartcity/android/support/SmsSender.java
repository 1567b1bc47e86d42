/*
 * Sends one text as a multipart SMS through the default SmsManager and returns only whether the
 * send call was accepted. The result for each part arrives later as broadcasts to SmsSentReceiver
 * and SmsDeliveredReceiver.
 */
package cz.evrizo.mobile.smartcity.android.support;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.util.ArrayList;

public class SmsSender {


    //----------------------------------------------------------------------------------------------
    public static boolean sendSms(String phoneNumber, String message, Context context) {

        ArrayList<PendingIntent> sentPendingIntents = new ArrayList<>();
        ArrayList<PendingIntent> deliveredPendingIntents = new ArrayList<>();


        // Request code 0 with the same explicit intent on every call yields one PendingIntent per
        // receiver, reused for every part.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                new Intent(context, SmsSentReceiver.class), PendingIntent.FLAG_IMMUTABLE);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
                new Intent(context, SmsDeliveredReceiver.class), PendingIntent.FLAG_IMMUTABLE);

        try {
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(message);

            // sendMultipartTextMessage takes one intent per part, so each list repeats the same
            // intent parts.size() times.
            for (int i = 0; i < parts.size(); i++) {
                sentPendingIntents.add(i, sentPI);
                deliveredPendingIntents.add(i, deliveredPI);
            }
            AppLog.logError("",phoneNumber+" "+message);
            smsManager.sendMultipartTextMessage(phoneNumber, null, parts, sentPendingIntents, deliveredPendingIntents);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any exception thrown while dividing or sending returns false.
            return false;
        }

    }


}
