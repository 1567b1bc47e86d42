package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

/**
 * Fills the actuality detail views from host.detailActivity.actuality and then reveals
 * contentView. Each optional section is either filled or set to GONE.
 */
class ActualityDetailUpdater implements Runnable {
	
	final NewsDetailLoadTask host;
	
	ActualityDetailUpdater( NewsDetailLoadTask host ) {
		this.host = host;
	}

	@Override
	public void run() {
		// The distance is narrowed to float before it is formatted.
		host.detailActivity.titleImage.setTitleText( AppUtils.formatDistance( (float) host.detailActivity.actuality.distance ) );
		
		// With null categories the subtitle keeps whatever the view already holds.
		if ( host.detailActivity.actuality.categories != null ) {
			host.detailActivity.titleImage.setSubTitleText( host.detailActivity.actuality.categoriesText() );
		}
		
		if ( host.detailActivity.actuality.title != null ){
			host.detailActivity.titleView.setText( host.detailActivity.actuality.title );
			host.detailActivity.titleContent.setContentText( host.detailActivity.actuality.title );
		}
		
		// Place and formatted time, each shown only when available
		if ( host.detailActivity.actuality.place != null || ( host.detailActivity.actuality.time != 0 && host.detailActivity.actuality.timeZone != null ) ){
			// A place alone still gets the line separator appended. For example, "Square" with
			// time 0 becomes "Square" followed by a trailing line break.
			host.detailActivity.timeContent.setContentText(
					( ( host.detailActivity.actuality.place != null ? ( host.detailActivity.actuality.place + System.getProperty( "line.separator" ) ) : "" ) + ( host.detailActivity.actuality.time != 0 && host.detailActivity.actuality.timeZone != null ? AppUtils.formatDateTime( host.detailActivity.actuality.time, host.detailActivity.actuality.timeZone ) : "" ) )
					);
		}
		else{
			host.detailActivity.timeContent.setVisibility( View.GONE );
		}
		
		// The length must be above 1, so a one-character description is hidden just like a missing
		// one.
		if ( host.detailActivity.actuality.description != null && host.detailActivity.actuality.description.length() > 1 ) {
			host.detailActivity.descriptionContent.setContentText( host.detailActivity.actuality.description );
		}
		else {
			host.detailActivity.descriptionContent.setVisibility( View.GONE );
		}

		if ( host.detailActivity.actuality.related != null && host.detailActivity.actuality.related.size() > 0 ) {
			host.detailActivity.contactBar.populate( host.detailActivity.getString( R.string.contacts_cap ), host.detailActivity.actuality.related, host.detailActivity, host.detailActivity.currentCity );
		}
		else {
			host.detailActivity.contactBar.setVisibility( View.GONE );
		}
		
		if ( host.detailActivity.actuality.media != null && host.detailActivity.actuality.media.size() > 0 ) {
			host.detailActivity.mediaBar.populate( host.detailActivity.getString( R.string.multimedia_cap ), host.detailActivity.actuality.media, host.detailActivity.currentCity, host.detailActivity.appDataStore, host.activity, host.detailActivity.actuality.section );
		}
		else {
			host.detailActivity.mediaBar.setVisibility( View.GONE );
		}
		
		host.detailActivity.setupActionBarButtons();
		
		// Made visible last, after every section has been filled or hidden.
		host.detailActivity.contentView.setVisibility( View.VISIBLE );
		
	}

	
	
}
