/*
 * Background task that obtains the accommodation for the activity's id and city. It reads it from
 * appConfig when isFresh reports the type fresh and the item is cached; otherwise it calls
 * loadTypeForParent and reads it again. On success it starts the title image load and posts
 * AccommodationTitleUpdater and AccommodationViewBinder through postToUi. A missing record
 * finishes the activity. A StorageException shows a not-connected message, and any other exception
 * shows a remote API error. The progress indicator is shown first and hidden last in each of these
 * cases.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

/**
 * Background task that loads the accommodation detail
 * and shows it in the activity, or reports an error message
 *
 */
class AccommodationDetailLoader extends BackgroundTask {

	final AccommodationDetailActivity detailActivity;

	public AccommodationDetailLoader(AccommodationDetailActivity activity, Activity uiActivity) {
		super(uiActivity);
		this.detailActivity = activity;
	}

	@Override
	public void run() {
		showProgress(R.id.progress_indicator);

		try {

			// The same type code 261 goes to isFresh here and to loadTypeForParent on the fallback
			// path. getAccommodation is called twice on the cache path, once to test for null and
			// once to store the result.
			if (detailActivity.appConfig.isFresh(261, detailActivity.currentCity)
					&& (detailActivity.appConfig.getAccommodation(detailActivity.currentCity, detailActivity.accommodationId) != null)) {
				this.detailActivity.accommodation = detailActivity.appConfig.getAccommodation(detailActivity.currentCity, detailActivity.accommodationId);
			}
			else {
				detailActivity.appConfig.loadTypeForParent(261, detailActivity.currentCity, detailActivity, detailActivity.accommodationId);
				detailActivity.accommodation = detailActivity.appConfig.getAccommodation(detailActivity.currentCity, detailActivity.accommodationId);
			}


			if (this.detailActivity.accommodation == null) {
				this.detailActivity.finish();
			}
			else {
				//title image load
				this.detailActivity.titleImage = (TitleImage) detailActivity.findViewById(R.id.title_image);
				this.detailActivity.titleImage.loadImage(
						this.detailActivity.appDataStore,
						this.detailActivity.currentCity.id,
						this.detailActivity.accommodation.section,
						this.detailActivity.accommodation.image,
						SslHelper.buildUrl("/v1/files/"+this.detailActivity.accommodation.image)
				);

				postToUi(new AccommodationTitleUpdater(this));
			}

		} catch (StorageException e) {
			AppLog.logErrorWithException(AccommodationDetailActivity.TAG, "Error obtaining monument detail", e);
			showMessage(R.string.app_error_not_connected);
		}
		catch (Exception e) {
			AppLog.logErrorWithException(AccommodationDetailActivity.TAG, "Error obtaining monument detail", e);
			showMessage(R.string.app_error_remote_api_call);
		}

		// This is checked after the try block, so accommodation can be set even when a later step
		// threw, for example in loadImage. In that case the view binder is still posted after the
		// error message.
		if (this.detailActivity.accommodation != null) {
			postToUi(new AccommodationViewBinder(this));
		}
		hideProgress(R.id.progress_indicator);

	}
}
