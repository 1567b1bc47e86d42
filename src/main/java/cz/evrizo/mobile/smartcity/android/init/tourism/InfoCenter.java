/*
 * Turns info-center JSON objects into InfoCenter items. fromJson requires "id", "tit", "opn",
 * "loc" and "bok" and treats the position as optional. It then updates the distance from the
 * provider's best location. copy hands the item to a LocatedItem constructor.
 */
package cz.evrizo.mobile.smartcity.android.init.tourism;

import android.content.Context;
import android.location.Location;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GeoPoint;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoCenter extends LocatedItem {

	public String booking; 
	public String opening ; 
	public String services; 
	public String locationInfo ; 
	public String webLink ; 

	/**
	 * Initialised at its declaration rather than in the constructor; replaced by the parsed list
	 * when "rel" is present.
	 */
	public ArrayList<ContactItem> related = new ArrayList<ContactItem>() ;

	public InfoCenter(){
		super(250);
		this.section = "tourism/infocenters" ;
	}

	public static InfoCenter fromJson(JSONObject json, Context context, LocationProvider locationProvider) throws JSONException{
		AppLog.logVerbose("", json.toString());
		InfoCenter item = new InfoCenter() ;

		item.id = json.getString("id") ;

		if(json.has("geo")){
			Location location = JsonParsers.parseLocation(json.getJSONArray("geo")) ;
			double altitude = json.has("alt") ? json.getDouble("alt") : 0 ;
			// Builds the GeoPoint directly instead of calling setPosition. The altitude defaults
			// to 0.
			item.location = new GeoPoint(location.getLatitude(), location.getLongitude(), altitude);
		}

		item.title = json.getString("tit") ; 
		item.opening = json.getString("opn") ; 
		item.locationInfo = json.getString("loc") ; 
		item.booking = json.getString("bok") ; 

		if(json.has("icn")) {
			item.icon = json.getString("icn");
		}
		if(json.has("img")){
			item.image = json.getString("img"); 
		}
		if(json.has("svc")) {
			item.services = json.getString("svc") ; 
		}
		// "loc" was already read without a check above, so this copies the same location text into
		// description.
		if(json.has("loc")) { 
			item.description = json.getString("loc") ; 
		}
		if(json.has("wbc")) {
			item.webLink = json.getString("wbc") ; 
		}
		
		if(json.has("rel")) {
			JSONArray relatedArray = json.getJSONArray("rel"); 
			item.related = ContactItem.parseList(relatedArray, context, null) ;
		}

		// Called whether or not "geo" was present.
		item.updateDistance(locationProvider.getBestLocation());
		
		return item ;
	}
	
	/**
	 * A null argument gives null; otherwise the work is left to the LocatedItem constructor that
	 * takes an item.
	 */
	public static LocatedItem copy(InfoCenter a){
		LocatedItem item = null ;
		if(a!=null) item = new LocatedItem(a);
		return item ; 
	}
}
