package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

/**
 * Loads one monument on a background thread and writes it into the activity. The title and body
 * are filled by two separate updaters on the UI thread.
 */
class MonumentDetailLoadTask  extends BackgroundTask {

    final MonumentDetailActivity monumentActivity;

    public MonumentDetailLoadTask(MonumentDetailActivity activity, Activity baseActivity) {
        super(baseActivity);

        monumentActivity = activity;
    }

    @Override
    public void run () {
        showProgress (R.id.progress_indicator);

        try {
            // Data set 11 is downloaded first when it is not loaded or lacks this monument
            if (monumentActivity.appConfig.isFresh(11,monumentActivity.currentCity) && monumentActivity.appConfig.getMonumentDetail(monumentActivity.currentCity,monumentActivity.monumentId) != null  ) {

                monumentActivity.monument = monumentActivity.appConfig.getMonumentDetail(monumentActivity.currentCity,monumentActivity.monumentId);
            }
            else {

                // loadTypeForParent is given monumentId. The lookup after it can still return null, which
                // is handled just below.
                monumentActivity.appConfig.loadTypeForParent(11, monumentActivity.currentCity, monumentActivity, this.monumentActivity.monumentId);

                monumentActivity.monument = monumentActivity.appConfig.getMonumentDetail(monumentActivity.currentCity,monumentActivity.monumentId);
            }

            // A missing monument closes the screen. The check after the catch blocks then skips
            // the view updater.
            if(this.monumentActivity.monument == null) {
                monumentActivity.finish();
            }else{

                // The title image and title updater sit inside the try. An exception from
                // titleImage.loadImage skips them, yet the view updater below still runs when monument
                // is non-null.
                monumentActivity.titleImage = (TitleImage) monumentActivity.findViewById(R.id.title_image);
                monumentActivity.titleImage.loadImage(monumentActivity.appDataStore, monumentActivity.currentCity.id, monumentActivity.monument.id, monumentActivity.monument.image, SslHelper.buildUrl("/v1/files/" + monumentActivity.monument.image));

                postToUi(new MonumentDetailTitleUpdater(this));
            }
        }
        catch (StorageException excp) {
            AppLog.logErrorWithException(MonumentDetailActivity.TAG, "Error obtaining monument detail", excp);
            showMessage (R.string.app_error_not_connected);
        }
        catch (Exception excp) {
            AppLog.logErrorWithException(MonumentDetailActivity.TAG, "Error obtaining monument detail", excp);
            showMessage (R.string.app_error_remote_api_call);
        }

        // The view updater is posted after the title updater, and only for a non-null monument.
        if (monumentActivity.monument != null) {
            postToUi (new MonumentDetailViewUpdater (this));
        }

        // This is reached on every path, so the indicator is always hidden.
        hideProgress(R.id.progress_indicator);
    }
}
