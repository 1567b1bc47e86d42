/*
 * Opens the accommodation's booking link in a viewer activity when the reservation button is
 * clicked, first adding a scheme to the link when it lacks one.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebLinkClickListener implements View.OnClickListener{

	final AccommodationViewBinder binder;

	WebLinkClickListener(AccommodationViewBinder binder){
		this.binder = binder;
	}


		@Override
		public void onClick(View view) {
			// open new intent to show a URL
			String url = binder.binder.host.accommodationData.booking;
			//prefix with http if needed
			if(!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}	
			
			// The booking text is parsed as-is into the ACTION_VIEW intent's URI.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Started with request code 0 through the host activity.
			binder.binder.host.startActivityForResult(intent, 0);
		}
	}
