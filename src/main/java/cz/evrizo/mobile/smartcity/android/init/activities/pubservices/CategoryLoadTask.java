/*
 * Loads the defect category names for the current city off the UI thread and hands them to the
 * reporting activity. It reads them from appConfig for data type 30, loading that type first when
 * the cached copy is not fresh. It copies them into the activity's suggestions array, sorts them
 * alphabetically and posts CategorySpinnerUpdateTask to the UI. That task then calls
 * populateSpinner to bind the array to the category spinner.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;
import android.widget.ArrayAdapter;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

import java.util.Arrays;
import java.util.List;

class CategoryLoadTask extends BackgroundTask {

    final DefectReportingActivity reportingActivity;

    public CategoryLoadTask(DefectReportingActivity activity, Activity view) {
        super(view);
        this.reportingActivity = activity;
    }

    /**
     * Must run on the UI thread because it sets the spinner adapter; the adapter is built from the
     * same sorted suggestions array that ReportSubmitTask later indexes by spinner position.
     */
    final void populateSpinner() {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this.reportingActivity, R.layout.spinner_layout_small, this.reportingActivity.suggestions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.reportingActivity.categorySpinner.setAdapter(adapter);
    }

    @Override
    public void run() {
        List<String> categories = null;

        showProgress(R.id.progress_indicator);
        try {
            try {
                // Data type 30 is reloaded only when the cached copy is stale; both paths finish
                // with the same getCategories read.
                if (reportingActivity.appConfig.isFresh(
                        30,
                        reportingActivity.currentCity)) {
                    categories = reportingActivity.appConfig
                            .getCategories(reportingActivity.currentCity,
                                    30);
                } else {
                    reportingActivity.appConfig.loadType(
                            30,
                            reportingActivity.currentCity, reportingActivity);
                    categories = reportingActivity.appConfig
                            .getCategories(reportingActivity.currentCity,
                                    30);
                }
            } catch (StorageException e) {
                // Load errors are reported here and leave categories null, so suggestions keeps
                // whatever array it held before.
                AppLog.logErrorWithException(DefectReportingActivity.TAG,
                        "Error obtaining defect detail ", e);
                showMessage(R.string.app_error_not_connected);
            } catch (Exception e) {
                AppLog.logErrorWithException(DefectReportingActivity.TAG,
                        "Error obtaining defect detail ", e);
                showMessage(R.string.app_error_remote_api_call);
            }

            // The array is rebuilt at exactly the list's size; for example, three categories give
            // a three-slot array.
            if (categories != null) {
                reportingActivity.suggestions = new String[categories
                        .size()];
                for (int i = 0; i < categories.size(); i++) {
                    reportingActivity.suggestions[i] = categories.get(i);
                }
            }
            // Sorting happens even when loading failed; if suggestions is still null, the
            // exception lands in the outer catch and shows the remote-API message.
            Arrays.sort(reportingActivity.suggestions);

            postToUi(new CategorySpinnerUpdateTask(this));
        } catch (StorageException e) {
            AppLog.logErrorWithException(DefectReportingActivity.TAG,
                    "Error obtaining defect categorie", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(DefectReportingActivity.TAG,
                    "Error obtaining defect categorie", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // Reached on every path, because every exception is caught above.
        hideProgress(R.id.progress_indicator);
    }

}
