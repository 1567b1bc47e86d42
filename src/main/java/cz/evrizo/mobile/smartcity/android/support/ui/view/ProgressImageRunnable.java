package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.widget.ImageView;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Saves the view's current scale type before swapping in the progress drawable, so
 * ImageLoadedRunnable can restore it.
 */
class ProgressImageRunnable implements Runnable {

	final AsyncImageLoadTask owner;

	ProgressImageRunnable( AsyncImageLoadTask task ) {
	    owner = task;
    }

	@Override
	public void run() {

	    // Keep the origin scaletype
	    owner.scaleType = owner.view.getScaleType();
		// Show the progress drawable while the image is loading
		if (owner.view.loadingProgress) {
			owner.view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			owner.view.setImageResource(R.drawable.progress_large_holo);
		}

	}

}
