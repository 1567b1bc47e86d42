package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

/**
 * Fills the detail views from otherData and hides each section that has nothing to show. It
 * reveals the content only at the end.
 */
class ShopDetailBinder implements Runnable{

	final OtherRootMenuLoadTask host;

	ShopDetailBinder(OtherRootMenuLoadTask host){
		this.host = host;
	}

	public void run(){

			
			// The distance is cast to float before formatting.
			host.detailActivity.titleImage.setTitleText(AppUtils.formatDistance((float) host.detailActivity.otherData.distance));
			
			if(host.detailActivity.otherData.subtitleItems != null){
				host.detailActivity.titleImage.setSubTitleText(host.detailActivity.otherData.getSubtitleText());
			}

			// Bind views
			
			
			if(host.detailActivity.otherData.name != null){
				host.detailActivity.actionBarTitle.setText(host.detailActivity.otherData.name);
				host.detailActivity.titleContent.setContentText(host.detailActivity.otherData.name);
			}
			
			// length() > 1 treats a one-character value as empty. For example, "-" hides the
			// section just like null does.
			if(host.detailActivity.otherData.address != null && host.detailActivity.otherData.address.length() > 1){
				  host.detailActivity.addressContent.setContentText(host.detailActivity.otherData.address );
			}else{
				host.detailActivity.addressContent.setVisibility(View.GONE);	
			}
			
			// Without a location the navigation bar is hidden. The address passed along may still
			// be null.
			if(host.detailActivity.otherData.location != null){
				host.detailActivity.navigationBar.bind(host.detailActivity.currentCity, host.detailActivity.otherData.location, host.detailActivity.otherData.address, host.detailActivity.otherData.name, host.detailActivity, host.detailActivity.appServices);
			}else{
				host.detailActivity.navigationBar.setVisibility(View.GONE);
			}
		
			if(host.detailActivity.otherData.businessHours != null && host.detailActivity.otherData.businessHours.length() > 1){
			  host.detailActivity.businessHoursContent.setContentText(host.detailActivity.otherData.businessHours);
			}else{
				host.detailActivity.businessHoursContent.setVisibility(View.GONE);	
			}
			
			if(host.detailActivity.otherData.priceList != null && host.detailActivity.otherData.priceList.length() > 1){
				  host.detailActivity.priceListContent.setContentText(host.detailActivity.otherData.priceList);
				}else{
					host.detailActivity.priceListContent.setVisibility(View.GONE);	
				}
			
			if(host.detailActivity.otherData.services != null && host.detailActivity.otherData.services.length() > 1){
				  host.detailActivity.servicesContent.setContentText(host.detailActivity.otherData.services);
				}else{
					host.detailActivity.servicesContent.setVisibility(View.GONE);	
				}
			
			if(host.detailActivity.otherData.paymentOptions != null && host.detailActivity.otherData.paymentOptions.length() > 1){
				  host.detailActivity.paymentOptionsContent.setContentText(host.detailActivity.otherData.paymentOptions);
				}else{
					host.detailActivity.paymentOptionsContent.setVisibility(View.GONE);	
				}
			
			if(host.detailActivity.otherData.traffic != null && host.detailActivity.otherData.traffic.length() > 1){
				  host.detailActivity.trafficContent.setContentText(host.detailActivity.otherData.traffic);
				}else{
					host.detailActivity.trafficContent.setVisibility(View.GONE);	
				}
			
			if(host.detailActivity.otherData.description != null && host.detailActivity.otherData.description.length() > 1){
				  host.detailActivity.descriptionContent.setContentText(host.detailActivity.otherData.description);
				}else{
					host.detailActivity.descriptionContent.setVisibility(View.GONE);	
				}
			
			//subactions button
			if(host.detailActivity.otherData.subactions != null && host.detailActivity.otherData.subactions.length > 0){
				host.detailActivity.subactionLayout.setVisibility(View.VISIBLE);
				host.detailActivity.subactionsButton.setOnClickListener(new NoOpClickListener(this));
			}
				
				
			//parking bar
			if(host.detailActivity.otherData.parkingContacts != null && host.detailActivity.otherData.parkingContacts.size()!=0){
				host.detailActivity.parkingBar.populate(host.detailActivity.getString(R.string.parking_lot_cap), host.detailActivity.otherData.parkingContacts, host.detailActivity, host.detailActivity.currentCity);
			}else{
				host.detailActivity.parkingBar.setVisibility(View.GONE);
			}

			//contact bar
			if(host.detailActivity.otherData.contacts != null && host.detailActivity.otherData.contacts.size()!= 0){
				host.detailActivity.contactsBar.populate(host.detailActivity.getString(R.string.contacts_cap), host.detailActivity.otherData.contacts, host.detailActivity, host.detailActivity.currentCity);
			}else{
				host.detailActivity.contactsBar.setVisibility(View.GONE);
			}
			
				
			// Unlike the text sections, any non-empty string counts here, even a single character.
			// When there is none, both the button and its section are hidden.
			if(host.detailActivity.otherData.website != null && host.detailActivity.otherData.website.length() != 0){
				host.detailActivity.websiteButton.setOnClickListener(new WebsiteClickListener(this));
			}else{
				host.detailActivity.websiteButton.setVisibility(View.GONE);
				host.detailActivity.websiteSection.setVisibility(View.GONE);
			}

			
			//header/text
			  host.detailActivity.notHeaderText.setText(host.detailActivity.otherData.notificationHeader != null ? host.detailActivity.otherData.notificationHeader : "" );
			  // A null header or body is shown as an empty string, so no layout placeholder text
			  // remains.
			  host.detailActivity.notBodyText.setText(host.detailActivity.otherData.notificationBody != null ? host.detailActivity.otherData.notificationBody : "" );
			  
			  // setChecked below does not fire this click listener. Restoring the saved state
			  // therefore starts no register or unregister task.
			  host.detailActivity.notCheckBox.setOnClickListener(new FavoriteClickListener(this));
			
			PreferenceStore store=new PreferenceStore(host.activity);
			// The initial state comes from the stored preference for this city id and item id.
			// currentCity must be non-null.
			host.detailActivity.notCheckBox.setChecked(store.isShopNotificationEnabled(host.detailActivity.currentCity.id, host.detailActivity.otherData.id));
			
			// These are the last steps. The content scroll view is made visible only after every
			// section above is bound.
			host.detailActivity.setupActionBarButtons();
			
	/////////////////////////////////////////////////////////////
			
	//DISPLAY DETAIL		
			host.detailActivity.contentScroll.setVisibility(View.VISIBLE);

	}

}
