/*
 * Loads one bank or post-office record by detailActivity.itemId for the current city into
 * detailActivity.postofficeData, with progress shown around the work. It then starts the header
 * image load and posts BankPostofficeBinder through postToUi. The binder and its click listeners
 * read that field later.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class BankPostofficeLoadTask extends BackgroundTask {
    final BankPostofficeDetailActivity detailActivity;

    public BankPostofficeLoadTask(BankPostofficeDetailActivity activity, Activity hostActivity) {
        super(hostActivity);
        detailActivity = activity;
    }

    @Override
    public void run() {

        showProgress(R.id.progress_indicator);

        // Both branches end in the same getBanksPostoffice lookup. The else branch only runs
        // loadType for type 380 first.
        try {
            // Fetch the data set first when it is not cached yet
            if (detailActivity.appConfig.isFresh(380, detailActivity.currentCity)) {
                detailActivity.postofficeData = detailActivity.appConfig.getBanksPostoffice(detailActivity.currentCity, detailActivity.itemId);
            } else {
                detailActivity.appConfig.loadType(380, detailActivity.currentCity, detailActivity);
                detailActivity.postofficeData = detailActivity.appConfig.getBanksPostoffice(detailActivity.currentCity, detailActivity.itemId);
            }
        } catch (StorageException e) {
            // Failures are logged and shown as a message but not rethrown, so control always
            // reaches the null check below. In that case postofficeData keeps whatever value it
            // had before.
            AppLog.logErrorWithException(BankPostofficeDetailActivity.TAG, "Error obtaining root menu (0)", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(BankPostofficeDetailActivity.TAG, "Error obtaining root menu (1)", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // A missing record finishes the activity and no binder is posted. The progress indicator
        // is still hidden at the end.
        if (detailActivity.postofficeData == null) {
            AppLog.logError("NOT FOUND", "");
            detailActivity.finish();
        }

        if (detailActivity.postofficeData != null) {


            // The header image starts loading here, before the binder runs. It uses the record's
            // section and image name and a URL built from /v1/files/ plus that name.
            detailActivity.titleImage.loadImage(detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.postofficeData.section, detailActivity.postofficeData.image, SslHelper.buildUrl("/v1/files/" + detailActivity.postofficeData.image));
            postToUi(new BankPostofficeBinder(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
