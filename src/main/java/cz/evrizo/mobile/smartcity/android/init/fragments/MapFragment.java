/*
 * Shows a set of located items on a Google map and groups those that lie close together into
 * clusters whose radius shrinks as the zoom grows. setItems or updateItems fill items by id.
 * refreshMap then puts each item into the first cluster whose head lies within the radius for the
 * current zoom, and addClusterMarker gives every item its own marker, letting each cluster head's
 * marker stand for the group with a count badge while the other markers hide. The clusters,
 * markers, items and bitmapCache fields are shared with the listener classes in this package, and
 * the camera listener writes cameraPosition and calls refreshMap on zoom changes after the first.
 * setItems must set activity before onCreate runs, and setupMap clears enabled when the map or
 * activity is missing, which makes setItems, updateItems and clearMarkers do nothing.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fields are package-private so the listener and task classes built with this fragment can read
 * and change them, and onCreate retains the instance so they survive configuration changes.
 */
public class MapFragment extends SupportMapFragment {

    // Clustering radius for each zoom level (index = zoom - 1)
    private static int[] zoomDistances = { 1000000, 1000000, 500000, 200000,
            150000, 75000, 20000, 10000, 2000, 1500, 750, 400, 300, 200, 100,
            50, 20, 13, 7, 4, 2, 1 };

    /**
     * Popup listing the members of a tapped cluster; initGroupPopupWindow keeps at most one open.
     */
    PopupWindow groupPopup;

    /**
     * PoiGroup list that is not rebuilt on each refresh: only clearMarkers empties it, and
     * refreshMap moves items between the existing clusters. In each group objects.get(0) is the
     * head, whose position is the distance reference and the place where the group's marker sits.
     */
    ArrayList clusters;

    /**
     * Item id to its Marker, filled by addClusterMarker with one marker per item; members are
     * moved onto their head's position, so only the head marker is left visible.
     */
    HashMap markers;

    /**
     * Items to show, keyed by id; a repeated id in the input keeps the last item.
     */
    HashMap items;

    /**
     * Host activity, set by setItems and read by onCreate, setupMap, the popup and the listeners.
     */
    BaseFragmentActivity activity;

    LayoutInflater inflater;

    private LatLng userLocation;

    View mapView;

    /**
     * Per-item icons keyed by id; where there is no entry, markers fall back to markerIcon.
     * Emptied by clearMarkers and replaced by setItems.
     */
    HashMap bitmapCache;

    /**
     * Badge background, decoded once in refreshMap and drawn over the head icon of clusters with
     * more than one item.
     */
    Bitmap countBackground;

    Bitmap markerIcon;

    Bitmap poiIcon;

    /**
     * Badge size passed to AppUtils.drawBadge; initIconSize sets it for four densities and leaves
     * it 0 for any other.
     */
    int clusterIconSize;

    boolean initialized = true;

    private HashMap retainedMap;

    /**
     * Created once in setupMap; its label names the current map type.
     */
    Button mapTypeButton;

    /**
     * Last camera position whose zoom differed from the one before, set by the camera listener; it
     * picks the cluster radius and is restored by setupMap.
     */
    CameraPosition cameraPosition;

    /**
     * Cleared by setupMap when the map or activity is missing; while false, setItems, updateItems
     * and clearMarkers do nothing.
     */
    boolean enabled = true;

    /**
     * Read from the "city" argument in setItems; when set, the first camera view centres on it at
     * zoom 12, and it is passed into detail intents.
     */
    CityItem city;

    /**
     * Passed into detail intents; setItems stores it even when the fragment is disabled.
     */
    ActionItem filter;

    /**
     * Needs a laid-out view, since the popup takes 90% of the fragment view's width and all of its
     * height, e.g. a view 1080 px wide gives a popup 972 px wide. The popup is focusable, accepts
     * outside touches, is shown centred over the fragment, lists the group through
     * PoiListAdapter2, and wires the close button, item clicks, back key and touches to listener
     * classes built with this fragment.
     */
    void initGroupPopupWindow(PoiGroup group) {
        AppLog.logError("INICIALIZING", "initGroupPopupWindow");
        // Dismissing the earlier popup first keeps only one on screen.
        if (groupPopup != null) {
            groupPopup.dismiss();
            groupPopup = null;
        }
        View popupView = inflater.inflate(R.layout.map_list_popup, null);
        groupPopup = new PopupWindow(popupView, (int) (this.getView()
                .getWidth() * 0.9), this.getView().getHeight(), true);
        Button closeButton = (Button) popupView
                .findViewById(R.id.map_list_popup_close);
        closeButton.setOnClickListener(new DismissOnClickListener(this));
        ListView poiList = (ListView) popupView
                .findViewById(R.id.map_list_popup_list);
        poiList.setDivider(null);
        poiList.setAdapter(new PoiListAdapter2(this, group));
        poiList.setOnItemClickListener(new CityItemClickListener(this));
        // Focus in touch mode lets the content view receive key events, so the back-key listener
        // can fire.
        groupPopup.getContentView().setFocusableInTouchMode(true);
        groupPopup.getContentView().setOnKeyListener(new BackKeyListener(this));
        groupPopup.getContentView().setOnTouchListener(
                new DismissOnTouchListener(this));
        groupPopup.setOutsideTouchable(true);
        groupPopup.setFocusable(true);
        groupPopup.showAtLocation(this.getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Case-insensitive id match against each member of the cluster at clusterPosition; the index
     * must be valid.
     */
    private boolean clusterContains(String id, int clusterPosition) {
        for (LocatedItem t : (ArrayList<LocatedItem>) ((PoiGroup) clusters
                .get(clusterPosition)).objects) {
            if (t.id.compareToIgnoreCase(id) == 0) {
                return true;
            }
        }
        return false;
    }

    // Haversine distance between two positions
    private int distanceMeters(LatLng position1, LatLng position2) {

        // The radius is in km, so the great-circle result is in km and is scaled to metres and
        // truncated below. Example: two points one degree of latitude apart give c ≈ 0.017453 rad,
        // and 6371 × 0.017453 ≈ 111.19 km, returned as 111194 m.
        double earthRadius = 6371.0;
        double dLat = Math.toRadians(position1.latitude - position2.latitude);
        double dLng = Math.toRadians(position1.longitude - position2.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(position1.latitude))
                * Math.cos(Math.toRadians(position2.latitude)) * Math.sin(dLng / 2)
                * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double dist = earthRadius * c;

        int meterConversion = 1000;

        return (int) (dist * meterConversion);
    }

    /**
     * Greedy first fit: the item joins the first cluster in list order whose head is closer than
     * the radius, so the result depends on cluster order, and items are compared only with heads,
     * never with other members.
     */
    private void addItemToCluster(LocatedItem item) {
        boolean found = false;
        int clusterNum = 0;
        for (int i = 0; i < clusters.size(); i++) {
            // The radius index is the zoom truncated, minus one: zoom 12.7 gives index 11 and 400
            // m; with no camera position yet, index 4 gives 150000 m.
            if (distanceMeters(
                    ((LocatedItem) ((PoiGroup) clusters.get(i)).objects.get(0))
                            .toLatLng(), item.toLatLng()) < zoomDistances[cameraPosition != null ? (int) cameraPosition.zoom - 1
                    : 4]) {
                found = true;
                clusterNum = i;
                break;
            }
        }
        if (found) {
            // An item already in the matching cluster stays where it is; otherwise it is appended
            // and its copy in any other cluster is dropped, so an id is kept in one cluster.
            if (!clusterContains(item.id, clusterNum)) {
                ((PoiGroup) clusters.get(clusterNum)).objects.add(item);
                removeItemFromOtherClusters(item.id, clusterNum);
            }
        } else {
            // No head is near enough, so the item heads a new cluster at the end of the list.
            PoiGroup ng = new PoiGroup(this);
            ng.objects.add(item);
            clusters.add(ng);
            removeItemFromOtherClusters(item.id, clusters.size() - 1);
        }
    }

    /**
     * Removes the first member with this id from every cluster except clusterNumber, then drops
     * clusters left empty. If a removed item was a head, the next member becomes that cluster's
     * head.
     */
    private void removeItemFromOtherClusters(String id, int clusterNumber) {
        for (int i = 0; i < clusters.size(); i++) {
            if (i != clusterNumber) {
                for (int j = 0; j < ((PoiGroup) clusters.get(i)).objects.size(); j++) {
                    if (((LocatedItem) ((PoiGroup) clusters.get(i)).objects
                            .get(j)).id.compareToIgnoreCase(id) == 0) {
                        ((PoiGroup) clusters.get(i)).objects.remove(j);
                        break;
                    }
                }
            }
            // The index steps back after a removal so the shifted cluster is checked too, and
            // clusterNumber moves down when an earlier cluster goes so the kept cluster is still
            // skipped. Example: with clusters A, B, C and clusterNumber 2, emptying B at i = 1
            // makes clusterNumber 1 and rechecks i = 1, now C, which is skipped.
            if (((PoiGroup) clusters.get(i)).objects.size() == 0) {
                clusters.remove(i);
                if (i < clusterNumber) {
                    clusterNumber--;
                }
                i--;
            }
        }
    }

    /**
     * Returns the first cluster with an item whose marker's getId() equals markerTitle ignoring case,
     * or null. Items without a marker are skipped.
     */
    PoiGroup findClusterForMarker(String markerTitle) {
        for (PoiGroup pg : (ArrayList<PoiGroup>) clusters) {
            for (LocatedItem t : (ArrayList<LocatedItem>) pg.objects) {
                if (markers.get(t.id) != null
                        && ((Marker) markers.get(t.id)).getId()
                        .compareToIgnoreCase(markerTitle) == 0) {
                    return pg;
                }
            }
        }
        return null;
    }

    /**
     * The start point goes through the projection to screen pixels and back, so it is the marker
     * position snapped to the screen. MarkerAnimator2 then moves the marker linearly for 500 ms, a
     * frame about every 16 ms, on a Handler bound to the calling thread's looper.
     */
    private void animateMarker(Marker marker, LatLng finalPosition,
            boolean hideAtEnd, boolean visibleWhileMoving) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();

        Projection proj = getMap().getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);

        final Interpolator interpolator = new LinearInterpolator();

        // This visibility, set before the first frame, decides whether the marker is seen during
        // the move; hideAtEnd decides its final state.
        marker.setVisible(visibleWhileMoving);
        handler.post(new MarkerAnimator2(this, start, interpolator,
                finalPosition, startLatLng, marker, handler, hideAtEnd));
    }

    /**
     * Request code 0; the returned result code is handled in onActivityResult.
     */
    void openItemDetail(LocatedItem item) {
        Intent intent = CityIntentFactory.createIntentForCityRecordType(
                activity, item, city, filter);

        startActivityForResult(intent, 0);
    }

    /**
     * Builds options for the cluster head: a single item shows its own cached icon or markerIcon
     * with "title, distance", while a group shows the head icon with the count background and a
     * count badge. An existing head marker is updated and the members animated or hidden;
     * otherwise a new marker is added. Every member then gets a marker if it lacks one.
     */
    private void addClusterMarker(PoiGroup cluster) {

        MarkerOptions opt = new MarkerOptions();
        if (cluster.objects.size() == 1) {
            // A NullPointerException here, for example when bitmapCache is null, falls back to
            // markerIcon.
            try {
                if (bitmapCache.get(((LocatedItem) cluster.objects.get(0)).id) != null) {
                    opt = opt.icon(BitmapDescriptorFactory
                            .fromBitmap((Bitmap) bitmapCache
                                    .get(((LocatedItem) cluster.objects.get(0)).id)));

                } else {
                    opt = opt.icon(BitmapDescriptorFactory.fromBitmap(markerIcon));
                }
            } catch (NullPointerException e) {
                opt = opt.icon(BitmapDescriptorFactory.fromBitmap(markerIcon));
            }
            opt.title(((LocatedItem) cluster.objects.get(0)).title + ", "
                    + AppUtils.formatDistance((float) ((LocatedItem) cluster.objects
                    .get(0)).distance));
            opt.snippet(((LocatedItem) cluster.objects.get(0)).description);
        } else {

            // The count background is offset by half the width difference and minus half the
            // height difference: a 48 px icon and a 20 px background give x = 24 - 10 = 14 and y =
            // -24 + 10 = -14. If building on the head's cached bitmap throws NullPointerException,
            // the badge is built on markerIcon instead.
            try {
                opt = opt.icon(BitmapDescriptorFactory
                        .fromBitmap(AppUtils.drawBadge(
                                AppUtils.overlayBitmap((Bitmap) bitmapCache
                                                .get(((LocatedItem) cluster.objects
                                                        .get(0)).id), countBackground,
                                        markerIcon.getWidth() / 2
                                                - countBackground.getWidth() / 2,
                                        -markerIcon.getHeight() / 2
                                                + countBackground.getHeight() / 2),
                                cluster.objects.size(), clusterIconSize)));
            } catch (NullPointerException e) {

                opt = opt.icon(BitmapDescriptorFactory
                        .fromBitmap(AppUtils.drawBadge(
                                AppUtils.overlayBitmap(markerIcon,
                                        countBackground, markerIcon.getWidth()
                                                / 2
                                                - countBackground.getWidth()
                                                / 2, -markerIcon.getHeight()
                                                / 2
                                                + countBackground.getHeight()
                                                / 2), cluster.objects
                                .size(), clusterIconSize)));
            }

            // The title holds the member count and the head's distance.
            opt.title(getString(R.string.map_more_objects) + " (" + cluster.objects.size() + "), "
                    + AppUtils.formatDistance((float) ((LocatedItem) cluster.objects
                    .get(0)).distance));
            opt.snippet(getString(R.string.map_more_objects_dsc));

        }

        opt.draggable(false);
        opt.position(((LocatedItem) cluster.objects.get(0)).toLatLng());

        // An existing head marker is updated in place rather than added again, which keeps the
        // Marker that markers maps to and findClusterForMarker looks up.
        if (markers.containsKey(((LocatedItem) cluster.objects.get(0)).id)
                && markers.get(((LocatedItem) cluster.objects.get(0)).id) != null) {
            ((Marker) markers.get(((LocatedItem) cluster.objects.get(0)).id))
                    .setTitle(opt.getTitle());
            ((Marker) markers.get(((LocatedItem) cluster.objects.get(0)).id))
                    .setSnippet(opt.getSnippet());
            if (opt.getIcon() != null) {
                ((Marker) markers.get(((LocatedItem) cluster.objects.get(0)).id))
                        .setIcon(opt.getIcon());
            }

            // Under 100 items, each member's marker slides to the head's position; members other
            // than the head hide at the end and stay visible during the move only when at least 10
            // m away, so a member within 10 m is hidden throughout. The head animates to its own
            // position with hideAtEnd false, which is how a hidden member shows again once it
            // heads a cluster. From 100 items up there is no animation: the head is shown and the
            // rest hidden at once.
            if (items.size() < 100) {
                for (int i = 0; i < cluster.objects.size(); i++) {
                    if (markers.get(((LocatedItem) cluster.objects.get(i)).id) != null) {
                        animateMarker(
                                (Marker) markers
                                        .get(((LocatedItem) cluster.objects
                                                .get(i)).id),
                                ((LocatedItem) cluster.objects.get(0))
                                        .toLatLng(),
                                i != 0,
                                distanceMeters(((Marker) markers
                                                .get(((LocatedItem) cluster.objects
                                                        .get(i)).id)).getPosition(),
                                        ((LocatedItem) cluster.objects.get(0))
                                                .toLatLng()) >= 10
                                        || i == 0 ? true : false);
                    }
                }
            } else {
                ((Marker) markers.get(((LocatedItem) cluster.objects.get(0)).id))
                        .setVisible(true);
                for (int i = 0; i < cluster.objects.size(); i++) {
                    if (markers.get(((LocatedItem) cluster.objects.get(i)).id) != null
                            && i != 0) {
                        ((Marker) markers
                                .get(((LocatedItem) cluster.objects.get(i)).id))
                                .setVisible(false);
                    }
                }
            }
        } else {
            // New head marker; its options keep the default visible state, so it shows at once.
            Marker m = getMap().addMarker(opt);
            markers.put(((LocatedItem) cluster.objects.get(0)).id, m);
        }

        // Any member still without a marker, including one whose markers entry is null, gets a
        // fresh hidden marker at its own position, ready for later animation.
        if (cluster != null && cluster.objects != null
                && cluster.objects.size() > 0) {
            for (LocatedItem item : (ArrayList<LocatedItem>) cluster.objects) {
                if (!(markers.containsKey(item.id) && markers.get(item.id) != null)) {
                    MarkerOptions opt2 = new MarkerOptions();
                    try {
                        if (bitmapCache.get(item.id) != null) {
                            opt2 = opt2.icon(BitmapDescriptorFactory
                                    .fromBitmap((Bitmap) bitmapCache.get(item.id)));

                        } else {
                            opt2 = opt2.icon(BitmapDescriptorFactory
                                    .fromBitmap(markerIcon));
                        }
                    } catch (NullPointerException e) {
                        opt2 = opt2.icon(BitmapDescriptorFactory
                                .fromBitmap(markerIcon));
                    }
                    opt2.title(item.title + ", "
                            + AppUtils.formatDistance((float) item.distance));
                    opt2.snippet(item.description);
                    opt2.draggable(false);
                    opt2.position(item.toLatLng());

                    // Markers of items that are not at the head of a cluster start hidden
                    opt2.visible(false);

                    Marker mi = getMap().addMarker(opt2);
                    markers.put(item.id, mi);

                }
            }

        }

    }

    /**
     * Draws every cluster in list order.
     */
    private void drawClusters() {
        for (PoiGroup cluster : (ArrayList<PoiGroup>) clusters) {
            addClusterMarker(cluster);

        }
    }

    /**
     * Removes the markers from the map and empties clusters, markers and bitmapCache, creating any
     * that are null, so the next refresh starts from nothing.
     */
    private void clearMarkers() {
        if (enabled) {

            if (clusters != null) {
                for (Marker marker : (Collection<Marker>) markers.values()) {
                    if (marker != null) {
                        marker.remove();
                    }

                }
            } else {
                clusters = new ArrayList();
            }
            if (markers != null) {
                for (Map.Entry<String, Marker> entry : (Set<Map.Entry<String, Marker>>) markers
                        .entrySet()) {
                    entry.getValue().remove();
                }
            } else {
                markers = new HashMap();
            }

            if (bitmapCache != null) {
                bitmapCache.clear();

            } else {
                bitmapCache = new HashMap();
            }

            // The lists are emptied only after the map markers are removed, so no marker stays on
            // the map without an entry.
            clusters.clear();
            markers.clear();

        }
    }

    /**
     * When attached, decodes the shared bitmaps once, reassigns every item under the current zoom
     * and draws; with refreshImages it also starts IconLoadTask2. When not attached, the same call
     * is posted to the main looper 200 ms later. The camera listener calls this with false, so
     * zoom changes re-cluster without reloading icons.
     */
    void refreshMap(boolean refreshImages) {

        if (isAdded()) {
            if (countBackground == null) {
                countBackground = BitmapFactory.decodeResource(getResources(),
                        R.drawable.map_dialog_count_background);
            }
            if (markerIcon == null) {
                markerIcon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.map_btn_poi_normal);
            }
            if (clusters == null) {
                clusters = new ArrayList();
            }

            // With no items set yet, nothing is clustered or drawn, though image loading may still
            // start.
            if (items != null) {

                for (LocatedItem t : (Collection<LocatedItem>) items.values()) {
                    addItemToCluster(t);
                }
                drawClusters();

            }
            if (refreshImages) {

                new IconLoadTask2(this, activity).start();
            }
        } else {
            // Not attached yet, try again shortly
            Handler retryHandler = new Handler(Looper.getMainLooper());

            // Retries every 200 ms until the fragment is attached. The task is posted to the main
            // looper, so no extra thread is created.
            retryHandler.postDelayed(new DelayedRefreshTask(this, refreshImages), 200);

        }

    }

    /**
     * Leaves any existing markers in place; updateItems is the call that clears them. Without a
     * known location, the user position falls back to fixed coordinates. The input is copied into
     * items by id, then refreshMap(true) draws and loads icons.
     */
    public void setItems(BaseFragmentActivity activity,
                         List<LocatedItem> toMap, ActionItem filter) {
        this.filter = filter;
        if (enabled) {
            poiIcon = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.map_btn_poi_normal);
            if (getArguments() != null && getArguments().containsKey("city")) {
                city = (CityItem) getArguments().get("city");
            }

            this.activity = activity;
            // Only warns; loading goes on without a network.
            if (!activity.appDataStore.isNetworkAvailable()) {
                Toast.makeText(activity, R.string.app_error_not_connected,
                        Toast.LENGTH_LONG).show();
            }
            items = new HashMap<String, LocatedItem>();
            bitmapCache = new HashMap<String, Bitmap>();

            Location location = activity.appServices.getBestLocation();
            if (location != null) {
                userLocation = new LatLng(location.getLatitude(),
                        location.getLongitude());
            } else {
                userLocation = new LatLng(50.074769, 14.447021);
            }
            if (toMap != null) {
                for (LocatedItem t : toMap) {
                    items.put(t.id, t);
                }
            }

            refreshMap(true);
        }
    }

    /**
     * Requires setItems to have run first, since it clears items. Clears markers, clusters and
     * icons; with a null list the map stays empty and no refresh runs.
     */
    public void updateItems(List<LocatedItem> toMap) {
        if (enabled) {
            clearMarkers();
            items.clear();
            if (toMap != null) {
                for (LocatedItem t : toMap) {
                    items.put(t.id, t);
                }

                refreshMap(true);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.logVerbose("MyMapFragment onActivityResult",
                String.valueOf(resultCode));
        // Result 100 always finishes the host with 100; 105 and 110 do so only while
        // activity.resultLocked is false; any other code is ignored before the call passes to the
        // superclass.
        switch (resultCode) {
            case 100:
                activity.setResult(100);
                activity.finish();
                break;
            case 105:
                if (!activity.resultLocked) {
                    activity.setResult(105);
                    activity.finish();
                }
                break;
            case 110:

                if (!activity.resultLocked) {
                    activity.setResult(110);
                    activity.finish();
                }
                break;
            default:

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The retained instance keeps clusters, items and cameraPosition across configuration changes.
     * activity is read here, so setItems must already have set it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        markers = new HashMap();
        retainedMap = new HashMap();
        setRetainInstance(true);
        initIconSize();
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * densityDpi values other than low, medium, high and extra high match no case and leave
     * clusterIconSize unchanged.
     */
    private void initIconSize() {
        switch (this.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                clusterIconSize = 13;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                clusterIconSize = 15;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                clusterIconSize = 18;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                clusterIconSize = 22;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mapView = super.onCreateView(inflater, container, savedInstanceState);
        return mapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            setupMap();
            initialized = false;
        }
    }

    /**
     * Runs each time the map view is created, so the settings, camera and listeners are applied
     * again when a retained fragment's view is rebuilt.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupMap();
    }

    /**
     * Needs both the map and activity; otherwise it disables the fragment. The camera goes to the
     * saved position if there is one, else to the city at zoom 12, else to the user location at
     * zoom 8; with neither it is left where it is. Listeners are attached last.
     */
    private void setupMap() {
        if (getMap() == null || activity == null) {
            enabled = false;
            return;
        }

        UiSettings settings = getMap().getUiSettings();
        settings.setRotateGesturesEnabled(true);
        settings.setMyLocationButtonEnabled(true);
        settings.setCompassEnabled(true);
        settings.setTiltGesturesEnabled(true);
        settings.setScrollGesturesEnabled(true);
        settings.setZoomControlsEnabled(true);
        settings.setZoomGesturesEnabled(true);

        LinearLayout ll = new LinearLayout(activity);
        ll.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // The button is built and added only once; later calls leave it as it is.
        if (mapTypeButton == null) {
            mapTypeButton = new Button(activity);
            mapTypeButton.setBackgroundResource(R.drawable.maptype_btn);
            mapTypeButton.setText(activity.getString(R.string.map_type_normal));
            mapTypeButton.setOnClickListener(new MapTypeClickListener2(this));
            ll.addView(mapTypeButton);
            ((FrameLayout) mapView).addView(ll);

        }

        getMap().setMyLocationEnabled(true);

        getMap().setInfoWindowAdapter(new MapMarkerInfoWindowAdapter(activity));

        if (cameraPosition == null) {
            if (userLocation != null && city == null) {
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 8f));
            } else if (city != null) {
                getMap().moveCamera(
                        CameraUpdateFactory.newLatLngZoom(city.toLatLng(),
                                12f));
            }
        } else {
            getMap().moveCamera(
                    CameraUpdateFactory.newLatLngZoom(cameraPosition.target,
                            cameraPosition.zoom));
        }

        getMap().setOnMarkerClickListener(new MarkerClickListener2(this));

        getMap().setOnInfoWindowClickListener(new MarkerInfoClickListener2(this));

        getMap().setOnCameraChangeListener(new CameraChangeListener2(this));
    }
}
