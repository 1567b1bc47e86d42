package cz.evrizo.mobile.smartcity.android.support;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a long toast; posted to the main looper by work that runs off the main thread.
 */
class ToastRunnable implements Runnable {
    private final Context context;

    private final String text;

    ToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void run() {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
