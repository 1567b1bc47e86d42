/*
 * Re-sorts the activity's lists by the selected order; the sort itself runs in a SortRunnable that
 * run() posts.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

class SortListTask extends BackgroundTask {

    final BasicListActivity listActivity;

    SortListTask(BasicListActivity activity, Activity callerActivity) {
        super(callerActivity);
        this.listActivity = activity;
    }

    /**
     * Both lists are sorted by the same order, so items and filteredItems stay aligned, and a
     * later filter over items keeps that order.
     */
    final void applySort(int selectedOrder) {
        ListSorter.sortItems(this.listActivity.items, this.listActivity.type, selectedOrder);
        ListSorter.sortItems(this.listActivity.filteredItems, this.listActivity.type, selectedOrder);
        listActivity.listView.invalidateViews();
    }

    @Override
    public void run() {
        postToUi(new SortRunnable(this));
        hideProgress(R.id.progress_indicator);
    }
}
