/*
 * Screen for editing a telephone number kept in the same "preferences" store that
 * CitySettingsActivity uses. On creation it reads the city extra and opens that store. It then
 * fills the field from the "tel_number" key when that key exists and attaches a TelNumberWatcher
 * for later edits.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

public class ExtendedSettings extends BaseActivity {

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	// current city
	CityItem city;
	
	// text field
	EditText telNumberField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// show content
		setContentView(R.layout.activity_extended_settings);


		// obtain selected city from extra data
		city = (CityItem) getIntent().getSerializableExtra("city");

		// setup settings storage
		preferences = getSharedPreferences(CitySettingsActivity.PREFS_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
		
		telNumberField = (EditText)this.findViewById(R.id.set_tel_number);


		// show sub-menu header title
		TextView tv = (TextView) findViewById(R.id.activity_menu_actionbar_title);
		tv.setText(getString(R.string.settings));

		// init buttons
		this.setupActionBarButtons();
		
		
		// Checking contains first means a missing key leaves the field as the layout defines it,
		// instead of setting it to an empty string.
		if (preferences.contains("tel_number")) {
			telNumberField.setText(preferences.getString("tel_number", ""));
		}
		
		// The watcher is added after the stored number is filled in, so that initial fill is not
		// reported to it.
		telNumberField.addTextChangedListener(new TelNumberWatcher(this));
	}

}
