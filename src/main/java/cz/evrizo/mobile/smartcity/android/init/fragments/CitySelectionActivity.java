/*
 * Lets the user choose a city from three tabs, nearest list, alphabetical list and a Play services
 * map, each swapping its fragment into fragmentFrame. onCreate either finishes at once when the
 * KEY_KILL flag is in settingsStore, or builds the action bar, runs the version-info check (which
 * otherwise opens a stored default city) and binds the tabs. onResume loads cities through
 * LoadCitiesTask while cityItems is null, and otherwise updates each item's distance from the best
 * known location. filterCities rebuilds cityItems from allItems by matching titles against
 * searchText and refreshes only the selected tab. Each show*Tab method writes which tab is
 * selected to settingsStore. onBackPressed can set KEY_KILL and end the process.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseFragmentActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.VersionInfoDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CitySelectionActivity extends BaseFragmentActivity {

    LayoutInflater inflater;

    RelativeLayout tabAlphList;
    RelativeLayout tabNearestList;
    RelativeLayout tabMap;

    TextView tabAlphListText;
    View tabAlphListStrip;
    TextView tabNearestListText;
    View tabNearestListStrip;
    TextView tabMapText;
    View tabMapStrip;

    public static final String TAG = CitySelectionActivity.class.getSimpleName();

    /**
     * KEY_NO_DEFAULT_CHECK is read from the intent extras. KEY_KILL and KEY_VERSION_INFO are
     * settingsStore keys, and the latter is compared with the installed versionCode.
     */
    public static String KEY_NO_DEFAULT_CHECK = "noDefaultCheck";
    public static String KEY_KILL = "kill";
    public static String KEY_VERSION_INFO = "version_info";


    /**
     * cityItems is the filtered list the tabs show, and it stays null until the first load.
     * onResume uses that null to decide whether to load. allItems is the full list that
     * filterCities searches.
     */
    public List cityItems;
    public List allItems;

    FragmentManager fragmentManager;
    public FrameLayout fragmentFrame;

    LinearLayout filterPanel;
    EditText searchInput;
    TextView titleView;
    TextView orderView;

    NearestCityListFragment nearestFragment;
    AlphabeticalCityListFragment alphabeticalFragment;
    PoiMapFragment poiMapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.logPrefix = CitySelectionActivity.class.getSimpleName();
        // On this path no content view is set and no views are bound, so nothing may touch them.
        // KEY_KILL is removed here, because onResume does not run after finish() in onCreate.
        if (((SmartCity) getApplication()).settingsStore.contains(KEY_KILL)) {
            AppLog.logVerbose("inCity", "killing");
            ((SmartCity) getApplication()).settingsStore.remove(KEY_KILL);
            finish();

            // appServices may still be null this early, so it is disconnected only when present.
            if (appServices != null) {
                appServices.disconnect();
            }
        } else {
            AppLog.logError("CitySelectionActivity", "onCreate");
            setContentView(R.layout.activity_city_selection);

            inflater = getLayoutInflater();
            fragmentManager = getSupportFragmentManager();

            // Runs after inflater is set, because the version dialog is built with it.
            checkVersionInfo();

            fragmentFrame = (FrameLayout) findViewById(R.id.fragmentFrame);

            filterPanel = (LinearLayout) findViewById(R.id.activity_menu_actionbar_filter_panel);
            // Removes the panel background, and on low-density screens the panel padding as well.
            filterPanel.setBackgroundResource(0);
            if (AppUtils.isLowDensity(this)) {
                filterPanel.setPadding(0, 0, 0, 0);
            }

            orderView = (TextView) findViewById(R.id.activity_menu_actionbar_order);
            orderView.setVisibility(View.GONE);

            titleView = (TextView) findViewById(R.id.activity_menu_actionbar_title);
            titleView.setTextAppearance(this, R.style.TextAppearance_20spBoldGray1);
            titleView.setText(R.string.activity_city_selection_action_bar_title);

            ImageButton upBox = (ImageButton) findViewById(R.id.activity_menu_actionbar_btn_up);
            upBox.setVisibility(View.INVISIBLE);

            searchInput = (EditText) findViewById(R.id.activity_menu_actionbar_search_input);

            // The filter button is reused as a settings button here.
            ImageButton settingsBox = (ImageButton) findViewById(R.id.activity_menu_actionbar_btn_filter);

            settingsBox.setImageResource(R.drawable.actionbar_ic_settings);
            settingsBox.setOnClickListener(new SettingsClickListener(this));

            // Runs last, because the tab views exist only after setContentView.
            bindViews();
        }
    }

    private void checkVersionInfo() {
        try {
            // If the package lookup fails, the stack trace is printed and neither the dialog nor
            // the default city opens.
            int versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

            // The dialog shows when no version is stored or the stored one differs. For example,
            // stored 41 and installed 42 shows it, and the dialog is told whether any value was
            // stored. Both of its listeners receive versionCode.
            if (!((SmartCity) getApplication()).settingsStore.contains(KEY_VERSION_INFO)
                    || ((SmartCity) getApplication()).settingsStore.getInt(KEY_VERSION_INFO, 0) != versionCode) {

                VersionInfoDialog dialog = new VersionInfoDialog(this,
                        ((SmartCity) getApplication()).settingsStore.contains(KEY_VERSION_INFO),
                        inflater);
                dialog.setOnCancelListener(new CityCancelListener(this, versionCode));
                dialog.setOnDismissListener(new CitySelectionDismissListener(this, versionCode));
                dialog.show();
            } else {
                // Only on this branch does the default city open directly from the check.
                openDefaultCityIfSet();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        tabAlphList = (RelativeLayout) findViewById(R.id.tabAlphList);
        tabNearestList = (RelativeLayout) findViewById(R.id.tabNearestList);
        tabMap = (RelativeLayout) findViewById(R.id.tabMap);

        tabAlphListText = (TextView) findViewById(R.id.tabAlphListText);
        tabAlphListStrip = (View) findViewById(R.id.tabAlphListStrip);

        tabNearestListText = (TextView) findViewById(R.id.tabNearestListText);
        tabNearestListStrip = (View) findViewById(R.id.tabNearestListStrip);

        tabMapText = (TextView) findViewById(R.id.tabMapText);
        tabMapStrip = (View) findViewById(R.id.tabMapStrip);

        // The map tab uses ActionClickListener, while the two list tabs use listeners named for
        // their tab.
        tabNearestList.setOnClickListener(new ShowNearestClickListener(this));
        tabAlphList.setOnClickListener(new ShowAlphabeticalClickListener(this));
        tabMap.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * Each show*Tab call sets exactly one of the three flags, and filterCities uses them to pick
     * which fragment to refresh. The nearest tab counts as selected until another tab is shown.
     */
    private boolean nearestSelected = true;

    final void showNearestTab() {
        nearestSelected = true;
        alphSelected = false;
        mapSelected = false;

        tabAlphListStrip.setVisibility(View.INVISIBLE);
        tabAlphListText.setTextAppearance(this, R.style.TextAppearance_12spBoldGray2);

        tabNearestListStrip.setVisibility(View.VISIBLE);
        tabNearestListText.setTextAppearance(this, R.style.TextAppearance_12spBoldWhite);

        tabMapStrip.setVisibility(View.INVISIBLE);
        tabMapText.setTextAppearance(this, R.style.TextAppearance_12spBoldGray2);

        // Created on first use and reused after that, so switching back puts the same instance
        // into the frame.
        if (nearestFragment == null) {
            nearestFragment = (NearestCityListFragment) Fragment.instantiate(this, NearestCityListFragment.class.getName());
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragmentFrame, nearestFragment);
        ft.commitAllowingStateLoss();

        // The map fragment's view is hidden as well, and showMapTab makes it visible again.
        if (poiMapFragment != null && poiMapFragment.getView() != null) {
            poiMapFragment.getView().setVisibility(View.GONE);
        }

        ((SmartCity) getApplication()).settingsStore.putBoolean("city_sel_nearest", true);
        ((SmartCity) getApplication()).settingsStore.putBoolean("city_sel_alph", false);
        ((SmartCity) getApplication()).settingsStore.putBoolean("city_sel_map", false);
    }

    private boolean alphSelected = false;

    final void showAlphabeticalTab() {
        nearestSelected = false;
        alphSelected = true;
        mapSelected = false;

        tabAlphListStrip.setVisibility(View.VISIBLE);
        tabAlphListText.setTextAppearance(this, R.style.TextAppearance_12spBoldWhite);

        tabNearestListStrip.setVisibility(View.INVISIBLE);
        tabNearestListText.setTextAppearance(this, R.style.TextAppearance_12spBoldGray2);

        tabMapStrip.setVisibility(View.INVISIBLE);
        tabMapText.setTextAppearance(this, R.style.TextAppearance_12spBoldGray2);

        if (alphabeticalFragment == null) {
            alphabeticalFragment = (AlphabeticalCityListFragment) Fragment.instantiate(this, AlphabeticalCityListFragment.class.getName());
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragmentFrame, alphabeticalFragment);
        ft.commitAllowingStateLoss();

        if (poiMapFragment != null && poiMapFragment.getView() != null) {
            poiMapFragment.getView().setVisibility(View.GONE);
        }

        ((SmartCity) getApplication()).settingsStore.putBoolean("city_sel_nearest", false);
        ((SmartCity) getApplication()).settingsStore.putBoolean("city_sel_alph", true);
        ((SmartCity) getApplication()).settingsStore.putBoolean("city_sel_map", false);
    }

    private boolean mapSelected = false;

    final void showMapTab() {
        // When Play services are unusable only the error dialog appears, and the flags, tab styles
        // and fragment stay as they were.
        if (isPlayServicesAvailable()) {
            nearestSelected = false;
            alphSelected = false;
            mapSelected = true;

            tabAlphListStrip.setVisibility(View.INVISIBLE);
            tabAlphListText.setTextAppearance(this, R.style.TextAppearance_12spBoldGray2);

            tabNearestListStrip.setVisibility(View.INVISIBLE);
            tabNearestListText.setTextAppearance(this, R.style.TextAppearance_12spBoldGray2);

            tabMapStrip.setVisibility(View.VISIBLE);
            tabMapText.setTextAppearance(this, R.style.TextAppearance_12spBoldWhite);

            // The first map visit creates the fragment with the city argument and loads the
            // current cityItems. Later visits pass the current cityItems again, so a filter
            // applied on a list tab reaches the map.
            if (poiMapFragment == null) {
                poiMapFragment = (PoiMapFragment) Fragment.instantiate(this, PoiMapFragment.class.getName());
                Bundle args = new Bundle();
                poiMapFragment.setArguments(args);
                poiMapFragment.getArguments().putSerializable("city", currentCity);
                poiMapFragment.loadPoi(this, CityItem.copyListToBase(cityItems), null);
            } else {
                poiMapFragment.setPoiItems(CityItem.copyListToBase(cityItems));
            }

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fragmentFrame, poiMapFragment);
            ft.commitAllowingStateLoss();

            // Undoes the GONE set by the list tabs.
            if (poiMapFragment != null && poiMapFragment.getView() != null) {
                poiMapFragment.getView().setVisibility(View.VISIBLE);
            }

            ((SmartCity) getApplication()).settingsStore.putBoolean("city_sel_nearest", false);
            ((SmartCity) getApplication()).settingsStore.putBoolean("city_sel_alph", false);
            ((SmartCity) getApplication()).settingsStore.putBoolean("city_sel_map", true);
        }
    }

    // Shows the Play services error dialog when the services are missing, invalid, disabled or outdated
    private boolean isPlayServicesAvailable() {
        boolean ret = true;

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


    @Override
    protected void onResume() {
        // An instance that already exists below the one that set KEY_KILL reaches this branch on
        // resume and finishes.
        if (((SmartCity) getApplication()).settingsStore.contains(KEY_KILL)) {
            AppLog.logVerbose("inCity", "killing but on resume !!!");
            ((SmartCity) getApplication()).settingsStore.remove(KEY_KILL);
            finish();
        } else if (cityItems == null) {
            new LoadCitiesTask(this, this).start();
        } else if (cityItems != null) {
            Location userLocation = appServices.getBestLocation();

            for (Iterator<CityItem> it = cityItems.iterator(); it.hasNext(); ) {
                CityItem item = it.next();
                item.updateDistance(userLocation);
            }
        }

        super.onResume();
    }

    final void openDefaultCityIfSet() {
        // The default city opens only when the intent has extras and KEY_NO_DEFAULT_CHECK is
        // absent or false. An intent without extras never opens it.
        if (getIntent().getExtras() != null
                && !getIntent().getExtras().getBoolean(KEY_NO_DEFAULT_CHECK, false)) {
            // The stored string is used both as the presence test and as the city passed to the
            // intent factory, with request code 0.
            if (((SmartCity) getApplication()).settingsStore.getString("defaul_city", null) != null) {
                startActivityIfNeeded(CityIntentFactory.createCityRootMenuWithSelectionIntent(
                        this,
                        ((SmartCity) getApplication()).settingsStore.getString("defaul_city", null),
                        false), 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The app closes only when the application's items list is empty. Otherwise a toast is
        // shown and the activity stays.
        if (((SmartCity) getApplication()).items.size() == 0) {
            // When other activities lie below this one in the task, the flag makes a
            // CitySelectionActivity that is created or resumed later finish at once.
            if (!isTaskRoot()) {
                ((SmartCity) getApplication()).settingsStore.putBoolean(CitySelectionActivity.KEY_KILL, true);
                AppLog.logVerbose("inCity", "kill!!");
            }
            appServices.disconnect();
            finish();
            // Ends the process after finish, so nothing after these calls runs.
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Toast.makeText(this, getString(R.string.app_close_download_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * null is treated as an empty search, which matches every city.
     */
    String searchText;

    /**
     * A title matches when, after both sides are lowercased with the configured locale and passed
     * through AppUtils.removeDiacritics, the search text appears anywhere in it. For example,
     * "Brn" matches "Brno", and an empty search keeps every city. allItems must already be loaded.
     */
    final void filterCities() {
        if (searchText == null) {
            searchText = "";
        }

        AppLog.logError("SEARCHING", searchText+" "+searchText.length());
        List newItems = new ArrayList();

        for (CityItem item : (List<CityItem>) allItems) {
            AppLog.logError("", item.title);
            if (
                    (searchText == null)
                    ||
                    (searchText.length() == 0)
                    ||
                    (AppUtils.removeDiacritics(item.title.toLowerCase(((SmartCity) getApplication()).getConfigLocale())).indexOf(
                            AppUtils.removeDiacritics(searchText.toLowerCase(((SmartCity) getApplication()).getConfigLocale()))
                    ) != -1)
                ) {
                // Each match is added as a new CityItem built from the original, so changes to the
                // filtered list do not touch allItems entries.
                newItems.add(new CityItem(item));
                AppLog.logError("ADDIDING", item.title);
            }
        }

        // Only the selected tab's fragment is refreshed now. The map tab picks up cityItems again
        // whenever showMapTab runs.
        this.cityItems = newItems;

        if (this.nearestSelected && this.nearestFragment != null) {
            this.nearestFragment.refresh();
        }

        if (this.alphSelected && this.alphabeticalFragment != null) {
            this.alphabeticalFragment.refreshList();
        }

        if (this.mapSelected && this.poiMapFragment != null) {
            this.poiMapFragment.setPoiItems(CityItem.copyListToBase(cityItems));
        }
    }
}
