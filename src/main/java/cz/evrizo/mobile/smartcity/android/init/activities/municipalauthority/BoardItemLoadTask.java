/*
 * Loads one notice board item for MunicipalAuthorityBoardItemDetailActivity as a BackgroundTask
 * and hands it to BoardItemBinder. Type 90 data for the current city is reloaded with loadType
 * only when isFresh reports it stale, then the item is looked up by id into activity.boardItem.
 * StorageException is logged and shown as not connected; any other exception as a remote API
 * error.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class BoardItemLoadTask extends BackgroundTask {

    /**
     * Id of the notice to look up, taken from the intent's message extra.
     */
    String itemId;
    final MunicipalAuthorityBoardItemDetailActivity activity;

    /**
     * Instantiates a new detail loader.
     *
     * @param activity
     *            the activity
     * @param boardItemReference
     *            the board item reference
     */
    public BoardItemLoadTask(MunicipalAuthorityBoardItemDetailActivity activity, Activity hostActivity, String boardItemReference) {
        super(hostActivity);
        this.activity = activity;
        itemId = boardItemReference;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);
        try {
            // Both branches look the item up the same way; the only difference is the loadType
            // call that refreshes type 90 data first.
            if (activity.appConfig.isFresh(90, activity.currentCity))
                activity.boardItem = activity.appConfig.getNoticeBoardMessage(activity.currentCity, itemId);
            else {
                activity.appConfig.loadType(90, activity.currentCity, activity);
                activity.boardItem = activity.appConfig.getNoticeBoardMessage(activity.currentCity, itemId);
            }

        } catch (StorageException e) {
            AppLog.logErrorWithException(MunicipalAuthorityBoardItemDetailActivity.logTag, "Error obtaining root menu (0)", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(MunicipalAuthorityBoardItemDetailActivity.logTag, "Error obtaining root menu (1)", e);
            showMessage(R.string.app_error_remote_api_call);
        }
        // After a failure boardItem keeps its earlier value, null on a fresh screen, so nothing is
        // bound and the content stays invisible; the progress indicator is hidden either way.
        if (activity.boardItem != null)
            postToUi(new BoardItemBinder(this));


        hideProgress(R.id.progress_indicator);
    }

}
