package cz.evrizo.mobile.smartcity.android;

import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Stand-in for the phone's SMS service, which the host (Robolectric) does not have. SmsManager asks
 * that service for the subscription to send on and throws "Sms is not supported" without it; here
 * the answer is the device's default SMS subscription. The rest is the platform's own code:
 * divideMessage splits the text, and Robolectric's SmsManager shadow, which this one extends,
 * records the number and the parts handed to sendMultipartTextMessage. Named in
 * src/test/resources/robolectric.properties, so it is in force for the tests and the start alike.
 */
@Implements(SmsManager.class)
public class SmsServiceShadow extends ShadowSmsManager {

    @Implementation
    protected int getSubscriptionId() {
        return SubscriptionManager.getDefaultSmsSubscriptionId();
    }
}
