/*
 * Background task that registers or unregisters the push token for one item of an
 * OtherDetailActivity, using the host's current city id and otherData id.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

class FavoriteTask extends BackgroundTask{
	
	final OtherDetailActivity host;
	boolean favorite;
	
	public FavoriteTask(OtherDetailActivity host, Activity parent, boolean favorite){
		super(parent);
		this.host = host;
		this.favorite = favorite;
	}
	
	@Override
	public void run(){
		

			// The flag chosen at construction selects registerPushToken (true) or
			// unregisterPushToken (false); run neither returns a result nor shows anything.
			if(favorite){
				
				AppUtils.registerPushToken(activity, host.appDataStore, host.currentCity.id, host.otherData.id);
			}else{
				
				AppUtils.unregisterPushToken(activity, host.appDataStore, host.currentCity.id, host.otherData.id);
			}

	}

}
