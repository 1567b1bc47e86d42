package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Counterpart of ShowProgress: hides the progress indicator once the photo is shown.
 */
class HideProgress implements Runnable {

    final DefectReportingActivity reportingActivity;

    HideProgress(DefectReportingActivity reportingActivity) {
        this.reportingActivity = reportingActivity;
    }

    @Override
    public void run() {
        reportingActivity.findViewById(R.id.progress_indicator).setVisibility(View.GONE);
    }
}
