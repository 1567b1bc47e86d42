package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Exit button of the interval popup. Takes the range from the two pickers, from 00:00:00.000 of
 * the start day to 23:59:59.999 of the stop day in GMT like the presets, and closes the popup;
 * DismissListener then shows the range as position 7.
 */
class DateExitClickListener implements View.OnClickListener
{

	final FilterDialog owner;
	private final DatePicker startPicker;
	private final DatePicker stopPicker;

	DateExitClickListener(FilterDialog filterDialog, DatePicker startDateInput, DatePicker stopDateInput) {

		owner = filterDialog;
		startPicker = startDateInput;
		stopPicker = stopDateInput;

	}

	@Override
	public void onClick(View v) {

		Calendar cal = new GregorianCalendar();
		cal.setTimeZone( TimeZone.getTimeZone( "GMT+0" ) );
		cal.clear();
		cal.set( startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth(), 0, 0, 0 );
		owner.startTime = cal.getTimeInMillis();

		cal.set( stopPicker.getYear(), stopPicker.getMonth(), stopPicker.getDayOfMonth(), 23, 59, 59 );
		cal.set( Calendar.MILLISECOND, 999 );
		owner.endTime = cal.getTimeInMillis();

		owner.popup.dismiss();

	}

}
