/*
 * Robolectric tests of CityApiClient against a local ApiServer that serves files from a temporary
 * folder. The server and the cities list are set up once for the class. Before each test the
 * network is switched on, the client is taken from the SmartCity application, and the server's
 * request log is cleared, so index-based checks see only that test's requests. The tests cover
 * device registration, ETag revalidation answered with 204, reading from the cache when offline,
 * replacing a changed copy, and the failure when there is no cache.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.ApiKeyStore;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityApiClientTest {

    /**
     * A one-item list; the offline test reads its "tit" value back from the cache.
     */
    static final String CITIES = "{\"itm\":[{\"igc\":\"alderby\",\"geo\":[16.6,49.2],\"sub\":\"River town\",\"tit\":\"Alderby\",\"lng\":[\"en\"]}]}";

    /**
     * A class rule keeps the folder for all tests, so the server started in serve() reads from it
     * throughout.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;

    private Application app;
    private CityApiClient client;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppDriver.startServer(data.getRoot());
        // Put here once, so every test can fetch the list without setting it up.
        AppDriver.put(data.getRoot(), "global", "/v1/cities.json", CITIES);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void online() {
        AppDriver.network(true);
        app = RuntimeEnvironment.getApplication();
        client = ((SmartCity) app).getApiClient();
        server.requests.clear();
    }

    /**
     * With an empty log the index is -1, so call this only after at least one request.
     */
    private ApiServer.Request lastRequest() {
        return server.requests.get(server.requests.size() - 1);
    }

    @Test
    public void firstRunRegistersTheDeviceAndSendsItsKeyAfterwards() {
        // The test expects no key to be stored before the activity first starts.
        assertNull(ApiKeyStore.getApiKey(app));
        AppDriver.start(CitySelectionActivity.class, new Intent(app, CitySelectionActivity.class));

        String key = ApiKeyStore.getApiKey(app);
        assertTrue(server.devices.containsKey(key));
        // Registration must come first, so the cities request at index 1 can carry the new key.
        assertEquals("/v1/devices/register", server.requests.get(0).path);
        assertEquals("/v1/cities", server.requests.get(1).path);
        assertEquals(key, server.requests.get(1).apiKey);

        server.requests.clear();
        // A second start with a stored key sends no register request: the device count stays 1 and
        // the cities request is first.
        AppDriver.start(CitySelectionActivity.class, new Intent(app, CitySelectionActivity.class));
        assertEquals(1, server.devices.size());
        assertEquals("/v1/cities", server.requests.get(0).path);
        assertEquals(key, server.requests.get(0).apiKey);
    }

    @Test
    public void listIsCachedWithItsEtagAndServedFromTheCacheWhenUnchangedOrOffline() throws Exception {
        JSONObject first = client.getCities("en");
        assertTrue(first.has("new_json"));
        // Nothing is cached yet, so no ETag is sent.
        assertNull(lastRequest().ifNoneMatch);

        JSONObject second = client.getCities("en");
        // The stored ETag is sent back, the server answers 204, and the items come from the cache
        // without "new_json".
        assertEquals(first.getString("etag"), lastRequest().ifNoneMatch);
        assertEquals(204, lastRequest().status);
        assertFalse(second.has("new_json"));
        assertEquals(first.getJSONArray("itm").toString(), second.getJSONArray("itm").toString());

        AppDriver.network(false);
        int asked = server.requests.size();
        JSONObject offline = client.getCities("en");
        // An unchanged request count shows the offline call never reached the server.
        assertEquals(asked, server.requests.size());
        assertEquals("Alderby", offline.getJSONArray("itm").getJSONObject(0).getString("tit"));
    }

    @Test
    public void changedListReplacesTheCachedCopy() throws Exception {
        AppDriver.put(data.getRoot(), "global", "/v1/news.json", "{\"itm\":[{\"id\":\"1\"}]}");
        client.getJsonResource("global", "en", "newsAndEvents", "news.json", SslHelper.buildUrl("/v1/news"));
        // The server's copy changes after the first fetch, so the next fetch gets new content
        // rather than 204.
        AppDriver.put(data.getRoot(), "global", "/v1/news.json", "{\"itm\":[{\"id\":\"2\"}]}");

        JSONObject changed = client.getJsonResource("global", "en", "newsAndEvents", "news.json", SslHelper.buildUrl("/v1/news"));
        assertTrue(changed.has("new_json"));
        AppDriver.network(false);
        // Reading "2" while offline shows the changed copy overwrote the cached one.
        JSONObject cached = client.getJsonResource("global", "en", "newsAndEvents", "news.json", SslHelper.buildUrl("/v1/news"));
        assertEquals("2", cached.getJSONArray("itm").getJSONObject(0).getString("id"));
    }

    @Test(expected = StorageException.class)
    public void offlineWithNothingCachedFails() throws Exception {
        AppDriver.network(false);
        client.getCities("en");
    }

    @Test
    public void imageIsCachedWithItsETagAndServedFromTheCacheWhenUnchanged() throws Exception {
        Bitmap logo = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLUE);
        // The logo is a 12 by 8 PNG at alderby/v1/files/logo.png under the served root.
        File file = new File(data.getRoot(), "alderby/v1/files/logo.png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String url = SslHelper.buildUrl("/v1/files/logo.png");

        assertEquals(12, client.loadImage("alderby", "icons", "logo.png", url).getWidth());
        assertNull(lastRequest().ifNoneMatch);

        // The second load sends an ETag and gets 204, so the height of 8 comes from the cached
        // copy.
        Bitmap cached = client.loadImage("alderby", "icons", "logo.png", url);
        assertTrue(lastRequest().ifNoneMatch != null);
        assertEquals(204, lastRequest().status);
        assertEquals(8, cached.getHeight());
    }
}
