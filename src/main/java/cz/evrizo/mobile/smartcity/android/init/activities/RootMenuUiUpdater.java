package cz.evrizo.mobile.smartcity.android.init.activities;

import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Updates UI when menu items are received over API call - executed in UI thread.
 */
class RootMenuUiUpdater implements Runnable {

    final RootMenuLoader rootLoader;

    RootMenuUiUpdater(RootMenuLoader rootLoader) {
        this.rootLoader = rootLoader;
    }

    /**
     * Runs on the UI thread.
     */
    @Override
    public void run() {
        // update action bar title
        TextView title = (TextView) rootLoader.menuActivity.findViewById(R.id.activity_menu_actionbar_title);
        title.setText(rootLoader.menuActivity.currentCity.title);

        // setup header and footer
        rootLoader.setUpHeaderFooter();

        // An empty or null list leaves the previous adapter in place.
        if ((rootLoader.menuActivity.menuItems != null) && (rootLoader.menuActivity.menuItems.size() > 0)) {
            rootLoader.menuActivity.menuList.setAdapter(new RootMenuAdapter(rootLoader.menuActivity, rootLoader.activity, rootLoader.menuActivity.menuItems));
        }
        rootLoader.hideFooterIfShort(rootLoader.menuActivity.menuList);
    }
}
