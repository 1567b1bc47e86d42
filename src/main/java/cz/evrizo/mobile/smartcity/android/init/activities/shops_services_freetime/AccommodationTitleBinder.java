/*
 * Runnable that LoadAccommodationTask posts once titleImage and accommodationData are set; it
 * writes the formatted distance as the header title and, when categories exist, their text as the
 * subtitle.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class AccommodationTitleBinder implements Runnable{

	
	final LoadAccommodationTask binder;
	
	AccommodationTitleBinder(LoadAccommodationTask binder){
		this.binder = binder;
	}

	public void run(){

		// Populate view with data
		
		// Bundle subtitle
		
			binder.host.titleImage.setTitleText(AppUtils.formatDistance((float) binder.host.accommodationData.distance));
			
		// Null categories leave any earlier subtitle in place rather than clearing it.
		if(binder.host.accommodationData.categories != null){
			binder.host.titleImage.setSubTitleText(binder.host.accommodationData.categoriesText());
		}

		
	
	}

}
