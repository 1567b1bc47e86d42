package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MonumentReservationClickListener implements  View.OnClickListener {

    final MonumentDetailViewUpdater parent;

    MonumentReservationClickListener(MonumentDetailViewUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        String url = parent.task.monumentActivity.monument.booking;

        // booking is non-null here because MonumentDetailViewUpdater attaches this listener only
        // for a non-empty value.
        if(!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://"+url;

        // Web intent
        Intent anIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));
        parent.task.monumentActivity.startActivityForResult(anIntent, 0);
    }
}
