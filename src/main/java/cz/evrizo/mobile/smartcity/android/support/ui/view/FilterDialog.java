/*
 * Builds a filter dialog with a checkbox list and an optional date-range spinner, and keeps the
 * chosen range as UTC millisecond bounds. The constructor inflates the layout, fills the spinner,
 * wires the buttons to listener classes that share this dialog's fields, and sets the list
 * adapter. Picking a spinner item calls applyPreset, which computes startTime and endTime for
 * presets 1 to 6 or opens a popup with two date pickers for item 7. Closing that popup sets
 * dismissed and rebuilds the spinner so item 7 shows the range, and the flag then stops
 * applyPreset from reopening the popup.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class FilterDialog extends Dialog
{

	/**
	 * Set to true by the close button and false by OK; cancelling the dialog also sets it to true,
	 * through CancelListener.
	 */
	public boolean cancelled;
	/**
	 * The same map instance that the check-all and uncheck-all listeners change in place; it may
	 * be null.
	 */
	public HashMap<String, Boolean> checkStates;
	public List options;
	/**
	 * Index 0 to 7 of the last spinner preset that applyPreset handled.
	 */
	public int selectedOption = 0;
	// Start and end of the selected date range
	public long startTime = 0;
	/**
	 * 0 and Long.MAX_VALUE mean no bound; clearDateRange restores them, and DismissListener and
	 * showIntervalPopup test for them.
	 */
	public long endTime = Long.MAX_VALUE;
	public ListView filterList;
	public LinearLayout dateLayout;
	private CityItem filterSource;
	private SmartCity app;
	/**
	 * Starts true, so openIntervalPicker does nothing until setupSpinner has attached the
	 * selection listener and cleared it.
	 */
	private boolean spinnerInitialized = true;
	/**
	 * Package-private so that BackKeyListener can dismiss the popup.
	 */
	PopupWindow popup;
	/**
	 * Set by DismissListener when the popup closes; populateDateSpinner and fillSpinner read it to
	 * label and select item 7, and applyPreset clears it.
	 */
	boolean dismissed = false;

	public FilterDialog(Context context, CityItem cityItem, SmartCity smartCity, HashMap states,
			List items, boolean showDates, int selectedDate, long startTime, long endTime)
	{
		super(context);
		filterSource = cityItem;
		app = smartCity;
		this.startTime = startTime;
		this.endTime = endTime;
		
		// Android accepts window feature requests only before content is set, so this must precede
		// setContentView.
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		this.setContentView( R.layout.popup_filter );
		filterList = (ListView)this.findViewById( R.id.popup_filter_list );
		filterList.setDividerHeight( 0 );
		
		// With showDates false, no selection listener is attached, so applyPreset never runs and
		// the range stays as passed in.
		populateDateSpinner( showDates, selectedDate );
		
		LinearLayout checkPanel = (LinearLayout)this.findViewById(R.id.check_uncheck_panel);
		
		// The panel shows only for more than five entries: 6 entries show it, 5 do not, and null
		// keeps it hidden.
		if ( states != null && states.size() > 5 ) { checkPanel.setVisibility( View.VISIBLE ); }
		
		checkStates = states;
		options = items;
		
		Button dialogClose = (Button)( this.findViewById(R.id.popup_filter_storno) );
		dialogClose.setOnClickListener( new CancelClickListener( this ) );
		
		Button dialogConfirm = (Button)( this.findViewById(R.id.popup_filter_ok) );
		dialogConfirm.setOnClickListener( new ConfirmClickListener( this ) );
		
		Button uncheckAll = (Button)this.findViewById(R.id.uncheck_all);
		// Both bulk listeners get the same map that is stored in checkStates, so their changes are
		// what the list adapter reads.
		uncheckAll.setOnClickListener( new UncheckAllClickListener( this, states ) );
		
		Button checkAll = (Button)this.findViewById(R.id.check_all);
		checkAll.setOnClickListener( new CheckAllClickListener( this, states ) );
		
		// Cancelling by back press then acts exactly like pressing close: cancelled becomes true,
		// then the dialog is dismissed.
		this.setOnCancelListener( new CancelListener( this, dialogClose ) );
	
		// The adapter is built last, after checkStates and options are assigned.
		FilterListAdapter adapter = new FilterListAdapter( this, this );
		filterList.setAdapter( adapter );
	}
		
	/**
	 * Restores the unbounded sentinels, which makes preset 0 mean no date limit.
	 */
	private void clearDateRange() {
		
		this.startTime = 0;
		this.endTime = Long.MAX_VALUE;

	}

	/**
	 * Maps spinner positions to ranges: 0 is unbounded, 1 to 6 call the matching range method, and
	 * 7 opens the interval popup; any other value changes nothing. Presets 0 to 6 clear dismissed.
	 */
	void applyPreset(int selected) {
		
		if ( selected == 0 ) {

			clearDateRange();
			dismissed = false;
			selectedOption = 0;

		} else if ( selected == 1 ) {

			rangeToday();
			dismissed = false;
			selectedOption = 1;

		} else if ( selected == 2 ) {
	
			rangeTomorrow();
			dismissed = false;
			selectedOption = 2;

		} else if ( selected == 3 ) {
			
			rangeThisWeek();
			dismissed = false;
			selectedOption = 3;
			
		} else if ( selected == 4 ) {
			
			rangeNextWeek();
			dismissed = false;
			selectedOption = 4;
			
		} else if ( selected == 5) {

			rangeThisMonth();
			dismissed = false;
			selectedOption = 5;
			
		} else if ( selected == 6 ) {
			
			rangeNextMonth();
			dismissed = false;
			selectedOption = 6;
			
		} else if ( selected == 7 ) {
			
			// Time interval selected
			if ( dismissed == false ) {
				
				// The user picked item 7 directly, so the interval popup is opened.
				openIntervalPicker();
				
			} else {

				// This selection came from DismissListener rebuilding the spinner after the popup
				// closed, so the flag is consumed instead of opening the popup again.
				dismissed = false;

			}

			selectedOption = 7;
			
		}

	}

	/**
	 * Called after fillSpinner has set the selection; clearing spinnerInitialized lets item 7 open
	 * the popup from then on.
	 */
	private void setupSpinner(Spinner spinner) {
		
		spinner.setOnItemSelectedListener( new ItemSelectedListener( this ) );
		spinnerInitialized = false;
		
	}
	
	
	/**
	 * Appends date hints to the fixed labels at indices 1 to 7, for example " - 03.-09.03." for a
	 * week, so the string array needs at least eight entries.
	 */
	void populateDateSpinner(boolean showDates, int selectedDate) {
		
		dateLayout = (LinearLayout)this.findViewById(R.id.date_panel);
		
		if ( showDates == true ) {
			
			dateLayout.setVisibility( View.VISIBLE );
			
		} else {
			
			// The panel keeps its layout visibility, and no adapter or listener is set.
			return;
			
		}
		
		String[] spinnerItems = super.getContext().getResources().getStringArray( R.array.filter_date_spinner );
		String[] monthNames = super.getContext().getResources().getStringArray( R.array.months );
		Calendar cal = new GregorianCalendar();
		// The labels use a GMT calendar, the same zone that the range methods use for their
		// bounds.
		cal.setTimeZone( TimeZone.getTimeZone( "GMT+0" ));
		cal.setTime( new Date() );
		
		// Label 1 shows today's day and month.
		spinnerItems[1] += " - " + AppUtils.formatDateWithPattern( cal.getTimeInMillis(), app.getCityLanguage( super.getContext(), filterSource ), "dd.MM." );
		
		// Set to tomorrow
		cal.add( Calendar.DATE, 1 );
		// Label 2 shows the day after, which rolls into the next month or year as needed.
		spinnerItems[2] += " - " + AppUtils.formatDateWithPattern( cal.getTimeInMillis(), app.getCityLanguage( super.getContext(), filterSource ), "dd.MM." );


		cal.setTime(new Date());
		// This picks the same Monday as rangeThisWeek; which week it falls in follows the
		// calendar's first day of week from the default locale.
		cal.set( Calendar.DAY_OF_WEEK, Calendar.MONDAY ); // Set to Monday of the current week
		
		String dateFrom = AppUtils.formatDateWithPattern( cal.getTimeInMillis(), app.getCityLanguage( super.getContext(), filterSource ), "dd." );
		
		// Six one-day steps move from Monday to Sunday, for example from day 3 to day 9.
		for (int i = 0; i < 6; i++) {
			
			cal.add(Calendar.DATE, 1); // Stop at Sunday
			
		}
		
		String dateTo = AppUtils.formatDateWithPattern( cal.getTimeInMillis(), app.getCityLanguage( super.getContext(), filterSource ), "dd.MM." );
		
		spinnerItems[3] += " - " + dateFrom + "-" + dateTo;
	
		// One more day reaches next Monday, the start that rangeNextWeek also uses.
		cal.add( Calendar.DATE, 1 );

		dateFrom = AppUtils.formatDateWithPattern( cal.getTimeInMillis(), app.getCityLanguage( super.getContext(), filterSource ), "dd." );
		for (int i = 0; i < 6; i++) {
			
			cal.add(Calendar.DATE, 1);
			
		}
		
		dateTo = AppUtils.formatDateWithPattern( cal.getTimeInMillis(), app.getCityLanguage( super.getContext(), filterSource ), "dd.MM." );
		spinnerItems[4] += " - " + dateFrom + "-" + dateTo;
		
		cal.setTime( new Date() );
		// Calendar.MONTH is 0 for January, so the months array needs 12 entries in calendar order.
		spinnerItems[5] += " - " + monthNames[cal.get(Calendar.MONTH)];
		
		// Next month
		cal.add( Calendar.MONTH, 1 );
		
		// Adding a month to December gives January, index 0.
		spinnerItems[6] += " - " + monthNames[cal.get( Calendar.MONTH)];

		
		// The custom range label appears after the popup closes, when item 7 is requested, or for
		// -1.
		if ( dismissed == true || selectedDate == 7 || selectedDate == -1 ) { // Custom selected

			
			// These labels come from the stored bounds, not from today's date.
			String dateFromStr = AppUtils.formatDateWithPattern( this.startTime, app.getCityLanguage( super.getContext(), filterSource ), "dd.MM." );
			String dateToStr = AppUtils.formatDateWithPattern( this.endTime, app.getCityLanguage( super.getContext(), filterSource ), "dd.MM." );
			spinnerItems[7] += " - " + dateFromStr + "-" + dateToStr;

		}

		fillSpinner( spinnerItems, selectedDate );
		
	}
	

	/**
	 * Builds a new adapter on each call; when dismissed is set, item 7 is selected whatever
	 * selectedDate says, so the spinner shows the custom range.
	 */
	private void fillSpinner(String [] items, int selectedDate) {
		
		SmartSpinner spinner = (SmartSpinner)this.findViewById( R.id.date_spinner );
		ArrayAdapter dateAdapter;
		dateAdapter = new ArrayAdapter( super.getContext(), R.layout.spinner_layout_big, items );
		dateAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		spinner.setAdapter( dateAdapter );
		
		if ( dismissed == true ) {

			spinner.setSelection(7, true);

		} else {

			spinner.setSelection( selectedDate, true );
		}

		// The listener is attached only after the selection has been set.
		setupSpinner( spinner );
		spinner.invalidate();
		
	}

	/**
	 * Sets the bounds to 00:00:00.000 through 23:59:59.999 UTC of the current date.
	 */
	private void rangeToday() {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone( TimeZone.getTimeZone( "GMT+0" ) );
		cal.setTime( new Date() );
		cal.set( Calendar.MINUTE, 0 );
		cal.set( Calendar.SECOND, 0 );
		cal.set( Calendar.HOUR_OF_DAY, 0 );
		cal.set( Calendar.MILLISECOND, 0 );
		
		this.startTime = cal.getTimeInMillis();
		
		cal.set( Calendar.HOUR_OF_DAY, 23 );
		cal.set( Calendar.MINUTE, 59 );
		cal.set( Calendar.SECOND, 59 );
		cal.set( Calendar.MILLISECOND, 999 );
		
		this.endTime = cal.getTimeInMillis();
		
	}
	

	/**
	 * The day is added before the time is cleared, so the 31st rolls to the 1st of the next month.
	 */
	private void rangeTomorrow() {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone( TimeZone.getTimeZone( "GMT+0" ) );
		cal.setTime( new Date() );
		cal.add( Calendar.DATE, 1 );
		cal.set( Calendar.MINUTE, 0 );
		cal.set( Calendar.SECOND, 0 );
		cal.set( Calendar.HOUR_OF_DAY, 0 );
		cal.set( Calendar.MILLISECOND, 0 );
				
		this.startTime = cal.getTimeInMillis();
		
		cal.set( Calendar.HOUR_OF_DAY, 23 );
		cal.set( Calendar.MINUTE, 59 );
		cal.set( Calendar.SECOND, 59 );
		cal.set( Calendar.MILLISECOND, 999 );
		
		this.endTime = cal.getTimeInMillis();
			
	}


	/**
	 * Sets the bounds to Monday 00:00 through Sunday 23:59:59.999 UTC of the current week.
	 */
	private void rangeThisWeek() {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone( TimeZone.getTimeZone( "GMT+0" ) );
		cal.setTime( new Date() );
		cal.set( Calendar.DAY_OF_WEEK, Calendar.MONDAY ); // Set Monday
		cal.set( Calendar.MINUTE, 0 );
		cal.set( Calendar.SECOND, 0 );
		cal.set( Calendar.HOUR_OF_DAY, 0 );
		cal.set( Calendar.MILLISECOND, 0 );
		
		this.startTime = cal.getTimeInMillis();
		
		for (int i = 0; i < 6; i++) { // Add 6 days to Monday -> get sunday
			
			cal.add(Calendar.DATE, 1);
			
		}
		
		cal.set( Calendar.HOUR_OF_DAY, 23 );
		cal.set( Calendar.MINUTE, 59 );
		cal.set( Calendar.SECOND, 59 );
		cal.set( Calendar.MILLISECOND, 999 );
		
		this.endTime = cal.getTimeInMillis();
			
	}
	
	/**
	 * One week is added before snapping to Monday, so the range is the whole following
	 * Monday-to-Sunday week.
	 */
	private void rangeNextWeek() {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone( TimeZone.getTimeZone( "GMT+0" ) );
		cal.setTime( new Date() );
		cal.add( Calendar.WEEK_OF_YEAR, 1 );  // Next week
		cal.set( Calendar.DAY_OF_WEEK, Calendar.MONDAY ); // Set Monday
		cal.set( Calendar.MINUTE, 0 );
		cal.set( Calendar.SECOND, 0 );
		cal.set( Calendar.HOUR_OF_DAY, 0 );
		cal.set( Calendar.MILLISECOND, 0 );
		
		this.startTime = cal.getTimeInMillis();
		
		for (int i = 0; i < 6; i++) { // Add 6 days to Monday -> get sunday
			
			cal.add(Calendar.DATE, 1);
			
		}
		
		cal.set( Calendar.HOUR_OF_DAY, 23 );
		cal.set( Calendar.MINUTE, 59 );
		cal.set( Calendar.SECOND, 59 );
		cal.set( Calendar.MILLISECOND, 999 );
		
		this.endTime = cal.getTimeInMillis();
		
	}
	

	/**
	 * Starts on the 1st, then steps day by day until the month changes and backs off one day; for
	 * a 30-day month, the step into day 1 of the next month is undone, leaving day 30. Forty steps
	 * always exceed a month's length, so the loop always breaks.
	 */
	private void rangeThisMonth() {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone( TimeZone.getTimeZone( "GMT+0" ) );
		cal.setTime( new Date() );
		cal.set( Calendar.DAY_OF_MONTH, 1 );
		cal.set( Calendar.MINUTE, 0 );
		cal.set( Calendar.SECOND, 0 );
		cal.set( Calendar.HOUR_OF_DAY, 0 );
		cal.set( Calendar.MILLISECOND, 0 );
		
		this.startTime = cal.getTimeInMillis();
		
		int currentMonth = cal.get( Calendar.MONTH ); // Aktualny mesiac

        // Sposob s prekrocenim limitu dni - dalo by sa aj jednoduchsie
		for (int i = 0; i < 40; i++) {
			
			cal.add( Calendar.DATE, 1 );
			
			if ( currentMonth != cal.get( Calendar.MONTH ) ) {
				
				cal.add( Calendar.DATE, -1 );
				break;
				
			}
			
		}
		
		cal.set( Calendar.HOUR_OF_DAY, 23 );
		cal.set( Calendar.MINUTE, 59 );
		cal.set( Calendar.SECOND, 59 );
		cal.set( Calendar.MILLISECOND, 999 );
		
		this.endTime = cal.getTimeInMillis();
		
	}
	

	/**
	 * The day is set to 1 before the month is added, so the start is the 1st; from day 31, adding
	 * a month would clamp to the last day of the next month.
	 */
	private void rangeNextMonth() {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone( TimeZone.getTimeZone( "GMT+0" ) );
		cal.setTime( new Date() );
		cal.set( Calendar.DAY_OF_MONTH, 1 );
		cal.add( Calendar.MONTH, 1 );
		cal.set( Calendar.MINUTE, 0 );
		cal.set( Calendar.SECOND, 0 );
		cal.set( Calendar.HOUR_OF_DAY, 0 );
		cal.set( Calendar.MILLISECOND, 0 );
		
		this.startTime = cal.getTimeInMillis();
		
		int currentMonth = cal.get( Calendar.MONTH ); // Aktualny mesiac

        // Sposob s prekrocenim limitu dni - dalo by sa aj jednoduchsie
		for (int i = 0; i < 40; i++) {
			
			cal.add( Calendar.DATE, 1 );
			
			if ( currentMonth != cal.get( Calendar.MONTH ) ) {
				
				cal.add( Calendar.DATE, -1 );
				break;
				
			}
			
		}
		
		cal.set( Calendar.HOUR_OF_DAY, 23 );
		cal.set( Calendar.MINUTE, 59 );
		cal.set( Calendar.SECOND, 59 );
		cal.set( Calendar.MILLISECOND, 999 );
		
		this.endTime = cal.getTimeInMillis();
		
	}

	/**
	 * Returns without showing anything while the spinner is still being set up.
	 */
	private void openIntervalPicker() {

		// The popup opens only after the spinner listener has been set up
		if ( spinnerInitialized == true ) {
			return;
		}
		
		showIntervalPopup();
		
	}
	

	/**
	 * Shows a full-screen popup with start and stop date pickers, each set from the stored bound
	 * or from today. Its exit button goes to DateExitClickListener, and closing it goes to
	 * DismissListener.
	 */
	@SuppressLint("NewApi")
	private void showIntervalPopup() {
		
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate( R.layout.popup_time_interval_select, null );
		
		popup = new PopupWindow( contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		// Touch-mode focus lets the content view receive key events, so BackKeyListener can see
		// the back key.
		popup.getContentView().setFocusableInTouchMode( true );
		popup.getContentView().setOnKeyListener( new BackKeyListener( this ) );

		DatePicker startDateInput = (DatePicker)contentView.findViewById(R.id.popupStartDatePicker);

		// setCalendarViewShown exists only from API level 11, so older devices skip it.
		if ( Build.VERSION.SDK_INT >= 11 ) {

			startDateInput.setCalendarViewShown( false );

		}

		DatePicker stopDateInput = (DatePicker)contentView.findViewById(R.id.popupStopDatePicker);

		if ( Build.VERSION.SDK_INT >= 11 ) {

			stopDateInput.setCalendarViewShown( false );

		}

		Calendar cal = new GregorianCalendar();
		cal.setTimeZone( TimeZone.getTimeZone( "GMT+0" ) );

		// A start of 0 means no stored start, so the picker opens at today's midnight.
		if ( this.startTime != 0 ) { // Time selected

			cal.setTime( new Date ( startTime ));

		} else {

			cal.setTime( new Date() );
			cal.set( Calendar.HOUR_OF_DAY, 0 );
			cal.set( Calendar.MINUTE, 0 );
			cal.set( Calendar.SECOND, 0 );
			cal.set( Calendar.MILLISECOND, 0 );

		}

		// The start listener keeps the start date from being later than the stop picker's date.
		startDateInput.init(cal.get( Calendar.YEAR ), cal.get( Calendar.MONTH ), cal.get( Calendar.DAY_OF_MONTH ), new StartDateChangedListener( this, stopDateInput, startDateInput ));

		// Long.MAX_VALUE means no stored end, so the picker opens at today's last millisecond.
		if ( this.endTime != Long.MAX_VALUE ) {

			cal.setTime( new Date ( endTime ) );

		} else {

			cal.setTime( new Date() );
			cal.set( Calendar.HOUR_OF_DAY, 23 );
			cal.set( Calendar.MINUTE, 59 );
			cal.set( Calendar.SECOND, 59 );
			cal.set( Calendar.MILLISECOND, 999 );

		}

		// The stop listener keeps the stop date from being earlier than the start picker's date.
		stopDateInput.init(cal.get( Calendar.YEAR ), cal.get( Calendar.MONTH ), cal.get( Calendar.DAY_OF_MONTH ), new StopDateChangedListener( this, startDateInput, stopDateInput ));

		Button exit = (Button)contentView.findViewById(R.id.popupDateExit);

		exit.setOnClickListener( new DateExitClickListener( this, startDateInput, stopDateInput ) );

		popup.setOnDismissListener( new DismissListener( this ) );
		
		popup.setOutsideTouchable( true );
		// Focus and outside touch let the popup take key events and close when touched outside.
		popup.setFocusable( true );
		
		// The popup is placed at offset 0,0 relative to the view that currently has focus.
		popup.showAtLocation( this.getCurrentFocus(), Gravity.NO_GRAVITY, 0, 0 );
		popup.update();
		
	}

	
}
