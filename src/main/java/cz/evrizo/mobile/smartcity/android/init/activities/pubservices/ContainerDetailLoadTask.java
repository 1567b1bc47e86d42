/*
 * Loads one sorted-waste container for SortedWasteCointainerDetailActivity off the UI thread. It
 * uses appConfig data type 140, loading that type first when the cache is not fresh, and looks the
 * container up by containerId. When a container is found, it starts the title image load and posts
 * ContainerDetailBindTask to fill the views on the UI thread. The progress indicator stays on
 * until all of this is done.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class ContainerDetailLoadTask extends BackgroundTask {

    final SortedWasteCointainerDetailActivity detailActivity;

    public ContainerDetailLoadTask(SortedWasteCointainerDetailActivity activity, Activity view) {
        super(view);
        this.detailActivity = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {
            // Both branches end with the same lookup; the only difference is whether type 140 is
            // reloaded first.
            if (detailActivity.appConfig
                    .isFresh(140,
                            detailActivity.currentCity)) {
                detailActivity.container = detailActivity.appConfig
                        .getSortedWasteContainer(detailActivity.currentCity, detailActivity.containerId);
            } else {
                detailActivity.appConfig.loadType(
                        140,
                        detailActivity.currentCity, detailActivity);
                detailActivity.container = detailActivity.appConfig
                        .getSortedWasteContainer(detailActivity.currentCity, detailActivity.containerId);
            }

            // finish() does not stop this method; the later null check keeps the binding from
            // being posted.
            if (detailActivity.container == null) {
                // Detail not found
                detailActivity.finish();
            }
        } catch (StorageException e) {
            // On either error the container field is left as it was, and a message tells the user
            // what went wrong.
            AppLog.logErrorWithException(SortedWasteCointainerDetailActivity.TAG,
                    "Error obtaining monument detail", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(SortedWasteCointainerDetailActivity.TAG,
                    "Error obtaining monument detail", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // The image and bind steps run only for a loaded container, so ContainerDetailBindTask can
        // read container without null checks.
        if (detailActivity.container != null) {
            detailActivity.titleImage = (TitleImage) detailActivity
                    .findViewById(R.id.title_image);
            // The image URL is built from "/v1/files/" followed by the container's image value;
            // the city id and container id are passed along as well.
            detailActivity.titleImage
                    .loadImage(detailActivity.appDataStore, detailActivity.currentCity.id,
                            detailActivity.container.id, detailActivity.container.image,
                            SslHelper.buildUrl("/v1/files/"
                                    + detailActivity.container.image));

            postToUi(new ContainerDetailBindTask(this));
        }

        // Reached on every path, because both catch blocks swallow their exceptions.
        hideProgress(R.id.progress_indicator);
    }

}
