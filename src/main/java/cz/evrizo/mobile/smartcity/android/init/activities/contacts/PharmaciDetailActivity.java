/*
 * Detail screen for one Pharmacy entry, chosen by the "id" and "city" intent extras. It hides its
 * content and starts PharmaciDetailLoadTask to load it.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.listings.Pharmacy;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class PharmaciDetailActivity extends BaseActivity {
	
	public static String logTag = PharmaciDetailActivity.class.getSimpleName();

	/**
	 * These fields are package-private so other classes in this package can set detail and
	 * titleImage and show scrollView.
	 */
	String itemId;
	Pharmacy detail;
	ScrollView scrollView;
	TitleImage titleImage;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_pharmaci_detail );
		
		itemId = (String) getIntent().getSerializableExtra( "id" );
		currentCity = (CityItem) getIntent().getSerializableExtra("city");
		
		scrollView = (ScrollView) findViewById( R.id.sc_content );
		// The content stays hidden until it is filled elsewhere; if the id or city is missing, the
		// screen closes and no task is started.
		scrollView.setVisibility( View.INVISIBLE );
		
		if ( itemId == null || currentCity == null ) {
			finish();
			return;
		}
		
		new PharmaciDetailLoadTask( this, this ).start();
	}
	
	
	
}
