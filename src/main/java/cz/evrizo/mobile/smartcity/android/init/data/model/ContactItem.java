/*
 * Turns an array of related-contact JSON objects into ContactItem records and formats them as
 * text. parseList picks one of four kinds by which key "act"."par" carries, testing "url",
 * "address", "number" and "resourceId" in that order. It sets the numeric type and a localized
 * group label from Android string resources, then fills the shared title, icon and action type.
 * Fields are public and set directly, and toString prints only the non-null ones.
 */
package cz.evrizo.mobile.smartcity.android.init.data.model;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactItem implements Serializable {
    public String icon;
    public String data;
    public String group;
    public String actionType;
    public int type; // 0 web, 1 email, 2 phone, 3 view
    public String title;
    public String resourceId;
    public String parentResourceId;

    public static ArrayList parseList(JSONArray contactArray, Context context, String typeGroup) throws JSONException {
        ArrayList contactItems = new ArrayList();
        for (int i = 0; i < contactArray.length(); i++) {
            AppLog.logVerbose("ContactBarItem", contactArray.get(i).toString());
            ContactItem contactItem = new ContactItem();
            JSONObject item = (JSONObject) contactArray.get(i);
            JSONObject act = item.getJSONObject("act");
            JSONObject par = act.getJSONObject("par");
            // The first matching key wins, so a "par" holding both "url" and "number" becomes type
            // 0. If none of the four keys is present, data stays null, type keeps its default 0,
            // and group stays null unless typeGroup is given.
            if (par.has("url")) {
                contactItem.data = par.getString("url");
                contactItem.group = context.getString(R.string.web);
                contactItem.type = 0;
            } else if (par.has("address")) {
                contactItem.data = par.getString("address");
                contactItem.group = context.getString(R.string.email);
                contactItem.type = 1;
            } else if (par.has("number")) {
                contactItem.data = par.getString("number");
                contactItem.group = context.getString(R.string.telephone);
                contactItem.type = 2;
            } else if (par.has("resourceId")) {
                contactItem.data = par.getString("viewId");
                if (par.has("resourceId")) {
                    contactItem.resourceId= par.getString("resourceId");
                }
                if (par.has("parentResourceId")) {
                    contactItem.parentResourceId= par.getString("parentResourceId");
                }
                contactItem.group = context.getString(R.string.view);
                contactItem.type = 3;
            }
            // A non-null typeGroup replaces the localized label on every item, whatever kind was
            // detected.
            if (typeGroup != null)
                contactItem.group = typeGroup;

            // These keys are required for each item. A missing one throws JSONException, and the
            // items gathered so far are lost with it.
            contactItem.actionType = act.getString("typ");
            contactItem.icon = item.getString("icn");
            contactItem.title = item.getString("tit");

            contactItems.add(contactItem);
        }
        return contactItems;
    }

    @Override
    public String toString() {
        // Each field goes on its own line using the platform line separator. Null fields are left
        // out, so an item with no fields set gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (this.group != null)
            builder.append("groupText: " + this.group + System.getProperty("line.separator"));
        if (this.title != null)
            builder.append("title: " + this.title + System.getProperty("line.separator"));
        if (this.icon != null)
            builder.append("icon: " + this.icon + System.getProperty("line.separator"));
        if (this.data != null)
            builder.append("data: " + this.data + System.getProperty("line.separator"));
        if (this.resourceId != null)
            builder.append("resource: " + this.resourceId + System.getProperty("line.separator"));
        if (this.parentResourceId != null)
            builder.append("parentId: " + this.parentResourceId + System.getProperty("line.separator"));

        if (this.actionType != null)
            builder.append("type: " + this.actionType + System.getProperty("line.separator"));
        return builder.toString();
    }

    public ContactItem(){}

    public ContactItem(String title, String unused, String icon, String group, String actionType, String data) {
        this.icon = icon;
        this.title = title;
        this.group = group;
        this.actionType = actionType;
        this.data = data;
    }
}
