package cz.evrizo.mobile.smartcity.android.init.activities.contacts;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

/**
 * Loads one municipal police detail into activity.detail and, when one is found, posts
 * MunicipalPoliceDetailBinder to fill the screen.
 */
class MunicipalPoliceDetailLoadTask extends BackgroundTask {

    // parent activity
    final MunicipalPoliceDetailActivity activity;


    public MunicipalPoliceDetailLoadTask(MunicipalPoliceDetailActivity parentActivity, Activity parentAct) {
        super(parentAct);

        this.activity = parentActivity;

    }


    @Override
    public void run() {

        // The value 290 goes to both isFresh and loadType, so the two calls must change
        // together.
        showProgress(R.id.progress_indicator);

        // load detail data
        try {

            // check whether cached data are valid
            if (activity.appConfig.isFresh(290, activity.currentCity)) {

                // read detail
                activity.detail = activity.appConfig.getMunicipalPolice(activity.currentCity,activity.itemId);

            } else { // need to refresh list data

                // refresh municipal police list
                activity.appConfig.loadType(290, activity.currentCity,activity);

                // read detail (now should contain data)
                activity.detail = activity.appConfig.getMunicipalPolice(activity.currentCity,activity.itemId);

            }

            // nothing found
            if (activity.detail == null) {
                activity.finish();
            }

        } catch (StorageException e) {

            // Storage failures show the not-connected message and any other exception shows the
            // remote API error. If the read threw, detail is not assigned.
            AppLog.logErrorWithException(MunicipalPoliceDetailActivity.logTag, "Error obtaining monument detail", e);

            showMessage(R.string.app_error_not_connected);

        } catch (Exception e) {

            AppLog.logErrorWithException(MunicipalPoliceDetailActivity.logTag, "Error obtaining monument detail", e);

            showMessage(R.string.app_error_remote_api_call);

        }

        // The binder reads detail and titleImage without null checks, so it must only be posted
        // from inside this check.
        if (activity.detail != null) {

            // set image title attributes
            activity.titleImage = (TitleImage) activity.findViewById(R.id.title_image);
            // The image URL is the files path plus the image name. For example, image 42 gives
            // "/v1/files/42" before buildUrl.
            activity.titleImage.loadImage(activity.appDataStore,activity.currentCity.id,activity.detail.section, activity.detail.image, SslHelper.buildUrl("/v1/files/" + activity.detail.image));

            // update ui
            postToUi(new MunicipalPoliceDetailBinder(this));

        }

        // This is reached on every path, including errors and the not-found case.
        hideProgress(R.id.progress_indicator);

    }
}
