/*
 * Activity for a street's waste collection timetable. It reads the city and street from the intent
 * and binds the picker layout's views. When a city is present it starts SpinnerLoader while the
 * content stays hidden. loadData starts RootMenuLoader, and sortItems orders items with
 * ItemNameComparator. setupYearPicker fills the year spinner with ten years around the current
 * one, builds the week list through populateSchedule, and only then attaches
 * WasteCollectionSelectListener.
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
import cz.evrizo.mobile.smartcity.android.init.services.ServiceTimetable;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartTable;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public class WasteCollectionShower extends BaseActivity {

    public static String TAG = WasteCollectionShower.class.getSimpleName();

    ScrollView content;
    LinearLayout detailLayout;
    SmartTable table;
    TextContent companyContent;
    ContactBar contacts;
    TextView titleView;
    ImageButton previousButton, nextButton;
    Spinner scheduleSpinner, yearSpinner;

    String street;
    ServiceTimetable collectionInfo;
    List items;

    Calendar today;
    String[] years;
    ArrayList dateRanges;

    Spinner pickerSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        currentCity = (CityItem) getIntent().getSerializableExtra("city");
        street = (String) getIntent().getSerializableExtra("street");

        setContentView(R.layout.activity_waste_collection_picker);

        content = (ScrollView) findViewById(R.id.sc_content);
        content.setVisibility(View.INVISIBLE);

        // today is captured once; the year list and the week that contains today are both computed
        // from this instant.
        today = Calendar.getInstance();

        table = (SmartTable) findViewById(R.id.awcp_table);
        companyContent = (TextContent) findViewById(R.id.awcp_company);
        contacts = (ContactBar) findViewById(R.id.awcp_contacts);
        titleView = (TextView)findViewById(R.id.activity_menu_actionbar_title);
        previousButton = (ImageButton) findViewById(R.id.awcp_previous);
        nextButton = (ImageButton) findViewById(R.id.awcp_next);
        detailLayout = (LinearLayout) findViewById(R.id.awcp_ll_detail);

        if (currentCity != null) {
            SpinnerLoader task = new SpinnerLoader(this,this);
            task.start();
        }
    }

    final void loadData(){
        RootMenuLoader task = new RootMenuLoader(this, this);
        task.start();
    }

    final void populateSchedule(int year, int month, int day) {

        // Builds one label per week of the current year, each week ending on Sunday
        dateRanges = new ArrayList();
        // act holds the first day of the week being built and scroll advances one day per pass;
        // both start from 1 January of today's year.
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
            // Past the last day of the year, the lenient calendar rolls scroll into January of the
            // next year, which ends the loop.
            scroll.set(Calendar.DAY_OF_YEAR, scroll.get(Calendar.DAY_OF_YEAR) + 1);
            // This test comes before the Sunday check, so a Sunday counts toward the week it ends;
            // if the first Sunday was 4 January and today is 9 January, caret becomes 2.
            if (scroll.get(Calendar.YEAR) == today.get(Calendar.YEAR) && scroll.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                caret = week;
            }
            if (scroll.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                // Calendar months count from zero, hence the +1; week 2, running from 5 January to
                // Sunday 11 January, reads "2 (5.1 - 11.1.)".
                dateRanges.add(week + " (" + act.get(Calendar.DAY_OF_MONTH) + "." + (act.get(Calendar.MONTH) + 1) + " - " + scroll.get(Calendar.DAY_OF_MONTH) + "." + (scroll.get(Calendar.MONTH) + 1) + ".)");
                week++;
                act.setTime(scroll.getTime());
                // Day of month plus one can overflow and roll forward, so in a common year Sunday
                // 28 February starts the next week on 1 March.
                act.set(Calendar.DAY_OF_MONTH, scroll.get(Calendar.DAY_OF_MONTH) + 1);
            }
        }
        // The final week is closed with the fixed end "31.12.", unless 31 December is a Sunday and
        // the loop has already closed it.
        if (act.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            dateRanges.add(week + " (" + act.get(Calendar.DAY_OF_MONTH) + "." + (act.get(Calendar.MONTH) + 1) + " - 31.12.)");
        }
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.spinner_layout_big, dateRanges);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scheduleSpinner.setAdapter(spinnerArrayAdapter);
        // Converts the 1-based week number to the 0-based spinner position.
        scheduleSpinner.setSelection(caret-1);
    }

    final void setupYearPicker() {

        years = new String[10];
        int year = today.get(Calendar.YEAR);
        // The index is i - year + 5, so year - 5 lands at 0 and year + 4 at 9, and position 5 is
        // the current year.
        for (int i = year - 5; i < year + 5; i++) {
            years[i - year + 5] = i + "";
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_layout_big, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(adapter);
        yearSpinner.setSelection(5);

        populateSchedule(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));

        yearSpinner.setOnItemSelectedListener(new WasteCollectionSelectListener(this));

    }

    final void sortItems(){
        // Sorts items in place, so items must be set before this call, since Collections.sort on a
        // null list throws.
        Collections.sort(items, new ItemNameComparator(this));
    }
}
