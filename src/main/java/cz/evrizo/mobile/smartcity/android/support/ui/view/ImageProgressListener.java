/*
 * Forwards an image's progress updates to the view's callback, passing the view's loader instead
 * of the received task; tagged updates and a null callback are ignored.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import cz.evrizo.mobile.smartcity.android.support.b.TaskScheduler;

class ImageProgressListener implements TaskScheduler {
	final AsyncImageView view;
	
	ImageProgressListener(AsyncImageView view) {
		this.view = view;
	}

	@Override
	public void schedule(Runnable task, int progress) {
	
		// Progress
		if(view.callback != null) {
			view.callback.schedule(view.loader, progress);
		}
		
	}
	
	@Override
	public void schedule(Runnable task, String tag) {
	}
}
