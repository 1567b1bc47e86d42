/*
 * Parses a JSON object into a culture-section Festival and can flatten it back to a LocatedItem.
 * fromJson reads base fields, gallery media, a position gated on the first "geo" value, text
 * fields, the required "stt" start and "edt" end time objects, optional sub-event arrays, and
 * contact lists for "rel" and "prk". copyToBase copies the shared LocatedItem fields one by one
 * and carries the festival end time into endTime and endTimeZone, so the base item keeps both the
 * start and the end of the event.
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

public class Festival extends LocatedItem
{
	public String opening;
	public List related;
	public String venue;
	public String admission;
	public String booking;
	public String visitSchedule;
	public String accessibility;
	public String campaign;
	public long eventEndTime;
	public String eventEndTimeZone;
	public String[] subEventDates;
	public String[] subNames;
	public List parking; 
	public List media;
	
	
	public Festival() {
		super(350);
		section = "culture";
		// Lists start empty, so related, media and parking are non-null when their keys are
		// absent.
		related = new ArrayList();
		media = new ArrayList();
		parking = new ArrayList();
	}

	public static LocatedItem copyToBase(Festival festival)
	{
		if(festival == null) return null;
		// These field assignments share references, so groups, labels, categories and tags are the
		// same objects as in the festival.
		LocatedItem newItem = new LocatedItem(festival.kind);
		newItem.location = festival.location;
		newItem.distance = festival.distance;
		newItem.id= festival.id;
		newItem.groups = festival.groups;
		newItem.labels = festival.labels;
		newItem.description = festival.description;
		newItem.title = festival.title;
		newItem.section = festival.section;
		newItem.icon = festival.icon;
		newItem.image = festival.image;
		newItem.categories = festival.categories;
		newItem.tags = festival.tags;
		newItem.time = festival.time;
		newItem.timeZone= festival.timeZone;
		// The festival's own end fields fill the base endTime and endTimeZone.
		newItem.endTime = festival.eventEndTime;
		newItem.endTimeZone = festival.eventEndTimeZone;
		return newItem;
	}
	
	public static Festival fromJson(JSONObject json, Context context, LocationProvider locationProvider) throws JSONException
	{
		AppLog.logVerbose("FestsCelebrations",json.toString());
 		Festival item = new Festival();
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
					// Each "med" entry becomes one GalleryItem, appended in array order.
					item.media.add(GalleryItem.parse(medJa.getJSONObject(i), locationProvider));
				}
			}
 		}
		item.opening = json.getString("opn");
		// the position is only taken when the first coordinate is positive
		if(json.has("geo") && json.getJSONArray("geo").length()>0 && json.getJSONArray("geo").getDouble(0)>0){
			item.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")), json.has("alt") ? json.getDouble("alt") :0.0d);
		}
		// Runs even when the geo check skipped setPosition, for example when the first value is 0
		// or -1.
		item.updateDistance(locationProvider.getBestLocation());
		// adm, loc, acc, vsi, cpg and dsc are required, while bok is optional.
		item.admission = json.getString("adm");
		if(json.has("bok"))
		item.booking= json.getString("bok");
		item.venue = json.getString("loc");
		item.accessibility = json.getString("acc");
		item.visitSchedule = json.getString("vsi");	
		item.campaign = json.getString("cpg");		
		item.description = json.getString("dsc");
		if(json.has("rel"))
			item.related = ContactItem.parseList(json.getJSONArray("rel"), context, null);
		// stt and edt are required objects, each with tzn and tme; a missing one throws
		// JSONException.
		JSONObject timeTmp = json.getJSONObject("stt");
		item.timeZone = timeTmp.getString("tzn");
		item.time = timeTmp.getLong("tme");
		timeTmp = json.getJSONObject("edt");
		item.eventEndTimeZone = timeTmp.getString("tzn");
		item.eventEndTime = timeTmp.getLong("tme");
		
		// empty arrays are stored as null
		if(json.has("sbe")){
			item.subEventDates = JsonParsers.parseStringArray(json.getJSONArray("sbe"));
			if(item.subEventDates.length ==0)item.subEventDates = null;
		}
		
		if(json.has("sbn")){
			item.subNames = JsonParsers.parseStringArray(json.getJSONArray("sbn"));
			if(item.subNames.length == 0)item.subNames = null;
		}

		if(json.has("prk"))
			item.parking = ContactItem.parseList(json.getJSONArray("prk"), context, "");
		return item;
	}	
}
