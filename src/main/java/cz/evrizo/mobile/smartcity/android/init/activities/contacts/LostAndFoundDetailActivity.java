/*
 * Detail screen for one Finding entry, chosen by the "id" and "city" intent extras. It hides its
 * content and starts LostAndFoundLoadTask, which fills the views and later reveals them.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.listings.Finding;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class LostAndFoundDetailActivity extends BaseActivity {
	
	public static String logTag = LostAndFoundDetailActivity.class.getSimpleName();

	/**
	 * These fields are package-private so the load task and UI updater in this package can set and
	 * read them.
	 */
	String itemId;
	Finding detail;
	ScrollView scrollView;
	TitleImage titleImage;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.activity_lostandfound_detail );
		
		itemId = (String) getIntent().getSerializableExtra( "id" );
		currentCity = (CityItem) getIntent().getSerializableExtra("city");
		
		scrollView = (ScrollView) findViewById( R.id.sc_content );
		// The content stays hidden until the updater fills it; if either extra is missing, the
		// screen closes with no load.
		scrollView.setVisibility( View.INVISIBLE );
		
		if ( itemId == null || currentCity == null ) {
			finish();
			return;
		}
		
		new LostAndFoundLoadTask( this, this ).start();
	}
	
	
	
}
