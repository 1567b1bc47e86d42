package cz.evrizo.mobile.smartcity.android;

import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Stand-in for the phone's SMS service, which the host (Robolectric) does not have: the SMS
 * manager's default subscription comes from it, so without it SmsManager throws "Sms is not
 * supported". Here the subscription is the device's default SMS one, and sending is recorded by
 * Robolectric's own SMS manager shadow (number and parts). Named in robolectric.properties.
 */
@Implements(SmsManager.class)
public class SmsServiceShadow extends ShadowSmsManager {

    @Implementation
    protected int getSubscriptionId() {
        return SubscriptionManager.getDefaultSmsSubscriptionId();
    }
}
