/*
 * Finishes the held simple image viewer activity on click, exactly as the close listener for that
 * same activity does.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class ImageViewerSimpleDismissListener implements View.OnClickListener {
    final ImageViewerSimpleIVActivity activity;

    ImageViewerSimpleDismissListener(ImageViewerSimpleIVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
