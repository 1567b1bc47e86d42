/*
 * Thin wrappers over android.util.Log for error, warning, debug and verbose messages. Each one
 * writes only while the public static flag enabled is true. The flag starts true and is shared by
 * every caller in the process, so setting it false silences all of these methods at once.
 */
package cz.evrizo.mobile.smartcity.android.support;

import android.util.Log;

public class AppLog {



    //----------------------------------------------------------------------------------------------
    public static boolean enabled = true;


    //----------------------------------------------------------------------------------------------
    public static void logError(String tag, String msg) {
        // The flag is read on each call, so a change to enabled applies to the very next message.
        if (enabled) {
            Log.e(tag, msg);
        }
    }


    //----------------------------------------------------------------------------------------------
    public static void logErrorWithException(String tag, String msg, Exception e) {
        if (enabled) {
            Log.e(tag, msg, e);
        }
    }


    //----------------------------------------------------------------------------------------------
    public static void logVerbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }


    //----------------------------------------------------------------------------------------------
    public static void logWarningWithException(String tag, String msg, Exception e) {
        if (enabled) {
            Log.w(tag, msg, e);
        }
    }


    //----------------------------------------------------------------------------------------------
    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }


    //----------------------------------------------------------------------------------------------
    public static void logWarning(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

}
