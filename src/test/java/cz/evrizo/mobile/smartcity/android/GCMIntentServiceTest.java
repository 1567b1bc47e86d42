/*
 * Tests push handling end to end: a temporary data folder gets the JSON answers for one city,
 * northwick, and the global lists, and the replacement ApiServer serves them for the whole class.
 * Each test drives the app through AppDriver, then checks the token store, the subscriptions the
 * server recorded and the notifications the app posted. Push service traffic is faked as
 * broadcasts to the app's receiver, and AppDriver.settle runs the services those broadcasts start.
 * The server and data folder are static and shared by every test, and the message test rewrites
 * events.json while it runs.
 */
package cz.evrizo.mobile.smartcity.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import apiserver.ApiServer;
import com.google.android.gcm.GCMRegistrar;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: registration with the push service, and the messages it delivers, each to its screen. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    private static final String PACKAGE = "cz.evrizo.mobile.smartcity.android";
    /**
     * Left open after its first event, so a test can append more events before closing the array;
     * serve closes it with "]}" alone.
     */
    private static final String EVENTS = "{\"itm\":[" + event("ev1", "Lantern walk");

    private static ApiServer server;
    private static File data;

    /**
     * One item of a shop-like list; nhdr is the header that a shop's push notification shows, as
     * the expected "News from ..." texts in the message test bear out.
     */
    private static String venue(String id, String title) {
        return "{\"id\":\"" + id + "\",\"tit\":\"" + title + "\",\"dsc\":\"About it.\",\"loc\":\"Main square 1\",\"geo\":[14.5,50.1],\"nhdr\":\"News from " + title + "\"}";
    }

    private static String event(String id, String title) {
        return "{\"id\":\"" + id + "\",\"tit\":\"" + title + "\",\"cat\":[],\"dsc\":\"Along the canal.\",\"stg\":[14.5,50.1],\"stt\":{\"tzn\":\"Europe/Berlin\",\"tme\":1783702800000}}";
    }

    private static String time(long millis) {
        return "{\"tzn\":\"Europe/Berlin\",\"tme\":" + millis + "}";
    }

    @BeforeClass
    public static void serve() throws Exception {
        // A fresh folder per class run, so answers written by an earlier run never leak in.
        data = Files.createTempDirectory("push").toFile();
        AppDriver.put(data, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"northwick\",\"tit\":\"Northwick\",\"sub\":\"\",\"geo\":[14.5,50.1],\"lng\":[\"en\"]}]}");
        AppDriver.put(data, "northwick", "/v1/menu/root.json", AppDriver.items(AppDriver.menuItem("Shops", "view", "Shops")));
        AppDriver.put(data, "northwick", "/v1/devices/pushNotifications.json", "{\"itm\":[{\"id\":\"1\",\"tit\":\"New events\",\"vnm\":\"Event\"},{\"id\":\"2\",\"tit\":\"News\",\"vnm\":\"News\"}]}");
        // Each row is a list path, the id of its one item and that item's title; the loop serves
        // the item under the city and an empty global categories list for it.
        String[][] lists = {{"actionAnnouncements", "aa1", "Spring sale"}, {"bankPostoffices", "bp1", "Post office"}, {"educations", "ed1", "Music school"},
                {"healthCarePharmacies", "hp1", "Green pharmacy"}, {"otherShopServices", "ot1", "Key service"}, {"paidrestaurants", "pr1", "Mill inn"},
                {"paidaccommodations", "pa1", "River hotel"}, {"serviceCrafts", "sc1", "Tailor"}, {"shops", "sh1", "Corner shop"}};
        for (String[] list : lists) {
            AppDriver.put(data, "northwick", "/v1/" + list[0] + ".json", "{\"itm\":[" + venue(list[1], list[2]) + "]}");
            AppDriver.put(data, "global", "/v1/" + list[0] + "/categories.json", "{\"itm\":[]}");
        }
        // Category, type and facility lists the app loads alongside the items; served empty, since
        // no test filters by them.
        for (String meta : new String[] {"events/categories", "news/categories", "munauth/noticeBoard/categories", "trafficRestrictions/types",
                "paidrestaurants/facilities", "paidaccommodation/facilities"})
            AppDriver.put(data, "global", "/v1/" + meta + ".json", "{\"itm\":[]}");
        AppDriver.put(data, "northwick", "/v1/events.json", EVENTS + "]}");
        AppDriver.put(data, "northwick", "/v1/news.json", "{\"itm\":[{\"id\":\"n1\",\"tit\":\"Bridge reopens\",\"cat\":[],\"dsc\":\"Open again.\",\"rby\":\"Town hall\",\"rls\":"
                + time(1777878000000L) + "}]}");
        AppDriver.put(data, "northwick", "/v1/munauth/noticeBoard.json", "{\"itm\":[{\"id\":\"b1\",\"tit\":\"Works permit\",\"dsc\":\"Mill street.\",\"fnr\":\"12/2026\","
                + "\"sbj\":\"Mill street\",\"obd\":\"Building office\",\"org\":\"Jane Moss\",\"cat\":[],\"vfr\":" + time(1777878000000L) + ",\"vun\":" + time(1780293600000L) + "}]}");
        AppDriver.put(data, "northwick", "/v1/trafficRestrictions.json", "{\"itm\":[{\"id\":\"t1\",\"tit\":\"Bridge closed\",\"typ\":\"Closure\",\"dsc\":\"Detour.\","
                + "\"loc\":\"Bridge street\",\"stg\":[14.5,50.1],\"stt\":" + time(1779280200000L) + ",\"edt\":" + time(1782489600000L) + "}]}");
        // startServer takes a free port and points the app at it through the smartcity.api.host
        // property, so this must run before any screen starts.
        server = AppDriver.startServer(data);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** City selection (where the device gets its key), then the city's root menu. */
    private static Activity rootMenu() {
        AppDriver.network(true);
        Activity selection = AppDriver.start(CitySelectionActivity.class, CityIntentFactory.createCitySelectionIntent(app()));
        // The tap on Northwick starts one screen, and follow then starts the activity that screen
        // asked for in turn, the root menu.
        return AppDriver.follow(AppDriver.open(selection, "Northwick"));
    }

    /** Ticks the topic on the city's notification settings and leaves them. */
    private static void chooseTopic(Activity root, String topic) {
        // Opens the city's settings from the root menu's settings button, then the Notifications
        // entry.
        Activity topics = AppDriver.open(AppDriver.settings(root), "Notifications");
        assertTrue(AppDriver.tap(topics, topic));
        // Back finishes the topics screen; leaving it is what has the app register anew and send
        // the topics.
        AppDriver.back(topics);
    }

    private static String token() {
        // The registration id the app stored under "push_token"; null until it has registered.
        return ((SmartCity) app()).settingsStore.getString("push_token", null);
    }

    private static String deviceKey() {
        return ((SmartCity) app()).getApiClient().apiKey;
    }

    /**
     * Counts over an array copy of the recorded requests, and only those sent with this device's
     * API key.
     */
    private static int requests(String method, String path) {
        int count = 0;
        for (ApiServer.Request request : server.requests.toArray(new ApiServer.Request[0]))
            if (request.method.equals(method) && request.path.equals(path) && deviceKey().equals(request.apiKey))
                count++;
        return count;
    }

    /** The push service's broadcast to the app's receiver. */
    private static void broadcast(String action, String... extras) {
        Intent intent = new Intent(action);
        // The category names the app's package, as the push service addresses its broadcasts to
        // the app's receiver.
        intent.addCategory(PACKAGE);
        // Extras come as name, value pairs: ("typ", "Event", "igc", "northwick") puts two extras;
        // an odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        app().sendBroadcast(intent);
        AppDriver.settle();
    }

    /** A pushed message as the push service delivers it; gives the notification it made. */
    private static Notification push(String type, String city, String item) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notifications before the message, removed from those after it, leave just the new
        // ones; exactly one must be left, and the message type labels a failure.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        broadcast("com.google.android.c2dm.intent.RECEIVE", "typ", type, "igc", city, "eid", item);
        List<Notification> now = shadowOf(manager).getAllNotifications();
        now.removeAll(shown);
        assertEquals(type, 1, now.size());
        return now.get(0);
    }

    /** Touching the notification: its intent opens the screen. */
    private static Activity open(Notification notification) throws Exception {
        // The saved intent of the notification's pending intent, started through AppDriver so the
        // screen is created, resumed and settled as a tap would leave it.
        return AppDriver.start(shadowOf(notification.contentIntent).getSavedIntent());
    }

    private static String texts(Notification notification) {
        // Title and text joined by " | ", the form the expected strings in the tests use.
        return shadowOf(notification).getContentTitle() + " | " + shadowOf(notification).getContentText();
    }

    @Test
    public void registrationStoresTheIdThenSendsTheChosenTopicsAndTheShopSubscriptions() {
        Activity root = rootMenu();
        Activity shop = AppDriver.open(root, "Shops", "Corner shop");
        // no token stored yet: the shop's box has the app register with the push service
        assertTrue(AppDriver.tap(shop, "Notify me about news from this place"));
        String first = token();
        // The stored token must be the id the registrar holds.
        assertEquals(GCMRegistrar.getRegistrationId(app()), first);
        // The server keeps the body the app sent: the token and an empty topic list, as no topic
        // is chosen yet.
        assertEquals("{\"tkn\":\"" + first + "\",\"typ\":[]}", server.pushSubscriptions.get(deviceKey()));
        assertEquals(Collections.singleton("northwick:sh1"), server.shopSubscriptions.get(deviceKey()));
        assertEquals(1, requests("PUT", "/v1/devices/shopPushNotifications"));

        // leaving the topics registers anew: the new id, the chosen topic, the shop sent again
        chooseTopic(root, "New events");
        String second = token();
        // Registering anew must give a different id, so the token check below proves the new one
        // was sent.
        assertNotEquals(first, second);
        assertEquals(GCMRegistrar.getRegistrationId(app()), second);
        // The chosen topic goes as city and its vnm: "New events" has vnm Event, giving
        // "northwick:Event".
        assertEquals("{\"tkn\":\"" + second + "\",\"typ\":[\"northwick:Event\"]}", server.pushSubscriptions.get(deviceKey()));
        // The shop subscription is sent again with the new registration, making two PUTs in all.
        assertEquals(2, requests("PUT", "/v1/devices/shopPushNotifications"));
    }

    @Test
    public void unregistrationRemovesTheTopicsOnTheServer() {
        chooseTopic(rootMenu(), "New events");
        assertTrue(server.pushSubscriptions.containsKey(deviceKey()));
        // The push service reports the app unregistered; the app must delete its topics on the
        // server.
        broadcast("com.google.android.c2dm.intent.REGISTRATION", "unregistered", PACKAGE);
        assertEquals(1, requests("DELETE", "/v1/devices/pushNotifications"));
        assertFalse(server.pushSubscriptions.containsKey(deviceKey()));
    }

    @Test
    public void eachMessageTypeGivesANotificationThatOpensItsItem() throws Exception {
        AppDriver.network(true);
        // Columns: message type, item id (null where the message names no item), expected
        // notification texts, screen class opened and a text that screen must show. Event with no
        // id opens the selection screen instead of a detail.
        String[][] messages = {
                {"Event", "ev1", "Northwick : New event | Lantern walk", "EventDetailActivity", "Lantern walk"},
                {"News", "n1", "Northwick : New news | Bridge reopens", "NewsDetailActivity", "Bridge reopens"},
                {"NoticeBoardItem", "b1", "Northwick : New notice board item | Works permit", "MunicipalAuthorityBoardItemDetailActivity", "Works permit"},
                {"TrafficRestriction", "t1", "Northwick : New traffic restriction | Bridge closed", "TraficRestrictionDetailActivity", "Bridge closed"},
                {"DataminerNewEvent", null, "Northwick : New event | ", "PoISelectionActivity", "Lantern walk"},
                {"Event", null, "Northwick : New event | ", "PoISelectionActivity", "Lantern walk"},
                {"ActionAnnouncement", "aa1", "Spring sale | News from Spring sale", "ActionsNewsDetailActivity", "Spring sale"},
                {"BanksPostoffice", "bp1", "Post office | News from Post office", "BankPostofficeDetailActivity", "Post office"},
                {"Education", "ed1", "Music school | News from Music school", "EducationDetailActivity", "Music school"},
                {"HealthcarePharmycy", "hp1", "Green pharmacy | News from Green pharmacy", "HealthcarePharmacyDetailActivity", "Green pharmacy"},
                {"Other", "ot1", "Key service | News from Key service", "OtherDetailActivity", "Key service"},
                {"PaidRestaurant", "pr1", "Mill inn | News from Mill inn", "PaidRestaurantDetailActivity", "Mill inn"},
                {"PaidAccomodation", "pa1", "River hotel | News from River hotel", "PaidAccommodationDetailActivity", "River hotel"},
                {"ServiceCraft", "sc1", "Tailor | News from Tailor", "ServiceCraftDetailActivity", "Tailor"},
                {"Shop", "sh1", "Corner shop | News from Corner shop", "ShopDetailActivity", "Corner shop"},
                {"NewCityUpdate", null, "New city available | Northwick", "CitySelectionActivity", "Northwick"}};
        Notification firstEvent = null;
        for (String[] message : messages) {
            Notification notification = push(message[0], "northwick", message[1]);
            assertEquals(message[2], texts(notification));
            Activity screen = open(notification);
            assertEquals(message[0], message[3], screen.getClass().getSimpleName());
            assertTrue(message[0] + " " + AppDriver.texts(screen), AppDriver.texts(screen).contains(message[4]));
            // Keeps the first notification, the one for ev1, to check at the end that it still
            // opens its own event.
            if (firstEvent == null)
                firstEvent = notification;
        }
        Notification update = push("ApplicationUpdate", null, null);
        assertEquals("Application update available | ", texts(update));
        // The update notification opens the store's market search address for this package.
        assertEquals("market://search?q=pname:" + PACKAGE, shadowOf(update.contentIntent).getSavedIntent().getDataString());

        // a new event on the server, announced: its notification opens it, the first one still its own
        AppDriver.put(data, "northwick", "/v1/events.json", EVENTS + "," + event("ev2", "Harbour concert") + "]}");
        // ev2 exists on the server only since the line above, so opening it proves the app fetches
        // the item anew.
        Notification second = push("Event", "northwick", "ev2");
        assertEquals("Northwick : New event | Harbour concert", texts(second));
        assertEquals("Harbour concert", AppDriver.texts(open(second)).get(0));
        // A newer notification must not change what an older one opens: ev1's still shows Lantern
        // walk first.
        assertEquals("Lantern walk", AppDriver.texts(open(firstEvent)).get(0));
    }

    @Test
    public void messageForAnItemTheServerLacksOpensCitySelection() throws Exception {
        AppDriver.network(true);
        // n9 is in no served list, so the text part is empty and the notification falls back to
        // city selection, whose full text list is checked.
        Notification notification = push("News", "northwick", "n9");
        assertEquals("Northwick : New news | ", texts(notification));
        assertEquals(Arrays.asList("Select city", "Nearest", "A–Z", "Map", "Northwick", "0 km"), AppDriver.texts(open(notification)));
    }
}
