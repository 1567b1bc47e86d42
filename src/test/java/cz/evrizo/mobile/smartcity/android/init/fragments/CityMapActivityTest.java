/*
 * Exercises the city map under Robolectric against a local API server fed from JSON files written
 * once per class into a temporary directory. serve builds two cities, Pinecrest and Oakfield, each
 * with sights and one event, and stop shuts the server down after all tests. Before each test the
 * network is switched on and the device is placed at latitude 50.0, longitude 14.0, the centre of
 * Pinecrest. Each test opens the map through the root menu with open. It then reads the visible
 * markers through markers, which cuts the distance off each title and sorts the rest so assertions
 * compare fixed strings.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import static cz.evrizo.mobile.smartcity.android.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city map (CityMapActivity), opened from the side menu of a city's root menu. */
@RunWith(RobolectricTestRunner.class)
public class CityMapActivityTest {

    /**
     * Shared by every test in the class: it starts in serve and stops in stop, so it outlives each
     * single test.
     */
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        File data = Files.createTempDirectory("citymap").toFile();
        // Coordinate arrays put longitude first: both cities lie on latitude 50.0, Pinecrest at
        // longitude 14.0 and Oakfield at 16.0.
        put(data, "global", "/v1/cities.json", "{\"itm\":[" + city("pinecrest", "Pinecrest", 14.0) + "," + city("oakfield", "Oakfield", 16.0) + "]}");
        put(data, "global", "/v1/menu/root.json", "{\"itm\":[]}");
        put(data, "global", "/v1/attractions/categories.json", "{\"itm\":[]}");
        put(data, "global", "/v1/events/categories.json", "{\"itm\":[]}");
        // in each city a sight at its centre and an event 2 km east; in Oakfield a second sight 72 m east
        put(data, "pinecrest", "/v1/attractions/city.json", "{\"itm\":[" + sight("g1", "Old gate", 14.0) + "]}");
        // Only g1 has a detail file, since Old gate's info window is the only one the tests open;
        // its dsc text "A gate" is what the detail screen is checked for.
        put(data, "pinecrest", "/v1/attractions/g1.json", "{\"id\":\"g1\",\"tit\":\"Old gate\",\"sub\":\"\",\"geo\":[14.0,50.0],\"dsc\":\"A gate\",\"loc\":\"\",\"adm\":\"\",\"opn\":\"\"}");
        // The event's stg longitude 14.03 is 0.03 degrees east of the sight, about 2.1 km at
        // latitude 50, enough to stay a marker of its own at the starting zoom.
        put(data, "pinecrest", "/v1/events.json", "{\"itm\":[{\"id\":\"f1\",\"tit\":\"Fair\",\"cat\":[],\"stg\":[14.03,50.0]}]}");
        // Harbour and Lighthouse differ by 0.001 degrees of longitude, about 71 m here, so they
        // merge into one cluster at zoom 12 and separate at zoom 17.
        put(data, "oakfield", "/v1/attractions/city.json", "{\"itm\":[" + sight("h1", "Harbour", 16.0) + "," + sight("h2", "Lighthouse", 16.001) + "]}");
        put(data, "oakfield", "/v1/events.json", "{\"itm\":[{\"id\":\"r1\",\"tit\":\"Regatta\",\"cat\":[],\"stg\":[16.03,50.0]}]}");
        server = startServer(data);
    }

    /**
     * Builds one city record as JSON text with latitude fixed at 50.0; the id must match the
     * directory name used for that city's files in put.
     */
    private static String city(String id, String title, double longitude) {
        return "{\"igc\":\"" + id + "\",\"tit\":\"" + title + "\",\"sub\":\"\",\"geo\":[" + longitude + ",50.0],\"lng\":[\"en\"]}";
    }

    /**
     * A sight list entry with no category, so only its coordinates matter, for where its marker
     * goes.
     */
    private static String sight(String id, String title, double longitude) {
        return "{\"id\":\"" + id + "\",\"tit\":\"" + title + "\",\"sub\":\"\",\"geo\":[" + longitude + ",50.0]}";
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Runs before every test, so the network and position each test starts from are the same
     * whatever ran before it.
     */
    @Before
    public void device() {
        network(true);
        position(50.0, 14.0);
    }

    /** Opens the city's root menu, as CityIntentFactory builds its intent, and there the side menu's city map. */
    private static CityMapActivity open(String city) {
        // The cast holds only if the "City map" entry starts a CityMapActivity; anything else
        // fails the test with a ClassCastException.
        return (CityMapActivity) AppDriver.open(rootMenu(city, false), "City map");
    }

    /** Titles of the markers shown, without the distance, sorted. */
    private static List<String> markers(GoogleMap map) {
        List<String> shown = new ArrayList<String>();
        // Only visible markers count, and each title such as "Old gate, 2.1 km" is cut at its
        // first comma; a title with no comma makes indexOf return -1 and substring throw
        // StringIndexOutOfBoundsException.
        for (Marker marker : map.getMarkers())
            if (marker.isVisible())
                shown.add(marker.getTitle().substring(0, marker.getTitle().indexOf(',')));
        // Sorting removes any dependence on the order in which markers were added.
        Collections.sort(shown);
        return shown;
    }

    @Test
    public void cityMapShowsEveryModuleAndAnInfoWindowOpensTheDetail() {
        CityMapActivity screen = open("pinecrest");
        assertTrue(texts(screen).contains("City map"));
        GoogleMap map = map(screen);
        assertEquals("[Fair, Old gate]", markers(map).toString());
        // The info window belongs to the clicked marker, so the marker is clicked before
        // clickInfoWindow.
        assertTrue(map.clickMarker(marker(map, "Old gate")));
        assertTrue(map.clickInfoWindow());
        settle();
        Activity detail = follow(screen);
        assertTrue(detail instanceof MonumentDetailActivity);
        // The description text comes from g1.json, which shows the detail screen loaded the sight
        // by its id.
        assertTrue(texts(detail).contains("A gate"));
    }

    @Test
    public void typeFilterAndTitleSearchNarrowTheMap() {
        CityMapActivity screen = open("pinecrest");
        GoogleMap map = map(screen);
        // Tapping Events in the filter dialog turns that type off, leaving only the sight.
        screen.findViewById(R.id.activity_menu_actionbar_btn_filter).performClick();
        assertTrue(tapIn(dialog(), "Events"));
        assertTrue(tapIn(dialog(), "OK"));
        assertEquals("[Old gate]", markers(map).toString());
        // The same tap again turns Events back on, so both markers return.
        screen.findViewById(R.id.activity_menu_actionbar_btn_filter).performClick();
        assertTrue(tapIn(dialog(), "Events"));
        assertTrue(tapIn(dialog(), "OK"));
        assertEquals("[Fair, Old gate]", markers(map).toString());
        screen.findViewById(R.id.activity_menu_actionbar_btn_search).performClick();
        ((EditText) screen.findViewById(R.id.activity_menu_actionbar_search_input)).setText("f\u00c1ir");
        // The query "fÁir" holds an accented capital yet matches "Fair", so the map search ignores
        // case and accents; settle is needed because the search is applied after a delay, not at
        // once.
        settle();
        assertEquals("[Fair]", markers(map).toString());
    }

    @Test
    public void openedAgainForAnotherCityItShowsThatCity() {
        // Opening Pinecrest first checks that a later open for another city shows that city's
        // markers and camera, not those left over from the first.
        open("pinecrest");
        CityMapActivity screen = open("oakfield");
        GoogleMap map = map(screen);
        assertEquals("[More objects (2), Regatta]", markers(map).toString());
        // The camera is centred on Oakfield's longitude 16.0, not on the device at 14.0.
        assertEquals(16.0, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void clustersSplitAsTheZoomGrows() {
        GoogleMap map = map(open("oakfield"));
        // Zoom 12 is the starting zoom, at which Harbour and Lighthouse show as one cluster titled
        // More objects (2).
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        assertEquals("[More objects (2), Regatta]", markers(map).toString());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.0, 16.0), 17f));
        settle();
        assertEquals("[Harbour, Lighthouse, Regatta]", markers(map).toString());
        // Once split, the markers sit at the sights' own coordinates, not at the cluster's
        // position.
        assertEquals(16.0, marker(map, "Harbour").getPosition().longitude, 1e-9);
        assertEquals(16.001, marker(map, "Lighthouse").getPosition().longitude, 1e-9);
    }
}
