/*
 * Detail screen for one RoadAssistance entry, chosen by the "id" and "city" intent extras. It
 * hides its content and starts RoadAssistanceDetailLoadTask, and it has no title image field.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.listings.RoadAssistance;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

public class RoadAssistacneDetailActivity extends BaseActivity {
	
	public static String logTag = RoadAssistacneDetailActivity.class.getSimpleName();

	/**
	 * These fields are package-private so other classes in this package can set detail and reveal
	 * scrollView.
	 */
	String itemId;
	RoadAssistance detail;
	ScrollView scrollView;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_road_assistance_detail );
		
		itemId = (String) getIntent().getSerializableExtra( "id" );
		currentCity = (CityItem) getIntent().getSerializableExtra( "city" );
		
		scrollView = (ScrollView) findViewById( R.id.sc_content ); 
		// The content stays hidden until filled; if the id or city is missing, the screen closes
		// with no load.
		scrollView.setVisibility( View.INVISIBLE );
		
		if ( itemId == null || currentCity == null ) {
			finish();
			return;
		}
		
		new RoadAssistanceDetailLoadTask( this, this ).start();
	}
	
	
	
}
