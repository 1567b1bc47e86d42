/*
 * Scrolls the gallery's scroll view right by imageCount pixels, which the populate task sets to
 * 88dp converted to pixels, e.g. 176 px at density 2.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

class GalleryNextClickListener implements View.OnClickListener {
	final SetupGalleryTask parent;

	GalleryNextClickListener(SetupGalleryTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		AppLog.logVerbose("SCROLLING NEXT BY", "" + parent.owner.gallery.imageCount);
		parent.owner.gallery.scrollView.scrollBy(parent.owner.gallery.imageCount, 0);
	}
}
