/*
 * Exercises the settings screen from two starting points, a city's root menu and the city
 * selection with no city, and the screens its rows open. The local server knows two cities: one
 * speaks English, the other only German and French. Each city's root menu has one entry whose
 * title tells which language was loaded. Most tests only inspect the intents that taps start, and
 * run a screen only where it must store a choice. Choices made in one activity are read back
 * through fresh activities or a fresh start from the splash.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.activities.ApplicationSplashScreenActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.CityRootMenuActivity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.VersionInfoDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings hub and the screens it opens: town rows, default city, app and city language, about, help. */
@RunWith(RobolectricTestRunner.class)
public class CitySettingsActivityTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    private Application app;

    @BeforeClass
    public static void serve() throws Exception {
        // Dunmore's languages leave out English, which is what makes the language test ask for
        // one.
        AppDriver.put(data.getRoot(), "global", "/v1/cities.json", "{\"itm\":["
                + "{\"igc\":\"alderby\",\"tit\":\"Alderby\",\"sub\":\"River town\",\"geo\":[14.8,49.9],\"lng\":[\"en\"]},"
                + "{\"igc\":\"dunmore\",\"tit\":\"Dunmore\",\"sub\":\"Lake town\",\"geo\":[13.4,52.5],\"lng\":[\"de\",\"fr\"]}]}");
        AppDriver.put(data.getRoot(), "alderby", "/v1/menu/root.json", menu("News"));
        // Dunmore's menu is served only under its German folder, so seeing its title proves the
        // data was loaded in German.
        AppDriver.put(data.getRoot(), "dunmore/de", "/v1/menu/root.json", menu("Nachrichten"));
        server = AppDriver.startServer(data.getRoot());
    }

    static String menu(String title) {
        return AppDriver.items(AppDriver.menuItem(title, "view", "News"));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void online() {
        AppDriver.network(true);
        // The application is used to build intents and to read the stored app language.
        app = RuntimeEnvironment.getApplication();
    }

    /** Taps the settings button of a city's screen. */
    /** The settings as the city selection opens them, with no city. */
    private CitySettingsActivity appSettings() {
        return AppDriver.start(CitySettingsActivity.class, new Intent(app, CitySettingsActivity.class));
    }

    /** Starts the app from its launcher and answers what its splash opens. */
    private Intent nextStart() {
        Activity splash = AppDriver.start(ApplicationSplashScreenActivity.class, new Intent(app, ApplicationSplashScreenActivity.class));
        // Only the started intent is inspected; what the splash opens depends on whether a city is
        // set to show on start.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void fromACitysScreensTheTownRowsShowAndEachRowOpensItsScreen() {
        CitySettingsActivity settings = AppDriver.settings(AppDriver.rootMenu("alderby", true));
        AppDriver.assertShows(settings, "Town Alderby", "Notifications", "Offline data",
                "City language", "(en) English", "Show on start", "Application language", "English", "Help", "About");

        // Help is left out because it opens a dialog rather than a screen; each listed row must
        // start its screen with the city passed as a serialized item.
        int[] rows = { R.id.set_notifications, R.id.set_show_data, R.id.set_city_language, R.id.app_language, R.id.about };
        Class<?>[] screens = { CityNotificationsSettingsActivity.class, CityDataControllCityActivity.class, CityLanguageSettingsActivity.class,
                AppLanguageSettingsActivity.class, AppAboutSettingsActivity.class };
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("alderby", ((CityItem) next.getSerializableExtra("city")).id);
        }
    }

    @Test
    public void showOnStartOpensTheCityOnTheNextStartUntilUnticked() {
        // Ticking show-on-start makes the next launcher start skip the selection and open the root
        // menu with the city id.
        AppDriver.settings(AppDriver.rootMenu("alderby", true)).findViewById(R.id.show_on_start).performClick();
        Intent next = nextStart();
        assertEquals(CityRootMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alderby", next.getStringExtra("cityId"));

        CitySettingsActivity settings = AppDriver.settings(AppDriver.start(CityRootMenuActivity.class, next));
        assertTrue(AppDriver.checked(settings, R.id.show_on_start_cb));
        // A second click unticks it, and the next start goes back to city selection.
        settings.findViewById(R.id.show_on_start).performClick();
        assertEquals(CitySelectionActivity.class.getName(), nextStart().getComponent().getClassName());
    }

    @Test
    public void pickingCzechStoresItShowsCzechTextsAndReturnsToCitySelection() {
        CitySettingsActivity settings = appSettings();
        Activity languages = AppDriver.open(settings, R.id.app_language);
        assertEquals(Arrays.asList("Application language", "English", "en", "Czech", "cs"), AppDriver.texts(languages));

        AppDriver.tap(languages, "Czech");
        // The choice is stored under applang and the screen finishes, handing over to a city
        // selection that already shows Czech texts.
        assertEquals("cs", ((SmartCity) app).settingsStore.getString("applang", null));
        assertTrue(languages.isFinishing());
        Activity selection = AppDriver.follow(languages);
        assertTrue(selection instanceof CitySelectionActivity);
        AppDriver.assertShows(selection, "Vyberte město", "Nejbližší", "Mapa", "Dunmore");

        // A fresh settings screen reads the stored language, so its labels are in Czech too.
        List<String> texts = AppDriver.texts(appSettings());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Nastavení", "Jazyk aplikace", "čeština", "Nápověda", "O aplikaci")));
    }

    @Test
    public void aCityWithoutTheAppLanguageAsksForOneAndThenLoadsItsDataInIt() {
        ActivityController<CityRootMenuActivity> menu = Robolectric.buildActivity(CityRootMenuActivity.class,
                CityIntentFactory.createCityRootMenuWithSelectionIntent(app, "dunmore", true)).setup();
        // Settling lets the menu find that none of the city's languages is the app's and show the
        // question dialog.
        AppDriver.settle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Language not supported", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        // The intent is peeked rather than taken, so the same intent can be passed back with the
        // result below; the menu is paused as it would be behind the language screen.
        Intent asked = shadowOf(menu.get()).peekNextStartedActivity();
        menu.pause();
        CityLanguageSettingsActivity languages = (CityLanguageSettingsActivity) AppDriver.follow(menu.get());
        assertEquals(Arrays.asList("City language", "German", "de", "French", "fr"), AppDriver.texts(languages));

        // Back is refused until a language is picked, and a toast is shown instead of finishing.
        languages.onBackPressed();
        assertFalse(languages.isFinishing());
        assertEquals("Select a language first", ShadowToast.getTextOfLatestToast());

        // The log is cleared so the check below sees only what the menu loads after the choice.
        server.requests.clear();
        AppDriver.tap(languages, "German");
        assertTrue(languages.isFinishing());
        // The language screen's result is delivered to the menu by hand; resume and settle then
        // let the menu reload its root, now requested with lang=de.
        shadowOf(menu.get()).receiveResult(asked, shadowOf(languages).getResultCode(), null);
        menu.resume();
        AppDriver.settle();
        assertTrue(AppDriver.texts(menu.get()) + " " + server.requests, AppDriver.texts(menu.get()).contains("Nachrichten"));
        assertTrue(server.requests.toString(), server.requests.toString().contains("200 GET /v1/menu/root city=dunmore lang=de"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensContactsAndTheCopyrightLink() {
        CitySettingsActivity settings = appSettings();
        Activity about = AppDriver.open(settings, R.id.about);
        List<String> texts = AppDriver.texts(about);
        // The version is the text right after its label.
        assertEquals("1.0", texts.get(texts.indexOf("Version") + 1));

        AppDriver.tap(about, "info@example.com");
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        AppDriver.tap(about, "http://www.example.com");
        assertEquals("http://www.example.com", shadowOf(about).getNextStartedActivity().getDataString());
        assertEquals("http://www.example.com", AppDriver.browse(about, "Copyright: www.example.com"));
    }

    @Test
    public void helpOpensTheGuideAndVersionDialog() {
        AppDriver.tap(appSettings(), "Help");
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof VersionInfoDialog);
        assertTrue(help.isShowing());
        // The help dialog opens on its guide, with the version info part hidden.
        assertTrue(help.findViewById(R.id.guide_1).isShown());
        assertFalse(help.findViewById(R.id.info_layout).isShown());
    }
}
