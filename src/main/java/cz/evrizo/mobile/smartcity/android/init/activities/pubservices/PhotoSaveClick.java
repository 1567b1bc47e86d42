package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;

/**
 * The rotate button turns the photo by 90 degrees. Both the bitmap that is sent and the preview
 * are turned, so the report carries what the preview shows.
 */
class PhotoSaveClick implements View.OnClickListener {

    final DefectReportingActivity reportingActivity;

    PhotoSaveClick(DefectReportingActivity reportingActivity) {
        this.reportingActivity = reportingActivity;
    }

    @Override
    public void onClick(View v) {
        reportingActivity.fullBitmap = AppUtils.rotateBitmap90(reportingActivity.fullBitmap);
        reportingActivity.scaledBitmap = AppUtils.rotateBitmap90(reportingActivity.scaledBitmap);
        reportingActivity.photoView.setImageBitmap(reportingActivity.scaledBitmap);
    }
}
