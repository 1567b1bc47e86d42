/*
 * Checks the defect-report flow against a copy of the stub data tree served by a local API server.
 * A Robolectric shadow replaces Geocoder with a fixed list of known addresses, which each test
 * resets together with the network, the device position and the server's request log. The tests
 * fill the report form, take a photo through a simulated camera and send it, then read the
 * server's request log and the saved report's detail screen. The last test saves a report offline
 * and checks that the next online start of the root menu sends it exactly once.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * DeviceGeocoder is registered as the Geocoder shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DefectReportTest.DeviceGeocoder.class)
public class DefectReportTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // The whole stubs/data tree is copied into the class folder, so the server can serve the
        // city data kept there.
        Path from = new File("stubs/data").toPath();
        try (java.util.stream.Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // The relative path is resolved as a string, and Files.walk visits each directory
                // before its contents, so directories exist before their files are copied.
                Path to = data.getRoot().toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p))
                    Files.createDirectories(to);
                else
                    Files.copy(p, to);
            }
        }
        server = AppDriver.startServer(data.getRoot());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** The device's geocoder service: answers every Geocoder from the addresses it knows. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static and shared by every Geocoder instance; device() clears and refills it before each
         * test.
         */
        static final List<Address> known = new ArrayList<Address>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder service as present on the device.
            return true;
        }

        /** The nearest first. */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Sorting a copy leaves the order of known untouched.
            List<Address> near = new ArrayList<Address>(known);
            // A plain Euclidean distance in degrees. With the device at the second known address,
            // that address has distance 0 and comes first.
            near.sort(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude)));
            // Never asks for more addresses than exist, so an empty list gives an empty result.
            return near.subList(0, Math.min(max, near.size()));
        }

        /** Those whose street begins the typed text or begins with it. */

        @Implementation
        protected List<Address> getFromLocationName(String name, int max, double a, double b, double c, double d) {
            List<Address> found = new ArrayList<Address>();
            for (Address address : known) {
                // Matching is case-insensitive and works in either direction: typing "mill r"
                // matches only the first address, because its street begins with that text.
                String street = address.getThoroughfare().toLowerCase(Locale.ROOT), typed = name.toLowerCase(Locale.ROOT);
                // The loop goes on past max, but nothing more is added.
                if ((street.startsWith(typed) || typed.startsWith(street)) && found.size() < max)
                    found.add(address);
            }
            return found;
        }
    }

    /**
     * The number may be null, as for the first known address.
     */
    static Address address(String street, String number, String district, double latitude, double longitude) {
        Address a = new Address(Locale.UK);
        a.setThoroughfare(street);
        a.setSubThoroughfare(number);
        a.setSubAdminArea(district);
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        return a;
    }

    @Before
    public void device() {
        AppDriver.network(true);
        // The same coordinates as the second address below, so reverse geocoding picks it as
        // nearest.
        AppDriver.position(49.9012, 14.8031);
        DeviceGeocoder.known.clear();
        DeviceGeocoder.known.add(address("Mill Road", null, "South", 49.8950, 14.7990));
        DeviceGeocoder.known.add(address("Mill Lane", "7", "North", 49.9012, 14.8031));
        // The log is cleared so that asked and sentId see only this test's requests.
        server.requests.clear();
    }

    /** The city's services sub-menu, reached from its root menu. */
    private static Activity services() {
        // The root menu of the city found in the copied stub data.
        return AppDriver.open(AppDriver.rootMenu("alderby", false), "City services");
    }

    /** The camera app: writes a JPEG to the capture's output and hands RESULT_OK back. */
    private static void takePhoto(Activity form) throws Exception {
        AppDriver.tap(form, "Take a photo");
        // The form must start the camera for a result, and this reads that request.
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo is written to the URI the form supplied, so the form must read it from there
        // rather than from the result intent, which is null.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (OutputStream out = form.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        // Lets the form's asynchronous work finish before the test continues.
        AppDriver.settle();
    }

    private static boolean asked(String method, String path) {
        for (ApiServer.Request r : server.requests)
            if (r.method.equals(method) && r.path.equals(path) && r.status / 100 == 2)
                return true;
        return false;
    }

    /** The id the server gave the report whose picture was sent last. */
    private static String sentId() {
        String id = null;
        for (ApiServer.Request r : server.requests)
            if (r.method.equals("PUT") && r.path.endsWith("/picture") && r.status == 201)
                id = r.path.split("/")[3];
        return id;
    }

    @Test
    public void reportFromThePositionIsSentWithItsPhotoListedAndShownWithItsServerStatus() throws Exception {
        Activity services = services();
        Activity form = AppDriver.open(services, "Report a defect");
        // The place field is filled from the nearest known address, with house number and
        // district.
        assertEquals("Mill Lane 7, North", ((EditText) form.findViewById(R.id.tr_tv_place_edittext)).getText().toString());
        // These are the category labels the form lists, in the order that the selection indexes
        // below assume.
        assertTrue(AppDriver.texts(form).containsAll(Arrays.asList("Broken street light", "Damaged bench", "Litter", "Pothole")));

        takePhoto(form);
        ((Spinner) form.findViewById(R.id.tr_bu_category)).setSelection(3);
        ((EditText) form.findViewById(R.id.tr_et_description)).setText("Deep hole");
        ((EditText) form.findViewById(R.id.tr_et_addi_information)).setText("By the mill gate");
        AppDriver.tap(form, "Send");

        String id = sentId();
        assertTrue(asked("PUT", "/v1/defects"));
        // A successful send shows this toast and closes the form.
        assertEquals(form.getString(R.string.report_sended), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        Activity detail = AppDriver.open(services, "My defect reports", "Deep hole");
        assertEquals(Arrays.asList("Deep hole", "Description", "Deep hole", "Category", "Pothole", "Additional information", "By the mill gate",
                "Place", "Mill Lane 7, North", "Status", "new"), AppDriver.texts(detail));
        // The detail fetched the picture from the server under the id the server gave the report.
        assertTrue(asked("GET", "/v1/defects/" + id + "/picture"));
        assertNotNull(((ImageView) detail.findViewById(R.id.defect_detail_iv_image)).getDrawable());
    }

    @Test
    public void reportFromThePositionIsSentBeforeTheDeviceHasAFix() throws Exception {
        Activity services = services();
        // Clears the GPS provider's last known location, yet the report must still be sent.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Activity form = AppDriver.open(services, "Report a defect");
        takePhoto(form);
        ((EditText) form.findViewById(R.id.tr_et_description)).setText("Fallen sign");
        AppDriver.tap(form, "Send");
        assertEquals(form.getString(R.string.report_sended), ShadowToast.getTextOfLatestToast());
        assertTrue(asked("PUT", "/v1/defects"));
    }

    @Test
    public void reportWithATypedPlaceIsSavedWithoutConnectionShownFromTheDeviceAndSentOnALaterStart() throws Exception {
        Activity services = services();
        Activity form = AppDriver.open(services, "Report a defect");
        ((Spinner) form.findViewById(R.id.tr_tv_place_location_spinner)).setSelection(1);
        AutoCompleteTextView place = form.findViewById(R.id.tr_tv_place_edittext);
        place.setText("mill r");
        AppDriver.settle();
        // Only one known street begins with the typed text.
        assertEquals(1, place.getAdapter().getCount());
        place.setText((CharSequence) place.getAdapter().getItem(0));
        AppDriver.settle();
        takePhoto(form);
        ((EditText) form.findViewById(R.id.tr_et_description)).setText("Loose kerb");

        AppDriver.network(false);
        AppDriver.tap(form, "Send");
        // Offline, the report is saved on the device with a different toast, and no PUT reaches
        // the server.
        assertEquals(form.getString(R.string.report_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertFalse(asked("PUT", "/v1/defects"));
        Activity detail = AppDriver.open(services, "My defect reports", "Loose kerb");
        assertEquals(Arrays.asList("Loose kerb", "Description", "Loose kerb", "Category", "Broken street light",
                "Place", "Mill Road , South", "Status", "Not sent"), AppDriver.texts(detail));
        assertNotNull(((ImageView) detail.findViewById(R.id.defect_detail_iv_image)).getDrawable());

        AppDriver.network(true);
        // The next online start of the root menu sends the saved report.
        AppDriver.rootMenu("alderby", false);
        String id = sentId();
        JSONObject sent = ((SmartCity) RuntimeEnvironment.getApplication()).getApiClient().getDefects("alderby", "en", id);
        assertEquals("Mill Road , South", sent.getString("loc"));
        // The position sent is that of the chosen address, longitude first, not the device
        // position.
        assertEquals("[14.799,49.895]", sent.getJSONArray("geo").toString());
        // The sent object has no saved field.
        assertFalse(sent.has("saved"));

        server.requests.clear();
        // A second start sends nothing, because the report was already sent.
        AppDriver.rootMenu("alderby", false);
        assertFalse(asked("PUT", "/v1/defects"));
    }
}
