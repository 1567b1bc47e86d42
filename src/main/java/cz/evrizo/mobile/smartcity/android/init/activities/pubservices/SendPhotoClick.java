package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the preview hands the taken photo to an image viewer. Before a photo exists the preview
 * shows nothing and the tap does nothing.
 */
class SendPhotoClick implements View.OnClickListener {

    final DefectReportingActivity reportingActivity;

    SendPhotoClick(DefectReportingActivity reportingActivity) {
        this.reportingActivity = reportingActivity;
    }

    @Override
    public void onClick(View v) {
        if (reportingActivity.scaledBitmap != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(reportingActivity.photoUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            reportingActivity.startActivity(intent);
        }
    }
}
