/*
 * Opens each travel detail screen from its list, reached through the city's root menu:
 * accommodation, encyclopedia article, information centre, monument and restaurant. A local API
 * server serves JSON data kept in a temporary folder for the whole class. serve starts the server
 * on that folder and then writes the data into it, all before any test opens a screen. online()
 * turns the network back on before each test, because the offline test switches it off. The tests
 * check shown texts, hidden rows, and the intents that a detail's buttons start.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.WebViewActivity;

import java.io.File;
import java.util.Arrays;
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

/** The travel detail screens, each opened from its list in the city's menu. */
@RunWith(RobolectricTestRunner.class)
public class TravellingDetailsTest {

    /**
     * The rule creates the folder before the class and removes it afterwards, so every test shares
     * one data directory.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // Started before the data is written into the same root. No screen requests anything until
        // a test runs.
        server = AppDriver.startServer(data.getRoot());
        File d = data.getRoot();
        AppDriver.put(d, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"vale\",\"tit\":\"Vale\",\"sub\":\"Town\",\"geo\":[14.8,49.9],\"lng\":[\"en\"]}]}");
        StringBuilder menu = new StringBuilder();
        // A comma-separated menu of five items whose titles are their view names, so open() taps
        // them by those names.
        for (String view : new String[] {"Accomodation", "MunicipalEncyclopedia", "TourismInformationCenters", "MonumentsInCity", "EatingOut"})
            menu.append(menu.length() == 0 ? "" : ",").append(AppDriver.menuItem(view, "view", view));
        AppDriver.put(d, "vale", "/v1/menu/root.json", "{\"itm\":[" + menu + "]}");
        // One list is reused as the categories or facilities of every section.
        String cat = "{\"itm\":[{\"tit\":\"Old\"}]}";
        String geo = "\"geo\":[14.8,49.9]";
        AppDriver.put(d, "vale", "/v1/accommodation/categories.json", cat);
        AppDriver.put(d, "global", "/v1/accommodation/facilities.json", cat);
        // The list holds a summary, and the detail screen reads providers/h1.json. str 3 becomes
        // the title "Hotel Vale (***)".
        AppDriver.put(d, "vale", "/v1/accommodation/providers.json", "{\"itm\":[{\"id\":\"h1\",\"tit\":\"Hotel Vale\",\"str\":3," + geo + "}]}");
        // bok "(TBD)" is what hides the Reservation row, and the fac entries are joined as "Sauna,
        // Parking".
        AppDriver.put(d, "vale", "/v1/accommodation/providers/h1.json", "{\"id\":\"h1\",\"tit\":\"Hotel Vale\",\"cat\":[\"Hotel\"],\"str\":3," + geo + ","
                + "\"fac\":[\"Sauna\",\"Parking\"],\"opn\":\"Reception 24 h\",\"bok\":\"(TBD)\",\"loc\":\"Hill 1\",\"dsc\":\"Quiet rooms.\"}");
        AppDriver.put(d, "vale", "/v1/encyclopedia/articles/categories.json", cat);
        AppDriver.put(d, "vale", "/v1/encyclopedia/articles.json", "{\"itm\":[{\"id\":\"a1\",\"tit\":\"Old bridge\",\"cat\":[\"History\"]}]}");
        AppDriver.put(d, "vale", "/v1/encyclopedia/articles/a1.json", "{\"id\":\"a1\",\"tit\":\"Old bridge\",\"cat\":[\"History\",\"Bridges\"],"
                + "\"dsc\":\"Built in 1400.\",\"map\":\"https://example.org/map/bridge\"}");
        AppDriver.put(d, "vale", "/v1/touristInfoCenters.json", "{\"itm\":[{\"id\":\"i1\",\"tit\":\"Info point\",\"opn\":\"Mon-Sat 9-18\",\"loc\":\"Square 3\","
                + "\"bok\":\"https://example.org/tours\",\"svc\":\"Maps, bikes\",\"wbc\":\"example.org/cam\"," + geo + "}]}");
        AppDriver.put(d, "vale", "/v1/attractions/categories.json", cat);
        AppDriver.put(d, "vale", "/v1/attractions/city.json", "{\"itm\":[{\"id\":\"m1\",\"tit\":\"Town hall\",\"sub\":\"Gothic\"," + geo + "}]}");
        AppDriver.put(d, "vale", "/v1/attractions/m1.json", "{\"id\":\"m1\",\"tit\":\"Town hall\",\"sub\":\"Gothic\",\"cat\":[\"Historic\"]," + geo + ","
                + "\"dsc\":\"Clock tower.\",\"loc\":\"Square 1\",\"adm\":\"Tower 3 EUR\",\"opn\":\"Tue-Sun 10-17\",\"acc\":\"Stairs only\",\"bok\":\"(TBD)\","
                + "\"prk\":[{\"tit\":\"+1 555 0190\",\"icn\":\"iconPhone\",\"act\":{\"typ\":\"call\",\"par\":{\"number\":\"+15550190\"}}}]}");
        AppDriver.put(d, "vale", "/v1/restaurants/categories.json", cat);
        AppDriver.put(d, "global", "/v1/restaurants/facilities.json", cat);
        // r2 has no str, categories or opening hours, for the plain-title and hidden-rows test.
        AppDriver.put(d, "vale", "/v1/restaurants.json", "{\"itm\":[{\"id\":\"r1\",\"tit\":\"Copper Kettle\",\"str\":2," + geo + "},"
                + "{\"id\":\"r2\",\"tit\":\"Brook cafe\"," + geo + "}]}");
        AppDriver.put(d, "vale", "/v1/restaurants/r1.json", "{\"id\":\"r1\",\"tit\":\"Copper Kettle\",\"cat\":[\"Restaurant\"],\"fac\":[\"Garden\"],\"str\":2," + geo + ","
                + "\"dsc\":\"Family place.\",\"loc\":\"Mill street 5\",\"opn\":\"Daily 11-22\",\"mnu\":\"<b>Soup</b><br/>Roast\","
                + "\"menu\":\"example.org/kettle/menu\",\"bok\":\"https://example.org/kettle/book\"}");
        // bok "(tbd)" in lower case and an empty menu both hide their buttons.
        AppDriver.put(d, "vale", "/v1/restaurants/r2.json", "{\"id\":\"r2\",\"tit\":\"Brook cafe\"," + geo + ",\"dsc\":\"Coffee.\",\"bok\":\"(tbd)\",\"menu\":\"\"}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void online() {
        AppDriver.network(true);
    }

    /** Opens the list from the root menu that the launcher opens for a stored city, and the item's detail from the list. */
    private static Activity open(String... taps) {
        // Each string names the next screen to open: first the menu item, then the row in its
        // list.
        return AppDriver.open(AppDriver.rootMenu("vale", false), taps);
    }

    private static String title(Activity screen) {
        // The stars, when there are any, are appended to this action-bar title.
        return ((TextView) screen.findViewById(R.id.activity_menu_actionbar_title)).getText().toString();
    }

    @Test
    public void accommodationShowsItsStarsAndServicesAndHidesAReservationToBeDecided() {
        Activity detail = open("Accomodation", "Hotel Vale");
        assertEquals("Hotel Vale (***)", title(detail));
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Hotel", "Hill 1", "Reception 24 h", "Sauna, Parking", "Quiet rooms.")));
        // The Reservation row is left out because the provider's bok is "(TBD)".
        assertFalse(texts.contains("Reservation"));
    }

    @Test
    public void encyclopediaArticleShowsCategoriesAndBodyAndOpensItsMapInTheApp() {
        Activity detail = open("MunicipalEncyclopedia", "Old bridge");
        AppDriver.assertShows(detail, "History, Bridges", "Old bridge", "Built in 1400.");
        // tap reports whether a view with that label was found and tapped.
        assertTrue(AppDriver.tap(detail, "Map"));
        Intent map = shadowOf(detail).getNextStartedActivity();
        // The map URL opens in the app's own web view, not a browser, and the article title goes
        // along as an extra.
        assertEquals(WebViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("https://example.org/map/bridge", map.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals("Old bridge", map.getStringExtra(WebViewActivity.EXTRA_TITLE));
    }

    @Test
    public void infoCentreShowsItsServicesAndOpensReservationAndWebCamera() {
        Activity detail = open("TourismInformationCenters", "Info point");
        AppDriver.assertShows(detail, "Info point", "Square 3", "Mon-Sat 9-18", "Maps, bikes");
        // browse returns the address that the button's view intent opens.
        assertEquals("https://example.org/tours", AppDriver.browse(detail, R.id.reservation));
        assertEquals("http://example.org/cam", AppDriver.browse(detail, R.id.web_camera));
    }

    @Test
    public void monumentShowsPricesAccessAndParkingAndHidesAReservationToBeDecided() {
        Activity detail = open("MonumentsInCity", "Town hall");
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Historic", "Town hall", "Square 1", "Tue-Sun 10-17", "Tower 3 EUR",
                "Clock tower.", "Stairs only")));
        assertFalse(texts.contains("Reservation"));
        // The parking contact's call action starts ACTION_DIAL with a tel URI built from its
        // number parameter, so nothing is called without the user.
        assertTrue(AppDriver.tap(detail, "+1 555 0190"));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550190", dial.getDataString());
    }

    @Test
    public void restaurantShowsItsStarsAndLunchMenuAndOpensReservationAndMenu() {
        Activity detail = open("EatingOut", "Copper Kettle");
        // str 2 gives two stars in the title.
        assertEquals("Copper Kettle (**)", title(detail));
        AppDriver.assertShows(detail, "Restaurant", "Mill street 5", "Daily 11-22", "Garden", "Family place.", "Soup\nRoast");
        assertEquals("https://example.org/kettle/book", AppDriver.browse(detail, R.id.reservation));
        assertEquals("http://example.org/kettle/menu", AppDriver.browse(detail, R.id.menu));
    }

    @Test
    public void withoutStarsTheTitleIsPlainAndLinksToBeDecidedOrEmptyHideTheirButtons() {
        Activity detail = open("EatingOut", "Brook cafe");
        assertEquals("Brook cafe", title(detail));
        assertTrue(AppDriver.texts(detail).contains("Coffee."));
        assertFalse(detail.findViewById(R.id.reservation).isShown());
        assertFalse(detail.findViewById(R.id.menu).isShown());
        // The business hours row is hidden because r2 has no opn.
        assertFalse(detail.findViewById(R.id.business_hours_line).isShown());
    }

    @Test
    public void offlineAnArticleItsListCachedButNotItselfShowsTheScreensMessage() {
        // The list loads while online. The article itself was never fetched, so offline its detail
        // shows the connection message and no body.
        Activity list = open("MunicipalEncyclopedia");
        AppDriver.network(false);
        Activity detail = AppDriver.open(list, "Old bridge");
        assertEquals("No connection to the server.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(AppDriver.texts(detail).contains("Built in 1400."));
    }
}
