/*
 * Checks the culture detail screens of one city under Robolectric, with a local API server that
 * answers from files written into a class-wide temporary folder. serve builds a root menu of six
 * list views and writes, for each, its items and, where needed, a category list. The festival also
 * links to events and news by id, so those lists are served too. Tests tap from the menu into a
 * list and an item, then check the shown texts and the address each link button would open. The
 * fields also cover links with and without a scheme, links too short to keep, and offline
 * behaviour with and without a cached list.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.CityRootMenuActivity;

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

/** The culture detail screens, each opened from its list in the city's menu. */
@RunWith(RobolectricTestRunner.class)
public class CultureDetailsTest {

    /**
     * Class-scoped, so every file written into it serves all tests and is removed after the last
     * one.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppDriver.startServer(data.getRoot());
        File d = data.getRoot();
        AppDriver.put(d, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"vale\",\"tit\":\"Vale\",\"sub\":\"Town\",\"geo\":[14.8,49.9],\"lng\":[\"en\"]}]}");
        StringBuilder menu = new StringBuilder();
        // Each entry's title equals its view id, and those ids are what the tests tap; the ternary
        // puts commas only between entries.
        for (String view : new String[] {"Cinemas", "FestCelebrations", "PublicLibraries", "GaleriesMuseums", "SportsVenues", "Theatres"})
            menu.append(menu.length() == 0 ? "" : ",").append(AppDriver.menuItem(view, "view", view));
        AppDriver.put(d, "vale", "/v1/menu/root.json", "{\"itm\":[" + menu + "]}");
        // One category list, reused for festivals, events, news and museums.
        String cat = "{\"itm\":[{\"tit\":\"Music\"}]}";
        // One start time in UTC, shared by both events.
        String time = "\"stt\":{\"tzn\":\"UTC\",\"tme\":1784656800000}";
        AppDriver.put(d, "vale", "/v1/cinemas.json", "{\"itm\":[{\"id\":\"c1\",\"tit\":\"Lux cinema\",\"img\":\"lux.jpg\",\"geo\":[14.8,49.9],\"loc\":\"Main street 1\","
                + "\"opn\":\"Daily 17-23\",\"prg\":\"example.org/lux\",\"bok\":\"https://example.org/lux/tickets\",\"dsc\":\"Two screens.\"}]}");
        AppDriver.put(d, "vale", "/v1/festcelebrations/categories.json", cat);
        // sbe and sbn name the festival's own events and news by id, so event e1 and news n2
        // belong to it while e2 and n1 do not. The start and end times use two different zones.
        AppDriver.put(d, "vale", "/v1/festcelebrations.json", "{\"itm\":[{\"id\":\"f1\",\"tit\":\"River festival\",\"cat\":[\"Music\"],\"opn\":\"All day\","
                + "\"adm\":\"Free entry\",\"loc\":\"Riverside\",\"acc\":\"Bus 7\",\"vsi\":\"Bring a blanket\",\"cpg\":\"Concerts at night\",\"dsc\":\"Three days.\","
                + "\"bok\":\"example.org/fest\",\"stt\":{\"tzn\":\"Europe/Prague\",\"tme\":1784656800000},\"edt\":{\"tzn\":\"America/New_York\",\"tme\":1784845800000},"
                + "\"sbe\":[\"e1\"],\"sbn\":[\"n2\"]}]}");
        AppDriver.put(d, "vale", "/v1/events/categories.json", cat);
        // Both events share a category and a time, so only the festival's id list can tell them
        // apart.
        AppDriver.put(d, "vale", "/v1/events.json", "{\"itm\":[{\"id\":\"e1\",\"tit\":\"Fire show\",\"cat\":[\"Music\"]," + time + "},{\"id\":\"e2\",\"tit\":\"Book fair\",\"cat\":[\"Music\"]," + time + "}]}");
        AppDriver.put(d, "vale", "/v1/news/categories.json", cat);
        AppDriver.put(d, "vale", "/v1/news.json", "{\"itm\":[{\"id\":\"n1\",\"tit\":\"Roads closed\",\"dsc\":\"-\",\"rls\":{\"tzn\":\"UTC\",\"tme\":1784656800000}},"
                + "{\"id\":\"n2\",\"tit\":\"Festival line-up\",\"dsc\":\"-\",\"rls\":{\"tzn\":\"UTC\",\"tme\":1784656800000}}]}");
        AppDriver.put(d, "vale", "/v1/publicLibraries.json", "{\"itm\":[{\"id\":\"l1\",\"tit\":\"City library\",\"opn\":\"Mon-Fri 9-18\",\"loc\":\"Book lane 3\","
                + "\"ctg\":\"https://example.org/catalogue\",\"dsc\":\"Books and maps.\"}]}");
        AppDriver.put(d, "vale", "/v1/gallerymuseums/categories.json", cat);
        // The museum's category is not in the category list above, yet the test still expects it
        // to be shown.
        AppDriver.put(d, "vale", "/v1/gallerymuseums.json", "{\"itm\":[{\"id\":\"m1\",\"tit\":\"Mill museum\",\"cat\":[\"Crafts\"],\"opn\":\"Tue-Sun 10-17\",\"geo\":[14.8,49.9],"
                + "\"adm\":\"3 EUR\",\"loc\":\"Mill road\",\"exp\":\"Old tools\",\"cal\":\"Craft days in May\",\"bok\":\"https://example.org/mill/book\","
                + "\"wcl\":\"example.org/mill/calendar\",\"dsc\":\"A working mill.\"}]}");
        // bok is a four-character value;
        // sportVenueShowsProgrammeAndHidesAReservationOfFourCharacters expects it not to produce a
        // Reservation button.
        AppDriver.put(d, "vale", "/v1/sportsVenues.json", "{\"itm\":[{\"id\":\"s1\",\"tit\":\"Arena\",\"opn\":\"Daily\",\"loc\":\"Park 2\","
                + "\"prg\":\"https://example.org/arena\",\"bok\":\"none\",\"dsc\":\"Ice rink.\"}]}");
        // The second theatre has a dash as its programme and an empty booking field;
        // emptyLinksHideTheirButtons expects both buttons hidden.
        AppDriver.put(d, "vale", "/v1/theatres.json", "{\"itm\":[{\"id\":\"t1\",\"tit\":\"Town theatre\",\"opn\":\"Box office 14-19\",\"loc\":\"Stage street 2\","
                + "\"prg\":\"https://example.org/theatre/programme\",\"bok\":\"https://example.org/theatre/tickets\",\"dsc\":\"Drama.\"},"
                + "{\"id\":\"t2\",\"tit\":\"Open-air stage\",\"opn\":\"June\",\"loc\":\"Riverside\",\"prg\":\"-\",\"bok\":\"\",\"dsc\":\"Summer.\"}]}");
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
        // The taps go first to a list title in the menu and then to an item title in that list.
        // With a single tap the list is returned.
        return AppDriver.open(AppDriver.rootMenu("vale", false), taps);
    }

    @Test
    public void cinemaShowsItsFieldsAndOpensReservationAndProgramme() {
        Activity detail = open("Cinemas", "Lux cinema");
        AppDriver.assertShows(detail, "Lux cinema", "Main street 1", "Daily 17-23", "Two screens.");
        // browse returns the address the button would open; a link that has a scheme is kept as
        // given.
        assertEquals("https://example.org/lux/tickets", AppDriver.browse(detail, R.id.reservation));
        assertEquals("http://example.org/lux", AppDriver.browse(detail, R.id.programme));
    }

    @Test
    public void festivalShowsItsTimesInTheirZonesAndListsOnlyItsOwnEventsAndNews() {
        Activity detail = open("FestCelebrations", "River festival");
        List<String> texts = AppDriver.texts(detail);
        // Each time is shown in the zone stored with it, not the device's zone, so the start and
        // end strings come from two different zones. The list is passed as the message so that a
        // failure shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Music", "Riverside", "All day", "Three days.", "Free entry", "Bus 7",
                "Bring a blanket", "Concerts at night", "21.07.2026 20:00", "23.07.2026 18:30")));
        assertEquals("http://example.org/fest", AppDriver.browse(detail, R.id.reservation));

        // The Events and News buttons open lists filtered by sbe and sbn. The server returns both
        // items of each kind, and only the linked one must appear.
        texts = AppDriver.texts(AppDriver.open(detail, "Events"));
        assertTrue(texts.toString(), texts.contains("Fire show") && !texts.contains("Book fair"));
        texts = AppDriver.texts(AppDriver.open(detail, "News"));
        assertTrue(texts.toString(), texts.contains("Festival line-up") && !texts.contains("Roads closed"));
    }

    @Test
    public void libraryShowsItsFieldsAndOpensItsCatalogue() {
        Activity detail = open("PublicLibraries", "City library");
        AppDriver.assertShows(detail, "City library", "Book lane 3", "Mon-Fri 9-18", "Books and maps.");
        assertEquals("https://example.org/catalogue", AppDriver.browse(detail, R.id.catalogue));
    }

    @Test
    public void museumShowsExpositionsAndPricesAndOpensReservationAndWebCalendar() {
        Activity detail = open("GaleriesMuseums", "Mill museum");
        AppDriver.assertShows(detail, "Crafts", "Mill road", "Tue-Sun 10-17", "A working mill.", "Old tools", "Craft days in May", "3 EUR");
        assertEquals("https://example.org/mill/book", AppDriver.browse(detail, R.id.reservation));
        assertEquals("http://example.org/mill/calendar", AppDriver.browse(detail, R.id.web_calendar_link));
    }

    @Test
    public void sportVenueShowsProgrammeAndHidesAReservationOfFourCharacters() {
        Activity detail = open("SportsVenues", "Arena");
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Arena", "Park 2", "Daily", "Ice rink.")));
        // With that booking value, no Reservation label appears anywhere on the screen.
        assertFalse(texts.contains("Reservation"));
        assertEquals("https://example.org/arena", AppDriver.browse(detail, R.id.programme));
    }

    @Test
    public void theatreShowsItsFieldsAndOpensReservationAndProgramme() {
        Activity detail = open("Theatres", "Town theatre");
        AppDriver.assertShows(detail, "Town theatre", "Stage street 2", "Box office 14-19", "Drama.");
        assertEquals("https://example.org/theatre/tickets", AppDriver.browse(detail, R.id.reservation));
        assertEquals("https://example.org/theatre/programme", AppDriver.browse(detail, R.id.programme));
    }

    @Test
    public void emptyLinksHideTheirButtons() {
        List<String> texts = AppDriver.texts(open("Theatres", "Open-air stage"));
        assertTrue(texts.toString(), texts.contains("Summer."));
        // An empty booking field hides the reservation button.
        assertFalse(texts.contains("Reservation"));
        // A dash as the programme hides the programme button too.
        assertFalse(texts.contains("Programme"));
    }

    @Test
    public void offlineTheDetailComesFromWhatItsListCached() {
        // The list is loaded online first, so the cinema item is cached before the network goes
        // off.
        Activity list = open("Cinemas");
        AppDriver.network(false);
        assertTrue(AppDriver.texts(AppDriver.open(list, "Lux cinema")).contains("Main street 1"));
    }

    @Test
    public void offlineWithNothingCachedTheDetailShowsItsMessage() {
        CityRootMenuActivity root = AppDriver.rootMenu("vale", false);
        AppDriver.network(false);
        // The detail is started directly for id c1 without passing through the list, so there is
        // no cache to fall back on.
        Activity detail = AppDriver.start(CinemaDetailActivity.class, CityIntentFactory.createCinemaDetailIntent(root, "c1", root.currentCity));
        assertEquals("No connection to the server.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Besides the alert, none of the item's data is shown.
        assertFalse(AppDriver.texts(detail).contains("Lux cinema"));
    }
}
