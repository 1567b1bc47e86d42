/*
 * Downloads a city's offline data category by category and saves the images each item refers to,
 * reporting progress through one ongoing system notification and through broadcast messages. The
 * constructor opens a per-city preferences file whose boolean keys pick the categories, and it may
 * first ask the user to confirm when Wi-Fi is absent. run then calls downloadAll, which clears the
 * in-memory cache and calls one method per enabled category in a fixed order. Each category method
 * asks the application's data cache to load a typed list, reads that list back, and passes each
 * item's icon, image and optional gallery to downloadImages, which fetches them through the API
 * client into a folder named by the item. State is shared through fields: currentCategory feeds
 * the progress text, the notification built on first use is reused for every update, and failed
 * records whether reportError ran.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.auth.AuthEntry;
import cz.evrizo.mobile.smartcity.android.init.auth.AuthPerson;
import cz.evrizo.mobile.smartcity.android.init.auth.AuthPlace;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GalleryItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.PlaceItem;
import cz.evrizo.mobile.smartcity.android.init.listings.EmergencyMedical;
import cz.evrizo.mobile.smartcity.android.init.listings.Finding;
import cz.evrizo.mobile.smartcity.android.init.listings.MunicipalPolice;
import cz.evrizo.mobile.smartcity.android.init.listings.Pharmacy;
import cz.evrizo.mobile.smartcity.android.init.listings.Police;
import cz.evrizo.mobile.smartcity.android.init.listings.RoadAssistance;
import cz.evrizo.mobile.smartcity.android.init.culture.Concert;
import cz.evrizo.mobile.smartcity.android.init.culture.CultureCategory;
import cz.evrizo.mobile.smartcity.android.init.culture.Exhibition;
import cz.evrizo.mobile.smartcity.android.init.culture.Festival;
import cz.evrizo.mobile.smartcity.android.init.culture.MuseumGallery;
import cz.evrizo.mobile.smartcity.android.init.culture.Performance;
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
import cz.evrizo.mobile.smartcity.android.init.services.ServiceWaste;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationOffer;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProvider;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProvider2;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProviderExtended;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationVenue;
import cz.evrizo.mobile.smartcity.android.init.venues.NewsItem;
import cz.evrizo.mobile.smartcity.android.init.venues.PaidAccommodation;
import cz.evrizo.mobile.smartcity.android.init.venues.ServicesAndCrafts;
import cz.evrizo.mobile.smartcity.android.init.tourism.Accommodation;
import cz.evrizo.mobile.smartcity.android.init.tourism.Attraction;
import cz.evrizo.mobile.smartcity.android.init.tourism.EncyclopediaItem;
import cz.evrizo.mobile.smartcity.android.init.tourism.InfoCenter;
import cz.evrizo.mobile.smartcity.android.init.tourism.Restaurant;
import cz.evrizo.mobile.smartcity.android.init.traffic.Parking;
import cz.evrizo.mobile.smartcity.android.init.traffic.Station;
import cz.evrizo.mobile.smartcity.android.init.traffic.Trip;
import cz.evrizo.mobile.smartcity.android.init.traffic.ZoneRef;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;
import cz.evrizo.mobile.smartcity.android.support.api.CityApiClient;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.FolderTranslator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Extends BackgroundTask and implements its run; state, start, broadcastMessage and
 * notifyListeners come from that base class.
 */
public class CityDownloadBackgroundTask extends BackgroundTask {
    /**
     * Created on the first showNotification call and then kept, so every later update edits the
     * same builder and keeps the same content intent.
     */
    Notification.Builder notificationBuilder;
    /**
     * Looked up together with the builder on the first showNotification call, and null until then.
     */
    NotificationManager notificationManager;

    /**
     * Log tag used by every error log in this class.
     */
    public static String TAG = CityDownloadBackgroundTask.class.getSimpleName();
    /**
     * Becomes true only at the end of downloadAll, after every enabled category has been tried,
     * whether or not any of them failed.
     */
    public boolean finished = false;
    /**
     * Context for strings, system services, the dialog, preferences and the application object;
     * all user-facing text is read through it.
     */
    Activity activity;

    /**
     * City being downloaded; its id selects the preference file and the storage for each image,
     * and the whole object is put into the notification's intent.
     */
    CityItem city;
    /**
     * Used here only to fetch image files; list data is loaded through the application's data
     * cache instead.
     */
    CityApiClient downloader;
    LocationProvider callback;
    /**
     * Application object taken from the activity; its data cache loads and holds the lists read by
     * every category method.
     */
    SmartCity app;
    /**
     * When non-null, only the category whose key equals it, ignoring case, is downloaded; for
     * example "TRAFFIC" selects the traffic key.
     */
    public String categoryFilter;
    /**
     * Per-city file holding one boolean per category key, read in downloadAll with false as the
     * default.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * The text of the last showNotification call. It is what broadcastMessage receives.
     */
    String notificationText;
    /**
     * Key of the category being downloaded, set by downloadAll before each category method and
     * turned into a readable name by notifyProgress.
     */
    String currentCategory;
    /**
     * Set to true by reportError and never reset in this class.
     */
    boolean failed = false;
    /**
     * When true, notifyProgress adds a position/size count to the text; it starts false.
     */
    boolean showItemCount = false;

    /**
     * Builds the progress line from the downloading label, the translated name of currentCategory
     * and detail, then shows it with an indeterminate bar. With the count on, position 3 and size
     * 10 give "(4/10)" before the detail, since position is printed plus one.
     */
    private void notifyProgress(String detail, int position, int size, boolean process){
        if (showItemCount) {
            String text = activity.getString(R.string.downloading) + " " +
                    FolderTranslator.translateFolder(currentCategory, activity) +
                    " (" + (position + 1) + "/" + size + ") : " + detail;
            showNotification(text, true);
        } else {
            String text = activity.getString(R.string.downloading) + " " +
                    FolderTranslator.translateFolder(currentCategory, activity) + " : " + detail;
            showNotification(text, true);
        }
    }

    /**
     * Fetches up to three kinds of files for one item into the given folder of this city: the
     * icon, the main image and every gallery entry. Each file is loaded in its own try, so one
     * failure never stops the others. A null or empty icon or image name is skipped, and a null or
     * empty gallery does nothing. Icon and image failures are only logged, while a failing gallery
     * entry also calls reportError and so marks the run as failed.
     */
    private void downloadImages(String icon, String image, List gallery, String folder) {
        AppLog.logVerbose("loadImages", "icn:"+ icon);
        AppLog.logVerbose("loadImages", "img:"+ image);

        if (icon != null && icon.length() != 0) {
            try {
                // The file name serves as the stored name and as the last part of the download
                // path, so an icon named "a.png" is fetched from /v1/files/a.png.
                downloader.loadImage(city.id, folder, icon, SslHelper.buildUrl("/v1/files/" + icon));
            } catch (StorageException e) {
                AppLog.logErrorWithException(TAG, "Error downloading data", e);
            } catch (Exception e) {
                AppLog.logErrorWithException(TAG, "Error downloading data", e);
            }
        }

        if (image != null && image.length() != 0) {
            try {
                downloader.loadImage(city.id, folder, image, SslHelper.buildUrl("/v1/files/" + image));
            } catch (StorageException e) {
                AppLog.logErrorWithException(TAG, "Error downloading data", e);
            } catch (Exception e) {
                AppLog.logErrorWithException(TAG, "Error downloading data", e);
            }
        }

        if (gallery != null && gallery.size() > 0) {
            // The list is raw and each entry is cast to GalleryItem here, outside any try of this
            // method, so a wrong element type raises a ClassCastException that reaches the
            // caller's catch.
            for (GalleryItem item : (List<GalleryItem>)gallery) {
                AppLog.logVerbose("loadImages", "GalleryItem:"+ item.resource);
                try {
                    downloader.loadImage(city.id, folder, item.resource, SslHelper.buildUrl("/v1/files/" + item.resource));
                } catch (StorageException e) {
                    AppLog.logErrorWithException(TAG, "Error downloading data", e);
                    // Only gallery failures mark the whole run as failed in this method.
                    reportError();
                } catch (Exception e) {
                    AppLog.logErrorWithException(TAG, "Error downloading data", e);
                    reportError();
                }
            }
        }
    }

    /**
     * Records text, creates the notification objects once, and then pushes an update under the
     * same id each time, so the system shows only the latest text. After each update the same text
     * goes to broadcastMessage, so listeners receive every notification line as well.
     */
    private void showNotification(String text, boolean progress) {
        notificationText = text;
        if (notificationBuilder == null) {
            // Manager and builder are created together here, and all later calls reuse both.
            notificationManager = (NotificationManager) activity.getSystemService(
                    Context.NOTIFICATION_SERVICE);

            notificationBuilder = new Notification.Builder(activity);

            // Tapping the notification opens CityDataControllCityActivity for this city.
            Intent resultIntent = new Intent(activity, CityDataControllCityActivity.class);

            AppLog.logError("INTENT", ""+ System.identityHashCode(resultIntent));

            resultIntent.putExtra("city", city);

            // The intent is launched from a notification rather than from inside an activity, so
            // the new task flag is set.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent that already
            // exists has its extras replaced; FLAG_IMMUTABLE keeps receivers from changing it.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(activity, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(resultPendingIntent);
        }

        // With progress false the bar is removed and the given text is shown alone.
        if (progress) {
            notificationBuilder.setContentTitle(activity.getString(R.string.app_name))
                    .setContentText(text)
                    .setSmallIcon(R.drawable.ic_app);

            // A maximum of 0 with indeterminate true shows a running bar that has no position.
            notificationBuilder.setProgress(0, 0, true);
        } else {
            notificationBuilder.setContentTitle(activity.getString(R.string.app_name))
                    .setContentText(text)
                    .setSmallIcon(R.drawable.ic_app);
            notificationBuilder.setProgress(0, 0, false);
        }
        // The id is fixed at 0, so each call replaces the one notification instead of adding a new
        // one.
        notificationManager.notify(0, notificationBuilder.build());
        // notificationText was set at the top, so this broadcasts the text just shown.
        broadcastMessage(notificationText);
    }

    /**
     * Walks the city's section tree, starting at category, which is null at the top. Each
     * section's icon and image are saved under its section folder, and each expandable section is
     * followed at once by a recursive call, depth first, before its next sibling. Persons in
     * offices get only their icon fetched, into the parent's folder. Load and parse exceptions are
     * not caught, so one failure ends the whole walk in the caller.
     */
    private void downloadSubcategories(String category) throws IOException, JSONException {
        // The load must come before getSections, which reads back what this call just stored in
        // the cache.
        app.getDataCache().loadSections(category, city, activity);
        ArrayList items = app.getDataCache().getSections(city, category);
        int c = 0;

        for (AuthPlace place : (ArrayList<AuthPlace>) items) {
            // Recursive calls share the same progress line, so the position shown restarts with
            // each child list.
            notifyProgress(place.title, c + 1, items.size(), true);
            downloadImages(place.icon, place.image, null, place.section);
            c++;
            // A section not marked isLeft is expanded, and its id becomes the category of the next
            // level.
            if (!place.isLeft) {
                downloadSubcategories(place.id);
            }
            // Offices are handled only after the section's subtree, so their icons come last for
            // that section.
            if (place.offices != null && place.offices.size() > 0) {
                for (AuthPerson person : (ArrayList<AuthPerson>) place.offices) {
                    downloadImages(person.icon, null, null, place.section);
                }
            }
        }
    }

    /**
     * Only groups that are not highlighted are expanded, by walking their child groups through
     * this same method. Exceptions propagate to the caller.
     */
    private void downloadCategoryItems(String category) throws IOException, JSONException {
        app.getDataCache().loadPubServices(category, city, activity);
        ArrayList items = app.getDataCache().getPubServices(city, category);
        int c = 0;

        for (ServiceGroup item : (ArrayList<ServiceGroup>) items) {
            notifyProgress(item.title, c + 1, items.size(), true);
            // Group images are saved before the group is expanded.
            downloadImages(item.icon, item.image, null, item.section);
            c++;
            if (!item.highlighted) {
                // The group's own id becomes the category of the next level, so the tree is walked
                // depth first.
                downloadCategoryItems(item.id);
            }
        }
    }

    /**
     * Runs every category whose preference is true (default false) and whose key matches
     * categoryFilter, in this fixed order. A null filter means all enabled categories. Each
     * download method catches its own exceptions, so one failing category never stops the later
     * ones. finished is set and listeners are notified even when failed is true. The in-memory
     * cache is cleared first, so every list read here is the one just synced. A filter that
     * matches no key still clears it and reports completion.
     */
    private void downloadAll() {
        // Shown before any loading, without a progress bar; on the first run this call also
        // creates the notification.
        showNotification(activity.getString(R.string.download_init), false);
        ((SmartCity) activity.getApplication()).getDataCache().clearAll();
        // Both tests must pass: the preference enables the category, and the filter is null or
        // equal to the key ignoring case. The same pattern repeats for every key below. Preference
        // names must equal these keys exactly, because getBoolean is case-sensitive, while the
        // filter may differ in case.
        if (preferences.getBoolean("attractions", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("attractions") == 0))) {
            // Set before the call so every progress line of this category names it.
            currentCategory = "attractions";
            downloadAttractions();
        }

        if (preferences.getBoolean("munServices", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("munServices") == 0))) {
            currentCategory = "munServices";
            downloadMunServices();
        }

        if (preferences.getBoolean("newsAndEvents", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("newsAndEvents") == 0))) {
            currentCategory = "newsAndEvents";
            downloadNewsAndEvents();
        }

        if (preferences.getBoolean("traffic", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("traffic") == 0))) {
            currentCategory = "traffic";
            downloadTraffic();
        }

        if (preferences.getBoolean("munAuth", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("munAuth") == 0))) {
            currentCategory = "munAuth";
            downloadMunAuth();
        }

        if (preferences.getBoolean("global", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("global") == 0))) {
            currentCategory = "global";
            downloadGlobal();
        }

        if (preferences.getBoolean("culture", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("culture") == 0))) {
            currentCategory = "culture";
            downloadCulture();
        }

        if (preferences.getBoolean("contacts", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("contacts") == 0))) {
            currentCategory = "contacts";
            downloadContacts();
        }

        if (preferences.getBoolean("gastronomy", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("gastronomy") == 0))) {
            currentCategory = "gastronomy";
            downloadGastronomy();
        }

        if (preferences.getBoolean("accommodation", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("accommodation") == 0))) {
            currentCategory = "accommodation";
            downloadAccommodation();
        }

        if (preferences.getBoolean("infocenters", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("infocenters") == 0))) {
            currentCategory = "infocenters";
            downloadInfoCenters();
        }

        if (preferences.getBoolean("encyclopedia", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("encyclopedia") == 0))) {
            currentCategory = "encyclopedia";
            downloadEncyclopedia();
        }

        if (preferences.getBoolean("shopservices", false) && (categoryFilter == null || (categoryFilter.compareToIgnoreCase("shopservices") == 0))) {
            currentCategory = "shopservices";
            downloadShopServices();
        }

        // Set before the final notification, so a listener reacting to that broadcast already
        // finds finished true.
        finished = true;
        // Progress false removes the bar and leaves only the completion text.
        showNotification(activity.getString(R.string.download_complete), false);
        // Listeners are told last, after the completion text has been broadcast.
        notifyListeners();
    }

    /**
     * Walks the menu tree from menuItem, which is null at the top, loading each level's children
     * through the cache. Items of type menu with a target id are opened recursively, depth first;
     * other items only produce a progress line. No images are fetched here, and exceptions reach
     * downloadGlobal.
     */
    private void downloadMenu(String menuItem) throws IOException, JSONException {
        List items = app.getDataCache().loadChildren(city, menuItem, activity);
        int c = 0;
        for (ActionItem item : (List<ActionItem>) items) {
            notifyProgress(item.getTitle(), c + 1, items.size(), true);
            c++;
            // compareToIgnoreCase also accepts "MENU" or "Menu"; a menu item with a null target id
            // is listed but not opened.
            if (item.getType().compareToIgnoreCase("menu") == 0 && item.getTargetId() != null) {
                downloadMenu(item.getTargetId());
            }
        }
    }
    /**
     * Handles two lists of attractions, type 10 and type 20, in separate try blocks, so a failure
     * in the first never stops the second. For each item the detail record is loaded with the
     * item's id as parent and then read back. Images come from that detail, including its media
     * gallery. Errors in this method are only logged and never set failed.
     */
    private void downloadAttractions() {
        try {
            int c = 0;

            app.getDataCache().loadType(10, city, activity);
            ArrayList items = app.getDataCache().getCityMonuments(city);

            for (Attraction item : (ArrayList<Attraction>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                app.getDataCache().loadTypeForParent(11, city, activity, item.id);
                // The loop variable is replaced by the detail taken from the cache, so the images
                // below come from the detail record, not from the list entry.
                item = app.getDataCache().getMonumentDetail(city, item.id);
                downloadImages(item.icon, item.image, item.media, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(20, city, activity);
            ArrayList items = app.getDataCache().getSurMonuments(city);

            for (Attraction item : (ArrayList<Attraction>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                // This list uses the same detail id as the first one, 11, and reads the detail
                // through getMonumentDetail.
                app.getDataCache().loadTypeForParent(11, city, activity, item.id);
                item = app.getDataCache().getMonumentDetail(city, item.id);
                downloadImages(item.icon, item.image, item.media, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
    }

    /**
     * Handles eight service lists, each in its own try with the same shape: load into the cache,
     * read back, and fetch icon and image per item. Two of them use dedicated base-info loaders
     * instead of loadType. A failure skips only the rest of its own list and is logged without
     * reportError.
     */
    private void downloadMunServices() {
        try {
            int c = 0;

            // Type 120 is loaded and read back as toilets; each later block pairs a type number
            // with its own getter, and each pair must stay in step.
            app.getDataCache().loadType(120, city, activity);
            ArrayList items = app.getDataCache().getToilets(city);

            for (PublicToilet item : (ArrayList<PublicToilet>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(30, city, activity);
            ArrayList items = app.getDataCache().getDefects(city);

            for (ServiceReport item : (ArrayList<ServiceReport>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            // This loader takes no type number; the getter below reads the base info it stored.
            app.getDataCache().loadStreetSweepingBaseInfo(city, activity);
            ArrayList items = app.getDataCache().getStreetSweepingBaseInfos(city);

            for (ServiceLink item : (ArrayList<ServiceLink>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(135, city, activity);
            ArrayList items = app.getDataCache().getStreetSweepings(city);

            for (ServicePoint item : (ArrayList<ServicePoint>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadWasteCollectionBasicInfo(city, activity);
            ArrayList items = app.getDataCache().getWasteCollectionBaseInfos(city);

            for (ServiceContact item : (ArrayList<ServiceContact>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(130, city, activity);
            ArrayList items = app.getDataCache().getWasteCollectionStreets(city);

            for (ServiceFacility item : (ArrayList<ServiceFacility>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(140, city, activity);
            ArrayList items = app.getDataCache().getSortedWasteContainers(city);

            for (ServiceWaste item : (ArrayList<ServiceWaste>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(150, city, activity);
            ArrayList items = app.getDataCache().getWasteRecyclingCenters(city);

            for (MunicipalService item : (ArrayList<MunicipalService>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
    }

    /**
     * Two lists, type 40 and type 80; each item passes its media gallery as well as its icon and
     * image.
     */
    private void downloadNewsAndEvents() {
        try {
            int c = 0;

            app.getDataCache().loadType(40, city, activity);
            ArrayList items = app.getDataCache().getEvents(city);

            for (NewsEvent item : (ArrayList<NewsEvent>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, item.mediaItems, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(80, city, activity);
            ArrayList items = app.getDataCache().getNews(city);

            for (NewsSummary item : (ArrayList<NewsSummary>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, item.mediaItems, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
    }

    /**
     * Four independent blocks: restrictions, parking meters with zone streets, parking lots and
     * tow pounds, each logging its own failures without reportError.
     */
    private void downloadTraffic() {
        try {
            int c = 0;

            app.getDataCache().loadType(180, city, activity);
            ArrayList items = app.getDataCache().getTraficRestrictions(city);

            for (Trip item : (ArrayList<Trip>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            // Types 191, 190 and 200 are all loaded before either getter runs, so both loops read
            // from a cache that already holds all three.
            app.getDataCache().loadType(191, city, activity);
            app.getDataCache().loadType(190, city, activity);
            app.getDataCache().loadType(200, city, activity);
            ArrayList items = app.getDataCache().getParkingMeters(city);

            for (Station item : (ArrayList<Station>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }

            // The counter is reset so the zone street loop counts from zero again.
            c = 0;
            // No separate load precedes this getter; the three loads above are the only ones in
            // this block.
            for (ZoneRef item : (ArrayList<ZoneRef>)app.getDataCache().getParkingZoneStreets(city)) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(160, city, activity);
            ArrayList items = app.getDataCache().getParkingLots(city);

            for (Parking item : (ArrayList<Parking>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);

                // loadSmsPre runs only for reserved lots and loadSmsPost only for sheltered ones.
                // Each has its own try, so a failure there is logged and the lot's images are
                // still fetched.
                if (item.reserved) {
                    try {
                        app.getDataCache().loadSmsPre(city, activity, item.id);
                    } catch (StorageException e) {
                        AppLog.logErrorWithException(TAG, "Error downloading data", e);
                    } catch (Exception e) {
                        AppLog.logErrorWithException(TAG, "Error downloading data", e);
                    }
                }

                if (item.sheltered) {
                    try {
                        app.getDataCache().loadSmsPost(city, activity, item.id);
                    } catch (StorageException e) {
                        AppLog.logErrorWithException(TAG, "Error downloading data", e);
                    } catch (Exception e) {
                        AppLog.logErrorWithException(TAG, "Error downloading data", e);
                    }
                }

                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(170, city, activity);
            ArrayList items = app.getDataCache().getTowPounds(city);

            // Fully qualified because the traffic package's Attraction is a different class from
            // the imported tourism Attraction.
            for (cz.evrizo.mobile.smartcity.android.init.traffic.Attraction item : (ArrayList<cz.evrizo.mobile.smartcity.android.init.traffic.Attraction>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
    }

    /**
     * Unlike most categories, failures in three of its four steps call reportError and mark the
     * run failed; the notice board list is only logged.
     */
    private void downloadMunAuth()
    {
        try {
            int c = 0;

            app.getDataCache().loadType(90, city, activity);
            ArrayList items = app.getDataCache().getNoticeBoardMessages(city);

            for (AuthEntry item : (ArrayList<AuthEntry>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                // Auth entry images are stored in the folder named by tag, not by section.
                downloadImages(item.icon, item.image, null, item.tag);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(50, city, activity);
            ArrayList items = app.getDataCache().getContactPoints(city);

            for (PlaceItem item : (ArrayList<PlaceItem>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
            reportError();
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
            reportError();
        }

        try {
            // Null starts both tree walks at their top level. Each walk has its own try, so a
            // failing section tree does not stop the service groups.
            downloadSubcategories(null);
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
            reportError();
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
            reportError();
        }
        try {
            downloadCategoryItems(null);
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
            reportError();
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
            reportError();
        }
    }
    /**
     * Fetches the city's own icon and image, a fixed menu picture and the whole menu tree, all
     * inside one try, so any failure skips everything after it and calls reportError.
     */
    private void downloadGlobal() {

        try {
            // Position 0 and size 0 matter only with the count on, where they would show "(1/0)";
            // by default just the city title is shown.
            notifyProgress(city.title, 0, 0, true);

            // city downloads

            if (city.icon != null) {
                // Only null is checked here, unlike downloadImages, so an empty name still leads
                // to a request.
                downloader.loadImage(city.id, city.section, city.icon, SslHelper.buildUrl("/v1/files/" + city.icon));
            }

            if (city.image != null) {
                downloader.loadImage(city.id, city.section, city.image, SslHelper.buildUrl("/v1/files/" + city.image));
            }

            // A fixed file name, requested for every city and stored in that city's folder.
            downloader.loadImage(city.id, city.section, "cityMenu.jpg", SslHelper.buildUrl("/v1/files/cityMenu.jpg"));

            // main menu

            downloadMenu(null);

        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
            reportError();
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
            reportError();
        }
    }
    /**
     * Six culture lists, types 210, 220, 230, 240, 360 and 350; only the last two also pass the
     * item's media gallery. Each list is its own try, and failures are only logged.
     */
    private void downloadCulture()
    {

        try {
            int c = 0;

            app.getDataCache().loadType(210, city, activity);
            ArrayList items = app.getDataCache().getLibraries(city);

            for (CultureCategory item : (ArrayList<CultureCategory>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(220, city, activity);
            ArrayList items = app.getDataCache().getTheatres(city);

            for (Exhibition item : (ArrayList<Exhibition>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
        try {
            int c = 0;

            app.getDataCache().loadType(230, city, activity);
            ArrayList items = app.getDataCache().getCinemas(city);

            for (Performance item : (ArrayList<Performance>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
        try {
            int c = 0;

            app.getDataCache().loadType(240, city, activity);
            ArrayList items = app.getDataCache().getSportVenues(city);

            for (Concert item : (ArrayList<Concert>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
        try {
            int c = 0;

            app.getDataCache().loadType(360, city, activity);
            ArrayList items = app.getDataCache().getMuzeumGalleries(city);

            for (MuseumGallery item : (ArrayList<MuseumGallery>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, item.media, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
        try {
            int c = 0;

            app.getDataCache().loadType(350, city, activity);
            ArrayList items = app.getDataCache().getFestsCelebrations(city);

            for (Festival item : (ArrayList<Festival>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, item.media, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
    }
    /**
     * Six listing types, 310, 320, 300, 290, 340 and 330, each in its own try and fetching icon
     * and image only; failures are logged without marking the run failed.
     */
    private void downloadContacts()
    {
        try {
            int c = 0;
            app.getDataCache().loadType(310, city, activity);
            ArrayList items = app.getDataCache().getEmergencyMedicals(city);

            for (EmergencyMedical item : (ArrayList<EmergencyMedical>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(320, city, activity);
            ArrayList items = app.getDataCache().getPharmacies(city);

            for (Pharmacy item : (ArrayList<Pharmacy>)items) {

                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(300, city, activity);
            ArrayList items = app.getDataCache().getPolices(city);

            for (Police item : (ArrayList<Police>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(290, city, activity);
            ArrayList items = app.getDataCache().getMunicipalPolices(city);

            for (MunicipalPolice item : (ArrayList<MunicipalPolice>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(340, city, activity);
            ArrayList items = app.getDataCache().getFindings(city);

            for (Finding item : (ArrayList<Finding>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(330, city, activity);
            ArrayList items = app.getDataCache().getRoadAssistances(city);

            for (RoadAssistance item : (ArrayList<RoadAssistance>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                downloadImages(item.icon, item.image, null, item.section);
                c++;
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
    }
    /**
     * One list of type 270. For every entry the detail, type 271, is loaded with the entry's id as
     * parent and read back, and the images come from that detail. c is raised before the detail
     * loads, which changes only the counter, not the position already shown.
     */
    private void downloadGastronomy()
    {
        try {
            int c = 0;

            app.getDataCache().loadType(270, city, activity);
            ArrayList items = app.getDataCache().getRestaurants(city);

            for (Restaurant item : (ArrayList<Restaurant>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                app.getDataCache().loadTypeForParent(271, city, activity, item.id);
                item = app.getDataCache().getRestaurant(city, item.id);
                downloadImages(item.icon, item.image, item.media, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
    }
    /**
     * Same shape as gastronomy with types 260 and 261: the list, a detail per item, then the
     * detail's icon, image and media.
     */
    private void downloadAccommodation()
    {
        try {
            int c = 0;

            app.getDataCache().loadType(260, city, activity);
            ArrayList items = app.getDataCache().getAccommodations(city);

            for (Accommodation item : (ArrayList<Accommodation>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                app.getDataCache().loadTypeForParent(261, city, activity, item.id);
                item = app.getDataCache().getAccommodation(city, item.id);
                downloadImages(item.icon, item.image, item.media, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
    }

    /**
     * Type 250 list; icon and image per item, with no detail step.
     */
    private void downloadInfoCenters()
    {
        try {
            int c = 0;

            app.getDataCache().loadType(250, city, activity);
            ArrayList items = app.getDataCache().getInfoCenters(city);

            for (InfoCenter item : (ArrayList<InfoCenter>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                downloadImages(item.icon, item.image, null, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
    }

    /**
     * Type 280 list with a type 281 detail per entry, read back before its images and media are
     * fetched.
     */
    private void downloadEncyclopedia()
    {
        try {
            int c = 0;

            app.getDataCache().loadType(280, city, activity);
            ArrayList items = app.getDataCache().getEncyclopediaItems(city);

            for (EncyclopediaItem item : (ArrayList<EncyclopediaItem>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                app.getDataCache().loadTypeForParent(281, city, activity, item.id);
                item = app.getDataCache().getEncyclopediaItem(city, item.id);
                downloadImages(item.icon, item.image, item.media, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
    }
    /**
     * Nine venue lists, types 370 to 440 in steps of ten plus 415, each in its own try. Lists 410,
     * 415, 430 and 440 also send the media gallery; the rest send only icon and image.
     */
    private void downloadShopServices()
    {
        try {
            int c = 0;

            app.getDataCache().loadType(370, city, activity);
            ArrayList items = app.getDataCache().getActionNews(city);

            for (NewsItem item : (ArrayList<NewsItem>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                downloadImages(item.icon, item.image, null, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
        try {
            int c = 0;

            app.getDataCache().loadType(380, city, activity);
            ArrayList items = app.getDataCache().getBanksPostoffices(city);

            for (AccommodationProvider item : (ArrayList<AccommodationProvider>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                downloadImages(item.icon, item.image, null, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
        try {
            int c = 0;

            app.getDataCache().loadType(390, city, activity);
            ArrayList items = app.getDataCache().getEducations(city);

            for (AccommodationProviderExtended item : (ArrayList<AccommodationProviderExtended>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                downloadImages(item.icon, item.image, null, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
        try {
            int c = 0;

            app.getDataCache().loadType(400, city, activity);
            ArrayList items = app.getDataCache().getHealthCarePharmacies(city);

            for (AccommodationOffer item : (ArrayList<AccommodationOffer>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                downloadImages(item.icon, item.image, null, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
        try {
            int c = 0;

            app.getDataCache().loadType(410, city, activity);
            ArrayList items = app.getDataCache().getPaidRestaurants(city);

            // Fully qualified to tell the venues package's Restaurant apart from the imported
            // tourism Restaurant.
            for (cz.evrizo.mobile.smartcity.android.init.venues.Restaurant item : (ArrayList<cz.evrizo.mobile.smartcity.android.init.venues.Restaurant>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                downloadImages(item.icon, item.image, item.media, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }

        try {
            int c = 0;

            app.getDataCache().loadType(415, city, activity);
            ArrayList items = app.getDataCache().getPaidAccommodations(city);

            for (PaidAccommodation item : (ArrayList<PaidAccommodation>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                downloadImages(item.icon, item.image, item.media, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
        try {
            int c = 0;

            app.getDataCache().loadType(420, city, activity);
            ArrayList items = app.getDataCache().getOthers(city);

            for (AccommodationVenue item : (ArrayList<AccommodationVenue>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                downloadImages(item.icon, item.image, null, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
        try {
            int c = 0;

            app.getDataCache().loadType(430, city, activity);
            ArrayList items = app.getDataCache().getServicesAndCrafts(city);

            for (ServicesAndCrafts item : (ArrayList<ServicesAndCrafts>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                downloadImages(item.icon, item.image, item.media, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
        try {
            int c = 0;

            app.getDataCache().loadType(440, city, activity);
            ArrayList items = app.getDataCache().getShops(city);

            for (AccommodationProvider2 item : (ArrayList<AccommodationProvider2>)items) {
                notifyProgress(item.title, c + 1, items.size(), true);
                c++;
                downloadImages(item.icon, item.image, item.media, item.section);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error downloading data", e);
        }
    }
    /**
     * Broadcasts the error text, then shows it through showNotification, which broadcasts
     * notificationText again, so the error text goes out twice. failed is set last. Nothing in this class sets it back to false, so one
     * error marks the whole run.
     */
    private void reportError() {
        broadcastMessage(activity.getString(R.string.app_error_remote_api_call));
        showNotification(activity.getString(R.string.app_error_remote_api_call), false);
        failed = true;
    }

    @Override
    public void run() {
        // Logs the inherited state id at error level before the download starts.
        AppLog.logError("starting CityDownloadBackgroundTask ", "ID: " + state + " : starting download");
        // All work happens in downloadAll on whatever thread calls run.
        downloadAll();
    }
    /**
     * Stores its inputs, takes the application from the activity, records state in the inherited
     * field and opens the per-city preference file. With start true it goes on to the Wi-Fi check,
     * which either begins the download or shows a confirmation dialog. With start false no network
     * check or download begins here.
     */
    public CityDownloadBackgroundTask(Activity activity, CityItem city, CityApiClient downloader, LocationProvider callback, String categoryFilter, int state, boolean start) {
        // The base class receives the activity before any field here is set.
        super(activity);

        this.activity = activity;
        this.city = city;
        this.downloader = downloader;
        this.callback = callback;
        this.app = (SmartCity)activity.getApplication();
        this.categoryFilter = categoryFilter;
        this.state = state;
        AppLog.logError("starting CityDownloadBackgroundTask ", "ID: " + state);
        // The file name joins OFFLINE_DATA_KEY, an underscore and the city id, so each city keeps
        // its own category switches; city must already be set and non-null here.
        preferences = activity.getSharedPreferences(CitySettingsActivity.OFFLINE_DATA_KEY + "_" + city.id, Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        if (start) {
            checkNetworkAndDownload();
        }
    }
    /**
     * Shows a dialog when Wi-Fi is neither connected nor connecting, so with start true the
     * constructor has to run on a thread that may show dialogs, normally the UI thread. The
     * download starts right away through start only when Wi-Fi is present. Otherwise this task
     * goes to the dialog's button listeners.
     */
    private void checkNetworkAndDownload() {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network is examined, so a connected mobile network still leads to the
        // dialog.
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // without Wi-Fi the user has to confirm the download first
        if (!wifi.isConnectedOrConnecting()) {
            // The dialog is built on the activity, so the task has to be created while that
            // activity can still show windows.
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(activity.getString(R.string.city_data_download_mn_title));
            alertDialog.setMessage(activity.getString(R.string.city_data_download_mn_message));
            // Both buttons get listeners that receive this task, so the user's choice is acted on
            // by those listeners rather than here.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.city_data_download_mn_message_positive),
                new ConfirmDialogListener(this));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.city_data_download_mn_message_negative),
                    new DialogDismissListener(this));
            alertDialog.show();
        } else {
            // The inherited start begins the task, and its run then calls downloadAll.
            start();
        }
    }
}
