/*
 * Screen for one monument of a city. onCreate keeps the content scroll invisible, reads the
 * monument id and city from the intent and starts a MonumentDetailLoadTask. If either value is
 * missing, it finishes immediately.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.tourism.Attraction;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class MonumentDetailActivity extends BaseActivity {
	
	public static String TAG = MonumentDetailActivity.class.getSimpleName();

	TitleImage      titleImage;
	ScrollView      contentScroll;
	
	String monumentId;
	Attraction monument;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monument_detail);
		
		contentScroll = (ScrollView)findViewById(R.id.sc_content);
		contentScroll.setVisibility(View.INVISIBLE);
		
		// The id comes from the "monument" extra, not "id" as on the other detail screens, so
		// callers must use this key.
		monumentId = (String) this.getIntent().getSerializableExtra("monument");
		currentCity = (CityItem) this.getIntent().getSerializableExtra("city");
		
		if(monumentId != null && currentCity != null) {
			MonumentDetailLoadTask task = 
					new MonumentDetailLoadTask(this, this);
			task.start();
		}
		else{
			this.finish();
		}
	}
	

}
