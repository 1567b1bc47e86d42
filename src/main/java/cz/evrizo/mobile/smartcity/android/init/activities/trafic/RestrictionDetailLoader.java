package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Loads one traffic restriction by activity.restrictionId. The view is updated only when a
 * restriction was found.
 */
class RestrictionDetailLoader extends BackgroundTask {
  final TraficRestrictionDetailActivity activity;

  public RestrictionDetailLoader(TraficRestrictionDetailActivity detailActivity, Activity activity) {
    super(activity);
    this.activity = detailActivity;
  }

  @Override
  public void run() {
    showProgress(R.id.progress_indicator);
    try {
      // first check whether the data is already cached
      boolean inCache = activity.appConfig.isFresh(180, activity.currentCity);

      // if not in cache we have to pre-fetch all the data
      if (!inCache) {
        // The same code 180 goes to both isFresh and loadType, so the check and the fetch cover
        // the same data.
        activity.appConfig.loadType(180, activity.currentCity, activity);

      }

      activity.restriction = activity.appConfig.getTraficRestriction(activity.currentCity, activity.restrictionId);
      if (activity.restriction == null) {
        // An unknown id finishes the activity, and the null restriction below skips the view
        // update.
        activity.finish();
      }
    } catch (StorageException se) {
      // StorageException is reported as no connection; any other failure is reported as a remote
      // API error.
      AppLog.logErrorWithException(TraficRestrictionDetailActivity.TAG, "Error obtaining monument detail", se);
      showMessage(R.string.app_error_not_connected);
    } catch (Exception e) {
      AppLog.logErrorWithException(TraficRestrictionDetailActivity.TAG, "Error obtaining monument detail", e);
      showMessage(R.string.app_error_remote_api_call);
    }
    // Checked outside the try, so a missing record skips RestrictionViewUpdater whichever path led
    // here.
    if (activity.restriction != null) {
      postToUi(new RestrictionViewUpdater(this));
    }
    hideProgress(R.id.progress_indicator);
  }
}
