/*
 * Shows a city's points of interest in a list tab or a map tab, with a sort-order popup and filter
 * and tag dialogs. onCreate reads the menu, city, type, sublist and zones intent extras, creates
 * empty collections and binds the tab clicks; onPostResume then starts a PoiLoadTask while nothing
 * has been loaded. Each tab swaps its fragment into fragmentFrame, and the static fragment fields
 * keep one instance per tab across switches. Filter and tag choices live in name-to-Boolean maps;
 * each dialog edits a fresh copy, and its dismiss listener decides what comes back. initFilter
 * must run before updateFilterIcon, since it assigns filterButton.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.LimitConstants;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseFragmentActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;
import cz.evrizo.mobile.smartcity.android.support.ui.view.FilterDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PoISelectionActivity extends BaseFragmentActivity {


    /**
     * Created lazily on the first updateFilterIcon call and reused afterwards to schedule
     * hideRunnable.
     */
    private Handler handler;
    /**
     * Posted 750 ms after each updateFilterIcon call; any pending post is removed first, so a
     * burst of calls runs it only once, 750 ms after the last call.
     */
    private BackgroundTask hideRunnable = new PoiFilterTask(this, PoISelectionActivity.this);
    public FrameLayout fragmentFrame;

    //FilterButton
    ImageButton filterButton;

    //listTab
    RelativeLayout tabListLayout;
    TextView tabListText;
    View tabListStrip;

    //mapTab
    RelativeLayout tabMapLayout;
    TextView tabMapText;
    View tabMapStrip;

    PopupWindow popupWindow;

    LayoutInflater layoutInflater;

    FilterDialog filterDialog;

    public ActionItem menu;
    /**
     * Read from the "type" extra; it picks the sort options, and the value 40 marks the special
     * type passed to the filter dialog.
     */
    int poiType;
    // ids the list is restricted to ("sublist" extra), or null for the whole list
    String[] sublist;
    // zone codes a street's parking meters are restricted to ("zones" extra), or null for all
    String zones;

    public static final String TAG = PoISelectionActivity.class.getSimpleName();
    //PoI
    public List<LocatedItem> poiList;
    List<LocatedItem> loadedItems;
    public HashMap poiIdMap;

    //order
    LinearLayout orderLayout;
    TextView orderLabel;
    String[] orderOptions;
    /**
     * Index of the current sort option, passed to the popup adapter; 0 matches the text initOrder
     * shows first.
     */
    int orderIndex = 0;
    TextView orderText;
    TextView titleText;

    //filter
    HashMap<String, Boolean> checkedFilters;
    /**
     * Working copy handed to the filter dialog, so edits don't touch checkedFilters directly.
     */
    HashMap checkedFiltersCopy;
    /**
     * Filter names; each starts checked, and an empty list hides the filter button.
     */
    List defaultFilters;

    //category
    HashMap<String, Boolean> selectedTags;
    HashMap selectedTagsCopy;
    List tagList;

    FragmentManager fragmentManager;

    //Map
    static PoiMapFragment mapFragment;
    //List
    static PoiListFragment listFragment;

    String searchQuery = null;
    /**
     * startTime 0 and endTime Long.MAX_VALUE mean no time bound; any other value makes
     * updateFilterIcon show the active icon.
     */
    public long startTime = 0;
    public long endTime = Long.MAX_VALUE;
    /**
     * Preset index passed to the filter dialog; -1 is the starting value.
     */
    public int presetIndex = -1;
    boolean listTabSelected = true;

    RelativeLayout actionBarLayout;

    BackgroundTask filterListener = new PoiSortTask(this, PoISelectionActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poi_selection);
        actionBarLayout = (RelativeLayout) findViewById(R.id.activity_menu_actionbar);

        layoutInflater = getLayoutInflater();
        menu = (ActionItem) getIntent().getSerializableExtra("menu");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");
        // The cast from Serializable to Integer is unboxed into an int, so the "type" extra must
        // be present or this line throws.
        poiType = (Integer) getIntent().getSerializableExtra("type");
        sublist = getIntent().getStringArrayExtra("sublist");
        zones = getIntent().getStringExtra("zones");
        poiList = new ArrayList();
        loadedItems = new ArrayList();
        poiIdMap = new HashMap();
        defaultFilters = new ArrayList<String>();
        checkedFilters = new HashMap<String, Boolean>();
        checkedFiltersCopy = new HashMap<String, Boolean>();
        tagList = new ArrayList<String>();
        selectedTags = new HashMap<String, Boolean>();
        selectedTagsCopy = new HashMap<String, Boolean>();
        fragmentManager = getSupportFragmentManager();
        fragmentFrame = (FrameLayout) findViewById(R.id.fragmentFrame);
        // The fragment fields are static, so they are reset here to stop a new activity instance
        // from reusing fragments built for an earlier one.
        listFragment = null;
        mapFragment = null;

        bindTabs();
        // The list tab counts as selected from the start, although no fragment is shown until
        // showListTab runs.
        listTabSelected = true;
    }


    /**
     * Loads the sort option names for poiType and shows the first one; the dropdown click handler
     * is set only when there is at least one option.
     */
    final void initOrder() {
        //find order layout
        orderText = (TextView) findViewById(R.id.activity_menu_actionbar_order);

        //get options
        orderOptions = ListSorter.getSortOrderNames(this, poiType);

        //if it has at least one option
        if (orderOptions != null && orderOptions.length > 0) {
            //set first one as default
            orderText.setText(orderOptions[0]);

            //set onclick to open dropdown
            orderLayout.setOnClickListener(new DropdownClickListener(this));
        }
    }

    /**
     * Opens a dropdown of sort options under the given view and marks the view selected; a null
     * view does nothing.
     */
    final void showOrderPopup(View view) {
        if (view != null) {
            view.setSelected(true);
            //offsets
            int offsetX = LimitConstants.POPUP_OFFSET_X;
            // API levels 11 to 13 use their own X offset, and levels below 11 use their own Y
            // offset.
            if ((Build.VERSION.SDK_INT > 10) && (Build.VERSION.SDK_INT < 14)) {
                offsetX = LimitConstants.POPUP_OFFSET_X_API_11_13;
            }
            int offsetY = LimitConstants.POPUP_OFFSET_Y;
            if (Build.VERSION.SDK_INT < 11) {
                offsetY = LimitConstants.POPUP_OFFSET_Y_BELOW_API_11;
            }

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflate the popup layout
            View layout = inflater.inflate(R.layout.popup_spinner, null);

            // Creating the PopupWindow
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // List order options
            ListView list = (ListView) layout.findViewById(R.id.popup_filter_list);
            // The adapter gets orderIndex so it can mark the option now in use.
            PoiSpinnerAdapter adapter = new PoiSpinnerAdapter(this, this, inflater, orderOptions, orderIndex);

            list.setAdapter(adapter);
            list.setOnItemClickListener(new SortItemClickListener(PoISelectionActivity.this));

            //key and touch handling of the popup content
            popupWindow.getContentView().setFocusableInTouchMode(true);
            // The content view is focusable in touch mode, so these key and touch listeners
            // receive events.
            popupWindow.getContentView().setOnKeyListener(new DropdownKeyListener(PoISelectionActivity.this));
            popupWindow.getContentView().setOnTouchListener(new DropdownTouchListener(PoISelectionActivity.this));


            // It will be closed when taping outside of the popup
            popupWindow.setOutsideTouchable(true);
            // With outside touches and focus enabled, the popup takes key input and closes when
            // the user taps outside it.
            popupWindow.setFocusable(true);

            // Display the popup below the anchor view
            popupWindow.showAsDropDown(view, offsetX, offsetY);
            popupWindow.update();

        }

    }

    /**
     * Restarts the 750 ms timer for hideRunnable, then swaps the filter icon between the on and
     * off images.
     */
    final void updateFilterIcon() {
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(hideRunnable, 750);
        } else {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 750);

        }
        // The filter counts as active if any default filter is unchecked, any tag is selected, the
        // search query is non-empty, or either time bound differs from its default. For example,
        // filters {a=true, b=false} give the active icon.
        if (hasCheckedFilter() || hasSelectedTag() || (searchQuery != null && searchQuery.length() > 0) || startTime != 0 || endTime != Long.MAX_VALUE) {
            // The right padding is read first and set again with the other sides zeroed, so the
            // icon keeps its right inset after the image changes.
            int padding = filterButton.getPaddingRight();
            filterButton.setImageResource(R.drawable.actionbar_ic_filter_on);
            filterButton.setPadding(0, 0, padding, 0);
        } else {
            int padding = filterButton.getPaddingRight();
            filterButton.setImageResource(R.drawable.actionbar_ic_filter);
            filterButton.setPadding(0, 0, padding, 0);
        }
    }

    final void showListTab() {
        listTabSelected = true;
        tabListStrip.setVisibility(View.VISIBLE);
        tabListText.setTextAppearance(this, R.style.TextAppearance_12spBoldWhite);
        tabMapStrip.setVisibility(View.INVISIBLE);
        tabMapText.setTextAppearance(this, R.style.TextAppearance_12spBoldGray2);
        // The list fragment is created once and reused; replace swaps it into the frame in place
        // of the map fragment.
        if (listFragment == null) {
            listFragment = (PoiListFragment) Fragment.instantiate(this, PoiListFragment.class.getName());
            AppLog.logError("PoIListFragment", "NULL");
        } else {
            AppLog.logError("PoIListFragment", "NOT NULL");
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentFrame, listFragment);
        // commitAllowingStateLoss doesn't throw when the activity state has already been saved,
        // but then the change can be lost.
        transaction.commitAllowingStateLoss();
        // If the map fragment is still attached with a view, that view is hidden.
        if (mapFragment != null && mapFragment.getView() != null)
            mapFragment.getView().setVisibility(View.GONE);

    }

    final void showMapTab() {
        listTabSelected = false;
        tabMapStrip.setVisibility(View.VISIBLE);
        tabMapText.setTextAppearance(this, R.style.TextAppearance_12spBoldWhite);
        tabListStrip.setVisibility(View.INVISIBLE);
        tabListText.setTextAppearance(this, R.style.TextAppearance_12spBoldGray2);

        // The tab highlight has already switched, so without Play services the map tab looks
        // selected but the frame keeps its old fragment.
        if (!checkPlayServices()) {
            return;
        }
        if (mapFragment == null) {
            mapFragment = (PoiMapFragment) Fragment.instantiate(this, PoiMapFragment.class.getName());
            // A new map fragment gets the city as an argument and the current poiList; an existing
            // one only gets its items replaced by poiList.
            mapFragment.setArguments(new Bundle());
            mapFragment.getArguments().putSerializable("city", currentCity);
            mapFragment.loadPoi(PoISelectionActivity.this, poiList, menu);

        } else {
            mapFragment.setPoiItems(poiList);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentFrame, mapFragment);
        transaction.commitAllowingStateLoss();

        if (mapFragment != null && mapFragment.getView() != null)
            mapFragment.getView().setVisibility(View.VISIBLE);

    }

    /**
     * Returns false and shows the Play services error dialog when the status is missing, update
     * required, disabled or invalid; any other status returns true.
     */
    private boolean checkPlayServices() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Google Play services was not available for some reason
        if (status == ConnectionResult.SERVICE_MISSING ||
                status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                status == ConnectionResult.SERVICE_DISABLED ||
                status == ConnectionResult.SERVICE_INVALID) {

            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 0);
            dialog.show();
            return false;
        }
        return true;
    }

    //check if item list contains no selected tag
    final boolean isNoTagSelected() {
        // Scans every entry without stopping early; an empty map counts as having no tag selected.
        boolean noSelectedItem = true;
        for (Map.Entry<String, Boolean> entry : (Set<Map.Entry<String, Boolean>>) selectedTags.entrySet()) {
            if (entry.getValue()) {
                noSelectedItem = false;
            }
        }
        return noSelectedItem;
    }

    //check if any filter in filter map is unchecked
    private boolean hasCheckedFilter() {
        // Returns true when at least one filter is unchecked, meaning the user excluded something;
        // an empty map returns false.
        boolean result = false;
        for (Boolean value : (Collection<Boolean>) checkedFilters.values()) {
            //if value is not checked
            if (!value) {
                result = true;
                break;
            }
        }
        return result;
    }

    //set default filters state
    private void initFilterState() {
        // Marks every default filter as checked, then makes the working copy from the result.
        if (defaultFilters != null) {
            //set default filter as checked
            for (String filterName : (List<String>) defaultFilters) {
                checkedFilters.put(filterName, true);
            }
        }
        //copy filters state map (used  for changing state)
        checkedFiltersCopy = new HashMap<String, Boolean>(checkedFilters);

    }

    private void initTagState() {
        //set default state - tag not selected
        if (tagList != null) {
            // Every tag starts unselected, so hasSelectedTag is false until a dialog changes it.
            for (String tagValue : (List<String>) tagList) {
                selectedTags.put(tagValue, false);
            }
        }
        //copy of selected tags
        selectedTagsCopy = new HashMap<String, Boolean>(selectedTags);
    }

    //check if selected tag is contained in tag map
    private boolean hasSelectedTag() {
        // Stops at the first selected tag; an empty map returns false.
        boolean result = false;
        for (Boolean value : (Collection<Boolean>) selectedTags.values()) {
            //if value is checked
            if (value) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * Looks up the tab views and sets their click listeners; onCreate calls it after
     * setContentView so the views exist.
     */
    private void bindTabs() {
        //get tabs views
        tabListLayout = (RelativeLayout) findViewById(R.id.tabList);
        tabMapLayout = (RelativeLayout) findViewById(R.id.tabMap);
        tabListText = (TextView) findViewById(R.id.tabListText);
        tabListStrip = findViewById(R.id.tabListStrip);
        tabMapText = (TextView) findViewById(R.id.tabMapText);
        tabMapStrip = findViewById(R.id.tabMapStrip);

        tabListLayout.setOnClickListener(new FirstClickListener(PoISelectionActivity.this));

        tabMapLayout.setOnClickListener(new SecondClickListener(PoISelectionActivity.this));

    }

    /**
     * Type 40 is the only type sent to the filter dialog as special; showTagDialog always passes
     * false.
     */
    final boolean isSpecialType() {
        return poiType == 40;
    }

    /**
     * The filter and tag state must be set up before the button is wired, because the button's
     * click opens a dialog built from that state.
     */
    final void initFilter() {
        initFilterState();
        initTagState();

        //find filter button
        filterButton = (ImageButton) findViewById(R.id.activity_menu_actionbar_btn_filter);

        //if there are default filters
        if (defaultFilters != null && defaultFilters.size() > 0) {
            //set onclick
            filterButton.setOnClickListener(new FilterToggleClickListener(this));
        } else {
            // With no default filters the button is hidden rather than left without an action.
            filterButton.setVisibility(View.GONE);
        }
    }

    //show custom dialog containing filters
    final void showFilterDialog() {
        //copy current filter state
        checkedFiltersCopy = new HashMap<String, Boolean>(checkedFilters);

        //create the filterDialog
        filterDialog = new FilterDialog(this, currentCity, ((SmartCity) getApplication()), checkedFiltersCopy, defaultFilters, isSpecialType(), presetIndex, startTime, endTime);

        //set on dismiss listener
        filterDialog.setOnDismissListener(new FilterDismissListener(this));
        filterDialog.show();
    }

    /**
     * Reuses the filterDialog field and FilterDialog class for tags, passing tagList as the
     * options and the copy of selectedTags as the state.
     */
    final void showTagDialog() {
        //copy current tag state
        selectedTagsCopy = new HashMap<String, Boolean>(selectedTags);

        //create the filterDialog
        filterDialog = new FilterDialog(this, currentCity, ((SmartCity) getApplication()), selectedTagsCopy, tagList, false, presetIndex, startTime, endTime);

        //set on dismiss listener
        filterDialog.setOnDismissListener(new CategoryDismissListener(PoISelectionActivity.this));

        //show dialog
        filterDialog.show();
    }

    @Override
    protected void onPostResume() {
        // Starts a load only while loadedItems is null or empty; after items arrive, returning to
        // the activity doesn't reload, but an empty result reloads on every resume.
        if (loadedItems == null || loadedItems.size() == 0) {
            PoiLoadTask loadTask = new PoiLoadTask(this, PoISelectionActivity.this);
            loadTask.start();
        }
        super.onPostResume();
    }
}
