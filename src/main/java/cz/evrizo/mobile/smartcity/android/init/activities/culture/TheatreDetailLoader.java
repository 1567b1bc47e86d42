/*
 * Loads one theatre record in the background and hands display work to TheatreDetailBinder. It
 * shows the progress indicator and makes sure data for type code 220 is loaded for the current
 * city. It then reads the record by itemId into theatreDetail and finishes the activity when none
 * is found. Exceptions are logged and reported as a message. On success it assigns titleImage,
 * starts the header image load and posts the binder before hiding the progress indicator.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class TheatreDetailLoader extends BackgroundTask {

	public TheatreDetailLoader(TheatreDetailActivity activity, Activity
			context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * Shared with the binder and its listeners, which read theatreDetail and titleImage written by
	 * this task.
	 */
	final TheatreDetailActivity activity;

	@Override
	public void run() {
		showProgress(R.id.progress_indicator);
		try {
			// load the category data first when it is not available yet
			if (this.activity.appConfig.isFresh(220,
					this.activity.currentCity)) {
				this.activity.theatreDetail =
						this.activity.appConfig
								.getTheatre(this.activity.currentCity,
										this.activity.itemId);
			} else {
				this.activity.appConfig.loadType(
						220,
						this.activity.currentCity,
						this.activity);
				this.activity.theatreDetail =
						this.activity.appConfig
								.getTheatre(this.activity.currentCity,
										this.activity.itemId);
			}
			// finish() does not end run(); the null check after the catch blocks is what skips the
			// image and binder steps.
			if (this.activity.theatreDetail == null) {
				this.activity.finish();
			}
		} catch (StorageException e) {
			// A StorageException maps to the not-connected message, and the next catch maps any
			// other exception to the remote API message.
			AppLog.logErrorWithException(
					TheatreDetailActivity.TAG,
					"Error obtaining monument detail",
					e);
			showMessage(R.string.app_error_not_connected);
		} catch (Exception e) {
			AppLog.logErrorWithException(
					TheatreDetailActivity.TAG,
					"Error obtaining monument detail",
					e);
			showMessage(R.string.app_error_remote_api_call);
		}
		if (this.activity.theatreDetail != null) {
			// Assigned before postToUi because the binder writes the header title through this
			// field.
			this.activity.titleImage = (TitleImage)
					this.activity.findViewById(R.id.title_image);
			// For example, image "x.jpg" requests "/v1/files/x.jpg".
			this.activity.titleImage.loadImage(
					this.activity.appDataStore,
					this.activity.currentCity.id,
					this.activity.theatreDetail.section,
					this.activity.theatreDetail.image,
					SslHelper.buildUrl(
							"/v1/files/"
									+ this.activity.theatreDetail.image));
			postToUi(new TheatreDetailBinder(this));
		}
		// Reached after success and after either caught exception, so the indicator is cleared on
		// both paths.
		hideProgress(R.id.progress_indicator);
	}

}
