/*
 * Fetches the street sweeping base info for the screen's city on a background thread and keeps
 * only the first entry as screen.sweepingInfo. Cached data is used when appConfig reports it
 * fresh; otherwise it is loaded first. In both paths a null or empty list leaves sweepingInfo
 * untouched. With an entry, BasicInfoRenderer is posted to the UI thread; without one, for
 * instance after an error, the screen is finished.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceLink;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class StreetSweepingBasicInfoTask extends BackgroundTask {
    final StreetSweepingBasicInfo screen;

    public StreetSweepingBasicInfoTask(StreetSweepingBasicInfo streetSweepingBasicInfo, Activity activity) {
        super(activity);
        screen = streetSweepingBasicInfo;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {

            // 137 is passed to isFresh. If the list is not loaded yet, it is fetched first.
            if(screen.appConfig.isFresh(137, screen.currentCity)){

                AppLog.logVerbose("StreetSweepingBaseInfo", "ALREADY LOADED");

                if(screen.appConfig.getStreetSweepingBaseInfos(screen.currentCity) == null || screen.appConfig.getStreetSweepingBaseInfos(screen.currentCity).size() <= 0){

                    AppLog.logVerbose("StreetSweepingBaseInfo", "AND NOT FOUND");

                } else {

                    AppLog.logVerbose("StreetSweepingBaseInfo", "AND FOUND");
                    // Only the first element is used, and it is cast to ServiceLink before being
                    // stored.
                    screen.sweepingInfo = (ServiceLink)screen.appConfig.getStreetSweepingBaseInfos(screen.currentCity).get(0);
                }

            } else {

                AppLog.logVerbose("StreetSweepingBaseInfo", "LOADING");

                // The screen is passed along with the city, and the list is then read back from
                // appConfig rather than taken from a return value.
                screen.appConfig.loadStreetSweepingBaseInfo(screen.currentCity, screen);

                if(screen.appConfig.getStreetSweepingBaseInfos(screen.currentCity) == null || screen.appConfig.getStreetSweepingBaseInfos(screen.currentCity).size() <= 0){
                    AppLog.logVerbose("StreetSweepingBaseInfo", "AND NOT FOUND");
                } else {
                    screen.sweepingInfo = (ServiceLink)screen.appConfig.getStreetSweepingBaseInfos(screen.currentCity).get(0);
                    AppLog.logVerbose("StreetSweepingBaseInfo", "AND FOUND");
                }


            }


        } catch (StorageException e) {
            // A StorageException shows the not-connected message and anything else shows the
            // remote API message; neither is rethrown, so the null check below still decides the
            // outcome.
            AppLog.logErrorWithException(StreetSweepingBasicInfo.TAG, "Error obtaining defect detail ", e);

            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(StreetSweepingBasicInfo.TAG, "Error obtaining defect detail ", e);

            showMessage(R.string.app_error_remote_api_call);
        }

        AppLog.logVerbose("StreetSweepingBaseInfo", screen.sweepingInfo == null ? "NULL" : "OK");

        if(screen.sweepingInfo != null) {

            postToUi(new BasicInfoRenderer(this));

        } else {

            screen.finish();

        }

        hideProgress(R.id.progress_indicator);
    }
}
