/*
 * Loads parking-zone data in the background for StreetZonesListActivity. run reloads type 190 for
 * the city when it is not fresh, feeds the zone notices to populateLookups, reads the zone streets
 * into zones, sorts them and copies them to filteredZones. It then always posts
 * StreetZonesListRefresher. addListHeaderFooter and setupFilterPanel are helpers that the
 * refresher calls on the UI thread, and searchInput is shared with the search listeners.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

import java.util.ArrayList;

// Loads street zone data from central storage
class StreetZonesLoadTask extends BackgroundTask {

    final StreetZonesListActivity listActivity;

    public StreetZonesLoadTask(StreetZonesListActivity a, Activity b) {
        super(b);

        listActivity = a;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        // obtain data from storage
        try {
            // Lookups come first, so visibility and code maps exist before any filtering of zones.
            if (listActivity.appConfig.isFresh(190, listActivity.currentCity)) {
                listActivity.populateLookups(listActivity.appConfig.getParkingZones(listActivity.currentCity));
            } else {
                listActivity.appConfig.loadType(190, listActivity.currentCity, listActivity);
                listActivity.populateLookups(listActivity.appConfig.getParkingZones(listActivity.currentCity));
            }

            // Freshness is checked again after the lookups, so a reload made above is normally not
            // repeated.
            if (listActivity.appConfig.isFresh(190, listActivity.currentCity)) {
                listActivity.zones = listActivity.appConfig.getParkingZoneStreets(listActivity.currentCity);
            } else {
                listActivity.appConfig.loadType(190, listActivity.currentCity, listActivity);
                listActivity.zones = listActivity.appConfig.getParkingZoneStreets(listActivity.currentCity);
            }

            // prepare filter list
            ListSorter.sortItems(listActivity.zones, 190, 0);
            listActivity.filteredZones = new ArrayList(listActivity.zones); // pouzit kopii - pozdsi radeni nebude proklamovat orig. pole
        } catch(StorageException sex) {
            AppLog.logErrorWithException(StreetZonesListActivity.TAG, "Error obtaining data (0)", sex);
        } catch(Exception ex) {
            AppLog.logErrorWithException(StreetZonesListActivity.TAG ,"Error obtaining data (1)", ex);
        }

        // Posted even after a failure, so the toolbar, empty message and progress state are still
        // set up.
        postToUi(new StreetZonesListRefresher(this));

        hideProgress(R.id.progress_indicator);
    }

    /**
     * Calling this more than once adds another header and footer. The refresher calls it before
     * setAdapter, which older ListView versions require; the header shifts row positions by one.
     */
    final void addListHeaderFooter() {
        listActivity.headerView = listActivity.getLayoutInflater().inflate(R.layout.activity_submenu_item_header, null);
        listActivity.footerView = listActivity.getLayoutInflater().inflate(R.layout.activity_submenu_item_footer, null);
        listActivity.listView.addHeaderView(listActivity.headerView);
        listActivity.listView.addFooterView(listActivity.footerView);

        listActivity.listView.requestLayout();
    }

    /**
     * Shared with SearchFocusListener, which hides it when focus leaves.
     */
    EditText searchInput;

    final void setupFilterPanel() {
        listActivity.filterPanel = (LinearLayout) listActivity.findViewById(R.id.activity_menu_actionbar_filter_panel);

        // On small screens the panel loses its padding.
        if (AppUtils.isSmallScreen(listActivity)) {
            listActivity.filterPanel.setPadding(0, 0, 0, 0);
        }

        searchInput = (EditText) listActivity.findViewById(R.id.activity_menu_actionbar_search_input);
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));

        // The text watcher and focus listener both take this task, so they reach the activity
        // through listActivity.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        ImageView btnSearch = (ImageView) listActivity.findViewById(R.id.activity_menu_actionbar_btn_search);
        btnSearch.setOnClickListener(new SearchToggleListener(this));
    }
}
