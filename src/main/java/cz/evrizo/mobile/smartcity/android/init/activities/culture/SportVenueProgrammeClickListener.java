/*
 * Opens the sport venue's programme address in a browser activity when the programme button is
 * tapped.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SportVenueProgrammeClickListener implements View.OnClickListener {

    SportVenueProgrammeClickListener(SportVenueDetailBinder binder) {
        this.binder = binder;
    }

    final SportVenueDetailBinder binder;

    @Override
    public void onClick(View v) {
        String url = binder.loader.activity
                .sportVenueDetail.programme;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        binder.loader.activity.startActivityForResult(browserIntent, 0);
    }
}
