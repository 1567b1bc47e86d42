/*
 * Builds municipal service entries from JSON nodes and can reduce them to the shared LocatedItem
 * form. parseFromJson reads the required keys with getString or getJSONArray, so a missing key
 * throws JSONException. It fills icon, image and related contacts only when their keys are
 * present, sets the position, and computes the distance last. copyToBase copies the base fields
 * into a fresh LocatedItem, and formatWorkingTimes joins the parsed opening-time lines into one
 * string.
 */
package cz.evrizo.mobile.smartcity.android.init.services;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

public class MunicipalService extends LocatedItem {

    public String address;
    public String opening;
    /**
     * Filled from the required "wtt" array; parseFromJson also assigns the same array to
     * categories, so both fields refer to one array.
     */
    public String[] workingTimes;
    public String fee;
    /**
     * Stays null unless the node has "rel", because the constructor does not create a list.
     */
    public List relatedItems;

    public MunicipalService(){
        super(150);
        this.section = "munServices";
    }


    /**
     * This copies part of the data from the item of this kind to the base LocatedItem object.
     */
    public static LocatedItem copyToBase(MunicipalService item) {
        if (item != null) {
            // Only base fields are carried over; address, opening, workingTimes, fee and
            // relatedItems are dropped, and references such as groups and categories are shared
            // with the source. Unlike the venue classes, timeZone and time are copied here and
            // tags is not.
            LocatedItem ret = new LocatedItem(item.kind);

            ret.location = item.location;
            ret.distance = item.distance;
            ret.id = item.id;
            ret.groups = item.groups;

            ret.labels = item.labels;
            ret.description = item.description;
            ret.title = item.title;
            ret.section = item.section;

            ret.icon = item.icon;
            ret.image = item.image;

            ret.categories = item.categories;
            ret.timeZone = item.timeZone;
            ret.time = item.time;

            return ret;
        }

        return null;
    }

    /**
     * Appends each entry followed by the platform line separator, so the result ends with a break:
     * ["Mo 8-12","Tu 9-11"] gives "Mo 8-12\nTu 9-11\n" where the separator is "\n"; an empty array
     * gives "".
     */
    public String formatWorkingTimes() {
        String ret="";
        for (String s : this.workingTimes)
            ret += s + System.getProperty("line.separator");

        return ret;
    }

    public static MunicipalService parseFromJson(JSONObject node, Context context, LocationProvider locationProvider) throws JSONException {
        MunicipalService item;
        AppLog.logVerbose("", node.toString());

        item = new MunicipalService();

        item.id =  node.getString("id");
        item.opening = node.getString("opn");
        item.workingTimes = JsonParsers.parseStringArray(node.getJSONArray("wtt"));
        item.categories =item.workingTimes;

        // extract position
        item.setPosition(JsonParsers.parseLocation(node.getJSONArray("geo")), node.has("alt") ? node.getDouble("alt") : 0d);

        if (node.has("icn"))
            item.icon = node.getString("icn");
        if (node.has("img"))
            item.image = node.getString("img");
        item.title = node.getString("tit");
        // "loc" fills both description and address.
        item.description = node.getString("loc");
        item.address = node.getString("loc");
        item.fee = node.getString("fee");

        if (node.has("rel")){
            JSONArray contacts = node.getJSONArray("rel");
            item.relatedItems = ContactItem.parseList(contacts, context, null);
        }


        // Runs after setPosition, so the distance is computed for the coordinates just parsed.
        item.updateDistance( locationProvider.getBestLocation() );

        return item;
    }
}
