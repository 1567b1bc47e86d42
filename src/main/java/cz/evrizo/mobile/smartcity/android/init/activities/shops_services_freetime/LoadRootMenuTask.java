/*
 * Loads one action/news item for ActionsNewsDetailActivity into its city field and binds it.
 * Inside showProgress/hideProgress, it refreshes the data of type 370 for the current city when
 * isFresh is false, and then looks up the item by itemId. A null result, whether the item is
 * missing or the load failed, is logged and finishes the activity. Otherwise, it loads the header
 * image and posts ShopBinder.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class LoadRootMenuTask extends BackgroundTask{

	final ActionsNewsDetailActivity newsActivity;

	public LoadRootMenuTask(ActionsNewsDetailActivity activity, Activity parent){
		super(parent);
		newsActivity = activity;
	}

	@Override
	public void run(){
	
			showProgress(R.id.progress_indicator);

			try {

					// Stale data of type 370 is reloaded through loadType before the same
					// getActionNew lookup that fresh data gets.
					if(newsActivity.appConfig.isFresh(370, newsActivity.currentCity)){
						//get object
						newsActivity.city = newsActivity.appConfig.getActionNew(newsActivity.currentCity, newsActivity.itemId);
					}else{
						newsActivity.appConfig.loadType(370, newsActivity.currentCity, newsActivity);
						//get object
						newsActivity.city = newsActivity.appConfig.getActionNew(newsActivity.currentCity, newsActivity.itemId);
					}

					} catch (StorageException e) {
					AppLog.logErrorWithException(ActionsNewsDetailActivity.TAG, "Error obtaining root menu (0)", e);
					showMessage(R.string.app_error_not_connected);
				} catch (Exception e) {
					AppLog.logErrorWithException(ActionsNewsDetailActivity.TAG, "Error obtaining root menu (1)", e);
					showMessage(R.string.app_error_remote_api_call);
				}

				// Checked after the try, so a failed load and a missing item both end here: an
				// error is logged and the activity finishes.
				if(newsActivity.city == null){
					
					
					AppLog.logError("EVENT NOT FOUND", "");
					newsActivity.finish();
				}

				// This task does not look up titleImage; the activity must have assigned it before
				// the task runs.
				if(newsActivity.city != null){

					//display icon
					newsActivity.titleImage.loadImage(newsActivity.appDataStore, newsActivity.currentCity.id, newsActivity.city.section, newsActivity.city.image, SslHelper.buildUrl("/v1/files/" + newsActivity.city.image));

				// ShopBinder is posted only for a loaded item, after the image load has been
				// started.
				postToUi(new ShopBinder(this));

				}
			hideProgress(R.id.progress_indicator);
			}

}
