/*
 * Handles a long press on the basic-info screen. A visible web view in front of contacts or a
 * description is toggled away. Otherwise the user is sent to the city root menu, result code 105
 * is set and the activity finishes.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class BasicInfoLongClickListener implements View.OnLongClickListener {

    final WasteCollectionBasicInfo info;

    BasicInfoLongClickListener(WasteCollectionBasicInfo wasteCollectionBasicInfo) {
        info = wasteCollectionBasicInfo;
    }

    @Override
    public boolean onLongClick(View v) {
        // The press only toggles when some non-web content exists to return to. A screen that has
        // nothing but the web view goes straight to the root menu.
        if (info.webView.getVisibility() == View.VISIBLE && (info.contacts.getVisibility() != View.GONE || info.description.getVisibility() != View.GONE)){
            info.toggleWebView();
        } else {

            Intent intent = CityIntentFactory.createCityRootMenuIntent(info, info.currentCity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            info.startActivityForResult(intent, 0);
            info.setResult(105);
            info.finish();
        }
        // False leaves the long-press event unconsumed, whichever branch ran.
        return false;
    }
}
