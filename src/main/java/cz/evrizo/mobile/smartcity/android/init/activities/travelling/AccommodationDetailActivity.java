/*
 * Screen showing one accommodation of a city. onCreate reads the "id" and "city" intent extras,
 * hides the content scroll and any commercial layout, then starts an AccommodationDetailLoader.
 * The loader stores the record and title image on this activity and posts the binders that fill
 * and reveal the views. Without both extras the activity finishes at once.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.tourism.Accommodation;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

/**
 * Accommodation service details activity
 *
 */
public class AccommodationDetailActivity extends BaseActivity {
	public static String TAG = AccommodationDetailActivity.class.getSimpleName();

	TitleImage      titleImage;
	ScrollView      contentScroll;

	String          accommodationId;
	Accommodation   accommodation;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accommodation_detail);

		contentScroll   = (ScrollView) findViewById(R.id.sc_content);
		// The content stays invisible until AccommodationViewBinder has filled every row and shows
		// it.
		contentScroll.setVisibility(View.INVISIBLE);


		accommodationId = (String) this.getIntent().getSerializableExtra("id");
		currentCity = (CityItem) this.getIntent().getSerializableExtra("city");

		//turn off commercial layer
		RelativeLayout commercialLayout = (RelativeLayout)findViewById(R.id.commercial_ll);
		// findViewById returns null when the layout has no commercial_ll, so the view is hidden
		// only when present.
		if(commercialLayout!=null){
			commercialLayout.setVisibility(View.GONE);
		}
		
		if(accommodationId != null && currentCity != null) {
			AccommodationDetailLoader task = new AccommodationDetailLoader(this, this);
			task.start();
		}
		else {
			this.finish();
		}

	}

	
}
