/*
 * Checks the contact detail screens of one city under Robolectric, with a local API server that
 * answers from files. serve writes a city list, a root menu of six list views and one item per
 * list into a class-wide temporary folder, and the server runs for the whole class. Each test
 * turns the network on, taps from the root menu into a list and then an item, and checks the
 * detail's texts, checkbox states or the intent a tap starts. The last two tests turn the network
 * off to see what a detail shows from its list's cache, or with nothing cached.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.CityRootMenuActivity;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The contact detail screens, each opened from its list in the city's menu. */
@RunWith(RobolectricTestRunner.class)
public class ContactsDetailsTest {

    /**
     * Class-scoped, so the folder and every file written into it last across all tests and are
     * removed after the last one.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // The server gets the folder root, and the files below are written into it before any test
        // runs.
        server = AppDriver.startServer(data.getRoot());
        File d = data.getRoot();
        AppDriver.put(d, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"vale\",\"tit\":\"Vale\",\"sub\":\"Town\",\"geo\":[14.8,49.9],\"lng\":[\"en\"]}]}");
        StringBuilder menu = new StringBuilder();
        // Each entry uses its view id as its title, so the strings tapped in the tests equal these
        // ids. The ternary puts a comma only between entries, never before the first.
        for (String view : new String[] {"EmergencyMedicalAssistance", "FindingOffices", "MunicipalPoliceStations", "PoliceStations", "Pharmacies", "RoadsideAssistance"})
            menu.append(menu.length() == 0 ? "" : ",").append(AppDriver.menuItem(view, "view", view));
        AppDriver.put(d, "vale", "/v1/menu/root.json", "{\"itm\":[" + menu + "]}");
        // One position is shared by the items that have one; the roadside assistance item gets
        // none.
        String geo = "\"geo\":[14.8,49.9]";
        AppDriver.put(d, "vale", "/v1/emergencyMedicalAssistanceProviders/categories.json", "{\"itm\":[{\"tit\":\"Hospital\"}]}");
        // The relation's call action carries the number under par; the dial test expects that
        // number in the tel: URI.
        AppDriver.put(d, "vale", "/v1/emergencyMedicalAssistanceProviders.json", "{\"itm\":[{\"id\":\"em1\",\"tit\":\"First aid\",\"cat\":[\"Hospital\"],"
                + "\"opn\":\"Always open\",\"loc\":\"Clinic road 4\"," + geo + ",\"rel\":[{\"tit\":\"155\",\"icn\":\"iconPhone\",\"act\":{\"typ\":\"call\",\"par\":{\"number\":\"155\"}}}]}]}");
        AppDriver.put(d, "vale", "/v1/findings.json", "{\"itm\":[{\"id\":\"lf1\",\"tit\":\"Lost property\",\"loc\":\"Town hall\",\"opn\":\"Mon 8-17\"," + geo + "}]}");
        AppDriver.put(d, "vale", "/v1/municipalPoliceStations.json", "{\"itm\":[{\"id\":\"mp1\",\"tit\":\"Town police\",\"loc\":\"Square 5\"," + geo + "}]}");
        AppDriver.put(d, "vale", "/v1/policeStations.json", "{\"itm\":[{\"id\":\"p1\",\"tit\":\"State police\",\"loc\":\"Station road 1\"," + geo + "}]}");
        // These three flags drive the pharmacy's checkboxes: o24 true, mwi false and mwo true,
        // matched one by one in pharmacyBoxesFollowTheData.
        AppDriver.put(d, "vale", "/v1/pharmacies.json", "{\"itm\":[{\"id\":\"ph1\",\"tit\":\"Night pharmacy\",\"loc\":\"Square 8\",\"opn\":\"Day and night\","
                + "\"o24\":true,\"mwi\":false,\"mwo\":true," + geo + "}]}");
        AppDriver.put(d, "vale", "/v1/roadsideAssistanceProviders.json", "{\"itm\":[{\"id\":\"ra1\",\"tit\":\"Tow service\",\"dsc\":\"Day and night towing.\","
                + "\"rel\":[{\"tit\":\"+1 555 0170\",\"icn\":\"iconPhone\",\"act\":{\"typ\":\"call\",\"par\":{\"number\":\"+15550170\"}}}]}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void online() {
        // Some tests switch the network off, so each test starts online again.
        AppDriver.network(true);
    }

    /** Opens the list from the root menu that the launcher opens for a stored city, and the item's detail from the list. */
    private static Activity open(String... taps) {
        // Taps are applied in order: first a list title in the menu, then an item title in that
        // list. With a single tap the list itself is returned, which the offline test relies on.
        return AppDriver.open(AppDriver.rootMenu("vale", false), taps);
    }

    @Test
    public void emergencyMedicalProviderShowsItsFieldsAndDialsItsNumber() {
        Activity detail = open("EmergencyMedicalAssistance", "First aid");
        AppDriver.assertShows(detail, "Hospital", "First aid", "Clinic road 4", "Always open");
        // tap must report success before the started intent is read.
        assertTrue(AppDriver.tap(detail, "155"));
        // The intent is read from the shadow's queue of started activities, so no dialer actually
        // runs.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:155", dial.getDataString());
    }

    @Test
    public void lostAndFoundOfficeShowsItsAddressAndHours() {
        AppDriver.assertShows(open("FindingOffices", "Lost property"), "Lost property", "Town hall", "Mon 8-17");
    }

    @Test
    public void municipalPoliceStationShowsItsAddress() {
        AppDriver.assertShows(open("MunicipalPoliceStations", "Town police"), "Town police", "Square 5");
    }

    @Test
    public void policeStationShowsItsAddress() {
        AppDriver.assertShows(open("PoliceStations", "State police"), "State police", "Station road 1");
    }

    @Test
    public void pharmacyBoxesFollowTheData() {
        Activity detail = open("Pharmacies", "Night pharmacy");
        AppDriver.assertShows(detail, "Night pharmacy", "Square 8", "Day and night");
        // o24 true, so the 24-hour box is checked.
        assertTrue(AppDriver.checked(detail, R.id.open24));
        // mwi false, so this box stays unchecked.
        assertFalse(AppDriver.checked(detail, R.id.with_recipe));
        assertTrue(AppDriver.checked(detail, R.id.without_recipe));
    }

    @Test
    public void roadsideAssistanceFromItsListShowsDescriptionAndContacts() {
        AppDriver.assertShows(open("RoadsideAssistance", "Tow service"), "Tow service", "Day and night towing.", "+1 555 0170");
    }

    @Test
    public void offlineRoadsideAssistanceComesFromWhatItsListCached() {
        // The list is loaded while online so its items are cached before the network goes off.
        Activity list = open("RoadsideAssistance");
        AppDriver.network(false);
        // The description can only come from the list's earlier download, because the detail is
        // opened offline.
        AppDriver.assertShows(AppDriver.open(list, "Tow service"), "Day and night towing.");
    }

    @Test
    public void offlineWithNothingCachedThePharmacyShowsItsMessage() {
        CityRootMenuActivity root = AppDriver.rootMenu("vale", false);
        AppDriver.network(false);
        // The detail is started straight from an intent for id ph1, skipping the list, so nothing
        // for it is cached.
        Activity detail = AppDriver.start(PharmaciDetailActivity.class, CityIntentFactory.createPharmacyDetailIntent(root, "ph1", root.currentCity));
        // Offline with no cache, the screen raises an alert with this message instead of its
        // content.
        assertEquals("No connection to the server.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(AppDriver.texts(detail).contains("Square 8"));
    }
}
