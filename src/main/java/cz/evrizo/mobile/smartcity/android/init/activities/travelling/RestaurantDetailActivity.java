/*
 * Screen for one restaurant of a city. onCreate keeps the content scroll invisible, reads the "id"
 * and "city" extras, hides the commercial layout if present, and starts a
 * RestaurantDetailLoadTask. Without both extras it finishes.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.tourism.Restaurant;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

/**
 * Restaurant service details activity
 *
 */
public class RestaurantDetailActivity extends BaseActivity {
	public static String TAG = RestaurantDetailActivity.class.getSimpleName();

	TitleImage      titleImage;
	ScrollView      contentScroll;
	
	String restaurantId;
	Restaurant 		 restaurant;
	/**
	 * Nothing in this class assigns description; it stays null unless set from outside onCreate.
	 */
	ExpandableTextContent description;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restaurant_detail);

		contentScroll   = (ScrollView) findViewById(R.id.sc_content);
		contentScroll.setVisibility(View.INVISIBLE);

		restaurantId = (String) this.getIntent().getSerializableExtra("id");
		currentCity = (CityItem) this.getIntent().getSerializableExtra("city");

		//turn off commercial layout
		RelativeLayout commercialLayout = (RelativeLayout)findViewById(R.id.commercial_ll);
		// findViewById returns null when the layout lacks commercial_ll, so the view is hidden
		// only when present.
		if(commercialLayout!=null){
			commercialLayout.setVisibility(View.GONE);
		}
		
		if(restaurantId != null && currentCity != null) {
			RestaurantDetailLoadTask task = new RestaurantDetailLoadTask(this, this);
			task.start();
		}
		else {
			this.finish();
		}

	}

}
