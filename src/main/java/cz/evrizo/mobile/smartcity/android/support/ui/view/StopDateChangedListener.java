/*
 * Keeps the interval popup's stop date from being earlier than its start date. Each edit of the
 * stop picker is compared by calendar date with the start picker, and an earlier stop is pushed
 * forward.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

class StopDateChangedListener implements DatePicker.OnDateChangedListener
{

	final FilterDialog owner;
	private final DatePicker startPicker;
	private final DatePicker stopPicker;

	StopDateChangedListener(FilterDialog filterDialog, DatePicker startDateInput, DatePicker stopDateInput) {

		owner = filterDialog;
		startPicker = startDateInput;
		stopPicker = stopDateInput;

	}

	@Override
	public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
			
		Calendar start = new GregorianCalendar();
		start.set( startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth() );
		Calendar selected = new GregorianCalendar();
		selected.set( year, monthOfYear, dayOfMonth );

		// For example, with the start date on the 10th, picking the 8th resets the stop to the
		// 10th; passing this listener again keeps the check in place.
		if ( selected.getTime().getTime() < start.getTime().getTime() ) { // Stop before start -> reset stop to the start day
          
			stopPicker.init( startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth(), this );

		} 
			
	}

}
