/*
 * Base for work run on a separate thread by start, with helpers that post view and dialog changes
 * to the activity's UI thread through runOnUiThread. Listeners registered with addListener are
 * told of a message or of the current state through TaskScheduler.schedule. Delivery iterates
 * under the list's lock, so additions cannot interleave with it.
 */
package cz.evrizo.mobile.smartcity.android.support;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.support.b.TaskScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BackgroundTask implements Runnable {
    public Activity activity;

    /**
     * The synchronized wrapper guards single calls, but iteration still needs the explicit lock
     * taken in broadcastMessage and notifyListeners.
     */
    protected List listeners = Collections.synchronizedList(new ArrayList());

    protected int state;

    public BackgroundTask(Activity activity) {
        this.activity = activity;
    }

    public void addListener(TaskScheduler taskScheduler) {
        this.listeners.add(taskScheduler);
    }

    protected final void broadcastMessage(String message) {
        synchronized (this.listeners) {
            for (TaskScheduler taskScheduler : (List<TaskScheduler>) this.listeners)
                taskScheduler.schedule(this, message);
            return;
        }
    }

    protected void hideProgress(int viewId) {
        postToUi(new HideViewRunnable(this, viewId));
    }

    public final void notifyListeners() {
        synchronized (this.listeners) {
            for (TaskScheduler taskScheduler : (List<TaskScheduler>) this.listeners)
                taskScheduler.schedule(this, this.state);
            return;
        }
    }

    protected void postToUi(Runnable runnable) {
        this.activity.runOnUiThread(runnable);
    }

    protected void showMessage(int messageId) {
        postToUi(new MessageRunnable(this, messageId));
    }

    protected void showProgress(int viewId) {
        postToUi(new ShowViewRunnable(this, viewId));
    }

    /**
     * Each call starts a new thread that runs run.
     */
    public void start() {
        new Thread(this).start();
    }
}
