/*
 * Shows the app-wide language choice as a list. onCreate reduces the shared action bar to a title
 * and asks AppUtils for the languages available to the application. It then shows them in a
 * ListView with a decorative header, and hides the footer in favour of the bottom color line.
 * Building the rows and reacting to taps are left to LanguageListAdapter and
 * LanguageItemClickListener2, which both receive this activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

import java.util.List;

/**
 * Class representing activity of Language settings.
 * The app (global) language can be set
 *
 */
public class AppLanguageSettingsActivity extends BaseActivity {

	CityItem city;//current city
	LayoutInflater inflater;

	
	ListView listView;//list of available languages
	
	View headerView;//menu header view
	View footerView;//menu footer view
	
	List<LanguageItem2> languages;//languages list
	
	
	/**
	 * Add header and footer to list view
	 */
	private void addHeaderAndFooter() {
		
		// A null root makes inflate return the layout's own root view without attaching it, so the
		// ListView can adopt it as a header or footer.
		ViewGroup viewGroup = null;
		headerView = getLayoutInflater().inflate(R.layout.activity_submenu_item_header, viewGroup);
		footerView = getLayoutInflater().inflate(R.layout.activity_submenu_item_footer, viewGroup);
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		
		listView.requestLayout();
		
	}

	/**
	 * Show line on bottom of screen
	 * @param listView Class representing list
	 */
	private void showBottomColorLine(ListView listView) {

		ImageView bottomColorLine = (ImageView) findViewById(R.id.activity_bottom_color_line);

		// footerView must already exist here, so this may only run after addHeaderAndFooter.
		footerView.setVisibility(View.GONE);
		bottomColorLine.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_list);

		city = (CityItem)getIntent().getSerializableExtra("city");
		inflater = getLayoutInflater();
		
		
		// Hides the filter, search and order controls and clears the panel background, because
		// this list offers none of them.
		ImageButton btnFilter = (ImageButton) findViewById(R.id.activity_menu_actionbar_btn_filter);
		btnFilter.setVisibility(View.GONE);
		ImageView btnSearch = (ImageView) findViewById(R.id.activity_menu_actionbar_btn_search);
		btnSearch.setVisibility(View.GONE);
		TextView displayOrder = (TextView) findViewById(R.id.activity_menu_actionbar_order);
		displayOrder.setVisibility(View.GONE);
		LinearLayout order = (LinearLayout) findViewById(R.id.activity_menu_actionbar_filter_panel);
		order.setBackgroundResource(0);
		
		
		TextView title = (TextView) findViewById(R.id.activity_menu_actionbar_title);
		title.setText(getString(R.string.app_language));

		
		// Filled before the adapter is created from this activity, so the list is ready when the
		// adapter is built.
		languages = AppUtils.getAvailableLanguages(this, ((SmartCity)getApplication()), getWindowManager());
		
		listView = (ListView) findViewById(R.id.activity_basic_list_list);
		listView.setDividerHeight(0);
		// Header and footer are added before setAdapter, which older ListView versions require.
		addHeaderAndFooter();

		
		LanguageListAdapter adapter = new LanguageListAdapter(this);
		listView.setAdapter(adapter);

		
		listView.setOnItemClickListener(new LanguageItemClickListener2(this));
		showBottomColorLine(listView);
		
		setupActionBarButtons();
		
	}
}
