/*
 * Switches the app language when a language row is tapped. It marks only that item as selected and
 * stores its code and a change flag in the settings store. It then updates the resource locale,
 * clears the data cache, and reopens city selection.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.SmartCity;

import java.util.Locale;

class LanguageItemClickListener2 implements AdapterView.OnItemClickListener {

    final AppLanguageSettingsActivity activity;

    LanguageItemClickListener2(final AppLanguageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {

        //application language
        if ((position > 0) && (position <= activity.languages.size())) {

            // Position 0 is skipped and items are read at position minus one. For example,
            // position 3 selects languages[2], and any position past the list size is ignored.
            for (int i = 0; i < activity.languages.size(); i++) {
                // setting each lang item to false
                activity.languages.get(i).selected = false;
            }

            // setting current touched item to true
            activity.languages.get(position - 1).selected = true;
            ((SmartCity) activity.getApplication()).settingsStore.putString("applang", activity.languages.get(position - 1).code);
            ((SmartCity) activity.getApplication()).settingsStore.putBoolean("app_language_change", true);
            activity.listView.invalidateViews();

            Resources res = activity.getResources();
            // Change locale settings in the app.
            android.content.res.Configuration conf = res.getConfiguration();
            conf.locale = new Locale(activity.languages.get(position - 1).code.toLowerCase());
            // This updates the shared Resources, so strings loaded afterwards come from the new
            // locale.
            res.updateConfiguration(conf, activity.getBaseContext().getResources().getDisplayMetrics());

            ((SmartCity) activity.getApplication()).resolveLanguage();

            ((SmartCity) activity.getApplication()).getDataCache().clearAll();

            activity.finish();
            final Intent intent = CityIntentFactory.createCitySelectionIntent(activity);
            // If a city selection activity already exists on the stack, CLEAR_TOP closes the
            // activities above it instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 0);
        }
    }
}
