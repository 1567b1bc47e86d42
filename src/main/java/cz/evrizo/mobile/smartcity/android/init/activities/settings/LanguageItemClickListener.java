/*
 * Handles a tap in the city language list by marking the chosen item, saving its code for the
 * city, flagging the change and closing the screen with result 110.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.SmartCity;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
	final CityLanguageSettingsActivity activity;

	LanguageItemClickListener(CityLanguageSettingsActivity __activity ) {
		this.activity = __activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position 0 is treated as a header row, so list position n maps to languages index n-1;
		// position 3 selects index 2, and taps outside 1..size are ignored.
		if ((position > 0) && (position <= activity.languages.size())) {
			// select item
			for (int i = 0; i < activity.languages.size(); i++) {
				((LanguageItem) activity.languages.get(i)).selected = false;
			}

			((LanguageItem) activity.languages.get(position - 1)).selected = true;

			// store to data
			((SmartCity)activity.getApplication()).settingsStore.putString("lang_" + activity.city.id, ((LanguageItem) activity.languages.get(position - 1)).code);
			// set changed
			((SmartCity) activity.getApplication()).settingsStore.putBoolean( "city_language_change" , true );
			// set changed flag
			activity.languageSelected = true;
			activity.appConfig.clearAll();
			
			// return result
			activity.setResult( 110 );
			activity.finish();
			activity.listView.invalidateViews();
		}
	}

}
