/*
 * Binds the loaded waste-collection info to the screen on the UI thread. It sets up the action bar
 * and titles, and shows the description and contacts only when present. The calendar link is wired
 * only when a link exists. If neither description nor contacts remains, it switches straight to
 * the web view.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;

class WasteCollectionInfoUpdater implements Runnable{

    final WasteCollectionInfoLoader loader;

    WasteCollectionInfoUpdater(WasteCollectionInfoLoader wasteCollectionInfoLoader) {
        loader = wasteCollectionInfoLoader;
    }

    @Override
    public void run() {

        loader.info.setupActionBarListeners();

        // BIND DATA
        loader.info.title.setContentText(loader.info.info.title);
        // The same title is set on both the content title and the title view.
        loader.info.titleView.setText(loader.info.info.title);

        loader.info.description.setTitleText(loader.info.getString(R.string.description_cap));

        // A description of one character or fewer is treated as missing and hidden with GONE.
        if (loader.info.info.description != null && loader.info.info.description.length() > 1) {
            loader.info.description.setContentText(loader.info.info.description);
        } else {
            loader.info.description.setVisibility(View.GONE);
        }

        // Any non-empty link enables the calendar link; otherwise its whole layout is removed.
        if (loader.info.info.link != null && loader.info.info.link.length() > 0) {
            loader.info.calendarLink.setOnClickListener(new WasteCollectionDescriptionClickListener(this));
        } else {
            loader.info.calendarLinkLayout.setVisibility(View.GONE);
        }

        if (loader.info.info.relations != null && loader.info.info.relations.size() != 0){
            loader.info.contacts.populate(loader.info.getString(R.string.contacts_cap), loader.info.info.relations, loader.info, loader.info.currentCity);
        } else {
            loader.info.contacts.setVisibility(View.GONE);
        }

        loader.info.contentScroll.setVisibility(View.VISIBLE);

        // With no description and no contacts, the web view becomes the only content. This matches
        // the click handlers, which then finish the activity instead of toggling back.
        if (loader.info.contacts.getVisibility() == View.GONE && loader.info.description.getVisibility() == View.GONE){
            loader.info.toggleWebView();
        }

    }
}
