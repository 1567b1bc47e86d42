/*
 * Loads the event for EventDetailActivity and hands it to the UI. If section 40 is not fresh for
 * the current city, the task reloads that section first and then looks the event up by id.
 * Failures are logged and reported with a message. If no event results, the activity is finished;
 * otherwise the title image is loaded and EventDetailUpdater is posted. The progress indicator is
 * shown at the start and hidden on every path.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class EventDetailLoadTask extends BackgroundTask {
    final EventDetailActivity detailActivity;

    public EventDetailLoadTask(EventDetailActivity activity, Activity baseActivity) {
        super(baseActivity);

        this.detailActivity = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {
            // 40 is the events section
            if (detailActivity.appConfig.isFresh(40, detailActivity.currentCity)) {
                AppLog.logVerbose("loading event", detailActivity.eventId);
                detailActivity.event = detailActivity.appConfig.getEvent(detailActivity.currentCity, detailActivity.eventId);
            } else {
                AppLog.logVerbose("loading events", " ");
                // Stale data: the whole section is reloaded for the city before the same lookup. A
                // StorageException from here or from the lookup is reported as not connected.
                detailActivity.appConfig.loadType(40, detailActivity.currentCity, detailActivity);
                AppLog.logVerbose("loading event", detailActivity.eventId);
                detailActivity.event = detailActivity.appConfig.getEvent(detailActivity.currentCity, detailActivity.eventId);
            }

        } catch (StorageException e) {
            // Errors are not rethrown. event keeps the value it had, null on a first load, and the
            // check below then closes the screen.
            AppLog.logErrorWithException(EventDetailActivity.TAG, "NotConnectedException - Error obtaining event", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(EventDetailActivity.TAG, "Exception - Error obtaining event", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // finish does not stop this method; the next check skips the UI work and the progress
        // indicator is still hidden.
        if (detailActivity.event == null) {
            AppLog.logError("EVENT", "NOT FOUND");
            detailActivity.finish();
        }

        if (detailActivity.event != null) {

            detailActivity.titleImage = (TitleImage) detailActivity.findViewById(R.id.title_image);
            // The image is requested with the app data store, city id, section and image id, plus
            // a download URL built from /v1/files/ and the image id.
            detailActivity.titleImage.loadImage(
                    detailActivity.appDataStore,
                    detailActivity.currentCity.id,
                    detailActivity.event.section,
                    detailActivity.event.image,
                    SslHelper.buildUrl("/v1/files/" + detailActivity.event.image));

            // The updater is posted only when event is non-null, so it can dereference event
            // freely.
            postToUi(new EventDetailUpdater(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
