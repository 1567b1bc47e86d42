/*
 * Checks the municipal authority screens of one city under Robolectric: notice board, contact
 * points, nested departments with officials, and public services in groups. serve writes every
 * response into a fresh temporary directory, copies a photo for the official and only then starts
 * the server. The tests compare each screen's full text list in order, so labels, section headers
 * and field order are all checked. Relations between screens are data too: call actions for phones
 * and view actions that link public services to each other and to contact points.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.AppDriver;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notice board, contact points, departments, officials and public services, reached from the root menu. */
@RunWith(RobolectricTestRunner.class)
public class MunicipalAuthorityDetailsTest {

    private static ApiServer server;

    /**
     * Builds a relation whose view action opens viewId with resourceId, and adds parentResourceId
     * only when parent is not null. For example, link("A", "V", "p2", "g1") ends with
     * "resourceId":"p2","parentResourceId":"g1".
     */
    private static String link(String title, String view, String id, String parent) {
        return "{\"tit\":\"" + title + "\",\"icn\":\"\",\"act\":{\"typ\":\"view\",\"par\":{\"viewId\":\"" + view + "\",\"resourceId\":\"" + id + "\""
                + (parent == null ? "" : ",\"parentResourceId\":\"" + parent + "\"") + "}}}";
    }

    /**
     * A call relation reused by the contact point, the department and the official. Its dialled
     * number is the title without spaces.
     */
    private static final String PHONE = "{\"tit\":\"+1 555 0142\",\"icn\":\"iconPhone\",\"act\":{\"typ\":\"call\",\"par\":{\"number\":\"+15550142\"}}}";

    @BeforeClass
    public static void serve() throws Exception {
        // A plain temporary directory rather than a rule, so it is not removed after the class.
        File data = Files.createTempDirectory("munauth").toFile();
        AppDriver.put(data, "global", "/v1/cities.json", "{\"itm\":[{\"igc\":\"northwick\",\"tit\":\"Northwick\",\"sub\":\"Test town\",\"geo\":[14.5,50.1],\"lng\":[\"en\"]}]}");
        AppDriver.put(data, "northwick", "/v1/menu/root.json", AppDriver.items(AppDriver.menuItem("Notice board", "view", "MunicipalAuthorityOfficialNoticeBoard"),
                AppDriver.menuItem("Contact points", "view", "MunicipalAuthorityContactPoints"), AppDriver.menuItem("Departments", "view", "MunicipalAuthorityDepartments"),
                AppDriver.menuItem("Public services", "view", "MunicipalAuthorityPublicServices")));
        // The notice's validity times carry their own zone, and the detail expects them shown in
        // it.
        AppDriver.put(data, "northwick", "/v1/munauth/noticeBoard/categories.json", "{\"itm\":[{\"tit\":\"Permits\"}]}");
        AppDriver.put(data, "northwick", "/v1/munauth/noticeBoard.json", "{\"itm\":[{\"id\":\"b1\",\"tit\":\"Works permit\",\"dsc\":\"Works on Mill street.\","
                + "\"fnr\":\"12/2026\",\"sbj\":\"Mill street\",\"obd\":\"Building office\",\"org\":\"Jane Moss\",\"cat\":[\"Permits\"],"
                + "\"vfr\":{\"tzn\":\"Europe/Berlin\",\"tme\":1777878000000},\"vun\":{\"tzn\":\"Europe/Berlin\",\"tme\":1780293600000},"
                + "\"rel\":[{\"tit\":\"permit.pdf\",\"icn\":\"iconWeb\",\"act\":{\"typ\":\"web\",\"par\":{\"url\":\"https://example.org/permit.pdf\"}}}]}]}");
        AppDriver.put(data, "northwick", "/v1/pubservices/agendas.json", "{\"itm\":[{\"tit\":\"Permits\"}]}");
        AppDriver.put(data, "northwick", "/v1/munauth/contactPoints.json", "{\"itm\":[{\"id\":\"c1\",\"tit\":\"Front desk\",\"dsc\":\"Ask here first.\","
                + "\"rom\":\"Room 12\",\"ofh\":\"Mon-Fri 8-16\",\"loc\":\"Main square 1\",\"age\":[\"Permits\"],\"geo\":[14.5,50.1],\"rel\":[" + PHONE + "]}]}");
        // The top-level department carries its officials inline in ofc. Its sub-departments are
        // served from a file named after the department's id.
        AppDriver.put(data, "northwick", "/v1/munauth/departments/root.json", "{\"itm\":[{\"id\":\"d1\",\"tit\":\"Building office\",\"dsc\":\"Permits and plans.\","
                + "\"ofh\":\"Mon 8-17\",\"loc\":\"Main square 1\",\"geo\":[14.5,50.1],\"age\":[\"Permits\"],\"rel\":[" + PHONE + "],"
                + "\"ofc\":[{\"fnm\":\"Jane Moss\",\"tit\":\"Head of office\",\"rmn\":\"Room 3\",\"lnm\":\"Moss\",\"sys\":\"o1\",\"pht\":\"jane.jpg\",\"rel\":[" + PHONE + "]}]}]}");
        // lef marks the sub-department as a leaf.
        AppDriver.put(data, "northwick", "/v1/munauth/departments/d1.json", "{\"itm\":[{\"id\":\"d2\",\"tit\":\"Planning section\",\"dsc\":\"Town plans.\","
                + "\"ofh\":\"Tue 8-12\",\"loc\":\"Main square 1\",\"geo\":[14.5,50.1],\"lef\":true}]}");
        // p1 is a leaf service. It links to p2, reached through parent group g1, and to contact
        // point c1. g1 has no lef, so it is a group whose children come from g1.json.
        AppDriver.put(data, "northwick", "/v1/pubservices/root.json", "{\"itm\":[{\"id\":\"p1\",\"tit\":\"Building permit\",\"dsc\":\"How to apply.\",\"lef\":true,"
                + "\"rps\":[" + link("Demolition permit", "MunicipalAuthorityPublicServiceDetail", "p2", "g1") + "],"
                + "\"rsp\":[" + link("Front desk", "MunicipalAuthorityContactPoints", "c1", null) + "]},"
                + "{\"id\":\"g1\",\"tit\":\"Housing\",\"dsc\":\"Living in town.\"}]}");
        AppDriver.put(data, "northwick", "/v1/pubservices/g1.json", "{\"itm\":[{\"id\":\"p2\",\"tit\":\"Demolition permit\",\"dsc\":\"When a house goes.\",\"lef\":true}]}");
        new File(data, "northwick/v1/files").mkdirs();
        // A stub image is copied under the name given in pht, so the official's photo can be
        // served from the files folder.
        Files.copy(new File("stubs/data/global/v1/files/cityMenu.jpg").toPath(), new File(data, "northwick/v1/files/jane.jpg").toPath());
        server = AppDriver.startServer(data);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Online first, so each test starts with a working network.
     */
    private static Activity rootMenu() {
        AppDriver.network(true);
        return AppDriver.rootMenu("northwick", false);
    }

    private static Activity section() {
        // Opens the department list and the top-level department named in the data.
        return AppDriver.open(rootMenu(), "Departments", "Building office");
    }

    @Test
    public void noticeBoardItemFromItsListShowsTheNotice() {
        Activity detail = AppDriver.open(rootMenu(), "Notice board", "Works permit");
        // The whole on-screen text list is compared in order, so an added or moved label fails
        // this test as well.
        assertEquals(Arrays.asList("Works permit", "Name", "Works permit", "Number", "12/2026", "Valid from", "04.05.2026 09:00", "Valid until",
                "01.06.2026 08:00", "Subject", "Mill street", "Description", "Works on Mill street.", "Category", "Permits", "Department",
                "Building office", "Responsible person", "Jane Moss", "Documents", "Web", "permit.pdf"), AppDriver.texts(detail));
    }

    @Test
    public void contactPointShowsItsDetailAndDialsItsPhone() {
        Activity detail = AppDriver.open(rootMenu(), "Contact points", "Front desk");
        assertEquals(Arrays.asList("Front desk", "Name", "Front desk", "Address", "Main square 1", "Office hours", "Mon-Fri 8-16", "Room", "Room 12",
                "Description", "Ask here first.", "Contacts", "Telephone", "+1 555 0142", "Main square 1", "Route", "Map"), AppDriver.texts(detail));
        assertTrue(AppDriver.tap(detail, "+1 555 0142"));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550142", dial.getDataString());
    }

    @Test
    public void sectionShowsItsDetailItsDepartmentsAndItsOfficials() {
        Activity detail = section();
        assertEquals(Arrays.asList("Building office", "Name", "Building office", "Address", "Main square 1", "Office hours", "Mon 8-17",
                "Description", "Permits and plans.", "Main square 1", "Route", "Map", "Contacts", "Telephone", "+1 555 0142",
                "Departments", "Departments", "Officials", "Officials"), AppDriver.texts(detail));
        // Sub-departments come from the department's own file, so only the planning section
        // appears under it.
        assertEquals(Arrays.asList("Departments", "Alphabetical", "Planning section", "Town plans."), AppDriver.texts(AppDriver.open(detail, "Departments")));
        assertEquals(Arrays.asList("Officials", "Surname", "Jane Moss", "+1 555 0142"), AppDriver.texts(AppDriver.open(detail, "Officials")));
    }

    @Test
    public void officialShowsFunctionOfficePhotoAndContacts() {
        Activity detail = AppDriver.open(section(), "Officials", "Jane Moss");
        assertEquals(Arrays.asList("Jane Moss", "Name", "Jane Moss", "Department", "Building office", "Function", "Head of office", "Office", "Room 3",
                "Contacts", "Telephone", "+1 555 0142"), AppDriver.texts(detail));
        // The asserted width can only come from the copied image file, fetched and decoded into
        // the view.
        assertEquals(200, ((AsyncImageView) detail.findViewById(R.id.activity_official_detail_image)).getBitmap().getWidth());
    }

    @Test
    public void publicServiceShowsAtRootAndSubLevelWithItsLinks() {
        Activity services = AppDriver.open(rootMenu(), "Public services");
        Activity rootLevel = AppDriver.open(services, "Building permit");
        assertEquals(Arrays.asList("Building permit", "Name", "Building permit", "Description", "How to apply.", "Similar situations", "Situation",
                "Demolition permit", "Contact points", "Where", "Front desk"), AppDriver.texts(rootLevel));
        List<String> demolition = Arrays.asList("Demolition permit", "Name", "Demolition permit", "Description", "When a house goes.");
        assertEquals(demolition, AppDriver.texts(AppDriver.open(rootLevel, "Demolition permit")));
        // The responsible contact-point link opens the contact points list view, not a single
        // detail.
        assertEquals(Arrays.asList("Alphabetical", "List", "Map", "Front desk", "Ask here first.", "0 m from your position"),
                AppDriver.texts(AppDriver.open(rootLevel, "Front desk")));
        // Reaching the same service through its group gives exactly the same screen as the link
        // with parentResourceId.
        assertEquals(demolition, AppDriver.texts(AppDriver.open(services, "Housing", "Demolition permit")));
    }
}
