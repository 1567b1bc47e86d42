/*
 * Runs after an image load ends: it shows the loaded bitmap at full opacity, or a dimmed
 * placeholder when there is no bitmap. It then posts ResetLoadingRunnable to run 100 ms later,
 * which calls the task's finish, and marks the task as not started.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import cz.evrizo.mobile.smartcity.android.R;

class ImageLoadedRunnable implements Runnable {

	final AsyncImageLoadTask owner;

	ImageLoadedRunnable( AsyncImageLoadTask task ) {
		owner = task;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {

		// If the bitmap is loaded, set it to the ImageView

		if (owner.view.bitmap != null) {

			// Restores the scale type that ProgressImageRunnable saved before it showed the
			// progress drawable.
			owner.view.setScaleType(owner.scaleType);
			owner.view.setImageBitmap(owner.view.bitmap);
			// Each branch uses the alpha call its API level provides, setImageAlpha from 16 and
			// the float View.setAlpha from 11; here both mean fully opaque.
			if (Build.VERSION.SDK_INT >= 16)
				owner.view.setImageAlpha(255);
			else if (Build.VERSION.SDK_INT >= 11
					&& Build.VERSION.SDK_INT < 16)
				owner.view.setAlpha(1.0f);
			else
				owner.view.setAlpha(255);

		} else {

			// Otherwise, show the placeholder resource

			owner.view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			// A defaultResource of zero or below means none was set, so the bundled no-image
			// drawable is used.
			if (owner.view.defaultResource <= 0) {

				owner.view.setImageResource(R.drawable.no_image_icon);

			} else {

				owner.view.setImageResource(owner.view.defaultResource);

			}

			// 50 out of 255 and 0.2f both dim the placeholder to about a fifth of full opacity.
			if (Build.VERSION.SDK_INT >= 16)
				owner.view.setImageAlpha(50);
			else if (Build.VERSION.SDK_INT >= 11
					&& Build.VERSION.SDK_INT < 16)
				owner.view.setAlpha(0.2f);
			else
				owner.view.setAlpha(50);

		}

		// Mark the image as loaded
		 owner.view.loading = true;
		 
		 
		// new Handler() binds to the calling thread's looper, so the delayed reset runs on the
		// thread that ran this runnable.
		final Handler h = new Handler();
		h.postDelayed(new ResetLoadingRunnable(this), 100L);

		// Set the loading status to not-started
		owner.started = false;

	}

}
