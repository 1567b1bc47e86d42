/*
 * Finishes the held image viewer activity on click; it behaves the same as the dismiss listener
 * for that activity.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class ImageViewerIVCloseListener implements View.OnClickListener {
    final ImageViewerIVActivity activity;

    ImageViewerIVCloseListener(ImageViewerIVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
