package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

/**
 * Geocodes the typed place off the UI thread into reportingActivity.addresses, then posts
 * AddressResetTask to offer them as suggestions.
 */
class DefectLoader extends BackgroundTask {

    final DefectReportingActivity reportingActivity;
    private final String place;

    public DefectLoader(DefectReportingActivity activity, Activity view, String place) {
        super(view);
        this.reportingActivity = activity;
        this.place = place;
    }

    @Override
    public void run() {
        // null when the geocoder fails; fillPlaceSuggestions then leaves the suggestions as they are.
        reportingActivity.addresses = AppUtils.geocodeAddress(place, reportingActivity);
        postToUi(new AddressResetTask(this));
    }
}
