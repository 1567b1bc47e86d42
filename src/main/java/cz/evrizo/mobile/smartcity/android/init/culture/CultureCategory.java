/*
 * Parses one JSON object into a culture-section CultureCategory. fromJson fills base fields plus
 * opening, venue and category from short keys, places the item from "geo" when present, replaces
 * the empty related list with parsed "rel" contacts, and ends by updating the distance. copyToBase
 * maps a CultureCategory, or null, to a plain LocatedItem.
 */
package cz.evrizo.mobile.smartcity.android.init.culture;

import android.content.Context;
import android.location.Location;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GeoPoint;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CultureCategory extends LocatedItem
{
	public String opening; 
	public ArrayList related;
	public String venue;
	public String category;
	
	public CultureCategory() {
		super(210);
		section = "culture";
		// Starts empty, so related is never null when "rel" is missing.
		related = new ArrayList();
	}
	
	public static LocatedItem copyToBase(CultureCategory cultureCat)
	{
		if(cultureCat == null) return null;
		return new LocatedItem(cultureCat);
	}
	
	public static CultureCategory fromJson(JSONObject json, Context context, LocationProvider locationProvider) throws JSONException
	{
		AppLog.logVerbose("",json.toString());
		CultureCategory item = new CultureCategory();
 		// id, tit, opn, loc, ctg and dsc are required; getString throws JSONException if any of
 		// them is absent.
 		item.id = json.getString("id");
 		if(json.has("geo")){
 			Location loc = JsonParsers.parseLocation(json.getJSONArray("geo"));
 			// A missing "alt" gives altitude 0.0.
 			item.location = new GeoPoint(loc.getLatitude(), loc.getLongitude(), json.has("alt") ? json.getDouble("alt") :0.0d);
 		}
 		item.title = json.getString("tit");
 		if(json.has("icn"))
 			item.icon = json.getString("icn");
 		if(json.has("img"))
 			item.image = json.getString("img");
 		
		item.opening = json.getString("opn");
		item.venue = json.getString("loc");
		item.category = json.getString("ctg");
		item.description = json.getString("dsc");
		
		if(json.has("rel"))
			item.related = ContactItem.parseList(json.getJSONArray("rel"), context, null);
		// Placed after the geo step, so the distance uses the parsed location.
		item.updateDistance(locationProvider.getBestLocation());
		return item;
	}

	
}
