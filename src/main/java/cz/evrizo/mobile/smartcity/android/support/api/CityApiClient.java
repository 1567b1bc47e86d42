/*
 * Gives the app its access to the city-services HTTPS API, and keeps JSON answers and images in an
 * offline cache so screens still load without a network. Each public getter pairs a cache
 * directory and file name with an endpoint and passes both to getJsonResource. That method sends
 * the stored ETag as If-None-Match, treats HTTP 204 as "cached copy is current", and otherwise
 * saves the fresh JSON and its ETag through OfflineCache. Write calls (PUT, POST, DELETE) and
 * image uploads go through the same connection builders, which add the shared User-Agent and, once
 * the device is registered, the Api-Key header. registerDeviceIfNeeded replaces apiKey, so
 * requests made after it carry the new key.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import common.lib.util.android.service.Platform;
import common.lib.util.check.Checks;
import common.lib.util.io.IoCloser;
import common.lib.util.io.IoUtil;
import common.lib.util.io.charset.Utf8;
import common.lib.util.text.StringUtil;

import cz.evrizo.mobile.smartcity.android.ApiKeyStore;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class providing access to the server API
 * 
 * <p>
 * Methods use cache first! (get items and load them and compare versions (etag) and load new items only
 * if necessary).
 * They save results (json) into the cache.
 * </p>
 * 
 */
public class CityApiClient {

	/**
	 * Application instance, used for resources, connectivity, preferences and the API key store;
	 * the constructor rejects null.
	 */
	private SmartCity app;
	/**
	 * API key sent as the Api-Key header on every request while it is non-empty; loaded from
	 * ApiKeyStore at construction and replaced by registerDevice.
	 */
	public String apiKey;
	private String versionName;
	/**
	 * User-Agent sent on every connection, of the form "SmartCityMobile [Android, <versionName>]".
	 */
	public String userAgent;
	/**
	 * Screen density name (ldpi, mdpi, hdpi or xhdpi) sent as Resource-Qualifier on image
	 * downloads so the server can pick a matching image size.
	 */
	private String densityQualifier;
	/**
	 * Source of the random draw in registerDeviceIfNeeded.
	 */
	private Random random = new Random();
    /**
     * Private preferences opened in the constructor under the offline-data key from the settings
     * screen.
     */
    SharedPreferences preferences;
    
	/**
	 * Creates new instance.
	 * @param app Application instance
	 */
	public CityApiClient(SmartCity app){
        // Fails at once, because every later step reads resources and the package name from the
        // application.
        Checks.checkArgument(app != null, "Application must not be null");
		this.app = app;
		// An empty or missing key means the device has not registered yet; registerDeviceIfNeeded
		// checks exactly that.
		this.apiKey = ApiKeyStore.getApiKey(app);

		// The package info is looked up for the app's own package name, so the version name for
		// the User-Agent is always available.
		try {
			this.versionName = Platform.getPackageManager(app)
					.getPackageInfo(app.getPackageName(), 0).versionName;
			this.userAgent = "SmartCityMobile [Android, " + versionName + "]";
		} catch (PackageManager.NameNotFoundException ex) {
			// The platform always knows the calling app's own package, so this error marks an
			// impossible state rather than a case to recover from.
			throw new AssertionError(
					"Dubious platform: getPackageName() caused NameNotFoundException");
		}

		// Has to run before any image request, because the image fetches send densityQualifier as
		// a header.
		selectDensityQualifier();
        preferences = app.getSharedPreferences(CitySettingsActivity.OFFLINE_DATA_KEY, Context.MODE_PRIVATE);
	}

	// --- ================================= API ROOT
	public JSONObject getCities(String lang) throws IOException, JSONException {
        // The city list is not tied to one city, so it is cached under the literal "global" city
        // and directory.
        String cacheId = "cities/cities.json";

        // Because "global" is a non-empty city value, fetchJson and fetchJsonIfModified also send
        // it as the City-Code header.
        JSONObject root = getJsonResource("global", lang, "global", cacheId, SslHelper.buildUrl("/v1/cities"));

		return root;
	}

	// --- ================================= MENU
	public JSONObject getMenuRoot(String cityId, String lang) throws IOException, JSONException {
		// The menu root and every menu node share the "global" directory of the given city; the
		// file name tells them apart.
		String cacheId = "menu_root.json";

		JSONObject root = getJsonResource(cityId, lang, "global", cacheId,
				SslHelper.buildUrl("/v1/menu/root"));

		return root;
	}

	/**
	 * Get menu item by unique id
     * @param cityId
	 * @param lang
	 * @param id
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public JSONObject getMenu(String cityId, String lang, String id)
			throws IOException, JSONException {
		// The node id goes into both the file name and the URL. For example, id "7" is cached as
		// menu_7.json and fetched from /v1/menu/7, so each node keeps its own ETag.
		String cacheId = "menu_" + id + ".json";

		JSONObject root = getJsonResource(cityId, lang, "global", cacheId,
				SslHelper.buildUrl("/v1/menu/" + id));

		return root;
	}

	// --- ================================= NEWS AND EVENTS
	public JSONObject getNewsCategories(String cityId, String lang) throws IOException, JSONException {
		// All four news and events lists share the newsAndEvents directory, and each has a fixed
		// file name, so one copy is cached per city and language.
		return this.getJsonResource(cityId, lang, "newsAndEvents", "newsCategories.json", SslHelper.buildUrl("/v1/news/categories"));
	}

	public JSONObject getNews(String cityId, String lang) throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "newsAndEvents", "news.json", SslHelper.buildUrl("/v1/news"));
	}

	public JSONObject getEventCategories(String cityId, String lang) throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "newsAndEvents", "eventsCategories.json", SslHelper.buildUrl("/v1/events/categories"));
	}

	public JSONObject getEvents(String cityId, String lang) throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "newsAndEvents", "events.json", SslHelper.buildUrl("/v1/events"));
	}

	// --- ================================= CULTURE
	public JSONObject getPublicLibraries(String cityId, String lang) throws IOException, JSONException {
		// The culture lists follow the same pattern: fixed file names in the culture directory,
		// each checked against its own stored ETag.
		return getJsonResource(cityId, lang, "culture", "publicLibraries.json", SslHelper.buildUrl("/v1/publicLibraries"));
	}

	public JSONObject getTheatres(String cityId, String lang) throws IOException, JSONException {
		return getJsonResource(cityId, lang, "culture", "theatres.json", SslHelper.buildUrl("/v1/theatres"));
	}

	public JSONObject getCinemas(String cityId, String lang)
			throws IOException, JSONException {
		return getJsonResource(cityId, lang, "culture", "cinemas.json", SslHelper.buildUrl("/v1/cinemas"));
	}

	public JSONObject getSportsVenues(String cityId, String lang) throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "culture", "sportsVenues.json", SslHelper.buildUrl("/v1/sportsVenues"));
	}

	public JSONObject getFestCelebrations(String cityId, String lang) throws IOException,
			JSONException {
		return this.getJsonResource(cityId, lang, "culture", "festcelebrations.json", SslHelper.buildUrl("/v1/festcelebrations"));
	}

	public JSONObject getFestCelebrationCategories(String cityId, String lang) throws IOException,
            JSONException {
        return this.getJsonResource(cityId, lang, "culture", "festcelebrations_categories.json", SslHelper.buildUrl("/v1/festcelebrations/categories"));
    }

	public JSONObject getGalleryMuseums(String cityId, String lang) throws IOException,
			JSONException {
		return this.getJsonResource(cityId, lang, "culture", "gallerymuseums.json", SslHelper.buildUrl("/v1/gallerymuseums"));
	}

	public JSONObject getGalleryMuseumCategories(String cityId, String lang) throws IOException,
            JSONException {
        return this.getJsonResource(cityId, lang, "culture", "gallerymuseums_categories.json", SslHelper.buildUrl("/v1/gallerymuseums/categories"));
    }

	// --- ================================= MUN. AUTH. =========== PUB SERVICES
	public JSONObject getPubservicesRoot(String cityId, String lang) throws IOException, JSONException {
		// Public-service resources are cached in the munAuth directory, next to departments,
		// agendas and the notice board.
		String cacheId = "pubservices_root.json";

		JSONObject root = this.getJsonResource(cityId, lang, "munAuth", cacheId, SslHelper.buildUrl("/v1/pubservices/root"));
		return root;
	}

	public JSONObject getPubservicesOf(String cityId, String lang, String idSingle)
			throws IOException, JSONException {
		// The single-item id keeps each sub-tree in its own file, for example pubservices_12.json
		// for id "12".
		String cacheId = "pubservices_" + idSingle + ".json";

		JSONObject root = this.getJsonResource(cityId, lang, "munAuth", cacheId, SslHelper
				.buildUrl("/v1/pubservices/"
						+ idSingle));

		return root;
	}

	public JSONObject getContactPoints(String cityId, String lang) throws IOException, JSONException {
		String cacheId = "contactPoints.json";

		JSONObject root = getJsonResource(cityId, lang, "munAuth", cacheId, SslHelper.buildUrl("/v1/munauth/contactPoints"));

		return root;
	}

	public JSONObject getNoticeBoardCategories(String cityId, String lang) throws IOException, JSONException {
		String cacheId = "noticeBoardCategories.json";

		JSONObject root = getJsonResource(cityId, lang, "munAuth", cacheId,
				SslHelper.buildUrl("/v1/munauth/noticeBoard/categories"));

		return root;
	}

	public JSONObject getDefects(String cityId, String lang, String idSingle)
			throws IOException, JSONException {
		String cacheId = "defects_" + idSingle + ".json";

		// Defect detail is cached in munServices with the defect categories, not in munAuth like
		// the neighbouring methods.
		JSONObject root = getJsonResource(cityId, lang, "munServices", cacheId, SslHelper.buildUrl("/v1/defects/" + idSingle));

		return root;
	}

	public JSONObject getDepartment(String cityId, String lang, String idSingle)
			throws IOException, JSONException {
		String cacheId = "department_" + idSingle + ".json";

		JSONObject root = getJsonResource(cityId, lang, "munAuth", cacheId,
				SslHelper.buildUrl("/v1/munauth/departments/" + idSingle));

		return root;
	}

	public JSONObject getDepartments(String cityId, String lang) throws IOException, JSONException {
		String cacheId = "departments.json";

		JSONObject root = getJsonResource(cityId, lang, "munAuth", cacheId,
				SslHelper.buildUrl("/v1/munauth/departments/root"));

		return root;
	}

	// --- ================================= MUN. AUTH. =========== AGENDAS
	public JSONObject getAgendas(String cityId, String lang) throws IOException, JSONException {
		String cacheId = "agendas.json";

		JSONObject root = getJsonResource(cityId, lang, "munAuth", cacheId,
				SslHelper.buildUrl("/v1/pubservices/agendas"));

		return root;
	}

	public JSONObject getNoticeBoard(String cityId, String lang) throws IOException, JSONException {
		String cacheId = "noticeBoard.json";

		JSONObject root = getJsonResource(cityId, lang, "munAuth", cacheId,
				SslHelper.buildUrl("/v1/munauth/noticeBoard"));

		return root;
	}

	// --- ================================= SHOP & SERVICES ====================
	// ............................. ACTION ANNOUNCEMENTS
	public JSONObject getActionAnnouncements(String cityId, String lang)
			throws IOException, JSONException {
		// Shop and service resources all live in the shopservices directory; category lists add a
		// _categories suffix to the base name.
		return this.getJsonResource(cityId, lang, "shopservices", "actionAnnouncements.json", SslHelper.buildUrl("/v1/actionAnnouncements"));
	}

	public JSONObject getActionAnnouncementCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "actionAnnouncements_categories.json", SslHelper.buildUrl("/v1/actionAnnouncements/categories"));
	}

	// ............................. BANKS & POST OFFICES
	public JSONObject getBankPostofficeCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "bankPostoffices_categories.json", SslHelper.buildUrl("/v1/bankPostoffices/categories"));
	}

	public JSONObject getBankPostoffices(String cityId, String lang) throws IOException,
            JSONException {
        return this.getJsonResource(cityId, lang, "shopservices", "bankPostoffices.json", SslHelper.buildUrl("/v1/bankPostoffices"));
    }

	public JSONObject getEducationCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "educations_categories.json", SslHelper.buildUrl("/v1/educations/categories"));
	}

	public JSONObject getEducations(String cityId, String lang) throws IOException,
			JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "educations.json", SslHelper.buildUrl("/v1/educations"));
	}

	// ............................. HEALTHCARE & PHARMACIES
	public JSONObject getHealthCarePharmacies(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "healthCarePharmacies.json", SslHelper.buildUrl("/v1/healthCarePharmacies"));
	}

	public JSONObject getHealthCarePharmacyCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "healthCarePharmacies_categories.json", SslHelper.buildUrl("/v1/healthCarePharmacies/categories"));
	}

	// ............................. RESTAURANTS (PAID VERSION)
	public JSONObject getPaidRestaurants(String cityId, String lang) throws IOException,
			JSONException {
		// This restaurants.json lives in shopservices and does not clash with the
		// tourism/gastronomy file of the same name, because the directory is part of the cache
		// key.
		return this.getJsonResource(cityId, lang, "shopservices", "restaurants.json", SslHelper.buildUrl("/v1/paidrestaurants"));
	}

	public JSONObject getPaidRestaurantCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "restaurants_categories.json", SslHelper.buildUrl("/v1/paidrestaurants/categories"));
	}

	public JSONObject getPaidRestaurantFacilities(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "restaurants_facilities.json", SslHelper.buildUrl("/v1/paidrestaurants/facilities"));
	}

	// ............................. ACCOMMODATION (PAID VERSION)
	public JSONObject getPaidAccommodations(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "paidaccommodations.json", SslHelper.buildUrl("/v1/paidaccommodations"));
	}

	public JSONObject getPaidAccommodationCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "paidaccommodations_categories.json", SslHelper.buildUrl("/v1/paidaccommodations/categories"));
	}

	public JSONObject getPaidAccommodationFacilities(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "paidaccommodations_facilities.json", SslHelper.buildUrl("/v1/paidaccommodation/facilities"));
	}

	// ............................. OTHER SHOP SERVICES
	public JSONObject getOtherShopServiceCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "otherShopServices_categories.json", SslHelper.buildUrl("/v1/otherShopServices/categories"));
	}

	public JSONObject getOtherShopServices(String cityId, String lang) throws IOException,
            JSONException {
        return this.getJsonResource(cityId, lang, "shopservices", "otherShopServices.json", SslHelper.buildUrl("/v1/otherShopServices"));
    }

	// ............................. SERVICE CRAFTS
	public JSONObject getServiceCraftCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "serviceCrafts_categories.json", SslHelper.buildUrl("/v1/serviceCrafts/categories"));
	}

	public JSONObject getServiceCrafts(String cityId, String lang) throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "serviceCrafts.json", SslHelper.buildUrl("/v1/serviceCrafts"));
	}

	// ............................. SHOPS
	public JSONObject getShopCategories(String cityId, String lang) throws IOException,
			JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "shops_categories.json", SslHelper.buildUrl("/v1/shops/categories"));
	}

	public JSONObject getShops(String cityId, String lang) throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "shopservices", "shops.json", SslHelper.buildUrl("/v1/shops"));
	}

	// --- ================================= ADVERTISEMENTS
	public JSONObject getAdvertisements(String cityId, String lang) throws IOException,
			JSONException {
		// Advertisements are cached per city in the "global" directory rather than a section
		// directory.
		return this.getJsonResource(cityId, lang, "global", "advertisements.json", SslHelper.buildUrl("/v1/advertisements"));
	}

	// --- ================================= PUSH NOTIFICATIONS
	/**
	 * Zaregistruje nebo v registraci udrzuje seznam odesilatelu upozorneni, ke
	 * kterym se prijimac registruje.
	 *
	 * @param city
	 *            City ID.
	 * @param lang
	 *            Language.
	 * @param data
	 *            Push notification JSON configuration.
	 * @return Odpoved ze serveru
	 * @throws IOException
	 * @throws JSONException
	 */
	public JSONObject putPushNotifications(String city, String lang,
			JSONObject data) throws IOException, JSONException {
		// Returns the server's JSON reply; putJson accepts only HTTP 201 and throws when the
		// device is offline.
		return this.putJson(city, lang, SslHelper.buildUrl("/v1/devices/pushNotifications"), data);
	}

	/**
	 * Odstrani registraci push notifikaci.
	 * 
	 * @param city
	 *            ID mesta.
	 * @param lang
	 *            Jazyk.
	 * @return True, pokud vsechno probehne v poradku.
	 */
	public boolean unregisterPushNotifications(String city, String lang) {
		// Only IOException is turned into false; a non-200 answer raised by deleteResource reaches
		// here only if AppException is an IOException.
		try {
			return this.deleteResource(city, lang,
					SslHelper.buildUrl("/v1/devices/pushNotifications"));
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Registered push notification receivers.
	 * 
	 * @param city
	 * @param lang
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public JSONObject getPushNotifications(String city, String lang)
			throws IOException, JSONException {
		// The city is also put into the file name, on top of the cityId cache key.
		String cacheId = city + "_notifications.json";
		return this.getJsonResource(city, lang, "global", cacheId, SslHelper.buildUrl("/v1/devices/pushNotifications"));
	}

	// --- ================================= TRAFFIC =========== PARKING ZONES
	public JSONObject getParkingZones(String cityId, String lang) throws IOException,
			JSONException {
		// Traffic resources (parking zones, tow pounds, parking lots, restrictions) share the
		// traffic directory.
		return this.getJsonResource(cityId, lang, "traffic", "parkingZones.json",SslHelper.buildUrl("/v1/parkingZones"));
	}

	public JSONObject getParkingZonesStreets(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "traffic", "parkingZonesStreets.json", SslHelper.buildUrl("/v1/parkingZones/streets"));
	}

	// --- ================================= TOURISM ============ INFO CENTERS
	public JSONObject getTouristInfoCenters(String cityId, String lang)
			throws IOException, JSONException {
		// Info centres get their own tourism sub-directory instead of a shared tourism one.
		return this.getJsonResource(cityId, lang, "tourism/infocenters", "touristInfoCenters.json", SslHelper.buildUrl("/v1/touristInfoCenters"));
	}

	// --- ================================= TOURISM ============ ACCOMODATIONS
	public JSONObject getAccommodationCategories(String cityId, String lang) throws IOException,
            JSONException {
        // Accommodation, gastronomy, attractions and encyclopedia all use a file named
        // categories.json; only the tourism sub-directory keeps them apart.
        String cacheId = "categories.json";

		return this.getJsonResource(cityId, lang, "tourism/accommodation", cacheId, SslHelper.buildUrl("/v1/accommodation/categories"));
	}

	/**
	 * Facilities are loaded without a city code.
	 * 
	 * @param lang
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 */
	public JSONObject getAccommodationFacilities(String lang)
		throws JSONException,IOException {
		// A null city leaves out the City-Code header, so the server returns facilities that are
		// not tied to any city.
		return this.getJsonResource(null, lang, "tourism/accommodation",
				"facilities.json", SslHelper.buildUrl("/v1/accommodation/facilities"));
	}

	public JSONObject getAccommodationProviders(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "tourism/accommodation", "providers.json", SslHelper.buildUrl("/v1/accommodation/providers"));
	}

	public JSONObject getCitySurroundings(String cityId, String lang) throws IOException,
			JSONException {
		return this.getJsonResource(cityId, lang, "tourism/attractions", "citySurroundings.json", SslHelper.buildUrl("/v1/attractions/citySurroundings"));
	}

	// --- ================================= IMAGES

	/**
	 * Nacita obrazek z daneho urceni
	 * 
	 * @param cityId
	 * @param lang
	 * @param imageCode
	 * @param url
	 * @return
	 * @throws IOException
	 */
	public Bitmap loadImage(String cityId, String lang, String imageCode,
			String url) throws IOException {

		// The cache is checked first. A hit is returned as is when offline, and revalidated by
		// ETag when online.
		Bitmap image = OfflineCache.loadImage(cityId, lang, imageCode);
		CachedPayload cachedPayload;
		String cacheTag;

		// Nothing cached: offline means StorageException, online means an unconditional download.
		if (image == null) {
			// obrazek v cachi neexistuje - nacist obrazek a ulozit do cache

			// kontrola dostupnosti pripojeni k internetu
			if (!isNetworkAvailable())
				throw new StorageException();

			// nacteni ze serveru
			cachedPayload = fetchBytes(cityId, densityQualifier, url);

			// BitmapFactory returns null for bytes it cannot decode; the raw payload is saved in
			// the next step either way.
			image = BitmapFactory.decodeByteArray(cachedPayload.getData(), 0,
					cachedPayload.size());

			// Saving the whole payload stores the bytes together with the ETag from the response,
			// so the next call can revalidate.
			OfflineCache.saveImageResponse(cityId, lang, imageCode, cachedPayload);

		} else if (isNetworkAvailable()) {
			// obrazek je v cache, online - overeni zmeny dle ETag
			cacheTag = OfflineCache.loadImageEtag(cityId, lang, imageCode);

			// nacteni noveho obrazku ze serveru (if necessary)
			cachedPayload = fetchCached(cityId, densityQualifier,
					url, cacheTag);
			// ulozeni novych dat do cache
			if (cachedPayload != null) {
				// fetchCached returns null on 204, so a non-null payload means the server sent a
				// changed image that replaces the cached bitmap.
				image = BitmapFactory.decodeByteArray(
						cachedPayload.getData(), 0, cachedPayload.size());

				OfflineCache.saveImageResponse(cityId, lang, imageCode, cachedPayload);
			}
		}

		return image;
	}

	// --- ================================= CONTACTS
	public JSONObject getLostAndFound(String cityId, String lang)
			throws IOException, JSONException {
		// The contacts directory holds lost-and-found, police and emergency lists, each under a
		// fixed file name.
		return getJsonResource(cityId, lang, "contacts", "loastAndFound.json",SslHelper.buildUrl("/v1/findings"));
	}

	public JSONObject getMunicipalPoliceStations(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "contacts", "municipalPoliceStations.json", SslHelper.buildUrl("/v1/municipalPoliceStations"));
	}

	public JSONObject getPoliceStations(String cityId, String lang) throws IOException,
            JSONException {
        return this.getJsonResource(cityId, lang, "contacts", "policeStations.json", SslHelper.buildUrl("/v1/policeStations"));
    }

	public JSONObject getEmergencyProviderCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "contacts", "emergencyMedicalAssistanceProviders_categories.json", SslHelper.buildUrl("/v1/emergencyMedicalAssistanceProviders/categories"));
	}

	public JSONObject getEmergencyProviders(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "contacts", "emergencyMedicalAssistanceProviders.json", SslHelper.buildUrl("/v1/emergencyMedicalAssistanceProviders"));
	}

	public JSONObject getPharmacies(String cityId, String lang) throws IOException,
            JSONException {
        return this.getJsonResource(cityId, lang, "contacts", "pharmacies.json", SslHelper.buildUrl("/v1/pharmacies"));
    }

	public JSONObject getRoadsideAssistanceProviders(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "contacts", "roadsideAssistanceProviders.json", SslHelper.buildUrl("/v1/roadsideAssistanceProviders"));
	}

	// --- ================================= MUNICIPAL SERVICES
	public JSONObject getDefectCategories(String cityId, String lang) throws IOException,
			JSONException {
		return this.getJsonResource(cityId, lang, "munServices", "defectCategories.json", SslHelper.buildUrl("/v1/defects/categories"));
	}

	/**
	 * Sends a defect report to the server.
	 */
	public JSONObject putDefect(String cityId, String lang, JSONObject data)
			throws IOException, JSONException {
		// Like putPushNotifications, only HTTP 201 counts as success, and the parsed reply body is
		// returned.
		return this.putJson(cityId, lang, SslHelper.buildUrl("/v1/defects"), data);
	}

	public JSONObject getPublicToilets(String cityId, String lang) throws IOException,
            JSONException {
        return this.getJsonResource(cityId, lang, "munServices", "pubToilets.json", SslHelper.buildUrl("/v1/pubtoilets"));
    }

	/**
	 * (Waste Collection)
	 * 
	 * @param lang
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public JSONObject getWasteCollectionBasic(String cityId, String lang)
			throws IOException, JSONException {
		// Basic waste-collection info is cached like the other municipal service lists.
		return this.getJsonResource(cityId, lang, "munServices", "wasteCollectionBasic.json", SslHelper.buildUrl("/v1/wastecollectionbasicinfo"));
	}

	// .............................. WASTE COLLECTION
	public JSONObject getWasteCollectionStreets(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "munServices", "wasteCollectionStreets.json", SslHelper.buildUrl("/v1/wasteCollection/streets"));
	}

	/**
	 * (Waste Collection)
	 * 
	 * @param lang
	 * @param streetsSetId
	 * @param majorStreetId
	 * @param minorStreetId
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public JSONObject getWasteCollectionStreetsOf(String cityId, String lang,
			String streetsSetId, int majorStreetId, int minorStreetId)
			throws IOException, JSONException {
		// This always goes to the network and never reads or writes the cache, so it throws
		// StorageException when offline. For example, set "a" with major 3 and minor 7 fetches
		// /v1/wasteCollection/streets/a/3/7.
		return this
				.getJsonUncached(cityId, lang, "munServices", "wasteCollectionStreets_" + streetsSetId + "/" + majorStreetId + "/" + minorStreetId
						+ ".json", SslHelper.buildUrl("/v1/wasteCollection/streets/" + streetsSetId + "/" + majorStreetId + "/" + minorStreetId));
	}

	public JSONObject getWasteTypes(String cityId, String lang) throws IOException,
		JSONException {
		return this.getJsonResource(cityId, lang, "munServices", "wasteTypes.json", SslHelper.buildUrl("/v1/wasteCollection/wasteTypes"));
	}

	public JSONObject getSortedWasteContainers(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "munServices", "sortedWasteContainers.json", SslHelper.buildUrl("/v1/wasteCollection/sortedWasteContainers"));
	}

	public JSONObject getWasteRecyclingCenters(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "munServices", "wasteRecyclingCenters.json", SslHelper.buildUrl("/v1/wasteCollection/wasteRecyclingCenters"));
	}

	// ............................. STREET SWEEPING
	public JSONObject getStreetSweepingBasic(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "munServices", "streetSweepingBasic.json", SslHelper.buildUrl("/v1/streetsweepingbasicinfo"));
	}

	public JSONObject getStreetSweepingStreets(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "munServices", "streetSweepingStreets.json", SslHelper.buildUrl("/v1/streetSweeping/streets"));
	}

	/**
	 * @param lang
	 * @param id
	 * @param major
	 * @param minor
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 */
	public JSONObject getStreetSweepingStreetsOf(String cityId, String lang, String id,
			int major, int minor) throws IOException, JSONException {
		// Street-sweeping detail is also fetched fresh on each call with the same id/major/minor
		// path layout, and fails when offline.
		return this
				.getJsonUncached(cityId, lang, "munServices", "streetSweepingStreets_" + id + "_" + major + "_" + minor + ".json", SslHelper.buildUrl("/v1/streetSweeping/streets/" + id + "/" + major + "/" + minor));
	}

	// ............................. TRAFFIC - OTHER
	public JSONObject getTowPounds(String cityId, String lang) throws IOException,
            JSONException {
        return this.getJsonResource(cityId, lang, "traffic", "towPounds.json", SslHelper.buildUrl("/v1/towPounds"));
    }

	// --- ================================= TRAFFIC =========== PARKING =========
	public JSONObject getParkingLotPostPayments(String cityId, String lang,
			String idSingle) throws IOException, JSONException {

		String cacheId = "parkingLotsPostPayment_" + idSingle + ".json";

		// The parking-lot id selects both the cache file and the URL, so each lot's post-payment
		// data is revalidated separately from its pre-payment data.
		return getJsonResource(cityId, lang, "traffic", cacheId, SslHelper.buildUrl("/v1/parkingLots/payments/post/" + idSingle));
	}

	public JSONObject getParkingLotPrePayments(String cityId, String lang,
			String idSingle) throws IOException, JSONException {

		String cacheId = "parkingLotsPrePayment_" + idSingle + ".json";

		return getJsonResource(cityId, lang, "traffic", cacheId, SslHelper.buildUrl("/v1/parkingLots/payments/pre/" + idSingle));
	}

	public JSONObject getParkingLots(String cityId, String lang) throws IOException,
            JSONException {
        return this.getJsonResource(cityId, lang, "traffic", "parkingLots.json", SslHelper.buildUrl("/v1/parkingLots"));
    }

	public JSONObject getParkingLotTypes(String cityId, String lang) throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "traffic", "parkingLots_types.json", SslHelper.buildUrl("/v1/parkingLots/types"));
	}

	public JSONObject getParkingMeters(String cityId, String lang) throws IOException,
			JSONException {
		return this.getJsonResource(cityId, lang, "traffic", "parkingMeters.json", SslHelper.buildUrl("/v1/parkingMeters"));
	}

	public JSONObject getTrafficRestrictions(String cityId, String lang) throws IOException,
			JSONException {
		return this.getJsonResource(cityId, lang, "traffic", "trafficRestrictions.json", SslHelper.buildUrl("/v1/trafficRestrictions"));
	}

	public JSONObject getTrafficRestrictionTypes(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "traffic", "trafficRestrictionTypes.json", SslHelper.buildUrl("/v1/trafficRestrictions/types"));
	}

	/**
	 * Registruje uzivatele do servisu push notifications pro shopy.
	 * 
	 * @param city
	 *            UID mesta.
	 * @param lang
	 *            Jazyk.
	 * @param categoryId
	 *            Kategorie shopu.
	 * @param shopId
	 *            UID shopu.
	 * @param token
	 *            Token uzivatele.
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public boolean registerShopPushNotification(String city, String lang,
			String categoryId, String shopId, String token) throws IOException,
			JSONException {
		// Both the JSON body ("typ") and the NOT_TYPE header carry city and shop joined by a
		// colon, for example "prg:42" for city "prg" and shop "42".
		final String resourceUrl = SslHelper.buildUrl("/v1/devices/shopPushNotifications");
		JSONObject data = new JSONObject();
		data.put("tkn", token);
		data.put("typ", city + ":" + shopId);

		if (!isNetworkAvailable())
			throw new StorageException();

		// nastaveni spojeni
		HttpURLConnection conn = putConnection(resourceUrl);
		// Headers must be set before getOutputStream, because opening the output stream starts the
		// request.
		conn.setRequestProperty("Accept", "application/json");
		conn.setRequestProperty("Accept-Language", lang);
		if (!StringUtil.isEmpty(city))
			conn.setRequestProperty("City-Code", city);
		conn.setRequestProperty("Content-Type", "application/json");
		conn.setRequestProperty("NOT_TYPE", city
				+ ":" + shopId);
		// Starts as null so the finally block can close it even when getOutputStream fails.
		OutputStream out = null;

		try {
			// odeslani JSON zpravy
			out = new BufferedOutputStream(conn.getOutputStream());
			IoUtil.write(out, data.toString().getBytes(Utf8.CHARSET));
			out.flush();

			final int responseCode = conn.getResponseCode();
			// Only 201 Created counts as a registration; any other code throws before anything is
			// recorded locally.
			if (responseCode == HttpURLConnection.HTTP_CREATED) {
				// preference pro ukladani jiz zaregistrovanych shop Ids
				PreferenceStore storage = new PreferenceStore(app);
				// Remembers locally that this city/shop pair is subscribed, so the app can show
				// the state without asking the server.
				storage.setShopNotification(city, shopId, true);
			} else {
				throw new AppException("Unexpected HTTP result: resourceUrl="
						+ resourceUrl + ", responseCode=" + responseCode);
			}

		} finally {
			IoCloser.close(out);
			IoCloser.close(null);
			conn.disconnect();
		}

		// Returns only on success; every failure path throws instead of returning false.
		return true;
	}

	/**
	 * Odstrani shop z prijemcu push notifikaci.
	 * 
	 * @param city
	 *            UID mesta.
	 * @param lang
	 *            Jazyk.
	 * @param categoryId
	 *            Kategorie shopu.
	 * @param shopId
	 *            UID shopu.
	 * 
	 */
	public boolean deleteShopPushNotifications(String city, String lang,
			String categoryId, String shopId) throws IOException {
		// Removal uses the same endpoint as registration and identifies the shop only through the
		// NOT_TYPE header, because DELETE sends no body.
		final String resourceUrl = SslHelper.buildUrl("/v1/devices/shopPushNotifications");

		if (!isNetworkAvailable())
			throw new StorageException();

		// nastaveni spojeni (city:shopId)
		HttpURLConnection conn = deleteConnection(resourceUrl);
		conn.setRequestProperty("Accept-Language", lang);
		if (!StringUtil.isEmpty(city))
			conn.setRequestProperty("City-Code", city);
		conn.setRequestProperty("NOT_TYPE",
				city + ":" + shopId);

		try {
			final int responseCode = conn.getResponseCode();
			// The server must answer 200 here, while registration expects 201.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new AppException("Unexpected HTTP result: resourceUrl="
						+ resourceUrl + ", responseCode=" + responseCode);
			}

		} finally {
			conn.disconnect();
		}

		return true;
	}

	// --- ================================= RESTAURANTS (Not Paid)
	public JSONObject getRestaurant(String cityId, String lang, String restaurantId)
			throws IOException, JSONException {
		String cacheId = "restaurant_" + restaurantId + ".json";

		// A single restaurant is cached per id inside tourism/gastronomy, for example
		// restaurant_5.json for id "5".
		return getJsonResource(cityId, lang, "tourism/gastronomy", cacheId, SslHelper.buildUrl("/v1/restaurants/" + restaurantId));
	}

	public JSONObject getRestaurantCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "tourism/gastronomy", "categories.json", SslHelper.buildUrl("/v1/restaurants/categories"));
	}

	/**
	 * Facilities are loaded without a city code.
	 * 
	 * @param lang
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 */
	public JSONObject getRestaurantFacilities(String lang)
			throws JSONException,IOException {
		// Same city-less request as getAccommodationFacilities, but cached in the gastronomy
		// directory.
		return this.getJsonResource(null, lang, "tourism/gastronomy",
				"facilities.json", SslHelper.buildUrl("/v1/restaurants/facilities"));
	}

	public JSONObject getRestaurants(String cityId, String lang) throws IOException,
			JSONException {
		return this.getJsonResource(cityId, lang, "tourism/gastronomy", "restaurants.json", SslHelper.buildUrl("/v1/restaurants"));
	}

	public JSONObject getAccommodationProvider(String cityId, String lang,
			String accommodationId) throws JSONException, IOException {
		// Each provider id gets its own file, provider_<id>.json, beside the full providers.json
		// list.
		return getJsonResource(cityId, lang, "tourism/accommodation", "provider_" + accommodationId + ".json", SslHelper.buildUrl("/v1/accommodation/providers/"
				+ accommodationId));
	}

	// --- ================================= TOURISM =========== ATTRACTIONS ====
	public JSONObject getCityAttractions(String cityId, String lang) throws IOException,
			JSONException {
		return this.getJsonResource(cityId, lang, "tourism/attractions", "city.json", SslHelper.buildUrl("/v1/attractions/city"));
	}

	/**
	 * This method takes the id before the language, unlike its neighbours, so callers must pass
	 * the arguments in this order.
	 */
	public JSONObject getAttraction(String cityId, String idSingle, String lang)
			throws IOException, JSONException {
		String cacheId = "attraction_" + idSingle + ".json";
		return this.getJsonResource(cityId, lang, "tourism/attractions", cacheId, SslHelper.buildUrl("/v1/attractions/" + idSingle));
	}

	public JSONObject getAttractionCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "tourism/attractions", "categories.json", SslHelper.buildUrl("/v1/attractions/categories"));
	}

	// --- ================================= ENCYKLOPEDIA
	public JSONObject getEncyclopediaArticle(String cityId, String lang,
			String articleID) throws IOException, JSONException {
		// The article id alone is the file name inside tourism/encyclopedia.
		return this.getJsonResource(cityId, lang, "tourism/encyclopedia", articleID + ".json", SslHelper.buildUrl("/v1/encyclopedia/articles/" + articleID));
	}

	public JSONObject getEncyclopediaArticles(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "tourism/encyclopedia", "articles.json", SslHelper.buildUrl("/v1/encyclopedia/articles"));
	}

	public JSONObject getEncyclopediaCategories(String cityId, String lang)
			throws IOException, JSONException {
		return this.getJsonResource(cityId, lang, "tourism/encyclopedia", "categories.json", SslHelper.buildUrl("/v1/encyclopedia/articles/categories"));
	}

	// --- ========================== GENERAL RESOURCE METHODS ===========================================

	/**
	 * Nacte JSON z cache; je-li dostupne pripojeni, overi zmenu na serveru
	 * (ETag) a pripadne ulozi nova data do cache.
	 * 
	 * @param cityId
	 * @param lang
	 * @param codedir
	 * @param cacheId
	 * @param url
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public JSONObject getJsonResource(String cityId, String lang,
			String codedir, String cacheId, String url) throws IOException,
			JSONException {

		// Writes every cache key and URL to the log, tagged with the method name.
		AppLog.logError("getJsonResource", cityId + " " + lang + " " + codedir
				+ " " + cacheId + " " + url);

		// A null ETag is the sign that nothing has been cached for this key yet.
		String cacheTag = OfflineCache.loadEtag(cityId, lang, codedir, cacheId);

		JSONObject result = null;
		boolean new_json = false;

		// First load: there is no copy to fall back on, so being offline is an error here, while
		// later calls just return the cached copy.
		if (cacheTag == null) {
			// Cache is empty - load data

			// kontrola dostupnosti pripojeni k internetu
			if (!isNetworkAvailable())
				throw new StorageException();

			result = fetchJson(cityId, lang, url);
			// The JSON is saved before the ETag, and saveEtag is given the parsed JSON, not a
			// response header.
			OfflineCache.saveJson(cityId, lang, codedir, cacheId, result);
			OfflineCache.saveEtag(cityId, lang, codedir, cacheId, result);
			new_json = true;
		} else {
			result = null;

			// Load the data only if the network is available
			if (isNetworkAvailable()) {

				// Returns null on 204, so only changed data goes on to the save calls below.
				result = fetchJsonIfModified(cityId, lang, url, cacheTag);

				// result==null> server returns 204 NO CONTENT
				if (result != null) {
					OfflineCache.saveJson(cityId, lang, codedir, cacheId, result);
					OfflineCache.saveEtag(cityId, lang, codedir, cacheId, result);
					new_json = true;
				}

			}
			// Fall back to the cached copy
			if (result == null)
				result = OfflineCache.loadJson(cityId, lang, codedir, cacheId);
		}
		// The marker is added after both save calls, so callers can tell data fetched in this call
		// from the offline copy.
		if (new_json)
			result.put("new_json", true);

		return result;
	}

	/**
	 * Gets JSON data from the server without caching.
	 * 
	 * @param cityId
	 * @param lang
	 * @param cacheDir
	 * @param cacheFileName
	 * @param remoteResourceUrl
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public JSONObject getJsonUncached(String cityId, String lang,
			String cacheDir, String cacheFileName, String remoteResourceUrl)
			throws IOException, JSONException {

		// getJsonResource falls back to the cache, but this path has no cached copy, so it refuses
		// to run offline.
		if (!isNetworkAvailable())
			throw new StorageException();

		JSONObject result = fetchJson(cityId, lang, remoteResourceUrl);

		return result;
	}

	// ----- GENERAL

	/**
	 * Vybere kvalifikator zdroju dle DPI displeje.
	 */
	private void selectDensityQualifier() {
		// Maps the screen's density bucket to the image qualifier. For example, a 240 dpi (HIGH)
		// screen gets "hdpi".
		switch (app.getResources().getDisplayMetrics().densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			densityQualifier = "ldpi";
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			densityQualifier = "mdpi";
			break;
		// The TV bucket sits between medium and high and is served hdpi images.
		case DisplayMetrics.DENSITY_TV:
			densityQualifier = "hdpi";
			break;
		case DisplayMetrics.DENSITY_HIGH:
			densityQualifier = "hdpi";
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			densityQualifier = "xhdpi";
			break;
		// Extra-extra-high screens are also given xhdpi images, the largest qualifier produced
		// here.
		case DisplayMetrics.DENSITY_XXHIGH:
			densityQualifier = "xhdpi";
			break;
		// Any other bucket, such as a 400 dpi screen, is logged and falls back to hdpi.
		default:
			AppLog.logError("Unsupported display density", "setting HDPI");
			densityQualifier = "hdpi";
			break;
		}
	}

	/**
	 * Shared starting point for every request method: opens the HTTPS connection through SslHelper
	 * and adds the client headers.
	 */
	private HttpsURLConnection createConnection(String resourceUrl)
			throws IOException {
		HttpsURLConnection conn = SslHelper.openConnection(resourceUrl);
		conn.setRequestProperty("User-Agent", userAgent);
		// Before registration succeeds the key is empty, so requests go without Api-Key;
		// registerDevice itself depends on this.
		if (!StringUtil.isEmpty(apiKey))
			conn.setRequestProperty("Api-Key", apiKey);

		return conn;
	}

	private HttpsURLConnection getConnection(String resourceUrl)
			throws IOException {
		HttpsURLConnection conn = createConnection(resourceUrl);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		// GET sends no body, so output is turned off.
		conn.setDoOutput(false);

		return conn;
	}

	/**
	 * Build connection for POST methods
	 * 
	 * @param resourceUrl
	 *            adresa
	 * @return vraci nastavene spojeni
	 * @throws IOException
	 */
	private HttpsURLConnection postConnection(String resourceUrl)
			throws IOException {
		// POST is used only for device registration and writes a JSON body, so output is turned
		// on.
		HttpsURLConnection conn = createConnection(resourceUrl);
		conn.setRequestMethod("POST");
		conn.setDoInput(true);
		conn.setDoOutput(true);

		return conn;
	}

	/**
	 * PUT carries JSON or image bytes in putJson, putData and shop registration.
	 */
	private HttpsURLConnection putConnection(String resourceUrl)
			throws IOException {
		HttpsURLConnection conn = createConnection(resourceUrl);
		conn.setRequestMethod("PUT");
		conn.setDoInput(true);
		conn.setDoOutput(true);

		return conn;
	}

	/**
	 * DELETE sends only headers, so no output stream is opened.
	 */
	private HttpsURLConnection deleteConnection(String resourceUrl)
			throws IOException {
		HttpsURLConnection conn = createConnection(resourceUrl);
		conn.setRequestMethod("DELETE");
		conn.setDoInput(true);
		conn.setDoOutput(false);

		return conn;
	}

	/**
	 * Loads image data only if it differs from the given ETag.
	 * 
	 * @return null when the server answers 204 (cached data is current)
	 */
	private CachedPayload fetchCached(String city, String density, String url,
			String cacheState) throws IOException {
		// Image revalidation: unlike JSON requests, no Accept-Language header is sent, but the
		// density qualifier is.
		HttpURLConnection conn = getConnection(url);
		// Try to be as less restrictive as possible
		conn.setRequestProperty("Accept", "*/*");
		if (!StringUtil.isEmpty(city))
			conn.setRequestProperty("City-Code", city);

		// The server answers 204 when this ETag still matches, which this client treats as "not
		// modified" instead of the usual 304.
		conn.setRequestProperty("If-None-Match", cacheState);
		conn.setRequestProperty("Resource-Qualifier", density);
		BufferedInputStream in = null;
		CachedPayload result = null;

		try {
			// The payload is created before the status check, but every non-200 path returns null
			// or throws, so a half-filled payload never escapes.
			result = new CachedPayload();

			int responseCode = conn.getResponseCode();
			AppLog.logError("responseCode", "" + responseCode);

			if (responseCode == HttpURLConnection.HTTP_NO_CONTENT)
				return null;

			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new AppException("Unexpected HTTP result: resourceUrl="
						+ url + ", responseCode=" + responseCode);
			}

			in = new BufferedInputStream(conn.getInputStream());
			// The body is read fully before the ETag is taken, so the payload stores data and tag
			// from one response.
			result.setData(IoUtil.read2(in));
			result.setEtag(conn.getHeaderField("ETag"));

		} catch (EOFException e) {
			// A stream that ends early is reported as damaged data, not as a plain EOF.
			throw new AppException("Unexpected HTTP result. Damaged data.");
		} finally {
			IoCloser.close(in);
			conn.disconnect();
		}

		return result;
	}

	/**
	 * Unconditional image download used when nothing is cached; only 200 is accepted, and 204 has
	 * no special meaning here.
	 */
	private CachedPayload fetchBytes(String city, String density,
			String remoteResourceUrl) throws IOException {
		HttpURLConnection conn = getConnection(remoteResourceUrl);
		conn.setRequestProperty("Accept", "*/*");

		if (!StringUtil.isEmpty(city))
			conn.setRequestProperty("City-Code", city);

		conn.setRequestProperty("Resource-Qualifier", density);
		BufferedInputStream in = null;
		CachedPayload result = null;

		try {
			result = new CachedPayload();

			int responseCode = conn.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new AppException("Unexpected HTTP result: resourceUrl="
						+ remoteResourceUrl + ", responseCode=" + responseCode);
			}

			in = new BufferedInputStream(conn.getInputStream());
			result.setData(IoUtil.read2(in));
			result.setEtag(conn.getHeaderField("ETag"));

		} finally {
			IoCloser.close(in);
			conn.disconnect();
		}

		return result;
	}

	/**
	 * Loads JSON only if it differs from the given ETag.
	 * 
	 * @return null when the server answers 204 (cached data is current)
	 */
	private JSONObject fetchJsonIfModified(String cityId, String lang,
			String url, String cacheTag) throws IOException, JSONException {
		// JSON counterpart of fetchCached; it adds Accept-Language so each language version is
		// checked against its own ETag.
		JSONObject result = null;
		HttpURLConnection conn = getConnection(url);
		conn.setRequestProperty("Accept", "application/json");
		conn.setRequestProperty("Accept-Language", lang);
		if (!StringUtil.isEmpty(cityId))
			conn.setRequestProperty("City-Code", cityId);
		// The stored tag is sent back unchanged; a 204 answer keeps the cached JSON.
		conn.setRequestProperty("If-None-Match", cacheTag);
		AppLog.logError("ETAG", cacheTag);
		BufferedInputStream in = null;

		try {
			int responseCode = conn.getResponseCode();
			AppLog.logError("responseCode", "" + responseCode);

			// The stream is never opened on this path, and the finally block still disconnects.
			if (responseCode == HttpURLConnection.HTTP_NO_CONTENT)
				return null;

			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new AppException("Unexpected HTTP result: resourceUrl="
						+ url + ", responseCode=" + responseCode);
			}

			in = new BufferedInputStream(conn.getInputStream());
			// The body is decoded as UTF-8 and must be a JSON object; a JSON array makes the
			// constructor throw JSONException.
			result = new JSONObject(IoUtil.streamToString(in, "UTF-8"));

		} finally {
			IoCloser.close(in);
			conn.disconnect();
		}

		return result;
	}

	/**
	 * Plain GET with no ETag, used for first loads and for uncached resources; anything but 200
	 * throws.
	 */
	private JSONObject fetchJson(String cityId, String lang, String url)
			throws IOException, JSONException {
		HttpURLConnection conn = getConnection(url);
		conn.setRequestProperty("Accept", "application/json");
		conn.setRequestProperty("Accept-Language", lang);
		if (!StringUtil.isEmpty(cityId))
			conn.setRequestProperty("City-Code", cityId);
		BufferedInputStream in = null;

		try {
			int responseCode = conn.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new AppException("Unexpected HTTP result: resourceUrl="
						+ url + ", responseCode=" + responseCode);
			}

			in = new BufferedInputStream(conn.getInputStream());
			// The finally block still runs after this return, so the stream is closed and the
			// connection dropped once parsing ends.
			return new JSONObject(IoUtil.streamToString(in, "UTF-8"));

		} finally {
			IoCloser.close(in);
			conn.disconnect();
		}
	}

	/**
	 * Success means exactly 200; it never returns false, since every failure throws.
	 */
	private boolean deleteResource(String cityId, String lang, String url)
			throws IOException {
		HttpURLConnection conn = deleteConnection(url);
		conn.setRequestProperty("Accept-Language", lang);
		if (!StringUtil.isEmpty(cityId))
			conn.setRequestProperty("City-Code", cityId);

		try {
			int responseCode = conn.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new AppException("Unexpected HTTP result: resourceUrl="
						+ url + ", responseCode=" + responseCode);
			}
		} finally {
			conn.disconnect();
		}

		return true;
	}

	/**
	 * Registrace zarizeni
	 * 
	 * @throws IOException
	 * @throws JSONException
	 */
	private void registerDevice() throws IOException, JSONException {

		// Collects a device and display profile and posts it to obtain a fresh API key.
		DisplayMetrics displaymetrics = app.getResources()
				.getDisplayMetrics();

		JSONObject data = new JSONObject();
		data.put("app", this.versionName);

		data.put("brd", Build.BOARD);
		data.put("ind", Build.DEVICE);
		data.put("man", Build.MANUFACTURER);
		data.put("mdl", Build.MODEL);
		data.put("prd", Build.PRODUCT);

		// The smaller of the horizontal and vertical physical dpi, cut to an int. For example,
		// xdpi 401.5 and ydpi 403.4 give 401.
		data.put("dpi", (int) Math.min(displaymetrics.xdpi,
				displaymetrics.ydpi));
		data.put("cls", displaymetrics.densityDpi);
		data.put("dht", displaymetrics.heightPixels);

		data.put("dwt", displaymetrics.widthPixels);

		data.put("ost", "Android");
		data.put("osv", Build.VERSION.SDK_INT);

		// Null city means no City-Code header; the app's current language is sent as
		// Accept-Language.
		JSONObject resObj = postJson(null, app.getAppLanguage(),
				SslHelper.buildUrl("/v1/devices/register"), data);
		// getString throws JSONException if the reply has no "key", so the old key is kept and
		// nothing is saved.
		apiKey = resObj.getString("key");
		ApiKeyStore.saveApiKey(app, apiKey);
	}

	/**
	 * Registers the device when no API key is stored, or at random with a
	 * chance that grows with the age of the stored key.
	 * 
	 * @throws IOException
	 * @throws JSONException
	 */
	public void registerDeviceIfNeeded() throws IOException, JSONException {
		// The age of the stored key in days drives the chance of re-registering.
		int days = ApiKeyStore.getApiKeyAgeDays(app);
		boolean isMissing = StringUtil.isEmpty(apiKey);

		// nextInt(90) gives 0 to 89, so the chance is days/90. For example, 30 days gives 30/90,
		// one in three; 90 or more days always re-registers; 0 days never does unless the key is
		// missing.
		boolean isTimeForRandomTest = random.nextInt(90) < days;

		// A missing key forces registration whatever its age.
		if (isMissing || isTimeForRandomTest) {

			if (!isNetworkAvailable())
				throw new StorageException();

			registerDevice();
		}

	}

	/**
	 * Method POST data to Json
	 * 
	 * @param cityCode
	 * @param lang
	 * @param remoteResourceUrl
	 * @param data
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	private JSONObject postJson(final String cityCode, final String lang,
			final String remoteResourceUrl, JSONObject data)
			throws IOException, JSONException {
		// Unlike putJson, this method does not check the network itself; registerDeviceIfNeeded
		// checks before calling registerDevice.
		final String resourceUrl = remoteResourceUrl;
		OutputStream out = null;

		// Set connection information
		HttpURLConnection conn = postConnection(resourceUrl);
		conn.setRequestProperty("Accept", "application/json");
		conn.setRequestProperty("Accept-Language", lang);
		if (!StringUtil.isEmpty(cityCode))
			conn.setRequestProperty("City-Code", cityCode);
		conn.setRequestProperty("Content-Type", "application/json");
		BufferedInputStream in = null;

		try {
			out = new BufferedOutputStream(conn.getOutputStream());
			IoUtil.write(out, data.toString().getBytes(Utf8.CHARSET));
			out.flush();

			// Calling getResponseCode after the flush completes the request and waits for the
			// status line.
			final int responseCode = conn.getResponseCode();
			// Only 200 gives a parsed reply; any other code throws with the URL and code in the
			// message.
			if (responseCode == HttpURLConnection.HTTP_OK) {

				in = new BufferedInputStream(conn.getInputStream());
				JSONObject resObj = new JSONObject(IoUtil.streamToString(in, "UTF-8"));
				return resObj;

			} else {
				throw new AppException("Unexpected HTTP result: resourceUrl="
						+ resourceUrl + ", responseCode=" + responseCode);
			}

		} finally {
			IoCloser.close(out);
			IoCloser.close(in);
			conn.disconnect();
		}
	}

	/**
	 * Put JSON data to server
	 * 
	 * @param cityCode
	 * @param lang
	 * @param remoteResourceUrl
	 *            adresa
	 * @param jsonData
	 *            predavana data
	 * @return vrati JSON data
	 * @throws IOException
	 * @throws JSONException
	 */
	private JSONObject putJson(final String cityCode, final String lang,
			final String remoteResourceUrl, JSONObject jsonData)
			throws IOException, JSONException {
		// Checks connectivity first, so an offline call fails before any connection is opened.
		final String resourceUrl = remoteResourceUrl;

		OutputStream out = null;

		if (!isNetworkAvailable())
			throw new StorageException();

		// Set connection information
		HttpURLConnection conn = putConnection(resourceUrl);
		conn.setRequestProperty("Accept", "application/json");
		if (!StringUtil.isEmpty(lang))
			conn.setRequestProperty("Accept-Language", lang);
		if (!StringUtil.isEmpty(cityCode))
			conn.setRequestProperty("City-Code", cityCode);
		conn.setRequestProperty("Content-Type", "application/json");
		BufferedInputStream in = null;

		try {
			out = new BufferedOutputStream(conn.getOutputStream());
			IoUtil.write(out,
					jsonData.toString().getBytes(Utf8.CHARSET));

			out.flush();

			final int responseCode = conn.getResponseCode();
			// Only 201 Created is accepted, and the created-resource reply is returned as JSON.
			if (responseCode == HttpURLConnection.HTTP_CREATED) {

				in = new BufferedInputStream(conn.getInputStream());
				JSONObject resObj = new JSONObject(IoUtil.streamToString(in,
						"UTF-8"));
				return resObj;

			} else {
				throw new AppException(
						"Unexpected HTTP result: resourceUrl="
								+ resourceUrl + ", responseCode="
								+ responseCode);
			}

		} finally {
			IoCloser.close(out);
			IoCloser.close(in);
			conn.disconnect();
		}
	}

	// ================================= GENERAL >> PUSH Image/Binary Data
	private void putData(String cityCode, String lang,
			String remoteResourceUrl, String contentType, byte[] data)
			throws IOException {
		// Raw binary upload; the caller supplies the content type and the full byte array.
		if (!isNetworkAvailable())
			throw new StorageException();

		HttpURLConnection conn = putConnection(remoteResourceUrl);
		conn.setRequestProperty("Accept", "application/json");
		conn.setRequestProperty("Accept-Language", lang);
		if (!StringUtil.isEmpty(cityCode))
			conn.setRequestProperty("City-Code", cityCode);
		// The exact length is set from the array, so the whole body size is declared before any
		// bytes are written.
		conn.setRequestProperty("Content-Length", Integer.toString(data.length));
		conn.setRequestProperty("Content-Type", contentType);
		OutputStream out = null;

		try {
			out = new BufferedOutputStream(conn.getOutputStream());
			IoUtil.write(out, data);
			out.flush();

			final int responseCode = conn.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_CREATED) {
				throw new AppException("Unexpected HTTP result: resourceUrl="
						+ remoteResourceUrl + ", responseCode=" + responseCode);
			}
		} finally {
			IoCloser.close(out);
			conn.disconnect();
		}
	}

	/**
	 * Uploads the bitmap as a JPEG image.
	 * 
	 * @param bmap
	 *            bitmap
	 * @param url
	 *            adresa uloziste/zapisu
	 * @throws IOException
	 */
	public void uploadImage(String city, String lang, Bitmap bmap, String url)
			throws IOException {
		// The image is compressed into memory first, so its length is known for the Content-Length
		// header in putData.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// Quality 100 gives the largest JPEG with the least compression loss.
		bmap.compress(Bitmap.CompressFormat.JPEG, 100, bout);
		putData(city, lang, url, "image/jpeg", bout.toByteArray());
	}

	/**
	 * Checks whether background data is allowed and a network is connected.
	 */
	public boolean isNetworkAvailable() {
		// Two conditions must both hold: background data is allowed, and there is a connected
		// active network.
		boolean available = false;
		ConnectivityManager manager = Platform.getConnectivityManager(app);
		// When background data is turned off, this reports offline even if a network is connected.
		if (manager.getBackgroundDataSetting()) {
			NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
			if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
				available = true;
			}
		}
		return available;
	}

}
