package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Shows the progress indicator of the reporting screen while the captured photo is processed.
 */
class ShowProgress implements Runnable {

    final DefectReportingActivity reportingActivity;

    ShowProgress(DefectReportingActivity reportingActivity) {
        this.reportingActivity = reportingActivity;
    }

    @Override
    public void run() {
        reportingActivity.findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
    }
}
