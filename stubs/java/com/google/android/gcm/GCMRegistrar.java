/*
 * Stand-in for the GCM client library (com.google.android.gcm, gcm.jar), which no registry serves.
 * The push service can't be reached from here, so registration is local: register() makes and
 * stores a registration id on the device, unregister() clears it, and each hands the result to the
 * app's <package>.GCMIntentService as a REGISTRATION intent, the way the real service's answer
 * arrives, so the app's onRegistered/onUnregistered code runs.
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** Throws UnsupportedOperationException on a platform older than GCM needs (API 8). */
    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of "
                    + Build.VERSION.SDK_INT + ")");
        }
    }

    /** Throws IllegalStateException when the manifest declares no GCMIntentService to call back. */
    public static void checkManifest(Context context) {
        try {
            context.getPackageManager().getServiceInfo(serviceComponent(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("No service " + serviceComponent(context).getClassName()
                    + " declared in the manifest");
        }
    }

    /** The stored registration id, or "" when the app is not registered. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    /** Registers for the given senders; the id reaches GCMIntentService.onRegistered. */
    public static void register(Context context, String... senderIds) {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No sender id given");
        }
        String regId = getRegistrationId(context);
        if (regId.length() == 0) {
            regId = UUID.randomUUID().toString();
            preferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
        }
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.putExtra(EXTRA_REGISTRATION_ID, regId);
        deliver(context, intent);
    }

    /** Clears the registration; the old id reaches GCMIntentService.onUnregistered. */
    public static void unregister(Context context) {
        String regId = getRegistrationId(context);
        preferences(context).edit().remove(PROPERTY_REG_ID).commit();
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.putExtra(EXTRA_UNREGISTERED, regId);
        deliver(context, intent);
    }

    /** Hands an intent of the push service to the app's GCMIntentService. */
    static void deliver(Context context, Intent intent) {
        intent.setComponent(serviceComponent(context));
        context.startService(intent);
    }

    private static ComponentName serviceComponent(Context context) {
        return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
