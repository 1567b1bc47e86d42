/*
 * Posted first from the populate task's run() to hide the gallery title view; SetupGalleryTask
 * later sets its text but not its visibility.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

class HideGalleryTitleTask implements Runnable {
	final GalleryPopulateTask owner;

	HideGalleryTitleTask(GalleryPopulateTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((TextView) owner.gallery.findViewById(R.id.gallery_title)).setVisibility(View.GONE);
	}
}
