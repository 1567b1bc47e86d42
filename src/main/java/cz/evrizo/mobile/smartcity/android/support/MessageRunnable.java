/*
 * Shows an error dialog with the given string resource over the owning task's activity;
 * showMessage posts it to the UI thread.
 */
package cz.evrizo.mobile.smartcity.android.support;

import cz.evrizo.mobile.smartcity.android.support.ui.UiHelper;

class MessageRunnable implements Runnable {
    private final int messageId;

    final BackgroundTask owner;

    MessageRunnable(BackgroundTask owner, int messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    public void run() {
        UiHelper.showErrorDialog(owner.activity, messageId);
    }
}
