/*
 * Builds a road assistance listing from JSON. It keeps only a description, images and related
 * contacts, and takes its timeZone from the first related contact whose type is 2. fromJson reads
 * no "geo", "loc" or "alt" and does not call setPosition or updateDistance, unlike its sibling
 * listings. copy delegates to a LocatedItem constructor that takes the whole item, rather than
 * assigning fields one by one.
 */
package cz.evrizo.mobile.smartcity.android.init.listings;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadAssistance
extends LocatedItem {



	/**
	 * Empty unless "rel" is present. The timeZone loop relies on this, so with no "rel" it finds
	 * nothing and timeZone stays "".
	 */
	public List related = new ArrayList();

	public static LocatedItem copy(RoadAssistance self) {
		LocatedItem item = null;
		if(self != null){
			// Relies on the LocatedItem constructor that takes an item to decide which fields
			// carry over; the related list is not a base field.
			item = new LocatedItem(self);
		}
		return item;
	}


    public RoadAssistance() {
		super(330);
		this.section = "contacts";
	}

	public static RoadAssistance fromJson(JSONObject json, Context ctx, LocationProvider locationProvider)
    throws JSONException {
        AppLog.logVerbose("RoadAssistance", json.toString());

        RoadAssistance self = new RoadAssistance();
        self.id = json.getString("id");
        self.title = json.getString("tit");
        // "dsc" is required here, whereas sibling listings derive description from the address.
        self.description = json.getString("dsc");


        if (json.has("rel"))
        {
            self.related = ContactItem.parseList(json.getJSONArray("rel"),ctx, null);
        }

        if (json.has("img"))
        {
            self.image = json.getString("img");
        }
        if (json.has("icn"))
        {
            self.icon = json.getString("icn");
        }


        // Take the value of the first related contact of type 2
        self.timeZone = "";
        // Example: related types [1 "A", 2 "B", 2 "C"] give timeZone "B", because the loop breaks
        // at the first match; an empty list keeps "". Each element is cast to ContactItem, so
        // anything else in the list throws ClassCastException.
        for(int i =0; i <  self.related.size(); i++){
            if(((ContactItem)self.related.get(i)).type == 2){
                self.timeZone = ((ContactItem)self.related.get(i)).title;
                break;
            }
        }
        return self;
    }
}
