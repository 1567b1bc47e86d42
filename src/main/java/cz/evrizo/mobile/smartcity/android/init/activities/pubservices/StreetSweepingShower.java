/*
 * Activity for a street's sweeping schedule. It reads the street and city from the intent and
 * binds the views of the waste collection picker layout. When a city is present it starts
 * StreetSweepingLoader while the content stays hidden. loadData starts SweepingScheduleLoader, and
 * sortItems orders items by title. setupYearPicker fills the year spinner with ten years around
 * the current one and then builds the week list through populateSchedule, which relies on today
 * having been set in onCreate.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceSchedule;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartTable;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public class StreetSweepingShower extends BaseActivity {

    public static String TAG = StreetSweepingShower.class.getSimpleName();

    ScrollView content;
    LinearLayout detailLayout;
    SmartTable table;
    TextContent companyContent;
    ContactBar contacts;
    TextView titleView;
    ImageButton previousButton, nextButton;
    Spinner scheduleSpinner, yearSpinner;

    String street;
    ServiceSchedule sweepingInfo;
    List items;

    Calendar today;
    String[] years;
    ArrayList dateRanges;

    Spinner pickerSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        street = (String) getIntent().getSerializableExtra("street");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");

        setContentView(R.layout.activity_waste_collection_picker);

        content = (ScrollView) findViewById(R.id.sc_content);
        // The content is kept invisible while the background loader runs.
        content.setVisibility(View.INVISIBLE);

        // today is captured once here, so the year list and the week selection use this moment
        // rather than the time they are built.
        today = Calendar.getInstance();

        table = (SmartTable) findViewById(R.id.awcp_table);
        companyContent = (TextContent) findViewById(R.id.awcp_company);
        contacts = (ContactBar) findViewById(R.id.awcp_contacts);
        titleView = (TextView)findViewById(R.id.activity_menu_actionbar_title);
        previousButton = (ImageButton) findViewById(R.id.awcp_previous);
        nextButton = (ImageButton) findViewById(R.id.awcp_next);
        detailLayout = (LinearLayout) findViewById(R.id.awcp_ll_detail);

        if (currentCity != null) {
            new StreetSweepingLoader(this, this).start();
        }

    }

    final void loadData(){
        new SweepingScheduleLoader(this,this).start();
    }

    final void populateSchedule(int year, int month, int day) {

        // Builds one label per week of the current year, each week ending on Sunday
        dateRanges = new ArrayList();
        // act marks the first day of the open week and scroll walks forward one day at a time;
        // both start at 1 January of today's year.
        Calendar act = new GregorianCalendar();
        act.set(Calendar.YEAR, today.get(Calendar.YEAR));
        act.set(Calendar.DAY_OF_YEAR, 1);
        Calendar scroll = new GregorianCalendar();
        scroll.set(Calendar.YEAR, today.get(Calendar.YEAR));
        scroll.set(Calendar.DAY_OF_YEAR, 1);
        int week = 1;
        // 1 January is never compared inside the loop, so its week, the first, is the default.
        int caret = 1;
        while (scroll.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // Setting day-of-year past the last day rolls scroll into the next year under the
            // lenient calendar, which ends the loop.
            scroll.set(Calendar.DAY_OF_YEAR, scroll.get(Calendar.DAY_OF_YEAR) + 1);
            // This check comes before the Sunday test, so a Sunday belongs to the week it closes:
            // with 1 January on a Thursday, a today of Sunday 4 January gives caret 1.
            if (scroll.get(Calendar.YEAR) == today.get(Calendar.YEAR) && scroll.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                caret = week;
            }
            if (scroll.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                // With 1 January on a Thursday, the first label is "1 (1.1 - 4.1.)" and the next
                // is "2 (5.1 - 11.1.)"; Calendar months count from zero, hence the +1.
                dateRanges.add(week + " (" + act.get(Calendar.DAY_OF_MONTH) + "." + (act.get(Calendar.MONTH) + 1) + " - " + scroll.get(Calendar.DAY_OF_MONTH) + "." + (scroll.get(Calendar.MONTH) + 1) + ".)");
                week++;
                act.setTime(scroll.getTime());
                // The next week starts the day after this Sunday; an overflowing day rolls into
                // the next month, so Sunday 31.1 moves act to 1.2.
                act.set(Calendar.DAY_OF_MONTH, scroll.get(Calendar.DAY_OF_MONTH) + 1);
            }
        }
        // The last, possibly partial, week ends on the fixed label "31.12."; when 31 December is a
        // Sunday the loop has already closed it.
        if (act.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            dateRanges.add(week + " (" + act.get(Calendar.DAY_OF_MONTH) + "." + (act.get(Calendar.MONTH) + 1) + " - 31.12.)");
        }
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.spinner_layout_big, dateRanges);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scheduleSpinner.setAdapter(spinnerArrayAdapter);
        // Weeks are counted from 1, but spinner positions start at 0.
        scheduleSpinner.setSelection(caret-1);
    }

    final void setupYearPicker() {

        years = new String[10];
        int year = today.get(Calendar.YEAR);
        // For a current year Y the loop writes Y-5 at index 0 through Y+4 at index 9, so position
        // 5 selects Y.
        for (int i = year - 5; i < year + 5; i++) {
            years[i - year + 5] = i + "";
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_layout_big, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(adapter);
        yearSpinner.setSelection(5);

        populateSchedule(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));

    }

    final void sortItems(){
        // Sorts items in place; items must be set and must hold ServicePoint entries, or the
        // comparator's cast fails.
        Collections.sort(items, new StreetSweepingItemComparator(this));
    }



}
