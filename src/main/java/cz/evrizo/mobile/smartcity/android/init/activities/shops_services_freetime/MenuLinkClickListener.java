/*
 * Opens the restaurant's menu link through a VIEW intent, adding an http scheme when the stored
 * value has none.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MenuLinkClickListener implements View.OnClickListener {

    final PaidRestaurantDetailBinder binder;

    MenuLinkClickListener(PaidRestaurantDetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        String url = binder.activity.host.restaurantData.menu;
        if(!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        binder.activity.host.startActivityForResult(intent, 0);
    }
}
