/*
 * Runs on the UI thread after the city load to choose the starting tab and attach the search
 * button, focus and text listeners.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.widget.ImageView;

import cz.evrizo.mobile.smartcity.android.R;

class SearchViewSetupRunnable implements Runnable {
    final LoadCitiesTask task;

    SearchViewSetupRunnable(LoadCitiesTask task) {
        this.task = task;
    }

    public void run() {
        task.applySortPreference();
        ImageView imageView = (ImageView)this.task.selectionActivity.findViewById(R.id.activity_menu_actionbar_btn_search);
        imageView.setOnClickListener(new SearchButtonClickListener(this));
        this.task.selectionActivity.searchInput.setOnFocusChangeListener(new SearchFocusChangeListener2(this));
        // addTextChangedListener adds rather than replaces, so each run of this method attaches
        // one more watcher to the field.
        this.task.selectionActivity.searchInput.addTextChangedListener(new SearchTextWatcher2(this));
    }
}
