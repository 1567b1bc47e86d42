/*
 * Builds a temporary data folder for one city, alderby, with three departments and three news
 * items. It serves the folder through ApiServer for the whole class and drives BasicListActivity
 * screens opened from the city's root menu. Each test checks the default row order, then narrows
 * the rows by search text or the filter dialog and re-sorts them through the order popup.
 * Filtering and searching take effect only after the main-looper clock moves on. The last row left
 * must then open a detail screen that shows its title.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities.NewsDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority.MunicipalAuthoritySectionDetailActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The basic list (municipal departments, news): search, the filter dialog, sort and a row opening
 * its detail, on one city of our own.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicListActivityTest {

    /**
     * Started once in serve and shared by both tests.
     */
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // A fresh temporary directory per run, filled by AppDriver.put under a folder per city,
        // with global for the city list.
        File data = Files.createTempDirectory("lists").toFile();
        AppDriver.put(data, "global", "/v1/cities.json", "{\"itm\": [{\"igc\": \"alderby\", \"tit\": \"Alderby\", \"sub\": \"River town\","
                + " \"geo\": [14.8, 49.9], \"lng\": [\"en\"], \"mod\": [\"News\"]}]}");
        AppDriver.put(data, "alderby", "/v1/menu/root.json", AppDriver.items(AppDriver.menuItem("Departments", "view", "MunicipalAuthorityDepartments"),
                AppDriver.menuItem("News", "view", "News")));
        // Each department gets one agenda, and the agenda order (Accounts, Permits, Zoning)
        // differs from the title order. That difference lets the sort check tell the two orders
        // apart.
        AppDriver.put(data, "alderby", "/v1/munauth/departments/root.json", "{\"itm\": [" + department("d1", "Finance", "Accounts") + ","
                + department("d2", "Building office", "Permits") + "," + department("d3", "Archive", "Zoning") + "]}");
        AppDriver.put(data, "alderby", "/v1/pubservices/agendas.json", "{\"itm\": [{\"tit\": \"Accounts\"}, {\"tit\": \"Permits\"}, {\"tit\": \"Zoning\"}]}");
        // Floors the current time to a whole number of days since the epoch, then adds half a day.
        // For example, 1000.8 days becomes 1000 + 0.5, midday GMT of the current day. The three
        // news items then sit 0, 40 and 50 days back from that midday.
        long noon = System.currentTimeMillis() / DAY * DAY + DAY / 2;
        AppDriver.put(data, "alderby", "/v1/news.json", "{\"itm\": [" + news("n1", "Bus line 7", "Transport", noon) + ","
                + news("n2", "River clean-up", "Community", noon - 40 * DAY) + "," + news("n3", "Market hall", "Transport", noon - 50 * DAY) + "]}");
        AppDriver.put(data, "alderby", "/v1/news/categories.json", "{\"itm\": [{\"tit\": \"Transport\"}, {\"tit\": \"Community\"}]}");
        server = AppDriver.startServer(data);
    }

    private static String department(String id, String title, String agenda) {
        // Each department has the same location, an empty office-hours string and a description
        // made from its title.
        return "{\"id\": \"" + id + "\", \"tit\": \"" + title + "\", \"dsc\": \"" + title + " of the town\", \"geo\": [14.8, 49.9], \"ofh\": \"\","
                + " \"loc\": \"Town hall\", \"age\": [\"" + agenda + "\"]}";
    }

    /**
     * One day in milliseconds, 86,400,000. The L makes DAY a long, so products such as 50 * DAY
     * are computed in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private static String news(String id, String title, String category, long time) {
        // The release time is given in milliseconds with the GMT zone.
        return "{\"id\": \"" + id + "\", \"tit\": \"" + title + "\", \"dsc\": \"" + title + " news\", \"cat\": [\"" + category
                + "\"], \"rls\": {\"tzn\": \"GMT\", \"tme\": " + time + "}}";
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Opens a list from Alderby's root menu. */
    private static BasicListActivity openList(String title) {
        AppDriver.network(true);
        // The cast fails at once if the menu item opens any screen other than a BasicListActivity.
        return (BasicListActivity) AppDriver.open(AppDriver.rootMenu("alderby", false), title);
    }

    /** The titles of the list's rows, in order. */
    private static List<String> titles(Activity screen) {
        // Reads each row's poi_title view from the list with id activity_basic_list_list.
        return AppDriver.titles(screen.findViewById(R.id.activity_basic_list_list), R.id.poi_title);
    }

    /** Picks a sort order from the order button's list. */
    private static void sort(Activity screen, String order) {
        // The order popup hangs off the view with id activity_menu_actionbar_filter_panel. The
        // order is then picked by its visible text.
        screen.findViewById(R.id.activity_menu_actionbar_filter_panel).performClick();
        assertTrue(AppDriver.tapIn(AppDriver.popup(), order));
    }

    @Test
    public void filteredListSortsAsTheWholeOneAndItsRowsOpenTheirDetail() {
        BasicListActivity list = openList("Departments");
        assertEquals(Arrays.asList("Archive", "Building office", "Finance"), titles(list));

        list.findViewById(R.id.activity_menu_actionbar_btn_search).performClick();
        ((EditText) list.findViewById(R.id.activity_menu_actionbar_search_input)).setText("in");
        // The typed text filters only after the clock moves on, hence the 1.5 seconds of idling
        // before the rows are read.
        idle(1500);
        // Building office and Finance contain "in"; Archive does not.
        assertEquals(Arrays.asList("Building office", "Finance"), titles(list));

        sort(list, "Agenda");
        // Sorting by agenda puts Accounts (Finance) before Permits (Building office). The two
        // remaining rows keep the search filter.
        assertEquals(Arrays.asList("Finance", "Building office"), titles(list));

        Activity detail = AppDriver.open(list, "Building office");
        assertTrue(detail instanceof MunicipalAuthoritySectionDetailActivity);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("Building office"));
    }

    /**
     * Opens the filter dialog, unchecks an option or picks a date preset, then taps OK; the list
     * filters a second after.
     */
    private static void filter(Activity screen, String uncheck, int datePreset) {
        screen.findViewById(R.id.activity_menu_actionbar_btn_filter).performClick();
        // Runs the posted work so the dialog exists before getLatestDialog reads it.
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A non-null text unchecks that option. Otherwise the date spinner is set to the given
        // index.
        if (uncheck != null)
            assertTrue(AppDriver.tapIn(dialog.getWindow().getDecorView(), uncheck));
        else
            ((Spinner) dialog.findViewById(R.id.date_spinner)).setSelection(datePreset);
        // Lets the work posted by the selection or tap run before OK is tapped.
        idle(0);
        assertTrue(AppDriver.tapIn(dialog.getWindow().getDecorView(), "OK"));
        idle(1500);
    }

    /** Runs the screen's own work on the main thread, moving its clock on. */
    private static void idle(long millis) {
        // With 0, only tasks already due run; larger values also run delayed tasks that fall
        // within the step.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void newsListSortsFiltersByCategoryAndDateAndOpensANews() {
        BasicListActivity list = openList("News");
        // Newest first by release time, matching the times set up in serve.
        assertEquals(Arrays.asList("Bus line 7", "River clean-up", "Market hall"), titles(list));

        sort(list, "Alphabetical");
        assertEquals(Arrays.asList("Bus line 7", "Market hall", "River clean-up"), titles(list));
        // Unchecking Community drops River clean-up and keeps the alphabetical order.
        filter(list, "Community", 0);
        assertEquals(Arrays.asList("Bus line 7", "Market hall"), titles(list));
        filter(list, null, 1);
        // Date preset 1 keeps today's item and drops Market hall, which lies 50 days back.
        assertEquals(Arrays.asList("Bus line 7"), titles(list));
        // the filter button again while its dialog shows closes the dialog and keeps the list
        list.findViewById(R.id.activity_menu_actionbar_btn_filter).performClick();
        idle(0);
        list.findViewById(R.id.activity_menu_actionbar_btn_filter).performClick();
        // The second click closes the dialog without applying anything, so the single row stays.
        idle(1500);
        assertEquals(Arrays.asList("Bus line 7"), titles(list));

        Activity detail = AppDriver.open(list, "Bus line 7");
        assertTrue(detail instanceof NewsDetailActivity);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("Bus line 7"));
    }
}
