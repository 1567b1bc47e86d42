/*
 * Opens or closes the web view of the waste-collection info screen when the calendar link is
 * clicked, by calling toggleWebView on the activity reached through the updater's loader.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

class WasteCollectionDescriptionClickListener implements View.OnClickListener{

    final WasteCollectionInfoUpdater updater;

    WasteCollectionDescriptionClickListener(WasteCollectionInfoUpdater wasteCollectionInfoUpdater) {
        updater = wasteCollectionInfoUpdater;
    }

    @Override
    public void onClick(View v) {
        updater.loader.info.toggleWebView();
    }
}
