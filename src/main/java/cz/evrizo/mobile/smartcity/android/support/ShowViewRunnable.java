/*
 * Makes the view with the given id visible in the owning task's activity; showProgress posts it to
 * the UI thread.
 */
package cz.evrizo.mobile.smartcity.android.support;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final BackgroundTask owner;

    private final int viewId;

    ShowViewRunnable(BackgroundTask owner, int viewId) {
        this.owner = owner;
        this.viewId = viewId;
    }

    public void run() {
        owner.activity.findViewById(this.viewId).setVisibility(View.VISIBLE);
    }
}
