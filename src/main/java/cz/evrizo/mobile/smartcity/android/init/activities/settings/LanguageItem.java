/*
 * One language row: display name, code and a selected flag, held together with its owning
 * activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

/**
 * Item of language list
 *
 */
class LanguageItem {
	public boolean selected;
	public String name;
	public String code;

	final CityLanguageSettingsActivity activity;

	LanguageItem(CityLanguageSettingsActivity __activity) {
		this.activity = __activity;
	}
}
