/*
 * Background task that turns push registration on or off for one paid accommodation, keyed by the
 * host's current city id and the loaded accommodation id.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

class AccommodationFavoriteTask extends BackgroundTask{
	
	final PaidAccommodationDetailActivity host;
	boolean favorite;
	
	public AccommodationFavoriteTask(PaidAccommodationDetailActivity host, Activity parent, boolean favorite){
		super(parent);
		this.host = host;
		this.favorite = favorite;
	}
	
	@Override
	public void run(){
		

			// The flag is fixed when the task is built from the checkbox state: true calls
			// registerPushToken and false calls unregisterPushToken, so each click needs a new
			// task.
			if(favorite){
				
				AppUtils.registerPushToken(activity, host.appDataStore, host.currentCity.id, host.accommodationData.id);
			}else{
				
				AppUtils.unregisterPushToken(activity, host.appDataStore, host.currentCity.id, host.accommodationData.id);
			}

	}

}
