/*
 * Checks the detail screens that the city's services menu leads to for three kinds of public
 * places: a toilet, a sorted-waste container and a recycling centre. Before any test runs, a
 * class-wide local server is given the global city, menu and waste-type files, plus one record per
 * kind for the city, all placed at the same spot. Each test then turns the network on, sets the
 * device position, walks root menu, services entry and list row, and compares every text the
 * detail shows in screen order. The server outlives the tests and is stopped once after them.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;

import java.io.File;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubServicesDetailsTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        File d = data.getRoot();
        server = AppDriver.startServer(d);
        AppDriver.put(d, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"alderby\",\"tit\":\"Alderby\",\"sub\":\"\",\"geo\":[14.8,49.9],\"lng\":[\"en\"]}]}");
        AppDriver.put(d, "global", "/v1/menu/root.json", AppDriver.items(AppDriver.menuItem("City services", "menu", "services")));
        AppDriver.put(d, "global", "/v1/menu/services.json", AppDriver.items(AppDriver.menuItem("Public toilets", "view", "PublicToilets"),
                AppDriver.menuItem("Sorted waste", "view", "SortedWasteContainers"), AppDriver.menuItem("Recycling centres", "view", "WasteRecyclingCenters")));
        AppDriver.put(d, "global", "/v1/wasteCollection/wasteTypes.json", "{\"itm\":[{\"tit\":\"Glass\"},{\"tit\":\"Paper\"}]}");
        // One spot for all three records, so each detail shows the same distance from the device.
        String geo = "\"geo\":[14.801,49.901]";
        AppDriver.put(d, "alderby", "/v1/pubtoilets.json", "{\"itm\":[{\"id\":\"t1\",\"tit\":\"Market toilets\"," + geo + ",\"loc\":\"Market square 1\","
                + "\"fee\":\"0.50 EUR\",\"opn\":\"Daily 7-21\",\"typ\":\"Staffed\",\"shw\":false,\"wca\":true,\"bcf\":false}]}");
        AppDriver.put(d, "alderby", "/v1/wasteCollection/sortedWasteContainers.json", "{\"itm\":[{\"id\":\"c1\",\"tit\":\"Church corner bins\"," + geo
                + ",\"wtt\":[\"Glass\",\"Paper\"],\"dsc\":\"Emptied on Fridays\",\"loc\":\"Church street 4\"}]}");
        AppDriver.put(d, "alderby", "/v1/wasteCollection/wasteRecyclingCenters.json", "{\"itm\":[{\"id\":\"r1\",\"tit\":\"North yard\"," + geo
                + ",\"opn\":\"Sat 8-12\",\"wtt\":[\"Metal\",\"Wood\"],\"loc\":\"Quarry road 9\",\"fee\":\"Free for residents\","
                + "\"rel\":[{\"tit\":\"Yard office\",\"icn\":\"phone\",\"act\":{\"typ\":\"call\",\"par\":{\"number\":\"+420123456789\"}}}]}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void device() {
        AppDriver.network(true);
        // Each detail shows "132 m" because the places sit 0.001° north and east of this point:
        // about 111 m and 72 m at this latitude, and the root of their squares is about 132.
        AppDriver.position(49.9, 14.8);
    }

    /** The detail of the row, from the list that the city's services menu opens for the entry. */
    static Activity detail(String entry, String row) {
        return AppDriver.open(AppDriver.rootMenu("alderby", false), "City services", entry, row);
    }

    @Test
    public void publicToiletDetail() {
        Activity toilet = detail("Public toilets", "Market toilets");
        assertEquals(Arrays.asList("Market toilets", "132 m", "Staffed", "Name", "Market toilets", "Address", "Market square 1", "Opening hours", "Daily 7-21",
                "Price list", "0.50 EUR", "Shower", "Barrier-free", "Baby changing", "Market square 1,Alderby", "Route", "Map"), AppDriver.texts(toilet));
        // The toilet's three booleans surface twice: their labels are in the text list above,
        // while whether each box is ticked follows shw, wca and bcf.
        assertFalse(AppDriver.checked(toilet, R.id.shower));
        assertTrue(AppDriver.checked(toilet, R.id.barrier_free));
        assertFalse(AppDriver.checked(toilet, R.id.baby_changing));
    }

    @Test
    public void sortedWasteContainerDetail() {
        assertEquals(Arrays.asList("Church corner bins", "132 m", "Glass, Paper", "Name", "Church corner bins", "Address", "Church street 4",
                "Description", "Emptied on Fridays", "Church street 4", "Route", "Map"), AppDriver.texts(detail("Sorted waste", "Church corner bins")));
    }

    @Test
    public void recyclingCentreDetail() {
        // The centre's two waste types come back as one text with each type ending in a line
        // break, and its one related contact shows a section label, a kind label and then its
        // title.
        assertEquals(Arrays.asList("North yard", "132 m", "Name", "North yard", "Address", "Quarry road 9", "Opening hours", "Sat 8-12", "Price list",
                "Free for residents", "Description", "Metal\nWood\n", "Contacts", "Telephone", "Yard office"), AppDriver.texts(detail("Recycling centres", "North yard")));
    }
}
