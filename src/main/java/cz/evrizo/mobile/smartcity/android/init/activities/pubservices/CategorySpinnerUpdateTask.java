/*
 * Runs on the UI thread after CategoryLoadTask has sorted the suggestions. It fills the spinner
 * and sets up the action bar, then reveals the form.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.location.Geocoder;
import android.view.View;

class CategorySpinnerUpdateTask implements Runnable {

    final CategoryLoadTask categoryTask;

    CategorySpinnerUpdateTask(CategoryLoadTask categoryTask) {
        this.categoryTask = categoryTask;
    }

    @Override
    public void run() {
        this.categoryTask.populateSpinner();
        this.categoryTask.reportingActivity.setupActionBarButtons();

        // Place prefill runs only when the network is reachable and the platform has a Geocoder
        // backend.
        if (this.categoryTask.reportingActivity.appDataStore.isNetworkAvailable() && Geocoder.isPresent()) {
            this.categoryTask.reportingActivity.fillPlaceFromLocation();
        }
        this.categoryTask.reportingActivity.contentScroll.setVisibility(View.VISIBLE);
    }

}
