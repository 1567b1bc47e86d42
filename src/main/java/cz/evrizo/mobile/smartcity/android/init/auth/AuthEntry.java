/*
 * Builds authority-section entries from JSON objects that use short keys. parseEntry maps one
 * object onto an AuthEntry, reading optional keys only when present and parsing "rel" into
 * contacts through ContactItem.parseList. findById reuses parseEntry on each element of the root's
 * "itm" array until an id matches. toBaseItem turns an entry into a plain LocatedItem through the
 * LocatedItem copy constructor.
 */
package cz.evrizo.mobile.smartcity.android.init.auth;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthEntry extends LocatedItem
{
	/**
	 * Contacts from "rel"; this stays an empty list when "rel" is absent.
	 */
	public List itemRelations = new ArrayList();
	public String entrySubject;
	public String entryId;
	public String entryNotice;
	/**
	 * Set together with validUntilZone only when "vun" is present; otherwise it stays 0 and the
	 * zone stays null.
	 */
	public long validUntilTime;
	public String validUntilZone;
	public String tag = "munAuth";

	public AuthEntry(){
		// The kind field is also assigned 90 explicitly after the super call.
		super(90);
		this.kind = 90;
	}

	/**
	 * Creates a base item copy of the given entry.
	 * @param authentry entry to copy, may be null
	 * @return the copy, or null if authentry is null
	 */
	public static LocatedItem toBaseItem(AuthEntry authentry) {
		if (authentry != null) {
			LocatedItem base = new LocatedItem(authentry);
			return base;
		}
		return null;
	}

	/**
	 * Parses the elements of "itm" in order and stops at the first match, so elements after it are
	 * never parsed. Returns null when none match, and throws JSONException if "itm" is missing or
	 * any element before the match lacks a required key. id must not be null.
	 */
	public static AuthEntry findById(String id, JSONObject root, Context ctx) throws JSONException{
		JSONArray itemsJson = root.getJSONArray("itm");
		int length = itemsJson.length();
		for (int i = 0; i < length; i++) {
			JSONObject json = itemsJson.getJSONObject(i);
			AppLog.logVerbose("", json.toString());
			AuthEntry a = parseEntry(json, ctx);
			// compareToIgnoreCase returns 0 for a case-insensitive match, so "AB12" finds an entry
			// whose id is "ab12".
			if(id.compareToIgnoreCase(a.id) == 0) return a;
		}
		return null;
	}

	public static AuthEntry parseEntry(JSONObject json, Context ctx) throws JSONException {
		AppLog.logVerbose("", json.toString());
		AuthEntry a = new AuthEntry();
		// optJSONArray yields null rather than throwing when "cat" is missing.
		a.categories = JsonParsers.parseStringArray(json.optJSONArray("cat"));
		// "tit", "dsc" and "id" are required; getString throws JSONException when any of them is
		// absent.
		a.title = json.getString("tit");
		a.description = json.getString("dsc");
		if (json.has("fnr")) {
			a.entryNotice = json.getString("fnr");
		}
		a.id = json.getString("id");
		if (json.has("obd")) {
			a.note = json.getString("obd");
		}
		if (json.has("org")) {
			a.entryId = json.getString("org");
		}
		if (json.has("sbj")) {
			a.entrySubject = json.getString("sbj");
		}
		// The valid-from date fills the inherited timeZone and time. Once "vfr" or "vun" is
		// present, both "tzn" and "tme" inside it are required.
		if (json.has("vfr")) {
			JSONObject jsonObj = json.getJSONObject("vfr");
			a.timeZone = jsonObj.getString("tzn");
			a.time = jsonObj.getLong("tme");
		}
		if (json.has("vun")) {
			JSONObject jsonObj = json.getJSONObject("vun");
			a.validUntilZone = jsonObj.getString("tzn");
			a.validUntilTime = jsonObj.getLong("tme");
		}
		if (json.has("rel")) {
			a.itemRelations = ContactItem.parseList(json.getJSONArray("rel"), ctx, null);
		}
		return a;
	}

}
