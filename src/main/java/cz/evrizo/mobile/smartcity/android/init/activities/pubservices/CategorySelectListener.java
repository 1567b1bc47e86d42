package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.location.Geocoder;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listens on the place spinner. Position 0 means "use the current location", so choosing it fills
 * the place from the location again; any other position leaves the place to the typed address.
 */
class CategorySelectListener implements AdapterView.OnItemSelectedListener {

    final DefectReportingActivity reportingActivity;

    CategorySelectListener(DefectReportingActivity reportingActivity) {
        this.reportingActivity = reportingActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Same condition as CategorySpinnerUpdateTask: the lookup needs a network and a geocoder.
        if (position == 0 && reportingActivity.appDataStore.isNetworkAvailable() && Geocoder.isPresent()) {
            reportingActivity.fillPlaceFromLocation();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
