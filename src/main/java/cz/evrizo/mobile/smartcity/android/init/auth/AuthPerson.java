/*
 * Builds an AuthPerson from a JSON object and picks display values from its contacts. parsePerson
 * fills the name and picture fields from required keys, parses "rel" into contacts with
 * ContactItem.parseList, and then scans those contacts. The first contact whose icon is
 * "iconEmail" supplies the note, and the first whose icon is "iconPhone" supplies the description.
 */
package cz.evrizo.mobile.smartcity.android.init.auth;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A person in the public authority section, tagged with kind 70.
 */
public class AuthPerson extends LocatedItem implements Serializable {
    /**
     * Related contact records; the first phone and email fill description and note
     */
    public ArrayList relations = new ArrayList();

    /**
     * Person's first name
     */
    public String firstName;

    /**
     * Person's last name
     */
    public String lastName;

    public AuthPerson() {
        // Section "munAuth" and kind 70 are set after passing 70 to the LocatedItem constructor.
        super(70);
        this.section = "munAuth";
        this.kind = 70;
    }

    /**
     * "fnm", "tit", "rmn", "lnm" and "sys" are required. The mapping goes by key, not by field
     * name: "fnm" goes into title, "tit" into image and "sys" into timeZone.
     */
    public static AuthPerson parsePerson(JSONObject json, Context ctx) throws JSONException {
        AppLog.logVerbose("", json.toString());
        AuthPerson a = new AuthPerson();
        a.title = json.getString("fnm");
        a.image = json.getString("tit");
        a.firstName = json.getString("rmn");
        a.lastName = json.getString("lnm");
        a.timeZone = json.getString("sys");
        if (json.has("pht")) {
            a.icon = json.getString("pht");
        }
        if (json.has("rel")) {
            a.relations = ContactItem.parseList(json.getJSONArray("rel"), ctx, null);
            // If "rel" is absent or parses to an empty list, note and description keep their
            // defaults.
            if (a.relations != null && a.relations.size() > 0) {
                ContactItem ph = null;
                ContactItem em = null;
                // Matching ignores case, and only the first phone and first email are kept. For
                // contacts [email A, phone B, email C], the note becomes A's data and the
                // description becomes B's title.
                for (int i = 0; i < a.relations.size(); i++) {
                    if (((ContactItem)a.relations.get(i)).icon.compareToIgnoreCase("iconPhone") == 0) {
                        if (ph == null) {
                            ph = (ContactItem)a.relations.get(i);
                        }
                    } else if (((ContactItem)a.relations.get(i)).icon.compareToIgnoreCase("iconEmail") == 0) {
                        if (em == null) {
                            em = (ContactItem)a.relations.get(i);
                        }
                    }
                }
                if (em != null) {
                    // The email contact contributes its data field, but the phone contact below
                    // contributes its title.
                    a.note = em.data;
                }
                if (ph != null) {
                    a.description = ph.title;
                }
            }
        }
        return a;
    }
}
