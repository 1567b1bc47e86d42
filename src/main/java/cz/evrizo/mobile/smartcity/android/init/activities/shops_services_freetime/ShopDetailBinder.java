/*
 * Runnable that fills the detail screen of the OtherDetailActivity reached through
 * OtherRootMenuLoadTask. It writes the distance and categories to the header image, then fills or
 * hides each optional section from otherData. It wires the related, e-shop and favorite controls,
 * restores the checkbox state from PreferenceStore, builds the action bar buttons, and as its
 * final step makes the content scroll view visible.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

class ShopDetailBinder implements Runnable{

	final OtherRootMenuLoadTask host;

	ShopDetailBinder(OtherRootMenuLoadTask host){
		this.host = host;
	}

	public void run(){

			
			// The header title is the formatted distance of the item; the subtitle is set only
			// when categories exist.
			host.host.titleImage.setTitleText(AppUtils.formatDistance((float) host.host.otherData.distance));
			
			if(host.host.otherData.categories != null){
				host.host.titleImage.setSubTitleText(host.host.otherData.categoriesText());
			}

			// Bind views
			
			
			if(host.host.otherData.title != null){
				// Both the action bar title and the title section are set only for a non-null
				// title; neither is hidden otherwise.
				host.host.actionBarTitle.setText(host.host.otherData.title);
				host.host.title.setContentText(host.host.otherData.title);
			}
			
			// Address, opening hours, price list, services, payment, tariff and description all
			// require more than one character, so a single-character value hides the section as
			// null does.
			if(host.host.otherData.address != null && host.host.otherData.address.length() > 1){
				  host.host.location.setContentText(host.host.otherData.address );
			}else{
				host.host.location.setVisibility(View.GONE);	
			}
			
			if(host.host.otherData.location != null){
				// Without a location, the navigation bar is set to GONE.
				host.host.navigation.bind(host.host.currentCity, host.host.otherData.location, host.host.otherData.address, host.host.otherData.title, host.host, host.host.appServices);
			}else{
				host.host.navigation.setVisibility(View.GONE);
			}
		
			if(host.host.otherData.opening != null && host.host.otherData.opening.length() > 1){
			  host.host.businessHours.setContentText(host.host.otherData.opening);
			}else{
				host.host.businessHours.setVisibility(View.GONE);	
			}
			
			if(host.host.otherData.priceList != null && host.host.otherData.priceList.length() > 1){
				  host.host.priceList.setContentText(host.host.otherData.priceList);
				}else{
					host.host.priceList.setVisibility(View.GONE);	
				}
			
			if(host.host.otherData.services != null && host.host.otherData.services.length() > 1){
				  host.host.services.setContentText(host.host.otherData.services);
				}else{
					host.host.services.setVisibility(View.GONE);	
				}
			
			if(host.host.otherData.payment != null && host.host.otherData.payment.length() > 1){
				  host.host.paymentOptions.setContentText(host.host.otherData.payment);
				}else{
					host.host.paymentOptions.setVisibility(View.GONE);	
				}
			
			if(host.host.otherData.tariff != null && host.host.otherData.tariff.length() > 1){
				  host.host.traffic.setContentText(host.host.otherData.tariff);
				}else{
					host.host.traffic.setVisibility(View.GONE);	
				}
			
			if(host.host.otherData.description != null && host.host.otherData.description.length() > 1){
				  host.host.description.setContentText(host.host.otherData.description);
				}else{
					host.host.description.setVisibility(View.GONE);	
				}
			
			//related button
			if(host.host.otherData.subServices != null && host.host.otherData.subServices.length > 0){
				// relatedLayout is shown only for a non-empty subServices array; otherwise its
				// visibility is left as the layout defines it, and the related button gets a
				// listener that does nothing.
				host.host.relatedLayout.setVisibility(View.VISIBLE);
				host.host.related.setOnClickListener(new NoOpClickListener(this));
			}
				
				
			//parking bar
			if(host.host.otherData.parkingSpaces != null && host.host.otherData.parkingSpaces.size()!=0){
				// Parking spaces and related items each populate their own ContactBar only when
				// non-null and non-empty.
				host.host.parking.populate(host.host.getString(R.string.parking_lot_cap), host.host.otherData.parkingSpaces, host.host, host.host.currentCity);
			}else{
				host.host.parking.setVisibility(View.GONE);
			}

			//contact bar
			if(host.host.otherData.relatedItems != null && host.host.otherData.relatedItems.size()!= 0){
				host.host.contacts.populate(host.host.getString(R.string.contacts_cap), host.host.otherData.relatedItems, host.host, host.host.currentCity);
			}else{
				host.host.contacts.setVisibility(View.GONE);
			}
			
				
			// An empty or null eShop hides both the eshop button and the whole links layout.
			if(host.host.otherData.eShop != null && host.host.otherData.eShop.length() != 0){
				host.host.eshop.setOnClickListener(new WebsiteClickListener(this));
			}else{
				host.host.eshop.setVisibility(View.GONE);
				host.host.linksLayout.setVisibility(View.GONE);
			}

			
			//header/text
			  host.host.notHeader.setText(host.host.otherData.newsHeader != null ? host.host.otherData.newsHeader : "" );
			  host.host.notBody.setText(host.host.otherData.newsBody != null ? host.host.otherData.newsBody : "" );
			  
			  // The listener is attached before setChecked; setChecked does not fire an
			  // OnClickListener, so restoring the state starts no FavoriteTask.
			  host.host.notCheckBox.setOnClickListener(new FavoriteClickListener(this));
			
			PreferenceStore store=new PreferenceStore(host.activity);
			// The stored state is read by current city id and otherData id, the same pair that
			// FavoriteTask registers.
			host.host.notCheckBox.setChecked(store.isShopNotificationEnabled(host.host.currentCity.id, host.host.otherData.id));
			
			// Action bar buttons are set up after all sections are bound, just before the content
			// is revealed.
			host.host.setupActionBarButtons();
			
	/////////////////////////////////////////////////////////////
			
	//DISPLAY DETAIL		
			host.host.contentScroll.setVisibility(View.VISIBLE);

	}

}
