package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

/**
 * Sends the report. Without a network connection the report is saved on the device instead and
 * sent later with the other saved reports.
 */
class SubmitClick implements View.OnClickListener {

    final DefectReportingActivity reportingActivity;

    SubmitClick(DefectReportingActivity reportingActivity) {
        this.reportingActivity = reportingActivity;
    }

    @Override
    public void onClick(View v) {
        new ReportSubmitTask(reportingActivity, reportingActivity, !reportingActivity.appDataStore.isNetworkAvailable()).start();
    }
}
