/*
 * Keeps city content fetched through CityApiClient in memory, keyed by a numeric type code, then
 * by city id, then by item id or another per-type key. Load methods call the remote client and
 * hold the last responses in shared JSON fields. They parse those into full objects and, for most
 * list types, reduced base copies, and they store category and facility titles in separate
 * per-type lists. The get methods read memory only and return null or empty lists when nothing is
 * loaded. Most loaders parse only when a response carries "new_json" or the slot is empty, and
 * isFresh with markStale expires a type fifteen minutes after its timestamp.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.auth.AuthEntry;
import cz.evrizo.mobile.smartcity.android.init.auth.AuthPlace;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.PlaceItem;
import cz.evrizo.mobile.smartcity.android.init.culture.Concert;
import cz.evrizo.mobile.smartcity.android.init.culture.CultureCategory;
import cz.evrizo.mobile.smartcity.android.init.culture.Exhibition;
import cz.evrizo.mobile.smartcity.android.init.culture.Festival;
import cz.evrizo.mobile.smartcity.android.init.culture.MuseumGallery;
import cz.evrizo.mobile.smartcity.android.init.culture.Performance;
import cz.evrizo.mobile.smartcity.android.init.listings.EmergencyMedical;
import cz.evrizo.mobile.smartcity.android.init.listings.Finding;
import cz.evrizo.mobile.smartcity.android.init.listings.MunicipalPolice;
import cz.evrizo.mobile.smartcity.android.init.listings.Pharmacy;
import cz.evrizo.mobile.smartcity.android.init.listings.Police;
import cz.evrizo.mobile.smartcity.android.init.listings.RoadAssistance;
import cz.evrizo.mobile.smartcity.android.init.data.news.NewsEvent;
import cz.evrizo.mobile.smartcity.android.init.data.news.NewsSummary;
import cz.evrizo.mobile.smartcity.android.init.services.MunicipalService;
import cz.evrizo.mobile.smartcity.android.init.services.PublicToilet;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceContact;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceFacility;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceGroup;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceLink;
import cz.evrizo.mobile.smartcity.android.init.services.ServicePoint;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceReport;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceSchedule;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceTimetable;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceWaste;
import cz.evrizo.mobile.smartcity.android.init.tourism.Accommodation;
import cz.evrizo.mobile.smartcity.android.init.tourism.Attraction;
import cz.evrizo.mobile.smartcity.android.init.tourism.EncyclopediaItem;
import cz.evrizo.mobile.smartcity.android.init.tourism.InfoCenter;
import cz.evrizo.mobile.smartcity.android.init.tourism.Restaurant;
import cz.evrizo.mobile.smartcity.android.init.traffic.Notice;
import cz.evrizo.mobile.smartcity.android.init.traffic.Parking;
import cz.evrizo.mobile.smartcity.android.init.traffic.PostpaidSms;
import cz.evrizo.mobile.smartcity.android.init.traffic.PrepaidSms;
import cz.evrizo.mobile.smartcity.android.init.traffic.Station;
import cz.evrizo.mobile.smartcity.android.init.traffic.Trip;
import cz.evrizo.mobile.smartcity.android.init.traffic.ZoneRef;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationOffer;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProvider;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProviderExtended;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationVenue;
import cz.evrizo.mobile.smartcity.android.init.venues.NewsItem;
import cz.evrizo.mobile.smartcity.android.init.venues.PaidAccommodation;
import cz.evrizo.mobile.smartcity.android.init.venues.ServicesAndCrafts;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProvider2;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-memory cache of city data. Items are kept per numeric item type, then per city id, then per item id.
 */
public class CityDataCache {
    /**
     * Log tag built from the simple class name; the get and load methods put it in front of their
     * verbose log lines.
     */
    private static final String TAG = CityDataCache.class.getSimpleName();

    // Remote interface
    private CityApiClient remote;
    /**
     * Application object. It supplies the per-city language through getCityLanguage, the config
     * language for the city list, and the SharedPreferences that loadCityPreferences reads.
     */
    private SmartCity smartCity;
    /**
     * Handed unchanged to every fromJson or parse factory that accepts it. The cache itself never
     * calls it.
     */
    private LocationProvider parser;

    // Caches
    private SparseArray timestamps;
    /**
     * objects maps type code to a HashMap of city id, which maps a key to the full parsed object.
     * Most keys are item ids. Types 0 and 1 store whole lists under "all" or a parent key, types
     * 131 and 136 use streetId_year_week, and types 450 and 451 use the id passed to the SMS
     * loaders.
     */
    private SparseArray objects;
    /**
     * baseObjects has the same three-level shape as objects. parseItem fills it in step with
     * reduced copies made by each item class's copy or toBase method. Types 11, 261, 271 and 281
     * never get entries here, and loadPubServices and loadSections put the very same instance into
     * both maps.
     */
    private SparseArray baseObjects;
    /**
     * categories maps type to city id to the List of "tit" strings from a category response. A
     * null or empty list makes loadType and loadSections parse categories again.
     */
    private SparseArray categories;
    /**
     * facilities has the same shape as categories. parseFacilities fills it from extraJson, and
     * only for the types whose load fetches facilities: 260, 270, 410 and 415.
     */
    private SparseArray facilities;

    // JSON buffers
    private JSONObject dataJson;
    /**
     * metaJson holds the last category, agenda or parking-zone response. Together with dataJson
     * and extraJson it is instance state that every loader overwrites, so loads on one instance
     * must not overlap. transformParkingZones reads this field directly instead of taking a
     * parameter.
     */
    private JSONObject metaJson;
    /**
     * extraJson holds the last facilities response. Only loadType sets it, for types 260, 270, 410
     * and 415.
     */
    private JSONObject extraJson;

    /**
     * Stores the three collaborators and creates the five empty top-level arrays. Nothing is
     * fetched until a load method runs.
     */
    public CityDataCache(CityApiClient remote, SmartCity smartCity, LocationProvider parser) {
        this.remote = remote;
        this.smartCity = smartCity;
        this.parser = parser;

        this.timestamps = new SparseArray();
        this.objects = new SparseArray();
        this.baseObjects = new SparseArray();
        this.categories = new SparseArray();
        this.facilities = new SparseArray();
    }

    /**
     * Turns the parking zone response in metaJson into Notice objects stored under type 191, keyed
     * by each Notice's identifier. Only loadType(190) calls it, after metaJson is set and before
     * it is cleared. The ensure calls are needed because no other path creates the 191 maps.
     * Entries with the same identifier are overwritten and others stay. A missing "itm" array
     * throws JSONException, leaving the 191 maps created but unfilled.
     */
    private void transformParkingZones(CityItem city) throws JSONException {
        ensureType(191);
        ensureCity(191, city);
        ensureTimestamp(191, city);

        JSONArray items = metaJson.getJSONArray("itm");
        int size = items.length();
        AppLog.logVerbose("TRANSFORMING", size + " ITEMS");
        Notice item;
        for (int i = 0; i < size; i++) {
            item = Notice.fromJson(items.getJSONObject(i));
            ((HashMap) ((HashMap) objects.get(191)).get(city.id)).put(item.identifier, item);
        }
    }

    /**
     * Returns objList itself, without copying or checking its elements. Each typed getter then
     * wraps the result in its own new ArrayList, and that copy is what callers receive.
     */
    @SuppressWarnings("unchecked")
    private List passThrough(List objList, Object object) {
        return objList;
    }

    /**
     * Used by loadType. It prepares the type and city maps and the timestamp, then hands each
     * element of root's "itm" array to parseItem in array order. A later element with the same id
     * replaces an earlier one because parseItem puts by id. An element that is not an object makes
     * getJSONObject throw, and items already parsed stay in the cache.
     */
    private void parseItems(JSONObject root, final int type, CityItem city, Context context) throws JSONException {
        ensureType(type);
        ensureCity(type, city);
        ensureTimestamp(type, city);

        JSONArray items = root.getJSONArray("itm");
        int size = items.length();
        AppLog.logVerbose("TRANSFORMING", size + " ITEMS");
        for (int i = 0; i < size; i++) {
            parseItem(items.getJSONObject(i), type, city, context);
        }
    }

    /**
     * Approximates memory use by serializing each type's city map from objects into a byte buffer
     * and summing the byte counts. baseObjects, categories and facilities are not counted. Loaders
     * call it only to log the formatted figure, and each call serializes every cached type.
     * Example: two types serializing to 1200 and 800 bytes give 2000.
     */
    private long estimateSize() {
        long size = 0;
        HashMap map;
        ByteArrayOutputStream baos;
        for (int i = 0, j = objects.size(); i < j; i++) {
            map = (HashMap) objects.valueAt(i);
            baos = new ByteArrayOutputStream();
            ObjectOutputStream out;
            try {
                out = new ObjectOutputStream(baos);
                out.writeObject(map);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            size += baos.size();
        }
        return size;
    }

    /**
     * Creates the per-city maps for type in objects and baseObjects together, and only when
     * objects has no entry yet. It must run before ensureCity, which casts objects.get(type) and
     * would throw NullPointerException without it. clearType empties both arrays together, so a
     * type present in objects is also present in baseObjects.
     */
    private void ensureType(final int type) {
        if (objects.get(type) == null) {
            AppLog.logVerbose("Creating data structure", "for type : " + type);
            objects.put(type, new HashMap<String, HashMap>());
            baseObjects.put(type, new HashMap<String, HashMap>());
        }
    }

    /**
     * Parses one JSON item into the class for type and stores it in objects under the city and the
     * parsed item's id. Most cases also store a reduced copy in baseObjects under the same id. The
     * city maps must already exist through ensureType and ensureCity, or the casts fail. A
     * repeated id replaces the earlier item.
     */
    private void parseItem(JSONObject object, final int type, CityItem city, Context ctx) throws JSONException {
        switch (type) {
            case 0: {
                // Type 0 holds cities. CityItem.fromJson takes only the JSON and the parser, no
                // context.
                CityItem item = CityItem.fromJson(object, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, CityItem.copyToBase(item));
                break;
            }
            case 10: {
                // Types 10 and 20 use the same factory with the flag false and pass their own type
                // code as the last argument. Type 11 below passes true instead.
                Attraction item = Attraction.fromJson(object, ctx, parser, false, type);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Attraction.copy(item));
                break;
            }
            case 11: {
                // Type 11 is loaded one item at a time by loadTypeForParent. Only the full object
                // is stored, so getBaseObjects(11) stays empty and getMonumentDetail is its
                // reader.
                Attraction item = Attraction.fromJson(object, ctx, parser, true, type);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                break;
            }
            case 20: {
                Attraction item = Attraction.fromJson(object, ctx, parser, false, type);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Attraction.copy(item));
                break;
            }
            case 30: {
                // The defect list built by loadCityPreferences arrives here one element at a time,
                // whether it came from the server, the offline store or the unsent queue.
                ServiceReport item = ServiceReport.parseReport(object, parser, ctx);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, ServiceReport.toBaseItem(item));
                break;
            }
            case 40: {
                NewsEvent item = NewsEvent.parse(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, NewsEvent.toBase(item));
                break;
            }
            case 50: {
                PlaceItem item = PlaceItem.parse(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, PlaceItem.toBase(item));
                break;
            }
            case 80: {
                NewsSummary item = NewsSummary.parse(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, NewsSummary.toBase(item));
                break;
            }
            case 90: {
                AuthEntry item = AuthEntry.parseEntry(object, ctx);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, AuthEntry.toBaseItem(item));
                break;
            }
            case 120: {
                PublicToilet item = PublicToilet.parseToilet(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, PublicToilet.toBaseItem(item));
                break;
            }
            case 130: {
                ServiceFacility item = ServiceFacility.parseFacility(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, ServiceFacility.toBaseItem(item));
                break;
            }
            case 135: {
                ServicePoint item = ServicePoint.parsePoint(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, ServicePoint.toBaseItem(item));
                break;
            }
            case 140: {
                // This is the only factory in the switch called with a trailing boolean flag, here
                // true.
                ServiceWaste item = ServiceWaste.parseWaste(object, ctx, parser, true);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, ServiceWaste.toBaseItem(item));
                break;
            }
            case 150: {
                MunicipalService item = MunicipalService.parseFromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, MunicipalService.copyToBase(item));
                break;
            }
            case 160: {
                Parking item = Parking.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Parking.copy(item));
                break;
            }
            case 170: {
                // Fully qualified because the imported name Attraction refers to the tourism class
                // used for types 10, 11 and 20.
                cz.evrizo.mobile.smartcity.android.init.traffic.Attraction item = cz.evrizo.mobile.smartcity.android.init.traffic.Attraction.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, cz.evrizo.mobile.smartcity.android.init.traffic.Attraction.copy(item));
                break;
            }
            case 180: {
                Trip item = Trip.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Trip.copy(item));
                break;
            }
            case 190: {
                ZoneRef item = ZoneRef.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, ZoneRef.copy(item));
                break;
            }
            case 200: {
                Station item = Station.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Station.copy(item));
                break;
            }
            case 210: {
                CultureCategory item = CultureCategory.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, CultureCategory.copyToBase(item));
                break;
            }
            case 220: {
                Exhibition item = Exhibition.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Exhibition.copyToBase(item));
                break;
            }
            case 230: {
                Performance item = Performance.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Performance.copyToBase(item));
                break;
            }
            case 240: {
                Concert item = Concert.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Concert.copyToBase(item));
                break;
            }
            case 250: {
                InfoCenter item = InfoCenter.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, InfoCenter.copy(item));
                break;
            }
            case 260: {
                Accommodation item = Accommodation.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Accommodation.copy(item));
                break;
            }
            case 261: {
                // Types 261, 271 and 281 are single-item variants of 260, 270 and 280 fetched by
                // loadTypeForParent. They reuse the same factories but skip baseObjects, so only
                // getAccommodation, getRestaurant and getEncyclopediaItem read them.
                Accommodation item = Accommodation.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                break;
            }
            case 270: {
                Restaurant item = Restaurant.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Restaurant.copy(item));
                break;
            }
            case 271: {
                Restaurant item = Restaurant.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                break;
            }
            case 280: {
                EncyclopediaItem item = EncyclopediaItem.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, EncyclopediaItem.copy(item));
                break;
            }
            case 281: {
                EncyclopediaItem item = EncyclopediaItem.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                break;
            }
            case 290: {
                MunicipalPolice item = MunicipalPolice.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, MunicipalPolice.copy(item));
                break;
            }
            case 300: {
                Police item = Police.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Police.copy(item));
                break;
            }
            case 310: {
                EmergencyMedical item = EmergencyMedical.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, EmergencyMedical.copy(item));
                break;
            }
            case 320: {
                Pharmacy item = Pharmacy.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Pharmacy.copy(item));
                break;
            }
            case 330: {
                RoadAssistance item = RoadAssistance.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, RoadAssistance.copy(item));
                break;
            }
            case 340: {
                Finding item = Finding.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Finding.copy(item));
                break;
            }
            case 350: {
                Festival item = Festival.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, Festival.copyToBase(item));
                break;
            }
            case 360: {
                MuseumGallery item = MuseumGallery.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, MuseumGallery.copyToBase(item));
                break;
            }
            case 370: {
                NewsItem item = NewsItem.parseFromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, NewsItem.copyToBase(item));
                break;
            }
            case 380: {
                AccommodationProvider item = AccommodationProvider.parseFromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, AccommodationProvider.copyToBase(item));
                break;
            }
            case 390: {
                AccommodationProviderExtended item = AccommodationProviderExtended.parseFromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, AccommodationProviderExtended.copyToBase(item));
                break;
            }
            case 400: {
                AccommodationOffer item = AccommodationOffer.parseFromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, AccommodationOffer.copyToBase(item));
                break;
            }
            case 410: {
                // Fully qualified because Restaurant already names the tourism class used for
                // types 270 and 271.
                cz.evrizo.mobile.smartcity.android.init.venues.Restaurant item = cz.evrizo.mobile.smartcity.android.init.venues.Restaurant.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, cz.evrizo.mobile.smartcity.android.init.venues.Restaurant.toBase(item));
                break;
            }
            case 415: {
                PaidAccommodation item = PaidAccommodation.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, PaidAccommodation.toBase(item));
                break;
            }
            case 420: {
                AccommodationVenue item = AccommodationVenue.parseFromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, AccommodationVenue.copyToBase(item));
                break;
            }
            case 430: {
                ServicesAndCrafts item = ServicesAndCrafts.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, ServicesAndCrafts.toBase(item));
                break;
            }
            case 440: {
                AccommodationProvider2 item = AccommodationProvider2.fromJson(object, ctx, parser);
                ((HashMap) ((HashMap) objects.get(type)).get(city.id)).put(item.id, item);
                ((HashMap) ((HashMap) baseObjects.get(type)).get(city.id)).put(item.id, AccommodationProvider2.toBase(item));
                break;
            }
            // Items of any type without a case, such as 100, 110, 131, 136 or 191, are dropped
            // without error. Those types are filled by their own loaders instead.
            default:
                break;
        }
    }

    /**
     * Loads the defects of cityItem stored in preferences and the defect categories
     * @param cityItem cityItem identifier
     * @param ctx context
     */
    private void loadCityPreferences(CityItem cityItem, Context ctx) throws IOException, JSONException {
        // Builds dataJson by hand so loadType(30) can run its usual parse step on it. The result
        // is an "itm" array of defect objects gathered from two preference files, plus metaJson
        // holding defect categories. Each preference entry maps a defect id to a city id, and only
        // entries whose value equals cityItem.id ignoring case are used. Example: with entries
        // {"d1":"CITYA","d2":"cityB"} and city id "citya", only d1 is taken.
        dataJson = new JSONObject();
        JSONArray tmp = new JSONArray();

        // Defects, from the offline cache or from the server
        SharedPreferences sp;
        HashMap<String, String> oi;
        JSONObject saved;
        sp = smartCity.getSharedPreferences(CitySettingsActivity.DEFECTS_KEY, Context.MODE_PRIVATE);
        // The cast assumes every stored value is a String. A value of another type throws
        // ClassCastException when the loop reads it into rem.
        oi = (HashMap<String, String>) sp.getAll();
        for (Map.Entry<String, String> e : oi.entrySet()) {
            String rem = e.getValue();
            String iid = e.getKey();
            if (rem.compareToIgnoreCase(cityItem.id) == 0) {
                // Reported defects are read from the offline store first, from folder
                // "munServices", file "<id>.json". Only when nothing is stored is the remote
                // client asked for that one defect, so there is one request per missing file.
                saved = OfflineCache.loadJson(cityItem.id, smartCity.getCityLanguage(ctx, cityItem), "munServices", iid + ".json");
                if (saved == null) {
                    tmp.put(remote.getDefects(cityItem.id, smartCity.getCityLanguage(ctx, cityItem), iid));
                } else {
                    tmp.put(saved);
                }
            }
        }

        // New defects, from the offline cache only
        sp = smartCity.getSharedPreferences(CitySettingsActivity.DEFECTS_TO_SEND_KEY, Context.MODE_PRIVATE);
        // Defects not yet sent exist only locally. They come solely from the offline store folder
        // named by DEFECTS_TO_SEND_KEY, and whatever loadJson returns for each id is appended.
        oi = (HashMap<String, String>) sp.getAll();
        for (Map.Entry<String, String> e : oi.entrySet()) {
            String rem = e.getValue();
            String iid = e.getKey();
            if (rem.compareToIgnoreCase(cityItem.id) == 0) {
                tmp.put(OfflineCache.loadJson(cityItem.id, smartCity.getCityLanguage(ctx, cityItem), CitySettingsActivity.DEFECTS_TO_SEND_KEY, iid + ".json"));
            }
        }

        // Both sets go into one array, sent defects first and unsent ones after. During parsing,
        // an item whose parsed id repeats an earlier one replaces it.
        dataJson.put("itm", tmp);
        // The categories are fetched after the local reads, and loadType then treats them like any
        // other category response.
        metaJson = remote.getDefectCategories(cityItem.id, smartCity.getCityLanguage(ctx, cityItem));
    }

    /**
     * Parses categories from JSON representation of structure containing information about categories (metaJson)
     * @param root JSON structure containing categories
     * @throws JSONException JSON structure is not valid
     */
    private void parseCategories(JSONObject root, int type, CityItem cityItem, Context ctx) throws JSONException {
        // Collects the "tit" string of each element of root's "itm" array, in order and keeping
        // duplicates, then replaces the city's list for type. ctx is not read. A missing "tit"
        // throws JSONException before anything is stored, so the previous list stays in place.
        // Each element is written to the verbose log.
        JSONArray categoryList = root.getJSONArray("itm");
        int ccount = categoryList.length();
        JSONObject obj;
        List cats = new ArrayList();
        for (int c = 0; c < ccount; c++) {
            obj = categoryList.getJSONObject(c);
            AppLog.logVerbose("", obj.toString());
            cats.add(obj.getString("tit"));
        }

        // The per-type map is created lazily here, unlike the objects maps, which come from
        // ensureType.
        if (categories.get(type) == null) {
            categories.put(type, new HashMap<String, List<String>>());
        }
        ((HashMap) categories.get(type)).put(cityItem.id, cats);
    }

    /**
     * Parses facilities from JSON representation of structure containing information about facilities (extraJson)
     * @param root JSON structure containing facilities
     * @throws JSONException JSON structure is not valid
     */
    private void parseFacilities(JSONObject root, int type, CityItem cityItem, Context ctx) throws JSONException {
        // Applies the parseCategories procedure to extraJson and stores the result in facilities.
        // The prior list stays when any element lacks "tit".
        JSONArray facilitiesList = root.getJSONArray("itm");
        int ccount = facilitiesList.length();
        JSONObject obj;
        List fcs = new ArrayList();
        for (int c = 0; c < ccount; c++) {
            obj = facilitiesList.getJSONObject(c);
            AppLog.logVerbose("", obj.toString());
            fcs.add(obj.getString("tit"));
        }

        if (facilities.get(type) == null) {
            facilities.put(type, new HashMap<String, List<String>>());
        }
        ((HashMap) facilities.get(type)).put(cityItem.id, fcs);
    }

    /**
     * Adds empty item maps for the city in objects and baseObjects when objects lacks the city,
     * and requires ensureType(type) first. Existing city maps are kept, so repeated loads merge
     * into them rather than starting over.
     */
    private void ensureCity(final int type, CityItem city) {
        if (!((HashMap) objects.get(type)).containsKey(city.id)) {
            AppLog.logVerbose("Creating data structure", "for type : " + type + " city : " + city.id);
            ((HashMap) objects.get(type)).put(city.id, new HashMap<String, Object>());
            ((HashMap) baseObjects.get(type)).put(city.id, new HashMap<String, Object>());
        }
    }

    /**
     * timestamps maps type to city id to a Date. This method records, once per type and city, the
     * moment the structures were first prepared, and later calls keep the existing Date. isFresh
     * measures age from this value and markStale resets it. The log line is written on every call,
     * even when nothing is created.
     */
    private void ensureTimestamp(final int type, CityItem city) {
        AppLog.logVerbose("Creating dataTimeStamp structure", "for type : " + type + " city : " + city.id);
        if (timestamps.get(type) == null) {
            timestamps.put(type, new HashMap<String, Date>());
        }
        if (!((HashMap) timestamps.get(type)).containsKey(city.id)) {
            ((HashMap) timestamps.get(type)).put(city.id, new Date());
        }
    }

    /**
     * Returns a new ArrayList of the city's full objects for type, in unspecified HashMap order.
     * It never returns null and is empty when the type or city is unknown. Callers may change the
     * list without touching the cache, but the elements themselves are shared.
     */
    private ArrayList getCachedItems(final int type, CityItem cityItem) {
        AppLog.logVerbose(TAG, "getData - city : " + cityItem.id + " type : " + type);
        ArrayList ret = new ArrayList();
        if (objects == null || objects.get(type) == null || ((HashMap) objects.get(type)).get(cityItem.id) == null) {
            return ret;
        }
        ret = new ArrayList(((HashMap) ((HashMap) objects.get(type)).get(cityItem.id)).values());
        return ret;
    }

    /**
     * Reads type 350, filled by loadType(350) from remote.getFestCelebrations. Returns null when
     * the type, the city or the id is absent; every single-item getter below uses this same
     * four-level null check.
     */
    public Festival getFestsCelebration(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getFestsCelebration - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(350) == null || ((HashMap) objects.get(350)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(350)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Festival) ((HashMap) ((HashMap) objects.get(350)).get(cityItem.id)).get(id);
    }

    /**
     * List of type 300 items, from remote.getPoliceStations through loadType(300), which fetches
     * no categories. Every list getter returns its own copy and an empty list when nothing is
     * loaded.
     */
    public ArrayList getPolices(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getPolices - city : " + cityItem.id);
        List l = getCachedItems(300, cityItem);
        l = passThrough(l, new Police());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 370 entry, loaded with its categories by loadType(370) from
     * remote.getActionAnnouncements.
     */
    public NewsItem getActionNew(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getActionNew - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(370) == null || ((HashMap) objects.get(370)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(370)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (NewsItem) ((HashMap) ((HashMap) objects.get(370)).get(cityItem.id)).get(id);
    }

    /**
     * Type 310 list, from remote.getEmergencyProviders; its categories come from
     * getEmergencyProviderCategories.
     */
    public ArrayList getEmergencyMedicals(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getEmergencyMedicals - city : " + cityItem.id);
        List l = getCachedItems(310, cityItem);
        l = passThrough(l, new EmergencyMedical());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 380 entry, loaded with categories by loadType(380) from remote.getBankPostoffices.
     */
    public AccommodationProvider getBanksPostoffice(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getBanksPostoffice - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(380) == null || ((HashMap) objects.get(380)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(380)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (AccommodationProvider) ((HashMap) ((HashMap) objects.get(380)).get(cityItem.id)).get(id);
    }

    /**
     * Type 320 list, from remote.getPharmacies, with no categories fetched.
     */
    public ArrayList getPharmacies(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getPharmacies - city : " + cityItem.id);
        List l = getCachedItems(320, cityItem);
        l = passThrough(l, new Pharmacy());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 390 entry, from remote.getEducations through loadType(390).
     */
    public AccommodationProviderExtended getEducation(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getEducation - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(390) == null || ((HashMap) objects.get(390)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(390)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (AccommodationProviderExtended) ((HashMap) ((HashMap) objects.get(390)).get(cityItem.id)).get(id);
    }

    /**
     * Type 340 list, from remote.getLostAndFound, with no category request.
     */
    public ArrayList getFindings(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getFindings - city : " + cityItem.id);
        List l = getCachedItems(340, cityItem);
        l = passThrough(l, new Finding());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 400 entry, from remote.getHealthCarePharmacies through loadType(400).
     */
    public AccommodationOffer getHealthCarePharmacy(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getHealthCarePharmacy - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(400) == null || ((HashMap) objects.get(400)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(400)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (AccommodationOffer) ((HashMap) ((HashMap) objects.get(400)).get(cityItem.id)).get(id);
    }

    /**
     * Type 360 list, from remote.getGalleryMuseums, with categories from
     * getGalleryMuseumCategories.
     */
    public ArrayList getMuzeumGalleries(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getMuzeumGalleries - city : " + cityItem.id);
        List l = getCachedItems(360, cityItem);
        l = passThrough(l, new MuseumGallery());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 410 entry. loadType(410) fetches facilities, categories and items for this type.
     */
    public cz.evrizo.mobile.smartcity.android.init.venues.Restaurant getPaidRestaurant(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getPaidRestaurant - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(410) == null || ((HashMap) objects.get(410)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(410)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (cz.evrizo.mobile.smartcity.android.init.venues.Restaurant) ((HashMap) ((HashMap) objects.get(410)).get(cityItem.id)).get(id);
    }

    /**
     * List counterpart of getFestsCelebration over type 350.
     */
    public ArrayList getFestsCelebrations(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getFestsCelebrations - city : " + cityItem.id);
        List l = getCachedItems(350, cityItem);
        l = passThrough(l, new Festival());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 415 entry, whose loadType also fills facilities from
     * remote.getPaidAccommodationFacilities.
     */
    public PaidAccommodation getPaidAccommodation(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getPaidAccommodation - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(415) == null || ((HashMap) objects.get(415)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(415)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (PaidAccommodation) ((HashMap) ((HashMap) objects.get(415)).get(cityItem.id)).get(id);
    }

    /**
     * Type 370 list.
     */
    public ArrayList getActionNews(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getActionNews - city : " + cityItem.id);
        List l = getCachedItems(370, cityItem);
        l = passThrough(l, new NewsItem());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 420 entry, from remote.getOtherShopServices through loadType(420).
     */
    public AccommodationVenue getOther(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getOther - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(420) == null || ((HashMap) objects.get(420)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(420)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (AccommodationVenue) ((HashMap) ((HashMap) objects.get(420)).get(cityItem.id)).get(id);
    }

    /**
     * Type 380 list.
     */
    public ArrayList getBanksPostoffices(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getBanksPostoffices - city : " + cityItem.id);
        List l = getCachedItems(380, cityItem);
        l = passThrough(l, new AccommodationProvider());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 430 entry, from remote.getServiceCrafts, with categories from
     * getServiceCraftCategories.
     */
    public ServicesAndCrafts getServicesAndCraft(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getServicesAndCraft - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(430) == null || ((HashMap) objects.get(430)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(430)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (ServicesAndCrafts) ((HashMap) ((HashMap) objects.get(430)).get(cityItem.id)).get(id);
    }

    /**
     * Type 390 list.
     */
    public ArrayList getEducations(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getEducations - city : " + cityItem.id);
        List l = getCachedItems(390, cityItem);
        l = passThrough(l, new AccommodationProviderExtended());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 440 entry, from remote.getShops through loadType(440).
     */
    public AccommodationProvider2 getShop(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getShop - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(440) == null || ((HashMap) objects.get(440)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(440)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (AccommodationProvider2) ((HashMap) ((HashMap) objects.get(440)).get(cityItem.id)).get(id);
    }

    /**
     * Type 400 list.
     */
    public ArrayList getHealthCarePharmacies(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getHealthCarePharmacies - city : " + cityItem.id);
        List l = getCachedItems(400, cityItem);
        l = passThrough(l, new AccommodationOffer());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 40 entry, from remote.getEvents; loadType(40) requests the categories before the items.
     */
    public NewsEvent getEvent(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getEvent - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(40) == null || ((HashMap) objects.get(40)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(40)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (NewsEvent) ((HashMap) ((HashMap) objects.get(40)).get(cityItem.id)).get(id);
    }

    /**
     * Type 410 list of the venues Restaurant class, separate from the tourism restaurants of type
     * 270.
     */
    public ArrayList getPaidRestaurants(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getPaidRestaurants - city : " + cityItem.id);
        List l = getCachedItems(410, cityItem);
        l = passThrough(l, new cz.evrizo.mobile.smartcity.android.init.venues.Restaurant());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 200 holds Station objects parsed from remote.getParkingMeters by loadType(200).
     */
    public Station getParkingMeter(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getParkingMeter - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(200) == null || ((HashMap) objects.get(200)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(200)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Station) ((HashMap) ((HashMap) objects.get(200)).get(cityItem.id)).get(id);
    }

    /**
     * Type 415 list.
     */
    public ArrayList getPaidAccommodations(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getPaidAccommodations - city : " + cityItem.id);
        List l = getCachedItems(415, cityItem);
        l = passThrough(l, new PaidAccommodation());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 420 list.
     */
    public ArrayList getOthers(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getOthers - city : " + cityItem.id);
        List l = getCachedItems(420, cityItem);
        l = passThrough(l, new AccommodationVenue());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Filters the reduced type 100 entries by parent. With parent null it keeps only groups whose
     * parent is null; otherwise it keeps groups whose parent equals it ignoring case. Example:
     * parent "A1" keeps items with parent "a1" but none with null parent. loadPubServices stores
     * the same instance in both maps, so this returns the same objects as getPubServices.
     */
    public ArrayList getBasePubServices(CityItem cityItem, String parent) {
        AppLog.logVerbose(TAG, "getBasePubServices - city : " + cityItem.id + " parent : " + (parent == null ? "null" : parent));
        ArrayList ret = new ArrayList();
        List<LocatedItem> objs = (List<LocatedItem>) passThrough(getBaseObjects(100, cityItem), new ServiceGroup());
        for (LocatedItem obj : objs) {
            if (parent == null && obj.parent == null) {
                ret.add(obj);
            } else if (parent != null && obj.parent != null && obj.parent.compareToIgnoreCase(parent) == 0) {
                ret.add(obj);
            }
        }
        return ret;
    }

    /**
     * Type 430 list.
     */
    public ArrayList getServicesAndCrafts(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getServicesAndCrafts - city : " + cityItem.id);
        List l = getCachedItems(430, cityItem);
        l = passThrough(l, new ServicesAndCrafts());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Same parent filter as getBasePubServices, applied to the full type 100 objects. Only levels
     * already loaded through loadPubServices appear, so an unloaded parent yields an empty list.
     */
    public ArrayList getPubServices(CityItem cityItem, String parent) {
        AppLog.logVerbose(TAG, "getPubServices - city : " + cityItem.id + " parent : " + (parent == null ? "null" : parent));
        ArrayList ret = new ArrayList();
        List<ServiceGroup> objs = (List<ServiceGroup>) passThrough(getCachedItems(100, cityItem), new ServiceGroup());
        for (ServiceGroup obj : objs) {
            if (parent == null && obj.parent == null) {
                ret.add(obj);
            } else if (parent != null && obj.parent != null && obj.parent.compareToIgnoreCase(parent) == 0) {
                ret.add(obj);
            }
        }
        return ret;
    }

    /**
     * Finds a type 100 group by id at any level of the hierarchy, because groups of every parent
     * share one city map.
     */
    public ServiceGroup getPubService(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getPubService - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(100) == null || ((HashMap) objects.get(100)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(100)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (ServiceGroup) ((HashMap) ((HashMap) objects.get(100)).get(cityItem.id)).get(id);
    }

    /**
     * Type 440 list.
     */
    public ArrayList getShops(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getShops - city : " + cityItem.id);
        List l = getCachedItems(440, cityItem);
        l = passThrough(l, new AccommodationProvider2());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 40 list.
     */
    public ArrayList getEvents(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getEvents - city : " + cityItem.id);
        List l = getCachedItems(40, cityItem);
        l = passThrough(l, new NewsEvent());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Parent filter over the type 110 sections loaded by loadSections. A null parent selects
     * top-level sections; otherwise parent is matched ignoring case.
     */
    public ArrayList getSections(CityItem cityItem, String parent) {
        AppLog.logVerbose(TAG, "getSections - city : " + cityItem.id + " parent : " + (parent == null ? "null" : parent));
        ArrayList ret = new ArrayList();
        List<AuthPlace> objs = (List<AuthPlace>) passThrough(getCachedItems(110, cityItem), new AuthPlace());
        for (AuthPlace obj : objs) {
            if (parent == null && obj.parent == null) {
                ret.add(obj);
            } else if (parent != null && obj.parent != null && obj.parent.compareToIgnoreCase(parent) == 0) {
                ret.add(obj);
            }
        }
        return ret;
    }

    /**
     * Type 200 list.
     */
    public ArrayList getParkingMeters(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getParkingMeters - city : " + cityItem.id);
        List l = getCachedItems(200, cityItem);
        l = passThrough(l, new Station());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Same filter over the baseObjects entries for type 110, which are the same instances as in
     * objects.
     */
    public ArrayList getBaseSections(CityItem cityItem, String parent) {
        AppLog.logVerbose(TAG, "getBaseSections - city : " + cityItem.id + " parent : " + (parent == null ? "null" : parent));
        ArrayList ret = new ArrayList();
        List<AuthPlace> objs = (List<AuthPlace>) passThrough(getBaseObjects(110, cityItem), new AuthPlace());
        for (AuthPlace obj : objs) {
            if (parent == null && obj.parent == null) {
                ret.add(obj);
            } else if (parent != null && obj.parent != null && obj.parent.compareToIgnoreCase(parent) == 0) {
                ret.add(obj);
            }
        }
        return ret;
    }

    /**
     * Type 110 section by id, or null when it was not loaded.
     */
    public AuthPlace getSection(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getSection - city : " + cityItem.id + " id : " + id);
        if (objects != null && objects.get(110) != null && ((HashMap) objects.get(110)).get(cityItem.id) != null && ((HashMap) ((HashMap) objects.get(110)).get(cityItem.id)).get(id) != null) {
            return (AuthPlace) ((HashMap) ((HashMap) objects.get(110)).get(cityItem.id)).get(id);
        }
        return null;
    }

    /**
     * Type 190 ZoneRef items, parsed from remote.getParkingZonesStreets in loadType(190).
     */
    public ArrayList getParkingZoneStreets(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getParkingZoneStreet - city : " + cityItem.id);
        List l = getCachedItems(190, cityItem);
        l = passThrough(l, new ZoneRef());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 191 Notice items. transformParkingZones builds them from the zone response of
     * loadType(190), not from that call's dataJson.
     */
    public ArrayList getParkingZones(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getParkingZone - city : " + cityItem.id);
        List l = getCachedItems(191, cityItem);
        l = passThrough(l, new Notice());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Returns a copy of a cached section's offices, or an empty list when it has none. The section
     * must already be cached: getSection returns null otherwise, and the dereference throws
     * NullPointerException.
     */
    public List getSectionItems(CityItem cityItem, String id) {
        return getSection(cityItem, id).offices != null ? new ArrayList(getSection(cityItem, id).offices) : new ArrayList();
    }

    /**
     * Type 190 entry by id.
     */
    public ZoneRef getParkingZoneStreet(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getParkingZoneStree - city : " + cityItem.id + " id : " + id);
        if (objects != null && objects.get(190) != null && ((HashMap) objects.get(190)).get(cityItem.id) != null && ((HashMap) ((HashMap) objects.get(190)).get(cityItem.id)).get(id) != null) {
            return (ZoneRef) ((HashMap) ((HashMap) objects.get(190)).get(cityItem.id)).get(id);
        }
        return null;
    }

    /**
     * Returns the PrepaidSms list that loadSmsPre stored under type 450 for this id, or null. The
     * list itself is returned, not a copy.
     */
    public ArrayList getSmsPre(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getSmsPre - city : " + cityItem.id + " id : " + id);
        if (objects != null && objects.get(450) != null && ((HashMap) objects.get(450)).get(cityItem.id) != null && ((HashMap) ((HashMap) objects.get(450)).get(cityItem.id)).get(id) != null) {
            return (ArrayList) ((HashMap) ((HashMap) objects.get(450)).get(cityItem.id)).get(id);
        }
        return null;
    }

    /**
     * Type 451 PostpaidSms stored by loadSmsPost for the same id, or null.
     */
    public PostpaidSms getSmsPost(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getSmsPost - city : " + cityItem.id + " id : " + id);
        if (objects != null && objects.get(451) != null && ((HashMap) objects.get(451)).get(cityItem.id) != null && ((HashMap) ((HashMap) objects.get(451)).get(cityItem.id)).get(id) != null) {
            return (PostpaidSms) ((HashMap) ((HashMap) objects.get(451)).get(cityItem.id)).get(id);
        }
        return null;
    }

    /**
     * Type 80 entry, from remote.getNews through loadType(80).
     */
    public NewsSummary getNew(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getNew - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(80) == null || ((HashMap) objects.get(80)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(80)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (NewsSummary) ((HashMap) ((HashMap) objects.get(80)).get(cityItem.id)).get(id);
    }

    /**
     * Gets the city list through loadCities, which always calls the remote client, and returns the
     * first city whose id equals cityId ignoring case, or null. Example: cityId "ABC" matches a
     * city with id "abc".
     */
    public CityItem findCity(String cityId, Context ctx) throws IOException, JSONException {
        CityItem c, ret = null;
        List items = loadCities(ctx);
        for (Object tmp : items) {
            c = (CityItem) tmp;
            if (c.id.compareToIgnoreCase(cityId) == 0) {
                ret = c;
                break;
            }
        }
        return ret;
    }

    /**
     * Reads type 136 under the composite key streetId_year_week written by
     * loadStreetSweepingDetail. Example: id "17", year y and week 3 give key "17_y_3". Returns
     * null until that exact combination has been loaded.
     */
    public ServiceSchedule getStreetSweepingDetail(CityItem cityItem, String id, int year, int week) {
        AppLog.logVerbose(TAG, "getStreetSweepingDetail - city : " + cityItem.id + " id : " + id + "_" + year + "_" + week);
        if (objects != null && objects.get(136) != null && ((HashMap) objects.get(136)).get(cityItem.id) != null && ((HashMap) ((HashMap) objects.get(136)).get(cityItem.id)).containsKey(id + "_" + year + "_" + week)) {
            return (ServiceSchedule) ((HashMap) ((HashMap) objects.get(136)).get(cityItem.id)).get(id + "_" + year + "_" + week);
        }
        return null;
    }

    /**
     * Type 80 list.
     */
    public ArrayList getNews(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getNews - city : " + cityItem.id);
        List l = getCachedItems(80, cityItem);
        l = passThrough(l, new NewsSummary());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Loads the city list for the config language and caches it under a pseudo-city "all" of type
     * 0, at objects[0]["all"]["all"], as a whole List. The remote call happens first every time.
     * The response is parsed when it has "new_json" or no list is cached yet; otherwise a copy of
     * the cached list is returned. When the response is null, the cached copy or an empty list
     * comes back.
     */
    @SuppressWarnings("unchecked")
    public List loadCities(Context ctx) throws IOException, JSONException {
        // Pseudo-city used only as a cache key; only its id is set.
        CityItem cityItem = new CityItem();
        cityItem.id = "all";
        ensureType(0);
        ensureCity(0, cityItem);
        ensureTimestamp(0, cityItem);

        dataJson = remote.getCities(smartCity.getConfigLanguage());

        List ret;
        // ensureType and ensureCity have already run, so among the cache checks only the innermost
        // "all" key can be missing here. A fresh parse replaces the cached list.
        if (dataJson != null && (dataJson.has("new_json") || objects.get(0) == null || !((HashMap) objects.get(0)).containsKey(cityItem.id) || !((HashMap) ((HashMap) objects.get(0)).get(cityItem.id)).containsKey(cityItem.id))) {
            ret = CityItem.listFromJson(dataJson, parser);
            ((HashMap) ((HashMap) objects.get(0)).get(cityItem.id)).put(cityItem.id, ret);
        } else {
            // The cached value is missing when the response was null and nothing was ever parsed;
            // the null check then yields an empty list.
            List cached = (List) ((HashMap) ((HashMap) objects.get(0)).get(cityItem.id)).get(cityItem.id);
            ret = cached != null ? new ArrayList(passThrough(cached, new CityItem())) : new ArrayList();
        }

        return ret;
    }

    /**
     * Returns the stored category list itself, not a copy, or null when none was parsed for this
     * type and city. loadType and loadSections treat null and empty the same way, as "parse
     * again".
     */
    public List getCategories(CityItem cityItem, int type) {
        List ret;
        if (categories != null && categories.get(type) != null && ((HashMap) categories.get(type)).containsKey(cityItem.id)) {
            ret = (List) ((HashMap) categories.get(type)).get(cityItem.id);
        } else {
            AppLog.logVerbose("getCategories", "city : " + cityItem.id + " type : " + type + " = NULL");
            ret = null;
        }
        return ret;
    }

    /**
     * Caches menu entries as type 1 per city, as a List under the parent id, or under "root" when
     * parent is null. The remote call always happens. The response is parsed when it has
     * "new_json" or the key is not cached; otherwise a copy of the cached list is returned.
     * Example: loadChildren(city, null, ctx) uses remote.getMenuRoot and key "root".
     */
    public List loadChildren(CityItem cityItem, String parent, Context ctx) throws IOException, JSONException {
        ensureType(1);
        ensureCity(1, cityItem);
        ensureTimestamp(1, cityItem);

        if (parent != null) {
            dataJson = remote.getMenu(cityItem.id, smartCity.getCityLanguage(ctx, cityItem), parent);
        } else {
            dataJson = remote.getMenuRoot(cityItem.id, smartCity.getCityLanguage(ctx, cityItem));
        }

        List ret;
        if (dataJson != null && (dataJson.has("new_json") || objects.get(1) == null || !((HashMap) objects.get(1)).containsKey(cityItem.id) || !((HashMap) ((HashMap) objects.get(1)).get(cityItem.id)).containsKey(parent == null ? "root" : parent))) {
            ret = ActionItem.parseList(dataJson);
            ((HashMap) ((HashMap) objects.get(1)).get(cityItem.id)).put(parent == null ? "root" : parent, ret);
        } else {
            List cached = (List) ((HashMap) ((HashMap) objects.get(1)).get(cityItem.id)).get(parent == null ? "root" : parent);
            ret = cached != null ? new ArrayList(passThrough(cached, new ActionItem())) : new ArrayList();
        }

        return ret;
    }

    /**
     * Replaces all five arrays with new empty ones. Lists already handed out stay usable because
     * the getters return copies, and timestamps restart when the next load re-creates them.
     */
    public void clearAll() {
        timestamps = new SparseArray();
        objects = new SparseArray();
        baseObjects = new SparseArray();
        categories = new SparseArray();
        facilities = new SparseArray();
    }

    /**
     * Empties one type for all cities by installing a new empty map in each array that already
     * holds the type; arrays without it are left alone. The objects and baseObjects entries stay
     * non-null, so ensureType does not run again, and ensureCity re-creates the city maps on the
     * next load.
     */
    public void clearType(final int type) {
        if (timestamps.get(type) != null) {
            timestamps.put(type, new HashMap<String, Date>());
        }
        if (objects.get(type) != null) {
            objects.put(type, new HashMap<String, HashMap>());
        }
        if (baseObjects.get(type) != null) {
            baseObjects.put(type, new HashMap<String, HashMap>());
        }
        if (categories.get(type) != null) {
            categories.put(type, new HashMap<String, List<String>>());
        }
        if (facilities.get(type) != null) {
            facilities.put(type, new HashMap<String, List<String>>());
        }
    }

    /**
     * Clears one city's data for type so the next loadType parses again. Item maps become empty,
     * category and facility lists become empty, and an existing timestamp is reset to now. Only
     * keys already present are replaced. Example: after markStale(160, city), getParkingLots
     * returns empty and isFresh(160, city) is false, and loadType(160) parses because items and
     * categories are empty.
     */
    public void markStale(final int type, CityItem city) {
        if (timestamps.get(type) != null && ((HashMap) timestamps.get(type)).containsKey(city.id)) {
            ((HashMap) timestamps.get(type)).put(city.id, new Date());
        }
        if (objects.get(type) != null && ((HashMap) objects.get(type)).containsKey(city.id)) {
            ((HashMap) objects.get(type)).put(city.id, new HashMap<String, Object>());
        }
        if (baseObjects.get(type) != null && ((HashMap) baseObjects.get(type)).containsKey(city.id)) {
            ((HashMap) baseObjects.get(type)).put(city.id, new HashMap<String, Object>());
        }
        if (categories.get(type) != null && ((HashMap) categories.get(type)).containsKey(city.id)) {
            ((HashMap) categories.get(type)).put(city.id, new ArrayList());
        }
        if (facilities.get(type) != null && ((HashMap) facilities.get(type)).containsKey(city.id)) {
            ((HashMap) facilities.get(type)).put(city.id, new ArrayList());
        }
    }

    /**
     * Fetches and parses a list type for one city. The switch picks the remote calls, all in the
     * city language: dataJson for items, metaJson for categories and extraJson for facilities.
     * Three independent parse steps follow, each running only when its response exists and either
     * carries "new_json" or nothing is cached yet. Types without a case fetch nothing. The detail
     * types go through loadTypeForParent, and types 100 and 110 through their own loaders.
     */
    public void loadType(final int type, CityItem cityItem, Context ctx) throws IOException, JSONException {
        // The buffers are reset so that a type fetching only some of them does not parse responses
        // left over from a previous load.
        metaJson = null;
        dataJson = null;
        extraJson = null;

        switch (type) {
            case 10:
                dataJson = remote.getCityAttractions(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                metaJson = remote.getAttractionCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 20:
                dataJson = remote.getCitySurroundings(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                metaJson = remote.getAttractionCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 30:
                // Defects come from preferences, the offline store and the server.
                // loadCityPreferences sets dataJson and metaJson itself.
                loadCityPreferences(cityItem, ctx);
                break;
            case 40:
                metaJson = remote.getEventCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getEvents(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 50:
                metaJson = remote.getAgendas(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getContactPoints(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 80:
                metaJson = remote.getNewsCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getNews(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 90:
                metaJson = remote.getNoticeBoardCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getNoticeBoard(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 120:
                dataJson = remote.getPublicToilets(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 130:
                metaJson = remote.getWasteTypes(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getWasteCollectionStreets(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 135:
                dataJson = remote.getStreetSweepingStreets(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 140:
                metaJson = remote.getWasteTypes(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getSortedWasteContainers(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 150:
                metaJson = remote.getWasteTypes(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getWasteRecyclingCenters(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 160:
                metaJson = remote.getParkingLotTypes(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getParkingLots(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 170:
                dataJson = remote.getTowPounds(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 180:
                metaJson = remote.getTrafficRestrictionTypes(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getTrafficRestrictions(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 190:
                // For type 190, metaJson holds zones rather than categories. It is turned into
                // type 191 right away and then cleared, so the category step below skips it.
                metaJson = remote.getParkingZones(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                if (metaJson != null) {
                    transformParkingZones(cityItem);
                    metaJson = null;
                }
                dataJson = remote.getParkingZonesStreets(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 200:
                dataJson = remote.getParkingMeters(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 210:
                dataJson = remote.getPublicLibraries(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 220:
                dataJson = remote.getTheatres(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 230:
                dataJson = remote.getCinemas(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 240:
                dataJson = remote.getSportsVenues(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 250:
                dataJson = remote.getTouristInfoCenters(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 260:
                metaJson = remote.getAccommodationCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                // Facilities for 260 and 270 are requested by language only, without the city id,
                // unlike the categories and the items.
                extraJson = remote.getAccommodationFacilities(this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getAccommodationProviders(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 270:
                metaJson = remote.getRestaurantCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                extraJson = remote.getRestaurantFacilities(this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getRestaurants(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 280:
                metaJson = remote.getEncyclopediaCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getEncyclopediaArticles(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 290:
                dataJson = remote.getMunicipalPoliceStations(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 300:
                dataJson = remote.getPoliceStations(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 310:
                metaJson = remote.getEmergencyProviderCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getEmergencyProviders(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 320:
                dataJson = remote.getPharmacies(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 330:
                dataJson = remote.getRoadsideAssistanceProviders(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 340:
                dataJson = remote.getLostAndFound(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 350:
                metaJson = remote.getFestCelebrationCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getFestCelebrations(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 360:
                metaJson = remote.getGalleryMuseumCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getGalleryMuseums(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 370:
                metaJson = remote.getActionAnnouncementCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getActionAnnouncements(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 380:
                metaJson = remote.getBankPostofficeCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getBankPostoffices(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 390:
                metaJson = remote.getEducationCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getEducations(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 400:
                metaJson = remote.getHealthCarePharmacyCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getHealthCarePharmacies(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 410:
                extraJson = remote.getPaidRestaurantFacilities(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                metaJson = remote.getPaidRestaurantCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getPaidRestaurants(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 415:
                extraJson = remote.getPaidAccommodationFacilities(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                metaJson = remote.getPaidAccommodationCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getPaidAccommodations(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 420:
                metaJson = remote.getOtherShopServiceCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getOtherShopServices(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 430:
                metaJson = remote.getServiceCraftCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getServiceCrafts(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 440:
                metaJson = remote.getShopCategories(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                dataJson = remote.getShops(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            default:
                break;
        }

        // Items are parsed when the response has an "itm" array and either carries "new_json" or
        // nothing is cached for the type and city. Example: a first loadType(300) on an empty
        // cache parses; a second call whose response lacks "new_json" keeps the cached objects and
        // drops dataJson. With "new_json", items are put over the existing map, so ids absent from
        // the new response remain.
        if (dataJson != null && dataJson.has("itm") && (dataJson.has("new_json") || getCachedItems(type, cityItem) == null || getCachedItems(type, cityItem).size() == 0)) {
            parseItems(dataJson, type, cityItem, ctx);
        } else {
            dataJson = null;
        }

        // Categories follow the same rule through getCategories. An empty stored list, as left by
        // markStale, counts as nothing cached.
        if (metaJson != null && (metaJson.has("new_json") || getCategories(cityItem, type) == null || getCategories(cityItem, type).size() == 0)) {
            parseCategories(metaJson, type, cityItem, ctx);
        } else {
            metaJson = null;
        }

        // Facilities use the same rule through getFacilities, for the types that fetched
        // extraJson.
        if (extraJson != null && (extraJson.has("new_json") || getFacilities(cityItem, type) == null || getFacilities(cityItem, type).size() == 0)) {
            parseFacilities(extraJson, type, cityItem, ctx);
        } else {
            metaJson = null;
        }

        // The estimate is only logged.
        AppLog.logVerbose("Data object size", AppUtils.formatFileSize(estimateSize(), 3));
    }

    /**
     * Loads a single detail item for type 11, 261, 271 or 281, identified by id. The ensure calls
     * run before the fetch, so the maps exist even when the response is null. The item is parsed
     * when the response has "new_json" or id is not cached for the city. parseItem stores under
     * the id read from the JSON, so the check assumes that id equals the id argument; if they
     * differ, every call parses again.
     */
    public void loadTypeForParent(final int type, CityItem cityItem, Context ctx, String id) throws IOException, JSONException {
        ensureType(type);
        ensureCity(type, cityItem);
        ensureTimestamp(type, cityItem);
        dataJson = null;

        switch (type) {
            case 11:
                dataJson = remote.getAttraction(cityItem.id, id, this.smartCity.getCityLanguage(ctx, cityItem));
                break;
            case 261:
                dataJson = remote.getAccommodationProvider(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem), id);
                break;
            case 271:
                dataJson = remote.getRestaurant(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem), id);
                break;
            case 281:
                dataJson = remote.getEncyclopediaArticle(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem), id);
                break;
            default:
                break;
        }

        if (dataJson != null && (dataJson.has("new_json") || objects.get(type) == null || !((HashMap) objects.get(type)).containsKey(cityItem.id)
                || !((HashMap) ((HashMap) objects.get(type)).get(cityItem.id)).containsKey(id))) {
            parseItem(dataJson, type, cityItem, ctx);
        } else {
            dataJson = null;
        }

        AppLog.logVerbose("Data object size", AppUtils.formatFileSize(estimateSize(), 3));
    }

    /**
     * Fetches the street sweeping summary and stores one ServiceLink under type 137, keyed by its
     * own id, replacing any entry with that id. There is no "new_json" check and no timestamp is
     * recorded, and isFresh counts a missing timestamp as expired.
     */
    public void loadStreetSweepingBaseInfo(CityItem cityItem, Context ctx) throws IOException, JSONException {
        AppLog.logVerbose(TAG, "loadStreetSweepingDetailData - city : " + cityItem.id);
        dataJson = null;

        dataJson = remote.getStreetSweepingBasic(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));

        ensureType(137);
        ensureCity(137, cityItem);
        ServiceLink tmp;
        if (dataJson == null) {
            dataJson = null;
        } else {
            tmp = ServiceLink.parseLink(dataJson, ctx);
            ((HashMap) ((HashMap) objects.get(137)).get(cityItem.id)).put(tmp.id, tmp);
        }

        AppLog.logVerbose("Data object size", AppUtils.formatFileSize(estimateSize(), 3));
    }

    /**
     * Fetches prepaid SMS options for id, one request per call, and stores the parsed list under
     * type 450 with key id. Any earlier list is replaced without a freshness check, and the
     * elements keep array order. The response must contain an "itm" array; otherwise getJSONArray
     * throws JSONException and nothing is stored.
     */
    public void loadSmsPre(CityItem cityItem, Context ctx, String id) throws IOException, JSONException {
        JSONObject object = remote.getParkingLotPrePayments(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem), id);

        ensureType(450);
        ensureCity(450, cityItem);
        ensureTimestamp(450, cityItem);

        ArrayList tmp = new ArrayList<PrepaidSms>();
        JSONArray jarr = object.getJSONArray("itm");
        int size = jarr.length();
        for (int i = 0; i < size; i++) {
            tmp.add(PrepaidSms.fromJson(jarr.getJSONObject(i)));
        }

        ((HashMap) ((HashMap) objects.get(450)).get(cityItem.id)).put(id, tmp);
    }

    /**
     * Loads one street's sweeping schedule for a year and week into type 136 under
     * streetId_year_week. It parses only when the response has "new_json" or that key is absent,
     * and it prepares the maps only when it parses. The street, year and week are written onto the
     * schedule after parsing, so they always match the key whatever the JSON holds.
     */
    public void loadStreetSweepingDetail(CityItem cityItem, Context ctx, String streetId, int year, int week) throws IOException, JSONException {
        AppLog.logVerbose(TAG, "loadStreetSweepingDetailData - city : " + cityItem.id + " streetId : " + streetId + " year : " + year + " week : " + week);
        dataJson = null;

        dataJson = remote.getStreetSweepingStreetsOf(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem), streetId, year, week);

        if (dataJson != null && (dataJson.has("new_json") || objects.get(136) == null || !((HashMap) objects.get(136)).containsKey(cityItem.id) || !((HashMap) ((HashMap) objects.get(136)).get(cityItem.id)).containsKey(streetId + "_" + year + "_" + week))) {
            ensureType(136);
            ensureCity(136, cityItem);
            ensureTimestamp(136, cityItem);

            ServiceSchedule s = ServiceSchedule.parseSchedule(dataJson, ctx, parser);
            s.streetId = streetId;
            s.year = year;
            s.week = week;
            ((HashMap) ((HashMap) objects.get(136)).get(cityItem.id)).put(streetId + "_" + year + "_" + week, s);
        } else {
            dataJson = null;
        }

        AppLog.logVerbose("Data object size", AppUtils.formatFileSize(estimateSize(), 3));
    }

    /**
     * Loads one level of type 100 service groups: the root when parent is null, otherwise the
     * children of parent. Each element whose "id" is not yet cached is parsed, tagged with parent
     * and stored as one shared instance in objects and baseObjects. Known ids are skipped, so a
     * group keeps the parent it was first loaded under until the type is cleared. "new_json" is
     * not consulted, and a missing "itm" or "id" throws JSONException.
     */
    public void loadPubServices(String parent, CityItem cityItem, Context ctx) throws IOException, JSONException {
        if (parent != null) {
            dataJson = remote.getPubservicesOf(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem), parent);
        } else {
            dataJson = remote.getPubservicesRoot(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
        }

        ensureType(100);
        ensureCity(100, cityItem);
        ensureTimestamp(100, cityItem);

        if (dataJson != null) {
            JSONArray jarr = dataJson.getJSONArray("itm");
            int size = jarr.length();
            JSONObject b;
            ServiceGroup tmp;
            for (int i = 0; i < size; i++) {
                b = jarr.getJSONObject(i);
                if (!((HashMap) ((HashMap) objects.get(100)).get(cityItem.id)).containsKey(b.get("id"))) {
                    tmp = ServiceGroup.parseGroup(b, ctx);
                    tmp.parent = parent;
                    ((HashMap) ((HashMap) objects.get(100)).get(cityItem.id)).put(tmp.id, tmp);
                    ((HashMap) ((HashMap) baseObjects.get(100)).get(cityItem.id)).put(tmp.id, tmp);
                }
            }
        }

        AppLog.logVerbose("Data object size", AppUtils.formatFileSize(estimateSize(), 3));
    }

    /**
     * Type 330 entry, from remote.getRoadsideAssistanceProviders through loadType(330).
     */
    public RoadAssistance getRoadAssistance(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getRoadAssistance - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(330) == null || ((HashMap) objects.get(330)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(330)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (RoadAssistance) ((HashMap) ((HashMap) objects.get(330)).get(cityItem.id)).get(id);
    }

    /**
     * Reads type 131 under the same streetId_year_week key form, written by
     * loadWasteCollectionStreetDetail.
     */
    public ServiceTimetable getWasteCollectionStreetDetail(CityItem cityItem, String id, int year, int week) {
        AppLog.logVerbose(TAG, "getWasteCollectionStreetDetail - city : " + cityItem.id + " id : " + id + "_" + year + "_" + week);
        if (objects != null && objects.get(131) != null && ((HashMap) objects.get(131)).get(cityItem.id) != null && ((HashMap) ((HashMap) objects.get(131)).get(cityItem.id)).containsKey(id + "_" + year + "_" + week)) {
            return (ServiceTimetable) ((HashMap) ((HashMap) objects.get(131)).get(cityItem.id)).get(id + "_" + year + "_" + week);
        }
        return null;
    }

    /**
     * Type 330 list.
     */
    public ArrayList getRoadAssistances(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getRoadAssistances - city : " + cityItem.id);
        List l = getCachedItems(330, cityItem);
        l = passThrough(l, new RoadAssistance());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Counterpart of getCachedItems over baseObjects. It returns a new list of the reduced copies
     * in unspecified order, empty when nothing is loaded. It is always empty for types 11, 261,
     * 271 and 281, which parseItem does not copy.
     */
    public ArrayList getBaseObjects(final int type, CityItem cityItem) {
        AppLog.logVerbose(TAG, "getBaseObjects - city : " + cityItem.id + " type : " + type);
        ArrayList ret = new ArrayList();
        if (baseObjects == null || baseObjects.get(type) == null || ((HashMap) baseObjects.get(type)).get(cityItem.id) == null) {
            return ret;
        }
        ret = new ArrayList(((HashMap) ((HashMap) baseObjects.get(type)).get(cityItem.id)).values());
        return ret;
    }

    /**
     * Fetches the waste collection summary and stores one ServiceContact under type 132, keyed by
     * its own id. Like loadStreetSweepingBaseInfo, it overwrites without a check and records no
     * timestamp.
     */
    public void loadWasteCollectionBasicInfo(CityItem cityItem, Context ctx) throws IOException, JSONException {
        AppLog.logVerbose(TAG, "loadWasteCollectionBasicInfo - city : " + cityItem.id);
        dataJson = null;

        dataJson = remote.getWasteCollectionBasic(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));

        ensureType(132);
        ensureCity(132, cityItem);
        ServiceContact tmp;
        if (dataJson == null) {
            dataJson = null;
        } else {
            tmp = ServiceContact.parseContact(dataJson, ctx);
            ((HashMap) ((HashMap) objects.get(132)).get(cityItem.id)).put(tmp.id, tmp);
        }

        AppLog.logVerbose("Data object size", AppUtils.formatFileSize(estimateSize(), 3));
    }

    /**
     * Fetches postpaid SMS data for id and stores a single PostpaidSms under type 451 with key id,
     * on every call. The network request runs before the ensure calls, so a failed request leaves
     * no new maps behind.
     */
    public void loadSmsPost(CityItem cityItem, Context ctx, String id) throws IOException, JSONException {
        JSONObject object = remote.getParkingLotPostPayments(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem), id);

        ensureType(451);
        ensureCity(451, cityItem);
        ensureTimestamp(451, cityItem);

        PostpaidSms tmp = PostpaidSms.fromJson(object);

        ((HashMap) ((HashMap) objects.get(451)).get(cityItem.id)).put(id, tmp);
    }

    /**
     * Waste-collection version of loadStreetSweepingDetail. It stores a ServiceTimetable under
     * type 131 with key streetId_year_week, parses when "new_json" is present or the key is
     * missing, and writes the street, year and week onto the result.
     */
    public void loadWasteCollectionStreetDetail(CityItem cityItem, Context ctx, String streetId, int year, int week) throws IOException, JSONException {
        AppLog.logVerbose(TAG, "loadWasteCollectionStreetDetailData - city : " + cityItem.id + " streetId : " + streetId + " year : " + year + " week : " + week);
        dataJson = null;

        dataJson = remote.getWasteCollectionStreetsOf(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem), streetId, year, week);

        if (dataJson != null && (dataJson.has("new_json") || objects.get(131) == null || !((HashMap) objects.get(131)).containsKey(cityItem.id) || !((HashMap) ((HashMap) objects.get(131)).get(cityItem.id)).containsKey(streetId + "_" + year + "_" + week))) {
            ensureType(131);
            ensureCity(131, cityItem);
            ensureTimestamp(131, cityItem);

            ServiceTimetable s = ServiceTimetable.parseTimetable(dataJson, ctx, parser);
            s.streetId = streetId;
            s.year = year;
            s.week = week;

            ((HashMap) ((HashMap) objects.get(131)).get(cityItem.id)).put(streetId + "_" + year + "_" + week, s);
        } else {
            dataJson = null;
        }

        AppLog.logVerbose(TAG, "Data object size : " + AppUtils.formatFileSize(estimateSize(), 3));
    }

    /**
     * Loads type 110 sections: a department's children when parent is given, otherwise the
     * top-level list, plus the agenda response as type 110 categories. New ids are parsed, tagged
     * with parent and stored as one shared instance in objects and baseObjects; cached ids are
     * skipped. Categories follow loadType's rule and are parsed on "new_json" or when none, or an
     * empty list, is stored.
     */
    public void loadSections(String parent, CityItem cityItem, Context ctx) throws IOException, JSONException {
        if (parent != null) {
            dataJson = remote.getDepartment(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem), parent);
        } else {
            dataJson = remote.getDepartments(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));
        }

        // The agendas are fetched on every call, even when the section response is null.
        // loadType(50) requests the same endpoint but stores the result under type 50.
        metaJson = remote.getAgendas(cityItem.id, this.smartCity.getCityLanguage(ctx, cityItem));

        ensureType(110);
        ensureCity(110, cityItem);
        ensureTimestamp(110, cityItem);

        if (dataJson != null) {
            JSONArray jarr = dataJson.getJSONArray("itm");
            int size = jarr.length();
            JSONObject b;
            AuthPlace tmp;
            for (int i = 0; i < size; i++) {
                b = jarr.getJSONObject(i);
                if (!((HashMap) ((HashMap) objects.get(110)).get(cityItem.id)).containsKey(b.get("id"))) {
                    tmp = AuthPlace.parsePlace(b, ctx);
                    tmp.parent = parent;
                    ((HashMap) ((HashMap) objects.get(110)).get(cityItem.id)).put(tmp.id, tmp);
                    ((HashMap) ((HashMap) baseObjects.get(110)).get(cityItem.id)).put(tmp.id, tmp);

                    if (tmp.offices != null) {
                        tmp.offices.size();
                    }
                }
            }
        }

        // The categories land under type 110, so getCategories(city, 110) reads what this call
        // parsed.
        if (metaJson != null && (metaJson.has("new_json") || getCategories(cityItem, 110) == null || getCategories(cityItem, 110).size() == 0)) {
            parseCategories(metaJson, 110, cityItem, ctx);
        } else {
            metaJson = null;
        }

        AppLog.logVerbose("Data object size", AppUtils.formatFileSize(estimateSize(), 3));
    }

    /**
     * Type 281 article, loaded one at a time by loadTypeForParent(281, …, id).
     */
    public EncyclopediaItem getEncyclopediaItem(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getEncyclopediaItem - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(281) == null || ((HashMap) objects.get(281)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(281)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (EncyclopediaItem) ((HashMap) ((HashMap) objects.get(281)).get(cityItem.id)).get(id);
    }

    /**
     * Type 280 list, from remote.getEncyclopediaArticles. Articles loaded individually as 281 do
     * not appear here.
     */
    public ArrayList getEncyclopediaItems(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getEncyclopediaItems - city : " + cityItem.id);
        List l = getCachedItems(280, cityItem);
        l = passThrough(l, new EncyclopediaItem());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Facilities counterpart of getCategories: returns the stored list itself, or null when none
     * was parsed.
     */
    public List getFacilities(CityItem cityItem, int type) {
        List ret;
        if (facilities != null && facilities.get(type) != null && ((HashMap) facilities.get(type)).containsKey(cityItem.id)) {
            ret = (List) ((HashMap) facilities.get(type)).get(cityItem.id);
        } else {
            AppLog.logVerbose("getFacilities", "city : " + cityItem.id + " type : " + type + " = NULL");
            ret = null;
        }
        return ret;
    }

    /**
     * Reports whether type has data for the city and its timestamp is at most fifteen minutes old,
     * that is 1000*60*15 = 900000 ms. A missing or empty map simply gives false. When data exists
     * but the timestamp is missing or older, markStale clears the city's data as a side effect, so
     * the caller must reload. Age counts from ensureTimestamp's first call or the last markStale,
     * not from the last parse.
     */
    public boolean isFresh(final int type, CityItem city) {
        boolean fresh;

        if (objects == null || objects.get(type) == null || ((HashMap) objects.get(type)).get(city.id) == null || ((HashMap) ((HashMap) objects.get(type)).get(city.id)).size() == 0) {
            fresh = false;
        } else {
            // The comparison is strict. Example: with the timestamp at t, a call at t+16 minutes
            // gives 960000 > 900000 and clears the data; exactly 900000 ms still counts as fresh.
            if (timestamps.get(type) == null || ((HashMap) timestamps.get(type)).get(city.id) == null || (new Date().getTime() - ((Date) ((HashMap) timestamps.get(type)).get(city.id)).getTime()) > (1000l * 60l * 15l)) {
                markStale(type, city);
                fresh = false;
            } else {
                fresh = true;
            }
        }

        return fresh;
    }

    /**
     * Type 90 entry, from remote.getNoticeBoard through loadType(90).
     */
    public AuthEntry getNoticeBoardMessage(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getNoticeBoardMessage - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(90) == null || ((HashMap) objects.get(90)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(90)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (AuthEntry) ((HashMap) ((HashMap) objects.get(90)).get(cityItem.id)).get(id);
    }

    /**
     * Type 90 list.
     */
    public ArrayList getNoticeBoardMessages(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getNoticeBoardMessages - city : " + cityItem.id);
        List l = getCachedItems(90, cityItem);
        l = passThrough(l, new AuthEntry());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 11 detail, filled only by loadTypeForParent(11, …, id); loadType(10) does not put
     * anything here.
     */
    public Attraction getMonumentDetail(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getMonumentDetail - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(11) == null || ((HashMap) objects.get(11)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(11)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Attraction) ((HashMap) ((HashMap) objects.get(11)).get(cityItem.id)).get(id);
    }

    /**
     * Type 135 list of ServicePoint, from remote.getStreetSweepingStreets.
     */
    public ArrayList getStreetSweepings(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getStreetSweepings - city : " + cityItem.id);
        List l = getCachedItems(135, cityItem);
        l = passThrough(l, new ServicePoint());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 30 entry. It can be a defect from the server, the offline store or the unsent queue
     * assembled by loadCityPreferences.
     */
    public ServiceReport getDefect(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getDefect - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(30) == null || ((HashMap) objects.get(30)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(30)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (ServiceReport) ((HashMap) ((HashMap) objects.get(30)).get(cityItem.id)).get(id);
    }

    /**
     * Type 137 list, holding what loadStreetSweepingBaseInfo stored, one entry per id.
     */
    public ArrayList getStreetSweepingBaseInfos(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getStreetSweepingBaseInfos - city : " + cityItem.id);
        List l = getCachedItems(137, cityItem);
        l = passThrough(l, new ServiceLink());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 50 entry, from remote.getContactPoints; loadType(50) stores agendas as its categories.
     */
    public PlaceItem getContactPoint(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getContactPoint - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(50) == null || ((HashMap) objects.get(50)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(50)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (PlaceItem) ((HashMap) ((HashMap) objects.get(50)).get(cityItem.id)).get(id);
    }

    /**
     * Type 132 list, filled by loadWasteCollectionBasicInfo.
     */
    public ArrayList getWasteCollectionBaseInfos(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getWasteCollectionBaseInfos - city : " + cityItem.id);
        List l = getCachedItems(132, cityItem);
        l = passThrough(l, new ServiceContact());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 120 entry, from remote.getPublicToilets.
     */
    public PublicToilet getToilet(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getToilet - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(120) == null || ((HashMap) objects.get(120)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(120)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (PublicToilet) ((HashMap) ((HashMap) objects.get(120)).get(cityItem.id)).get(id);
    }

    /**
     * Type 130 list of ServiceFacility, from remote.getWasteCollectionStreets.
     */
    public ArrayList getWasteCollectionStreets(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getWasteCollectionStreets - city : " + cityItem.id);
        List l = getCachedItems(130, cityItem);
        l = passThrough(l, new ServiceFacility());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 140 entry, from remote.getSortedWasteContainers.
     */
    public ServiceWaste getSortedWasteContainer(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getSortedWasteContainer - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(140) == null || ((HashMap) objects.get(140)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(140)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (ServiceWaste) ((HashMap) ((HashMap) objects.get(140)).get(cityItem.id)).get(id);
    }

    /**
     * Type 10 list, from remote.getCityAttractions.
     */
    public ArrayList getCityMonuments(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getCityMonuments - city : " + cityItem.id);
        List l = getCachedItems(10, cityItem);
        l = passThrough(l, new Attraction(10));
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 150 entry, from remote.getWasteRecyclingCenters.
     */
    public MunicipalService getWasteRecyclingCenter(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getWasteRecyclingCenter - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(150) == null || ((HashMap) objects.get(150)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(150)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (MunicipalService) ((HashMap) ((HashMap) objects.get(150)).get(cityItem.id)).get(id);
    }

    /**
     * Type 20 list, from remote.getCitySurroundings. It uses the same Attraction class as type 10
     * and also takes attraction categories.
     */
    public ArrayList getSurMonuments(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getSurMonuments - city : " + cityItem.id);
        List l = getCachedItems(20, cityItem);
        l = passThrough(l, new Attraction(20));
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 160 entry, from remote.getParkingLots; the log text reuses the list method's name.
     */
    public Parking getParkingLot(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getParkingLots - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(160) == null || ((HashMap) objects.get(160)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(160)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Parking) ((HashMap) ((HashMap) objects.get(160)).get(cityItem.id)).get(id);
    }

    /**
     * Type 30 list, covering sent and unsent defects alike.
     */
    public ArrayList getDefects(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getDefects - city : " + cityItem.id);
        List l = getCachedItems(30, cityItem);
        l = passThrough(l, new ServiceReport());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 170 entry, from remote.getTowPounds, using the traffic Attraction class.
     */
    public cz.evrizo.mobile.smartcity.android.init.traffic.Attraction getTowPound(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getTowPound - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(170) == null || ((HashMap) objects.get(170)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(170)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (cz.evrizo.mobile.smartcity.android.init.traffic.Attraction) ((HashMap) ((HashMap) objects.get(170)).get(cityItem.id)).get(id);
    }

    /**
     * Type 50 list.
     */
    public ArrayList getContactPoints(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getContactPoints - city : " + cityItem.id);
        List l = getCachedItems(50, cityItem);
        l = passThrough(l, new PlaceItem());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 180 entry, from remote.getTrafficRestrictions.
     */
    public Trip getTraficRestriction(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getTraficRestriction - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(180) == null || ((HashMap) objects.get(180)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(180)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Trip) ((HashMap) ((HashMap) objects.get(180)).get(cityItem.id)).get(id);
    }

    /**
     * Type 120 list.
     */
    public ArrayList getToilets(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getToilets - city : " + cityItem.id);
        List l = getCachedItems(120, cityItem);
        l = passThrough(l, new PublicToilet());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 210 entry, from remote.getPublicLibraries.
     */
    public CultureCategory getLibrary(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getLibrary - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(210) == null || ((HashMap) objects.get(210)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(210)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (CultureCategory) ((HashMap) ((HashMap) objects.get(210)).get(cityItem.id)).get(id);
    }

    /**
     * Type 140 list.
     */
    public ArrayList getSortedWasteContainers(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getSortedWasteContainers - city : " + cityItem.id);
        List l = getCachedItems(140, cityItem);
        l = passThrough(l, new ServiceWaste());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 220 entry, from remote.getTheatres.
     */
    public Exhibition getTheatre(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getTheatre - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(220) == null || ((HashMap) objects.get(220)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(220)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Exhibition) ((HashMap) ((HashMap) objects.get(220)).get(cityItem.id)).get(id);
    }

    /**
     * Type 150 list.
     */
    public ArrayList getWasteRecyclingCenters(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getWasteRecyclingCenters - city : " + cityItem.id);
        List l = getCachedItems(150, cityItem);
        l = passThrough(l, new MunicipalService());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 230 entry, from remote.getCinemas.
     */
    public Performance getCinema(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getCinema - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(230) == null || ((HashMap) objects.get(230)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(230)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Performance) ((HashMap) ((HashMap) objects.get(230)).get(cityItem.id)).get(id);
    }

    /**
     * Type 160 list.
     */
    public ArrayList getParkingLots(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getParkingLots - city : " + cityItem.id);
        List l = getCachedItems(160, cityItem);
        l = passThrough(l, new Parking());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 240 entry, from remote.getSportsVenues.
     */
    public Concert getSportVenue(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getSportVenue - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(240) == null || ((HashMap) objects.get(240)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(240)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Concert) ((HashMap) ((HashMap) objects.get(240)).get(cityItem.id)).get(id);
    }

    /**
     * Type 170 list.
     */
    public ArrayList getTowPounds(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getTowPounds - city : " + cityItem.id);
        List l = getCachedItems(170, cityItem);
        l = passThrough(l, new cz.evrizo.mobile.smartcity.android.init.traffic.Attraction());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 250 entry, from remote.getTouristInfoCenters.
     */
    public InfoCenter getInfoCenter(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getInfoCenter - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(250) == null || ((HashMap) objects.get(250)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(250)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (InfoCenter) ((HashMap) ((HashMap) objects.get(250)).get(cityItem.id)).get(id);
    }

    /**
     * Type 180 list.
     */
    public ArrayList getTraficRestrictions(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getTraficRestrictions - city : " + cityItem.id);
        List l = getCachedItems(180, cityItem);
        l = passThrough(l, new Trip());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 261 detail from loadTypeForParent. It is kept apart from the type 260 list entries even
     * when the ids match.
     */
    public Accommodation getAccommodation(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getAccommodation - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(261) == null || ((HashMap) objects.get(261)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(261)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Accommodation) ((HashMap) ((HashMap) objects.get(261)).get(cityItem.id)).get(id);
    }

    /**
     * Type 210 list.
     */
    public ArrayList getLibraries(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getLibraries - city : " + cityItem.id);
        List l = getCachedItems(210, cityItem);
        l = passThrough(l, new CultureCategory());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 271 detail, using the tourism Restaurant class and loaded by loadTypeForParent.
     */
    public Restaurant getRestaurant(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getRestaurant - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(271) == null || ((HashMap) objects.get(271)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(271)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Restaurant) ((HashMap) ((HashMap) objects.get(271)).get(cityItem.id)).get(id);
    }

    /**
     * Type 220 list.
     */
    public ArrayList getTheatres(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getTheatres - city : " + cityItem.id);
        List l = getCachedItems(220, cityItem);
        l = passThrough(l, new Exhibition());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 290 entry, from remote.getMunicipalPoliceStations.
     */
    public MunicipalPolice getMunicipalPolice(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getMunicipalPolice - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(290) == null || ((HashMap) objects.get(290)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(290)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (MunicipalPolice) ((HashMap) ((HashMap) objects.get(290)).get(cityItem.id)).get(id);
    }

    /**
     * Type 230 list.
     */
    public ArrayList getCinemas(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getCinemas - city : " + cityItem.id);
        List l = getCachedItems(230, cityItem);
        l = passThrough(l, new Performance());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 300 entry.
     */
    public Police getPolice(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getPolice - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(300) == null || ((HashMap) objects.get(300)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(300)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Police) ((HashMap) ((HashMap) objects.get(300)).get(cityItem.id)).get(id);
    }

    /**
     * Type 240 list.
     */
    public ArrayList getSportVenues(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getSportVenues - city : " + cityItem.id);
        List l = getCachedItems(240, cityItem);
        l = passThrough(l, new Concert());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 310 entry.
     */
    public EmergencyMedical getEmergencyMedical(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getEmergencyMedical - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(310) == null || ((HashMap) objects.get(310)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(310)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (EmergencyMedical) ((HashMap) ((HashMap) objects.get(310)).get(cityItem.id)).get(id);
    }

    /**
     * Type 250 list.
     */
    public ArrayList getInfoCenters(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getInfoCenters - city : " + cityItem.id);
        List l = getCachedItems(250, cityItem);
        l = passThrough(l, new InfoCenter());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 320 entry.
     */
    public Pharmacy getPharmacie(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getPharmacie - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(320) == null || ((HashMap) objects.get(320)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(320)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Pharmacy) ((HashMap) ((HashMap) objects.get(320)).get(cityItem.id)).get(id);
    }

    /**
     * Type 260 list, from remote.getAccommodationProviders. Details fetched as 261 are read
     * through getAccommodation instead.
     */
    public ArrayList getAccommodations(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getAccommodations - city : " + cityItem.id);
        List l = getCachedItems(260, cityItem);
        l = passThrough(l, new Accommodation());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 340 entry.
     */
    public Finding getFinding(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getFinding - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(340) == null || ((HashMap) objects.get(340)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(340)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (Finding) ((HashMap) ((HashMap) objects.get(340)).get(cityItem.id)).get(id);
    }

    /**
     * Type 270 list, from remote.getRestaurants, with categories and facilities loaded alongside.
     */
    public ArrayList getRestaurants(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getRestaurants - city : " + cityItem.id);
        List l = getCachedItems(270, cityItem);
        l = passThrough(l, new Restaurant());
        ArrayList ret = new ArrayList(l);
        return ret;
    }

    /**
     * Type 360 entry.
     */
    public MuseumGallery getMuzeumGallery(CityItem cityItem, String id) {
        AppLog.logVerbose(TAG, "getMuzeumGallery - city : " + cityItem.id + " id : " + id);
        if (objects == null || objects.get(360) == null || ((HashMap) objects.get(360)).get(cityItem.id) == null || ((HashMap) ((HashMap) objects.get(360)).get(cityItem.id)).get(id) == null) {
            return null;
        }
        return (MuseumGallery) ((HashMap) ((HashMap) objects.get(360)).get(cityItem.id)).get(id);
    }

    /**
     * Type 290 list.
     */
    public ArrayList getMunicipalPolices(CityItem cityItem) {
        AppLog.logVerbose(TAG, "getMunicipalPolices - city : " + cityItem.id);
        List l = getCachedItems(290, cityItem);
        l = passThrough(l, new MunicipalPolice());
        ArrayList ret = new ArrayList(l);
        return ret;
    }
}
