/*
 * Keeps the interval popup's start date from being later than its stop date. Each edit of the
 * start picker is compared by calendar date with the stop picker, and a later start is pulled
 * back.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

class StartDateChangedListener implements DatePicker.OnDateChangedListener
{

	final FilterDialog owner;
	private final DatePicker stopPicker;
	private final DatePicker startPicker;

	StartDateChangedListener(FilterDialog filterDialog, DatePicker stopDateInput, DatePicker startDateInput) {

			owner = filterDialog;
			stopPicker = stopDateInput;
			startPicker = startDateInput;

	}

	@Override
	public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
			
		Calendar stop = new GregorianCalendar();
		stop.set( stopPicker.getYear(), stopPicker.getMonth(), stopPicker.getDayOfMonth() );
		Calendar selected = new GregorianCalendar();
		selected.set( year, monthOfYear, dayOfMonth );

		// For example, with the stop date on the 10th, picking the 12th resets the start to the
		// 10th; passing this listener again keeps the check in place.
		if ( selected.getTime().getTime() > stop.getTime().getTime() ) { // Start after stop -> reset start to the stop day
			startPicker.init( stopPicker.getYear(), stopPicker.getMonth(), stopPicker.getDayOfMonth(), this );

		}

	}

}
