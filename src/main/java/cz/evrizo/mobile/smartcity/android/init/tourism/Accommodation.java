/*
 * Turns accommodation JSON objects into Accommodation items and can reduce them to plain
 * LocatedItem values. fromJson copies the short keys into fields and requires only "id" and "geo".
 * It places the item with setPosition and then measures the distance from the provider's best
 * location, so the position must be set before the distance is updated. copy keeps only the fields
 * that the base type holds.
 */
package cz.evrizo.mobile.smartcity.android.init.tourism;

import android.content.Context;
import android.location.Location;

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

public class Accommodation extends LocatedItem {

	public String booking;
	public String openingHours; 
	public String locationInfo; 
	/**
	 * Read from "str"; stays 0 when the key is absent, and the star fallback for the description
	 * is then empty.
	 */
	public int stars;

	public List<ContactItem> related;

	public List<GalleryItem> media;
	
	public Accommodation() {
		// Every accommodation gets this fixed kind code. media must start non-null because
		// fromJson appends to it, while related is replaced as a whole.
		super(260);
		this.section = "tourism/accommodation" ; 
		related = new ArrayList<ContactItem>();
		media = new ArrayList<GalleryItem>();
	}

	/**
	 * Throws JSONException when "id" or "geo" is missing, or when a key that is present has the
	 * wrong type; every other key is optional.
	 */
	public static Accommodation fromJson(JSONObject json, Context context, LocationProvider locationProvider) throws JSONException{
		AppLog.logVerbose("Accommodation", json.toString()); 
		Accommodation item = new Accommodation() ;

		item.id = json.getString("id") ;
		if(json.has("tit")) {
			item.title = json.getString("tit") ; 
		} 

		if(json.has("cat")){
			item.categories = JsonParsers.parseStringArray(json.optJSONArray("cat")) ;
		}
		
		if(json.has("icn")) {
			item.icon = json.getString("icn");
		}
		
		if(json.has("img")) {
			item.image = json.getString("img") ; 
		}
		
		// Stars are read before the description because the fallback below is built from them.
		if(json.has("str")){
			item.stars = json.getInt("str"); 
		}
		
		if(json.has("dsc")){
			item.description = json.getString("dsc");
		} else {
			// without a description, show the star rating as "*" characters
			item.description = "" ;
			// Example: "str" 3 with no "dsc" gives "***".
			for(int i = 0 ; i< item.stars  ; i++){
				item.description = item.description + "*" ; 
			}
		}
		
		if(json.has("fac")) {
			item.tags = JsonParsers.parseStringArray(json.optJSONArray("fac")) ;
		}
		
		if(json.has("opn")) {
			item.openingHours = json.getString("opn"); 
		}
		
		if(json.has("bok")) {
			item.booking = json.getString("bok");
		}
		
		if(json.has("loc")) {
			item.locationInfo = json.getString("loc");
		}
		
		Location location = JsonParsers.parseLocation(json.getJSONArray("geo")) ;
		// Altitude defaults to 0 when "alt" is absent.
		double altitude = json.has("alt") ? json.getDouble("alt") : 0;
		item.setPosition(location, altitude);
		
		
		
		if(json.has("rel")) {
			JSONArray relatedArray = json.getJSONArray("rel") ;

			// Replaces the empty list made in the constructor instead of adding to it.
			item.related = ContactItem.parseList(relatedArray, context, null) ;
		}

		if(json.has("med")) {
			JSONArray mediaArray = json.getJSONArray("med") ;
			for(int i  = 0 ; i < mediaArray.length() ; i ++){
				item.media.add(GalleryItem.parse(mediaArray.getJSONObject(i), locationProvider));
			}
		}
		
		// Runs after setPosition, so the distance is measured from the parsed position.
		item.updateDistance(locationProvider.getBestLocation());
		
		return item ;
	}

	// creates a plain LocatedItem carrying the shared fields
	public static LocatedItem copy(Accommodation a){

		// A null argument gives null. Lists and location are shared by reference, not duplicated;
		// booking, opening hours, location info, stars, related and media are not carried over.
		LocatedItem item = null ;
				
		if(a != null) {
			item = new LocatedItem(a.kind);
			item.location = a.location;
			item.distance = a.distance;
			item.id = a.id;
			item.groups = a.groups;
			item.labels = a.labels;
			item.description = a.description;
			item.title = a.title;
			item.section = a.section;
			item.icon = a.icon; 
			item.image = a.image ; 
			item.categories = a.categories;
			item.tags = a.tags ; 
		}
		
		return item ; 
	}

}
