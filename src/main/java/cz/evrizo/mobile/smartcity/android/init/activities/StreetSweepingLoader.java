/*
 * Background task run when the street-sweeping entry is chosen. It makes sure the stored objects
 * of type code 135 for the current city are fresh and copies them into items. It then posts
 * StreetSweepingOpener, which picks the next screen from what was found.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

import java.util.ArrayList;
import java.util.List;

class StreetSweepingLoader extends BackgroundTask {

    final SubMenuActivity subMenuActivity;
    List items;
    ActionItem menuItem;

    public StreetSweepingLoader(SubMenuActivity activity, Activity owner, ActionItem menuItem) {
        super(owner);
        this.subMenuActivity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);
        // Reset to an empty list first, so after a failure the opener finds no items and shows the
        // basic-info screen.
        items = new ArrayList<>();
        try {
            // Stale data is downloaded by loadType before it is read; otherwise the stored objects
            // are read directly.
            if (subMenuActivity.appConfig.isFresh(135, subMenuActivity.currentCity) == false) {
                // data not prepared in storage, download it
                subMenuActivity.appConfig.loadType(135, subMenuActivity.currentCity, subMenuActivity);
                items.addAll(subMenuActivity.appConfig.getBaseObjects(135, subMenuActivity.currentCity));
            } else {
                items.addAll(subMenuActivity.appConfig.getBaseObjects(135, subMenuActivity.currentCity));
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException("getStreetSweeping", "Error obtaining root menu (0)", e);
        } catch (Exception e) {
            AppLog.logErrorWithException("getStreetSweeping", "Error obtaining root menu (1)", e);
        }
        // Posted whether or not loading failed. Failures are only logged, and the user gets no
        // message.
        postToUi(new StreetSweepingOpener(this));
        hideProgress(R.id.progress_indicator);
    }
}
