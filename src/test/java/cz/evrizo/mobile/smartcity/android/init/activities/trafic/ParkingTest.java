/*
 * Drives the parking screens of one test city through its root menu, against a local API server
 * started once for the class. serve writes the server's JSON data into a new temporary directory:
 * the city, a two-item root menu, one parking lot with its SMS payment options, three zones, three
 * streets and three meters. Each test starts from menu(), which turns the network on and fixes the
 * device position before opening the root menu. The zone list checks read the order back through
 * streets() after sortBy() picks a sort option.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Parking lots, parking zones and their streets, and parking meters, from the city's menu. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

    /**
     * The street titles from the streets data. streets() filters a screen's texts down to these,
     * so zone names, headers and buttons don't disturb the order checks.
     */
    private static final List<String> STREETS = List.of("Mill lane", "Zámecká", "Church row");

    /**
     * Shared by every test: serve starts it and stop shuts it once all tests have run.
     */
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        File data = Files.createTempDirectory("parking").toFile();
        AppDriver.put(data, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"ryeford\",\"tit\":\"Ryeford\",\"sub\":\"Test town\",\"geo\":[16.6,49.2],\"lng\":[\"en\"]}]}");
        AppDriver.put(data, "ryeford", "/v1/menu/root.json", AppDriver.items(AppDriver.menuItem("Parking lots", "view", "ParkingLots"),
                AppDriver.menuItem("Parking zones", "view", "ParkingZones")));
        // The lot's boolean flags and numbers are what the detail test reads back as checked or
        // unchecked boxes and as shown capacities.
        AppDriver.put(data, "ryeford", "/v1/parkingLots.json", "{\"itm\":[{\"id\":\"l1\",\"tit\":\"Central garage\",\"typ\":\"Garage\",\"geo\":[16.6,49.2],"
                + "\"loc\":\"Main square 1\",\"opn\":\"Nonstop\",\"sfc\":\"Concrete\",\"sop\":true,\"srp\":true,\"scg\":false,\"ind\":true,"
                + "\"fee\":\"2 EUR per hour\",\"ovc\":200,\"psw\":11,\"psf\":22,\"psd\":5,\"rst\":[\"Max 4 h\"]}]}");
        AppDriver.put(data, "global", "/v1/parkingLots/types.json", "{\"itm\":[{\"tit\":\"Garage\"}]}");
        // Fetched by the lot's id. Its one option lasts 60 minutes, which the advance screen shows
        // as "1 h" next to the price "1 EUR".
        AppDriver.put(data, "ryeford", "/v1/parkingLots/payments/pre/l1.json", "{\"itm\":[{\"phn\":\"90206\",\"tpl\":\"RYE @reg 60\",\"prc\":\"1 EUR\",\"min\":60}]}");
        // The after-payment entry is a single object, not a list like the advance options.
        AppDriver.put(data, "ryeford", "/v1/parkingLots/payments/post/l1.json", "{\"itm\":{\"phn\":\"90208\",\"tpl\":\"RYE END @cde\"}}");
        // Only zone A has an admission text, so only the street detail for Mill lane (zones A and
        // C) shows "1 EUR per hour".
        AppDriver.put(data, "ryeford", "/v1/parkingZones.json", "{\"itm\":[{\"id\":\"A\",\"tit\":\"Zone A\",\"dsc\":\"Short stay\",\"adm\":\"1 EUR per hour\"},"
                + "{\"id\":\"B\",\"tit\":\"Zone B\",\"dsc\":\"Residents\"},{\"id\":\"C\",\"tit\":\"Zone C\",\"dsc\":\"Long stay\"}]}");
        // by zone: Mill lane, Zámecká, Church row; by name: Church row, Mill lane, Zámecká; by
        // distance from the device: Zámecká, Church row, Mill lane
        AppDriver.put(data, "ryeford", "/v1/parkingZones/streets.json", "{\"itm\":[{\"id\":\"s1\",\"tit\":\"Zámecká\",\"geo\":[16.601,49.2],\"zid\":[\"B\"]},"
                + "{\"id\":\"s2\",\"tit\":\"Mill lane\",\"geo\":[16.63,49.2],\"zid\":[\"A\",\"C\"]},{\"id\":\"s3\",\"tit\":\"Church row\",\"geo\":[16.61,49.2],\"zid\":[\"C\"]}]}");
        // Meters point to zones through sid: m1 to A, m2 to B, m3 to C. The meter list for Mill
        // lane, whose zones are A and C, therefore holds Meter Mill and Meter Church but not Meter
        // Castle.
        AppDriver.put(data, "ryeford", "/v1/parkingMeters.json", "{\"itm\":[{\"id\":\"m1\",\"tit\":\"Meter Mill\",\"loc\":\"Mill lane 3\",\"geo\":[16.63,49.2],\"sid\":[\"A\"],\"fee\":\"Coins only\","
                + "\"rel\":[{\"tit\":\"+1 555 0400\",\"icn\":\"iconPhone\",\"act\":{\"typ\":\"call\",\"par\":{\"number\":\"+15550400\"}}}]},"
                + "{\"id\":\"m2\",\"tit\":\"Meter Castle\",\"loc\":\"Zámecká 1\",\"geo\":[16.601,49.2],\"sid\":[\"B\"]},"
                + "{\"id\":\"m3\",\"tit\":\"Meter Church\",\"loc\":\"Church row 2\",\"geo\":[16.61,49.2],\"sid\":[\"C\"]}]}");
        server = AppDriver.startServer(data);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** The city's root menu, as the splash opens it for the stored city. */
    private static Activity menu() {
        AppDriver.network(true);
        // This position is the origin that the distance sort measures from, so it must be set
        // before the menu opens.
        AppDriver.position(49.2, 16.6);
        return AppDriver.rootMenu("ryeford", true);
    }

    /** The streets the zones list shows, in its order. */
    private static List<String> streets(Activity list) {
        // The texts are copied into a list this method owns, because retainAll removes in place.
        // retainAll keeps the screen order, so the result is the streets in the order shown.
        List<String> shown = new ArrayList<String>(AppDriver.texts(list));
        shown.retainAll(STREETS);
        return shown;
    }

    /**
     * Opens the sort panel and clicks the option whose adapter item equals the label exactly. An
     * unknown label clicks nothing and leaves the order as it was. settle lets the list redraw
     * before the caller reads it.
     */
    private static void sortBy(Activity list, String option) {
        list.findViewById(R.id.activity_menu_actionbar_filter_panel).performClick();
        ListView options = AppDriver.popup().findViewById(R.id.popup_filter_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++)
            if (option.equals(options.getAdapter().getItem(i)))
                options.performItemClick(null, i, 0);
        AppDriver.settle();
    }

    @Test
    public void parkingLotDetailShowsItsBoxesCapacitiesAndOpensBothSmsPayments() {
        Activity detail = AppDriver.open(menu(), "Parking lots", "Central garage");

        // The one restriction is expected with a trailing line break, so it is written as a line
        // of its own.
        AppDriver.assertShows(detail, "Main square 1", "Nonstop", "2 EUR per hour", "Max 4 h\n", "200", "11", "22", "5");
        assertTrue(AppDriver.checked(detail, R.id.apd_cb_indoor));
        assertTrue(AppDriver.checked(detail, R.id.apd_cb_sms_post));
        assertTrue(AppDriver.checked(detail, R.id.apd_cb_sms_pre));
        assertFalse(AppDriver.checked(detail, R.id.apd_cb_security));

        // Both payment screens open from the same detail. The advance one shows the lot's title
        // with the option's duration and price.
        Activity pre = AppDriver.open(detail, "Pay by SMS in advance");
        assertTrue(pre instanceof SmsPreActivity);
        AppDriver.assertShows(pre, "Central garage", "1 h", "1 EUR");
        Activity post = AppDriver.open(detail, "Pay by SMS afterwards");
        assertTrue(post instanceof SmsPostActivity);
        assertTrue(AppDriver.texts(post).contains("Central garage"));
    }

    @Test
    public void parkingMeterDetailShowsItsTextsContactsAndNavigation() {
        // The meters list is reached only through a street's detail: Parking zones, then Mill
        // lane, then its Parking meters button.
        Activity meters = AppDriver.open(menu(), "Parking zones", "Mill lane", "Parking meters");
        Activity meter = AppDriver.open(meters, "Meter Mill");

        assertTrue(meter instanceof ParkingMeterDetailActivity);
        // The phone number comes from the meter's rel entry, and "Route" is the navigation button.
        AppDriver.assertShows(meter, "Meter Mill", "Mill lane 3", "Coins only", "+1 555 0400", "Route");
    }

    @Test
    public void parkingZonesListSearchesFiltersSortsAndOpensAStreet() {
        Activity list = AppDriver.open(menu(), "Parking zones");
        assertEquals(List.of("Mill lane", "Zámecká", "Church row"), streets(list));
        // Alphabetical order puts "Church row" first, then "Mill lane", then "Zámecká".
        sortBy(list, "Alphabetical");
        assertEquals(List.of("Church row", "Mill lane", "Zámecká"), streets(list));
        sortBy(list, "Distance");
        assertEquals(List.of("Zámecká", "Church row", "Mill lane"), streets(list));
        // Switching back to Zone gives the first order again, so each sort works on the same data
        // and none of them is one-way.
        sortBy(list, "Zone");
        assertEquals(List.of("Mill lane", "Zámecká", "Church row"), streets(list));

        list.findViewById(R.id.activity_menu_actionbar_btn_search).performClick();
        ((EditText) list.findViewById(R.id.activity_menu_actionbar_search_input)).setText("ZAMECKA");
        // The search ignores case and the accent: "ZAMECKA" still finds "Zámecká".
        AppDriver.settle();
        assertEquals(List.of("Zámecká"), streets(list));
        ((EditText) list.findViewById(R.id.activity_menu_actionbar_search_input)).setText("");
        // Clearing the search brings back all streets, so the filter step doesn't start from one
        // street.
        AppDriver.settle();

        // the zone filter without zone C: Mill lane stays for its zone A
        list.findViewById(R.id.activity_menu_actionbar_btn_filter).performClick();
        // The zone filter opens as a dialog, unlike the sort popup, so it is fetched as the latest
        // dialog.
        Dialog filter = ShadowDialog.getLatestDialog();
        ListView zones = filter.findViewById(R.id.popup_filter_list);
        // Only Zone C's box is toggled. It is found by comparing each adapter item with that
        // title.
        for (int i = 0; i < zones.getAdapter().getCount(); i++)
            if ("Zone C".equals(zones.getAdapter().getItem(i)))
                zones.getAdapter().getView(i, null, zones).findViewById(R.id.popup_filter_item_checkbox).performClick();
        filter.findViewById(R.id.popup_filter_ok).performClick();
        AppDriver.settle();
        // Church row lies only in zone C, so it drops out.
        assertEquals(List.of("Mill lane", "Zámecká"), streets(list));

        // "Residents" is zone B's description, the only zone of Zámecká.
        Activity street = AppDriver.open(list, "Zámecká");
        assertTrue(street instanceof StreetZonesDetailActivity);
        assertTrue(AppDriver.texts(street).contains("Residents"));

        // a tap on a zone's name sets its box as a tap on the box does
        list.findViewById(R.id.activity_menu_actionbar_btn_filter).performClick();
        // tapIn reports whether a matching label was tapped. With B now off as well, Zámecká, in B
        // alone, drops out, and Mill lane stays through A.
        assertTrue(AppDriver.tapIn(AppDriver.dialog(), "Zone B"));
        AppDriver.dialog().findViewById(R.id.popup_filter_ok).performClick();
        AppDriver.settle();
        assertEquals(List.of("Mill lane"), streets(list));
    }

    @Test
    public void streetZoneDetailShowsItsZonesNavigationAndOnlyItsMeters() {
        Activity street = AppDriver.open(menu(), "Parking zones", "Mill lane");

        List<String> texts = AppDriver.texts(street);
        assertTrue(texts.toString(), texts.containsAll(List.of("Mill lane", "Zone A", "Short stay", "1 EUR per hour", "Zone C", "Long stay", "Route")));
        // Zone B is absent because Mill lane's zid lists only A and C.
        assertFalse(texts.contains("Zone B"));

        List<String> meters = AppDriver.texts(AppDriver.open(street, "Parking meters"));
        assertTrue(meters.toString(), meters.containsAll(List.of("Meter Mill", "Meter Church")));
        assertFalse(meters.toString(), meters.contains("Meter Castle"));
    }
}
