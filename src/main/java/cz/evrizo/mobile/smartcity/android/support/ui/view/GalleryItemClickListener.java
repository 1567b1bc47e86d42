/*
 * Opens the gallery detail screen for a clicked small thumbnail using its prepared intent.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.Intent;
import android.view.View;

class GalleryItemClickListener implements View.OnClickListener {
	final GalleryPopulateTask owner;
	private final Intent intent;

	GalleryItemClickListener(GalleryPopulateTask owner, Intent intent) {
		this.owner = owner;
		this.intent = intent;
	}

	@Override
	public void onClick(View view) {
		AsyncImageView createdView = (AsyncImageView)view;

		// Nothing happens if the view's isLoading() is false or no intent was given.
		if (createdView.isLoading() && this.intent != null) {
			owner.activity.startActivityForResult(this.intent, 0);
		}
	}
}
