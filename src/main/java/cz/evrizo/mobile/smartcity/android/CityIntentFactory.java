package cz.evrizo.mobile.smartcity.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cz.evrizo.mobile.smartcity.android.init.activities.BasicListActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.CityRootMenuActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.CitySplashScreenActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.GalleryDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.SubMenuActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.WebViewActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities.EventDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities.NewsDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.contacts.EmergencyMedicalDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.contacts.LostAndFoundDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.contacts.MunicipalPoliceDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.contacts.PharmaciDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.contacts.PoliceDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.contacts.RoadAssistacneDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.culture.CinemaDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.culture.FestsCelebrationsDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.culture.LibraryDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.culture.MuseumGalleryDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.culture.SportVenueDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.culture.TheatreDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority.MunicipalAuthorityBoardItemDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority.MunicipalAuthorityContactPointDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority.MunicipalAuthorityPubServiceDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority.MunicipalAuthoritySectionDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority.MunicipalAuthoritySectionOfficialDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.pubservices.DefectDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.pubservices.DefectReportingActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.pubservices.SortedWasteCointainerDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.pubservices.StreetSweepingBasicInfo;
import cz.evrizo.mobile.smartcity.android.init.activities.pubservices.StreetSweepingShower;
import cz.evrizo.mobile.smartcity.android.init.activities.pubservices.ToiletDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.pubservices.WasteCollectionBasicInfo;
import cz.evrizo.mobile.smartcity.android.init.activities.pubservices.WasteCollectionShower;
import cz.evrizo.mobile.smartcity.android.init.activities.pubservices.WasteRecyclingCenterDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime.ActionsNewsDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime.BankPostofficeDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime.EducationDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime.HealthcarePharmacyDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime.OtherDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime.PaidAccommodationDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime.PaidRestaurantDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime.ServiceCraftDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime.ShopDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.trafic.ParkingLotDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.trafic.ParkingMeterDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.trafic.SmsPostActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.trafic.SmsPreActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.trafic.StreetZonesDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.trafic.StreetZonesListActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.trafic.TowPoundDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.trafic.TraficRestrictionDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.travelling.AccommodationDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.travelling.EncyclopediaDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.travelling.InfoCenterDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.travelling.MonumentDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.travelling.RestaurantDetailActivity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.init.traffic.ZoneRef;
import cz.evrizo.mobile.smartcity.android.init.fragments.CityMapActivity;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;
import cz.evrizo.mobile.smartcity.android.init.fragments.PoISelectionActivity;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ImageViewerIVActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ImageViewerSimpleIVActivity;

import java.util.List;

/**
 * Utility class that is used throughout the application for creating the {@link Intent}
 * objects which open the application's screens.
 */
public class CityIntentFactory
{

    /**
     * Creates and returns java.lang.Intent used to display the detail view for a specific Municipal Authority
     * Section item.
     * @param context The context from which the detail view is instantiated.
     * @param menuItem The action item from the menu data.
     * @param idItem The resourceId of the selected item.
     * @param city The city item which is the parent of the fetched Item.
     * @param parentIdItem The resourceId of the parent item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createMunicipalAuthoritySectionDetailIntent(Context context,
                                                                 ActionItem menuItem,
                                                                 String idItem,
                                                                 CityItem city,
                                                                 String parentIdItem)
    {
        Intent intent;
        intent = new Intent(context, MunicipalAuthoritySectionDetailActivity.class);
        // The section detail reads its ids from "id" and "parent". The public service detail below
        // uses "item" and "parentitem" for the same kind of values, so the keys must not be
        // swapped between the two.
        intent.putExtra("city", city);
        intent.putExtra("id", idItem);
        intent.putExtra("menu", menuItem);
        intent.putExtra("parent", parentIdItem);
        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display the detail view for a specific Municipal Authority
     * Public Service.
     * @param context The context from which the detail view is instantiated.
     * @param menuItem The action item from the menu data.
     * @param idItem The resourceId of the selected item.
     * @param parentIdItem The resourceId of the parent item.
     * @param city The city item which is the parent of the fetched Item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createMunicipalAuthorityPubServiceDetailIntent(Context context,
                                                                     ActionItem menuItem,
                                                                     String idItem,
                                                                     String parentIdItem,
                                                                     CityItem city)
    {
        Intent intent;
        intent = new Intent(context, MunicipalAuthorityPubServiceDetailActivity.class);
        // Keys here are "item" and "parentitem". Note also the parameter order: the parent id
        // comes before the city, the reverse of the section detail factory.
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("item", idItem);
        intent.putExtra("parentitem", parentIdItem);
        return intent;
    }

    /**
     * Creates and returns java.lang.Intent for the PoI selection of a street and its zones.
     * @param context The context from which the view is instantiated.
     * @param zoneRef Reference to the zone object.
     * @param city The city item which is the parent of the fetched Item.
     * @param menuItem The action item from the menu data.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createStreetZonesPoiIntent(Context context,
                                        ZoneRef zoneRef,
                                        CityItem city,
                                        ActionItem menuItem) {

            Intent intent;
            intent = new Intent(context, PoISelectionActivity.class);
            intent.putExtra("city", city);
            intent.putExtra("menu", menuItem);
            // Both "id" and "street" receive zoneRef.id, and "zones" receives the text built by
            // zoneText(). A null zoneRef throws NullPointerException before the intent is
            // returned.
            intent.putExtra("id", zoneRef.id);
            intent.putExtra("street", zoneRef.id);
            intent.putExtra("zones", zoneRef.zoneText());
            // The value 200 is the list type the PoI selection receives for this street view.
            intent.putExtra("type", 200);

            return intent;
    }


    /**
     * Creates and returns java.lang.Intent used to display a PoI selection restricted to a sublist.
     * @param context The context from which the view is instantiated.
     * @param menuItem The action item from the menu data.
     * @param city The city item which is the parent of the fetched Item.
     * @param options The sublist.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createPoISelectionSublistIntent(Context context, ActionItem menuItem, CityItem city, String[] options)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 40 is the same type that openEventsMenu sends; the "sublist" extra restricts that
        // list to the given options.
        intent.putExtra("type", 40);
        intent.putExtra("sublist", options);
        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display a list of news records restricted to a sublist.
     * @param context The context from which the view is instantiated.
     * @param menuItem The action item from the menu data.
     * @param city The city item which is the parent of the fetched Item.
     * @param options The sublist.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createBasicListSublistIntent(Context context, ActionItem menuItem, CityItem city, String[] options)
    {
        Intent intent;

        intent = new Intent(context, BasicListActivity.class);

        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 80 matches openNewsMenu; this variant adds the "sublist" extra.
        intent.putExtra("type", 80);
        intent.putExtra("sublist", options);

        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display the detail view for a specific news item.
     * @param context The context from which the detail view is instantiated.
     * @param idItem The resourceId of the selected item.
     * @param city The city item which is the parent of the fetched Item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createNewsDetailIntent(Context context, String idItem, CityItem city)
    {
        Intent intent = new Intent(context, NewsDetailActivity.class);

        intent.putExtra("city", city);
        // The news detail reads its id from "news", not from "id".
        intent.putExtra("news", idItem);

        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display the detail view for a specific encyclopedia item.
     * @param context The context from which the detail view is instantiated.
     * @param idItem The resourceId of the selected item.
     * @param city The city item which is the parent of the fetched Item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createEncyclopediaDetailIntent(Context context, String idItem, CityItem city)
    {
        Intent intent = new Intent(context, EncyclopediaDetailActivity.class);

        intent.putExtra("city", city);
        // The encyclopedia list is a basic list of type 280 with no kind branch in
        // createIntentForCityRecordType, so its detail is reached only through this method.
        intent.putExtra("id", idItem);

        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display the detail view for a specific Municipal Authority
     * contact point.
     * @param context The context from which the detail view is instantiated.
     * @param idItem The resourceId of the selected item.
     * @param parentItem The city item which is the parent of the fetched Item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createContactPointDetailIntent(Context context, String idItem, LocatedItem parentItem)
    {
        Intent intent = new Intent(context, MunicipalAuthorityContactPointDetailActivity.class);

        // A new CityItem is built from the located parent on every call. The id goes under
        // "contactPoint".
        intent.putExtra("city", new CityItem(parentItem));
        intent.putExtra("contactPoint", idItem);

        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display the detail view for a specific Waste Recycling Center item.
     * @param context The context from which the detail view is instantiated.
     * @param idItem The resourceId of the selected item.
     * @param parentItem The city item which is the parent of the fetched Item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createWasteRecyclingCenterDetailIntent(Context context, String idItem, LocatedItem parentItem)
    {
        Intent intent = new Intent(context, WasteRecyclingCenterDetailActivity.class);

        intent.putExtra("city", new CityItem(parentItem));
        // The CityItem is rebuilt from the LocatedItem here, as it is in every factory that takes
        // a LocatedItem city.
        intent.putExtra("id", idItem);

        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display the detail view for a specific Sorted Waste Container item.
     * @param context The context from which the detail view is instantiated.
     * @param idItem The resourceId of the selected item.
     * @param parentItem The city item which is the parent of the fetched Item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createSortedWasteContainerDetailIntent(Context context, String idItem, LocatedItem parentItem)
    {
        Intent intent = new Intent(context, SortedWasteCointainerDetailActivity.class);

        intent.putExtra("city", new CityItem(parentItem));
        intent.putExtra("id", idItem);

        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display the detail view for a specific Municipal Authority
     * Board item.
     * @param context The context from which the detail view is instantiated.
     * @param message Reference to the item.
     * @param city The city item which is the parent of the fetched Item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createMunicipalAuthorityBoardItemDetailIntent(Context context,
                                                                       String message,
                                                                       CityItem city)
    {
        Intent intent = new Intent(context, MunicipalAuthorityBoardItemDetailActivity.class);
        intent.putExtra("city", city);
        // The board item is passed under "message", not under "id".
        intent.putExtra("message", message);
        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display the detail view for a specific Street Zones item.
     * @param context The context from which the detail view is instantiated.
     * @param ref Reference to the item.
     * @param city The city item which is the parent of the fetched Item.
     * @param menuItem The action item from the menu data.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createStreetZonesDetailIntent(Context context,
                                                       String ref,
                                                       CityItem city,
                                                       ActionItem menuItem)
    {
        Intent intent = new Intent(context, StreetZonesDetailActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Unlike the other detail intents, the street zones detail also receives the menu item.
        intent.putExtra("id", ref);
        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display the detail view for a specific Monument item.
     * @param context The context from which the detail view is instantiated.
     * @param idItem The resourceId of the selected item.
     * @param parentItem The city item which is the parent of the fetched Item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createMonumentDetailIntent(Context context, String idItem, LocatedItem parentItem)
    {
        Intent intent = new Intent(context, MonumentDetailActivity.class);

        // The monument detail reads its id from "monument".
        intent.putExtra("monument", idItem);
        intent.putExtra("city", new CityItem(parentItem));

        return intent;
    }

    /**
     * Create intent which can be used to open waste collection info view
     * @param context
     * @param city
     * @return An intent
     */
    public static Intent createWasteCollectionBasicInfoIntent(Context context,
                                                              CityItem city) {
        Intent intent = new Intent(context, WasteCollectionBasicInfo.class);

        // pass city data
        intent.putExtra("city", city);

        return intent;
    }

    /**
     * Create intent which can be used to open street sweeping info view
     * @param context
     * @param city
     * @return An intent
     */
    public static Intent createStreetSweepingBasicInfoIntent(Context context,
                                                             CityItem city) {
        Intent intent = new Intent(context, StreetSweepingBasicInfo.class);

        // pass city data
        intent.putExtra("city", city);

        return intent;
    }
    /**
     * Create intent which can be used to open Waste Collection view for a street
     * @param context
     * @param city
     * @param street
     * @return An intent
     */
    public static Intent createWasteCollectionShowerIntent(Context context,
                                                           CityItem city,
                                                           String street) {
        Intent intent = new Intent(context, WasteCollectionShower.class);

        // pass city data
        intent.putExtra("city", city);
        // The street is passed as a plain string under "street".
        intent.putExtra("street", street);
        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display the street sweeping view for a street.
     * @param context The context from which the view is instantiated.
     * @param city The city item which is the parent of the fetched Item.
     * @param street Reference to the street.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createStreetSweepingShowerIntent(Context context,
                                                           CityItem city,
                                                           String street) {
        Intent intent = new Intent(context, StreetSweepingShower.class);

        // pass city data
        intent.putExtra("city", city);
        // Same extras as the waste collection shower, but a different target class.
        intent.putExtra("street", street);

        return intent;
    }

    /**
     * Creates and returns java.lang.Intent used to display the gallery detail.
     * @param context The context from which the detail view is instantiated.
     * @param parentItem The city item which is the parent of the fetched Item.
     * @param selPos - Position of the item to be selected
     * @param list - List of items shown in the gallery.
     * @param subFolder - Passed as the "package" extra.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createGalleryDetailIntent(Context context,
                                                   CityItem parentItem,
                                                   int selPos,
                                                   List<?> list,
                                                   String subFolder)
    {
        Intent intent = new Intent(context, GalleryDetailActivity.class);

        intent.putExtra("city", parentItem);
        // selPos is sent as given and is never checked against the list size, so the gallery
        // screen has to cope with a position outside the array, such as 5 for a three-item list.
        intent.putExtra("sel_item", selPos);

        // toArray yields an Object[], and Intent has no putExtra overload for Object[], so this
        // call resolves to putExtra(String, Serializable) because every Java array is
        // Serializable. Each element of the list must then be Serializable as well, or writing the
        // extras fails when the intent is delivered. A null list throws NullPointerException here,
        // and an empty list sends an empty array.
        Object[] items = list.toArray();

        intent.putExtra("items", items);
        // subFolder is sent under the key "package".
        intent.putExtra("package", subFolder);
        return intent;
    }

    /**
     * Create intent which can be used to open City splash screen view
     * @param context - Context
     * @param city - City to be opened
     * @return Intent built for city splash screen
     */
    public static Intent createCitySplashScreenIntent(Context context, LocatedItem city) {
        Intent intent = new Intent(context, CitySplashScreenActivity.class);

        // The splash screen always receives a CityItem, even though the caller passes a
        // LocatedItem.
        CityItem parentItem = new CityItem(city);
        intent.putExtra("city", parentItem);

        return intent;
    }

    /**
     * Create intent which can be used to open the defect detail view.
     * A defect without an id is passed by its title and marked as saved.
     * @param context - Context
     * @param defect - Defect item
     * @param city - Parent city item
     * @return Intent built for detail view
     */
    public static Intent createDefectDetailIntent(Context context, LocatedItem defect, LocatedItem city) {
        // When the id is present, only "defect" is set and "saved" is never put, so the receiver
        // sees its own default for that key.
        Intent intent = new Intent(context, DefectDetailActivity.class);
        if (defect.id != null) {
            intent.putExtra("defect", defect.id);
        } else {
            // A record with a null id is keyed by its title and flagged with "saved" = true. Two
            // such records with the same title therefore produce identical intents.
            intent.putExtra("defect", defect.title);
            intent.putExtra("saved", true);
        }

        CityItem parentItem = new CityItem(city);
        intent.putExtra("city", parentItem);

        return intent;
    }

    /**
     * Create intent based on the kind of the record to be opened.
     * @param context - Context
     * @param view - Record to be shown
     * @param city - Parent city of the POI
     * @param action - Action item if available
     * @return Intent of appropriate type OR null
     */
    public static Intent createIntentForCityRecordType(Context context,
                                                       LocatedItem view,
                                                       LocatedItem city,
                                                       ActionItem action) {

        // This method returns null when view.kind matches none of the codes below, so callers must
        // check the result before starting an activity. Each branch tests kind for equality, so
        // the order of the branches does not matter, and a code listed twice would only ever reach
        // its first branch.
        Intent intent = null;

        // Kind 0 opens the splash screen for the record itself. The city argument is not used on
        // this path, and the CityItem is built from view instead.
        if (view.kind == 0) {
            intent = createCitySplashScreenIntent(context, view);
        }
        else if (view.kind == 10) {
            // Kinds 10 and 20 both open the monument detail screen. These are the same numbers
            // that openMonumentsInCityMenu and openMonumentsInCitySurroundingsMenu send as "type",
            // so records from both lists reach one detail screen.
            intent = createMonumentDetailIntent(context, view.id, city);
        }
        else if (view.kind == 20) {
            intent = createMonumentDetailIntent(context, view.id, city);
        }
        else if (view.kind == 30) {
            // Kind 30 passes the whole record rather than view.id, because a defect without an id
            // is opened by its title.
            intent = createDefectDetailIntent(context, view, city);
        }
        else if (view.kind == 40) {
            // Kind 40 is the only branch that forwards the action item. Every other detail intent
            // is built from the id and the city alone, and action may be null here.
            intent = createEventDetailIntent(context, view.id, city, action);
        }
        else if (view.kind == 50) {
            intent = createContactPointDetailIntent(context, view.id, city);
        }
        else if (view.kind == 120) {
            intent = createToiletDetailIntent(context, view.id, city);
        }
        else if (view.kind == 150) {
            intent = createWasteRecyclingCenterDetailIntent(context, view.id, city);
        }
        else if (view.kind == 140) {
            intent = createSortedWasteContainerDetailIntent(context, view.id, city);
        }
        else if (view.kind == 160) {
            intent = createParkingLotDetailIntent(context, view.id, city);
        }
        else if (view.kind == 170) {
            intent = createTowPoundDetailIntent(context, view.id, city);
        }
        else if (view.kind == 180) {
            intent = createTrafficRestrictionDetailIntent(context, view.id, city);
        }
        else if (view.kind == 200) {
            // 200 is also the "type" that createStreetZonesPoiIntent sends to the PoI selection.
            intent = createParkingMeterDetailIntent(context, view.id, city);
        }
        else if (view.kind == 210) {
            intent = createLibraryDetailIntent(context, view.id, city);
        }
        else if (view.kind == 220) {
            intent = createTheatreDetailIntent(context, view.id, city);
        }
        else if (view.kind == 230) {
            intent = createCinemaDetailIntent(context, view.id, city);
        }
        else if (view.kind == 240) {
            intent = createSportVenueDetailIntent(context, view.id, city);
        }
        else if (view.kind == 250) {
            intent = createInfoCenterDetailIntent(context, view.id, city);
        }
        else if (view.kind == 260) {
            intent = createAccommodationDetailIntent(context, view.id, city);
        }
        else if (view.kind == 270) {
            intent = createRestaurantDetailIntent(context, view.id, city);
        }
        else if (view.kind == 290) {
            intent = createMunicipalPoliceDetailIntent(context, view.id, city);
        }
        else if (view.kind == 300) {
            intent = createPoliceDetailIntent(context, view.id, city);
        }
        else if (view.kind == 320) {
            intent = createPharmacyDetailIntent(context, view.id, city);
        }
        else if (view.kind == 310) {
            intent = createEmergencyMedicalDetailIntent(context, view.id, city);
        }
        else if (view.kind == 340) {
            // The same number, 340, is sent as "type" by openWasteCollectionScheduleMenu, which
            // serves the "FindingOffices" menu target.
            intent = createLostAndFoundDetailIntent(context, view.id, city);
        }
        else if (view.kind == 360) {
            intent = createMuseumGalleryDetailIntent(context, view.id, city);
        }
        else if (view.kind == 350) {
            intent = createFestsCelebrationsDetailIntent(context, view.id, city);
        }
        else if (view.kind == 370) {
            intent = createActionsNewsDetailIntent(context, view.id, city);
        }
        else if (view.kind == 380) {
            intent = createBankPostofficeDetailIntent(context, view.id, city);
        }
        else if (view.kind == 390) {
            intent = createEducationDetailIntent(context, view.id, city);
        }
        else if (view.kind == 400) {
            intent = createHealthcarePharmacyDetailIntent(context, view.id, city);
        }
        else if (view.kind == 410) {
            intent = createPaidRestaurantDetailIntent(context, view.id, city);
        }
        else if (view.kind == 415) {
            intent = createPaidAccommodationDetailIntent(context, view.id, city);
        }
        else if (view.kind == 420) {
            intent = createOtherDetailIntent(context, view.id, city);
        }
        else if (view.kind == 430) {
            intent = createServiceCraftDetailIntent(context, view.id, city);
        }
        else if (view.kind == 440) {
            intent = createShopDetailIntent(context, view.id, city);
        }

        return intent;
    }

    /**
     * Creates and returns intent for the city selection to be opened.
     * @param context The context from which the view is instantiated.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createCitySelectionIntent(Context context) {
        // No extras are set; the city selection screen starts empty.
        return new Intent(context, CitySelectionActivity.class);
    }

    /**
     * Creates and returns intent for the city root menu to be opened.
     * @param context The context from which the view is instantiated.
     * @param city The city item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createCityRootMenuIntent(Context context, CityItem city)
    {
        Intent intent;

        intent = new Intent(context, CityRootMenuActivity.class);
        // The city travels as a CityItem under "city", the form most screens in this class use.
        intent.putExtra("city", city);

        return intent;
    }

    /**
     * Creates and returns intent for the city root menu to be opened by city identifier.
     * @param city The city identifier.
     * @param startCitySelectionOnBack Passed as the "startCitySelectionOnBack" extra.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createCityRootMenuWithSelectionIntent(Context context,
                                                               String city,
                                                               boolean startCitySelectionOnBack)
    {
        Intent intent;

        intent = new Intent(context, CityRootMenuActivity.class);
        // The city is passed as an id string under "cityId" rather than as a CityItem under
        // "city". CityRootMenuActivity is started in both forms, by this method and by
        // createCityRootMenuIntent.
        intent.putExtra("cityId", city);
        intent.putExtra("startCitySelectionOnBack", startCitySelectionOnBack);

        return intent;
    }

    /**
     * Creates and returns intent for the sms post view to be opened.
     * @param context The context from which the view is instantiated.
     * @param item Passed as the "id" extra.
     * @param city The city item which is the parent of the fetched Item.
     * @param phone Passed as the "name" extra.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createSmsPostIntent(Context context,
                                         String item,
                                         LocatedItem city,
                                         String phone) {
        Intent intent = new Intent(context, SmsPostActivity.class);
        // "name" holds the phone number and "id" holds the item. The pre and post SMS intents
        // carry identical extras and differ only in their target class.
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", item);
        intent.putExtra("name", phone);

        return intent;
    }

    /**
     * Create intent which can be used to open the sms pre view.
     * @param context The context from which the view is instantiated.
     * @param item Passed as the "id" extra.
     * @param city The city item which is the parent of the fetched Item.
     * @param phone Passed as the "name" extra.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createSmsPreIntent(Context context,
                                        String item,
                                        LocatedItem city,
                                        String phone) {
        Intent intent = new Intent(context, SmsPreActivity.class);
        // Same extras as createSmsPostIntent.
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", item);
        intent.putExtra("name", phone);

        return intent;
    }


    /**
     * Creates and returns intent for the Municipal Authority Departments list.
     * @param context The context from which the view is instantiated.
     * @param menuItem The action item from the menu data.
     * @param city The city item which is the parent of the fetched Item.
     * @param criteria Passed as the "data1" extra.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createBasicListWithData1Intent(Context context, ActionItem menuItem, CityItem city, String criteria)
    {

        Intent intent;
        intent = new Intent(context, BasicListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // criteria may be null, as it is on the departments path in createIntentForMenuItem.
        intent.putExtra("data1", criteria);
        intent.putExtra("type", 110);
        return intent;
    }

    /**
     * Creates and returns intent for the Municipal Authority Public Services list.
     * @param context The context from which the view is instantiated.
     * @param menuItem The action item from the menu data.
     * @param criteria Passed as the "data1" extra.
     * @param city The city item which is the parent of the fetched Item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createBasicListWithTypeOneHundredIntent(Context context, ActionItem menuItem, String criteria, CityItem city)
    {

        Intent intent;
        intent = new Intent(context, BasicListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("data1", criteria);
        // Type 100 is used both by the menu path, with null criteria, and by the contact action
        // path, with a resource id as criteria.
        intent.putExtra("type", 100);

        return intent;
    }

    /**
     * Creates and returns intent for the basic list of type 70 with two data extras.
     * @param context The context from which the view is instantiated.
     * @param secondCriteria Passed as the "data2" extra.
     * @param criteria Passed as the "data1" extra.
     * @param city The city item which is the parent of the fetched Item.
     * @param menuItem The action item from the menu data.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createFilteredBasicListIntent(Context context, String secondCriteria, String criteria, CityItem city, ActionItem menuItem)
    {
        Intent intent;
        intent = new Intent(context, BasicListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // This is the only list here that sends two filters, "data1" and "data2". Note that the
        // second criteria parameter comes first in the argument list.
        intent.putExtra("type", 70);
        intent.putExtra("data1", criteria);
        intent.putExtra("data2", secondCriteria);
        return intent;
    }

    /**
     * Create intent which can be used to open the image viewer.
     * @param context The context from which the view is instantiated.
     * @param title The title.
     * @param description The description.
     * @param image The image.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createImageViewerIntent(Context context,
                                                 String title,
                                                 String description,
                                                 String image
                                                 ) {
        Intent intent = new Intent(context, ImageViewerSimpleIVActivity.class);
        // The extra keys are the constants declared on ImageViewerIVActivity, while the class
        // started is ImageViewerSimpleIVActivity.
        intent.putExtra(ImageViewerIVActivity.EXTRA_IMAGE, image);
        intent.putExtra(ImageViewerIVActivity.EXTRA_TITLE, title);
        intent.putExtra(ImageViewerIVActivity.EXTRA_DESCRIPTION, description);

        return intent;
    }


    /**
     * Create intent which can be used to open web view.
     * @param context The context from which the view is instantiated.
     * @param URL The resource URL.
     * @param channel The title.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createWebViewIntent(Context context,
                                             String URL,
                                             String channel) {

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, channel);
        intent.putExtra(WebViewActivity.EXTRA_URL, URL);

        return intent;
    }

    /**
     * Create intent which can be used to open Municipal Official view.
     * @param context The context from which the view is instantiated.
     * @param dep The department id.
     * @param sec The section id.
     * @param item The official id.
     * @param city The city item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createMunicipalAuthoritySectionOfficialDetailIntent(Context context,
                                                                         String dep,
                                                                         String sec,
                                                                         String item,
                                                                         CityItem city) {

        Intent intent = new Intent(context, MunicipalAuthoritySectionOfficialDetailActivity.class);
        // The three ids go under "depId", "secId" and "offId", and all three are strings.
        intent.putExtra("city", city);
        intent.putExtra("depId", dep);
        intent.putExtra("secId", sec);
        intent.putExtra("offId", item);

        return intent;
    }

    /**
     * Create intent which can be used to open a contact action (call, email, web or an application view).
     * @param menuItem The contact item.
     * @param city The city item.
     * @param context The context from which the view is instantiated.
     * @return The java.lang.Intent configured as described above, or null.
     */
    public static Intent createContactActionIntent(ContactItem menuItem, CityItem city, Context context)
    {

       // Every branch uses compareToIgnoreCase, so "CALL", "Call" and "call" all match. A null
       // actionType throws NullPointerException, and so does a null data in the "web" and "view"
       // branches. Any actionType other than call, email, web or view leaves the result null.
       Intent intent = null;
        if (menuItem.actionType.compareToIgnoreCase("call") == 0){
            // The number is appended as it is, without trimming or escaping; for example, data
            // "123 456" gives "tel:123 456". ACTION_DIAL opens the dialer with the number filled
            // in and does not place the call.
            String uriString = "tel:" + menuItem.data;
            intent = new Intent(android.content.Intent.ACTION_DIAL,
                    Uri.parse(uriString));
        } else if (menuItem.actionType.compareToIgnoreCase("email") == 0) {
            // EXTRA_EMAIL must be a String array, so the single data value is wrapped as a
            // one-recipient list.
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("plain/text");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
                    menuItem.data});
        } else if (menuItem.actionType.compareToIgnoreCase("web") == 0) {
            String URL = (menuItem.data.startsWith("http") ? "" : "http://")
                    + menuItem.data;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        } else if (menuItem.actionType.compareToIgnoreCase("view") == 0) {

            AppLog.logError("",menuItem.toString());
            intent = null;
            // For "view", data names the target screen and is compared ignoring case. An unmatched
            // name leaves intent null. Targets that need menu data get a fresh ActionItem, since a
            // contact item carries no menu entry of its own.
            if(menuItem.data.compareToIgnoreCase("MunicipalAuthorityPublicServices")== 0){
                // resourceId becomes the "data1" extra of the type 100 list; the menu path for the
                // same target sends null there instead.
                intent = createBasicListWithTypeOneHundredIntent(context, new ActionItem(), menuItem.resourceId, city);
            }else if(menuItem.data.compareToIgnoreCase("MunicipalAuthorityDepartmentDetail")== 0){
                // parentResourceId becomes the "parent" extra of the section detail.
                intent = createMunicipalAuthoritySectionDetailIntent(context, new ActionItem(), menuItem.resourceId, city, menuItem.parentResourceId);

            } else if (menuItem.data.compareToIgnoreCase("MunicipalAuthorityPublicServiceDetail") == 0) {
                // The argument order here is resource id, parent id, then city, unlike the section
                // detail factory above, which takes the city before the parent id.
                intent = createMunicipalAuthorityPubServiceDetailIntent(context, new ActionItem(), menuItem.resourceId, menuItem.parentResourceId, city);
            } else if (menuItem.data.compareToIgnoreCase("MunicipalAuthorityContactPoints") == 0) {
                ActionItem item = new ActionItem();
                // The placeholder menu item carries only an empty title, so the receiving list
                // gets no icon or target from it.
                item.setTitle("");
                intent = openContactPointsMenu(context, item, city);
            } else if (menuItem.data.compareToIgnoreCase("DefectReporting") == 0) {
                ActionItem item = new ActionItem();
                item.setTitle("");
                intent = openDefectReportingMenu(context, item, city);
            } else if (menuItem.data.compareToIgnoreCase("DefectReportList") == 0) {
                ActionItem item = new ActionItem();
                item.setTitle("");
                intent = openDefectReportListMenu(context, item, city);
            } else if (menuItem.data.compareToIgnoreCase("Events") == 0) {
                ActionItem item = new ActionItem();
                item.setTitle("");
                intent = openEventsMenu(context, item, city);
            } else if (menuItem.data.compareToIgnoreCase("MonumentsInCity") == 0) {
                ActionItem item = new ActionItem();
                item.setTitle("");
                intent = openMonumentsInCityMenu(context, item, city);
            } else if (menuItem.data.compareToIgnoreCase("News") == 0) {
                ActionItem item = new ActionItem();
                // Only the news placeholder gets an icon; it gets no title.
                item.setIcon("newsIcon");
                intent = openNewsMenu(context, item, city);
            } else if (menuItem.data.compareToIgnoreCase("MonumentsInCitySurroundings") == 0) {
                ActionItem item = new ActionItem();
                item.setTitle("");
                intent = openMonumentsInCitySurroundingsMenu(context, item, city);
            } else if (menuItem.data.compareToIgnoreCase("ParkingLots") == 0) {
                // Here resourceId opens a single parking lot detail, whereas the menu path in
                // createIntentForMenuItem opens the parking lot list for the same name.
                intent = createParkingLotDetailIntent(context, menuItem.resourceId, city);
            } else if (menuItem.data.compareToIgnoreCase("MunicipalAuthorityOfficialNoticeBoard") == 0){
                ActionItem item = new ActionItem();
                item.setIcon("municipalAuthorityOfficialNoticeBoardIcon");
                item.setTitle("");
                // This branch returns at once instead of assigning to intent; the result is the
                // same as falling through to the final return.
                return openOfficialNoticeBoardMenu(context, item, city);
            } else if (menuItem.data.compareToIgnoreCase("MunicipalAuthorityForms") == 0){
                // "MunicipalAuthorityForms" is matched but yields null, the same outcome as an
                // unknown name.
                intent = null;
            }
        }
        return intent;
    }


    /**
     * Creates and returns intent for the service crafts listing.
     * @param context The context from which the view is instantiated.
     * @param menuItem The action item from the menu data.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openServiceCraftsMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;

        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 430);
        return intent;
    }

    /**
     * Creates and returns java.lang.Intent for the city map.
     * @param context The context from which the view is instantiated.
     * @param menuItem The city item.
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createCityMapIntent(Context context, CityItem menuItem)
    {
        Intent intent;

        intent = new Intent(context, CityMapActivity.class);
        // The map screen receives a menu item built here rather than one from the menu data. Its
        // title comes from a string resource, so context must be able to resolve resources.
        ActionItem map = new ActionItem();
        map.setTitle(context.getString(R.string.slideMenu_citymap));
        map.setType("view");
        map.setTargetId("Citymap");
        map.setIcon("iconWeb");
        intent.putExtra("city", menuItem);
        // The key here is "menuItem", not the "menu" key used by the other intents in this class.
        intent.putExtra("menuItem", map);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for a given menu item.
     * @param parentFragment The activity from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above, or null.
     */
    public static Intent createIntentForMenuItem(Activity parentFragment, ActionItem menuItem, CityItem city)
    {
        // This method returns null for type "nop", for target id "TAB", and for any type and
        // target pair not listed below. Both getters must return non-null strings, because
        // compareToIgnoreCase is called on them. Every comparison ignores case.
        Intent intent = null;
        if (menuItem.getType().compareToIgnoreCase("nop") != 0 && menuItem.getTargetId().compareToIgnoreCase("TAB") != 0) {
            // Type "menu" takes priority over the target id and opens a submenu built from this
            // item.
            if (menuItem.getType().compareToIgnoreCase("menu") == 0) {
                intent = openSubMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("MonumentsInCity") == 0) {
                intent = openMonumentsInCityMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("MonumentsInCitySurroundings") == 0) {
                intent = openMonumentsInCitySurroundingsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("News") == 0) {
                intent = openNewsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("Events") == 0) {
                intent = openEventsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("DefectReporting") == 0) {
                intent = openDefectReportingMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("DefectReportList") == 0) {
                intent = openDefectReportListMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("MunicipalAuthorityContactPoints") == 0) {
                intent = openContactPointsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("MunicipalAuthorityOfficialNoticeBoard") == 0) {
                intent = openOfficialNoticeBoardMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("MunicipalAuthorityDepartments") == 0) {
                // The departments list is opened with null as its "data1" extra.
                intent = createBasicListWithData1Intent(parentFragment, menuItem, city, null);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("MunicipalAuthorityPublicServices") == 0) {
                // This opens the same list type, 100, as the contact action path, but with the
                // real menu item and a null "data1" instead of a resource id.
                intent = createBasicListWithTypeOneHundredIntent(parentFragment, menuItem, null, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("PublicToilets") == 0) {
                intent = openPublicToiletsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("WasteCollectionSchedule") == 0) {
                // "WasteCollectionSchedule" goes to openWasteCollectionMenu, a basic list of type
                // 130, and not to openWasteCollectionScheduleMenu.
                intent = openWasteCollectionMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("SortedWasteContainers") == 0) {
                intent = openSortedWasteContainersMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("StreetSweepingSchedule") == 0) {
                intent = openStreetSweepingScheduleMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("WasteRecyclingCenters") == 0) {
                intent = openWasteRecyclingCentersMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("ParkingLots") == 0) {
                // This opens the parking lot list of type 160. A single lot opens through
                // createParkingLotDetailIntent, which kind 160 also reaches.
                intent = openParkingLotsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("TowPounds") == 0) {
                intent = openTowPoundsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("TrafficRestrictions") == 0) {
                intent = openTrafficRestrictionsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("ParkingZones") == 0) {
                // Parking zones open StreetZonesListActivity with no "type" extra, unlike most of
                // the view targets around it.
                intent = openParkingZonesMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("PublicLibraries") == 0) {
                intent = openPublicLibrariesMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("Theatres") == 0) {
                intent = openTheatresMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("Cinemas") == 0) {
                intent = openCinemasMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("SportsVenues") == 0) {
                intent = openSportsVenuesMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("MunicipalEncyclopedia") == 0) {
                intent = openMunicipalEncyclopediaMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("TourismInformationCenters") == 0) {
                intent = openTourismInformationMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("Accomodation") == 0) {
                intent = openAccommodationMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("EatingOut") == 0) {
                intent = openEatingOutMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("MunicipalPoliceStations") == 0) {
                intent = openMunicipalPoliceStationsMenu(parentFragment, menuItem, city);
            }else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("PoliceStations") == 0) {
                intent = openPoliceStationsMenu(parentFragment, menuItem, city);
            }else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("EmergencyMedicalAssistance") == 0) {
                intent = openEmergencyMedicalAssistanceMenu(parentFragment, menuItem, city);
            }else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("Pharmacies") == 0) {
                intent = openPharmaciesMenu(parentFragment, menuItem, city);
            }else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("RoadsideAssistance") == 0) {
                // Roadside assistance opens the basic list with type 330, not a PoI selection.
                intent = createBasicListIntent(parentFragment, menuItem, city);
            }else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("FindingOffices") == 0) {
                // "FindingOffices" opens the PoI selection with type 340 through
                // openWasteCollectionScheduleMenu.
                intent = openWasteCollectionScheduleMenu(parentFragment, menuItem, city);
            }else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("GaleriesMuseums") == 0) {
                intent = openGalleriesMuseumsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("FestCelebrations") == 0) {
                intent = openFestsCelebrationsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("ActionAnnouncements") == 0) {
                intent = openActionAnnouncementsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("BanksPostoffices") == 0) {
                intent = openBanksPostofficesMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("Education") == 0) {
                intent = openEducationMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("HealthCarePharmacies") == 0) {
                intent = openHealthcarePharmacyMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("PaidRestaurants") == 0) {
                intent = openPaidRestaurantsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("PaidAccommodation") == 0) {
                intent = openPaidAccommodationMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("Other") == 0) {
                intent = openOtherMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("ServiceCrafts") == 0) {
                // Service crafts use type 430, the same code that createIntentForCityRecordType
                // maps to the service craft detail.
                intent = openServiceCraftsMenu(parentFragment, menuItem, city);
            } else if (menuItem.getType().compareToIgnoreCase("view") == 0 && menuItem.getTargetId().compareToIgnoreCase("Shops") == 0) {
                intent = openShopsMenu(parentFragment, menuItem, city);
            }

        }
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for sub menu navigation.
     * @param context The context from which the view is instantiated.
     * @param menuItem The item for which sub menu should be opened.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openSubMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;

        intent = new Intent(context, SubMenuActivity.class);
        // The submenu receives the parent item under "parentMenuItem", not "menu", and no "type"
        // is sent.
        intent.putExtra("city", city);
        intent.putExtra("parentMenuItem", menuItem);

        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for monuments in city listing.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openMonumentsInCityMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 10 is the number that createIntentForCityRecordType maps, as a kind, to the
        // monument detail.
        intent.putExtra("type", 10);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for monuments in city surroundings listing.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openMonumentsInCitySurroundingsMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 20 also leads to the monument detail when used as a kind.
        intent.putExtra("type", 20);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for news menu opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openNewsMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, BasicListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // News is a basic list of type 80, not a PoI selection. The news detail is opened through
        // createNewsDetailIntent, and kind 80 has no branch in createIntentForCityRecordType.
        intent.putExtra("type", 80);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for defect reporting.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openDefectReportingMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        // Defect reporting opens its own activity and sends no "type".
        intent = new Intent(context, DefectReportingActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the defect report list.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openDefectReportListMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 30 is the kind that createIntentForCityRecordType sends to
        // createDefectDetailIntent.
        intent.putExtra("type", 30);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for contact points opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openContactPointsMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 50 is the kind mapped to the contact point detail.
        intent.putExtra("type", 50);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for events menu opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    static Intent openEventsMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // This method is package-private, unlike the other list openers, which are private. Type
        // 40 is the kind mapped to the event detail.
        intent.putExtra("type", 40);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for public toilets opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openPublicToiletsMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 120 is the kind mapped to the toilet detail.
        intent.putExtra("type", 120);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for finding offices opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent openWasteCollectionScheduleMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // This method is public and opens a PoI selection of type 340, the kind mapped to the lost
        // and found detail. It serves the "FindingOffices" target.
        intent.putExtra("type", 340);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for waste collection schedule opening.
     * @param context The activity from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openWasteCollectionMenu(Activity context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, BasicListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // This method takes an Activity rather than a Context. Type 130 has no branch in
        // createIntentForCityRecordType.
        intent.putExtra("type", 130);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for sorted waste containers opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openSortedWasteContainersMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 140 is the kind mapped to the sorted waste container detail.
        intent.putExtra("type", 140);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for street sweeping schedule opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openStreetSweepingScheduleMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, BasicListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // The street sweeping schedule is a basic list of type 135, and no kind maps to it.
        intent.putExtra("type", 135);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for waste recycling centers opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openWasteRecyclingCentersMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 150 is the kind mapped to the waste recycling center detail.
        intent.putExtra("type", 150);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for parking lots opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openParkingLotsMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 160 is the kind mapped to the parking lot detail.
        intent.putExtra("type", 160);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for tow pounds opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openTowPoundsMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 170 is the kind mapped to the tow pound detail.
        intent.putExtra("type", 170);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for traffic restrictions opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openTrafficRestrictionsMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 180 is the kind mapped to the traffic restriction detail.
        intent.putExtra("type", 180);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for parking zones opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openParkingZonesMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, StreetZonesListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for public libraries opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openPublicLibrariesMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 210);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for theatres opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openTheatresMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 220);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for cinemas opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openCinemasMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 230);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for sport venues opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openSportsVenuesMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 240);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for municipal encyclopedia opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openMunicipalEncyclopediaMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, BasicListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // The encyclopedia is a basic list of type 280.
        intent.putExtra("type", 280);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for tourism information centers opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openTourismInformationMenu(Context context, ActionItem menuItem, CityItem city)
    {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 250);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for accomodation opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openAccommodationMenu(Context context, ActionItem menuItem, CityItem city) {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 260);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for eating out opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openEatingOutMenu(Context context, ActionItem menuItem, CityItem city) {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 270);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for municipal police stations opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openMunicipalPoliceStationsMenu(Context context, ActionItem menuItem, CityItem city) {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 290);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for police stations opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openPoliceStationsMenu(Context context, ActionItem menuItem, CityItem city) {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 300);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for emergency medical assistance opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openEmergencyMedicalAssistanceMenu(Context context, ActionItem menuItem, CityItem city) {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 310);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for pharmacies opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openPharmaciesMenu(Context context, ActionItem menuItem, CityItem city) {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 320 is the kind mapped to the pharmacy detail, while 310 maps to emergency medical.
        // The two branches appear in swapped order in createIntentForCityRecordType, which is
        // harmless because each one tests for equality.
        intent.putExtra("type", 320);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the roadside assistance list.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createBasicListIntent(Context context, ActionItem menuItem, CityItem city) {
        Intent intent;
        intent = new Intent(context, BasicListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 330 opens a basic list; createIntentForCityRecordType has no branch for kind 330.
        intent.putExtra("type", 330);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for galleries and museums opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openGalleriesMuseumsMenu(Context context, ActionItem menuItem, CityItem city) {
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 360 is the kind mapped to the museum and gallery detail.
        intent.putExtra("type", 360);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for festivals & celebrations opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openFestsCelebrationsMenu(Context context, ActionItem menuItem, CityItem city){
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 350);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for action announcements opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openActionAnnouncementsMenu(Context context, ActionItem menuItem, CityItem city){
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 370);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for banks & postoffices opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openBanksPostofficesMenu(Context context, ActionItem menuItem, CityItem city){
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 380);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for education opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openEducationMenu(Context context, ActionItem menuItem, CityItem city){
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 390);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for healthcare pharmacy opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openHealthcarePharmacyMenu(Context context, ActionItem menuItem, CityItem city){
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 400);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for paid restaurants opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openPaidRestaurantsMenu(Context context, ActionItem menuItem, CityItem city){
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 410);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for paid accomodation opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openPaidAccommodationMenu(Context context, ActionItem menuItem, CityItem city){
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 415);
        // Type 415 falls between 410 and 420, and createIntentForCityRecordType has a branch for
        // it.
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for other items opening.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openOtherMenu(Context context, ActionItem menuItem, CityItem city){
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        intent.putExtra("type", 420);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the official notice board listing.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openOfficialNoticeBoardMenu(Context context, ActionItem menuItem, CityItem city){
        Intent intent = new Intent(context, BasicListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // The official notice board is a basic list of type 90. The contact action path also
        // reaches this method, with a placeholder item.
        intent.putExtra("type", 90);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for shops listing.
     * @param context The context from which the view is instantiated.
     * @param menuItem The menu item.
     * @param city Supplied city recordset to be parent of the intent record
     * @return The java.lang.Intent configured as described above.
     */
    private static Intent openShopsMenu(Context context, ActionItem menuItem, CityItem city){
        Intent intent;
        intent = new Intent(context, PoISelectionActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("menu", menuItem);
        // Type 440 is the kind mapped to the shop detail.
        intent.putExtra("type", 440);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the event detail.
     * @param id, resource identifier of the event
     * @param city, parent city of the intent
     * @param menuItem, parent menu item of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createEventDetailIntent(Context context, String id, LocatedItem city, ActionItem menuItem){
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        // The event id is logged at verbose level before it is stored.
        AppLog.logVerbose("getEventDetail", id);
        intent.putExtra("event", id);
        // menuItem is stored even when it is null; on the kind dispatch path it is the action
        // passed by the caller.
        intent.putExtra("menu",menuItem);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the tow pound detail.
     * @param brand, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createTowPoundDetailIntent(Context context, String brand, LocatedItem city){
        Intent intent = new Intent(context, TowPoundDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        // brand is the item id, and it is stored under "id".
        intent.putExtra("id", brand);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the traffic restriction detail.
     * @param brand, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createTrafficRestrictionDetailIntent(Context context, String brand, LocatedItem city){
        Intent intent = new Intent(context, TraficRestrictionDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", brand);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the parking lot detail.
     * @param brand, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createParkingLotDetailIntent(Context context, String brand, LocatedItem city){
        Intent intent = new Intent(context, ParkingLotDetailActivity.class);
        // ParkingLots reaches this method from two places: from kind 160 in
        // createIntentForCityRecordType and from the "view" contact action.
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", brand);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the public toilet detail.
     * @param brand, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createToiletDetailIntent(Context context, String brand, LocatedItem city){
        Intent intent = new Intent(context, ToiletDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        // The toilet detail reads its id from "toilet", not from "id".
        intent.putExtra("toilet", brand);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the parking meter detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createParkingMeterDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, ParkingMeterDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the library detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createLibraryDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, LibraryDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the theatre detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createTheatreDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, TheatreDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the cinema detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createCinemaDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, CinemaDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the sport venue detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createSportVenueDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, SportVenueDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the information center detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createInfoCenterDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, InfoCenterDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the accommodation detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createAccommodationDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, AccommodationDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the restaurant detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createRestaurantDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, RestaurantDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the municipal police detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createMunicipalPoliceDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, MunicipalPoliceDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the police detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createPoliceDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, PoliceDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the pharmacy detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createPharmacyDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, PharmaciDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the emergency medical assistance detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createEmergencyMedicalDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, EmergencyMedicalDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the lost and found detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createLostAndFoundDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, LostAndFoundDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for the roadside assistance detail.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createRoadAssistanceDetailIntent(Context context, String id, LocatedItem city){
        // Kind 330 has no branch in createIntentForCityRecordType, so this detail is reached only
        // through direct calls.
        Intent intent = new Intent(context, RoadAssistacneDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for galleries museums detail opening.
     * @param context The context from which the detail view is instantiated.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createMuseumGalleryDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, MuseumGalleryDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for paid accommodation detail opening.
     * @param context The context from which the detail view is instantiated.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createPaidAccommodationDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, PaidAccommodationDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for festivals & celebration's detail opening.
     * @param context The context from which the detail view is instantiated.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createFestsCelebrationsDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, FestsCelebrationsDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for action announcements detail opening.
     * @param context The context from which the detail view is instantiated.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createActionsNewsDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, ActionsNewsDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for bank & postoffice detail opening.
     * @param context The context from which the detail view is instantiated.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createBankPostofficeDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, BankPostofficeDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for education detail opening.
     * @param context The context from which the detail view is instantiated.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createEducationDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, EducationDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for healthcare pharmacy detail opening.
     * @param context The context from which the detail view is instantiated.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createHealthcarePharmacyDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, HealthcarePharmacyDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for paid restaurant detail opening.
     * @param context The context from which the detail view is instantiated.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createPaidRestaurantDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, PaidRestaurantDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for other detail opening.
     * @param context The context from which the detail view is instantiated.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createOtherDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, OtherDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for service craft detail opening.
     * @param context The context from which the detail view is instantiated.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createServiceCraftDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, ServiceCraftDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Creates and returns The java.lang.Intent for shop detail opening.
     * @param context The context from which the detail view is instantiated.
     * @param id, resource identifier of the item
     * @param city, parent city of the intent
     * @return The java.lang.Intent configured as described above.
     */
    public static Intent createShopDetailIntent(Context context, String id, LocatedItem city){
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("city", new CityItem(city));
        intent.putExtra("id", id);
        return intent;
    }
}
