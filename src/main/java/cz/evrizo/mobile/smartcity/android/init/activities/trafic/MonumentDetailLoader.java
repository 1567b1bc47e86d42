package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

/**
 * Loads one tow pound by activity.towPoundId in the background, then posts the title overlay and
 * the detail views to the UI.
 */
class MonumentDetailLoader extends BackgroundTask {
  final TowPoundDetailActivity activity;

  public MonumentDetailLoader(TowPoundDetailActivity detailActivity, Activity activity) {
    super(activity);
    this.activity = detailActivity;
  }

  @Override
  public void run() {
    showProgress(R.id.progress_indicator);
    try {
      // first check whether the data is already cached
      boolean inCache = activity.appConfig.isFresh(170, activity.currentCity);

      // if not in cache we have to pre-fetch all the data
      if (!inCache) {
        // The same code 170 goes to both isFresh and loadType; if the two differed, the check
        // would test other data than the data fetched.
        activity.appConfig.loadType(170, activity.currentCity, activity);

      }

      activity.towPound = activity.appConfig.getTowPound(activity.currentCity, activity.towPoundId);
      if (activity.towPound == null) {
        // An unknown id closes the activity, and the title image is then not loaded.
        activity.finish();
      } else {
        activity.titleImage = (TitleImage) activity.findViewById(R.id.title_image);
        // The image comes from /v1/files/<image> under the tow pound's section.
        activity.titleImage.loadImage(activity.appDataStore, activity.currentCity.id, activity.towPound.section, activity.towPound.image, SslHelper.buildUrl("/v1/files/" + activity.towPound.image));

        // TitleUpdater reads towPound.distance, so it is posted only when towPound is set.
        postToUi(new TitleUpdater(this));
      }
    } catch (StorageException se) {
      // StorageException is reported as no connection; any other failure is reported as a remote
      // API error.
      AppLog.logErrorWithException(TowPoundDetailActivity.TAG, "Error obtaining monument detail", se);
      showMessage(R.string.app_error_not_connected);
    } catch (Exception e) {
      AppLog.logErrorWithException(TowPoundDetailActivity.TAG, "Error obtaining monument detail", e);
      showMessage(R.string.app_error_remote_api_call);
    }

    // DetailViewUpdater needs a loaded tow pound, so nothing is bound after a miss or an error.
    if (activity.towPound != null) {
      postToUi(new DetailViewUpdater(this));
    }

    // Progress is hidden only after the UI updates have been queued.
    hideProgress(R.id.progress_indicator);
  }
}
