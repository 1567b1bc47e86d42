/*
 * Fetches one cinema record for CinemaDetailActivity. If the cached data set is stale it is
 * reloaded first, and then the item is looked up by id. The task starts the title image load and
 * passes a CinemaDetailBinder to postToUi to fill the views. Progress shows for the whole run and
 * is hidden at the end on every path, because all exceptions are caught inside.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class CinemaDetailLoader extends BackgroundTask {

    final CinemaDetailActivity activity;

    public CinemaDetailLoader(CinemaDetailActivity activity, Activity uiListener) {
        super(uiListener);
        this.activity = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {
            // The same value 230 is passed to isFresh and to loadType, so change both together
            // so the check and the fetch refer to the same data.
            if (activity.appConfig.isFresh(230, activity.currentCity)) {
                // the data is already cached locally
                activity.cinemaDetail = activity.appConfig.getCinema(activity.currentCity, activity.itemId);
            }
            else {
                activity.appConfig.loadType(230, activity.currentCity, activity);
                activity.cinemaDetail = activity.appConfig.getCinema(activity.currentCity, activity.itemId);
            }

            // A missing item finishes the activity, but run goes on; the null check below then
            // skips the image and the binder, so only hideProgress follows.
            if (activity.cinemaDetail == null) {
                activity.finish();
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(CinemaDetailActivity.TAG, "Error obtaining monument detail", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(CinemaDetailActivity.TAG, "Error obtaining monument detail", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        if (activity.cinemaDetail != null) {
            // titleImage must be assigned before postToUi, because CinemaDetailBinder sets the
            // title and subtitle through this field.
            activity.titleImage = (TitleImage)activity.findViewById(R.id.title_image);

            // loadImage gets both the image name and a full URL; for example, image "a.jpg" yields
            // buildUrl("/v1/files/a.jpg").
            activity.titleImage.loadImage(activity.appDataStore, activity.currentCity.id, activity.cinemaDetail.section,
                    activity.cinemaDetail.image, SslHelper.buildUrl("/v1/files/" + activity.cinemaDetail.image));

            postToUi(new CinemaDetailBinder(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
