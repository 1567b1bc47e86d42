/*
 * Checks the shop detail's notification box against a local API server. Ticking it with no push
 * registration first registers the device, then subscribes to the shop. Unticking removes only the
 * shop subscription, and reopening the shop shows the stored state. The test walks from city
 * selection through the splash and the shop list to the shop. calls() reads the device requests
 * and clears the log, so each check sees only what followed the one before.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.ApiKeyStore;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification box of a shop screen: push registration and the device's shop subscription. */
@RunWith(RobolectricTestRunner.class)
public class ShopNotificationTest {

    /**
     * The box's label, used both to find its text and to tap it.
     */
    static final String BOX = "Notify me about news from this place";

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppDriver.startServer(data.getRoot());
        put("global", "/v1/cities.json", "{'itm':[{'igc':'ashby','geo':[16.6,49.2],'tit':'Ashby','sub':'','lng':['en']}]}");
        put("ashby", "/v1/menu/root.json", AppDriver.items(AppDriver.menuItem("Shops", "view", "Shops")));
        put("global", "/v1/shops/categories.json", "{'itm':[]}");
        // 'nhdr' and 'nbdy' are shown on the shop screen next to the box, as the first check
        // confirms.
        put("ashby", "/v1/shops.json", "{'itm':[{'id':'s1','tit':'Inkwell','dsc':'Books','loc':'Mill Lane 2','geo':[16.61,49.21],'nhdr':'Sales','nbdy':'Hear of our sales'}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Lets the JSON be written with single quotes: every ' becomes " before filing, so a body
     * cannot hold a literal apostrophe.
     */
    static void put(String city, String path, String json) throws Exception {
        AppDriver.put(data.getRoot(), city, path, json.replace('\'', '"'));
    }

    @Test
    public void tickingWithNoTokenRegistersThenSubscribesUntickingRemovesAndReopeningShowsTheState() {
        AppDriver.network(true);
        Application app = RuntimeEnvironment.getApplication();
        Activity cities = AppDriver.start(CitySelectionActivity.class, new Intent(app, CitySelectionActivity.class));
        Activity splash = AppDriver.open(cities, "Ashby");
        Activity list = AppDriver.open(AppDriver.follow(splash), "Shops");
        Activity shop = AppDriver.open(list, "Inkwell");
        assertTrue(AppDriver.texts(shop).containsAll(Arrays.asList("Sales", "Hear of our sales", BOX)));
        assertFalse(AppDriver.checked(shop, R.id.checkBox_not));
        // The API key indexes the server's shop subscriptions, so the checks read this device's
        // set.
        String key = ApiKeyStore.getApiKey(app);
        // Drops the requests made while opening the screens, so the first calls() sees only the
        // tick.
        server.requests.clear();

        assertTrue(AppDriver.tap(shop, BOX));
        assertEquals("[PUT /v1/devices/pushNotifications, PUT /v1/devices/shopPushNotifications]", calls());
        // The subscription joins the city id and the shop id: "ashby:s1".
        assertEquals(Collections.singleton("ashby:s1"), server.shopSubscriptions.get(key));

        // Opened again from the list, so the box state comes from what is stored and not from the
        // old view.
        shop = AppDriver.open(list, "Inkwell");
        assertTrue(AppDriver.checked(shop, R.id.checkBox_not));
        assertTrue(AppDriver.tap(shop, BOX));
        assertEquals("[DELETE /v1/devices/shopPushNotifications]", calls());
        assertTrue(server.shopSubscriptions.get(key).isEmpty());

        shop = AppDriver.open(list, "Inkwell");
        assertFalse(AppDriver.checked(shop, R.id.checkBox_not));
        // with the token kept from the first tick, ticking again only subscribes
        assertTrue(AppDriver.tap(shop, BOX));
        assertEquals("[PUT /v1/devices/shopPushNotifications]", calls());
        assertEquals(Collections.singleton("ashby:s1"), server.shopSubscriptions.get(key));
    }

    /** The requests to /v1/devices since the last call, as "METHOD path". */
    private static String calls() {
        StringBuilder out = new StringBuilder();
        // Only paths under /v1/devices/ count. Each is written "METHOD path" and joined with ", ",
        // so with none the result is "[]".
        for (ApiServer.Request r : server.requests)
            if (r.path.startsWith("/v1/devices/"))
                out.append(out.length() == 0 ? "" : ", ").append(r.method + " " + r.path);
        server.requests.clear();
        return "[" + out + "]";
    }
}
