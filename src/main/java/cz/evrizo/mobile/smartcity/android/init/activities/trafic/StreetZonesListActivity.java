/*
 * Lists the streets of parking zones with search, zone filtering and sort order.
 * StreetZonesLoadTask fills the code lookups through populateLookups and fills zones on a
 * background thread, then posts StreetZonesListRefresher, which adds header and footer, sets the
 * adapter and wires search and sort controls. applyFilter rebuilds filteredZones from zones,
 * zoneVisibility and searchText, and the adapter and item clicks read that list. scheduleSearch
 * delays reruns of the search until typing pauses. updateBottomLines needs headerView and
 * footerView, and setupSortControl needs filterPanel, so both depend on the loader's helpers
 * running first.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.traffic.Notice;
import cz.evrizo.mobile.smartcity.android.init.traffic.ZoneRef;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.LimitConstants;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StreetZonesListActivity extends BaseActivity {

    public static String TAG = StreetZonesListActivity.class.getSimpleName();

    // UI references

    ListView listView;

    String[] orderOptions;
    String[] orderLabels;

    PopupWindow sortPopup;

    LinearLayout filterPanel;

    boolean tabletLayout = false;

    // Menu list header/footer fields

    View headerView;
    View footerView;

    // Model and state

    int sortIndex = 0;

    ActionItem menu;

    /**
     * All loaded streets as ZoneRef items, sorted once by the loader.
     */
    List zones;
    /**
     * Visible subset; replaced as a whole by applyFilter rather than edited in place.
     */
    List filteredZones;

    TextView emptyMessage;

    /**
     * Empty by default, so applyFilter keeps every street that has a visible zone.
     */
    String searchText = "";

    /**
     * Zone code to zone title; the title is the key used in zoneVisibility.
     */
    HashMap zoneIdsByCode;
    HashMap zoneNamesByCode;

    List selectedIds;
    Dialog dialog;
    /**
     * Zone title to Boolean; only visible titles pass applyFilter.
     */
    HashMap zoneVisibility;
    HashMap zoneCache;

    // Helpers

    LayoutInflater inflater;

    TextView orderLabel;

    // Delayed search at runnable

    private Handler searchHandler;
    /**
     * Created with the field, so scheduleSearch can cancel and repost the same instance.
     */
    private Runnable searchRunnable = new StreetZonesRefreshRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabletLayout = AppUtils.isSmallScreen(this);

        // The maps must exist before the loader starts, because populateLookups writes into them
        // from the task.
        selectedIds = new ArrayList<String>();
        zoneVisibility = new HashMap<String, Boolean>();
        zoneCache = new HashMap<String, ZoneRef>();
        zoneIdsByCode = new HashMap<String, String>();
        zoneNamesByCode = new HashMap<String, String>();

        menu = (ActionItem) getIntent().getSerializableExtra("menu");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");

        setContentView(R.layout.activity_basic_list);

        listView = (ListView) findViewById(R.id.activity_basic_list_list);
        listView.setDividerHeight(0);

        inflater = getLayoutInflater();

        // load data from remote source
        new StreetZonesLoadTask(this, this).start();
    }

    /**
     * Debounce: each call drops any pending run and reposts, so the search runs 1000 ms after the
     * last call. Calls at 0 ms and 600 ms give one run at 1600 ms. The Handler is made lazily on
     * the first call's thread.
     */
    final void scheduleSearch() {
        if (searchHandler == null) {
            searchHandler = new Handler();
            searchHandler.postDelayed(searchRunnable, 1000L);
        } else {
            searchHandler.removeCallbacks(searchRunnable);
            searchHandler.postDelayed(searchRunnable, 1000L);
        }
    }

    /**
     * Re-sorts both lists through ListSorter with the given value, then redraws the rows; the
     * refresher calls it with 0 as the initial sort.
     */
    void setItemWidth(int itemWidth) {
        ListSorter.sortItems(zones, 190, itemWidth);
        ListSorter.sortItems(filteredZones, 190, itemWidth);
        listView.invalidateViews();
    }

    /**
     * A null anchor does nothing. Each call builds a new popup and replaces sortPopup.
     */
    void showSortPopup(View anchor) {
        if (anchor != null) {
            anchor.setSelected(true);

            // popup offsets depend on the platform version
            int popupYOffset = LimitConstants.POPUP_OFFSET_Y;
            // HONEYCOMB is API 11 and ICE_CREAM_SANDWICH is API 14, so on API 12 only the X offset
            // is overridden, while on API 10 only the Y offset changes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                popupYOffset = LimitConstants.POPUP_OFFSET_Y_BELOW_API_11;
            }
            int popupXOffset = LimitConstants.POPUP_OFFSET_X;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                popupXOffset = LimitConstants.POPUP_OFFSET_X_API_11_13;
            }

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popup_spinner, null);
            sortPopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ListView filterList = (ListView) popupView.findViewById(R.id.popup_filter_list);
            // sortIndex is passed in so the adapter knows the current order.
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, this, inflater, orderLabels, sortIndex);
            filterList.setAdapter(spinnerAdapter);
            filterList.setOnItemClickListener(new DropdownItemClickListener(this));

            // Closes the popup window when touch outside.
            sortPopup.getContentView().setFocusableInTouchMode(true);
            sortPopup.getContentView().setOnKeyListener(new PopupKeyListener(this));
            sortPopup.getContentView().setOnTouchListener(new PopupTouchListener(this));
            sortPopup.setOutsideTouchable(true);
            // Focusable lets the popup content receive the keys that PopupKeyListener handles.
            sortPopup.setFocusable(true);

            sortPopup.showAsDropDown(anchor, popupXOffset, popupYOffset);
            sortPopup.update();
        }
    }


    /**
     * The parameter shadows the listView field; callers pass that field.
     */
    void updateBottomLines(ListView listView) {
        // bottom line fix
        ImageView activity_bottom_line = (ImageView) findViewById(R.id.activity_bottom_color_line);
        RelativeLayout activity_basic_layout = (RelativeLayout) findViewById(R.id.activity_basic_layout);
        RelativeLayout activity_menu_actionbar = (RelativeLayout) findViewById(R.id.activity_menu_actionbar);

        // If the measured list is shorter than the layout height minus the action bar, the
        // activity's bottom line is used; otherwise the footer's colour strip is. A null
        // filteredZones falls into the else branch.
        if (filteredZones != null && listView != null && AppUtils.measureListHeight(listView, filteredZones.size(), true, true) < (activity_basic_layout.getHeight() - activity_menu_actionbar.getHeight())) {
            // footerView is set by addListHeaderFooter, which must run before this method.
            ImageView img_menu_content_colors_bottom = (ImageView) footerView.findViewById(R.id.activity_menu_content_colors_bottom);
            img_menu_content_colors_bottom.setVisibility(View.GONE);

            activity_bottom_line.setVisibility(View.VISIBLE);
        } else {
            ImageView img_menu_content_colors_bottom = (ImageView) footerView.findViewById(R.id.activity_menu_content_colors_bottom);
            img_menu_content_colors_bottom.setVisibility(View.VISIBLE);

            activity_bottom_line.setVisibility(View.GONE);
        }

        // skryti bottom line pri nulovem poctu elementu
        if (filteredZones == null || filteredZones.size() == 0) {
            View bottomListLine = footerView.findViewById(R.id.bottom_list_line);
            bottomListLine.setVisibility(View.GONE);

            View topListLine = headerView.findViewById(R.id.top_list_line);
            topListLine.setVisibility(View.GONE);
        }
    }

    /**
     * Each Notice marks its title visible and maps its identifier to title and description. Titles
     * that appear twice add twice to selectedIds, while the maps keep the last entry.
     */
    void populateLookups(List data) {
        Notice descriptionData;

        for (Object d : data) {
            descriptionData = (Notice) d;
            selectedIds.add(descriptionData.title);
            zoneVisibility.put(descriptionData.title, true);
            zoneIdsByCode.put(descriptionData.identifier, descriptionData.title);
            zoneNamesByCode.put(descriptionData.identifier, descriptionData.description);
        }
    }

    final void applyFilter() {
        ZoneRef zone;

        List filtered = new ArrayList<ZoneRef>();
        for (Object z : zones) {
            zone = (ZoneRef) z;

            for(String zid : zone.zoneIds) {
                // A code with no title mapping gives a null key, which fails containsKey unless
                // null was stored, so such codes are skipped.
                if (!zoneVisibility.containsKey(zoneIdsByCode.get(zid))) continue;

                if (!((Boolean) zoneVisibility.get(zoneIdsByCode.get(zid)))) continue;

                // Both the title and the search text are lowercased with the app's config locale
                // and passed through removeDiacritics before the substring test, so "STR" matches
                // "Main Street".
                if (searchText == null || searchText.length() == 0 || AppUtils.removeDiacritics(zone.title.toLowerCase(((SmartCity) getApplication()).getConfigLocale())).indexOf(AppUtils.removeDiacritics(searchText.toLowerCase(((SmartCity) getApplication()).getConfigLocale()))) != -1) {
                    // The break keeps a street with several visible zones from being added more
                    // than once; a copy is added, not the original.
                    filtered.add(new ZoneRef(zone));
                    break;
                }
            }
        }

        filteredZones = filtered;

        updateEmptyMessage();
        // Redraw before updateBottomLines, which measures the list for the new count.
        listView.invalidateViews();
        updateBottomLines(listView);
    }

    /**
     * The view is looked up on each call. INVISIBLE rather than GONE keeps its layout space when
     * hidden.
     */
    final void updateEmptyMessage() {
        emptyMessage = (TextView) findViewById(R.id.list_message);

        if (filteredZones == null || filteredZones.size() == 0) {
            emptyMessage.setVisibility(View.VISIBLE);
        } else {
            emptyMessage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so repeated calls leave a single handler.
     */
    final void bindFilterButton() {
        ImageButton btnFilter = (ImageButton) findViewById(R.id.activity_menu_actionbar_btn_filter);
        btnFilter.setOnClickListener(new FilterPopupToggleListener(this, btnFilter));
    }

    /**
     * filterPanel must already be set by StreetZonesLoadTask.setupFilterPanel. Without sort
     * labels, the panel gets no click handler and the label keeps its layout text.
     */
    final void setupSortControl() {
        orderLabel = (TextView) findViewById(R.id.activity_menu_actionbar_order);

        // get sort options from sorter
        orderLabels = ListSorter.getSortOrderNames(this, 190);

        if (orderLabels != null && orderLabels.length > 0) {
            orderLabel.setText(orderLabels[0]);

            // setup actions
            filterPanel.setOnClickListener(new DropdownClickListener(this));
        }
    }
}
