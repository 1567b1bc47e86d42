/*
 * Drives the city picker under Robolectric against a local API server that serves one cities.json
 * with three cities. Želvín and Alderby lie under 2 km apart near longitude 14.8, and Brookton
 * lies far east at 20.5. Each test starts a fresh picker through open, which switches the network
 * on and builds the intent with CityIntentFactory. Results are read through titles, shownMarkers
 * and openedCity, and openedCity requires the next activity to be the splash screen and returns
 * the title of the CityItem in its "city" extra. The Back test changes a system property, the
 * security manager and the application's items, and restores the first two in finally blocks so
 * later tests see the usual host and exit behaviour.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import apiserver.ApiServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.activities.CitySplashScreenActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * City selection: the A–Z, Nearest and Map tabs, the search, the settings button and Back, on
 * three cities of our own (two of them close together, one far away).
 */
@RunWith(RobolectricTestRunner.class)
public class CitySelectionActivityTest {

    /**
     * Shared by every test; started in serve and stopped in stop.
     */
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        File data = Files.createTempDirectory("cities").toFile();
        // The cities are listed out of alphabetical order (Ž, B, A), so the A–Z assertion shows
        // that the screen sorts them itself.
        AppDriver.put(data, "global", "/v1/cities.json", "{\"itm\": ["
                + city("zelvin", "Želvín", "Turtle town", 14.82, 49.91, "\"cs\", \"en\"") + ","
                + city("brookton", "Brookton", "Market town", 20.50, 49.40, "\"en\"") + ","
                + city("alderby", "Alderby", "River town", 14.80, 49.90, "\"en\", \"de\", \"cs\"") + "]}");
        server = AppDriver.startServer(data);
    }

    /**
     * Each city gets the single module News; languages is pasted raw into the JSON array, so it
     * must already hold quotes and commas.
     */
    private static String city(String id, String title, String subtitle, double lng, double lat, String languages) {
        return "{\"igc\": \"" + id + "\", \"tit\": \"" + title + "\", \"sub\": \"" + subtitle + "\", \"geo\": [" + lng + ", " + lat
                + "], \"lng\": [" + languages + "], \"mod\": [\"News\"]}";
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static CitySelectionActivity open() {
        // The network is switched on here because the class has no @Before method and every test
        // begins by calling open.
        AppDriver.network(true);
        return AppDriver.start(CitySelectionActivity.class, CityIntentFactory.createCitySelectionIntent(RuntimeEnvironment.getApplication()));
    }

    /** The titles of the shown list's rows, in order. */
    private static List<String> titles(Activity screen) {
        return AppDriver.titles(screen.findViewById(android.R.id.list), R.id.city_title);
    }

    private static String openedCity(Activity screen) {
        Activity next = AppDriver.follow(screen);
        // Fails the test with a clear assertion when a tap led anywhere but the splash screen,
        // before the cast below could throw.
        assertTrue(next instanceof CitySplashScreenActivity);
        // The chosen city travels as a serialized CityItem under the key "city"; its title tells
        // which row was opened.
        return ((CityItem) next.getIntent().getSerializableExtra("city")).title;
    }

    @Test
    public void azTabListsCitiesByNameWithSubtitleAndLanguageFlags() {
        CitySelectionActivity screen = open();
        // The picker opens on the Nearest tab, as the next test's unsorted order shows, so A–Z is
        // chosen explicitly.
        AppDriver.tap(screen, "A–Z");

        assertEquals(Arrays.asList("Alderby", "Brookton", "Želvín"), titles(screen));
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // Adapter positions run one ahead of the titles list: position 1 is Alderby (subtitle
        // River town, three language flags) and position 2 is Brookton (one flag).
        View alderby = list.getAdapter().getView(1, null, list);
        assertEquals("River town", AppDriver.texts(alderby).get(1));
        assertEquals(3, ((ViewGroup) alderby.findViewById(R.id.flags_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) list.getAdapter().getView(2, null, list).findViewById(R.id.flags_layout)).getChildCount());

        AppDriver.tap(screen, "Želvín");
        assertEquals("Želvín", openedCity(screen));
    }

    @Test
    public void nearestTabOrdersByDistanceFromThePosition() {
        // From latitude 49.45, longitude 20.40, Brookton at 49.40, 20.50 lies about 5.6 km south
        // and 7.2 km east, which is about 9 km. The other two are over 400 km away, and Želvín,
        // slightly east of Alderby, comes before it.
        AppDriver.position(49.45, 20.40);
        CitySelectionActivity screen = open();

        assertEquals(Arrays.asList("Brookton", "Želvín", "Alderby"), titles(screen));
        List<String> texts = AppDriver.texts(screen);
        // Each row's texts are title, subtitle, then distance, so the distance sits two places
        // after the title.
        assertEquals("9 km", texts.get(texts.indexOf("Brookton") + 2));
        assertEquals("407 km", texts.get(texts.indexOf("Alderby") + 2));
    }

    /** The map's shown markers, by title. */
    private static Map<String, Marker> shownMarkers(GoogleMap map) {
        // A TreeMap keys markers by full title in sorted order, so the key set prints in a fixed
        // order; if two visible markers shared a title, only the last would be kept.
        Map<String, Marker> out = new TreeMap<String, Marker>();
        for (Marker marker : map.getMarkers())
            if (marker.isVisible())
                out.put(marker.getTitle(), marker);
        return out;
    }

    @Test
    public void mapTabShowsCitiesAndOpensThemFromInfoWindowAndClusterList() {
        CitySelectionActivity screen = open();
        AppDriver.tap(screen, "Map");
        GoogleMap map = AppDriver.map(screen);

        // The map holds three markers in all, while only two titles are visible below, one of them
        // the cluster of the two nearby cities.
        assertEquals(3, map.getMarkers().size());
        Map<String, Marker> shown = shownMarkers(map);
        assertEquals("[Brookton, 0 m, More objects (2), 0 m]", shown.keySet().toString());
        assertTrue(map.clickMarker(shown.get("Brookton, 0 m")));
        assertTrue(map.clickInfoWindow());
        AppDriver.settle();
        assertEquals("Brookton", openedCity(screen));

        // The cluster's info window opens a popup listing its cities rather than a city itself;
        // tapping a row there opens that city.
        assertTrue(map.clickMarker(shown.get("More objects (2), 0 m")));
        assertTrue(map.clickInfoWindow());
        AppDriver.settle();
        View cluster = AppDriver.popup();
        assertTrue(AppDriver.texts(cluster).containsAll(Arrays.asList("Alderby", "Želvín")));
        assertTrue(AppDriver.tapIn(cluster, "Alderby"));
        assertEquals("Alderby", openedCity(screen));
    }

    @Test
    public void searchFiltersTheShownTabIgnoringCaseAndAccents() {
        CitySelectionActivity screen = open();
        screen.findViewById(R.id.activity_menu_actionbar_btn_search).performClick();
        EditText search = (EditText) screen.findViewById(R.id.activity_menu_actionbar_search_input);
        // "zELVIN" matches Želvín, so both letter case and the accents on Ž and í are ignored.
        search.setText("zELVIN");
        assertEquals(Arrays.asList("Želvín"), titles(screen));

        // Clearing the query brings back all three rows.
        search.setText("");
        assertEquals(3, titles(screen).size());
    }

    @Test
    public void settingsButtonOpensTheAppSettingsOnly() {
        CitySelectionActivity screen = open();
        // On this screen the filter button's id serves as the settings button; what it opens lists
        // only app-level entries, with no city section.
        Activity settings = AppDriver.open(screen, R.id.activity_menu_actionbar_btn_filter);
        assertTrue(settings instanceof CitySettingsActivity);
        assertEquals(Arrays.asList("Settings", "Application", "Application language", "English", "Help", "About"), AppDriver.texts(settings));
    }

    @Test
    public void backLeavesTheAppButNotWhileACityDownloadRuns() throws Exception {
        // Walks from picker to splash to root menu to settings to Offline data to start a city
        // download. Touching the splash screen moves on to the root menu.
        CitySelectionActivity selection = open();
        AppDriver.tap(selection, "Alderby");
        Activity splash = AppDriver.follow(selection);
        splash.onTouchEvent(null);
        Activity root = AppDriver.follow(splash);
        Activity settings = AppDriver.settings(root);
        AppDriver.tap(settings, "Offline data");
        Activity data = AppDriver.follow(settings);
        data.findViewById(R.id.online_offline).performClick();

        // A server that takes the connection and never answers keeps the download running.
        String host = System.getProperty("smartcity.api.host");
        // The old host is saved so finally can put it back, and System.setProperty throws
        // NullPointerException if it was unset. Port 0 picks a free loopback port, and with no
        // accept call the socket only queues connections and never replies.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("smartcity.api.host", "127.0.0.1:" + silent.getLocalPort());
        try {
            AppDriver.tap(data, "Download");
            // not on Wi-Fi: the app asks first
            AppDriver.tapIn(AppDriver.dialog(), "Download");
            // Back on the picker while the download runs shows the app_close_download_error toast
            // and leaves the picker open.
            selection.onBackPressed();
            assertEquals(selection.getString(R.string.app_close_download_error), ShadowToast.getTextOfLatestToast());
            assertFalse(selection.isFinishing());
        } finally {
            // The host is restored and the socket closed before waiting, so the stuck download can
            // end.
            System.setProperty("smartcity.api.host", host);
            silent.close();
        }
        // Waits up to 500 rounds of 20 ms, about 10 s, for the application's items to empty,
        // stopping early once they do, so the next Back is not refused again for a running
        // download.
        for (int i = 0; i < 500 && !((SmartCity) RuntimeEnvironment.getApplication()).items.isEmpty(); i++)
            Thread.sleep(20);

        // Back on city selection ends the process; the JVM is kept alive by refusing the exit.
        System.setSecurityManager(new SecurityManager() {
            // Granting every permission lets the test run and later remove this manager; only exit
            // is refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The exception carries the exit status to the catch below, which expects status
                // 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // a picker above another one: the one below is to close too
            shadowOf(selection).setIsTaskRoot(false);
            // With the picker no longer task root, Back has to end the process; reaching fail
            // means no exit was tried.
            selection.onBackPressed();
            fail("Back did not end the app");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Allowed because checkPermission grants everything; this brings back normal exit
            // handling for later tests.
            System.setSecurityManager(null);
        }
        assertTrue(selection.isFinishing());
        // the picker below closes as it is created again; the next start shows the picker
        assertTrue(open().isFinishing());
        // The second start does not finish, so the closing applies to a single re-creation only.
        assertFalse(open().isFinishing());
    }

    /**
     * The search match, case- and accent-free on both sides: an accented capital in the query, an
     * accented query against a plain title, a match inside a word, no match, and the Map tab.
     */
    @Test
    public void searchMatchIsCaseAndAccentFreeOnBothSides() {
        CitySelectionActivity screen = open();
        screen.findViewById(R.id.activity_menu_actionbar_btn_search).performClick();
        EditText search = (EditText) screen.findViewById(R.id.activity_menu_actionbar_search_input);
        // Each row is a query followed by the titles it should leave; {"Ěx"} has no titles, so an
        // empty list is expected.
        String[][] cases = {{"ŽEL", "Želvín"}, {"bróök", "Brookton"}, {"LDERB", "Alderby"}, {"Ěx"}};
        for (String[] match : cases) {
            search.setText(match[0]);
            // match[0] is the assertion message, naming the query that failed.
            assertEquals(match[0], Arrays.asList(match).subList(1, match.length), titles(screen));
        }

        // The search is cleared before switching to Map; the query typed there then hides every
        // marker that doesn't match, the cluster included.
        search.setText("");
        AppDriver.tap(screen, "Map");
        search.setText("brook");
        AppDriver.settle();
        assertEquals("[Brookton, 0 m]", shownMarkers(AppDriver.map(screen)).keySet().toString());
    }
}
