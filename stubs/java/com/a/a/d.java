/*
 * Stand-in for an outside SDK (obfuscated name com.a.a.d) that the splash screen starts once per
 * process with com.a.a.d.a(context); no registry serves it. Nothing of it runs here.
 */
package com.a.a;

import android.content.Context;

public final class d {

    private d() {
    }

    /** Starts the SDK for the given context's application. */
    public static void a(Context ctx) {
    }
}
