/*
 * Holds one language row: its display name, its code, and whether it is the selected app language.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

public class LanguageItem2 {
public String name;
public String code;
public boolean selected;

final AppLanguageSettingsActivity activity;

public LanguageItem2(AppLanguageSettingsActivity activity) {
this.activity = activity;
}
}
