/*
 * Hides the view with the given id in the owning task's activity; hideProgress posts it to the UI
 * thread.
 */
package cz.evrizo.mobile.smartcity.android.support;

import android.view.View;

class HideViewRunnable implements Runnable {
    final BackgroundTask owner;

    private final int viewId;

    HideViewRunnable(BackgroundTask owner, int viewId) {
        this.owner = owner;
        this.viewId = viewId;
    }

    public void run() {
        owner.activity.findViewById(this.viewId).setVisibility(View.GONE);
    }
}
