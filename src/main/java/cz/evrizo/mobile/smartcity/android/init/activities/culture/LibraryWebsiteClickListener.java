/*
 * Opens the library's category text as a web page in a browser activity when the catalogue button
 * is tapped.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LibraryWebsiteClickListener implements View.OnClickListener {

	LibraryWebsiteClickListener(LibraryDetailBinder binder) {
		this.binder = binder;
	}

	final LibraryDetailBinder binder;

	@Override
	public void onClick(View v) {
		String url = binder.loader.activity
				.libraryDetail.category;
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		binder.loader.activity.startActivityForResult(browserIntent, 0);
	}
}
