package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

/**
 * Loads the news item newsId, downloading the news section first if it is not stored yet. It binds
 * the title image and then queues ActualityDetailUpdater.
 */
class NewsDetailLoadTask extends BackgroundTask {
    final NewsDetailActivity activity3;
    String newsId;

    public NewsDetailLoadTask(NewsDetailActivity activity, Activity baseActivity, String newsId) {
        super(baseActivity);

        this.activity3 = activity;
        this.newsId = newsId;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        AppLog.logError("NEWS ID", newsId);

        try {
            // 80 is the news section
            if (activity3.appConfig.isFresh(80, activity3.currentCity)) {
                activity3.news = activity3.appConfig.getNew(activity3.currentCity, newsId);
            } else {
                activity3.appConfig.loadType(80, activity3.currentCity, activity3);
                activity3.news = activity3.appConfig.getNew(activity3.currentCity, newsId);
            }

        } catch (StorageException e) {
            AppLog.logErrorWithException(NewsDetailActivity.TAG, "Error obtaining root menu (0)", e);
            // StorageException shows the not-connected message; any other exception shows the
            // remote-call message.
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {

            AppLog.logErrorWithException(NewsDetailActivity.TAG, "Error obtaining root menu (1)", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        if (activity3.news == null) {
            AppLog.logError("", "SOMETHINGS WRONG news is null");
            // finish() does not return, so the progress indicator below is still hidden.
            activity3.finish();
        }

        if (activity3.news != null) {
            activity3.titleImage = (TitleImage) activity3.findViewById(R.id.title_image);
            activity3.titleImage.loadImage(
                    activity3.appDataStore,
                    activity3.currentCity.id,
                    activity3.news.section,
                    activity3.news.image,
                    SslHelper.buildUrl("/v1/files/"+activity3.news.image));

            // The updater is posted only when news is non-null.
            postToUi(new ActualityDetailUpdater(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
