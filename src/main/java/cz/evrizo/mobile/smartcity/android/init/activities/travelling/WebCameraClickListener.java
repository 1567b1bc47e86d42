package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebCameraClickListener implements  View.OnClickListener {

    final InfoCenterDetailViewUpdater parent;

    WebCameraClickListener(InfoCenterDetailViewUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        String url = parent.task.infoCenterActivity.infoCenter.webLink;

        // webLink is non-null here because InfoCenterDetailViewUpdater attaches this listener only
        // when its length is above zero.
        if(!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://"+url;

        // Web intent
        Intent anIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));
        parent.task.infoCenterActivity.startActivityForResult(anIntent, 0);
    }
}
