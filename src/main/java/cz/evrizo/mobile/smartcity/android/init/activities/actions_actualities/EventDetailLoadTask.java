package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

/**
 * Loads the event named by eventId, downloading the events section first if it is not stored yet.
 * It binds the title image and then queues EventDetailUpdater.
 */
class EventDetailLoadTask extends BackgroundTask {
    final EventDetailActivity activity2;

    public EventDetailLoadTask(EventDetailActivity activity, Activity baseActivity) {
        super(baseActivity);

        this.activity2 = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {
            // 40 is the events section
            if (activity2.appConfig.isFresh(40, activity2.currentCity)) {
                AppLog.logVerbose("loading event", activity2.eventId);
                activity2.event = activity2.appConfig.getEvent(activity2.currentCity, activity2.eventId);
            } else {
                AppLog.logVerbose("loading events", " ");
                activity2.appConfig.loadType(40, activity2.currentCity, activity2);
                AppLog.logVerbose("loading event", activity2.eventId);
                activity2.event = activity2.appConfig.getEvent(activity2.currentCity, activity2.eventId);
            }

        } catch (StorageException e) {
            AppLog.logErrorWithException(EventDetailActivity.TAG, "NotConnectedException - Error obtaining event", e);
            // StorageException shows the not-connected message; any other exception shows the
            // remote-call message.
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(EventDetailActivity.TAG, "Exception - Error obtaining event", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        if (activity2.event == null) {
            AppLog.logError("EVENT", "NOT FOUND");
            // finish() does not return, so the progress indicator below is still hidden.
            activity2.finish();
        }

        if (activity2.event != null) {

            activity2.titleImage = (TitleImage) activity2.findViewById(R.id.title_image);
            activity2.titleImage.loadImage(
                    activity2.appDataStore,
                    activity2.currentCity.id,
                    activity2.event.section,
                    activity2.event.image,
                    SslHelper.buildUrl("/v1/files/" + activity2.event.image));

            // The updater is posted only when event is non-null, so it can dereference event
            // freely.
            postToUi(new EventDetailUpdater(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
