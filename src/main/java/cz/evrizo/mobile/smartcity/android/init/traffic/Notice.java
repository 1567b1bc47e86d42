/*
 * Holds one notice parsed from JSON by fromJson, which requires id, tit and dsc; the class is
 * Serializable so an instance can be serialized as a whole.
 */
package cz.evrizo.mobile.smartcity.android.init.traffic;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Notice implements Serializable {
    public String identifier;
    public String title;
    public String description;
    public String administrator;

    public static Notice fromJson(JSONObject json1)
            throws JSONException {
        Notice n = new Notice();
        n.identifier = json1.getString("id");
        n.title = json1.getString("tit");
        n.description = json1.getString("dsc");
        // adm is optional, and administrator is null rather than empty when it is missing.
        n.administrator = json1.has("adm") ? json1.getString("adm") : null;

        return n;
    }

}
