/*
 * Builds a CityBasicInfo from the keys "id", "vnm" and "tit", each required, so a missing one
 * throws JSONException; enabled always starts false.
 */
package cz.evrizo.mobile.smartcity.android.init.data;

import org.json.JSONException;
import org.json.JSONObject;

public class CityBasicInfo
{
  public String id;
  public String versionName;
  public String title;
  public boolean enabled;

  public static CityBasicInfo parse(JSONObject json) throws JSONException
  {
    CityBasicInfo basicInfo = new CityBasicInfo();

    basicInfo.id = json.getString("id");
    basicInfo.versionName = json.getString("vnm");
    basicInfo.title = json.getString("tit");
    basicInfo.enabled = false;

    return(basicInfo);
  }
}
