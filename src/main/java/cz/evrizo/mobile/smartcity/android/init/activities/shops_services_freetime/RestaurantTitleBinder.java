/*
 * Runnable that LoadRestaurantTask posts once titleImage and restaurantData are set; it writes the
 * formatted distance as the header title and, when categories exist, their text as the subtitle.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class RestaurantTitleBinder implements Runnable{

	
	final LoadRestaurantTask binder;
	
	RestaurantTitleBinder(LoadRestaurantTask binder){
		this.binder = binder;
	}

	public void run(){

		// Populate view with data
		
		// Bundle subtitle
		
			binder.host.titleImage.setTitleText(AppUtils.formatDistance((float) binder.host.restaurantData.distance));
			
		// Null categories leave any earlier subtitle untouched.
		if(binder.host.restaurantData.categories != null){
			binder.host.titleImage.setSubTitleText(binder.host.restaurantData.categoriesText());
		}

		
	
	}

}
