package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;
import android.widget.CheckBox;

class ToggleDefaultCityListener implements android.view.View.OnClickListener {
	final CitySettingsActivity activity;
	final CheckBox checkBox;

	ToggleDefaultCityListener(CitySettingsActivity __activity, CheckBox __checkBox) {
		this.activity = __activity;
		this.checkBox = __checkBox;
	}

	@Override
	public void onClick(View v) {
		// toggling the box fires DefaultCityCheckListener, which stores or removes the default city
		this.checkBox.toggle();
	}
}
