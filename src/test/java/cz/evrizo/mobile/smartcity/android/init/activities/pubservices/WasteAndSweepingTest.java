/*
 * Drives the waste-collection and street-sweeping schedules through the services menu for two
 * cities. One city only has a basic info page per service; the other has streets whose weekly
 * schedules the user pages through. Before the tests, the local server gets all 54 week files for
 * each visited service, street and year, and each file names itself in its text, so a test can
 * tell from the shown line exactly which file was loaded. Screens are reached with open(), changed
 * with pick() and press(), which both settle before returning, and read with shown() and
 * highlighted(). YEAR is read from the clock once, so every week and year expectation follows the
 * year the tests run in.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

import java.io.File;
import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WasteAndSweepingTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @BeforeClass
    public static void serve() throws Exception {
        File d = data.getRoot();
        server = AppDriver.startServer(d);
        AppDriver.put(d, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"alderby\",\"tit\":\"Alderby\",\"sub\":\"\",\"geo\":[14.8,49.9],\"lng\":[\"en\"]},"
                + "{\"igc\":\"brookton\",\"tit\":\"Brookton\",\"sub\":\"\",\"geo\":[16.2,49.4],\"lng\":[\"en\"]}]}");
        AppDriver.put(d, "global", "/v1/menu/root.json", AppDriver.items(AppDriver.menuItem("City services", "menu", "services")));
        AppDriver.put(d, "global", "/v1/menu/services.json", AppDriver.items(AppDriver.menuItem("Waste collection", "view", "WasteCollectionSchedule"),
                AppDriver.menuItem("Street sweeping", "view", "StreetSweepingSchedule")));
        AppDriver.put(d, "global", "/v1/wasteCollection/wasteTypes.json", "{\"itm\":[{\"tit\":\"Mixed waste\"}]}");
        String streets = "{\"itm\":[{\"id\":\"s1\",\"tit\":\"Mill Lane\",\"geo\":[14.8,49.9]},{\"id\":\"s2\",\"tit\":\"Abbey Road\",\"geo\":[14.8,49.9]}]}";
        AppDriver.put(d, "alderby", "/v1/wasteCollection/streets.json", streets);
        AppDriver.put(d, "alderby", "/v1/streetSweeping/streets.json", streets);
        // the weeks of the years that the tests visit: service, street, year from this one
        for (String visited : new String[] { "wasteCollection s1 -1", "wasteCollection s1 0", "streetSweeping s1 0", "streetSweeping s1 1",
                "streetSweeping s2 0", "streetSweeping s2 1" }) {
            String[] v = visited.split(" ");
            // The offset is -1 for the year before, reached when previous leaves this year's first
            // week, and 1 for the year after, reached by next or the year spinner.
            int year = YEAR + Integer.parseInt(v[2]);
            // Weeks 0 to 53 are written so any week index the spinner lands on has a file. spr
            // reads as service, street and year/week, which shown() returns. sch has one day whose
            // second flag is set, the cell that highlighted() reports as "Mo 1".
            for (int week = 0; week < 54; week++)
                AppDriver.put(d, "alderby", "/v1/" + v[0] + "/streets/" + v[1] + "/" + year + "/" + week + ".json",
                        "{\"id\":\"" + v[1] + "\",\"spr\":\"" + v[0] + " " + v[1] + " " + year + "/" + week + "\",\"sch\":[[false,true]]}");
        }
        // Brookton gets no street lists, only a basic info record per service, whose link the info
        // check expects to load in the app's web view with an http prefix added.
        for (String service : new String[] { "wastecollectionbasicinfo", "streetsweepingbasicinfo" })
            AppDriver.put(d, "brookton", "/v1/" + service + ".json", "{\"id\":\"i1\",\"tit\":\"About " + service + "\",\"dsc\":\"Every week.\",\"lnk\":\"brookton.example/" + service + "\"}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void online() {
        AppDriver.network(true);
    }

    /** The screen that the city's services menu opens for the entry. */
    static Activity open(String city, String entry) {
        Activity services = AppDriver.open(AppDriver.rootMenu(city, false), "City services");
        // the entry first loads its data, which then picks the screen: tap (settling), then follow
        AppDriver.tap(services, entry);
        return AppDriver.follow(services);
    }

    static void pick(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        AppDriver.settle();
    }

    static void press(Activity screen, int button) {
        screen.findViewById(button).performClick();
        AppDriver.settle();
    }

    static Spinner spinner(Activity screen, int id) {
        return (Spinner) screen.findViewById(id);
    }

    /** What the schedule shows: the week's company line, which the data names by street, year and week. */
    static String shown(Activity screen) {
        return ((TextContent) screen.findViewById(R.id.awcp_company)).getContentText();
    }

    /** The highlighted cells of the schedule's table, each as its day and hour. */
    static String highlighted(Activity screen) {
        // The table's first child holds the rows. Row 0 and column 0 are headers, so the loops
        // start at 1 and name a highlighted cell by its row's first cell and its column's first
        // cell. The results are joined with no separator, so one cell gives "Mo 1" and two would
        // run together.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.awcp_table)).getChildAt(0);
        String out = "";
        for (int r = 1; r < rows.getChildCount(); r++)
            for (int c = 1; c < ((ViewGroup) rows.getChildAt(r)).getChildCount(); c++)
                if (cell(rows, c, r).getBackground() != null)
                    out += cell(rows, 0, r).getText() + " " + cell(rows, c, 0).getText();
        return out;
    }

    static TextView cell(ViewGroup rows, int column, int row) {
        // Each table cell is a container whose first child is the text view.
        return (TextView) ((ViewGroup) ((ViewGroup) rows.getChildAt(row)).getChildAt(column)).getChildAt(0);
    }

    static void basicInfoOpensItsCalendarInTheApp(Activity info, String service) {
        // The calendar link must open inside this screen's web view; no other activity may be
        // started for it.
        assertTrue(AppDriver.texts(info).contains("Every week."));
        AppDriver.tap(info, "Calendar on the web");
        WebView web = info.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://brookton.example/" + service, shadowOf(web).getLastLoadedUrl());
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void wasteCollectionInfoStreetsAndAStreetsWeeksAcrossTheYearsEnd() {
        basicInfoOpensItsCalendarInTheApp(open("brookton", "Waste collection"), "wastecollectionbasicinfo");

        Activity streets = open("alderby", "Waste collection");
        assertTrue(AppDriver.texts(streets).containsAll(java.util.Arrays.asList("Abbey Road", "Mill Lane")));
        Activity schedule = AppDriver.open(streets, "Mill Lane");
        // The schedule opens on a week the app chooses, so the expectation reads that week back
        // from the spinner instead of fixing a number.
        int week = spinner(schedule, R.id.awcp_spinner_week).getSelectedItemPosition();
        assertEquals("wasteCollection s1 " + YEAR + "/" + week, shown(schedule));
        assertTrue(AppDriver.texts(schedule).contains("Mill Lane"));
        assertEquals("Mo 1", highlighted(schedule));

        pick(schedule, R.id.awcp_spinner_week, 0);
        assertEquals("wasteCollection s1 " + YEAR + "/0", shown(schedule));
        // From week 0, previous wraps into the year before and selects its last week, whose label
        // ends on 31 December; the file loaded is that year's last index, which is why the year
        // before is served for Mill Lane.
        press(schedule, R.id.awcp_previous);
        Spinner weeks = spinner(schedule, R.id.awcp_spinner_week);
        int last = weeks.getCount() - 1;
        assertEquals(String.valueOf(YEAR - 1), spinner(schedule, R.id.awcp_spinner_year).getSelectedItem());
        assertEquals(last, weeks.getSelectedItemPosition());
        assertTrue(weeks.getSelectedItem().toString().endsWith(" - 31.12.)"));
        assertEquals("wasteCollection s1 " + (YEAR - 1) + "/" + last, shown(schedule));
        // Next from there wraps forward again to this year's week 0.
        press(schedule, R.id.awcp_next);
        assertEquals(String.valueOf(YEAR), spinner(schedule, R.id.awcp_spinner_year).getSelectedItem());
        assertTrue(weeks.getSelectedItem().toString().startsWith("1 (1.1 - "));
        assertEquals("wasteCollection s1 " + YEAR + "/0", shown(schedule));
    }

    @Test
    public void streetSweepingInfoAndAStreetsScheduleWithItsPickers() {
        basicInfoOpensItsCalendarInTheApp(open("brookton", "Street sweeping"), "streetsweepingbasicinfo");

        Activity streets = open("alderby", "Street sweeping");
        Activity schedule = AppDriver.open(streets, "Mill Lane");
        int week = spinner(schedule, R.id.awcp_spinner_week).getSelectedItemPosition();
        assertEquals("streetSweeping s1 " + YEAR + "/" + week, shown(schedule));
        assertEquals("Mo 1", highlighted(schedule));

        // Position 0 of the street spinner is Abbey Road (s2), although the street file lists Mill
        // Lane first; the selected week stays as it was.
        pick(schedule, R.id.awcp_spinner_street, 0);
        assertEquals("streetSweeping s2 " + YEAR + "/" + week, shown(schedule));
        assertTrue(AppDriver.texts(schedule).contains("Abbey Road"));
        // Inside the year, next and previous move the week index by one each way, here 10 to 11
        // and back.
        pick(schedule, R.id.awcp_spinner_week, 10);
        assertEquals("streetSweeping s2 " + YEAR + "/10", shown(schedule));
        press(schedule, R.id.awcp_next);
        assertEquals("streetSweeping s2 " + YEAR + "/11", shown(schedule));
        press(schedule, R.id.awcp_previous);
        assertEquals("streetSweeping s2 " + YEAR + "/10", shown(schedule));
        // Position 6 of the year spinner is this year plus one, as the next line checks; the week
        // then shown is whatever the spinner keeps selected.
        pick(schedule, R.id.awcp_spinner_year, 6);
        assertEquals(String.valueOf(YEAR + 1), spinner(schedule, R.id.awcp_spinner_year).getSelectedItem());
        assertEquals("streetSweeping s2 " + (YEAR + 1) + "/" + spinner(schedule, R.id.awcp_spinner_week).getSelectedItemPosition(), shown(schedule));
    }

    /** Next from a year's last week goes to the first week of the next year, and previous back. */
    @Test
    public void weekButtonsWrapIntoTheNeighbouringYear() {
        Activity streets = open("alderby", "Street sweeping");
        Activity schedule = AppDriver.open(streets, "Mill Lane");
        Spinner weeks = spinner(schedule, R.id.awcp_spinner_week), years = spinner(schedule, R.id.awcp_spinner_year);
        // The last index comes from the spinner's count, so the test holds for a year of any week
        // count.
        int last = weeks.getCount() - 1;
        pick(schedule, R.id.awcp_spinner_week, last);
        assertTrue(weeks.getSelectedItem().toString().endsWith(" - 31.12.)"));

        // Next from the last week goes to week 0 of the following year, and previous returns to
        // the same last index, so sweeping files for Mill Lane are served for both years.
        press(schedule, R.id.awcp_next);
        assertEquals(String.valueOf(YEAR + 1), years.getSelectedItem());
        assertEquals(0, weeks.getSelectedItemPosition());
        assertTrue(weeks.getSelectedItem().toString().startsWith("1 (1.1 - "));
        assertEquals("streetSweeping s1 " + (YEAR + 1) + "/0", shown(schedule));

        press(schedule, R.id.awcp_previous);
        assertEquals(String.valueOf(YEAR), years.getSelectedItem());
        assertEquals(last, weeks.getSelectedItemPosition());
        assertEquals("streetSweeping s1 " + YEAR + "/" + last, shown(schedule));
    }
}
