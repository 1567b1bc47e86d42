package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Loads one item by itemId, fetching the data set first when it is not cached. When data is found,
 * it posts the binder to fill the screen.
 */
class BankPostofficeLoadTask extends BackgroundTask {
    final BankPostofficeDetailActivity activity40;

    public BankPostofficeLoadTask(BankPostofficeDetailActivity activity, Activity hostActivity) {
        super(hostActivity);
        activity40 = activity;
    }

    @Override
    public void run() {

        // Progress is shown before loading and hidden at the end on every path, including the
        // not-found path.
        showProgress(R.id.progress_indicator);

        try {
            // Fetch the data set first when it is not cached yet
            if (activity40.appConfig.isFresh(380, activity40.currentCity)) {
                activity40.postofficeData = activity40.appConfig.getBanksPostoffice(activity40.currentCity, activity40.itemId);
            } else {
                activity40.appConfig.loadType(380, activity40.currentCity, activity40);
                activity40.postofficeData = activity40.appConfig.getBanksPostoffice(activity40.currentCity, activity40.itemId);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(BankPostofficeDetailActivity.TAG, "Error obtaining root menu (0)", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(BankPostofficeDetailActivity.TAG, "Error obtaining root menu (1)", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // With no data the activity is finished. The binder is then never posted, so it never
        // reads a null postofficeData.
        if (activity40.postofficeData == null) {
            AppLog.logError("NOT FOUND", "");
            activity40.finish();
        }

        if (activity40.postofficeData != null) {


            // The image path is appended to "/v1/files/", so "a.png" becomes "/v1/files/a.png".
            // This runs here, before the binder is posted.
            activity40.titleImage.loadImage(activity40.appDataStore, activity40.currentCity.id, activity40.postofficeData.section, activity40.postofficeData.image, SslHelper.buildUrl("/v1/files/" + activity40.postofficeData.image));
            postToUi(new BankPostofficeBinder(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
