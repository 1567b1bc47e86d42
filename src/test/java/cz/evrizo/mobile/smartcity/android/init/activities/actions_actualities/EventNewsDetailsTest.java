/*
 * Serves a temporary data folder for one city, northwick, with three events and one news item, and
 * opens their lists from the city's root menu. Each detail test compares the full list of texts a
 * screen shows, in order, so any added, dropped or reordered text fails it. Further checks cover
 * the calendar intent built from an event, the route intent, the tickets web view, the sub-events
 * list and the map marker path to the same detail. The last test turns the network off after the
 * root menu is open and checks what the lists show then.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.ViewGroup;
import android.webkit.WebView;

import apiserver.ApiServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.WebViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Event and news details, reached from the city's root menu through their lists. */
@RunWith(RobolectricTestRunner.class)
public class EventNewsDetailsTest {

    private static ApiServer server;

    private static String event(String id, String title, String description, String place, long begin) {
        // The returned JSON is left open, without its closing brace. Callers append more fields,
        // or just "}", so ev1 can carry its end time, contacts, media, tickets and sub-events. The
        // place is longitude then latitude.
        return "{\"id\":\"" + id + "\",\"tit\":\"" + title + "\",\"cat\":[\"Walks\"],\"dsc\":\"" + description + "\",\"stg\":" + place
                + ",\"stt\":{\"tzn\":\"Europe/Berlin\",\"tme\":" + begin + "}";
    }

    @BeforeClass
    public static void serve() throws Exception {
        File data = Files.createTempDirectory("events").toFile();
        AppDriver.put(data, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"northwick\",\"tit\":\"Northwick\",\"sub\":\"\",\"geo\":[14.5,50.1],\"lng\":[\"en\"]}]}");
        // Events and News are the two view items of the root menu, built through AppDriver's menu
        // helpers.
        AppDriver.put(data, "northwick", "/v1/menu/root.json", AppDriver.items(AppDriver.menuItem("Events", "view", "Events"), AppDriver.menuItem("News", "view", "News")));
        AppDriver.put(data, "northwick", "/v1/events/categories.json", "{\"itm\":[{\"tit\":\"Walks\"}]}");
        // ev2 and ev3 lie far from ev1 so that each has a marker of its own on the map
        AppDriver.put(data, "northwick", "/v1/events.json", "{\"itm\":["
                + event("ev1", "Lantern walk", "Along the canal.", "[14.5,50.1]", 1783702800000L)
                + ",\"edt\":{\"tzn\":\"Europe/Berlin\",\"tme\":1783713600000},\"loc\":\"Canal bridge\",\"org\":\"Walkers club\",\"adm\":\"5 EUR\","
                + "\"opn\":\"18:00 - 21:00\",\"rel\":[{\"tit\":\"+1 555 0199\",\"icn\":\"iconPhone\",\"act\":{\"typ\":\"call\",\"par\":{\"number\":\"+15550199\"}}}],"
                + "\"med\":[{\"res\":\"lantern.jpg\"}],\"tck\":\"https://tickets.example.org/lantern\",\"sbe\":[\"ev2\"]},"
                + event("ev2", "Lantern workshop", "Make a lantern.", "[14.5,20.1]", 1783692000000L) + "},"
                + event("ev3", "Boat race", "On the canal.", "[14.5,-10.1]", 1783692000000L) + "}]}");
        AppDriver.put(data, "northwick", "/v1/news/categories.json", "{\"itm\":[{\"tit\":\"Town\"}]}");
        // The news item has a release time, a releasing body (rby), one phone contact and the same
        // picture as the event.
        AppDriver.put(data, "northwick", "/v1/news.json", "{\"itm\":[{\"id\":\"n1\",\"tit\":\"Bridge reopens\",\"cat\":[\"Town\"],"
                + "\"dsc\":\"The bridge is open again.\",\"rby\":\"Town hall\",\"rls\":{\"tzn\":\"Europe/Berlin\",\"tme\":1777878000000},"
                + "\"rel\":[{\"tit\":\"+1 555 0100\",\"icn\":\"iconPhone\",\"act\":{\"typ\":\"call\",\"par\":{\"number\":\"+15550100\"}}}],"
                + "\"med\":[{\"res\":\"lantern.jpg\"}]}]}");
        new File(data, "northwick/v1/files").mkdirs();
        // One picture is copied into the city's own files folder as lantern.jpg, the name both
        // items refer to.
        Files.copy(new File("stubs/data/global/v1/files/cityMenu.jpg").toPath(), new File(data, "northwick/v1/files/lantern.jpg").toPath());
        server = AppDriver.startServer(data);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static Activity rootMenu() {
        AppDriver.network(true);
        return AppDriver.rootMenu("northwick", false);
    }

    private static Intent addToCalendar(Activity detail) {
        // Tapping add-to-calendar must start an ACTION_EDIT intent for the calendar event type.
        // The caller checks the extras.
        detail.findViewById(R.id.activity_eventdetail_add_to_cal).performClick();
        Intent insert = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, insert.getAction());
        assertEquals("vnd.android.cursor.item/event", insert.getType());
        return insert;
    }

    private static int galleryImages(Activity detail) {
        // Counts the gallery's child views, one per media entry that was shown.
        return ((ViewGroup) detail.findViewById(R.id.gallery_content_layout)).getChildCount();
    }

    @Test
    public void eventFromListAndMapMarkerShowsItsDetailAndActions() {
        Activity events = AppDriver.open(rootMenu(), "Events");
        Activity detail = AppDriver.open(events, "Lantern walk");
        List<String> shown = Arrays.asList("Lantern walk", "0 m", "Walks", "Event", "Lantern walk", "Begins", "10.07.2026 19:00", "Ends",
                "10.07.2026 22:00", "Place", "Canal bridge", "Description", "Along the canal.", "Admission", "5 EUR", "Opening hours", "18:00 - 21:00",
                "Organizer", "Walkers club", "Sub-events", "Tickets", "Add to calendar", "Contacts", "Telephone", "+1 555 0199",
                "Canal bridge", "Route", "Map");
        // Exact equality against the expected list, so the event list and the map marker later
        // must both reach this same screen content.
        assertEquals(shown, AppDriver.texts(detail));
        assertEquals(1, galleryImages(detail));

        Intent insert = addToCalendar(detail);
        assertEquals(1783702800000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The end extra comes from edt. It lies 10,800,000 ms (three hours) after the begin time,
        // matching the shown 19:00 and 22:00.
        assertEquals(1783713600000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals("Lantern walk", insert.getStringExtra(Events.TITLE));
        assertEquals("Along the canal.", insert.getStringExtra(Events.DESCRIPTION));
        assertEquals("Canal bridge", insert.getStringExtra(Events.EVENT_LOCATION));

        assertTrue(AppDriver.tap(detail, "Route"));
        // The query swaps the event's place [14.5,50.1] into 50.1,14.5 and adds the title in
        // brackets.
        assertEquals("geo:0,0?q=50.1,14.5 (Lantern walk)", shadowOf(detail).getNextStartedActivity().getDataString());

        Activity tickets = AppDriver.open(detail, "Tickets");
        assertEquals(WebViewActivity.class, tickets.getClass());
        // Tickets opens WebViewActivity on the event's tck value.
        assertEquals("https://tickets.example.org/lantern", shadowOf((WebView) tickets.findViewById(R.id.webView)).getLastLoadedUrl());

        Activity subEvents = AppDriver.open(detail, "Sub-events");
        // Sub-events lists just ev2, the one id in ev1's sbe field, with its description and begin
        // time.
        assertEquals(Arrays.asList("Events", "Time", "List", "Map", "Lantern workshop", "Make a lantern.", "10.07.2026 16:00"), AppDriver.texts(subEvents));

        // The Map tab of the events list is tapped first, so AppDriver.map can reach the map that
        // holds the markers.
        assertTrue(AppDriver.tap(events, "Map"));
        GoogleMap map = AppDriver.map(events);
        for (Marker marker : map.getMarkers())
            if (marker.getTitle().startsWith("Lantern walk"))
                assertTrue(map.clickMarker(marker));
        // The info window of the clicked marker must open the event. AppDriver.follow then yields
        // that detail screen.
        assertTrue(map.clickInfoWindow());
        assertEquals(shown, AppDriver.texts(AppDriver.follow(events)));
    }

    @Test
    public void newsFromListShowsItsDetail() {
        Activity detail = AppDriver.open(rootMenu(), "News", "Bridge reopens");
        // The releasing body and the release time share one text, split by the platform's line
        // separator.
        assertEquals(Arrays.asList("Bridge reopens", "Town", "News", "Bridge reopens", "Published", "Town hall" + System.getProperty("line.separator") + "04.05.2026 09:00",
                "Description", "The bridge is open again.", "Contacts", "Telephone", "+1 555 0100"), AppDriver.texts(detail));
        assertEquals(1, galleryImages(detail));
    }

    @Test
    public void eventWithNoEndGoesToTheCalendarEndingAsItBegins() {
        Activity detail = AppDriver.open(rootMenu(), "Events", "Lantern workshop");
        assertEquals(Arrays.asList("Lantern workshop", "0 m", "Walks", "Event", "Lantern workshop", "Begins", "10.07.2026 16:00",
                "Description", "Make a lantern.", "Add to calendar", "Lantern workshop", "Route", "Map"), AppDriver.texts(detail));
        Intent insert = addToCalendar(detail);
        // ev2 has no end, so DTSTART, DTEND and the end-time extra all carry the begin time.
        assertEquals(1783692000000L, insert.getLongExtra(Events.DTSTART, 0));
        assertEquals(1783692000000L, insert.getLongExtra(Events.DTEND, 0));
        assertEquals(1783692000000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void listsOpenedWithNoNetworkShowTheirMessage() {
        Activity menu = rootMenu();
        // The root menu is loaded while the network is on. Only the lists are opened without it,
        // and each then shows its empty message.
        AppDriver.network(false);
        assertEquals(Arrays.asList("Events", "Time", "List", "Map", "No items to show"), AppDriver.texts(AppDriver.open(menu, "Events")));
        Activity news = AppDriver.open(menu, "News");
        assertEquals(Arrays.asList("News", "Time", "No items to show"), AppDriver.texts(news));
        // The News list also shows an alert dialog with the connection message.
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message.isShowing());
        assertEquals("No connection to the server.", shadowOf(message).getMessage().toString());
    }
}
