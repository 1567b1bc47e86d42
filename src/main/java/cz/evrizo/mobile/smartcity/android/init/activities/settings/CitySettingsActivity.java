package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

import java.util.Locale;

/**
 * Controller of activity with settings for town and application.
 */

public class CitySettingsActivity extends BaseActivity {
	
	// the name of settings store preferences ( city preferences )
	public static String PREFS_NAME = "preferences";
	/**
	 * Keys for entries in the store named by PREFS_NAME.
	 */
	public static String DEFECTS_KEY = "defects";
	public static String DEFECTS_TO_SEND_KEY = "defectsToSend";
	public static String OFFLINE_DATA_KEY = "offline_data";
	
	/**
	 * These are public so that DefaultCityCheckListener can read and commit the "defaul_city"
	 * entry through them.
	 */
	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
	
	// current city
	CityItem city;
	
	// application language
	Locale locale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// show content
		setContentView(R.layout.activity_city_settings);

		// obtain selected city from extra data
		city = (CityItem) getIntent().getSerializableExtra("city");

		// setup settings storage
		preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// One editor is kept for the activity's lifetime, and its changes persist only when commit
		// is called.
		editor = preferences.edit();
		
		// obtain application language config values
		locale = AppUtils.parseLocale(((SmartCity)getApplication()).getConfigLanguage());


		// show sub-menu header title
		TextView tv = (TextView) findViewById(R.id.activity_menu_actionbar_title);
		tv.setText(getString(R.string.settings));

		// init buttons
		this.setupActionBarButtons();

		// This runs here and again in onResume. Setting a click listener replaces the previous
		// one, so the second call does no harm.
		this.setupAppSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// city is null when the intent has no "city" extra. setupTownSettings reads city.id and
		// city.title, so it must run only in this branch.
		if (city != null) {
			// setup name of town
			TextView townTitle = (TextView) findViewById(R.id.town_settings_title);
			townTitle.setText(getString(R.string.town) + " " + city.title);

			// setup menu items
			setupTownSettings();

		} else {
			// no town selected, hide town settings menu
			LinearLayout townSettings = (LinearLayout) findViewById(R.id.town_settings_layout);
			townSettings.setVisibility(View.GONE);
		}

		// Runs on every resume. The language label uses the locale read once in onCreate.
		this.setupAppSettings();
	}

	/**
	 * Init ui elements and setup listeners for touch/select handling of town
	 * related functions
	 */
	private void setupTownSettings() {
		// setup notifications
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.set_notifications);
		relativeLayout.setOnClickListener(new OpenNotificationsListener(this));

		// setup city data
		relativeLayout = (RelativeLayout) findViewById(R.id.set_show_data);
		relativeLayout.setOnClickListener(new OpenDataListener(this));

		// setup city language
		
		relativeLayout = (RelativeLayout) findViewById(R.id.set_city_language);
		relativeLayout.setOnClickListener(new OpenCityLanguageListener(this));
		String langCode = ((SmartCity) getApplication()).getCityLanguage(this,city);
		TextView tv = (TextView) findViewById(R.id.set_city_language_info);
		// The label is the code followed by its name in the app language. If parseLocale gives
		// German and locale is English, this reads "(de) German".
		tv.setText("("+ langCode +") " + AppUtils.parseLocale(langCode).getDisplayName(locale));

		// setup default city
		final CheckBox defaultCityCheck = (CheckBox) findViewById(R.id.show_on_start_cb);
		// The key is spelled "defaul_city" in both places, and DefaultCityCheckListener must use
		// the same spelling. The comparison ignores case. The box is only ever checked here, never
		// cleared.
		if (preferences.getString("defaul_city", null) != null && preferences.getString("defaul_city", null).compareToIgnoreCase(city.id) == 0) {
			defaultCityCheck.setChecked(true);
		}
		// The listener is attached after setChecked, so restoring the state on the first pass does
		// not commit the preference again.
		defaultCityCheck.setOnCheckedChangeListener(new DefaultCityCheckListener(this));
		relativeLayout = (RelativeLayout) findViewById(R.id.show_on_start);
		// Tapping anywhere on the row toggles the checkbox, which then fires
		// DefaultCityCheckListener.
		relativeLayout.setOnClickListener(new ToggleDefaultCityListener(this,defaultCityCheck));
	}

	/**
	 * Init ui elements and setup listeners for touch/select handling of app
	 * related functions
	 */
	private void setupAppSettings() {
		// setup app language
		TextView tv = (TextView) findViewById(R.id.app_language_info);
		// The name is shown in its own language, so a German locale shows "Deutsch".
		tv.setText(locale.getDisplayName(locale));

		RelativeLayout relativeLayout;

		relativeLayout = (RelativeLayout) findViewById(R.id.app_language);
		relativeLayout.setOnClickListener(new OpenAppLanguageListener(this));

		// setup help
		relativeLayout = (RelativeLayout) findViewById(R.id.help);
		relativeLayout.setOnClickListener(new ShowHelpListener(this));
		
		// setup video test ( hidden )
		relativeLayout = (RelativeLayout) findViewById(R.id.set_interface);
		// The row stays hidden, so this listener can only be reached if its visibility is changed.
		relativeLayout.setVisibility(View.GONE);
		relativeLayout.setOnClickListener(new OpenVideoTestListener(this));
		
		// setup extended settings ( hidden )
		relativeLayout = (RelativeLayout) findViewById(R.id.extended_settings);
		relativeLayout.setVisibility(View.GONE);
		relativeLayout.setOnClickListener(new OpenExtendedSettingsListener(this));

		// setup about
		relativeLayout = (RelativeLayout) findViewById(R.id.about);
		relativeLayout.setOnClickListener(new OpenAboutListener(this));
	}
}
