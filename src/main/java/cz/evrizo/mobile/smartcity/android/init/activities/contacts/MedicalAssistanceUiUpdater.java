/*
 * Writes the loaded EmergencyMedical record, including its description, into the medical
 * assistance layout and then reveals it. The record, city and services come through
 * loader.activity, so detail and titleImage must be set before this runs. Each optional section is
 * filled or set to GONE on its own check. The scroll view becomes visible as the final step.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.contacts;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class MedicalAssistanceUiUpdater implements Runnable {

	final MedicalAssistanceLoadTask loader;
	
	MedicalAssistanceUiUpdater( MedicalAssistanceLoadTask loader ) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		loader.activity.titleImage.setTitleText( AppUtils.formatDistance( (float) loader.activity.detail.distance ) );
		// The subtitle is always cleared to an empty string, so no category text shows.
		loader.activity.titleImage.setSubTitleText( "" );
		
		final TextView actionBarTitle = ( TextView ) loader.activity.findViewById(R.id.activity_menu_actionbar_title);	
		TextContent locationView = (TextContent) loader.activity.findViewById( R.id.location );
		TextContent titleView = (TextContent) loader.activity.findViewById( R.id.title );
		TextContent openingHoursView = (TextContent) loader.activity.findViewById( R.id.opening_hours );
		ExpandableTextContent descriptionView = (ExpandableTextContent) loader.activity.findViewById( R.id.description );
		// The description heading is set before the null check, so it is in place whenever the
		// section stays visible.
		descriptionView.setTitleText(loader.activity.getString(R.string.description_cap));
		ContactBar contactBar = (ContactBar) loader.activity.findViewById( R.id.contacts );
		NavigationBar navigationBar = (NavigationBar) loader.activity.findViewById( R.id.navigation );

		
		if ( loader.activity.detail.title != null ) {
			titleView.setContentText( loader.activity.detail.title );
			actionBarTitle.setText(loader.activity.detail.title);
		}
		
		// An address or opening hours of zero or one character counts as absent and hides its
		// section.
		if ( loader.activity.detail.address != null && loader.activity.detail.address.length() > 1 ) {
			locationView.setContentText( loader.activity.detail.address );
			
		}
		else {
			locationView.setVisibility(View.GONE);
		}
		
		if ( loader.activity.detail.openingHours != null && loader.activity.detail.openingHours.length() > 1 ){
			openingHoursView.setContentText( loader.activity.detail.openingHours );
			
		}
		else {
			openingHoursView.setVisibility( View.GONE );
		}
		
		// Unlike address and opening hours, any non-null description is shown, even an empty one.
		if ( loader.activity.detail.description != null ){
			descriptionView.setContentText( loader.activity.detail.description );
			
		}
		else {
			descriptionView.setVisibility( View.GONE );
		}
		
		// An empty related list hides the contacts bar, the same as null.
		if ( loader.activity.detail.related != null && loader.activity.detail.related.size() != 0 ){
			contactBar.populate( loader.activity.getString(R.string.contacts_cap) , loader.activity.detail.related, loader.activity, loader.activity.currentCity );
		}
		else {
			contactBar.setVisibility( View.GONE );
		}
		
		if ( loader.activity.detail.location != null ){
			// Only a null location hides navigation; address and title may be null here.
			navigationBar.bind( loader.activity.currentCity, loader.activity.detail.location, loader.activity.detail.address, loader.activity.detail.title, loader.activity, loader.activity.appServices );
		}

		else {
			navigationBar.setVisibility( View.GONE );
		}
		
		loader.activity.setupActionBarButtons();
		
		// Shown once every section is filled or hidden.
		loader.activity.scrollView.setVisibility( View.VISIBLE );
	}
	
}
