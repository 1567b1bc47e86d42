/*
 * Stand-in for the GCM client library's (com.google.android.gcm) receiver that the manifest
 * declares for the push service's broadcasts; no registry serves the library. It passes every
 * broadcast (a pushed message or a registration answer) on to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        GCMRegistrar.deliver(context, new Intent(intent));
    }
}
