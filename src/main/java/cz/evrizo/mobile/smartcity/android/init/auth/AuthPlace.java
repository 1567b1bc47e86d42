/*
 * Builds an authority office place from JSON. parsePlace sets the position from "geo" with an
 * optional "alt", reads text fields and categories, and parses "rel" into contacts. Each element
 * of "ofc" is parsed with AuthPerson.parsePerson into offices. categoriesText joins the categories
 * for display.
 */
package cz.evrizo.mobile.smartcity.android.init.auth;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthPlace extends LocatedItem
{
	/**
	 * AuthPerson objects parsed from "ofc", in array order.
	 */
	public ArrayList offices = new ArrayList();
	public String officeHours;
	/**
	 * Holds the contacts parsed from "rel", not the categories.
	 */
	public ArrayList categoriesList = new ArrayList();
	public boolean isLeft;
	public String placeId;
	public String address;

	public AuthPlace() {
		super(110);
		section = "munAuth";
	}

	public static AuthPlace parsePlace(JSONObject json, Context ctx) throws JSONException {
		AppLog.logVerbose("", json.toString());
		AuthPlace a = new AuthPlace();
		a.id = json.getString("id");
		// When "alt" is missing, an altitude of 0 is used.
		a.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")), json.has("alt") ? json.getDouble("alt") : 0);
		a.officeHours = json.getString("ofh");
		// Categories come from the "age" key, and optJSONArray gives null when it is missing.
		a.categories = JsonParsers.parseStringArray(json.optJSONArray("age"));
		a.address = json.getString("loc");
		a.title = json.getString("tit");
		a.description = json.getString("dsc");
		// isLeft stays false unless "lef" is present.
		if (json.has("lef")) {
			a.isLeft = json.getBoolean("lef");
		}
		if (json.has("rel")) {
			a.categoriesList = ContactItem.parseList(json.getJSONArray("rel"), ctx, null);
		}
		if (json.has("ofc")) {
			JSONArray offices = json.getJSONArray("ofc");
			// A single malformed office makes parsePerson throw, so the whole place parse fails.
			for (int i = 0; i < offices.length(); i++) {
				a.offices.add(AuthPerson.parsePerson(offices.getJSONObject(i), ctx));
			}
		}
		return a;
	}

	@Override
	public String categoriesText() {
		if (categories != null) {
			StringBuilder sb = new StringBuilder();
			for (String property : categories) {
				if (sb.length() == 0) {
					sb.append(property);
				} else {
					sb.append(", " + property);
				}
			}
			return sb.toString();
		} else {
			return "";
		}
	}
}
