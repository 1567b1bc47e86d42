/*
 * Loads one paid accommodation for PaidAccommodationDetailActivity and drives the binding of its
 * screen. Between showProgress and hideProgress, it refreshes the cached data of type 415 for the
 * current city when that data is not fresh, and reads the item by host.itemId into
 * host.accommodationData. It then starts the header image load and posts AccommodationTitleBinder,
 * followed by AccommodationViewBinder. A missing item finishes the activity, and load errors are
 * logged and reported as messages.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class LoadAccommodationTask extends BackgroundTask{

	final PaidAccommodationDetailActivity host;

	public LoadAccommodationTask(PaidAccommodationDetailActivity activity, Activity parent){
		super(parent);
		host = activity;
	}

	@Override
	public void run(){
	
			showProgress(R.id.progress_indicator);

			try {

				// isFresh decides whether loadType must run first; both branches end with the same
				// lookup, so a stale cache is refreshed before the item is read.
				if(host.appConfig.isFresh(415, host.currentCity)){
					//get object
					host.accommodationData = host.appConfig.getPaidAccommodation(host.currentCity, host.itemId);
				}else{
					host.appConfig.loadType(415, host.currentCity, host);
					//get object
					host.accommodationData = host.appConfig.getPaidAccommodation(host.currentCity, host.itemId);
				}
				
				// A null result closes the activity, and the check after the catch blocks then
				// skips the view binder.
				if(host.accommodationData == null){
					
					host.finish();
				}else{
					host.titleImage = (TitleImage)host.findViewById(R.id.title_image);
					// The image URL is SslHelper.buildUrl of "/v1/files/" plus the image id; for
					// example, image "abc" gives buildUrl("/v1/files/abc").
					host.titleImage.loadImage(host.appDataStore, host.currentCity.id, host.accommodationData.section, host.accommodationData.image, SslHelper.buildUrl("/v1/files/" + host.accommodationData.image));
					postToUi(new AccommodationTitleBinder(this));
				}

				} catch (StorageException e) {
				// A StorageException maps to the not-connected message and any other exception to
				// the remote-API message; both log the same text and let run continue to
				// hideProgress.
				AppLog.logErrorWithException(PaidAccommodationDetailActivity.TAG, "Error obtaining monument detail", e);
				showMessage(R.string.app_error_not_connected);
			} catch (Exception e) {
				AppLog.logErrorWithException(PaidAccommodationDetailActivity.TAG, "Error obtaining monument detail", e);
				showMessage(R.string.app_error_remote_api_call);
			}

			
				// This check sits outside the try, so if an exception came after the lookup (for
				// example from loadImage), the view binder is still posted with the loaded data.
				if(host.accommodationData != null){
				postToUi(new AccommodationViewBinder(this));
				}
				
			 hideProgress(R.id.progress_indicator);
			}

}
