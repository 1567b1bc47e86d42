/*
 * Background task that obtains the encyclopedia item for the activity's id and city. It reads it
 * from appConfig when isFresh reports the type fresh and the item is cached; otherwise it reads it
 * after loadTypeForParent. Storage and IO failures show a not-connected message, and JSON failures
 * a remote API error. Afterwards a null item finishes the activity, while a found item starts the
 * title image load and posts EncyclopediaViewBinder. The progress indicator is shown at the start
 * and hidden at the end.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

import java.io.IOException;

import org.json.JSONException;

/**
 * Background task that loads the encyclopedia item detail
 * and shows it in the activity
 *
 */
class EncyclopediaDetailLoader extends BackgroundTask {
	final EncyclopediaDetailActivity detailActivity;

	public EncyclopediaDetailLoader(EncyclopediaDetailActivity activity, Activity uiActivity) {
		super(uiActivity);
		this.detailActivity = activity;
	}

	@Override
	public void run() {
        showProgress(R.id.progress_indicator);

        try {

        	// Type code 281 is passed both here and to loadTypeForParent on the fallback path, so
        	// both calls refer to the same data.
        	if (detailActivity.appConfig.isFresh(281, detailActivity.currentCity)
        			&& (detailActivity.appConfig.getEncyclopediaItem(detailActivity.currentCity, detailActivity.encyclopediaId) != null)) {
				detailActivity.encyclopedia = detailActivity.appConfig.getEncyclopediaItem(detailActivity.currentCity, detailActivity.encyclopediaId);
			} else {
				detailActivity.appConfig.loadTypeForParent(281, detailActivity.currentCity, detailActivity, detailActivity.encyclopediaId);
				detailActivity.encyclopedia = detailActivity.appConfig.getEncyclopediaItem(detailActivity.currentCity, detailActivity.encyclopediaId);
			}

			
        	
        } catch (StorageException e) {
            AppLog.logErrorWithException(EncyclopediaDetailActivity.TAG, "Error obtaining encyclopedia detail", e);
            showMessage(R.string.app_error_not_connected);
        } catch (IOException e1) {
            e1.printStackTrace();
            showMessage(R.string.app_error_not_connected);
        } catch (JSONException e1) {
            e1.printStackTrace();
            showMessage(R.string.app_error_remote_api_call);
        }



        // Also reached after a caught exception, so a failed load shows its error message and then
        // closes the screen.
        if(detailActivity.encyclopedia == null) {
        	AppLog.logError("", "SOMETHINGS WRONG news is null");
            detailActivity.finish();
        }

        // The title image load starts here on the background task before the binder runs. The
        // binder then sets only the title image's texts.
        if(detailActivity.encyclopedia != null) {
        	//title image load
        	detailActivity.titleImage = (TitleImage)detailActivity.findViewById(R.id.title_image);
        	detailActivity.titleImage.loadImage(
				detailActivity.appDataStore,
				detailActivity.currentCity.id,
				detailActivity.encyclopedia.section,
				detailActivity.encyclopedia.image,
				SslHelper.buildUrl("/v1/files/"+detailActivity.encyclopedia.image)
        	);

            postToUi(new EncyclopediaViewBinder(this));
        }

        hideProgress(R.id.progress_indicator);

    }
}
