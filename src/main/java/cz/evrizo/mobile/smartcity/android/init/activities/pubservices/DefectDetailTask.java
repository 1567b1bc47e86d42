/*
 * Loads one defect for DefectDetailActivity on a background thread and writes the result into the
 * activity's defect field. An unsaved defect is read through appConfig, after loadType has run
 * when isFresh reports false, and its picture is then loaded into the image view. A saved defect
 * is read from the offline files kept under DEFECTS_TO_SEND_KEY, and its bitmap is posted
 * separately. In both cases DefectPresenter is posted to the UI afterwards, between showing and
 * hiding the progress indicator.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;
import android.graphics.Bitmap;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceReport;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.OfflineCache;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

import org.json.JSONObject;

class DefectDetailTask extends BackgroundTask {

    final DefectDetailActivity detailActivity;

    public DefectDetailTask(DefectDetailActivity activity, Activity hostActivity) {
        super(hostActivity);
        detailActivity = activity;
    }

    @Override
    public void run() {

        showProgress(R.id.progress_indicator);

        // The saved flag picks the source: false reads through appConfig, true reads the files
        // stored under DEFECTS_TO_SEND_KEY.
        if(! detailActivity.saved) {

            try {

                // The same 30 goes to isFresh and loadType, and both calls must use the same
                // value.
                if(detailActivity.appConfig.isFresh(30, detailActivity.currentCity)){

                    detailActivity.defect = detailActivity.appConfig.getDefect(detailActivity.currentCity, detailActivity.defectId);

                } else {

                    detailActivity.appConfig.loadType(30, detailActivity.currentCity, detailActivity);
                    detailActivity.defect = detailActivity.appConfig.getDefect(detailActivity.currentCity, detailActivity.defectId);

                }



            } catch (StorageException e) {
                // A storage failure shows the not-connected message and any other exception shows
                // the remote API message; in both cases defect keeps its earlier value.
                AppLog.logErrorWithException(DefectDetailActivity.TAG, "Error obtaining defect detail ", e);

                showMessage(R.string.app_error_not_connected);
            } catch (Exception e) {
                AppLog.logErrorWithException(DefectDetailActivity.TAG, "Error obtaining defect detail ", e);

                showMessage(R.string.app_error_remote_api_call);
            }

            // The picture is cached under the city id and the defect section as "<id>.jpg", and is
            // fetched from /v1/defects/<id>/picture. A failed or empty load leaves no defect.
            if (detailActivity.defect != null)
                detailActivity.imageView.load(detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.defect.section, detailActivity.defect.id + ".jpg", SslHelper.buildUrl("/v1/defects/" + detailActivity.defect.id + "/picture"));

        } else {

            try {

                // Both files are named after defectId, so an id of 42 reads 42.json and 42.jpg;
                // the JSON path also includes the city language.
                JSONObject obj = OfflineCache.loadJson(detailActivity.currentCity.id, ((SmartCity)detailActivity.getApplication()).getCityLanguage(activity, detailActivity.currentCity), CitySettingsActivity.DEFECTS_TO_SEND_KEY, detailActivity.defectId + ".json");
                Bitmap bitmap = OfflineCache.loadImage(detailActivity.currentCity.id, CitySettingsActivity.DEFECTS_TO_SEND_KEY, detailActivity.defectId + ".jpg");
                detailActivity.defect = ServiceReport.parseReport(obj, detailActivity.appServices, activity);

                // This is reached only when loading and parsing all succeed; an exception anywhere
                // in this branch skips the bitmap but not DefectPresenter below.
                postToUi(new BitmapSetter(this, bitmap));


            } catch (Exception e) {
                AppLog.logErrorWithException(DefectDetailActivity.TAG, "Error obtaining defect detail ", e);

                showMessage(R.string.app_error_remote_api_call);
            }
        }

        // This runs after both branches, including after a failure, once defect has been assigned
        // or left unchanged.
        postToUi(new DefectPresenter(this));

        hideProgress(R.id.progress_indicator);

    }
}
