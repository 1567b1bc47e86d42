/*
 * Models a city as a located item with a media list and a map from module names to enabled flags,
 * and builds such items from JSON. fromJson reads one city object, marks the listed modules true
 * in a map that both constructors first fill with 27 known names set to false, and parses media
 * entries into gallery items. listFromJson and findFromJson run it over the "itm" array.
 * copyToBase and copyListToBase turn cities into plain LocatedItem objects holding the same field
 * references as the source.
 */
package cz.evrizo.mobile.smartcity.android.init.data;

import cz.evrizo.mobile.smartcity.android.init.data.model.GalleryItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityItem extends LocatedItem implements Serializable
{
  public List mediaList;

  public HashMap enabledModules;

  public CityItem()
  {
    super(0);

    icon = "cityIcon.png";
    section = "global";
    mediaList = new ArrayList();
    initModules();

  }

  /**
   * Whatever icon and section the parent carried are replaced by the city defaults below.
   */
  public CityItem(LocatedItem parent)
  {
    super(parent);
    icon = "cityIcon.png";
    section = "global";
    mediaList = new ArrayList();
    initModules();
  }

  public static CityItem fromJson(JSONObject root, LocationProvider locationProvider) throws JSONException
  {
    CityItem r = new CityItem();

    r.id = root.getString("igc");
    // "geo" is required; a missing "alt" gives an altitude of 0.
    r.setPosition(JsonParsers.parseLocation(root.getJSONArray("geo")), root.has("alt") ? root.getDouble("alt") : 0);

    if(root.has("slg"))
    {
      r.labels = JsonParsers.parseStringArray(root.optJSONArray("slg"));
    }

    r.description = root.getString("sub");
    r.title = root.getString("tit");
    r.groups = JsonParsers.parseStringArray(root.optJSONArray("lng"));

    if(root.has("mod"))
    {
      String[] modules = JsonParsers.parseStringArray(root.getJSONArray("mod"));
      for(String m:modules)
      {
        // Names not among the 27 defaults are added as new keys rather than ignored.
        r.enabledModules.put(m, true);
      }
    }



    if(root.has("dln"))
    {
      r.note = root.getString("dln");
    }

    // locationProvider must be non-null here, since its best location is fetched to compute the
    // distance.
    r.updateDistance(locationProvider.getBestLocation());

    if(root.has("med"))
    {
      JSONArray mediaJson = root.getJSONArray("med");
      for(int i=0; i < mediaJson.length(); i++)
      {
        GalleryItem galleryItem = GalleryItem.parse(mediaJson.getJSONObject(i), locationProvider);
        r.mediaList.add(galleryItem);
      }
    }

    return(r);
  }

  public static CityItem findFromJson(JSONObject root, LocationProvider locationProvider, String cityIGC) throws JSONException
  {
    JSONArray itemsArray = root.getJSONArray("itm");
    int itemCount = itemsArray.length();
    CityItem r = null;

    for(int j=0;j<itemCount;j++)
    {
      JSONObject json = itemsArray.getJSONObject(j);
      AppLog.logVerbose("JSON", json.toString());
      r = CityItem.fromJson(json, locationProvider);
      // Items are parsed in order until the first id equal to cityIGC ignoring case; a null
      // cityIGC parses every item and returns null, and a malformed item before the match throws.
      if((cityIGC != null) && (r.id.compareToIgnoreCase(cityIGC) == 0))
      {
        return(r);
      }
    }

    return(null);
  }

  /**
   * Assigns references, so the result shares location, groups, labels and other objects with the
   * city; mediaList and enabledModules are not carried over, and a null city gives null.
   */
  public static LocatedItem copyToBase(CityItem parent)
  {
    LocatedItem r = null;
    if(parent != null)
    {
      r = new LocatedItem(parent.kind);
      r.location = parent.location;
      r.distance = parent.distance;
      r.id = parent.id;
      r.groups = parent.groups;
      r.labels = parent.labels;
      r.description = parent.description;
      r.title = parent.title;
      r.section = parent.section;
      r.icon = parent.icon;
      r.image = parent.image;
      r.categories = parent.categories;
      r.timeZone = parent.timeZone;
      r.time = parent.time;
    }
    return(r);
  }

  public static List copyListToBase(List parent)
  {
    List r = new ArrayList();
    if(parent != null)
    {
      // Each element must be a CityItem or the cast fails; unlike copyToBase, a null list gives an
      // empty list rather than null.
      for(CityItem p : (List<CityItem>)parent)
      {
        LocatedItem r2 = new LocatedItem(p.kind);
        r2.location = p.location;
        r2.distance = p.distance;
        r2.id = p.id;
        r2.groups = p.groups;
        r2.labels = p.labels;
        r2.description = p.description;
        r2.title = p.title;
        r2.section = p.section;
        r2.icon = p.icon;
        r2.image = p.image;
        r2.categories = p.categories;
        r2.timeZone = p.timeZone;
        r2.time = p.time;

        r.add(r2);
      }

    }
    return(r);
  }

  public static List listFromJson(JSONObject root, LocationProvider locationProvider) throws JSONException
  {
    JSONArray itemsArray = root.getJSONArray("itm");
    int itemCount = itemsArray.length();
    List r = new ArrayList(itemCount);

    for(int j=0;j<itemCount;j++)
    {
      JSONObject json = itemsArray.getJSONObject(j);
      AppLog.logVerbose("JSON", json.toString());
      // Keeps the JSON order; one malformed item throws and no list is returned.
      r.add(j, CityItem.fromJson(json, locationProvider));
    }
    return(r);
  }

  private void initModules()
  {
    enabledModules = new HashMap();
    enabledModules.put("Accommodation",false);
    enabledModules.put("Attractions",false);
    enabledModules.put("Cinemas",false);
    enabledModules.put("CityEncyclopedia",false);
    enabledModules.put("DefectReporting",false);
    enabledModules.put("EmergencyMedicalAssistance",false);
    enabledModules.put("Events",false);
    enabledModules.put("Gastronomy",false);
    enabledModules.put("MunicipalAuthority",false);
    enabledModules.put("MunicipalPolice",false);
    enabledModules.put("News",false);
    enabledModules.put("NoticeBoard",false);
    enabledModules.put("ParkingLots",false);
    enabledModules.put("ParkingZones",false);
    enabledModules.put("Pharmacies",false);
    enabledModules.put("Police",false);
    enabledModules.put("PublicLibraries",false);
    enabledModules.put("PublicToilets",false);
    enabledModules.put("RoadsideAssistance",false);
    enabledModules.put("SortedWasteContainers",false);
    enabledModules.put("SportsVenues",false);
    enabledModules.put("StreetSweepingSchedule",false);
    enabledModules.put("Theatres",false);
    enabledModules.put("TouristInfoCenters",false);
    enabledModules.put("TowPounds",false);
    enabledModules.put("TrafficRestrictions",false);
    enabledModules.put("WasteCollection",false);
  }

  public boolean isModuleEnabled(String moduleName)
  {
    // Answers false when the map is null or the name is absent, otherwise the stored flag, so
    // unknown names never count as enabled.
    return((enabledModules != null) && (enabledModules.containsKey(moduleName) && ((Boolean)enabledModules.get(moduleName))));
  }
}
