package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.graphics.Bitmap;

/**
 * Puts the photo of a saved, not yet sent defect into the detail image view on the UI thread.
 */
class BitmapSetter implements Runnable {

    final DefectDetailTask task;
    private final Bitmap bitmap;

    BitmapSetter(DefectDetailTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.detailActivity.imageView.setImageBitmap(bitmap);
    }
}
