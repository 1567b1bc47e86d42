package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebsiteOpenListener implements View.OnClickListener {
    final AccommodationViewBinder owner;

    WebsiteOpenListener(AccommodationViewBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // booking is non-null here, because the listener is attached only when it is non-empty and
        // not "(TBD)".
        String website = this.owner.owner.detailActivity.accommodation.booking;
        if (!website.startsWith("http://") && !website.startsWith("https://")) {
            website = "http://" + website;
        }
        Intent href = new Intent("android.intent.action.VIEW", Uri.parse(website));
        this.owner.owner.detailActivity.startActivityForResult(href, 0);
    }
}
