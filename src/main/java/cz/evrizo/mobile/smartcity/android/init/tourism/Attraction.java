/*
 * Turns attraction JSON objects into Attraction items, with a kind code chosen by the caller.
 * fromJson always fills the summary fields, the position and the distance. Opening hours, long
 * text, admission, contacts, parking and media are read only when extendedData is true. copy
 * reduces an item to the fields of the base LocatedItem.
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

public class Attraction extends LocatedItem {

	public String opening ; 
	public String locationInfo ; 
	public String longDescription ; 
	public String accessibility ; 
	public String admission; 
	public String booking ; 

	public List<ContactItem> related ; 
	public List<ContactItem> parking ;
	public List<GalleryItem> media; 

	/**
	 * The caller supplies the kind code, unlike the other tourism types, which pass a fixed one.
	 */
	public Attraction(int type) {
		super(type);
		this.section = "tourism/attractions" ;
		related = new ArrayList<ContactItem>() ; 
		media = new ArrayList<GalleryItem>() ; 
		parking = new ArrayList<ContactItem>() ;
	}

	/**
	 * Always requires "id", "sub", "tit" and "geo"; with extendedData it also requires "dsc",
	 * "loc", "adm" and "opn". A missing required key throws JSONException.
	 */
	public static Attraction fromJson(JSONObject json, Context context, LocationProvider locationProvider, boolean extendedData, int type) throws JSONException{
		AppLog.logVerbose("MONUMENT", json.toString()); 
		Attraction item = new Attraction(type) ;

		item.id = json.getString("id") ; 
		// The short "sub" text becomes the description, and the full "dsc" text goes to
		// longDescription.
		item.description = json.getString("sub") ; 
		
		item.categories = JsonParsers.parseStringArray(json.optJSONArray("cat")) ; 
		
		Location location = JsonParsers.parseLocation(json.getJSONArray("geo")) ;
		double altitude = json.has("alt") ? json.getDouble("alt") : 0 ;
		item.setPosition(location, altitude);

		if(json.has("icn")) {
			item.icon = json.getString("icn");
		}
		
		item.title = json.getString("tit") ; 

		// Without extendedData the lists stay empty and all detail strings stay null.
		if(extendedData){

			if(json.has("opn")) {
				item.opening = json.getString("opn"); 
			}
			item.longDescription = json.getString("dsc") ; 

			if(json.has("acc")) {
				item.accessibility = json.getString("acc") ;
			}

			item.locationInfo = json.getString("loc") ; 

			item.admission = json.getString("adm");
			item.opening = json.getString("opn");
			if(json.has("img")) {
				item.image = json.getString("img") ;
			}

			if(json.has("rel")){
				item.related = ContactItem.parseList(json.getJSONArray("rel"), context, null) ;
			}
			if(json.has("prk")){
				// Parking contacts replace the empty list from the constructor, in the same way as
				// related.
				item.parking = ContactItem.parseList(json.getJSONArray("prk"), context, "") ;
			}
			if(json.has("bok")) {
				item.booking = json.getString("bok") ; 
			}

			if(json.has("med")){
				JSONArray mediaArray = json.getJSONArray("med"); 
				for(int i  = 0 ; i < mediaArray.length() ; i++){
					item.media.add(GalleryItem.parse(mediaArray.getJSONObject(i), locationProvider)); 
				}
			}
		}
		// Runs in both modes, after setPosition, so the distance uses the parsed position.
		item.updateDistance(locationProvider.getBestLocation());

		return item ;
	}

	// creates a plain LocatedItem carrying the shared fields
	public static LocatedItem copy(Attraction i){
		// A null argument gives null. Unlike the accommodation and restaurant copies, tags are not
		// carried over, and neither is any Attraction-only field.
		LocatedItem item = null ;

		if(i != null){
			item = new LocatedItem(i.kind) ;
			item.location = i.location ;
			item.distance = i.distance ;
			item.id = i.id ; 
			item.groups = i.groups ; 
			item.labels = i.labels ; 
			item.description = i.description ; 
			item.title = i.title ; 
			item.section = i.section ; 
			item.icon = i.icon ; 
			item.image = i.image ; 
			item.categories = i.categories ; 
		}

		return item ; 
	}
}
