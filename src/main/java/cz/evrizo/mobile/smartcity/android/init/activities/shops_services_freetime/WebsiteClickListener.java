/*
 * Opens the item's e-shop address when the eshop button is clicked, by handing a web contact to
 * CityIntentFactory and starting the resulting intent from the detail activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;

class WebsiteClickListener implements View.OnClickListener{

	final ShopDetailBinder host;

	WebsiteClickListener(ShopDetailBinder host){
		this.host = host;
	}


		@Override
		public void onClick(View view) {
			
			// The ContactItem is built on the spot with actionType "web" and eShop as its data, so
			// the intent is made as it would be for a web contact.
			ContactItem item = new ContactItem();
			item.actionType = "web";
			item.data = host.host.host.otherData.eShop;
			// The factory receives the current city and the activity as well as the item.
			Intent intent = CityIntentFactory.createContactActionIntent(item, host.host.host.currentCity, host.host.host);
			host.host.host.startActivityForResult(intent, 0);
		}
	}
