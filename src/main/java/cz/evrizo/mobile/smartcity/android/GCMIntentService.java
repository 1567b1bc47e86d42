/*
 * Turns incoming push messages into system notifications and keeps this device's push registration
 * in sync with the app's server API. On registration the token is saved in preferences, sent to
 * the server with the list of subscribed notification types, and each saved shop subscription is
 * registered again with the same token. On a message the app data cache is cleared, the city named
 * by the "igc" extra is loaded, and the title, text and tap target are built by three parallel
 * switches on the "typ" extra: buildTitle, buildContentText and buildIntent. Place-like types
 * share loadDetailItem for their lookups. The static notificationId counter links each
 * notification to its own PendingIntent.
 */
package cz.evrizo.mobile.smartcity.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;

import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.init.auth.AuthEntry;
import cz.evrizo.mobile.smartcity.android.init.data.news.NewsEvent;
import cz.evrizo.mobile.smartcity.android.init.data.news.NewsSummary;
import cz.evrizo.mobile.smartcity.android.init.traffic.Trip;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationOffer;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProvider;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProvider2;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProviderExtended;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationVenue;
import cz.evrizo.mobile.smartcity.android.init.venues.NewsItem;
import cz.evrizo.mobile.smartcity.android.init.venues.PaidAccommodation;
import cz.evrizo.mobile.smartcity.android.init.venues.Restaurant;
import cz.evrizo.mobile.smartcity.android.init.venues.ServicesAndCrafts;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
    /**
     * Tag pro logování
     */
    private static String TAG = GCMIntentService.class.getSimpleName();

    /**
     * Serves both as the notification id and as the PendingIntent request code. onMessage
     * increments it only after showNotification returns, so the first message uses 0 and the next
     * uses 1. The counter is static and starts at 0 again in a new process, so a later
     * notification can reuse an id, and NotificationManager.notify then replaces the earlier
     * notification that has that id.
     */
    public static int notificationId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.logVerbose("GCMIntentService", "Created");
    }

    @Override
    protected void onError(Context context, String errorId) {
        // Registration errors are only logged. Nothing is retried and no stored state changes
        // here.
        AppLog.logVerbose("GCMIntentService onError", errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // The whole data cache is cleared before the notification is built, so cached lists are
        // dropped whenever any push arrives, whatever its type.
        AppLog.logVerbose("onMessage", "onMessage");
        ((SmartCity) getApplication()).getDataCache().clearAll();
        // If showNotification throws, the increment below does not run, and the next message
        // reuses the same id.
        showNotification(intent);
        notificationId++;
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        AppLog.logVerbose("GCMIntentService onRegistered", registrationId);
        PreferenceStore ps = new PreferenceStore(this);
        try {
            // The token is stored before the server call, so it is kept even when
            // putPushNotifications fails. Its IOException and JSONException are only printed, and
            // the method then goes on to the shop subscriptions.
            ps.putString("push_token", registrationId);
            ((SmartCity) getApplication()).getApiClient().putPushNotifications(null, null,
                    buildRegistrationJson(registrationId));
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // notification about shops
        {
            // With no saved shop subscriptions (null or an empty list) the method ends here. The
            // general registration above has already been sent.
            if (ps.getShopNotificationIds() == null || ps.getShopNotificationIds().size() == 0) {
                AppLog.logVerbose("shopNot", "EMPTY !!!");
                return;
            }
            // The catches sit inside the loop, so an IOException or JSONException on one shop
            // is logged and the remaining entries are still registered.
            for (String shopNot : (List<String>) ps.getShopNotificationIds()) {
                AppLog.logVerbose("shopNot", shopNot);
                // Each saved entry must hold two parts joined by a colon. For "12:34", ids[0]="12"
                // is passed as the first argument and ids[1]="34" as the fourth, with the new
                // registration id last. An entry without a colon splits into one element, and
                // reading ids[1] then throws ArrayIndexOutOfBoundsException, which the catches
                // below do not handle.
                String[] ids = shopNot.split(":");
                try {
                    ((SmartCity) getApplication()).getApiClient().registerShopPushNotification(ids[0], "cs", "", ids[1], registrationId);
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        AppLog.logVerbose("GCMIntentService onUnregistered", registrationId);
        // The boolean result is only logged. The stored "push_token" preference is not touched on
        // unregistration.
        if (((SmartCity) getApplication()).getApiClient().unregisterPushNotifications(null,
                null)) {
            AppLog.logVerbose("onUnregistered", "SUCCESFULL");
        } else {
            AppLog.logVerbose("onUnregistered", "UNSUCCESFULL");
        }
    }

    /**
     * Fetches the city list in the configured language and picks the city whose id matches the
     * "igc" extra. Any failure, StorageException or otherwise, is logged and turns into null. Most
     * branches of the three builders then fall through to their defaults: "Wrong data" as the
     * title and city selection as the target.
     */
    private CityItem loadNotifiedItem(String id) {
        try {
            return CityItem.findFromJson(((SmartCity) getApplication()).getApiClient().getCities(((SmartCity) getApplication()).getConfigLanguage()), ((SmartCity) getApplication()).getLocationProvider(), id);
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error obtaining data (0)", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error obtaining data (1)", e);
        }

        return null;
    }

    /**
     * The type must be non-null, because compareToIgnoreCase is called on it directly and a null
     * would throw out of showNotification. Only ApplicationUpdate and NewCityUpdate work without a
     * loaded city. Every other type needs notifiedItem, or it ends in "Wrong data".
     */
    private String buildTitle(String type, String eid, CityItem notifiedItem) {
        String title = "Wrong data";

        // compareToIgnoreCase(...) == 0 is a case-insensitive equality test, so "EVENT" and
        // "event" both take this branch. For a city titled "A" the title becomes "A : " followed
        // by the localized new-event string.
        if (type.compareToIgnoreCase("Event") == 0 && notifiedItem != null) {
            title = notifiedItem.title + " : " + getString(R.string.notif_new_event);
        } else if (type.compareToIgnoreCase("ApplicationUpdate") == 0) {
            title = getString(R.string.notif_app_update);
        } else if (type.compareToIgnoreCase("NewCityUpdate") == 0) {
            title = getString(R.string.notif_new_city);
        } else if (type.compareToIgnoreCase("News") == 0 && notifiedItem != null) {
            title = notifiedItem.title + " : " + getString(R.string.notif_new_news);
        } else if (type.compareToIgnoreCase("NoticeBoardItem") == 0 && notifiedItem != null) {
            title = notifiedItem.title + " : " + getString(R.string.notif_new_notice_board);
        } else if (type.compareToIgnoreCase("TrafficRestriction") == 0 && notifiedItem != null) {
            title = notifiedItem.title + " : " + getString(R.string.notif_new_taffic_restriction);
        } else if (type.compareToIgnoreCase("DataminerNewEvent") == 0 && notifiedItem != null) {
            title = notifiedItem.title + " : " + getString(R.string.notif_new_event);
        } else if (type.compareToIgnoreCase("ActionAnnouncement") == 0 && notifiedItem != null) {
            // For place-like types the title is the detail item's own title. loadDetailItem runs
            // again in buildContentText, so one notification asks the API client for the same list
            // twice. If the item is not found, "Wrong data" stays.
            LocatedItem item = loadDetailItem(eid, type, notifiedItem);
            if (item != null) {
                title = item.title;
            }
        } else if (type.compareToIgnoreCase("BanksPostoffice") == 0 && notifiedItem != null) {
            LocatedItem item = loadDetailItem(eid, type, notifiedItem);
            if (item != null) {
                title = item.title;
            }
        } else if (type.compareToIgnoreCase("Education") == 0 && notifiedItem != null) {
            LocatedItem item = loadDetailItem(eid, type, notifiedItem);
            if (item != null) {
                title = item.title;
            }
        } else if (type.compareToIgnoreCase("HealthcarePharmycy") == 0 && notifiedItem != null) {
            LocatedItem item = loadDetailItem(eid, type, notifiedItem);
            if (item != null) {
                title = item.title;
            }
        } else if (type.compareToIgnoreCase("Other") == 0 && notifiedItem != null) {
            LocatedItem item = loadDetailItem(eid, type, notifiedItem);
            if (item != null) {
                title = item.title;
            }
        } else if (type.compareToIgnoreCase("PaidRestaurant") == 0 && notifiedItem != null) {
            LocatedItem item = loadDetailItem(eid, type, notifiedItem);
            if (item != null) {
                title = item.title;
            }
        } else if (type.compareToIgnoreCase("PaidAccomodation") == 0 && notifiedItem != null) {
            LocatedItem item = loadDetailItem(eid, type, notifiedItem);
            if (item != null) {
                title = item.title;
            }
        } else if (type.compareToIgnoreCase("ServiceCraft") == 0 && notifiedItem != null) {
            LocatedItem item = loadDetailItem(eid, type, notifiedItem);
            if (item != null) {
                title = item.title;
            }
        } else if (type.compareToIgnoreCase("Shop") == 0 && notifiedItem != null) {
            LocatedItem item = loadDetailItem(eid, type, notifiedItem);
            if (item != null) {
                title = item.title;
            }
        } else {
            // Reached for an unknown type, or for a known type whose city could not be loaded.
            title = "Wrong data";
        }

        return title;
    }

    /**
     * Metoda, ktera zajisti zobrazeni notifikace
     *
     * @param data - obsah vzkazu
     */
    private void showNotification(Intent data) {
        // The intent must carry extras. getExtras() is dereferenced without a check, and missing
        // keys come back as null strings.
        AppLog.logVerbose("Message typ", data.getExtras().getString("typ"));
        AppLog.logVerbose("Message igc", data.getExtras().getString("igc"));
        AppLog.logVerbose("Message eid", data.getExtras().getString("eid"));

        String type = data.getExtras().getString("typ");
        String igc = data.getExtras().getString("igc");
        String eid = data.getExtras().getString("eid");

        // The "igc" extra is the city id. Everything that follows is resolved within that city.
        CityItem notifiedItem = loadNotifiedItem(igc);

        String notifTitle = buildTitle(type, eid, notifiedItem);
        String notifText = buildContentText(type, eid, notifiedItem);

        // Open activity
        Intent intent = null;
        // A null text means a news, notice-board, traffic or event lookup found nothing, or a
        // place item had no note. In that case the notification falls back to city selection with
        // empty text. An Event without eid leaves the text as "" (not null), so it still opens the
        // events list. A place type whose item was not found also keeps "", so it still gets its
        // detail intent.
        if (notifText != null) {
            // Text should not be null
            intent = buildIntent(type, eid, notifiedItem);
        } else {
            intent = buildIntent("NewCityUpdate", null, notifiedItem);
            notifText = "";
        }
        // If the factory hands back no intent, a plain intent addressed to this service class is
        // used, so the builder always gets a content intent.
        if (intent == null) {
            intent = new Intent(this, GCMIntentService.class);
        }

        NotificationManager notificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this);
        builder.setContentTitle(notifTitle);
        builder.setContentText(notifText);
        builder.setSmallIcon(R.drawable.ic_app);
        // Each notification gets its own request code, and FLAG_UPDATE_CURRENT puts this intent's
        // extras into a PendingIntent that Intent.filterEquals finds equal (extras are not
        // compared), so the notification opens its own item.
        builder.setContentIntent(PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // getNotification() is the older NotificationCompat name for build(). It produces the
        // finished Notification from the settings above.
        Notification notif = builder.getNotification();
        // Posting under an id that is already shown replaces that notification instead of adding a
        // new one.
        notificationManager.notify(notificationId, notif);
    }


    /**
     * msg starts as "", so an unknown type returns empty text. Any exception thrown during a
     * lookup is logged and whatever msg holds at that moment is returned. A returned null makes
     * showNotification fall back to city selection.
     */
    private String buildContentText(String type, String eid, CityItem notifiedItem) {
        String msg = "";
        try {
            if (type.compareToIgnoreCase("Event") == 0 && notifiedItem != null) {
                NewsEvent event = null;
                // A null or empty eid skips the lookup, so the text stays empty and the events
                // list opens.
                if (eid != null && !eid.isEmpty()) {
                    // Looks up the event by eid in the city's event list. If nothing matches, msg
                    // becomes null, which triggers the city-selection fallback in
                    // showNotification.
                    event = NewsEvent.findEvent(eid, ((SmartCity) getApplication()).getApiClient().getEvents(notifiedItem.id, ((SmartCity) getApplication()).getConfigLanguage()), this, ((SmartCity) getApplication()).getLocationProvider());
                    msg = event != null ? event.title : null;
                }
            } else if (type.compareToIgnoreCase("ApplicationUpdate") == 0) {
                // App-update notifications carry no text; the title alone describes them.
                msg = "";
            } else if (type.compareToIgnoreCase("NewCityUpdate") == 0) {
                // This branch does not check notifiedItem. When the city failed to load, the
                // resulting NullPointerException is caught below and the text stays "".
                msg = notifiedItem.title;
            } else if (type.compareToIgnoreCase("News") == 0 && notifiedItem != null) {
                NewsSummary summary = NewsSummary.findSummary(eid, ((SmartCity) getApplication()).getApiClient().getNews(notifiedItem.id, ((SmartCity) getApplication()).getConfigLanguage()), this, ((SmartCity) getApplication()).getLocationProvider());
                // Unlike the Event branch, there is no empty-eid guard here. A summary that is not
                // found gives a null text.
                msg = summary != null ? summary.title : null;
            } else if (type.compareToIgnoreCase("NoticeBoardItem") == 0 && notifiedItem != null) {
                AuthEntry entry = AuthEntry.findById(eid, ((SmartCity) getApplication()).getApiClient().getNoticeBoard(notifiedItem.id, ((SmartCity) getApplication()).getConfigLanguage()), this);
                msg = entry != null ? entry.title : null;
            } else if (type.compareToIgnoreCase("TrafficRestriction") == 0 && notifiedItem != null) {
                Trip trip = Trip.findById(eid, ((SmartCity) getApplication()).getApiClient().getTrafficRestrictions(notifiedItem.id, ((SmartCity) getApplication()).getConfigLanguage()), this, ((SmartCity) getApplication()).getLocationProvider());
                msg = trip != null ? trip.title : null;
            } else if (type.compareToIgnoreCase("DataminerNewEvent") == 0 && notifiedItem != null) {
                // No lookup is done; the tap target for this type is always the events list.
                msg = "";
            } else if (type.compareToIgnoreCase("ActionAnnouncement") == 0 && notifiedItem != null) {
                LocatedItem item = loadDetailItem(eid, type, notifiedItem);
                if (item != null) {
                    // Place-like types use the item's note as the text and its title as the
                    // notification title (see buildTitle). A null note gives a null text and so
                    // the city-selection fallback.
                    msg = item.note;
                }
            } else if (type.compareToIgnoreCase("BanksPostoffice") == 0 && notifiedItem != null) {
                LocatedItem item = loadDetailItem(eid, type, notifiedItem);
                if (item != null) {
                    msg = item.note;
                }
            } else if (type.compareToIgnoreCase("Education") == 0 && notifiedItem != null) {
                LocatedItem item = loadDetailItem(eid, type, notifiedItem);
                if (item != null) {
                    msg = item.note;
                }
            } else if (type.compareToIgnoreCase("HealthcarePharmycy") == 0 && notifiedItem != null) {
                LocatedItem item = loadDetailItem(eid, type, notifiedItem);
                if (item != null) {
                    msg = item.note;
                }
            } else if (type.compareToIgnoreCase("Other") == 0 && notifiedItem != null) {
                LocatedItem item = loadDetailItem(eid, type, notifiedItem);
                if (item != null) {
                    msg = item.note;
                }
            } else if (type.compareToIgnoreCase("PaidRestaurant") == 0 && notifiedItem != null) {
                LocatedItem item = loadDetailItem(eid, type, notifiedItem);
                if (item != null) {
                    msg = item.note;
                }
            } else if (type.compareToIgnoreCase("PaidAccomodation") == 0 && notifiedItem != null) {
                LocatedItem item = loadDetailItem(eid, type, notifiedItem);
                if (item != null) {
                    msg = item.note;
                }
            } else if (type.compareToIgnoreCase("ServiceCraft") == 0 && notifiedItem != null) {
                LocatedItem item = loadDetailItem(eid, type, notifiedItem);
                if (item != null) {
                    msg = item.note;
                }
            } else if (type.compareToIgnoreCase("Shop") == 0 && notifiedItem != null) {
                LocatedItem item = loadDetailItem(eid, type, notifiedItem);
                if (item != null) {
                    msg = item.note;
                }
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error obtaining root menu (0)", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error obtaining root menu (1)", e);
        }

        return msg;
    }


    /**
     * Metoda vraci JSON, ktery je urcen predevsim pro registraci klienta
     *
     * @param token - PUSH token pridelen knihovnou PUSH notifikaci
     */
    private JSONObject buildRegistrationJson(String token) {
        // Builds the registration body {"tkn": token, "typ": [ids...]}. For token "T" and
        // notification ids ["a","b"] this gives {"tkn":"T","typ":["a","b"]}. The ids come from the
        // application's settingsStore, not from the PreferenceStore used in onRegistered.
        AppLog.logError("createJSON", "createJSON");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("tkn", token);
            // array formation
            JSONArray arrayObj = new JSONArray();
            List<String> callbacks = ((SmartCity) this.getApplication()).settingsStore.getNotificationIds();
            // getNotificationIds() must not return null. The loop would then throw
            // NullPointerException, which the JSONException catch below does not cover.
            for (String value : callbacks) {
                arrayObj.put(value);
            }
            jsonObj.put("typ", arrayObj);
        } catch (JSONException e1) {
            // After a JSONException the partly filled object is still returned and sent.
            e1.printStackTrace();
        }
        AppLog.logVerbose("JSON", jsonObj.toString());
        return jsonObj;
    }


    /**
     * Mirrors the type switch of buildTitle. An unknown type, or a city-bound type with no loaded
     * city, opens city selection. The type strings must match the sender's values exactly, apart
     * from letter case, including spellings such as "HealthcarePharmycy" and "PaidAccomodation".
     */
    private Intent buildIntent(String type, String eid, CityItem notifiedItem) {
        AppLog.logVerbose("getIntentForNotification", type + " - " + eid);
        Intent intent = null;
        if (type.compareToIgnoreCase("Event") == 0 && notifiedItem != null) {
            // With an event id, the event detail opens for that city. The ActionItem supplies the
            // icon, selected colour and title the detail screen is given.
            if (eid != null && !eid.isEmpty()) {
                ActionItem item = new ActionItem();
                item.setIcon("eventsIcon");
                item.setSelectedIcon("#FF000000");
                item.setTitle(getString(R.string.event));
                AppLog.logVerbose("getIntentForNotification", notifiedItem.id + " - " + eid);
                intent = CityIntentFactory.createEventDetailIntent(this, eid, (LocatedItem) notifiedItem, item);
            } else {
                // Without an event id, the events list menu opens. The ActionItem is marked as a
                // "view" whose target is "Events".
                ActionItem item = new ActionItem();
                item.setIcon("eventsIcon");
                item.setSelectedIcon("#FF000000");
                item.setTitle(getString(R.string.event));
                item.setType("view");
                item.setTargetId("Events");
                intent = CityIntentFactory.openEventsMenu(this, item, notifiedItem);
            }
        } else if (type.compareToIgnoreCase("ApplicationUpdate") == 0) {
            intent = new Intent(Intent.ACTION_VIEW);
            // Opens a store search for this app's package through a market: URI. No check is made
            // that any app can handle it.
            intent.setData(Uri.parse("market://search?q=pname:cz.evrizo.mobile.smartcity.android"));
        } else if (type.compareToIgnoreCase("NewCityUpdate") == 0) {
            notifiedItem = new CityItem();
            notifiedItem.id = "all";
            intent = CityIntentFactory.createCitySelectionIntent(this);
        } else if (type.compareToIgnoreCase("News") == 0 && notifiedItem != null) {
            intent = CityIntentFactory.createNewsDetailIntent(this, eid, notifiedItem);
        } else if (type.compareToIgnoreCase("NoticeBoardItem") == 0 && notifiedItem != null) {
            intent = CityIntentFactory.createMunicipalAuthorityBoardItemDetailIntent(this, eid, notifiedItem);
        } else if (type.compareToIgnoreCase("TrafficRestriction") == 0 && notifiedItem != null) {
            intent = CityIntentFactory.createTrafficRestrictionDetailIntent(this, eid, notifiedItem);
        } else if (type.compareToIgnoreCase("DataminerNewEvent") == 0 && notifiedItem != null) {
            // This type always opens the events list, using the same ActionItem as an Event
            // notification without eid.
            ActionItem item = new ActionItem();
            item.setIcon("eventsIcon");
            item.setSelectedIcon("#FF000000");
            item.setTitle(getString(R.string.event));
            item.setType("view");
            item.setTargetId("Events");
            intent = CityIntentFactory.openEventsMenu(this, item, notifiedItem);
        } else if (type.compareToIgnoreCase("ActionAnnouncement") == 0 && notifiedItem != null) {
            // Each of these detail intents gets the raw eid and the loaded city. The detail screen
            // is left to resolve the id itself.
            intent = CityIntentFactory.createActionsNewsDetailIntent(this, eid, notifiedItem);
        } else if (type.compareToIgnoreCase("BanksPostoffice") == 0 && notifiedItem != null) {
            intent = CityIntentFactory.createBankPostofficeDetailIntent(this, eid, notifiedItem);
        } else if (type.compareToIgnoreCase("Education") == 0 && notifiedItem != null) {
            intent = CityIntentFactory.createEducationDetailIntent(this, eid, notifiedItem);
        } else if (type.compareToIgnoreCase("HealthcarePharmycy") == 0 && notifiedItem != null) {
            intent = CityIntentFactory.createHealthcarePharmacyDetailIntent(this, eid, notifiedItem);
        } else if (type.compareToIgnoreCase("Other") == 0 && notifiedItem != null) {
            intent = CityIntentFactory.createOtherDetailIntent(this, eid, notifiedItem);
        } else if (type.compareToIgnoreCase("PaidRestaurant") == 0 && notifiedItem != null) {
            intent = CityIntentFactory.createPaidRestaurantDetailIntent(this, eid, notifiedItem);
        } else if (type.compareToIgnoreCase("PaidAccomodation") == 0 && notifiedItem != null) {
            intent = CityIntentFactory.createPaidAccommodationDetailIntent(this, eid, notifiedItem);
        } else if (type.compareToIgnoreCase("ServiceCraft") == 0 && notifiedItem != null) {
            intent = CityIntentFactory.createServiceCraftDetailIntent(this, eid, notifiedItem);
        } else if (type.compareToIgnoreCase("Shop") == 0 && notifiedItem != null) {
            intent = CityIntentFactory.createShopDetailIntent(this, eid, notifiedItem);
        } else {
            intent = CityIntentFactory.createCitySelectionIntent(this);
        }

        return intent;
    }

    /**
     * Nacte polozku pro detailni pohled.
     *
     * @param notifiedItem the notified item
     * @return data nebo null
     */
    private LocatedItem loadDetailItem(String id, String type, CityItem notifiedItem) {
        try {
            if (type.compareToIgnoreCase("ActionAnnouncement") == 0 && notifiedItem != null) {
                // Announcements are resolved through NewsItem, while the other eight types each
                // use their own venue class.
                return NewsItem.findById(id, ((SmartCity) getApplication()).getApiClient().getActionAnnouncements(notifiedItem.id, ((SmartCity) getApplication()).getConfigLanguage()), this, ((SmartCity) getApplication()).getLocationProvider());
            } else if (type.compareToIgnoreCase("BanksPostoffice") == 0 && notifiedItem != null) {
                return AccommodationProvider.findById(id,
                        ((SmartCity) getApplication()).getApiClient().getBankPostoffices(notifiedItem.id,
                                ((SmartCity) getApplication()).getConfigLanguage()),
                        this, ((SmartCity) getApplication()).getLocationProvider());
            } else if (type.compareToIgnoreCase("Education") == 0 && notifiedItem != null) {
                return AccommodationProviderExtended.findById(
                        id,
                        ((SmartCity) getApplication()).getApiClient().getEducations(
                                notifiedItem.id,
                                ((SmartCity) getApplication())
                                        .getConfigLanguage()), this,
                        ((SmartCity) getApplication()).getLocationProvider());
            } else if (type.compareToIgnoreCase("HealthcarePharmycy") == 0 && notifiedItem != null) {
                return AccommodationOffer.findById(id,
                        ((SmartCity) getApplication()).getApiClient().getHealthCarePharmacies(notifiedItem.id,
                                ((SmartCity) getApplication()).getConfigLanguage()),
                        this, ((SmartCity) getApplication()).getLocationProvider());
            } else if (type.compareToIgnoreCase("Other") == 0 && notifiedItem != null) {
                return AccommodationVenue.findById(id, ((SmartCity) getApplication()).getApiClient().getOtherShopServices(notifiedItem.id, ((SmartCity) getApplication()).getConfigLanguage()), this, ((SmartCity) getApplication()).getLocationProvider());
            } else if (type.compareToIgnoreCase("PaidRestaurant") == 0 && notifiedItem != null) {
                return Restaurant.findById(id,
                        ((SmartCity) getApplication()).getApiClient().getPaidRestaurants(notifiedItem.id,
                                ((SmartCity) getApplication()).getConfigLanguage()),
                        this, ((SmartCity) getApplication()).getLocationProvider());
            } else if (type.compareToIgnoreCase("PaidAccomodation") == 0 && notifiedItem != null) {
                return PaidAccommodation.findById(id,
                        ((SmartCity) getApplication()).getApiClient().getPaidAccommodations(notifiedItem.id,
                                ((SmartCity) getApplication()).getConfigLanguage()),
                        this, ((SmartCity) getApplication()).getLocationProvider());
            } else if (type.compareToIgnoreCase("ServiceCraft") == 0 && notifiedItem != null) {
                return ServicesAndCrafts.findById(id,
                        ((SmartCity) getApplication()).getApiClient().getServiceCrafts(notifiedItem.id,
                                ((SmartCity) getApplication()).getConfigLanguage()),
                        this, ((SmartCity) getApplication()).getLocationProvider());
            } else if (type.compareToIgnoreCase("Shop") == 0 && notifiedItem != null) {
                return AccommodationProvider2.findById(id,
                        ((SmartCity) getApplication()).getApiClient().getShops(notifiedItem.id,
                                ((SmartCity) getApplication()).getConfigLanguage()),
                        this, ((SmartCity) getApplication()).getLocationProvider());
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(TAG, "Error obtaining data (0)", e);
        } catch (Exception e) {
            AppLog.logErrorWithException(TAG, "Error obtaining data (1)", e);
        }

        return null;
    }
}
