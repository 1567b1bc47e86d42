/*
 * Sets an expanded gallery item's description text through postToUi.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;
import android.widget.TextView;

class SetItemTextTask implements Runnable {
	final GalleryPopulateTask owner;
	private final String text;
	private final TextView textView;

	SetItemTextTask(GalleryPopulateTask owner, String text, TextView textView) {
		this.owner = owner;
		this.text = text;
		this.textView = textView;
	}

	@Override
	public void run() {
		// Null text and text of two characters or fewer hide the view instead, e.g. "ab" is hidden
		// and "abc" is shown.
		if (this.text == null || this.text.length() <= 2) {
			this.textView.setVisibility(View.GONE);
		} else {
			this.textView.setText(this.text);
		}
	}
}
