/*
 * Checks the SMS payment screens of parking lots against a local API server and the SMS manager's
 * shadow, which records the last multipart message. serve sets up two lots. l1 has two advance
 * options and a plain after-payment template. l2 has templates that repeat their own placeholder
 * and also hold the other screen's one. lot() turns the network on and walks the root menu,
 * Parking lots, then a lot. lastSms() turns the recorded message into a number and text for
 * one-string assertions. ownNumber() sets the SIM line number that the after-payment screen sends
 * to.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Spinner;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.ExtendedSettings;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Parking paid by SMS, before and after, from a parking lot's detail; the SMS goes to the host. */
@RunWith(RobolectricTestRunner.class)
public class SmsPaymentTest {

    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        File data = Files.createTempDirectory("sms").toFile();
        AppDriver.put(data, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"ryeford\",\"tit\":\"Ryeford\",\"sub\":\"Test town\",\"geo\":[16.6,49.2],\"lng\":[\"en\"]}]}");
        AppDriver.put(data, "ryeford", "/v1/menu/root.json", AppDriver.items(AppDriver.menuItem("Parking lots", "view", "ParkingLots")));
        // Both lots share a type and a position, and only their payment data differs, so the
        // template test opens "Odd lot".
        AppDriver.put(data, "ryeford", "/v1/parkingLots.json", "{\"itm\":["
                + "{\"id\":\"l1\",\"tit\":\"Central garage\",\"typ\":\"Garage\",\"geo\":[16.6,49.2],\"loc\":\"Main square 1\",\"opn\":\"Nonstop\",\"sfc\":\"\","
                + "\"sop\":true,\"srp\":true,\"scg\":false,\"ind\":true,\"fee\":\"\"},"
                + "{\"id\":\"l2\",\"tit\":\"Odd lot\",\"typ\":\"Garage\",\"geo\":[16.6,49.2],\"loc\":\"Back street\",\"opn\":\"Nonstop\",\"sfc\":\"\","
                + "\"sop\":true,\"srp\":true,\"scg\":false,\"ind\":false,\"fee\":\"\"}]}");
        AppDriver.put(data, "global", "/v1/parkingLots/types.json", "{\"itm\":[{\"tit\":\"Garage\"}]}");
        // Two options: selection index 1 picks the 90-minute one, with its own number 90207 and
        // price "1.50 EUR".
        AppDriver.put(data, "ryeford", "/v1/parkingLots/payments/pre/l1.json", "{\"itm\":[{\"phn\":\"90206\",\"tpl\":\"RYE @reg 60\",\"prc\":\"1 EUR\",\"min\":60},"
                + "{\"phn\":\"90207\",\"tpl\":\"RYE @reg 90\",\"prc\":\"1.50 EUR\",\"min\":90}]}");
        AppDriver.put(data, "ryeford", "/v1/parkingLots/payments/post/l1.json", "{\"itm\":{\"phn\":\"90208\",\"tpl\":\"RYE END @cde\"}}");
        // The advance template uses @reg twice and also holds @cde, and the after template does
        // the reverse. Each screen fills only its own placeholder, wherever it occurs, and leaves
        // the other as written.
        AppDriver.put(data, "ryeford", "/v1/parkingLots/payments/pre/l2.json", "{\"itm\":[{\"phn\":\"90209\",\"tpl\":\"P @reg/@reg @cde\",\"prc\":\"3 EUR\",\"min\":30}]}");
        AppDriver.put(data, "ryeford", "/v1/parkingLots/payments/post/l2.json", "{\"itm\":{\"phn\":\"90210\",\"tpl\":\"Q @cde/@cde @reg\"}}");
        server = AppDriver.startServer(data);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** A parking lot's detail, from the city's root menu as the splash opens it for the stored city. */
    private static Activity lot(String title) {
        AppDriver.network(true);
        return AppDriver.open(AppDriver.rootMenu("ryeford", true), "Parking lots", title);
    }

    /** Types into the screen's field, as a user would. */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The SMS the host was last handed: its number, a space, and its text. */
    private static String lastSms() {
        // A message may be split into parts, so they are joined with no separator before
        // comparing.
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        return sms.getDestinationAddress() + " " + String.join("", sms.getParts());
    }

    /** The phone's own number, as its SIM gives it. */
    private static void ownNumber(String number) {
        // When this number is set, the after-payment SMS goes to it, as long as no number is saved
        // in extended settings.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    @Test
    public void prePaymentSendsTheChosenOptionWithThePlateAndRemembersThePlate() {
        Activity detail = lot("Central garage");
        Activity pre = AppDriver.open(detail, "Pay by SMS in advance");
        ((Spinner) pre.findViewById(R.id.as_type)).setSelection(1);
        // settle lets the selection update the shown price to the second option's "1.50 EUR".
        AppDriver.settle();
        assertTrue(AppDriver.texts(pre).contains("1.50 EUR"));
        type(pre, R.id.as_number, "1AB 2345");

        AppDriver.tap(pre, "Send SMS");
        // The number and template come from the second option, and @reg becomes the plate with its
        // space removed: "1AB 2345" gives 1AB2345.
        assertEquals("90207 RYE 1AB2345 90", lastSms());
        assertEquals("The parking SMS has been sent.", ShadowToast.getTextOfLatestToast());
        // Sending shows a toast and closes the screen.
        assertTrue(pre.isFinishing());

        // A new advance screen is prefilled with the plate that was sent, without its space, so
        // the plate is kept across screens.
        Activity again = AppDriver.open(detail, "Pay by SMS in advance");
        assertEquals("1AB2345", ((EditText) again.findViewById(R.id.as_number)).getText().toString());
    }

    @Test
    public void postPaymentGoesToThePhonesOwnNumberElseToTheOneInExtendedSettings() {
        ownNumber("+420777000111");
        Activity post = AppDriver.open(lot("Central garage"), "Pay by SMS afterwards");
        type(post, R.id.as_number, "55 66");
        AppDriver.tap(post, "Send SMS");
        // @cde takes the typed code with its spaces removed: "55 66" gives 5566.
        assertEquals("+420777000111 RYE END 5566", lastSms());

        // After a number is saved in extended settings, the next send from the same open screen
        // goes to it, even though the SIM number is still set.
        Activity settings = AppDriver.start(ExtendedSettings.class, new Intent(RuntimeEnvironment.getApplication(), ExtendedSettings.class));
        type(settings, R.id.set_tel_number, "+420602000333");
        AppDriver.tap(post, "Send SMS");
        assertEquals("+420602000333 RYE END 5566", lastSms());
    }

    @Test
    public void paymentsOpenedWithoutConnectionSendNothing() {
        Activity detail = lot("Central garage");
        // The last message is taken before going offline, and assertSame then proves that neither
        // tap sent a new one.
        ShadowSmsManager.TextMultipartParams before = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        // Both payment screens are opened only after the connection is off.
        AppDriver.network(false);
        AppDriver.tap(AppDriver.open(detail, "Pay by SMS afterwards"), "Send SMS");
        AppDriver.tap(AppDriver.open(detail, "Pay by SMS in advance"), "Send SMS");
        assertSame(before, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void templatesFillEveryPlaceholderOfTheirOwnWithAllSpacesRemoved() {
        ownNumber("+420777000111");
        Activity detail = lot("Odd lot");
        Activity pre = AppDriver.open(detail, "Pay by SMS in advance");
        // Leading, trailing and inner spaces all go: " 1A B 2 " gives 1AB2.
        type(pre, R.id.as_number, " 1A B 2 ");
        AppDriver.tap(pre, "Send SMS");
        // Both @reg are filled, and @cde stays as written in the advance message.
        assertEquals("90209 P 1AB2/1AB2 @cde", lastSms());

        Activity post = AppDriver.open(detail, "Pay by SMS afterwards");
        type(post, R.id.as_number, " 9 9 ");
        AppDriver.tap(post, "Send SMS");
        // Both @cde become 99, @reg stays as written, and the number is the SIM's.
        assertEquals("+420777000111 Q 99/99 @reg", lastSms());
    }
}
