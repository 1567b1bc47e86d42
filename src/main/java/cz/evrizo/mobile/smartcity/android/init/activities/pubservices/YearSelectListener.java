/*
 * Recomputes the week list for the year picked in the year spinner. The month and day are kept
 * from the shower's today, so the chosen week contains that date in the new year.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

class YearSelectListener implements android.widget.AdapterView.OnItemSelectedListener{

    final StreetSweepingBinder binder;

    YearSelectListener(StreetSweepingBinder streetSweepingBinder) {
        binder = streetSweepingBinder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

        // The spinner items are year strings, so parseInt turns the selected text into the year.
        // Code that changes the year can set today's month and day first, so that date's week is
        // selected.
        binder.loader.shower.today.set(Calendar.YEAR, Integer.parseInt((String) binder.loader.shower.yearSpinner.getSelectedItem()));
        // get current week
        binder.loader.shower.populateSchedule(binder.loader.shower.today.get(Calendar.YEAR), binder.loader.shower.today.get(Calendar.MONTH), binder.loader.shower.today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Clearing the selection changes nothing, so the schedule stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
