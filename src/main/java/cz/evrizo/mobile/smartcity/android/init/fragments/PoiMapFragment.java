/*
 * Shows located items on a Google map, grouping items within a zoom-dependent distance of a
 * cluster's first item and drawing that item's marker for the cluster, with a count badge when it
 * holds several. loadPoi stores items by id and starts an IconLoadTask; setPoiItems removes the
 * old markers and does the same for a new list. refreshMarkers, which CameraChangeListener calls
 * on its first callback and on each zoom change, regroups every item and redraws. The clusters
 * list, the markers map keyed by item id and iconCache are shared by these steps and the listener
 * classes; setupMap sets mapReady, which gates loading.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseFragmentActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.MapMarkerInfoWindowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiMapFragment extends SupportMapFragment {

    /**
     * Starts true, so loadPoi and setPoiItems can run before any setup; setupMap sets it false
     * when the map or the activity is missing.
     */
    boolean                 mapReady = true;

    /**
     * Cleared by onResume after it repeats setupMap once, so only the first resume sets up again.
     */
    boolean                 _setupPending = true;
    
    /**
     * Items keyed by id; an item whose id is already present replaces the earlier one.
     */
    HashMap<String, LocatedItem> poiItems;

    /**
     * Clusters in creation order; removeFromOtherClusters keeps each item id in one cluster and
     * drops clusters that become empty, so each kept cluster has a first item to compare against.
     */
    ArrayList<PoiItemList>  clusters;

    /**
     * Bitmaps keyed by item id and read with a cast to Bitmap; a missing entry falls back to
     * defaultIcon.
     */
    HashMap                 iconCache;

    /**
     * One map marker per item id: a cluster's visible marker is stored under its first item's id,
     * and the other members get hidden markers under their own ids.
     */
    private HashMap<String, Marker> markers;

    private HashMap markerCache;

    private LatLng          userLocation;

    private int[]           zoomDistances;

    LayoutInflater  layoutInflater;

    /**
     * The cluster list popup; showClusterList dismisses any previous one before creating a new
     * one.
     */
    PopupWindow     groupPopup;

    /**
     * Badge text size from computeMarkerSize; it stays 0 for densities that method doesn't list.
     */
    int             markerTextSize;

    Bitmap          countBackground;

    Bitmap          defaultIcon;

    /**
     * Read from the fragment argument "city" in loadPoi; when it is set, the first camera move
     * centres on it at zoom 12.
     */
    CityItem        city;
    
    /**
     * The last camera position whose zoom changed, written by CameraChangeListener; it is null
     * until that listener's first callback, so clustering uses index 4 and setupMap uses the city
     * or the user location.
     */
    CameraPosition cameraPosition;
    
    Bitmap poiIconNormal;
    
    /**
     * Created once by setupMap; MapTypeClickListener updates its label.
     */
    Button mapTypeButton; 
    
    /**
     * Passed with the item and the city to the detail intent in openPoiDetail.
     */
    ActionItem poiFilter;
    
    /**
     * Set in loadPoi; onCreate reads it to get the layout inflater, and setupMap skips setup while
     * it is null.
     */
    BaseFragmentActivity activity;
    
    /**
     * The view from super.onCreateView; setupMap casts it to FrameLayout to add the map type
     * selector.
     */
    View rootView;

    
    /**
     * Replaces any open popup with a new focusable one that lists the cluster's items, 90% of the
     * fragment view's width and its full height; for a 1000 px wide view the width is 900. The
     * close button, the Back key and a touch on the content dismiss it, and tapping an item opens
     * that item's detail.
     */
    final void showClusterList(PoiItemList poiItemList)
    {

        // ======================================================================
        // Initialize the popup window with the list of the cluster's items
        // ======================================================================
        AppLog.logError("INICIALIZING", "initGroupPopupWindow");


        if( groupPopup != null)
        {
            groupPopup.dismiss();
            groupPopup = null;
        }
        
        View spinnerLayout = layoutInflater.inflate(R.layout.map_list_popup, null);

        groupPopup = new PopupWindow(spinnerLayout, (int) (getView().getWidth() * 0.9), getView().getHeight(), true);

        Button popupBtnClose = (Button) spinnerLayout.findViewById(R.id.map_list_popup_close);

        popupBtnClose.setOnClickListener(new PopupCloseClickListener(this));

        ListView popupList = (ListView) spinnerLayout.findViewById(R.id.map_list_popup_list);

        popupList.setDivider(null);

        PoiListAdapter dataAdapter = new PoiListAdapter(this, poiItemList);

        popupList.setAdapter(dataAdapter);

        popupList.setOnItemClickListener(new PopupItemClickListener(this));

        // Focus in touch mode lets the content view receive the Back key for PopupKeyListener.
        groupPopup.getContentView().setFocusableInTouchMode(true);
        groupPopup.getContentView().setOnKeyListener(new PopupKeyListener(this));

        groupPopup.getContentView().setOnTouchListener(new PopupTouchListener(this));

        groupPopup.setOutsideTouchable(true);
        groupPopup.setFocusable(true);

        groupPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);

    }



    
    // haversine distance; the radius is in kilometres, so the result is in metres
    private int distanceMeters(LatLng a, LatLng b)
    {
        // One degree of latitude gives 6371 * pi / 180 ≈ 111.19 km, so the method returns about
        // 111194.
        double Radius = 6371.0;

        double dLat = Math.toRadians(a.latitude - b.latitude);
        double dLng = Math.toRadians(a.longitude - b.longitude);

        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);

        // Haversine term: the squared sine of half the latitude difference plus the
        // cosine-weighted squared sine of half the longitude difference, between 0 and 1 for valid
        // coordinates.
        double va1 = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude));
        // Central angle in radians; multiplying it by the radius in kilometres gives the arc
        // length.
        double va2 = 2 * Math.atan2(Math.sqrt(va1), Math.sqrt(1 - va1));
        double distance = Radius * va2;

        // The cast truncates toward zero, so points less than a metre apart return 0.
        return (int) (distance * 1000);

    }

    /**
     * Returns the first cluster holding an item whose marker's getId() equals markerId, ignoring case.
     * Returns null if none matches.
     */
    PoiItemList findClusterByMarkerId(String markerId)
    {
        for (PoiItemList poiItemList : clusters)
        {
            for (LocatedItem poiItem : poiItemList.items)
            {
                // Each item is checked through its own marker, so a hidden member marker matches
                // the same cluster as the visible one; an item without a marker never matches.
                if (markers.get(poiItem.id) != null
                        && markers.get(poiItem.id).getId().compareToIgnoreCase(markerId) == 0)
                    return poiItemList;
            }
        }

        return null;
    }

    /**
     * Uses request code 0; the detail's result code decides in onActivityResult whether the
     * activity finishes.
     */
    void openPoiDetail(LocatedItem poiItem)
    {
        startActivityForResult(CityIntentFactory.createIntentForCityRecordType(this.activity, poiItem, city, poiFilter), 0);
    }

    /**
     * Puts the item in the first cluster whose first item lies within the zoom's radius, otherwise
     * in a new cluster, and drops it from every other cluster. refreshMarkers calls this for all
     * items without clearing clusters, so each call can move an item: after zooming in, an item
     * farther than the new radius from its old anchor moves to an earlier matching cluster or to a
     * new one, while an anchor still matches its own cluster at distance 0 unless an earlier
     * cluster matches first.
     */
    private void addPoiToCluster(LocatedItem poiItem, boolean redraw)
    {
        int clusterIndex = -1;

        for (int i = 0; i < clusters.size(); i++)
        {
            // The threshold is zoomDistances[zoom - 1], using index 4 (150000) before any camera
            // position is known. For example, zoom 12.7 gives index 11, so POIs within 400 m
            // join.
            if (distanceMeters(clusters.get(i).items.get(0).toLatLng(), poiItem.toLatLng()) < zoomDistances[cameraPosition != null ? (((int)cameraPosition.zoom)-1) : 4])
            {
                clusterIndex = i;
                break;
            }

        }

        if (clusterIndex != -1)
        {
            // add to existing cluster
            if(!clusterHasPoi(poiItem.id, clusterIndex))
            {
                clusters.get(clusterIndex).items.add(poiItem);
            
                removeFromOtherClusters(poiItem.id, clusterIndex);
            }
            
        }
        else
        {
            // initialize new cluster
            PoiItemList poiItemList = new PoiItemList(this);
            poiItemList.items.add(poiItem);

            clusters.add(poiItemList);
            
            // Passing the new cluster's index keeps the item there while copies in older clusters
            // are removed.
            removeFromOtherClusters(poiItem.id, clusters.size() - 1);
        }
    }

    /**
     * Builds a cluster's marker at its first item, using that item's icon and text for one item,
     * or a count badge and a summary for several. An existing marker for the first item is updated
     * in place, and otherwise a new marker is added. Any member still without a marker then gets a
     * hidden one, so later regroupings can animate or show it.
     */
    private void drawCluster(PoiItemList poiItemList)
    {
        MarkerOptions markerOpt = new MarkerOptions();;

        LocatedItem poiItem;

        if (poiItemList.items.size() == 1)
        {
            // -----------------------------------
            // initialize normal Poi item marker
            // ------------------------------------
            poiItem = poiItemList.items.get(0);

            // A null iconCache throws here and falls back to the default icon.
            try
            {
                if (iconCache.get(poiItem.id) != null)
                    markerOpt.icon(BitmapDescriptorFactory.fromBitmap((Bitmap) iconCache
                            .get(poiItem.id)));
                else
                    markerOpt.icon(BitmapDescriptorFactory
                            .fromBitmap(defaultIcon));
            } catch (NullPointerException e)
            {
                markerOpt.icon(BitmapDescriptorFactory.fromBitmap(defaultIcon));
            }

            // The title is the item's title, a comma and its formatted distance; the snippet is
            // its description.
            markerOpt.title(poiItemList.items.get(0).title + ", "
                    + AppUtils.formatDistance((float) poiItem.distance));
            markerOpt.snippet(poiItemList.items.get(0).description);
        }
        else
        {
            // -----------------------------------
            // initialize collection Poi item marker
            // ------------------------------------
            poiItem = poiItemList.items.get(0);

            // The count background sits at x = defaultIcon width/2 - background width/2 and y =
            // background height/2 - defaultIcon height/2; for a 60x80 icon and a 20x20 background
            // that gives (20, -30). The number drawn is the cluster size.
            try
            {
                markerOpt.icon(BitmapDescriptorFactory.fromBitmap(AppUtils
                        .drawBadge(AppUtils
                                .overlayBitmap((Bitmap) iconCache.get(poiItem.id),
                                        countBackground, defaultIcon
                                                .getWidth()
                                                / 2
                                                - countBackground.getWidth()
                                                / 2, defaultIcon
                                                .getHeight()
                                                / 2
                                                * -1
                                                + countBackground
                                                        .getHeight()
                                                / 2), poiItemList.items.size(),
                                markerTextSize)));
            }
            catch (NullPointerException e)
            {
                // If drawing over the cached icon throws NullPointerException, the same badge is
                // built over defaultIcon.
                markerOpt.icon(BitmapDescriptorFactory.fromBitmap(AppUtils
                        .drawBadge(AppUtils
                                .overlayBitmap(defaultIcon, countBackground,
                                        defaultIcon.getWidth()
                                                / 2
                                                - countBackground.getWidth()
                                                / 2, defaultIcon
                                                .getHeight()
                                                / 2
                                                * -1
                                                + countBackground
                                                        .getHeight()
                                                / 2), poiItemList.items.size(),
                                markerTextSize)));

            }

            // For three items the title reads the more-objects text, then " (3), " and the first
            // item's distance.
            markerOpt.title(getString(R.string.map_more_objects) + " ("
                    + poiItemList.items.size() + "), "
                    + AppUtils.formatDistance((float) poiItem.distance));
            markerOpt.snippet(getString(R.string.map_more_objects_dsc));
        }

        markerOpt.draggable(false);

        markerOpt.position(poiItem.toLatLng());

        // An existing marker under the first item's id is reused, so the cluster's visible marker
        // stays the same Marker object across regroupings.
        if (markers.containsKey(poiItem.id)
                && markers.get(poiItem.id) != null)
        {
            // update cluster marker by poi item marker
            markers.get(poiItem.id).setTitle(markerOpt.getTitle());
            markers.get(poiItem.id).setSnippet(markerOpt.getSnippet());
            
            if(markerOpt.getIcon() != null)
                markers.get(poiItem.id).setIcon(markerOpt.getIcon());
            
            // animate in any other cluster markers to position
            if (poiItems.size() < 100)
            {
                // The first item is animated with hideMarker false and the others with hideMarker
                // true, each towards the first item's position.
                for (int poiIndex = 0; poiIndex < poiItemList.items.size(); poiIndex++)
                {
                    LocatedItem otherPoiItem = poiItemList.items.get(poiIndex);
                    if (markers.get(otherPoiItem.id) != null)
                    {
                        boolean doFade = false;
                        if (poiIndex != 0)
                        {
                            // Members at least 10 m from the anchor get the fade flag. Nearer
                            // ones don't.
                            if (distanceMeters(
                                    markers.get(otherPoiItem.id)
                                            .getPosition(), poiItem
                                            .toLatLng()) >= 10)
                                doFade = true;

                        }
                        else
                            doFade = true;

                        // animateMarker first sets the visibility to the fade flag, so the first
                        // item and members at least 10 m away stay visible while moving, and
                        // nearer members vanish at once.
                        animateMarker(markers.get(otherPoiItem.id),
                                poiItem.toLatLng(),
                                poiIndex == 0 ? false : true, doFade);
                    }
                }
            }
            // with many markers, show only the first marker of the cluster
            else
            {
                // With 100 or more items no animation runs: the first item's marker is shown and
                // each other member's marker is hidden.
                markers.get(poiItem.id).setVisible(true);
                for (int poiIndex = 0; poiIndex < poiItemList.items.size(); poiIndex++)
                {
                    LocatedItem otherPoiItem = poiItemList.items.get(poiIndex);
                    if (markers.get(otherPoiItem.id) != null && poiIndex != 0)
                        markers.get(otherPoiItem.id).setVisible(false);
                }
            }

        }
        else
        {
            // initialize new cluster marker
            if (getMap() != null)
            {
                // Without a map nothing is stored, so the next draw tries to add the marker again.
                Marker marker = getMap().addMarker(markerOpt);
                markers.put(poiItem.id, marker);
            }
        }


        // initialize all inner markers hidden
        if (poiItemList != null && poiItemList.items != null
                && poiItemList.items.size() > 0)
        {
            // Members that already have a marker keep it; each of the others gets a hidden marker
            // with its own icon, title and position.
            for (LocatedItem pItem : poiItemList.items)
            {
                if (markers.containsKey(pItem.id)
                        && markers.get(pItem.id) != null)
                    continue;

                MarkerOptions markerOptions = new MarkerOptions();
                
                try
                {
                    // -----------------------------------
                    // initialize normal Poi item marker
                    // ------------------------------------
                    if (iconCache.get(pItem.id) != null)
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap((Bitmap) iconCache
                                .get(pItem.id)));
                    else
                        markerOptions.icon(BitmapDescriptorFactory
                                .fromBitmap(defaultIcon));
                }
                catch (NullPointerException e)
                {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(defaultIcon));
                }

                markerOptions.title(pItem.title + ", "
                        + AppUtils.formatDistance((float) pItem.distance));
                markerOptions.snippet(pItem.description);

                markerOptions.draggable(false);

                markerOptions.position(pItem.toLatLng());

                markerOptions.visible(false);

                // ------------------------------------
                // initialize new marker
                // ------------------------------------
                if (getMap() != null)
                {
                    Marker marker = getMap().addMarker(markerOptions);
                    markers.put(pItem.id, marker);
                }
            }
        }

    }

    // check if the cluster at this index already holds the poi with this id
    private boolean clusterHasPoi(String markerId, int clusterIndex)
    {
        for (LocatedItem poiItem : clusters.get(clusterIndex).items)
        {
            // Compares ids ignoring case, as removeFromOtherClusters does, so ids that differ only
            // in case count as the same item.
            if (poiItem.id.compareToIgnoreCase(markerId) == 0)
                return true;
        }
        
        return false;
    }

    // remove poi from other clusters
    private void removeFromOtherClusters(String markerId, int clusterIndex)
    {
        // Removes the first case-insensitive id match from every cluster except the kept one, and
        // removes any cluster left empty, including one that was already empty.
        for (int curClusterIndex = 0; curClusterIndex < clusters.size(); curClusterIndex++)
        {
            if (curClusterIndex != clusterIndex)
            {
                for (int poiIndex = 0; poiIndex < clusters.get(curClusterIndex).items
                        .size(); poiIndex++)
                {
                    if (clusters.get(curClusterIndex).items.get(poiIndex).id.compareToIgnoreCase(markerId) == 0)
                    {
                        clusters.get(curClusterIndex).items.remove(poiIndex);
                        break;
                    }
                }
            }

            if (clusters.get(curClusterIndex).items.size() == 0)
            {
                // Later clusters, the kept one among them, move down one place.
                clusters.remove(curClusterIndex);
                // For example, with the kept cluster at 3 and cluster 1 emptied, the kept index
                // becomes 2 and the loop index drops back to 0, so the next step checks the
                // cluster now at 1.
                if (curClusterIndex < clusterIndex)
                    clusterIndex--;
                curClusterIndex--;
            }
        }
    }

    /**
     * Posts a MarkerAnimator on a Handler bound to the calling thread's looper, passing the start
     * time and a linear interpolator; the start position is the marker's position converted to
     * screen pixels through the map projection and back.
     */
    private void animateMarker(final Marker marker,
            final LatLng toPosition, final boolean hideMarker, boolean isFadeIn)
    {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();

        Projection proj = getMap().getProjection();
        final LatLng startLatLng = proj.fromScreenLocation(proj.toScreenLocation(marker.getPosition()));

        final LinearInterpolator interpolator = new LinearInterpolator();

        // Visibility is set before the first frame: visible when isFadeIn is true, hidden
        // otherwise.
        marker.setVisible(isFadeIn);

        handler.post(new MarkerAnimator(
        this, start, interpolator, toPosition, startLatLng,
                marker, handler, hideMarker));
    }

    /**
     * Applies UI settings, the map type selector, the info window adapter, the initial camera and
     * listeners. With no map or no activity, mapReady turns false, and loadPoi and setPoiItems
     * then do nothing until a later setup succeeds.
     */
    private void setupMap()
    {
        if (getMap() != null && activity != null)
        {
            mapReady = true;

            // ------------------------------------
            // initialize map setting
            // ------------------------------------
            UiSettings uiSettings = getMap()
                    .getUiSettings();
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings.setCompassEnabled(true);
            uiSettings.setTiltGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setZoomGesturesEnabled(true);
            
            // The selector is built once, so repeated setups don't add a second button; rootView
            // must be a FrameLayout for the cast.
            if(mapTypeButton == null)
            {
                // initialize Map type Selector
                LinearLayout layout = new LinearLayout(activity);
                layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                layout.setPadding(0, AppUtils.dpToPx(activity, 8), 0, 0);
                
                mapTypeButton = new Button(activity);
                mapTypeButton.setBackgroundResource(R.drawable.maptype_btn);
                // Starts as the literal "Normal"; MapTypeClickListener later sets its labels from
                // string resources.
                mapTypeButton.setText("Normal");
                mapTypeButton.setOnClickListener(new MapTypeClickListener(this));
                layout.addView(mapTypeButton);
                
                ((FrameLayout)rootView).addView(layout);
            }

            getMap()
                    .setMyLocationEnabled(true);

            // ------------------------------------
            // initialize info window adapter
            // ------------------------------------
            getMap().setInfoWindowAdapter(
                    new MapMarkerInfoWindowAdapter(activity));

            // ------------------------------------
            // initialize map page position
            // ------------------------------------
            if (cameraPosition == null)
            {
                // A saved camera position wins; without one the city is shown at zoom 12, or the
                // user location at zoom 8 when no city is set; with neither, the camera doesn't
                // move.
                if (userLocation != null && city == null)
                {
                    getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                            userLocation, 8));
                }
                else if (city != null)
                {
                    // set the city coordinates
                    getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                            city.toLatLng(), 12));
                }
            }
            else
            {
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                        cameraPosition.target, (float)cameraPosition.zoom));
            }

    
            // Each setup installs fresh listeners that replace those from an earlier call.
            getMap().setOnMarkerClickListener(new MarkerClickListener(this));
            getMap().setOnInfoWindowClickListener(new MarkerInfoClickListener(this));
            getMap().setOnCameraChangeListener(new CameraChangeListener(this));
        }
        else
            mapReady = false;
        
        
    }

    /**
     * Clusters and markers are kept, so each call regroups incrementally at the current zoom and
     * updates existing markers rather than rebuilding them; with no items it only creates the
     * list.
     */
    final void refreshMarkers()
    {
        if (clusters == null)
            clusters = new ArrayList<PoiItemList>();

        if (poiItems != null)
        {
            for (LocatedItem poiItem : poiItems.values())
            {
                addPoiToCluster(poiItem, false);
            }

            drawAllClusters();
        }
    }
    
    /**
     * Runs only while mapReady; iconCache and clusters must already exist, as loadPoi and
     * refreshMarkers create them. Markers, clusters and cached icons are all emptied, so the next
     * refreshMarkers rebuilds from scratch.
     */
    private void clearMarkers()
    {
        if (mapReady)
        {
            // ------------------------------------
            // remove all old markers
            // ------------------------------------
            if (clusters != null)
            {
                for (Marker marker : markers.values())
                {
                    if (marker != null)
                        marker.remove();
                }
            }

            for (Map.Entry<String, Marker> entry : markers.entrySet())
            {
                entry.getValue().remove();
            }

            iconCache.clear();

            clusters.clear();
            markers.clear();
        }
    }


    private void drawAllClusters()
    {
        for (PoiItemList poiItemList : clusters)
        {
            drawCluster(poiItemList);
        }

    }

    private void computeMarkerSize()
    {

        // Any density outside the four listed, an xxhdpi screen for example, leaves markerTextSize
        // unchanged, which is 0 on first use.
        int deviceDensity = getResources().getDisplayMetrics().densityDpi;

        switch (deviceDensity)
        {
        case DisplayMetrics.DENSITY_LOW:
            markerTextSize = 13;
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            markerTextSize = 15;
            break;
        case DisplayMetrics.DENSITY_HIGH:
            markerTextSize = 18;
            break;
        case DisplayMetrics.DENSITY_XHIGH:
            markerTextSize = 22;
            break;
        }
    }
    
    /**
     * The filter is stored even when the map isn't ready, but nothing else is. Otherwise it reads
     * the city argument, warns without stopping when the network is down, replaces poiItems and
     * iconCache with empty maps, keeps the best known location or a fixed fallback, fills poiItems
     * by id and starts an IconLoadTask.
     */
    public void loadPoi(BaseFragmentActivity activity,
            List<? extends LocatedItem> poiItems, ActionItem poiFilter)
    {
        this.poiFilter = poiFilter;
        
        if (!mapReady)
            return;
        else
            poiIconNormal = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_btn_poi_normal);

        if (getArguments() != null
                && getArguments().containsKey("city"))
            city = (CityItem) getArguments().get("city");

        this.activity = activity;

        if (!activity.appDataStore.isNetworkAvailable())
        {
            Toast
                    .makeText(
                            activity,
                            R.string.app_error_not_connected,
                            Toast.LENGTH_LONG).show();
        }

        this.poiItems = new HashMap<String, LocatedItem>();
        this.iconCache = new HashMap();

        Location l = activity.appServices.getBestLocation();
        if (l != null)
            this.userLocation = new LatLng(l.getLatitude(), l
                    .getLongitude());
        else
            // Prague
            this.userLocation = new LatLng(50.074769, 14.447021);

        // A null list leaves poiItems empty, while the IconLoadTask still starts.
        if (poiItems != null)
        {
            for (LocatedItem item : poiItems)
            {
                this.poiItems.put(item.id, item);
            }
        }

        new IconLoadTask(this, activity).start();

    }

    /**
     * Needs loadPoi to have run, since it uses poiItems and activity. It removes all markers
     * first, and a null list leaves the map empty with no IconLoadTask started.
     */
    public void setPoiItems(List<? extends LocatedItem> poiItems)
    {
        if (!mapReady)
            return;

        // ------------------------------------
        // clear old markers
        // ------------------------------------
        clearMarkers();

        // ------------------------------------
        // set the new markers
        // ------------------------------------
        this.poiItems.clear();

        if (poiItems != null)
        {

            for (LocatedItem item : poiItems)
            {
                this.poiItems.put(item.id, item);
            }

            new IconLoadTask(this, activity).start();
        }
    }

    /**
     * Result 100 always finishes the activity with 100; 105 and 110 do so only when
     * activity.resultLocked is false; other codes change nothing before the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
         AppLog.logVerbose("MyMapFragment onActivityResult",
         resultCode + "");

        switch (resultCode)
        {
        case 100:
        {
            activity.setResult(100);
            activity.finish();
            break;
        }
        case 105:
        {
            if (!activity.resultLocked)
            {
                activity.setResult(105);
                activity.finish();
            }
            break;
        }
        case 110:
        {
            if (!activity.resultLocked)
            {
                activity.setResult(110);
                activity.finish();
            }
            break;
        }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * activity must already be set when this runs, since the layout inflater comes from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initialize fields
        markers = new HashMap<String, Marker>();
        markerCache = new HashMap();

        countBackground = BitmapFactory.decodeResource(getResources(),
                R.drawable.map_dialog_count_background);
        defaultIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.map_btn_poi_normal);

        // Retaining the instance keeps these fields, the clusters and the saved camera position
        // across configuration changes.
        setRetainInstance(true);

        computeMarkerSize();

        layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        
        // Cluster radius in metres per zoom level: index 0 is zoom 1 and the last
        // is zoom 22. Values shrink as zoom grows.
        zoomDistances = new int[]
          {
            1000000, 1000000, 500000, 200000, 150000, 75000, 20000, 10000, 2000,
            1500, 750, 400, 300, 200, 100, 50, 20, 13, 7, 4, 2, 1
          };
        
    }
    

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView must be set before setupMap, which adds the map type selector to it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        setupMap();

        return rootView;
    }
    
    @Override
    public void onResume ()
    {
        super.onResume();
        
        // Setup runs again on the first resume only, for a map or activity that wasn't available
        // during onCreateView.
        if(_setupPending)
        {
            setupMap();
            _setupPending = false;
        }
    }


}
