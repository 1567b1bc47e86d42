/*
 * Drives the screens behind the city settings against a local API server on a temporary folder:
 * push topics, offline data folders, the extended settings phone field and the video test player.
 * The topic and data tests reach the settings through city selection or the root menu. They act on
 * rows through AppDriver, then read the server's request log and stored subscriptions, the
 * notification manager and the app's private files. The extended settings and video tests start
 * their activities directly. All four tests share the server and its files, and each starts with
 * the network on.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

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
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.CityRootMenuActivity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.VideoTestActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** The screens the settings open: push subscriptions, offline data, extended settings, video test. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    private Application app;

    @BeforeClass
    public static void serve() throws Exception {
        AppDriver.put(data.getRoot(), "global", "/v1/cities.json",
                "{\"itm\":[{\"igc\":\"alderby\",\"tit\":\"Alderby\",\"sub\":\"River town\",\"geo\":[14.8,49.9],\"lng\":[\"en\"]}]}");
        AppDriver.put(data.getRoot(), "alderby", "/v1/menu/root.json", CitySettingsActivityTest.menu("News"));
        // The two topics' 'vnm' values differ from their titles, so the sent subscription shows
        // which field goes to the server.
        AppDriver.put(data.getRoot(), "alderby", "/v1/devices/pushNotifications.json",
                "{\"itm\":[{\"id\":\"1\",\"tit\":\"Town news\",\"vnm\":\"News\"},{\"id\":\"2\",\"tit\":\"Town events\",\"vnm\":\"Event\"}]}");
        AppDriver.put(data.getRoot(), "alderby", "/v1/news.json", "{\"itm\":[{\"id\":\"n1\",\"tit\":\"Bridge reopens\",\"rls\":{\"tzn\":\"UTC\",\"tme\":0}}]}");
        AppDriver.put(data.getRoot(), "global", "/v1/news/categories.json", "{\"itm\":[]}");
        // Plain text stands in for the image bodies. The data test checks that the news list is
        // fetched before this icon.
        AppDriver.put(data.getRoot(), "global", "/v1/files/cityIcon.png", "icon");
        AppDriver.put(data.getRoot(), "global", "/v1/files/cityMenu.jpg", "picture");
        server = AppDriver.startServer(data.getRoot());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void online() {
        AppDriver.network(true);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The settings of a city, reached as a new user does: city selection (which registers the device,
     * as the push settings need), the city, its settings button.
     */
    private CitySettingsActivity citySettings() {
        Activity screen = AppDriver.start(CitySelectionActivity.class, CityIntentFactory.createCitySelectionIntent(app));
        AppDriver.tap(screen, "Alderby");
        // follow() is called until the screen in hand is the root menu, however many screens come
        // between.
        while (!(screen instanceof CityRootMenuActivity))
            screen = AppDriver.follow(screen);
        return AppDriver.settings(screen);
    }

    /** Opens the screen of a settings row. */
    private static CityNotificationsSettingsActivity openTopics(Activity settings) {
        return (CityNotificationsSettingsActivity) AppDriver.open(settings, R.id.set_notifications);
    }

    @Test
    public void topicsShowWithCheckBoxesAndTheTickedOnesArePutOnLeavingAndRemovedWhenNoneIs() throws Exception {
        CitySettingsActivity settings = citySettings();
        CityNotificationsSettingsActivity topics = openTopics(settings);
        // The first text is the screen title. Positions 1 and 2 of the list view are Town news and
        // Town events, as the tap and checks below show.
        assertEquals(Arrays.asList("Notifications", "Town news", "Town events"), AppDriver.texts(topics));
        ListView list = topics.listView;
        assertFalse(AppDriver.checked(list, 1));
        AppDriver.tap(topics, "Town news");
        assertTrue(AppDriver.checked(list, 1));
        // The subscription is read after back(), the point where the ticked topics are sent.
        AppDriver.back(topics);
        assertEquals(1, server.pushSubscriptions.size());
        JSONObject sent = new JSONObject(server.pushSubscriptions.values().iterator().next());
        // The sent type joins the city id and the topic's 'vnm', so "Town news" goes as
        // "alderby:News".
        assertEquals("[\"alderby:News\"]", sent.getJSONArray("typ").toString());

        topics = openTopics(settings);
        list = topics.listView;
        assertTrue(AppDriver.checked(list, 1));
        assertFalse(AppDriver.checked(list, 2));
        AppDriver.tap(topics, "Town news");
        // Cleared so the failure message lists only the requests made on leaving the screen.
        server.requests.clear();
        AppDriver.back(topics);
        // With no topic ticked, leaving sends a DELETE, and the server's stored entry ends with an
        // empty 'typ'.
        assertTrue(server.requests.toString(), server.requests.toString().contains("200 DELETE /v1/devices/pushNotifications"));
        sent = new JSONObject(server.pushSubscriptions.values().iterator().next());
        assertEquals(0, sent.getJSONArray("typ").length());
    }

    /** The folder rows' names and sizes in shown order. */
    private static List<String> rows(CityDataControllCityActivity screen) {
        // Each row is built by getView with a null convert view, so its texts reflect the adapter
        // at the call. Each entry is the folder name, a space and the size text.
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < screen.dataList.getAdapter().getCount(); i++) {
            View row = screen.dataList.getAdapter().getView(i, null, screen.dataList);
            rows.add(((TextView) row.findViewById(R.id.folder_name)).getText() + " " + ((TextView) row.findViewById(R.id.folder_size)).getText());
        }
        return rows;
    }

    /** Taps a view of the folder row whose name is the given one. */
    private static void tapInRow(CityDataControllCityActivity screen, String folder, int view) {
        // Clicks the view in every row whose name matches, not only the first.
        for (int i = 0; i < screen.dataList.getAdapter().getCount(); i++) {
            View row = screen.dataList.getAdapter().getView(i, null, screen.dataList);
            if (((TextView) row.findViewById(R.id.folder_name)).getText().toString().equals(folder))
                row.findViewById(view).performClick();
        }
    }

    /**
     * Matching the name plus a space keeps a folder from matching another whose name begins the
     * same way. Returns null when no row has the name.
     */
    private static String row(CityDataControllCityActivity screen, String folder) {
        for (String row : rows(screen))
            if (row.startsWith(folder + " "))
                return row;
        return null;
    }

    @Test
    public void markedFoldersDownloadOneAfterAnotherShowTheirSizesAndCanBeSortedAndDeleted() {
        // With Wi-Fi connected the download runs without the question the rules test answers.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity menu = AppDriver.rootMenu("alderby", true);
        Activity settings = AppDriver.settings(menu);
        CityDataControllCityActivity screen = (CityDataControllCityActivity) AppDriver.open(settings, R.id.set_show_data);
        // A folder never downloaded shows a size of zero bytes.
        assertEquals("News and events 0 B", row(screen, "News and events"));

        // Two folders marked and downloaded on Wi-Fi, one after the other.
        tapInRow(screen, "News and events", R.id.online_offline);
        tapInRow(screen, "General", R.id.online_offline);
        server.requests.clear();
        AppDriver.tap(screen, "Download");
        AppDriver.settle();
        String requests = server.requests.toString();
        // Since the log string starts with "[", indexOf > 0 also proves the news request is
        // present. The news coming before the icon shows the folders download in turn.
        assertTrue(requests, requests.indexOf("/v1/news ") > 0 && requests.indexOf("/v1/news ") < requests.indexOf("/v1/files/cityIcon.png"));
        assertTrue(requests, requests.contains("/v1/menu/root"));
        assertNotEquals("News and events 0 B", row(screen, "News and events"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion notice has id 0. Its content intent reopens the data screen and carries
        // the city as a serializable extra.
        Notification done = shadowOf(notifications).getNotification(0);
        assertEquals("Download complete", shadowOf(done).getContentText().toString());
        Intent tapped = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(CityDataControllCityActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("alderby", ((CityItem) tapped.getSerializableExtra("city")).id);

        // Sorted by size, largest first.
        screen.filterPanel.performClick();
        // The filter panel opens a popup whose list holds the sort options. Index 2 is By size,
        // checked before it is clicked.
        ListView options = (ListView) AppDriver.popup().findViewById(R.id.popup_filter_list);
        assertEquals("By size", options.getAdapter().getItem(2));
        options.performItemClick(null, 2, 0);
        // The screen's second text shows the sort now in use.
        assertEquals("By size", AppDriver.texts(screen).get(1));
        List<String> bySize = rows(screen);
        // Either downloaded folder may be the larger, so the first row is checked against both.
        // Largest first leaves a zero-size folder in third place.
        assertTrue(bySize.toString(), bySize.get(0).startsWith("News and events") || bySize.get(0).startsWith("General"));
        assertTrue(bySize.toString(), bySize.get(2).endsWith(" 0 B"));

        // One folder deleted, then all.
        File city = new File(screen.getDir("offline", Context.MODE_PRIVATE), "alderby");
        // Deleting one folder resets its size and removes its files under "en", while General
        // keeps its size.
        tapInRow(screen, "News and events", R.id.delete);
        AppDriver.settle();
        assertEquals("News and events 0 B", row(screen, "News and events"));
        assertFalse(new File(city, "en/newsAndEvents").exists());
        assertNotEquals("General 0 B", row(screen, "General"));
        // The header's delete clears every folder. General and the header total drop to 0 B,
        // "images/global" goes, and the "global" preference reads false.
        screen.findViewById(R.id.container_header).findViewById(R.id.delete).performClick();
        AppDriver.settle();
        assertEquals("General 0 B", row(screen, "General"));
        assertEquals("0 B", ((TextView) screen.findViewById(R.id.container_header).findViewById(R.id.folder_size)).getText().toString());
        assertFalse(new File(city, "images/global").exists());
        assertFalse(screen.prefs.getBoolean("global", false));
    }

    @Test
    public void theTelephoneNumberTypedInExtendedSettingsIsStoredAndShownAgain() {
        // The typed text is kept without any save action, and a second start of the activity shows
        // it again.
        ExtendedSettings screen = AppDriver.start(ExtendedSettings.class, new Intent(app, ExtendedSettings.class));
        ((EditText) screen.findViewById(R.id.set_tel_number)).setText("+420 555 123 456");
        screen = AppDriver.start(ExtendedSettings.class, new Intent(app, ExtendedSettings.class));
        assertEquals("+420 555 123 456", ((EditText) screen.findViewById(R.id.set_tel_number)).getText().toString());
    }

    @Test
    public void theVideoTestPlaysPausesAndSeeksBackToTheStartAtTheEnd() throws Exception {
        String url = "https://203.0.113.1/pp/v1/movies/test/testlong.flv";
        // setup() takes the activity through its start-up lifecycle with the URL as an extra, and
        // the view must end up holding that URL.
        ActivityController<VideoTestActivity> controller = Robolectric.buildActivity(VideoTestActivity.class,
                new Intent(app, VideoTestActivity.class).putExtra(VideoTestActivity.EXTRA_URL, url)).setup();
        VideoTestActivity screen = controller.get();
        VideoView video = (VideoView) screen.findViewById(R.id.videoView1);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals(url, shadowVideo.getVideoURIString());

        // The platform prepares a media player on the URL and tells the video view's listener.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(url);
        player.prepare();
        shadowVideo.setDuration(player.getDuration());
        shadowVideo.getOnPreparedListener().onPrepared(player);
        AppDriver.settle();
        // 65000 ms is 65 s, one minute and five seconds, shown as "01:05".
        assertEquals("01:05", ((TextView) screen.findViewById(R.id.time)).getText().toString());

        ImageView button = (ImageView) screen.findViewById(R.id.imageView1);
        // The first tap plays and clears the button image. The second pauses and sets ic_play.
        button.performClick();
        assertTrue(video.isPlaying());
        assertEquals(null, button.getDrawable());
        button.performClick();
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Paused at its end, a tap seeks back to the start; the view's player reports the seek done.
        video.seekTo(65000);
        button.performClick();
        assertEquals(0, video.getCurrentPosition());
        player.seekTo(0);
        AppDriver.settle();
        // After the seek and settle, the view's state is RESUME and the button image is cleared as
        // when playing.
        assertEquals(ShadowVideoView.RESUME, shadowVideo.getCurrentVideoState());
        assertEquals(null, button.getDrawable());
        controller.pause();
    }
}
