/*
 * Tests the POI list screen for sights, restaurants and events in the one city Pinecrest, served
 * from a temporary directory. serve writes a three-entry root menu, three sights at growing
 * distances east of the device, three restaurants with categories and facilities, and five events
 * placed at the edges of 10 July 2030, Europe/Berlin time. Before each test the device sits at
 * latitude 50.0, longitude 14.0 with the network on, and open goes through the root menu and taps
 * an entry. rows keeps only known item titles from the screen's texts so list order can be
 * compared, markers gives visible marker titles with their distance, and search types a query and
 * waits for it.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import static cz.evrizo.mobile.smartcity.android.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import apiserver.ApiServer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.travelling.MonumentDetailActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** POI lists (PoISelectionActivity) opened from a city's menu: list, map, sort, filter, search, sub-lists. */
@RunWith(RobolectricTestRunner.class)
public class PoISelectionActivityTest {

    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        File data = Files.createTempDirectory("poi").toFile();
        put(data, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"pinecrest\",\"tit\":\"Pinecrest\",\"sub\":\"\",\"geo\":[14.0,50.0],\"lng\":[\"en\"]}]}");
        // The first argument of each menuItem is the label that open taps: Sights, Events or
        // Eating.
        put(data, "pinecrest", "/v1/menu/root.json", items(menuItem("Sights", "view", "MonumentsInCity"),
                menuItem("Events", "view", "Events"), menuItem("Eating", "view", "EatingOut")));
        // east of the device at 72 m, 143 m and 1.4 km
        put(data, "pinecrest", "/v1/attractions/city.json", "{\"itm\":["
                + "{\"id\":\"s1\",\"tit\":\"Zebra tower\",\"sub\":\"Tall tower\",\"cat\":[\"Museum\"],\"geo\":[14.001,50.0]},"
                + "{\"id\":\"s2\",\"tit\":\"Mill house\",\"sub\":\"Old mill\",\"cat\":[\"Tower\"],\"geo\":[14.002,50.0]},"
                + "{\"id\":\"s3\",\"tit\":\"\u00c1lamo chapel\",\"sub\":\"Small chapel\",\"cat\":[\"Church\"],\"geo\":[14.02,50.0]}]}");
        // Each sight's cat doesn't follow its title: Álamo chapel is Church, Zebra tower is Museum
        // and Mill house is Tower, so the Category sort orders by category, not by name.
        put(data, "pinecrest", "/v1/attractions/categories.json", "{\"itm\":[{\"tit\":\"Church\"},{\"tit\":\"Museum\"},{\"tit\":\"Tower\"}]}");
        // Only s3 has a detail file, as Álamo chapel is the one sight whose detail the tests open
        // by title.
        put(data, "pinecrest", "/v1/attractions/s3.json", "{\"id\":\"s3\",\"tit\":\"\u00c1lamo chapel\",\"sub\":\"Small chapel\","
                + "\"geo\":[14.02,50.0],\"dsc\":\"A chapel\",\"loc\":\"\",\"adm\":\"\",\"opn\":\"\"}");
        // Copper Kettle is a Restaurant with Garden, Brook Cafe a Cafe with Wi-Fi, and Oak Bistro
        // a Restaurant with Wi-Fi; the filter test depends on these pairs.
        put(data, "pinecrest", "/v1/restaurants.json", "{\"itm\":["
                + "{\"id\":\"r1\",\"tit\":\"Copper Kettle\",\"cat\":[\"Restaurant\"],\"fac\":[\"Garden\"]},"
                + "{\"id\":\"r2\",\"tit\":\"Brook Cafe\",\"cat\":[\"Cafe\"],\"fac\":[\"Wi-Fi\"]},"
                + "{\"id\":\"r3\",\"tit\":\"Oak Bistro\",\"cat\":[\"Restaurant\"],\"fac\":[\"Wi-Fi\"]}]}");
        put(data, "pinecrest", "/v1/restaurants/categories.json", "{\"itm\":[{\"tit\":\"Restaurant\"},{\"tit\":\"Cafe\"}]}");
        // The facility list is served from the global directory, not from the city's.
        put(data, "global", "/v1/restaurants/facilities.json", "{\"itm\":[{\"tit\":\"Garden\"},{\"tit\":\"Wi-Fi\"}]}");
        // around 10 July 2030 in the city's time: two events end and two start at an edge of that day
        put(data, "pinecrest", "/v1/events.json", "{\"itm\":["
                + event("e1", "Late party", "\"cat\":[\"Party\"]", at(9, 20, 0), at(10, 0, 0)) + ","
                + event("e2", "Early party", "\"cat\":[\"Party\"]", at(9, 20, 0), at(10, 0, 0) - 1) + ","
                + event("e3", "Midnight run", "\"cat\":[\"Sport\"]", at(11, 0, 0) - 1, 0) + ","
                + event("e4", "Dawn walk", "\"cat\":[\"Sport\"]", at(11, 0, 0), 0) + ","
                + event("e5", "Summer fair", "\"cat\":[\"Market\"],\"sbe\":[\"e1\",\"e4\"]", at(1, 10, 0), at(31, 18, 0)) + "]}");
        // Above, e1 ends exactly at midnight starting 10 July and e2 one millisecond earlier; e3
        // starts one millisecond before midnight ending the day and e4 exactly at it; e5 spans
        // nearly all of July and names e1 and e4 in its sbe list.
        put(data, "pinecrest", "/v1/events/categories.json", "{\"itm\":[]}");
        server = startServer(data);
    }

    /** An instant on a day of July 2030 in Europe/Berlin. */
    private static long at(int day, int hour, int minute) {
        // Building the instant in Europe/Berlin makes midnight the city's midnight whatever the
        // JVM's zone; in July that zone is UTC+2.
        return ZonedDateTime.of(2030, 7, day, hour, minute, 0, 0, ZoneId.of("Europe/Berlin")).toInstant().toEpochMilli();
    }

    private static String event(String id, String title, String more, long start, long end) {
        // An end of 0 means no end, and edt is left out, as for e3 and e4; an end at the epoch
        // itself can't be expressed.
        return "{\"id\":\"" + id + "\",\"tit\":\"" + title + "\"," + more + ",\"stt\":{\"tzn\":\"Europe/Berlin\",\"tme\":" + start + "}"
                + (end == 0 ? "" : ",\"edt\":{\"tzn\":\"Europe/Berlin\",\"tme\":" + end + "}") + "}";
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void device() {
        network(true);
        position(50.0, 14.0);
    }

    /** Opens the city's root menu, as CityIntentFactory builds its intent, and taps the entry. */
    private static PoISelectionActivity open(String entry) {
        // The cast holds only if the tapped entry starts a PoISelectionActivity.
        return (PoISelectionActivity) AppDriver.open(rootMenu("pinecrest", false), entry);
    }

    /** The titles the list shows, in order. */
    private static List<String> rows(PoISelectionActivity screen, String... titles) {
        // Keeps screen texts equal to one of the eleven fixed item titles, in screen order, so
        // subtitles, distances and controls drop out; a title shown twice is kept twice.
        List<String> shown = new ArrayList<String>();
        for (String text : texts(screen))
            if (Arrays.asList("Zebra tower", "Mill house", "\u00c1lamo chapel", "Copper Kettle", "Brook Cafe", "Oak Bistro",
                    "Late party", "Early party", "Midnight run", "Dawn walk", "Summer fair").contains(text))
                shown.add(text);
        return shown;
    }

    /** Titles of the markers shown on the map. */
    private static List<String> markers(GoogleMap map) {
        List<String> shown = new ArrayList<String>();
        // Visible markers in map order with their distance suffix; callers that need a fixed order
        // sort them.
        for (Marker marker : map.getMarkers())
            if (marker.isVisible())
                shown.add(marker.getTitle());
        return shown;
    }

    private static void search(PoISelectionActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.activity_menu_actionbar_search_input)).setText(text);
        // settle is needed because the search is applied after a delay longer than 500 ms, as
        // searchNarrowsListAndMapAfterTheDelay shows.
        settle();
    }

    @Test
    public void listShowsTitleDescriptionAndDistanceAndATapOpensTheDetail() {
        PoISelectionActivity screen = open("Sights");
        List<String> texts = texts(screen);
        // 0.001 degrees of longitude at latitude 50 is about 71.5 m, shown as 71 m; 0.002 gives
        // 143 m and 0.02 gives 1.4 km. The list starts in distance order, and cutting at "Zebra
        // tower" drops every text above the first row.
        assertEquals(Arrays.asList("Zebra tower", "Tall tower", "71 m from your position", "Mill house", "Old mill", "143 m from your position",
                "\u00c1lamo chapel", "Small chapel", "1.4 km from your position"), texts.subList(texts.indexOf("Zebra tower"), texts.size()));
        Activity detail = AppDriver.open(screen, "\u00c1lamo chapel");
        assertTrue(detail instanceof MonumentDetailActivity);
        assertTrue(texts(detail).contains("A chapel"));
    }

    @Test
    public void mapTabShowsTheItemsAsMarkersClusteredWhenCloseAndAnInfoWindowOpensTheDetail() {
        PoISelectionActivity screen = open("Sights");
        assertTrue(tap(screen, "Map"));
        GoogleMap map = map(screen);
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        // At zoom 12 the two nearby sights merge into a cluster that shows 71 m, the nearer
        // member's distance, while Álamo chapel 1.4 km away stays a marker of its own.
        assertEquals(Arrays.asList("More objects (2), 71 m", "\u00c1lamo chapel, 1.4 km").toString(), sorted(markers(map)).toString());
        assertTrue(map.clickMarker(marker(map, "\u00c1lamo")));
        assertTrue(map.clickInfoWindow());
        settle();
        Activity detail = follow(screen);
        assertTrue(detail instanceof MonumentDetailActivity);
        assertTrue(texts(detail).contains("A chapel"));
    }

    private static List<String> sorted(List<String> texts) {
        // Sorts a copy so the caller's list is left as it was.
        List<String> copy = new ArrayList<String>(texts);
        java.util.Collections.sort(copy);
        return copy;
    }

    @Test
    public void sortOptionsReorderTheList() {
        PoISelectionActivity screen = open("Sights");
        // The default order is by distance: Zebra 71 m, Mill 143 m, Álamo 1.4 km.
        assertEquals(Arrays.asList("Zebra tower", "Mill house", "\u00c1lamo chapel"), rows(screen));
        // The sort control shows the current sort's name, so the label tapped changes after each
        // choice.
        assertTrue(tap(screen, "Distance"));
        assertTrue(tapIn(popup(), "Alphabetical"));
        // Álamo comes before Mill, so the accented Á sorts as A.
        assertEquals(Arrays.asList("\u00c1lamo chapel", "Mill house", "Zebra tower"), rows(screen));
        assertTrue(tap(screen, "Alphabetical"));
        assertTrue(tapIn(popup(), "Category"));
        // Category order is Church, Museum, Tower, which gives Álamo, Zebra, Mill.
        assertEquals(Arrays.asList("\u00c1lamo chapel", "Zebra tower", "Mill house"), rows(screen));
    }

    @Test
    public void filterNarrowsByCategoryThenTagAndResetShowsAll() {
        PoISelectionActivity screen = open("Eating");
        assertEquals(3, rows(screen).size());
        // Tapping Cafe turns it off, so categories start all on, and OK leads on to a facility
        // dialog where tapping Wi-Fi turns it on. Brook Cafe is dropped as a Cafe and Copper
        // Kettle for lacking Wi-Fi, leaving Oak Bistro.
        screen.findViewById(R.id.activity_menu_actionbar_btn_filter).performClick();
        assertTrue(tapIn(dialog(), "Cafe"));
        assertTrue(tapIn(dialog(), "OK"));
        assertTrue(tapIn(dialog(), "Wi-Fi"));
        assertTrue(tapIn(dialog(), "OK"));
        assertEquals(Arrays.asList("Oak Bistro"), rows(screen));
        // The same taps again turn Cafe back on and Wi-Fi off, so all three return.
        screen.findViewById(R.id.activity_menu_actionbar_btn_filter).performClick();
        assertTrue(tapIn(dialog(), "Cafe"));
        assertTrue(tapIn(dialog(), "OK"));
        assertTrue(tapIn(dialog(), "Wi-Fi"));
        assertTrue(tapIn(dialog(), "OK"));
        assertEquals(3, rows(screen).size());
        // two tags chosen: an item with either one stays
        screen.findViewById(R.id.activity_menu_actionbar_btn_filter).performClick();
        // OK with no category change goes straight on to the facility dialog.
        assertTrue(tapIn(dialog(), "OK"));
        assertTrue(tapIn(dialog(), "Garden"));
        assertTrue(tapIn(dialog(), "Wi-Fi"));
        assertTrue(tapIn(dialog(), "OK"));
        assertEquals(3, rows(screen).size());
    }

    @Test
    public void searchNarrowsListAndMapAfterTheDelay() {
        PoISelectionActivity screen = open("Sights");
        screen.findViewById(R.id.activity_menu_actionbar_btn_search).performClick();
        ((EditText) screen.findViewById(R.id.activity_menu_actionbar_search_input)).setText("mill");
        // After 500 ms the list is still unfiltered, so the search waits longer than that; settle
        // then lets it apply.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(3, rows(screen).size());
        settle();
        assertEquals(Arrays.asList("Mill house"), rows(screen));
        assertTrue(tap(screen, "Map"));
        // The Map tab shows the same filter: only Mill house's marker stays visible.
        assertEquals(Arrays.asList("Mill house, 143 m"), markers(map(screen)));
    }

    @Test
    public void searchMatchIgnoresCaseAndAccents() {
        PoISelectionActivity screen = open("Sights");
        screen.findViewById(R.id.activity_menu_actionbar_btn_search).performClick();
        // "alamo" matches Álamo chapel, "MILL" shows case is ignored, and "zébra T" shows a query
        // may span a space and carry an accent the title lacks.
        search(screen, "alamo");
        assertEquals(Arrays.asList("\u00c1lamo chapel"), rows(screen));
        search(screen, "MILL");
        assertEquals(Arrays.asList("Mill house"), rows(screen));
        search(screen, "z\u00e9bra T");
        assertEquals(Arrays.asList("Zebra tower"), rows(screen));
    }

    @Test
    public void eventsSubListHoldsOnlyTheEventsItNames() {
        // All five events are listed at first.
        PoISelectionActivity screen = open("Events");
        assertEquals(5, rows(screen).size());
        // The sub-list holds only e1 and e4, the ids in Summer fair's sbe, in that order.
        PoISelectionActivity sublist = (PoISelectionActivity) AppDriver.open(screen, "Summer fair", "Sub-events");
        assertEquals(Arrays.asList("Late party", "Dawn walk"), rows(sublist));
    }

    @Test
    public void dateRangeKeepsEventsThatTouchTheRangeAtItsEdges() {
        PoISelectionActivity screen = open("Events");
        screen.findViewById(R.id.activity_menu_actionbar_btn_filter).performClick();
        ((Spinner) dialog().findViewById(R.id.date_spinner)).setSelection(7);
        settle();
        // DatePicker months are zero-based, so 6 is July and both ends of the range are 10 July
        // 2030.
        View picker = popup();
        ((DatePicker) picker.findViewById(R.id.popupStopDatePicker)).updateDate(2030, 6, 10);
        ((DatePicker) picker.findViewById(R.id.popupStartDatePicker)).updateDate(2030, 6, 10);
        assertTrue(tapIn(picker, "OK"));
        assertTrue(tapIn(dialog(), "OK"));
        // Late party ends exactly as the day starts and Midnight run starts a millisecond before
        // it ends, so both touch the range and stay. Early party ends a millisecond before the day
        // and Dawn walk starts exactly at its end, so both drop. Summer fair covers the whole day,
        // and the rows come in start order.
        assertEquals(Arrays.asList("Summer fair", "Late party", "Midnight run"), rows(screen));
    }

    @Test
    public void clustersListTheirItemsAndSplitAndJoinAsTheZoomChanges() {
        PoISelectionActivity screen = open("Sights");
        assertTrue(tap(screen, "Map"));
        GoogleMap map = map(screen);
        // The cluster's info window opens a popup of its members; picking Mill house opens its
        // detail with "monument" extra s2.
        assertTrue(map.clickMarker(marker(map, "More objects (2)")));
        assertTrue(map.clickInfoWindow());
        assertTrue(tapIn(popup(), "Mill house"));
        assertEquals("s2", follow(screen).getIntent().getStringExtra("monument"));
        // At zoom 17 the pair, about 71 m apart, splits into single markers at their own
        // coordinates.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.0, 14.0), 17f));
        settle();
        assertEquals(Arrays.asList("Mill house, 143 m", "Zebra tower, 71 m", "\u00c1lamo chapel, 1.4 km").toString(), sorted(markers(map)).toString());
        assertEquals(14.002, marker(map, "Mill").getPosition().longitude, 1e-9);
        // At zoom 5 all three sights, at most about 1.4 km apart, fall into one cluster, the only
        // visible marker.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.0, 14.0), 5f));
        settle();
        assertEquals(1, markers(map).size());
        assertTrue(markers(map).get(0).startsWith("More objects (3)"));
    }
}
