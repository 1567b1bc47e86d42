/*
 * Copies a loaded news item onto the detail screen's views, then shows the content. Every value
 * and view is reached through host.detailActivity, so that activity and its news field must be set
 * before run is called. Each optional section is filled or hidden on its own null or size check.
 * The action bar buttons are set up before the scroll view is made visible.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

/**
 * Fills the news detail views from host.detailActivity.news and then reveals
 * scrollView. Each optional section is either filled or set to GONE.
 */
class ActualityDetailUpdater implements Runnable {
	
	/**
	 * Task that gives access to the detail activity holding both the news item and its views; its
	 * activity field is also passed to the gallery.
	 */
	final NewsDetailLoadTask host;
	
	ActualityDetailUpdater( NewsDetailLoadTask host ) {
		this.host = host;
	}

	@Override
	public void run() {
		// news.distance is narrowed to float for formatDistance; the subtitle is only set when
		// categories exist, otherwise the title image keeps whatever subtitle it already had.
		host.detailActivity.titleImage.setTitleText( AppUtils.formatDistance( (float) host.detailActivity.news.distance ) );
		
		if ( host.detailActivity.news.categories != null ) {
			host.detailActivity.titleImage.setSubTitleText( host.detailActivity.news.categoriesText() );
		}
		
		if ( host.detailActivity.news.title != null ){
			host.detailActivity.actionBarTitle.setText( host.detailActivity.news.title );
			host.detailActivity.title.setContentText( host.detailActivity.news.title );
		}
		
		// Place and formatted time, each shown only when available
		if ( host.detailActivity.news.byline != null || ( host.detailActivity.news.time != 0 && host.detailActivity.news.timeZone != null ) ){
			// Example: byline "Town hall" plus a time and zone gives "Town hall", a line
			// separator, then the formatted date. A byline alone keeps the trailing separator. A
			// time without a zone is left out, as is a zero time.
			host.detailActivity.release.setContentText(
					( ( host.detailActivity.news.byline != null ? ( host.detailActivity.news.byline + System.getProperty( "line.separator" ) ) : "" ) + ( host.detailActivity.news.time != 0 && host.detailActivity.news.timeZone != null ? AppUtils.formatDateTime( host.detailActivity.news.time, host.detailActivity.news.timeZone ) : "" ) )
					);
		}
		else{
			host.detailActivity.release.setVisibility( View.GONE );
		}
		
		// A description of zero or one character counts as absent and hides the section.
		if ( host.detailActivity.news.description != null && host.detailActivity.news.description.length() > 1 ) {
			host.detailActivity.description.setContentText( host.detailActivity.news.description );
		}
		else {
			host.detailActivity.description.setVisibility( View.GONE );
		}

		// An empty relatedItems list hides the contacts bar just as a null one does.
		if ( host.detailActivity.news.relatedItems != null && host.detailActivity.news.relatedItems.size() > 0 ) {
			host.detailActivity.contacts.populate( host.detailActivity.getString( R.string.contacts_cap ), host.detailActivity.news.relatedItems, host.detailActivity, host.detailActivity.currentCity );
		}
		else {
			host.detailActivity.contacts.setVisibility( View.GONE );
		}
		
		if ( host.detailActivity.news.mediaItems != null && host.detailActivity.news.mediaItems.size() > 0 ) {
			host.detailActivity.gallery.setup( host.detailActivity.getString( R.string.multimedia_cap ), host.detailActivity.news.mediaItems, host.detailActivity.currentCity, host.detailActivity.appDataStore, host.activity, host.detailActivity.news.section );
		}
		else {
			host.detailActivity.gallery.setVisibility( View.GONE );
		}
		
		host.detailActivity.setupActionBarButtons();
		
		// The content is shown only as the last step, after every section has been filled or
		// hidden.
		host.detailActivity.scrollView.setVisibility( View.VISIBLE );
		
	}

	
	
}
