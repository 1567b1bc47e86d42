/*
 * Background task that fills the activity's items for its type and downloads them first when the
 * cache lacks them. It then trims them to a sub-list when one is given, reads the filter
 * categories, sorts by the selected order and copies the result into filteredItems. Storage errors
 * and other errors are logged and shown as messages, and a MenuUpdateRunnable is posted either
 * way. The task also owns the search field, whose listeners reach the activity through it; the
 * runnable calls setupSearch and addHeaderFooter.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class MenuLoadTask extends BackgroundTask {
    /**
     * Null until setupSearch runs; the search listeners read it.
     */
    EditText searchInput;

    final BasicListActivity listActivity;

    public MenuLoadTask(BasicListActivity activity, Activity callerActivity) {
        super(callerActivity);

        this.listActivity = activity;
    }

    /**
     * Adds the header and footer line views only when the list has neither, so a repeated call
     * adds nothing.
     */
    final void addHeaderFooter() {
        if (listActivity.listView.getFooterViewsCount() == 0 && listActivity.listView.getHeaderViewsCount() == 0) {
            listActivity.topListLine = this.listActivity.getLayoutInflater().inflate(R.layout.activity_submenu_item_header, null);
            listActivity.bottomListLine = this.listActivity.getLayoutInflater().inflate(R.layout.activity_submenu_item_footer, null);
            // The header takes position 0, which shifts every item's position by one.
            listActivity.listView.addHeaderView(this.listActivity.topListLine);
            listActivity.listView.addFooterView(this.listActivity.bottomListLine);
            listActivity.listView.requestLayout();
        }
    }

    /**
     * Looks up the order button and the search widgets and wires the focus, text and toggle
     * listeners to this task. Those listeners change orderButton's visibility, so it is assigned
     * first.
     */
    final void setupSearch() {
        listActivity.orderButton = (LinearLayout) listActivity.findViewById(R.id.activity_menu_actionbar_filter_panel);
        // Low-density screens drop the button's padding, as the dropdown listeners also do.
        if (AppUtils.isLowDensity(this.listActivity)) {
            listActivity.orderButton.setPadding(0, 0, 0, 0);
        }

        this.searchInput = (EditText) listActivity.findViewById(R.id.activity_menu_actionbar_search_input);
        this.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        ImageView searchButton = (ImageView) listActivity.findViewById(R.id.activity_menu_actionbar_btn_search);
        searchButton.setOnClickListener(new SearchToggleClickListener(this));
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {
            // Types 110 and 100 treat a null or empty result as missing and download before
            // reading again. Type 70 decides by whether sections under data2 are cached, and
            // other types ask isFresh.
            if (listActivity.type == 110) {
                listActivity.items = listActivity.appConfig.getBaseSections(listActivity.currentCity, listActivity.data1);
                if (listActivity.items == null || listActivity.items.size() == 0) {
                    // The download is keyed by data1 for type 110, but by data2 for type 70 below.
                    listActivity.appConfig.loadSections(listActivity.data1, listActivity.currentCity, listActivity);
                    listActivity.items = listActivity.appConfig.getBaseSections(listActivity.currentCity, listActivity.data1);
                }
            } else if (listActivity.type == 70) {
                // Type 70 reads its items without reloading whenever at least one section is
                // cached under data2.
                if (listActivity.appConfig.getSections(listActivity.currentCity, listActivity.data2).size() > 0) {
                    listActivity.items = listActivity.appConfig.getSectionItems(listActivity.currentCity, listActivity.data2);
                } else {
                    listActivity.appConfig.loadSections(listActivity.data2, listActivity.currentCity, listActivity);
                    listActivity.items = listActivity.appConfig.getSectionItems(listActivity.currentCity, listActivity.data2);
                }
            } else if (listActivity.type == 100) {
                listActivity.items = listActivity.appConfig.getBasePubServices(listActivity.currentCity, listActivity.data1);
                if (listActivity.items == null || listActivity.items.size() == 0) {
                    listActivity.appConfig.loadPubServices(listActivity.data1, listActivity.currentCity, listActivity);
                    listActivity.items = listActivity.appConfig.getBasePubServices(listActivity.currentCity, listActivity.data1);
                }
            } else {
                // For every other type, getBaseObjects is read after the isFresh check, with or
                // without a reload.
                if (listActivity.appConfig.isFresh(listActivity.type, listActivity.currentCity)) {
                    listActivity.items = listActivity.appConfig.getBaseObjects(listActivity.type, listActivity.currentCity);
                } else {
                    listActivity.appConfig.loadType(listActivity.type, listActivity.currentCity, listActivity);
                    listActivity.items = listActivity.appConfig.getBaseObjects(listActivity.type, listActivity.currentCity);
                }
            }

            // a sub-list keeps only the items whose ids it names
            if (listActivity.sublist != null) {
                // Arrays.asList gives a fixed list view of the id array, used here only for
                // contains.
                List<String> ids = Arrays.asList(listActivity.sublist);
                // Removal goes through the iterator, so items must be a list that supports
                // removal. Each contains check scans the ids in order.
                for (Iterator<LocatedItem> it = listActivity.items.iterator(); it.hasNext(); )
                    if (!ids.contains(it.next().id))
                        it.remove();
            }

            // Categories are read for every type; a null or empty result later hides the filter
            // button.
            listActivity.filterKeys = listActivity.appConfig.getCategories(listActivity.currentCity, listActivity.type);

            // The sort runs before the copy, so filteredItems starts in the same order as items.
            ListSorter.sortItems(listActivity.items, listActivity.type, listActivity.selectedOrder);

            // A separate list, so filtering can replace it without touching items.
            listActivity.filteredItems = new ArrayList<>(listActivity.items);
        } catch (StorageException storageException) {
            AppLog.logErrorWithException(BasicListActivity.TAG, "Error obtaining root menu (0)", storageException);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception exception) {
            AppLog.logErrorWithException(BasicListActivity.TAG, "Error obtaining root menu (1)", exception);
            showMessage(R.string.app_error_remote_api_call);
        }

        // The UI update is posted even after an error, so the title, search and dropdown are still
        // set up.
        postToUi(new MenuUpdateRunnable(this));
        hideProgress(R.id.progress_indicator);
    }
}
