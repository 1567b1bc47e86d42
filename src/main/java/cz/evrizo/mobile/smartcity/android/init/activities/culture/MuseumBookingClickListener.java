/*
 * Sends the museum booking address to a browser activity through an ACTION_VIEW intent.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the museum booking URL; the binder attaches it only when booking is non-empty.
 */
class MuseumBookingClickListener implements View.OnClickListener {

    MuseumBookingClickListener(MuseumGalleryDetailBinder binder) {
        this.binder = binder;
    }

    final MuseumGalleryDetailBinder binder;

    @Override
    public void onClick(View v) {
        String url = binder.loader.activity
                .museumDetail.booking;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Started with request code 0.
        binder.loader.activity.startActivityForResult(browserIntent, 0);
    }
}
