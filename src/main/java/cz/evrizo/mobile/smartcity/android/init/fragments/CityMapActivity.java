/*
 * Shows a map of items for the city and menu item passed in the intent, using a single MapFragment
 * inside fragmentFrame, but only when Play services are usable. onCreate reads the extras, resets
 * every collection and shows the fragment. onPostResume starts CityMapInitTask whenever nothing is
 * loaded and no load is running, and hideLoading clears that running flag. Filter state lives in
 * filterOptions (the names offered), filterStates (the current on/off values) and appliedStates (a
 * copy handed to FilterDialog). updateFilterIcon delays FilterCityItemsTask by 750 ms and switches
 * the filter icon whenever any filter, search text or time bound is active.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseFragmentActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.FilterDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CityMapActivity extends BaseFragmentActivity {

    public final static String TAG = CityMapActivity.class.getSimpleName();

    LayoutInflater inflater;
    RelativeLayout actionBar;
    LinearLayout panel;
    ImageButton filterButton;
    FilterDialog filterDialog;

    public ActionItem menuItem;
    /**
     * The list object passed to MapFragment when it is created and again on updateItems.
     */
    public List mapItems;

    FragmentManager fragmentManager;
    public FrameLayout fragmentFrame;
    /**
     * This field is static, so the fragment outlives any one instance of this activity. onCreate
     * clears it, so each new instance builds a fragment with its own city and activity.
     */
    static MapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) { // called on startup
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_map);

        actionBar = (RelativeLayout) findViewById(R.id.activity_menu_actionbar);
        inflater = getLayoutInflater();

        // Both come from Serializable intent extras; a missing extra gives null, which is passed
        // on unchanged to the fragment and the filter dialog.
        menuItem = (ActionItem) getIntent().getSerializableExtra("menuItem");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");

        // Every collection is rebuilt on each onCreate, so a new instance starts with nothing
        // loaded, and onPostResume then starts a fresh load.
        mapItems = new ArrayList<>();
        loadedItems = new ArrayList<>();
        groupMap = new HashMap<>();
        filterOptions = new HashMap<>();
        filterStates = new HashMap<String, Boolean>();
        appliedStates = new HashMap<String, Boolean>();


        fragmentManager = getSupportFragmentManager();

        fragmentFrame = (FrameLayout) findViewById(R.id.fragmentFrame);
        mapFragment = null;

        showMapFragment();
    }


    @Override
    protected void onPostResume() {
        // A load starts only when none is in flight and the list is null or empty. If a load ends
        // through hideLoading with zero items, the next resume starts another task.
        if (!loadingItems && (loadedItems == null || loadedItems.size() == 0)) {
            loadingItems = true;
            new CityMapInitTask(this, this).start();
        }

        super.onPostResume();
    }

    final void showMapFragment() {
        if (isPlayServicesAvailable()) {

            // The first call creates the fragment and gives it an argument Bundle holding the
            // city, plus the items and menu item. Later calls only pass the current mapItems to
            // the existing fragment.
            if (mapFragment == null) {
                mapFragment = (MapFragment) Fragment.instantiate(this, MapFragment.class.getName());
                Bundle args = new Bundle();
                mapFragment.setArguments(args);
                mapFragment.getArguments().putSerializable("city", currentCity);
                mapFragment.setItems(this, mapItems, menuItem);
            } else {
                mapFragment.updateItems(mapItems);
            }

            // The fragment is placed even when it is the same instance. commitAllowingStateLoss
            // commits even after the state is saved, where a plain commit would throw.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fragmentFrame, mapFragment);
            ft.commitAllowingStateLoss();
        }
    }

    // Shows the Play services error dialog when the services are missing, invalid, disabled or outdated
    private boolean isPlayServicesAvailable() {
        boolean ret = true;

        // Any result code outside the four cases below, including success, leaves ret true.
        int resp = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        switch (resp) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_INVALID:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resp, this, 0);
                dialog.show();
                ret = false;
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Keys are the filter names shown in the dialog and seeded into filterStates. filterStates
     * holds each name's on/off value, and any false value marks the filter as active.
     */
    HashMap<String, Integer> filterOptions;
    HashMap<String, Boolean> filterStates;
    /**
     * A fresh copy of filterStates is made in fillSelectedStates and again before each dialog
     * opens. The dialog gets this copy, so its edits to the map leave filterStates as it was.
     */
    HashMap<String, Boolean> appliedStates;

    public HashMap groupMap;
    /**
     * Created on the first updateFilterIcon call.
     */
    private Handler handler;

    List<LocatedItem> loadedItems;
    private boolean loadingItems = false;

    /**
     * -1, 0 and Long.MAX_VALUE are the no-filter defaults. updateFilterIcon treats any other start
     * or end time as an active filter.
     */
    public int selectedOption = -1;
    String searchQuery = null;
    int retryCount = 0;
    public long startTime = 0;
    public long endTime = Long.MAX_VALUE;

    /**
     * One shared instance, so removeCallbacks can find and cancel the post that is still waiting.
     */
    private BackgroundTask searchRunnable = new FilterCityItemsTask(this, this);

    /**
     * Each call cancels the pending search and posts it again, so a burst runs it once. Calls at 0
     * ms and 500 ms give a single run at 1250 ms.
     */
    final void updateFilterIcon() {
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(searchRunnable, 750);
        } else {
            handler.removeCallbacks(searchRunnable);
            handler.postDelayed(searchRunnable, 750);
        }

        // Active when a filter is off, the search text is non-empty, or either time bound differs
        // from its default.
        if (hasUnselectedFilter() || (searchQuery != null && searchQuery.length() > 0) || startTime != 0 || endTime != Long.MAX_VALUE) {
            // Keeps the current right padding and sets the left, top and bottom padding to zero
            // around the new image.
            int t = filterButton.getPaddingRight();
            filterButton.setImageResource(R.drawable.actionbar_ic_filter_on);
            filterButton.setPadding(0,0,t,0);
        } else {
            int t = filterButton.getPaddingRight();
            filterButton.setImageResource(R.drawable.actionbar_ic_filter);
            filterButton.setPadding(0,0,t,0);
        }
    }

    TextView titleView;
    TextView subtitleView;

    /**
     * Hides the progress indicator once the loaded items are handed to the map.
     */
    final void hideLoading() {
        loadingItems = false;
        findViewById(R.id.progress_indicator).setVisibility(View.GONE);
    }

    final void setupActionBar() {
        // Seeds the states first, so every option exists in filterStates before the button can
        // open the dialog.
        fillSelectedStates();

        filterButton = (ImageButton) findViewById(R.id.activity_menu_actionbar_btn_filter);

        // With no options the button is hidden, but it stays assigned, so updateFilterIcon can
        // still change its image.
        if (filterOptions != null && filterOptions.size() > 0) {
            filterButton.setOnClickListener(new FilterDialogToggleListener(this));
        } else {
            filterButton.setVisibility(View.GONE);
        }
    }

    private void fillSelectedStates() {
        if (filterOptions != null) {
            // Every offered option starts selected, so hasUnselectedFilter is false until the user
            // turns one off. Keys in filterStates that are not among the options keep their
            // values.
            Set<String> chipSet = (Set<String>) filterOptions.keySet();
            for (String key : chipSet) {
                filterStates.put(key, true);
            }
        }
        appliedStates = new HashMap<String, Boolean>(filterStates);
    }

    final void showFilterDialog() {
        // filterOptions must be non-null here, because its keySet feeds the dialog's option list.
        appliedStates = new HashMap<String, Boolean>(filterStates);
        filterDialog =
                new FilterDialog(
                        this,
                        currentCity,
                        (SmartCity) getApplication(),
                        appliedStates,
                        new ArrayList<>(filterOptions.keySet()),
                        hasExtraFilters(),
                        selectedOption,
                        startTime,
                        endTime);
        filterDialog.setOnDismissListener(new FilterDialogDismissListener(this));
        filterDialog.show();
    }

    final boolean hasExtraFilters() {
        // Returns false, so the dialog is always built with false for extra filters.
        return false;
    }

    private boolean hasUnselectedFilter() {
        // Returns true at the first false value. An empty map returns false.
        for (boolean bool : filterStates.values()) {
            if (bool == false) return true;
        }

        return false;
    }
}
