/*
 * Builds a services-section schedule from JSON as a grid of boolean slots. parseSchedule reads the
 * id and supervisor, then turns the "sch" array of arrays into openingMatrix, sizing it from the
 * row count and the first row's length. It parses optional "rel" contacts. streetId, year, week,
 * footer, rows and columns are not set by this parser.
 */
package cz.evrizo.mobile.smartcity.android.init.services;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A schedule in the public services section, held as a matrix of boolean slots.
 */

public class ServiceSchedule implements Serializable {
    public String scheduleId;
    public String streetId;
    public int year;
    public int week;
    public String supervisor;
    /**
     * Left null when "rel" is absent.
     */
    public List relations;
    public String footer;
    public String tag = "munServices";
    /**
     * openingMatrix[i][j] is slot j of row i of "sch". It is null when "sch" is empty.
     */
    public boolean[][] openingMatrix;
    public int rows;
    public int columns;

    public static ServiceSchedule parseSchedule(JSONObject json, Context ctx, LocationProvider loc) throws JSONException {
        AppLog.logVerbose("", json.toString());
        ServiceSchedule a = new ServiceSchedule();
        a.scheduleId = json.getString("id");
        a.supervisor = json.getString("spr");
        JSONArray rows = json.getJSONArray("sch");
        boolean openingMatrix[][] = null;
        for (int i = 0; i < rows.length(); i++) {
            JSONArray cols = rows.getJSONArray(i);
            // the matrix width is taken from the first row
            if (openingMatrix == null) {
                // For [[true,false,true],[false]], a 2×3 matrix is made, and the second row reads
                // false,false,false because shorter rows leave their trailing cells false. A row
                // longer than the first throws ArrayIndexOutOfBoundsException.
                openingMatrix = new boolean[rows.length()][cols.length()];
            }
            for (int j = 0; j < cols.length(); j++) {
                // org.json's getBoolean also accepts the strings "true" and "false" in any case,
                // and throws JSONException for any other value.
                openingMatrix[i][j] = cols.getBoolean(j);
            }
        }
        a.openingMatrix = openingMatrix;
        if (json.has("rel")) {
            a.relations = ContactItem.parseList(json.getJSONArray("rel"), ctx, null);
        }
        return a;
    }
}
