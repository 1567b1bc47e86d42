package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.app.Activity;
import android.widget.ImageView;

import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

/**
 * Background job that loads the bitmap for an AsyncImageView and posts progress and completion to
 * the UI thread.
 */
public class AsyncImageLoadTask extends BackgroundTask {

	final AsyncImageView view;
	public boolean started = false;
	public boolean finished = false;

	ImageView.ScaleType scaleType;

	public AsyncImageLoadTask(AsyncImageView aView, Activity act) {
		super(act);
		this.view = aView;
	}

	@Override
	public void run() {

		started = true;
		postToUi(new ProgressImageRunnable(this));

		// Cleared first, so a skipped or failed load leaves no old bitmap.
		view.bitmap = null;

		// Paths of three characters or fewer count as missing and are only logged.
		if (view.imagePath != null && !view.imagePath.isEmpty()
				&& view.imagePath.length() > 3) {
			view.loadBitmap(false);
		} else {
			AppLog.logError(
					AsyncImageView.TAG,
					"Error obtaining bitmap - " + view.imageKey + " - "
							+ view.title + " - " + view.imagePath + " - "
							+ view.variant);
		}

		// Skips the completion post if finished was already set during the run.
		if (finished == false) {
			postToUi(new ImageLoadedRunnable(this));
		}

	}

	/**
	 * Ends the load once the image or placeholder is shown, and tells the listeners, so the
	 * view's callback can act on the shown bitmap.
	 */
	public void finish() {
		finished = true;
		notifyListeners();
	}

}
