/*
 * Smoothly scrolls the gallery to the populate task's measured scrollX, but only in expanded mode;
 * otherwise it does nothing.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

class ScrollToPositionTask implements Runnable {
	final GalleryPopulateTask owner;

	ScrollToPositionTask(GalleryPopulateTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.gallery.expandedMode) {
			owner.gallery.scrollView.smoothScrollTo(owner.scrollX, 0);
		}
	}
}
