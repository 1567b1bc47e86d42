/*
 * Parses one JSON object into a culture-section MuseumGallery. fromJson reads base fields, gallery
 * media, a position from a required "geo" array, text fields with several optional keys, and
 * related contacts. copyToBase copies the shared LocatedItem fields into a new base item.
 */
package cz.evrizo.mobile.smartcity.android.init.culture;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GalleryItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MuseumGallery extends LocatedItem
{
	public String opening;
	public List related;
	public String venue;
	public String admission;
	public String booking;
	public String expiry;
	public String wheelchairAccess;
	public String calendar;
	public List media;


	
	public MuseumGallery() {
		super(360);
		section = "culture";
		// related and media start empty, so they are non-null without "rel" or "med".
		related = new ArrayList();
		media = new ArrayList();
	}
	
	public static LocatedItem copyToBase(MuseumGallery museum)
	{
		if(museum == null) return null;
		// Fields are copied by reference; unlike Festival.copyToBase, no time or end-time fields
		// are set.
		LocatedItem newItem = new LocatedItem(museum.kind);
		newItem.location = museum.location;
		newItem.distance = museum.distance;
		newItem.id= museum.id;
		newItem.groups = museum.groups;
		newItem.labels = museum.labels;
		newItem.description = museum.description;
		newItem.title = museum.title;
		newItem.section = museum.section;
		newItem.icon = museum.icon;
		newItem.image = museum.image;
		newItem.categories = museum.categories;
		newItem.tags = museum.tags;
		
		return newItem;
	}
	
	public static MuseumGallery fromJson(JSONObject json, Context context, LocationProvider locationProvider) throws JSONException
	{
			AppLog.logVerbose("MuzeumGallery",json.toString());
	 		MuseumGallery item = new MuseumGallery();
	 		item.id = json.getString("id");
	 		item.categories = JsonParsers.parseStringArray(json.optJSONArray("cat"));
	 		item.title = json.getString("tit");
	 		if(json.has("icn"))
	 			item.icon = json.getString("icn");
	 		if(json.has("img"))
	 			item.image = json.getString("img");
	 		if(json.has("med")){
	 			JSONArray medJa = json.getJSONArray("med");
	 			if(medJa.length()>0){
					for(int i = 0;i<medJa.length();i++){
						// Appends one GalleryItem per "med" entry, in array order.
						item.media.add(GalleryItem.parse(medJa.getJSONObject(i), locationProvider));
					}
				}
	 		}
			item.opening = json.getString("opn");
			// Unlike the other culture parsers, "geo" is read with getJSONArray and no has check,
			// so an item without it throws JSONException; altitude defaults to 0.0.
			item.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")), json.has("alt") ? json.getDouble("alt") :0.0d);
			// Follows setPosition, so the distance uses the parsed position.
			item.updateDistance(locationProvider.getBestLocation());
			item.admission = json.getString("adm");
			if(json.has("bok"))
			item.booking= json.getString("bok");
			item.venue = json.getString("loc");
			// exp, cal, wcl and bok may be absent and then stay null; opn, adm, loc and dsc are
			// required.
			if(json.has("exp"))
				item.expiry = json.getString("exp");
			if(json.has("cal"))
				item.calendar = json.getString("cal");
			
			if(json.has("wcl"))
				item.wheelchairAccess = json.getString("wcl");
			
			if(json.has("rel"))
				item.related = ContactItem.parseList(json.getJSONArray("rel"),context,null);
			// dsc is read last, so a missing description throws only after every other field has
			// been parsed.
			item.description = json.getString("dsc");
			
			return item;
	}
}
