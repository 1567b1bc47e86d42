package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

/**
 * Fills the news detail views from host.activity3.news and then reveals
 * scrollView. Each optional section is either filled or set to GONE.
 */
class ActualityDetailUpdater implements Runnable {
	
	final NewsDetailLoadTask host;
	
	ActualityDetailUpdater( NewsDetailLoadTask host ) {
		this.host = host;
	}

	@Override
	public void run() {
		// The distance is narrowed to float before it is formatted.
		host.activity3.titleImage.setTitleText( AppUtils.formatDistance( (float) host.activity3.news.distance ) );
		
		// With null categories the subtitle keeps whatever the view already holds.
		if ( host.activity3.news.categories != null ) {
			host.activity3.titleImage.setSubTitleText( host.activity3.news.categoriesText() );
		}
		
		if ( host.activity3.news.title != null ){
			host.activity3.actionBarTitle.setText( host.activity3.news.title );
			host.activity3.title.setContentText( host.activity3.news.title );
		}
		
		// Place and formatted time, each shown only when available
		if ( host.activity3.news.byline != null || ( host.activity3.news.time != 0 && host.activity3.news.timeZone != null ) ){
			// A place alone still gets the line separator appended. For example, "Square" with
			// time 0 becomes "Square" followed by a trailing line break.
			host.activity3.release.setContentText(
					( ( host.activity3.news.byline != null ? ( host.activity3.news.byline + System.getProperty( "line.separator" ) ) : "" ) + ( host.activity3.news.time != 0 && host.activity3.news.timeZone != null ? AppUtils.formatDateTime( host.activity3.news.time, host.activity3.news.timeZone ) : "" ) )
					);
		}
		else{
			host.activity3.release.setVisibility( View.GONE );
		}
		
		// The length must be above 1, so a one-character description is hidden just like a missing
		// one.
		if ( host.activity3.news.description != null && host.activity3.news.description.length() > 1 ) {
			host.activity3.description.setContentText( host.activity3.news.description );
		}
		else {
			host.activity3.description.setVisibility( View.GONE );
		}

		if ( host.activity3.news.relatedItems != null && host.activity3.news.relatedItems.size() > 0 ) {
			host.activity3.contacts.populate( host.activity3.getString( R.string.contacts_cap ), host.activity3.news.relatedItems, host.activity3, host.activity3.currentCity );
		}
		else {
			host.activity3.contacts.setVisibility( View.GONE );
		}
		
		if ( host.activity3.news.mediaItems != null && host.activity3.news.mediaItems.size() > 0 ) {
			host.activity3.gallery.setup( host.activity3.getString( R.string.multimedia_cap ), host.activity3.news.mediaItems, host.activity3.currentCity, host.activity3.appDataStore, host.activity, host.activity3.news.section );
		}
		else {
			host.activity3.gallery.setVisibility( View.GONE );
		}
		
		host.activity3.setupActionBarButtons();
		
		// Made visible last, after every section has been filled or hidden.
		host.activity3.scrollView.setVisibility( View.VISIBLE );
		
	}

	
	
}
