/*
 * Fetches the road assistance detail for the current city and item id directly from appConfig,
 * with no freshness check or reload. If nothing is found it finishes the activity; otherwise it
 * posts RoadAssistanceDetailBinder to fill the screen.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.contacts;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

class RoadAssistanceDetailLoadTask extends BackgroundTask {

    // parent activity
    final RoadAssistacneDetailActivity activity;


    public RoadAssistanceDetailLoadTask(RoadAssistacneDetailActivity parentActivity, Activity parentAct) {
        super(parentAct);

        this.activity = parentActivity;

    }


    @Override
    public void run() {

        showProgress(R.id.progress_indicator);

        // load data
        activity.detail = activity.appConfig.getRoadAssistance(activity.currentCity, activity.itemId);

        // A null result logs an error and finishes the activity. The binder is then skipped,
        // because it reads detail fields.
        if (activity.detail == null) {
            AppLog.logError("", "SOMETHINGS WRONG news is null");
            activity.finish();
        }

        if (activity.detail != null)
            // update ui
            postToUi(new RoadAssistanceDetailBinder(this));


        // Reached on both paths, so the progress indicator is hidden even after finish.
        hideProgress(R.id.progress_indicator);

    }
}
