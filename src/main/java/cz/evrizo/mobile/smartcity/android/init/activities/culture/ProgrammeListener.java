/*
 * Handles clicks on the cinema programme button by opening the programme address with ACTION_VIEW,
 * adding a scheme when none is given.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ProgrammeListener implements View.OnClickListener {
    final CinemaDetailBinder binder;

    ProgrammeListener(CinemaDetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // open external browser activity
        String url = binder.loader.activity.cinemaDetail.programme;

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        binder.loader.activity.startActivityForResult(browserIntent, 0);
    }
}
