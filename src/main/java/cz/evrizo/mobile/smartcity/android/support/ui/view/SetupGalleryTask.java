/*
 * Posted via postToUi as the populate task's last step. It sets the title, adds every pending item
 * view to the content container in order, then either wires the previous and next buttons or, in
 * expanded mode, hides them.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

class SetupGalleryTask implements Runnable {
	final GalleryPopulateTask owner;

	SetupGalleryTask(GalleryPopulateTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.gallery.container = (LinearLayout)owner.gallery.findViewById(R.id.gallery_content_layout);
		ImageButton left = (ImageButton)owner.gallery.findViewById(R.id.gallery_left_button);
		ImageButton right = (ImageButton)owner.gallery.findViewById(R.id.gallery_right_button);
		TextView titleView = (TextView)owner.gallery.findViewById(R.id.gallery_title);
		titleView.setText(owner.gallery.title);

		// Items must already be in pendingItems; the populate task posts this task only after
		// filling the list.
		for(int i = 0; i < owner.gallery.pendingItems.size(); i++) {
			owner.gallery.container.addView((View) owner.gallery.pendingItems.get(i));
		}

		if(!owner.gallery.expandedMode) {
			// Attach to navigation buttons
			right.setOnClickListener(new GalleryNextClickListener(this));
			left.setOnClickListener(new GalleryPreviousClickListener(this));
		}
		else {
			// Hide
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}
	}
}
