/*
 * Loads one paid restaurant for PaidRestaurantDetailActivity, in the same order as the
 * accommodation loader. Inside showProgress/hideProgress, it refreshes the data of type 410 for
 * the current city when isFresh is false, and then reads the item by host.itemId into
 * host.restaurantData. When the item is found, it sets up titleImage, posts RestaurantTitleBinder
 * and then PaidRestaurantDetailBinder. When the item is not found, it logs and finishes the
 * activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class LoadRestaurantTask extends BackgroundTask{

	final PaidRestaurantDetailActivity host;

	public LoadRestaurantTask(PaidRestaurantDetailActivity activity, Activity parent){
		super(parent);
		host = activity;
	}

	@Override
	public void run(){
	
			showProgress(R.id.progress_indicator);

			try {

				// loadType runs only for stale data of type 410; both branches then make the same
				// getPaidRestaurant lookup.
				if(host.appConfig.isFresh(410, host.currentCity)){
					//get object
					host.restaurantData = host.appConfig.getPaidRestaurant(host.currentCity, host.itemId);
				}else{
					host.appConfig.loadType(410, host.currentCity, host);
					//get object
					host.restaurantData = host.appConfig.getPaidRestaurant(host.currentCity, host.itemId);
				}
				
				// A missing restaurant is logged at verbose level and the activity is closed; the
				// later null check skips the detail binder.
				if(host.restaurantData == null){
					AppLog.logVerbose(PaidRestaurantDetailActivity.TAG, "object NOT FOUND");
					host.finish();
				}else{
					host.titleImage = (TitleImage)host.findViewById(R.id.title_image);
					// The header image URL is "/v1/files/" plus the image id, passed through
					// SslHelper.buildUrl.
					host.titleImage.loadImage(host.appDataStore, host.currentCity.id, host.restaurantData.section, host.restaurantData.image, SslHelper.buildUrl("/v1/files/" + host.restaurantData.image));
					postToUi(new RestaurantTitleBinder(this));
				}

				} catch (StorageException e) {
				// Storage errors show the not-connected message and all other exceptions the
				// remote-API message; neither stops run from reaching hideProgress.
				AppLog.logErrorWithException(PaidRestaurantDetailActivity.TAG, "Error obtaining monument detail", e);
				showMessage(R.string.app_error_not_connected);
			} catch (Exception e) {
				AppLog.logErrorWithException(PaidRestaurantDetailActivity.TAG, "Error obtaining monument detail", e);
				showMessage(R.string.app_error_remote_api_call);
			}

			
				// Tested after the catch blocks, so data assigned before a later exception is
				// still bound.
				if(host.restaurantData != null){
				postToUi(new PaidRestaurantDetailBinder(this));
				}
				
			 hideProgress(R.id.progress_indicator);
			}

}
