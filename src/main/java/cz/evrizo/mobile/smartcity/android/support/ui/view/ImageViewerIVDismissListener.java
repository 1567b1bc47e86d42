/*
 * Finishes the held image viewer activity on click, exactly as the close listener for the same
 * activity does.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class ImageViewerIVDismissListener implements View.OnClickListener {
    final ImageViewerIVActivity activity;

    ImageViewerIVDismissListener(ImageViewerIVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
