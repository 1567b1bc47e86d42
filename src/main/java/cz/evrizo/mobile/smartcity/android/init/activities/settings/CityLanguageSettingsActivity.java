/*
 * Lets the user pick the language of one city from the codes in city.groups. loadLanguages builds
 * a LanguageItem for each code and marks the stored choice as selected. If nothing matches, it
 * falls back to a partial match or to the city's only language, and saves that choice with the
 * city_language_change flag in the application's settings store. onCreate runs this before the
 * adapter is created, and the Back key is blocked while no language is selected.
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
import android.widget.Toast;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Class representing activity of Language settings.
 * The city language can be set
 *
 */
public class CityLanguageSettingsActivity extends BaseActivity {

	CityItem city;
	LayoutInflater inflater;

	ListView listView;// List of languages in city
	/**
	 * Set by loadLanguages; onBackPressed lets the user leave only while it is true.
	 */
	boolean languageSelected = false; // true if language has been selected

	View headerView; // Menu header view
	View footerView; // Menu footer view

	/**
	 * Raw list of LanguageItem objects, one for each code in city.groups, in that order.
	 */
	List languages;

	/**
	 * Reads stored city language and loads all available languages of city
	 */
	private void loadLanguages() {
		languageSelected = false;
		//read selected language from settings
		String selectedLanguageCode = ((SmartCity) getApplication()).settingsStore
				.getString(
						"lang_"
								+ city.id,
						((SmartCity) getApplication())
								.getCityLanguage(this, city));

		languages = new ArrayList();
		
		//add all available languages
		for (String code : city.groups) {

			Locale enLoc = AppUtils.parseLocale(code);

			LanguageItem contactItem = new LanguageItem(this);
			// The item code is normalized through parseLocale and getLocaleCode, so its form may
			// differ from the raw group code. The display name is given in the app's configured
			// language.
			contactItem.code = AppUtils.getLocaleCode(enLoc);
			
			contactItem.name = ((String) enLoc
					.getDisplayName(AppUtils
							.parseLocale(((SmartCity) getApplication())
									.getConfigLanguage())));

			//select language if it matches the stored code
			if (code.length() == 2) {
				if (selectedLanguageCode.substring(0, 2)
						.compareToIgnoreCase(contactItem.code) == 0) {
					contactItem.selected = true;
					languageSelected = true;
				} else {
					contactItem.selected = false;
				}
			} else {

				if (selectedLanguageCode.compareToIgnoreCase(contactItem.code) == 0) {
					contactItem.selected = true;
					languageSelected = true;
				} else {
					contactItem.selected = false;
				}
			}

			languages.add(contactItem);
		}
//if language not selected. Search for first match

		if (!languageSelected) {
			for (Iterator<LanguageItem> iterator = languages
					.iterator(); iterator.hasNext();) {
				LanguageItem item = (LanguageItem) iterator.next();
				if (item.code.contains(selectedLanguageCode)) {
					item.selected = true;
					languageSelected = true;
					//save selected language to settings
					((SmartCity) getApplication()).settingsStore.putString("lang_"
							+ city.id, item.code);
					((SmartCity) getApplication()).settingsStore.putBoolean(
							"city_language_change", true);
					break;
				}

			}
		}

		// Last fallback: a city with exactly one language gets it selected and saved. With several
		// languages and no match nothing is selected, so Back stays blocked.
		if (!languageSelected) {
			if (languages.size() == 1) {
				((LanguageItem) languages.get(0)).selected = true;
				languageSelected = true;
				
				((SmartCity) getApplication()).settingsStore.putString("lang_"
						+ city.id, ((LanguageItem) languages.get(0)).code);
				((SmartCity) getApplication()).settingsStore.putBoolean(
						"city_language_change", true);
			}
		}

	}

	/**
	 * Displaying line on bottom of screen and hiding footer
	 * 
	 * @param listView Current list
	 */
	private void showBottomColorLine(ListView listView) {

		ImageView bottomColorLine = (ImageView) findViewById(R.id.activity_bottom_color_line);

		// Needs footerView, so it must run after addHeaderAndFooter.
		footerView.setVisibility(View.GONE);
		bottomColorLine.setVisibility(View.VISIBLE);

	}

	/**
	 * Adding menu header and footer
	 */
	private void addHeaderAndFooter() {

		ViewGroup viewGroup = null;
		headerView = getLayoutInflater().inflate(
				R.layout.activity_submenu_item_header, viewGroup);
		footerView = getLayoutInflater().inflate(
				R.layout.activity_submenu_item_footer, viewGroup);
		// Added before setAdapter in onCreate, as older ListView versions require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);

		listView.requestLayout();

	}

	@Override
	public void onBackPressed() {
		// If no language is selected, the activity stays open and a long toast asks the user to
		// choose one.
		if (languageSelected)
			super.onBackPressed();
		else {
			Toast.makeText(this, R.string.no_language_selected,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_list);

		city = (CityItem) getIntent().getSerializableExtra("city");
		inflater = getLayoutInflater();

		ImageButton btnFilter = (ImageButton) findViewById(R.id.activity_menu_actionbar_btn_filter);
		btnFilter.setVisibility(View.GONE);

		TextView displayOrder = (TextView) findViewById(R.id.activity_menu_actionbar_order);
		displayOrder.setVisibility(View.GONE);

		ImageView btnSearch = (ImageView) findViewById(R.id.activity_menu_actionbar_btn_search);
		btnSearch.setVisibility(View.GONE);
		LinearLayout order = (LinearLayout) findViewById(R.id.activity_menu_actionbar_filter_panel);
		order.setBackgroundResource(0);

		TextView title = (TextView) findViewById(R.id.activity_menu_actionbar_title);
		title.setText(getString(R.string.city_language_settings));

		// Runs before the list and its adapter are set up.
		loadLanguages();

		listView = (ListView) findViewById(R.id.activity_basic_list_list);
		listView.setDividerHeight(0);
		addHeaderAndFooter();

		LanguageAdapter adapter = new LanguageAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new LanguageItemClickListener(this));
		showBottomColorLine(listView);

		setupActionBarButtons();

	}
}
