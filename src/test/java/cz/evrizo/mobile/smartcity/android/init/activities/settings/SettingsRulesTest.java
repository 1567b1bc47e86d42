/*
 * Checks two rules of the city settings against a local API server that serves files from a
 * temporary folder. A data download off Wi-Fi asks first, and a stored language code picks the
 * city's language. Both tests start from the root menu, reach the settings and open their rows
 * through AppDriver. wifi() sets the Wi-Fi state on the shadow connectivity manager, and the
 * server's request log shows whether the news download ran. The server and its files stay the same
 * for the whole class, and each test starts with the network on.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The rules the settings jobs rest on: the Wi-Fi question before a download, the match of a stored language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * As a class rule the folder exists before serve() files anything into it, and it is removed
     * after the class.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    private Application app;

    @BeforeClass
    public static void serve() throws Exception {
        // Alderby offers one plain language and Elmfield two regional ones, so the second test can
        // match the app's "en" against regional codes.
        AppDriver.put(data.getRoot(), "global", "/v1/cities.json", "{\"itm\":["
                + "{\"igc\":\"alderby\",\"tit\":\"Alderby\",\"sub\":\"River town\",\"geo\":[14.8,49.9],\"lng\":[\"en\"]},"
                + "{\"igc\":\"elmfield\",\"tit\":\"Elmfield\",\"sub\":\"Two Englishes\",\"geo\":[15.1,50.1],\"lng\":[\"en-GB\",\"en-US\"]}]}");
        AppDriver.put(data.getRoot(), "alderby", "/v1/menu/root.json", CitySettingsActivityTest.menu("News"));
        AppDriver.put(data.getRoot(), "alderby", "/v1/news.json", "{\"itm\":[{\"id\":\"n1\",\"tit\":\"Bridge reopens\",\"rls\":{\"tzn\":\"UTC\",\"tme\":0}}]}");
        AppDriver.put(data.getRoot(), "global", "/v1/news/categories.json", "{\"itm\":[]}");
        AppDriver.put(data.getRoot(), "elmfield", "/v1/menu/root.json", CitySettingsActivityTest.menu("Town news"));
        // A menu filed under "elmfield/en-us". Its "Downtown news" shows in the root menu once
        // en-us is stored, which ties the stored code to the menu fetched.
        AppDriver.put(data.getRoot(), "elmfield/en-us", "/v1/menu/root.json", CitySettingsActivityTest.menu("Downtown news"));
        server = AppDriver.startServer(data.getRoot());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void online() {
        // Each test begins online and takes the application whose connectivity manager wifi()
        // changes.
        AppDriver.network(true);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sets only the Wi-Fi entry of the shadow connectivity manager. The detailed state is taken
     * from the plain one by name, so DISCONNECTED gives DetailedState.DISCONNECTED, and valueOf
     * throws for a name the detailed enum lacks.
     */
    private void wifi(NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /** Taps a button of the dialog shown last and answers that dialog. */
    private static AlertDialog answer(int button) {
        // The latest dialog may already be dismissed, so the caller must know a new one came up
        // before calling.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Lets the work the click posted run before the caller reads the requests or the next
        // dialog.
        AppDriver.settle();
        return dialog;
    }

    private boolean newsAsked() {
        // The space after the path keeps "GET /v1/news/categories" from counting. The log keeps
        // every request until a test clears it.
        return server.requests.toString().contains("GET /v1/news ");
    }

    @Test
    public void offWifiADownloadIsAskedForOnWifiOrWhileItConnectsItStarts() {
        // The root menu's offer of all the city's data, off Wi-Fi: asked, and cancelled.
        wifi(NetworkInfo.State.DISCONNECTED);
        Activity menu = AppDriver.rootMenu("alderby", true);
        // A negative answer to the City data offer brings up the No Wi-Fi question, which is then
        // cancelled too. answer() returns each dialog so its title can be read after the click.
        assertEquals("City data", shadowOf(answer(DialogInterface.BUTTON_NEGATIVE)).getTitle().toString());
        AlertDialog question = answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("No Wi-Fi", shadowOf(question).getTitle().toString());
        // No GET of the news list, so cancelling stopped the download before any request.
        assertFalse(newsAsked());

        // The offline data screen, off Wi-Fi: asked each time; cancelled, then confirmed.
        CitySettingsActivity settings = AppDriver.settings(menu);
        Activity screen = AppDriver.open(settings, R.id.set_show_data);
        AppDriver.tap(screen, "Download");
        // A dialog other than the root menu's proves the screen asks again rather than reusing the
        // earlier answer.
        assertNotSame(question, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("No Wi-Fi", shadowOf(answer(DialogInterface.BUTTON_NEGATIVE)).getTitle().toString());
        assertFalse(newsAsked());
        AppDriver.tap(screen, "Download");
        // Confirming downloads anyway off Wi-Fi, so the news list is requested.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(newsAsked());

        // While Wi-Fi connects, no question.
        wifi(NetworkInfo.State.CONNECTING);
        // Cleared so the news request checked below can only come from this tap.
        server.requests.clear();
        question = ShadowAlertDialog.getLatestAlertDialog();
        AppDriver.tap(screen, "Download");
        // The latest dialog is still the earlier one, so no question was shown while Wi-Fi
        // connects.
        assertSame(question, ShadowAlertDialog.getLatestAlertDialog());
        AppDriver.settle();
        assertTrue(newsAsked());
    }

    @Test
    public void aStoredLanguageMatchesByItsLanguageAndARegionalOneWholly() {
        // The app's "en" is the city's "en-GB" by its language: no language question, and the city's
        // language screen picks and stores the first regional code holding it.
        Activity menu = AppDriver.rootMenu("elmfield", true);
        assertEquals("City data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        CitySettingsActivity settings = AppDriver.settings(menu);
        CityLanguageSettingsActivity languages = (CityLanguageSettingsActivity) AppDriver.open(settings, R.id.set_city_language);
        // Each language shows its display name and its lowercased code. In the list view, position
        // 1 is en-gb and position 2 is en-us.
        assertEquals(Arrays.asList("City language", "English (United Kingdom)", "en-gb", "English (United States)", "en-us"), AppDriver.texts(languages));
        assertTrue(AppDriver.checked(languages.listView, 1));
        assertFalse(AppDriver.checked(languages.listView, 2));
        // Stored under "lang_" plus the city id. "en" matched "en-GB", the first code holding that
        // language, and was kept lowercased as "en-gb".
        assertEquals("en-gb", ((SmartCity) app).settingsStore.getString("lang_elmfield", null));

        // A stored regional code matches only itself.
        AppDriver.tap(languages, "English (United States)");
        // Reopened from the same settings, so the checks read what was stored rather than the
        // tapped row.
        languages = (CityLanguageSettingsActivity) AppDriver.open(settings, R.id.set_city_language);
        assertFalse(AppDriver.checked(languages.listView, 1));
        assertTrue(AppDriver.checked(languages.listView, 2));
        assertTrue(AppDriver.texts(AppDriver.rootMenu("elmfield", true)).contains("Downtown news"));

        // The stored app language marks its row.
        settings = AppDriver.start(CitySettingsActivity.class, new Intent(app, CitySettingsActivity.class));
        // A fresh settings activity reads the stored app language, which is why the reopened
        // screen's texts come in Czech.
        AppDriver.tap(AppDriver.open(settings, R.id.app_language), "Czech");
        settings = AppDriver.start(CitySettingsActivity.class, new Intent(app, CitySettingsActivity.class));
        AppLanguageSettingsActivity appLanguages = (AppLanguageSettingsActivity) AppDriver.open(settings, R.id.app_language);
        assertEquals(Arrays.asList("Jazyk aplikace", "angličtina", "en", "čeština", "cs"), AppDriver.texts(appLanguages));
        assertFalse(AppDriver.checked(appLanguages.listView, 1));
        // Row 2 is cs, the stored choice, so the mark follows the stored code and not the first
        // row.
        assertTrue(AppDriver.checked(appLanguages.listView, 2));
    }
}
