/*
 * Keeps the stored default city in step with the start-up checkbox: checking writes the activity's
 * city id under "defaul_city", and unchecking removes that key.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.widget.CompoundButton;

class DefaultCityCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final CitySettingsActivity activity;

	DefaultCityCheckListener(CitySettingsActivity __activity) {
		this.activity = __activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.editor.putString("defaul_city", activity.city.id);
			this.activity.editor.commit();
		} else {
			// Removal runs only when a value is stored, so unchecking with nothing stored writes
			// nothing.
			if (this.activity.preferences.getString("defaul_city", null) != null) {
				this.activity.editor.remove("defaul_city");
				this.activity.editor.commit();
			}
		}
	}

}
