package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import java.util.Calendar;

/**
 * Previous (step -1) and next (step 1) week buttons of the waste collection timetable. Past the
 * first or last week of the year the year spinner moves too, as on the street sweeping screen.
 */
class WasteCollectionWeekClickListener implements View.OnClickListener {

    final WasteCollectionShower shower;
    private final int step;

    WasteCollectionWeekClickListener(WasteCollectionShower wasteCollectionShower, int step) {
        shower = wasteCollectionShower;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        int week = shower.scheduleSpinner.getSelectedItemPosition() + step;
        if (week >= 0 && week < shower.dateRanges.size()) {
            shower.scheduleSpinner.setSelection(week);
            shower.loadData();
        } else {
            // The year listener selects the week of today's day and month, so that date becomes
            // 31 December or 1 January, and loads it once.
            if (week < 0) {
                shower.today.set(Calendar.MONTH, Calendar.DECEMBER);
                shower.today.set(Calendar.DAY_OF_MONTH, 31);
            } else {
                shower.today.set(Calendar.DAY_OF_YEAR, 1);
            }
            shower.yearSpinner.setSelection(shower.yearSpinner.getSelectedItemPosition() + step);
        }
    }
}
