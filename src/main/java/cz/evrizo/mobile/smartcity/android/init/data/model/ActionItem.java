/*
 * Holds one menu or navigation action parsed from JSON. parseList walks the "itm" array and hands
 * each object to parse. parse copies the four display strings, then reads the nested "act" object
 * to set the type and, for "view" and "menu" types, the target id. Instances are plain mutable
 * Serializable beans. A missing required key makes the org.json getters throw JSONException, which
 * aborts the whole list.
 */
package cz.evrizo.mobile.smartcity.android.init.data.model;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionItem implements Serializable {

    private String title;
    private String subtitle;
    private String targetId;
    private String type;
    private String icon;
    private String selectedIcon;
    /**
     * Public and preset to "global"; parse never assigns it, so every parsed item keeps that value
     * unless a caller changes it.
     */
    public String scope = "global";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public static ActionItem parse(JSONObject info) throws JSONException {
        ActionItem actionItem = new ActionItem();

        actionItem.setTitle(info.getString("tit"));
        actionItem.setSubtitle(info.getString("sub"));
        actionItem.setIcon(info.getString("icn"));
        actionItem.setSelectedIcon(info.getString("ics"));

        JSONObject act = info.getJSONObject("act");
        actionItem.setType(act.getString("typ"));

        // Types are compared ignoring case, so "NOP" also skips "par" and leaves targetId null.
        // Any other type requires "par", but only "view" and "menu" read an id from it. Other
        // types therefore end with a null targetId.
        if (actionItem.getType().compareToIgnoreCase("nop") != 0) {
            JSONObject par = act.getJSONObject("par");
            if (actionItem.getType().compareToIgnoreCase("view") == 0) {
                actionItem.setTargetId(par.getString("viewId"));
            } else if (actionItem.getType().compareToIgnoreCase("menu") == 0) {
                actionItem.setTargetId(par.getString("menuId"));
            }
        }

        return actionItem;
    }

    /**
     * Returns a raw List of ActionItem in array order; an empty "itm" array yields an empty list.
     */
    public static List parseList(JSONObject data) throws JSONException {

        List data2 = new ArrayList();

        JSONArray items = data.getJSONArray("itm");

        int i = 0;
        int l = items.length();

        for(i=0; i<l; i++) {
            JSONObject info = items.getJSONObject(i);
            AppLog.logVerbose("", info.toString());

            ActionItem actionItem = ActionItem.parse(info);
            data2.add(actionItem);
        }

        return data2;
    }
}
