/*
 * Runs on the UI thread once the street list has been loaded. It fills the year picker and street
 * spinner, then attaches the street, year and week listeners. Finally it loads the current week's
 * schedule and reveals the content. Every step reads the shower through the loader.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

class StreetSweepingBinder implements Runnable{

    final StreetSweepingLoader loader;

    StreetSweepingBinder(StreetSweepingLoader streetSweepingLoader) {
        loader = streetSweepingLoader;
    }

    @Override
    public void run() {
        // FILL SPINNER WITH YEARS
        loader.shower.setupYearPicker();

        // Fills the street spinner from the already sorted items, so spinner positions match
        // indices into shower.items.
        loader.fillStreetSpinner();

        // SET LISTENERS
        loader.shower.pickerSpinner.setOnItemSelectedListener(new StreetSelectListener(this));
        // The year listener recomputes the week list from today's date, and the week listener
        // reloads the schedule for the chosen week.
        loader.shower.yearSpinner.setOnItemSelectedListener(new YearSelectListener(this));
        loader.shower.scheduleSpinner.setOnItemSelectedListener(new WeekSelectListener(this));

        // SHOW CURRENT WEEK
        loader.shower.loadData();

        // SHOW DATA
        loader.shower.content.setVisibility(View.VISIBLE);
    }
}
