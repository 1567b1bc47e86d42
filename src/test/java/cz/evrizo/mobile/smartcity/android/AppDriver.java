package cz.evrizo.mobile.smartcity.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import cz.evrizo.mobile.smartcity.android.init.activities.CityRootMenuActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app under Robolectric as a user would: starts the replacement API server, starts
 * activities, lets their background tasks and delayed posts finish, reads what a screen shows, taps
 * texts and follows the activities a screen starts.
 */
public class AppDriver {

    /** Starts the replacement server on the data folder and points the app at it. */
    public static ApiServer startServer(File data) throws Exception {
        ApiServer server = new ApiServer(data, new File("stubs/server/server.p12"));
        System.setProperty("smartcity.api.host", "127.0.0.1:" + server.start(0));
        return server;
    }

    /** Writes one answer of the server's data folder: the file for path under the city's folder. */
    public static void put(File data, String city, String path, String content) throws Exception {
        File f = new File(data, city + path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** An entry of a menu the server gives: its title and the screen ("view") or sub-menu ("menu") it opens. */
    public static String menuItem(String title, String type, String target) {
        return "{\"tit\":\"" + title + "\",\"sub\":\"\",\"icn\":\"\",\"ics\":\"#E53935\",\"act\":{\"typ\":\"" + type + "\",\"par\":{\"" + type + "Id\":\""
                + target + "\"}}}";
    }

    /** A list the server gives: the items in its "itm" array. */
    public static String items(String... items) {
        return "{\"itm\":[" + String.join(",", items) + "]}";
    }

    /** Turns the device's network (background data) on or off for the app. */
    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setBackgroundDataSetting(on);
    }

    /** Gives the device a position, as its GPS would: the GPS provider on, with this last known fix. */
    public static void position(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The started screens' controllers, to take them through their life cycle. */
    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<Activity, ActivityController<?>>();

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        T activity = controller.get();
        // as on a device, a screen that finishes while it is created is neither started nor resumed
        if (!activity.isFinishing())
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        controllers.put(activity, controller);
        settle();
        return activity;
    }

    /**
     * Runs the main looper (moving its clock on) and the services the app starts, while background
     * threads finish their work.
     */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                try {
                    ServiceController<? extends Service> started = Robolectric.buildService(
                            Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
                    // An IntentService handles its intents one after another: let this one finish first
                    if (started.get() instanceof IntentService) {
                        for (int wait = 0; wait < 400 && !shadowOf(started.get()).isStoppedBySelf(); wait++)
                            Thread.sleep(25);
                        started.destroy();
                    }
                } catch (ClassNotFoundException | InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Back on the screen; a screen that finishes then pauses, stops and goes. */
    public static void back(Activity activity) {
        activity.onBackPressed();
        if (activity.isFinishing())
            controllers.remove(activity).pause().stop().destroy();
        settle();
    }

    /** Starts the activity of this app that the app last asked for, if any. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null)
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() == null)
            System.out.println("    (handed on to another app: " + next.getAction() + " " + next.getDataString() + ")");
        if (next == null || next.getComponent() == null)
            return null;
        return start(next);
    }

    /** Starts the activity of this app that the intent names. */
    public static Activity start(Intent intent) {
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps each text in turn, on the screen that the tap before started, as tap does and, without
     * settling in between, starts what the tap asked for.
     */
    public static Activity open(Activity from, String... taps) {
        for (String text : taps) {
            if (!tap(from.getWindow().getDecorView(), text))
                throw new IllegalStateException("no \"" + text + "\" on " + from.getClass().getSimpleName() + " " + texts(from));
            from = follow(from);
        }
        return from;
    }

    /** Clicks the screen's view and starts what the click asked for. */
    public static Activity open(Activity from, int view) {
        from.findViewById(view).performClick();
        return follow(from);
    }

    /** The settings that a city's screen opens with its settings button. */
    public static CitySettingsActivity settings(Activity screen) {
        return (CitySettingsActivity) open(screen, R.id.activity_menu_actionbar_btn_settings);
    }

    /** A city's root menu, as the app opens it for a city it knows by its id. */
    public static CityRootMenuActivity rootMenu(String city, boolean startCitySelectionOnBack) {
        return start(CityRootMenuActivity.class,
                CityIntentFactory.createCityRootMenuWithSelectionIntent(RuntimeEnvironment.getApplication(), city, startCitySelectionOnBack));
    }

    /** The texts the screen shows, in layout order; list rows come from their adapters. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts another window shows (a dialog's or a popup's view), as texts(Activity) reads them. */
    public static List<String> texts(View window) {
        List<String> out = new ArrayList<String>();
        collect(window, out);
        return out;
    }

    /** The first text of each of the list's rows that holds the title view (a header holds none), in order. */
    public static List<String> titles(AdapterView<?> list, int title) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(title) != null)
                out.add(texts(row).get(0));
        }
        return out;
    }

    /** Whether the screen's check box is ticked. */
    public static boolean checked(Activity screen, int box) {
        return ((CheckBox) screen.findViewById(box)).isChecked();
    }

    /** Whether the check box (R.id.checkBox) of a list's row is ticked; a header counts as a row. */
    public static boolean checked(AdapterView<?> list, int position) {
        return ((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.checkBox)).isChecked();
    }

    /** Fails, naming what the screen shows, unless it shows all the texts. */
    public static void assertShows(Activity screen, String... texts) {
        List<String> shown = texts(screen);
        if (!shown.containsAll(Arrays.asList(texts)))
            throw new AssertionError(shown.toString());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++)
                collect(adapter.getView(i, null, list), out);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the first shown view, list row included, whose text is the given one. */
    public static boolean tap(Activity activity, String text) {
        boolean tapped = tap(activity.getWindow().getDecorView(), text);
        settle();
        return tapped;
    }

    /** Taps a text in another window (a dialog's or a popup's view), as tap(Activity, String) does. */
    public static boolean tapIn(View window, String text) {
        boolean tapped = tap(window, text);
        settle();
        return tapped;
    }

    /** The view of the popup window shown last, to read and tap in. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The window of the dialog shown last, to read and tap in. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the screen's shown view and gives the address that the click handed to the browser. */
    public static String browse(Activity screen, int view) {
        View button = screen.findViewById(view);
        if (!button.isShown() || !button.performClick())
            throw new IllegalStateException("no shown " + screen.getResources().getResourceEntryName(view) + " on " + screen.getClass().getSimpleName());
        return browsed(screen);
    }

    /** Taps the text as tap does and gives the address that the tap handed to the browser. */
    public static String browse(Activity screen, String text) {
        if (!tap(screen, text))
            throw new IllegalStateException("no \"" + text + "\" on " + screen.getClass().getSimpleName() + " " + texts(screen));
        return browsed(screen);
    }

    private static String browsed(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null || !Intent.ACTION_VIEW.equals(next.getAction()) || next.getComponent() != null)
            throw new IllegalStateException("not handed to the browser: " + next);
        return next.getDataString();
    }

    private static boolean tap(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
                if (v.performClick())
                    return true;
            return false;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                List<String> row = new ArrayList<String>();
                View item = adapter.getView(i, null, list);
                collect(item, row);
                // a row of a list that takes no item taps takes the tap on its own views
                if (row.contains(text))
                    return list.getOnItemClickListener() == null ? tap(item, text) : list.performItemClick(item, i, adapter.getItemId(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (tap(((ViewGroup) view).getChildAt(i), text))
                    return true;
        }
        return false;
    }

    /** The map of the map fragment that a screen shows in its fragment frame, or null. */
    public static GoogleMap map(Activity screen) {
        Fragment shown = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragmentFrame);
        return shown instanceof SupportMapFragment ? ((SupportMapFragment) shown).getMap() : null;
    }

    /** The first shown marker of the map whose title begins with the text, or null. */
    public static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers())
            if (marker.isVisible() && marker.getTitle().startsWith(title))
                return marker;
        return null;
    }

    /** Saves a picture of the screen as a PNG file. */
    public static void snapshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
