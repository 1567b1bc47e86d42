/*
 * Finishes the held simple image viewer activity on click; it behaves the same as the dismiss
 * listener for that activity.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class ImageViewerSimpleCloseListener implements View.OnClickListener {
    final ImageViewerSimpleIVActivity activity;

    ImageViewerSimpleCloseListener(ImageViewerSimpleIVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
