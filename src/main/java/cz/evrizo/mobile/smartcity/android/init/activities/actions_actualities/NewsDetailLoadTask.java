/*
 * Loads one news item for NewsDetailActivity. If section 80 is fresh for the city, the item is
 * read directly; otherwise the section is reloaded first. Errors are logged and shown as a
 * message, and a missing item closes the activity. A found item gets its title image loaded and
 * ActualityDetailUpdater posted to the UI. The progress indicator brackets the whole run.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class NewsDetailLoadTask extends BackgroundTask {
    final NewsDetailActivity detailActivity;
    /**
     * The id from the activity's intent; the task keeps it because the activity holds it only in a
     * local variable.
     */
    String newsId;

    public NewsDetailLoadTask(NewsDetailActivity activity, Activity baseActivity, String newsId) {
        super(baseActivity);

        this.detailActivity = activity;
        this.newsId = newsId;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        AppLog.logError("NEWS ID", newsId);

        try {
            // 80 is the news section
            if (detailActivity.appConfig.isFresh(80, detailActivity.currentCity)) {
                detailActivity.news = detailActivity.appConfig.getNew(detailActivity.currentCity, newsId);
            } else {
                // A StorageException from here or from the lookup is reported as not connected,
                // and any other exception as a remote call error. In both cases news stays null.
                detailActivity.appConfig.loadType(80, detailActivity.currentCity, detailActivity);
                detailActivity.news = detailActivity.appConfig.getNew(detailActivity.currentCity, newsId);
            }

        } catch (StorageException e) {
            AppLog.logErrorWithException(NewsDetailActivity.TAG, "Error obtaining root menu (0)", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {

            AppLog.logErrorWithException(NewsDetailActivity.TAG, "Error obtaining root menu (1)", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // finish does not end run; the following check skips the UI work, and the progress
        // indicator is hidden either way.
        if (detailActivity.news == null) {
            AppLog.logError("", "SOMETHINGS WRONG news is null");
            detailActivity.finish();
        }

        if (detailActivity.news != null) {
            detailActivity.titleImage = (TitleImage) detailActivity.findViewById(R.id.title_image);
            detailActivity.titleImage.loadImage(
                    detailActivity.appDataStore,
                    detailActivity.currentCity.id,
                    detailActivity.news.section,
                    detailActivity.news.image,
                    SslHelper.buildUrl("/v1/files/"+detailActivity.news.image));

            // The updater is posted only when news is non-null.
            postToUi(new ActualityDetailUpdater(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
