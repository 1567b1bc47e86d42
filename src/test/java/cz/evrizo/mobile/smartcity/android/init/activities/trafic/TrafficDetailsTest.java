/*
 * Opens the tow pound and traffic restriction screens of one city from its root menu, against a
 * local API server started once per class. The restriction data gives start and end times in two
 * different time zones, plus a start and an end point. This lets the tests check that each time is
 * formatted in its own zone and that the navigation link is built from the two points. The
 * restriction detail is reached twice: straight from the list, and through the marker and info
 * window on the list's map.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import apiserver.ApiServer;
import com.google.android.gms.maps.GoogleMap;
import cz.evrizo.mobile.smartcity.android.AppDriver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tow pound and traffic restriction details, from the city's menu on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TrafficDetailsTest {

    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        File data = Files.createTempDirectory("traffic").toFile();
        AppDriver.put(data, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"ryeford\",\"tit\":\"Ryeford\",\"sub\":\"Test town\",\"geo\":[16.6,49.2],\"lng\":[\"en\"]}]}");
        AppDriver.put(data, "ryeford", "/v1/menu/root.json", AppDriver.items(AppDriver.menuItem("Tow pounds", "view", "TowPounds"),
                AppDriver.menuItem("Restrictions", "view", "TrafficRestrictions")));
        AppDriver.put(data, "ryeford", "/v1/towPounds.json", "{\"itm\":[{\"id\":\"t1\",\"tit\":\"North tow pound\",\"opn\":\"Mon-Fri 8-18\",\"geo\":[16.61,49.2],"
                + "\"loc\":\"Depot road 5\",\"fee\":\"50 EUR a day\",\"rel\":[{\"tit\":\"+1 555 0300\",\"icn\":\"iconPhone\",\"act\":{\"typ\":\"call\",\"par\":{\"number\":\"+15550300\"}}}]}]}");
        // the start in New York time, the end in Tokyo time: 31.12.2025 22:30 and 03.01.2026 05:00
        AppDriver.put(data, "ryeford", "/v1/trafficRestrictions.json", "{\"itm\":[{\"id\":\"r1\",\"tit\":\"Bridge closed\",\"typ\":\"Closure\",\"dsc\":\"Detour via Mill lane.\","
                + "\"loc\":\"Bridge street\",\"stg\":[16.6,49.2],\"edg\":[16.62,49.21],"
                + "\"stt\":{\"tzn\":\"America/New_York\",\"tme\":1767238200000},\"edt\":{\"tzn\":\"Asia/Tokyo\",\"tme\":1767384000000}}]}");
        AppDriver.put(data, "global", "/v1/trafficRestrictions/types.json", "{\"itm\":[{\"tit\":\"Closure\"}]}");
        server = AppDriver.startServer(data);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** The city's root menu, as the splash opens it for the stored city. */
    private static Activity menu() {
        AppDriver.network(true);
        // The device position is set before the menu opens, as the list screens of this city may
        // use it.
        AppDriver.position(49.2, 16.6);
        return AppDriver.rootMenu("ryeford", true);
    }

    @Test
    public void towPoundDetailShowsItsTextsContactsAndNavigation() {
        Activity detail = AppDriver.open(menu(), "Tow pounds", "North tow pound");

        assertTrue(detail instanceof TowPoundDetailActivity);
        // The phone label comes from the rel entry, and "Route" is the navigation button.
        AppDriver.assertShows(detail, "North tow pound", "Depot road 5", "Mon-Fri 8-18", "50 EUR a day", "+1 555 0300", "Route");
    }

    @Test
    public void restrictionDetailFromListAndFromMapMarker() {
        Activity list = AppDriver.open(menu(), "Restrictions");
        Activity detail = AppDriver.open(list, "Bridge closed");

        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("Bridge street", "Detour via Mill lane.")));
        // Each time appears in its own zone, and both lines sit in one text joined by a line
        // break.
        assertTrue(texts.toString(), texts.contains("From : 31.12.2025 22:30\nTo : 03.01.2026 05:00"));
        AppDriver.tap(detail, "Show on the map");
        // saddr comes from stg and daddr from edg, each swapped into latitude, longitude:
        // [16.62,49.21] gives 49.21,16.62.
        assertEquals("http://maps.google.com/maps?saddr=49.2,16.6&daddr=49.21,16.62",
                shadowOf(detail).getNextStartedActivity().getDataString());

        // The Map button switches the list to its map, and AppDriver.map hands back that map so
        // the test can drive it.
        AppDriver.tap(list, "Map");
        GoogleMap map = AppDriver.map(list);
        map.clickMarker(AppDriver.marker(map, "Bridge closed"));
        // The marker is clicked and then its info window. After settle, the detail started from
        // the list is followed.
        map.clickInfoWindow();
        AppDriver.settle();
        Activity fromMap = AppDriver.follow(list);
        assertTrue(fromMap instanceof TraficRestrictionDetailActivity);
        assertTrue(AppDriver.texts(fromMap).contains("Detour via Mill lane."));
    }
}
