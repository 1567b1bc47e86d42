/*
 * Serves a temporary data folder for one city, alderby: pictures, an advertisement, a root menu
 * and a tourism sub-menu, one department with three contacts, and one encyclopedia article with
 * two pictures. It then drives the city's screens against that folder. Most tests open the root
 * menu through AppDriver with the network on, act on a screen, and check what that screen shows,
 * the intent it asked to start, its result code or whether it is finishing. Each read of
 * Robolectric's started-intent record takes the intent off, so every check sees only what its own
 * tap started.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import apiserver.ApiServer;
import com.slidinglayer.SlidingLayer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.fragments.CityMapActivity;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens of a city: splash, root menu, side menu, sub-menu, web view, gallery, contact and
 * navigation bars, help and the action bar buttons, on one city of our own.
 */
@RunWith(RobolectricTestRunner.class)
public class CityScreensTest {

    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        File data = Files.createTempDirectory("city").toFile();
        // The city has the slogan Welcome, the single module PublicToilets and two pictures. The
        // slogan is the text later tapped to open the header pictures.
        AppDriver.put(data, "global", "/v1/cities.json", "{\"itm\": [{\"igc\": \"alderby\", \"tit\": \"Alderby\", \"sub\": \"River town\","
                + " \"geo\": [14.8, 49.9], \"lng\": [\"en\"], \"slg\": [\"Welcome\"], \"mod\": [\"PublicToilets\"],"
                + " \"med\": [{\"res\": \"square.jpg\"}, {\"res\": \"river.jpg\"}]}]}");
        new File(data, "global/v1/files").mkdirs();
        // One picture file is copied under three names, so the city pictures, the article gallery
        // and the advertisement all load a real image. The tests read a width of 200 from it.
        for (String picture : new String[] {"square.jpg", "river.jpg", "ad.jpg"})
            Files.copy(Paths.get("stubs/data/global/v1/files/cityMenu.jpg"), new File(data, "global/v1/files/" + picture).toPath());
        AppDriver.put(data, "alderby", "/v1/advertisements.json", "{\"itm\": [{\"id\": \"ad1\", \"img\": \"ad.jpg\"}]}");
        // The four root items cover the action types tested: menu (Tourism), view (Encyclopedia,
        // Departments) and nop (Soon). Soon has an empty target.
        AppDriver.put(data, "alderby", "/v1/menu/root.json", "{\"itm\": [" + menu("Tourism", "menu", "menuId", "tourism") + ","
                + menu("Encyclopedia", "view", "viewId", "MunicipalEncyclopedia") + "," + menu("Departments", "view", "viewId", "MunicipalAuthorityDepartments")
                + "," + menu("Soon", "nop", "x", "") + "]}");
        // More points to a sub-menu named more, which has no file in the folder. The test only
        // checks the intent it starts.
        AppDriver.put(data, "alderby", "/v1/menu/tourism.json", "{\"itm\": [" + menu("Encyclopedia", "view", "viewId", "MunicipalEncyclopedia") + ","
                + menu("More", "menu", "menuId", "more") + "]}");
        // The department's geo is longitude then latitude, and the route and map intents reverse
        // it. Its three contacts are a call, an email and a web address.
        AppDriver.put(data, "alderby", "/v1/munauth/departments/root.json", "{\"itm\": [{\"id\": \"d1\", \"tit\": \"Finance\", \"dsc\": \"Taxes\","
                + " \"geo\": [14.81, 49.91], \"ofh\": \"\", \"loc\": \"Town hall\", \"age\": [\"Taxes\"], \"rel\": [" + contact("+1 555 0100", "call", "number", "+15550100")
                + "," + contact("info@example.org", "email", "address", "info@example.org") + "," + contact("example.org", "web", "url", "https://example.org") + "]}]}");
        AppDriver.put(data, "alderby", "/v1/pubservices/agendas.json", "{\"itm\": [{\"tit\": \"Taxes\"}]}");
        AppDriver.put(data, "alderby", "/v1/encyclopedia/articles.json", "{\"itm\": [{\"id\": \"e1\", \"tit\": \"Old bridge\", \"cat\": [\"History\"]}]}");
        AppDriver.put(data, "alderby", "/v1/encyclopedia/articles/categories.json", "{\"itm\": [{\"tit\": \"History\"}]}");
        AppDriver.put(data, "alderby", "/v1/encyclopedia/articles/e1.json", "{\"id\": \"e1\", \"tit\": \"Old bridge\", \"cat\": [\"History\"],"
                + " \"dsc\": \"A stone bridge.\", \"map\": \"example.org/bridge\","
                + " \"med\": [{\"res\": \"square.jpg\", \"dsc\": \"Bridge\"}, {\"res\": \"river.jpg\", \"dsc\": \"Arches\"}]}");
        server = AppDriver.startServer(data);
    }

    private static String menu(String title, String type, String key, String target) {
        // Every item gets the subtitle "<title> below", the same icon and colour, and an action
        // whose type and single parameter come from the arguments.
        return "{\"tit\": \"" + title + "\", \"sub\": \"" + title + " below\", \"icn\": \"newsIcon\", \"ics\": \"#E53935\", \"act\": {\"typ\": \""
                + type + "\", \"par\": {\"" + key + "\": \"" + target + "\"}}}";
    }

    private static String contact(String title, String type, String key, String value) {
        return "{\"tit\": \"" + title + "\", \"icn\": \"iconWeb\", \"act\": {\"typ\": \"" + type + "\", \"par\": {\"" + key + "\": \"" + value + "\"}}}";
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static Activity openRoot() {
        AppDriver.network(true);
        return AppDriver.rootMenu("alderby", false);
    }

    /** What the screen asked the system to start last. */
    private static Intent started(Activity screen) {
        // Because each call takes the intent off the record, a null result means nothing new was
        // started since the previous read.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void splashShowsCityAndAdvertisementThenOpensTheRootMenu() {
        AppDriver.network(true);
        // Selecting the city from city selection produces the splash intent, so both splash cases
        // below start from the same extras.
        Activity selection = AppDriver.start(CitySelectionActivity.class, CityIntentFactory.createCitySelectionIntent(RuntimeEnvironment.getApplication()));
        AppDriver.tap(selection, "Alderby");
        Intent splashIntent = started(selection);

        // a touch opens the root menu at once
        CitySplashScreenActivity touched = Robolectric.buildActivity(CitySplashScreenActivity.class, splashIntent).setup().get();
        // A separate splash instance is touched with a null event. It starts the root menu without
        // waiting for its delay.
        touched.onTouchEvent(null);
        assertEquals(CityRootMenuActivity.class.getName(), started(touched).getComponent().getClassName());

        // untouched, it shows the city and its advertisement, then opens the root menu after its delay
        Activity splash = AppDriver.start(CitySplashScreenActivity.class, splashIntent);
        assertTrue(AppDriver.texts(splash).contains("Alderby"));
        // 200 is the width of the copied picture. The helper loaded returns 0 while a placeholder
        // or a faded image shows.
        assertEquals(200, loaded((ImageView) splash.findViewById(R.id.advertisement_aiv)));
        Intent root = started(splash);
        assertEquals(CityRootMenuActivity.class.getName(), root.getComponent().getClassName());
        // The root menu receives the whole CityItem as a serializable extra named city.
        assertEquals("Alderby", ((CityItem) root.getSerializableExtra("city")).title);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rootMenuListsItsItemsAndOpensEachByType() {
        Activity root = openRoot();
        List<String> texts = AppDriver.texts(root);
        // The slice from "Tourism" to "Soon below" skips the header texts. Each item shows its
        // title, then its subtitle.
        assertEquals(Arrays.asList("Tourism", "Tourism below", "Encyclopedia", "Encyclopedia below", "Departments", "Departments below", "Soon",
                "Soon below"), texts.subList(texts.indexOf("Tourism"), texts.indexOf("Soon below") + 1));

        AppDriver.tap(root, "Tourism");
        assertEquals(SubMenuActivity.class.getName(), started(root).getComponent().getClassName());
        AppDriver.tap(root, "Encyclopedia");
        // View items start a screen with an int extra named type. The 0 default means a missing
        // extra fails the check too.
        assertEquals(280, started(root).getIntExtra("type", 0));
        AppDriver.tap(root, "Soon");
        // The nop item starts nothing, so the record is empty.
        assertEquals(null, started(root));
        // the header with the city's pictures opens them
        AppDriver.tap(root, "Welcome");
        assertEquals(GalleryDetailActivity.class.getName(), started(root).getComponent().getClassName());
    }

    @Test
    public void sideMenuOpensClosesOpensItsItemsAndClosesTheCityOnYes() {
        Activity root = openRoot();
        SlidingLayer layer = (SlidingLayer) root.findViewById(R.id.slidingLayer1);
        // The menu button opens the sliding layer. Back then closes the layer instead of finishing
        // the screen.
        root.findViewById(R.id.iv_show_menu).performClick();
        assertTrue(layer.isOpened());
        root.onBackPressed();
        assertFalse(layer.isOpened());
        assertFalse(root.isFinishing());

        root.findViewById(R.id.iv_show_menu).performClick();
        // Public toilets appears because the city lists the PublicToilets module. Tapping it
        // closes the layer and starts a screen with type 120.
        AppDriver.tap(root, "Public toilets");
        assertFalse(layer.isOpened());
        assertEquals(120, started(root).getIntExtra("type", 0));
        AppDriver.tap(root, "City map");
        assertEquals(CityMapActivity.class.getName(), started(root).getComponent().getClassName());

        AppDriver.tap(root, "Close");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).contains("Close the application?"));
        // Yes on the close question finishes the root menu with result 100, the code the stack
        // test below passes on.
        AppDriver.tapIn(ask.getWindow().getDecorView(), "Yes");
        assertTrue(root.isFinishing());
        assertEquals(100, shadowOf(root).getResultCode());
    }

    @Test
    public void subMenuListsItsItemsAndOpensThemByType() {
        Activity sub = AppDriver.open(openRoot(), "Tourism");
        List<String> texts = AppDriver.texts(sub);
        assertEquals(Arrays.asList("Encyclopedia", "Encyclopedia below", "More", "More below"),
                texts.subList(texts.indexOf("Encyclopedia"), texts.indexOf("More below") + 1));
        AppDriver.tap(sub, "Encyclopedia");
        assertEquals(280, started(sub).getIntExtra("type", 0));
        AppDriver.tap(sub, "More");
        // The More item passes its whole ActionItem as parentMenuItem. Its target id is the menu
        // name from the data.
        assertEquals("more", ((ActionItem) started(sub).getSerializableExtra("parentMenuItem")).getTargetId());
    }

    @Test
    public void webViewOpensTheItemsUrl() {
        // AppDriver.open taps each text in turn on the screen just started: list, article, then
        // its Map row.
        Activity web = AppDriver.open(openRoot(), "Encyclopedia", "Old bridge", "Map");
        assertTrue(web instanceof WebViewActivity);
        assertEquals("http://example.org/bridge", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void galleryLoadsItsImagesAndOpensTheTappedOne() {
        Activity detail = AppDriver.open(openRoot(), "Encyclopedia", "Old bridge");
        ViewGroup thumbnails = (ViewGroup) detail.findViewById(R.id.gallery_content_layout);
        assertEquals(2, thumbnails.getChildCount());
        // Both thumbnails must show the 200-wide picture at full opacity, not a placeholder.
        for (int i = 0; i < 2; i++)
            assertEquals(200, loaded((ImageView) thumbnails.getChildAt(i).findViewById(R.id.gallery_item_image)));

        thumbnails.getChildAt(1).findViewById(R.id.gallery_item_image).performClick();
        Activity pictures = AppDriver.follow(detail);
        assertTrue(pictures instanceof GalleryDetailActivity);
        // The tapped thumbnail's zero-based index, 1, goes along as sel_item. The pictures screen
        // lists the picture descriptions in data order.
        assertEquals(1, pictures.getIntent().getSerializableExtra("sel_item"));
        assertEquals(Arrays.asList("Bridge", "Arches"), AppDriver.texts(pictures.findViewById(R.id.gallery)));
    }

    /** The width of the picture an image view shows at full opacity, or 0 (a placeholder, or none). */
    private static int loaded(ImageView image) {
        // Full opacity (alpha 255) and a BitmapDrawable together mark a finished load. Anything
        // else counts as 0.
        return image.getImageAlpha() == 255 && image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void contactAndNavigationBarsHandTheirActionsToOtherApps() {
        // The device position set here becomes the route's start point (saddr).
        AppDriver.position(49.0, 14.0);
        Activity detail = AppDriver.open(openRoot(), "Departments", "Finance");
        AppDriver.tap(detail, "+1 555 0100");
        Intent dial = started(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number comes from the action's number parameter (+15550100), not from the
        // shown title with spaces.
        assertEquals("tel:+15550100", dial.getDataString());
        AppDriver.tap(detail, "info@example.org");
        Intent mail = started(detail);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The email contact starts ACTION_SEND with the address as the first entry of EXTRA_EMAIL.
        assertEquals("info@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("https://example.org", AppDriver.browse(detail, "example.org"));

        AppDriver.tap(detail, "Route");
        // saddr is the position set above (49.0,14.0). daddr swaps the department's geo [14.81,
        // 49.91] into 49.91,14.81. The rest of the query is fixed.
        assertEquals("http://maps.google.com/maps?saddr=49.0,14.0&daddr=49.91,14.81&mra=ls&t=m&z=11", started(detail).getDataString());
        AppDriver.tap(detail, "Map");
        // Map uses a geo URI at 0,0 whose query is latitude,longitude followed by the department
        // title in brackets.
        assertEquals("geo:0,0?q=49.91,14.81 (Finance)", started(detail).getDataString());
    }

    @Test
    public void helpDialogPagesThroughItsTabsAndCloses() {
        Activity root = openRoot();
        Activity settings = AppDriver.settings(root);
        AppDriver.tap(settings, "Help");
        Dialog help = ShadowDialog.getLatestDialog();
        View window = help.getWindow().getDecorView();
        // The first guide page shows first. Next replaces it with the second, and previous brings
        // the first back.
        assertTrue(AppDriver.texts(window).contains(settings.getString(R.string.guide_page_1)));
        help.findViewById(R.id.next_page).performClick();
        assertTrue(AppDriver.texts(window).contains(settings.getString(R.string.guide_page_2)));
        assertFalse(AppDriver.texts(window).contains(settings.getString(R.string.guide_page_1)));
        help.findViewById(R.id.previous_page).performClick();
        assertTrue(AppDriver.texts(window).contains(settings.getString(R.string.guide_page_1)));

        help.findViewById(R.id.tabB).performClick();
        // The second tab shows a Version text in place of the guide pages.
        assertTrue(AppDriver.texts(window).contains("Version"));
        assertFalse(AppDriver.texts(window).contains(settings.getString(R.string.guide_page_1)));
        help.findViewById(R.id.close).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void upLogoAndSettingsButtonsAndResultCodesWalkBackTheStack() {
        Activity root = openRoot();
        Activity list = AppDriver.open(root, "Departments");
        Activity detail = AppDriver.open(list, "Finance");

        // The settings button starts CitySettingsActivity carrying the same city.
        detail.findViewById(R.id.activity_menu_actionbar_btn_settings).performClick();
        Intent settings = started(detail);
        assertEquals(CitySettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("Alderby", ((CityItem) settings.getSerializableExtra("city")).title);
        detail.findViewById(R.id.activity_menu_actionbar_btn_up).performClick();
        assertTrue(detail.isFinishing());
        // Up on the detail and the app icon on the list each finish their own screen.
        list.findViewById(R.id.activity_menu_actionbar_app_icon).performClick();
        assertTrue(list.isFinishing());

        // a long press on up goes home to the root menu and tells the screens below with 105
        detail.findViewById(R.id.activity_menu_actionbar_btn_up).performLongClick();
        Intent home = started(detail);
        assertEquals(CityRootMenuActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP makes the root menu already in the stack come back instead of a new copy.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(105, shadowOf(detail).getResultCode());
        // The list receives the detail's 105 and sets it as its own result, so the code travels
        // down the stack.
        shadowOf(list).receiveResult(detail.getIntent(), 105, null);
        assertEquals(105, shadowOf(list).getResultCode());
        // the root menu stops 105, and passes 100 on (the side menu's Close), ending the city
        shadowOf(root).receiveResult(list.getIntent(), 105, null);
        assertFalse(root.isFinishing());
        shadowOf(root).receiveResult(list.getIntent(), 100, null);
        assertTrue(root.isFinishing());
        assertEquals(100, shadowOf(root).getResultCode());
    }
}
