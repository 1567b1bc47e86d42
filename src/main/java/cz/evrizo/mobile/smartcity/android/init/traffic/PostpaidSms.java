/*
 * Holds the phone number and message template for a postpaid SMS, which fromJson reads from a
 * nested object.
 */
package cz.evrizo.mobile.smartcity.android.init.traffic;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

public class PostpaidSms implements Serializable {

    public String phone;
    public String template;
    public static PostpaidSms fromJson(JSONObject json)
            throws JSONException {

        PostpaidSms s = new PostpaidSms();
        // The values come from the "itm" object, not the top level; a missing itm, tpl or phn
        // throws JSONException.
        JSONObject si = json.getJSONObject("itm");
        AppLog.logVerbose("SmsPost", si.toString());
        s.template = si.getString("tpl");
        s.phone = si.getString("phn");
        return s;
    }

}
