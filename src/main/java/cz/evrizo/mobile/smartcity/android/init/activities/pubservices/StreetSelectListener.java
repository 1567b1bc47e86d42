/*
 * Reloads the sweeping schedule whenever a different street is picked in the street spinner.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

class StreetSelectListener implements android.widget.AdapterView.OnItemSelectedListener{

    final StreetSweepingBinder binder;

    StreetSelectListener(StreetSweepingBinder streetSweepingBinder) {
        binder = streetSweepingBinder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // The message is written at error level, although it only records the selection.
        AppLog.logError("fillDetail()", "s_streets.setOnItemSelectedListener");
        // The street spinner's selected id is the index into shower.items that the loader reads,
        // so a new pick loads that street's schedule for the current year and week.
        binder.loader.shower.loadData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
