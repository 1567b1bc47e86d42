/*
 * Loads street zone data in the background for StreetZonesDetailActivity. run() first fills the
 * activity's zoneNames, zoneCodes and zoneAreas from the city's parking zones, then reads the
 * street entry for zoneId into zone. Before each read, type 190 is reloaded if appConfig reports
 * it stale. A missing zone finishes the activity, and StreetZonesViewSetup is posted on every
 * path, errors included.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.traffic.Notice;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

import java.util.List;

class StreetZonesLoadTask2 extends BackgroundTask {

    final StreetZonesDetailActivity activity;

    public StreetZonesLoadTask2(StreetZonesDetailActivity activity, Activity parentActivity) {
        super(parentActivity);
        this.activity = activity;

    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {

            if (activity.appConfig.isFresh(190, activity.currentCity)) {
                fillZoneMaps(activity.appConfig.getParkingZones(activity.currentCity));
            }
            else {
                activity.appConfig.loadType(190, activity.currentCity,  activity);
                fillZoneMaps(activity.appConfig.getParkingZones(activity.currentCity));
            }

            // The freshness check is repeated before the street lookup, so the store is reloaded
            // here only if it is still stale.
            if (activity.appConfig.isFresh(190, activity.currentCity)) {
                activity.zone = activity.appConfig.getParkingZoneStreet(activity.currentCity, activity.zoneId);
            }
            else {
                activity.appConfig.loadType(190, activity.currentCity,  activity);
                activity.zone = activity.appConfig.getParkingZoneStreet(activity.currentCity, activity.zoneId);
            }

            if (activity.zone == null) {
                activity.finish();
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(StreetZonesDetailActivity.TAG, "Error obtaining monument detail", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(StreetZonesDetailActivity.TAG, "Error obtaining monument detail", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        postToUi(new StreetZonesViewSetup(this));

        hideProgress(R.id.progress_indicator);
    }

    /**
     * Copies each zone into the three maps under its identifier: title into names, description
     * into codes and administrator into areas. StreetZonesViewSetup looks these up by the street's
     * zone ids. Every element must be a Notice.
     */
    private void fillZoneMaps(List zones) {
        Notice zone;

        for (Object zone1 : zones) {
            zone = (Notice) zone1;
            activity.zoneNames.put(zone.identifier, zone.title);
            activity.zoneCodes.put(zone.identifier, zone.description);
            activity.zoneAreas.put(zone.identifier, zone.administrator);
        }
    }
}
