package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import java.util.Calendar;

class NextWeekClickListener implements View.OnClickListener{

    final ScheduleTableUpdater updater;

    NextWeekClickListener(ScheduleTableUpdater scheduleTableUpdater) {
        updater = scheduleTableUpdater;
    }

    @Override
    public void onClick(View v) {
            // Inside the year, this moves one week forward. From the last range it wraps to week 0
            // and moves the year spinner forward by one; for example, with 52 ranges, id 51 goes
            // to week 0 of the next year.
            if ((int) updater.loader.shower.scheduleSpinner.getSelectedItemId() + 1 < updater.loader.shower.dateRanges.size()){
                // switch to next week
                updater.loader.shower.scheduleSpinner.setSelection((int) updater.loader.shower.scheduleSpinner.getSelectedItemId() + 1);
                updater.loader.shower.loadData();
            } else {
                // switch to next year; the year listener selects the week of today's day and month,
                // so that date becomes 1 January, and loads it once
                updater.loader.shower.today.set(Calendar.DAY_OF_YEAR, 1);
                updater.loader.shower.yearSpinner.setSelection((int) updater.loader.shower.yearSpinner.getSelectedItemId() + 1);
            }
        }
}
