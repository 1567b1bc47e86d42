/*
 * Screen for one encyclopedia item of a city. onCreate reads the "id" and "city" extras, keeps the
 * content scroll invisible and starts an EncyclopediaDetailLoader. The loader stores the item on
 * this activity and posts EncyclopediaViewBinder to fill and reveal the views. If either extra is
 * missing, the activity finishes at once.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.tourism.EncyclopediaItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

/**
 * Encyclopedia item details activity
 *
 */
public class EncyclopediaDetailActivity extends BaseActivity {

	public static String TAG = EncyclopediaDetailActivity.class.getSimpleName();

	TitleImage      titleImage;
	ScrollView      contentScroll;
	/**
	 * mapButton and mapLayout are assigned by EncyclopediaViewBinder, so they stay null until the
	 * item has been bound.
	 */
	SmartButton mapButton;
	LinearLayout mapLayout;

	String          encyclopediaId;
	EncyclopediaItem encyclopedia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encyclopedia_item_detail);


		contentScroll   = (ScrollView) findViewById(R.id.sc_content);
		contentScroll.setVisibility(View.INVISIBLE);

		encyclopediaId = (String) this.getIntent().getSerializableExtra("id");
		currentCity = (CityItem) this.getIntent().getSerializableExtra("city");

		if(encyclopediaId != null && currentCity != null) {
			EncyclopediaDetailLoader task = new EncyclopediaDetailLoader(this, this);
			task.start();
		}
		else {
			this.finish();
		}
	}




}
