/*
 * Scrolls the gallery's scroll view left by imageCount pixels, the negated 88dp step set by the
 * populate task, e.g. -176 px at density 2.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

class GalleryPreviousClickListener implements View.OnClickListener {
	final SetupGalleryTask parent;

	GalleryPreviousClickListener(SetupGalleryTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		AppLog.logVerbose("SCROLLING PREVIOUS BY", "" + (-parent.owner.gallery.imageCount));
		parent.owner.gallery.scrollView.scrollBy(-parent.owner.gallery.imageCount, 0);
	}
}
