/*
 * Adds the shown event to the device calendar with an ACTION_EDIT intent for the event MIME type.
 * The intent is prefilled with the start, end, title, description and address of the detail
 * activity's loaded event. The listener reaches the event through the updater and its load task,
 * so it works only after the updater has run with a non-null event.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.View;

class AddToCalendarClickListener implements View.OnClickListener {

    final EventDetailUpdater updater;

    AddToCalendarClickListener(EventDetailUpdater updater) {
        this.updater = updater;
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    @Override
    public void onClick(View view) {
        // ICE_CREAM_SANDWICH_MR1 is API 15. The branches differ only in the extra fields sent.
        // An event without an end (endTime 0) ends when it begins.
        long endTime = updater.task.detailActivity.event.endTime != 0 ? updater.task.detailActivity.event.endTime : updater.task.detailActivity.event.time;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // Start and end go out twice: as the DTSTART and DTEND columns and as the begin and
            // end time extras.
            Intent intent = new Intent(Intent.ACTION_EDIT)
            .setType("vnd.android.cursor.item/event")
            .putExtra(Events.CALENDAR_ID, 1)
            .putExtra(Events.DTSTART, updater.task.detailActivity.event.time)
            .putExtra(Events.DTEND, endTime)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, updater.task.detailActivity.event.time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
            .putExtra(CalendarContract.Events.TITLE, updater.task.detailActivity.event.title)
            .putExtra(CalendarContract.Events.DESCRIPTION, updater.task.detailActivity.event.description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, updater.task.detailActivity.event.address);

            // The calendar editor is launched from the detail activity with request code 0.
            updater.task.detailActivity.startActivityForResult(intent, 0);
        } else {
            // This path also sends ALL_DAY false and the recurrence rule FREQ=DAILY;COUNT=1, which
            // in iCalendar terms is a single occurrence.
            Intent intent = new Intent(Intent.ACTION_EDIT)
            .setType("vnd.android.cursor.item/event")
            .putExtra(Events.CALENDAR_ID, 1)
            .putExtra("status", 1)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, updater.task.detailActivity.event.time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
            .putExtra(Events.DTSTART, updater.task.detailActivity.event.time)
            .putExtra(Events.DTEND, endTime)
            .putExtra(Events.ALL_DAY, false)
            .putExtra(Events.RRULE, "FREQ=DAILY;COUNT=1")
            .putExtra(Events.TITLE, updater.task.detailActivity.event.title)
            .putExtra(Events.DESCRIPTION, updater.task.detailActivity.event.description)
            .putExtra(Events.EVENT_LOCATION, updater.task.detailActivity.event.address);
            updater.task.detailActivity.startActivityForResult(intent, 0);
        }
    }
}
