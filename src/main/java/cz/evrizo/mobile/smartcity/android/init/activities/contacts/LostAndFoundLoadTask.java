/*
 * Fetches one Finding record for the lost-and-found detail activity and passes the view work to
 * LostAndFoundUiUpdater. The record is stored in activity.detail, where the updater reads it. The
 * progress indicator is shown first and hidden last, whether the load succeeds, finds nothing or
 * fails with a caught exception.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.contacts;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class LostAndFoundLoadTask extends BackgroundTask {
	
	final LostAndFoundDetailActivity activity;
	
	public LostAndFoundLoadTask( LostAndFoundDetailActivity activity, Activity executionContext ) {
		super( executionContext );
		this.activity = activity;
	}

	@Override
	public void run() {
		showProgress( R.id.progress_indicator );
		
		try {
			// Service data is loaded first when it is not available yet
			if ( activity.appConfig.isFresh( 340, activity.currentCity ) ) {
				activity.detail = activity.appConfig.getFinding( activity.currentCity, activity.itemId );
			}
			else {
				activity.appConfig.loadType( 340, activity.currentCity, activity );
				activity.detail = activity.appConfig.getFinding( activity.currentCity, activity.itemId );
			}
			
			// No record for this id closes the screen; detail stays null, so nothing is posted.
			if ( activity.detail == null ) {
				activity.finish();
			}
		}
		catch ( StorageException e ) {
			AppLog.logErrorWithException(LostAndFoundDetailActivity.logTag, "Error obtaining monument detail", e);
			showMessage( R.string.app_error_not_connected );
		}
		catch ( Exception e ) {
			AppLog.logErrorWithException(LostAndFoundDetailActivity.logTag, "Error obtaining monument detail", e);
			showMessage( R.string.app_error_remote_api_call );
		}
		
		if ( activity.detail != null ) {
			activity.titleImage = (TitleImage) activity.findViewById( R.id.title_image );
			// The image URL is built from "/v1/files/" plus the image id; the text views are
			// filled afterwards by the Runnable given to postToUi.
			activity.titleImage.loadImage( activity.appDataStore, activity.currentCity.id, activity.detail.section, activity.detail.image, SslHelper.buildUrl( "/v1/files/" + activity.detail.image ) );
			
			postToUi( new LostAndFoundUiUpdater( this ) );
		}

		hideProgress( R.id.progress_indicator );
		
	}
	
	
}
