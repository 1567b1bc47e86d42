package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import java.util.Calendar;

class PreviousWeekClickListener implements View.OnClickListener{

    final ScheduleTableUpdater updater;

    PreviousWeekClickListener(ScheduleTableUpdater scheduleTableUpdater) {
        updater = scheduleTableUpdater;
    }

    @Override
    public void onClick(View v) {
        // Mirrors the next-week listener. From week 0 it jumps to the last range,
        // dateRanges.size() - 1, and moves the year spinner back by one.
        if ((int)updater.loader.shower.scheduleSpinner.getSelectedItemId() - 1 >= 0){
            // switch to previous week
            updater.loader.shower.scheduleSpinner.setSelection((int)updater.loader.shower.scheduleSpinner.getSelectedItemId() - 1);
            updater.loader.shower.loadData();
        } else {
            // switch to previous year; the year listener selects the week of today's day and month,
            // so that date becomes 31 December, and loads it once
            updater.loader.shower.today.set(Calendar.MONTH, Calendar.DECEMBER);
            updater.loader.shower.today.set(Calendar.DAY_OF_MONTH, 31);
            updater.loader.shower.yearSpinner.setSelection((int) updater.loader.shower.yearSpinner.getSelectedItemId() - 1);
        }
    }
}
