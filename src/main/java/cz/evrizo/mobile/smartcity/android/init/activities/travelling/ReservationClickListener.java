package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ReservationClickListener implements  View.OnClickListener {

    final InfoCenterDetailViewUpdater parent;

    ReservationClickListener(InfoCenterDetailViewUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        String url = parent.task.infoCenterActivity.infoCenter.booking;

        // InfoCenterDetailViewUpdater attaches this listener only when booking is non-null and
        // non-empty.
        if(!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://"+url;

        // Web intent
        Intent anIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));
        parent.task.infoCenterActivity.startActivityForResult(anIntent, 0);
    }
}
