/*
 * Loads the city's basic waste-collection info (data type 132) in the background. Only the first
 * entry of the list is used. It reads the cache when fresh, otherwise loads first and then reads.
 * A found entry makes it post WasteCollectionInfoUpdater to the UI thread. With no entry, or after
 * any caught error, the activity is closed.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceContact;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class WasteCollectionInfoLoader extends BackgroundTask {

    public WasteCollectionInfoLoader(WasteCollectionBasicInfo wasteCollectionBasicInfo, Activity activity) {
        super(activity);
        info = wasteCollectionBasicInfo;
    }


    final WasteCollectionBasicInfo info;

    @Override
    public void run() {

        showProgress(R.id.progress_indicator);

        try {

            // With fresh data, nothing is loaded. The list is read straight from the config, and a
            // null or empty list leaves info.info unchanged.
            if (info.appConfig.isFresh(132, info.currentCity)) {
                AppLog.logVerbose("WasteCollectionBaseInfo", "ALREADY LOADED");
                if (info.appConfig.getWasteCollectionBaseInfos(info.currentCity) != null && info.appConfig.getWasteCollectionBaseInfos(info.currentCity).size() > 0){
                    AppLog.logVerbose("WasteCollectionBaseInfo", "AND FOUND");
                    info.info = (ServiceContact) info.appConfig.getWasteCollectionBaseInfos(info.currentCity).get(0);
                } else {
                    AppLog.logVerbose("WasteCollectionBaseInfo", "AND NOT FOUND");
                }

            } else {
                // try to load local user data
                AppLog.logVerbose("WasteCollectionBaseInfo", "LOADING");
                // Stale data is loaded into the config first. The same non-empty check then picks
                // element 0.
                info.appConfig.loadWasteCollectionBasicInfo(info.currentCity, info);

                if (info.appConfig.getWasteCollectionBaseInfos(info.currentCity) != null && info.appConfig.getWasteCollectionBaseInfos(info.currentCity).size() > 0){
                    info.info = (ServiceContact) info.appConfig.getWasteCollectionBaseInfos(info.currentCity).get(0);
                    AppLog.logVerbose("WasteCollectionBaseInfo", "AND FOUND");
                } else {
                    AppLog.logVerbose("WasteCollectionBaseInfo", "AND NOT FOUND");
                }
            }

        } catch (StorageException e) {
            AppLog.logErrorWithException(WasteCollectionBasicInfo.TAG, "Error obtaining defect detail ", e);
            showMessage(R.string.app_error_not_connected);

        } catch (Exception e) {
            AppLog.logErrorWithException(WasteCollectionBasicInfo.TAG, "Error obtaining defect detail ", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // From here on, info.info decides the outcome, whether the load succeeded, found nothing,
        // or threw.
        AppLog.logVerbose("WasteCollectionBaseInfo", info.info == null ? "NULL" : "OK");

        if (info.info != null) {
            postToUi(new WasteCollectionInfoUpdater(this));
        } else {
            // No entry means nothing to show, so the activity closes. The progress indicator is
            // still hidden below.
            info.finish();
        }
        hideProgress(R.id.progress_indicator);
    }
}
