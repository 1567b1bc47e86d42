/*
 * Background task run when the waste-collection entry is chosen. It makes sure the stored objects
 * of type code 130 for the current city are fresh and takes them as items. It then posts
 * WasteCollectionOpener to choose the next screen.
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

/**
 * Load data if command is issued
 */
class WasteCollectionLoader extends BackgroundTask {

    final SubMenuActivity subMenuActivity;
    List items;
    ActionItem menuItem;

    public WasteCollectionLoader(SubMenuActivity activity, Activity owner, ActionItem menuItem) {
        super(owner);
        this.subMenuActivity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);
        // Starting from an empty list means a failure before assignment leaves the opener with no
        // items, which leads to the basic-info screen.
        items = new ArrayList<>();
        try {
            if (subMenuActivity.appConfig.isFresh(130, subMenuActivity.currentCity) == false) {
                // data not prepared in storage, download it
                subMenuActivity.appConfig.loadType(130, subMenuActivity.currentCity, subMenuActivity);
                // Here items is replaced by the returned list. The opener also accepts that list
                // when it is null.
                items = subMenuActivity.appConfig.getBaseObjects(130, subMenuActivity.currentCity);
            } else {
                items = subMenuActivity.appConfig.getBaseObjects(130, subMenuActivity.currentCity);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException("getWasteCollection", "Error obtaining root menu (0)", e);
        } catch (Exception e) {
            AppLog.logErrorWithException("getWasteCollection", "Error obtaining root menu (1)", e);
        }
        // Posted whether or not loading failed. Failures are only logged.
        postToUi(new WasteCollectionOpener(this));
        hideProgress(R.id.progress_indicator);
    }
}
