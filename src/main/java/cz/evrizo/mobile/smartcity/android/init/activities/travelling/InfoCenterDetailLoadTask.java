/*
 * Loads one info center for the activity's current city and id into the activity's infoCenter
 * field. It then binds the title image and passes an InfoCenterDetailViewUpdater to postToUi to
 * fill the rest of the screen. The progress indicator is shown first and hidden last. A null
 * record finishes the activity. A StorageException or any other exception is logged and shown as a
 * message, not rethrown.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class InfoCenterDetailLoadTask  extends BackgroundTask{

    /**
     * The activity whose appConfig, currentCity and infoCenterId are read here, and whose
     * infoCenter and titleImage fields are written here.
     */
    final InfoCenterDetailActivity infoCenterActivity;

    public InfoCenterDetailLoadTask(InfoCenterDetailActivity activity, Activity baseActivity) {
        super(baseActivity);

        this.infoCenterActivity = activity;

    }

    @Override
    public void run () {
        showProgress(R.id.progress_indicator);

        try {

            // Data set 250 is downloaded first when it is not loaded yet
            if (infoCenterActivity.appConfig.isFresh(250,infoCenterActivity.currentCity)) {

                this.infoCenterActivity.infoCenter = infoCenterActivity.appConfig.getInfoCenter(infoCenterActivity.currentCity,infoCenterActivity.infoCenterId);
            }
            else {

                this.infoCenterActivity.appConfig.loadType(250, infoCenterActivity.currentCity, infoCenterActivity);

                this.infoCenterActivity.infoCenter = infoCenterActivity.appConfig.getInfoCenter(infoCenterActivity.currentCity,infoCenterActivity.infoCenterId);
            }

            // finish does not end run. infoCenter stays null, so the check below skips the image
            // and the updater and only hideProgress follows.
            if(this.infoCenterActivity.infoCenter == null)
                infoCenterActivity.finish();
        }
        catch (StorageException excp) {
            // StorageException is caught before the general Exception, so it gets the
            // not-connected message rather than the remote-API one.
            AppLog.logErrorWithException(InfoCenterDetailActivity.TAG, "Error obtaining monument detail", excp);
            showMessage(R.string.app_error_not_connected);
        }
        catch (Exception excp) {
            AppLog.logErrorWithException(InfoCenterDetailActivity.TAG, "Error obtaining monument detail", excp);
            showMessage(R.string.app_error_remote_api_call);
        }

        if (infoCenterActivity.infoCenter != null) {
            infoCenterActivity.titleImage = (TitleImage) infoCenterActivity.findViewById(R.id.title_image);
            // The title image is bound here, before the updater is posted. Its file path is
            // /v1/files/ followed by image.
            infoCenterActivity.titleImage.loadImage(infoCenterActivity.appDataStore, infoCenterActivity.currentCity.id, infoCenterActivity.infoCenter.id, infoCenterActivity.infoCenter.image, SslHelper.buildUrl("/v1/files/"+infoCenterActivity.infoCenter.image));

           postToUi (new InfoCenterDetailViewUpdater (this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
