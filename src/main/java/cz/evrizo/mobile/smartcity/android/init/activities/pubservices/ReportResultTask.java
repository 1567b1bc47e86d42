/*
 * Runs on the UI thread after ReportSubmitTask. On success it shows the task's result message as a
 * short toast and closes the reporting screen.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.widget.Toast;

class ReportResultTask implements Runnable {

    final ReportSubmitTask task;

    ReportResultTask(ReportSubmitTask submitTask) {
        task = submitTask;
    }

    @Override
    public void run() {
        // On failure nothing happens here, because ReportSubmitTask has already shown an error
        // message and the form stays open.
        if (!this.task.failed) {
            Toast.makeText(this.task.activity, this.task.resultMessage,
                    Toast.LENGTH_SHORT).show();
            this.task.reportingActivity.finish();
        }
    }

}
