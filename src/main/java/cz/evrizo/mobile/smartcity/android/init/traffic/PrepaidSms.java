/*
 * Holds one prepaid SMS option: price text, minutes, phone and message template, all required keys
 * read directly from the given object by fromJson.
 */
package cz.evrizo.mobile.smartcity.android.init.traffic;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

public class PrepaidSms implements Serializable {
    public String price;
    public int minutes;
    public String template;
    public String phone;

    public static PrepaidSms fromJson(JSONObject json)
            throws JSONException {
        PrepaidSms s = new PrepaidSms();
        AppLog.logVerbose("SmsPre", json.toString());
        s.price = json.getString("prc");
        // min must be numeric; getInt converts numbers and numeric strings and throws
        // JSONException otherwise.
        s.minutes = json.getInt("min");
        s.template = json.getString("tpl");
        s.phone = json.getString("phn");
        return s;
    }

}
