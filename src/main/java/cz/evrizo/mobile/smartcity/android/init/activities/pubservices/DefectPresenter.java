package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.init.services.ServiceReport;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

/**
 * Fills the defect detail views on the UI thread. The report's title is the description the user
 * wrote, cadastre the additional information and address the place. A saved report has no
 * server status; its description holds the "not sent" text instead.
 */
class DefectPresenter implements Runnable {

    final DefectDetailTask task;

    DefectPresenter(DefectDetailTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Nothing was loaded (unknown defect or failed request)
        if (task.detailActivity.defect == null) {
            return;
        }
        ServiceReport defect = task.detailActivity.defect;

        task.detailActivity.titleView.setText(defect.title);
        show(task.detailActivity.descriptionView, defect.title);
        show(task.detailActivity.categoryView, defect.categoriesText());
        show(task.detailActivity.additionalInfoView, defect.cadastre);
        show(task.detailActivity.placeView, defect.address);
        show(task.detailActivity.statusView, defect.saved ? defect.description : defect.status);

        task.detailActivity.setupActionBarButtons();
        task.detailActivity.contentScroll.setVisibility(View.VISIBLE);
    }

    /**
     * Empty text hides the row.
     */
    private void show(TextContent view, String text) {
        if (text != null && text.length() > 0) {
            view.setContentText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
