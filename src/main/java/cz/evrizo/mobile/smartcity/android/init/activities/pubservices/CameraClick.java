package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Takes the defect photo with the camera app. The picture is written to a new media store entry
 * whose uri is kept in photoUri; onActivityResult reads it back for request code 1.
 */
class CameraClick implements View.OnClickListener {

    final DefectReportingActivity reportingActivity;

    CameraClick(DefectReportingActivity reportingActivity) {
        this.reportingActivity = reportingActivity;
    }

    @Override
    public void onClick(View v) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "defect");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        reportingActivity.photoUri = reportingActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, reportingActivity.photoUri);
        reportingActivity.startActivityForResult(intent, 1);
    }
}
