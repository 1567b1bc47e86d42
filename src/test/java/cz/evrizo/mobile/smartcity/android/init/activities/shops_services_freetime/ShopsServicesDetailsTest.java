/*
 * Opens each shops-and-services detail screen from its list in the root menu and checks what it
 * shows and where its link buttons go, served by a local API server. serve() builds one menu entry
 * per MENU row and files an empty category list for each list type. It also files one or two items
 * per type made by item(), some with empty or "(tbd)" links and some tied to one of two events
 * through 'sbe'. open() starts at the Ashby root menu and taps through the given titles, and
 * assertEventsOnly() follows a detail's Events button. The last two tests go offline, once after a
 * list has loaded and once with nothing loaded.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.activities.CityRootMenuActivity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The shops and services detail screens (PoISelectionActivity types 370 to 440), opened from their lists. */
@RunWith(RobolectricTestRunner.class)
public class ShopsServicesDetailsTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;

    /** Menu title and view id of each type's list, in the root menu. */
    static final String[][] MENU = {{"Actions", "ActionAnnouncements"}, {"Banks", "BanksPostoffices"}, {"Schools", "Education"},
            {"Health", "HealthCarePharmacies"}, {"Dining", "PaidRestaurants"}, {"Lodging", "PaidAccommodation"},
            {"Other", "Other"}, {"Crafts", "ServiceCrafts"}, {"Shops", "Shops"}};

    @BeforeClass
    public static void serve() throws Exception {
        server = AppDriver.startServer(data.getRoot());
        put("global", "/v1/cities.json", "{'itm':[{'igc':'ashby','geo':[16.6,49.2],'tit':'Ashby','sub':'','lng':['en']}]}");
        StringBuilder menu = new StringBuilder();
        for (String[] m : MENU)
            menu.append("," + AppDriver.menuItem(m[0], "view", m[1]));
        // substring(1) drops the comma the loop put before the first entry.
        put("ashby", "/v1/menu/root.json", "{'itm':[" + menu.substring(1) + "]}");
        // Every list type gets an empty category list under "global", events included.
        for (String list : new String[] {"events", "actionAnnouncements", "bankPostoffices", "educations", "healthCarePharmacies",
                "paidrestaurants", "paidaccommodations", "otherShopServices", "serviceCrafts", "shops"})
            put("global", "/v1/" + list + "/categories.json", "{'itm':[]}");
        put("global", "/v1/paidrestaurants/facilities.json", "{'itm':[]}");
        put("global", "/v1/paidaccommodation/facilities.json", "{'itm':[]}");
        // e1 and e2 are the ids the items' 'sbe' arrays point to.
        put("ashby", "/v1/events.json", "{'itm':[{'id':'e1','tit':'Reading night','cat':[],'stt':{'tzn':'UTC','tme':1900000000000}},"
                + "{'id':'e2','tit':'Jazz evening','cat':[],'stt':{'tzn':'UTC','tme':1900000000000}}]}");
        put("ashby", "/v1/actionAnnouncements.json", AppDriver.items(item("a1", "Spring sale", ",'stt':{'tzn':'Asia/Tokyo','tme':1900000000000},'sbe':['e1']")));
        put("ashby", "/v1/bankPostoffices.json", AppDriver.items(item("b1", "River Bank", ",'prl':'Free account','rat':'EUR 25.10','esh':'bank.example','app':'bank.example/app'")));
        put("ashby", "/v1/educations.json", AppDriver.items(item("u1", "Art School", ",'reg':'art.example/join','sbe':['e1']")));
        put("ashby", "/v1/healthCarePharmacies.json", AppDriver.items(item("h1", "Green Cross", ",'opn':'Mo-Su 8-20','esh':'cross.example'")));
        // Cafe has a "(tbd)" booking link, an empty menu link and no 'str', for the hiding test.
        put("ashby", "/v1/paidrestaurants.json", AppDriver.items(item("r1", "Bistro", ",'str':2,'fac':['Garden','Wi-Fi'],'mnu':'Soup','bok':'bistro.example/book','menu':'bistro.example/menu'"),
                item("r2", "Cafe", ",'bok':'(tbd)','menu':''")));
        put("ashby", "/v1/paidaccommodations.json", AppDriver.items(item("p1", "Inn", ",'str':3,'fac':['Sauna'],'bok':'inn.example'")));
        put("ashby", "/v1/otherShopServices.json", AppDriver.items(item("o1", "Key Cutter", ",'srv':'Keys while you wait','esh':'keys.example'")));
        put("ashby", "/v1/serviceCrafts.json", AppDriver.items(item("c1", "Tailor", ",'app':'tailor.example/book','sbe':['e2']")));
        // Paper Mill has an empty 'esh' and no 'app' or 'sbe'.
        put("ashby", "/v1/shops.json", AppDriver.items(item("s1", "Inkwell", ",'esh':'ink.example','app':'ink.example/app','sbe':['e1']"),
                item("s2", "Paper Mill", ",'esh':''")));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void online() {
        AppDriver.network(true);
    }

    static void put(String city, String path, String json) throws Exception {
        AppDriver.put(data.getRoot(), city, path, json.replace('\'', '"'));
    }

    /**
     * Every item shares the description "About " plus its title, the address and the position.
     * more is appended inside the object, so it must begin with a comma.
     */
    static String item(String id, String title, String more) {
        return "{'id':'" + id + "','tit':'" + title + "','dsc':'About " + title + "','loc':'Mill Lane 2','geo':[16.61,49.21]" + more + "}";
    }

    /** Opens the menu's list and the list's item from the root menu that the splash opens for the stored city. */
    private Activity open(String... taps) {
        // Each call begins at a root menu for "ashby" and hands all the taps to AppDriver.open.
        return AppDriver.open(AppDriver.rootMenu("ashby", false), taps);
    }

    /** Taps the Events button: the list it opens holds the one event and not the other. */
    private static void assertEventsOnly(Activity screen, String own, String other) {
        // The rows are read from the screen the Events tap opens, so the check covers what that
        // button filters to.
        List<String> rows = AppDriver.texts(AppDriver.open(screen, "Events"));
        assertTrue(rows.toString(), rows.contains(own) && !rows.contains(other));
    }

    @Test
    public void actionAnnouncementShowsItsStartAndOnlyItsEvents() {
        Activity detail = open("Actions", "Spring sale");
        AppDriver.assertShows(detail, "Spring sale", "Begins", "18.03.2030 02:46", "About Spring sale");
        // Spring sale's 'sbe' holds only e1, so Reading night shows and Jazz evening does not.
        assertEventsOnly(detail, "Reading night", "Jazz evening");
    }

    @Test
    public void bankShowsItsSectionsAndOpensItsEshopAndApp() {
        Activity detail = open("Banks", "River Bank");
        AppDriver.assertShows(detail, "River Bank", "Price list", "Free account", "Exchange rates", "EUR 25.10");
        // River Bank has no 'opn', so no hours section shows.
        assertFalse(AppDriver.texts(detail).contains("Business hours"));
        assertEquals("http://bank.example", AppDriver.browse(detail, "E-shop"));
        assertEquals("http://bank.example/app", AppDriver.browse(detail, "Appointment"));
    }

    @Test
    public void educationOpensItsRegistrationAndOnlyItsEvents() {
        Activity detail = open("Schools", "Art School");
        AppDriver.assertShows(detail, "Art School", "About Art School");
        assertEquals("http://art.example/join", AppDriver.browse(detail, "Registration"));
        assertEventsOnly(detail, "Reading night", "Jazz evening");
    }

    @Test
    public void healthcareShowsItsHoursAndOpensItsEshop() {
        Activity detail = open("Health", "Green Cross");
        AppDriver.assertShows(detail, "Green Cross", "Business hours", "Mo-Su 8-20");
        assertEquals("http://cross.example", AppDriver.browse(detail, "E-shop"));
    }

    @Test
    public void paidRestaurantShowsStarsFacilitiesAndMenuAndOpensItsLinks() {
        Activity detail = open("Dining", "Bistro");
        // 'str' 2 adds two asterisks in brackets after the name, and the two facilities are joined
        // with ", ".
        AppDriver.assertShows(detail, "Bistro (**)", "Garden, Wi-Fi", "Daily menu", "Soup");
        assertEquals("http://bistro.example/book", AppDriver.browse(detail, "Reservation"));
        assertEquals("http://bistro.example/menu", AppDriver.browse(detail, "Menu"));
    }

    @Test
    public void paidAccommodationShowsStarsAndFacilitiesAndOpensItsReservation() {
        Activity detail = open("Lodging", "Inn");
        // 'str' 3 gives three asterisks, "(***)".
        AppDriver.assertShows(detail, "Inn (***)", "Sauna", "About Inn");
        assertEquals("http://inn.example", AppDriver.browse(detail, "Reservation"));
    }

    @Test
    public void otherShopShowsItsServicesAndOpensItsEshop() {
        Activity detail = open("Other", "Key Cutter");
        AppDriver.assertShows(detail, "Key Cutter", "Services", "Keys while you wait");
        assertEquals("http://keys.example", AppDriver.browse(detail, "E-shop"));
    }

    @Test
    public void serviceCraftOpensItsAppointmentAndOnlyItsEvents() {
        Activity detail = open("Crafts", "Tailor");
        AppDriver.assertShows(detail, "Tailor", "About Tailor");
        // Tailor has 'app' but no 'esh', so only the Appointment button appears.
        assertFalse(AppDriver.texts(detail).contains("E-shop"));
        assertEquals("http://tailor.example/book", AppDriver.browse(detail, "Appointment"));
        // Tailor's 'sbe' holds e2, so here Jazz evening is the own event and Reading night the
        // other.
        assertEventsOnly(detail, "Jazz evening", "Reading night");
    }

    @Test
    public void shopOpensItsWebsitesAndOnlyItsEvents() {
        Activity detail = open("Shops", "Inkwell");
        AppDriver.assertShows(detail, "Inkwell", "Mill Lane 2", "About Inkwell");
        assertEquals("http://ink.example", AppDriver.browse(detail, "E-shop"));
        assertEquals("http://ink.example/app", AppDriver.browse(detail, "Appointment"));
        assertEventsOnly(detail, "Reading night", "Jazz evening");
    }

    @Test
    public void tbdOrEmptyLinksHideTheirButtonsAndNoStarsLeaveTheNamePlain() {
        List<String> cafe = AppDriver.texts(open("Dining", "Cafe"));
        assertTrue(cafe.contains("Cafe"));
        // A "(tbd)" or empty link hides its button. With no 'str', the name gets no empty
        // brackets.
        assertFalse(cafe.toString(), cafe.contains("Reservation") || cafe.contains("Menu") || cafe.contains("Cafe ()"));
        List<String> mill = AppDriver.texts(open("Shops", "Paper Mill"));
        assertTrue(mill.contains("Paper Mill"));
        // With no 'sbe' the Events button is hidden too.
        assertFalse(mill.toString(), mill.contains("E-shop") || mill.contains("Appointment") || mill.contains("Events"));
    }

    @Test
    public void detailOfflineIsServedFromWhatItsListCached() {
        // Only the list is opened online. The detail opened after going offline still shows the
        // stars and facilities of what the list loaded.
        Activity list = open("Lodging");
        AppDriver.network(false);
        AppDriver.assertShows(AppDriver.open(list, "Inn"), "Inn (***)", "Sauna");
    }

    @Test
    public void withNothingCachedEachDetailShowsTheNoConnectionMessage() {
        // The root menu supplies the context and current city for the detail intents. The network
        // goes off before any list or detail is loaded.
        CityRootMenuActivity root = AppDriver.rootMenu("ashby", false);
        AppDriver.network(false);
        Intent[] details = {CityIntentFactory.createActionsNewsDetailIntent(root, "a1", root.currentCity),
                CityIntentFactory.createBankPostofficeDetailIntent(root, "b1", root.currentCity),
                CityIntentFactory.createEducationDetailIntent(root, "u1", root.currentCity),
                CityIntentFactory.createHealthcarePharmacyDetailIntent(root, "h1", root.currentCity),
                CityIntentFactory.createPaidRestaurantDetailIntent(root, "r1", root.currentCity),
                CityIntentFactory.createPaidAccommodationDetailIntent(root, "p1", root.currentCity),
                CityIntentFactory.createOtherDetailIntent(root, "o1", root.currentCity),
                CityIntentFactory.createServiceCraftDetailIntent(root, "c1", root.currentCity),
                CityIntentFactory.createShopDetailIntent(root, "s1", root.currentCity)};
        // Dialogs already shown are counted so that each detail's check is relative to them.
        int shown = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < details.length; i++) {
            AppDriver.start(details[i]);
            // Each detail start adds exactly one dialog, and the latest carries the no-connection
            // message.
            assertEquals(shown + i + 1, ShadowDialog.getShownDialogs().size());
            assertEquals("No connection to the server.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }
}
