/*
 * Relays image-load progress callbacks from gallery images to the populate task, which re-measures
 * item positions only in expanded mode; tagged callbacks are ignored.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import cz.evrizo.mobile.smartcity.android.support.b.TaskScheduler;

class GalleryImageLoadListener implements TaskScheduler {
	final GalleryPopulateTask owner;

	GalleryImageLoadListener(GalleryPopulateTask owner) {
		this.owner = owner;
	}

	@Override
	public void schedule(Runnable task, int progress) {
		if(owner.gallery.expandedMode) {
			owner.trackScrollPosition();
		}
	}

	@Override
	public void schedule(Runnable task, String tag) {
	}
}
