package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * While the place is given as an address (place spinner not at position 0), every change of the
 * typed text looks the text up again, so the field offers matching addresses.
 */
class PlaceInputWatcher implements TextWatcher {

    final DefectReportingActivity reportingActivity;

    PlaceInputWatcher(DefectReportingActivity reportingActivity) {
        this.reportingActivity = reportingActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && reportingActivity.placeLocationSpinner.getSelectedItemPosition() != 0) {
            new DefectLoader(reportingActivity, reportingActivity, s.toString()).start();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
