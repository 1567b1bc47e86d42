/*
 * Opens the museum's wheelchairAccess text as a web address when the web calendar link button is
 * tapped.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MuseumCalendarLinkClickListener implements View.OnClickListener {

    MuseumCalendarLinkClickListener(MuseumGalleryDetailBinder binder) {
        this.binder = binder;
    }

    final MuseumGalleryDetailBinder binder;

    @Override
    public void onClick(View v) {
        String url = binder.loader.activity
                .museumDetail.wheelchairAccess;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        binder.loader.activity.startActivityForResult(browserIntent, 0);
    }
}
