package cz.evrizo.mobile.smartcity.android.init.activities;

/**
 * Updates UI when menu items are received over API call - executed in UI thread.
 */
class SubMenuUiUpdater implements Runnable {

    final SubMenuLoader loader;

    SubMenuUiUpdater(SubMenuLoader subMenuLoader) {
        this.loader = subMenuLoader;
    }

    /**
     * Runs on the UI thread. The adapter is replaced only for a non-empty list, and onMenuLoaded
     * runs in every case.
     */
    @Override
    public void run() {
        // setup header and footer
        if (!loader.deferLayout) {
            loader.addHeaderFooter();
        }

        if ((loader.subMenuActivity.items != null) && (loader.subMenuActivity.items.size() > 0)) {
            loader.subMenuActivity.menuList.setAdapter(new SubMenuAdapter(loader.subMenuActivity, loader.activity, loader.subMenuActivity.items));
        }
        if (!loader.deferLayout) {
            // Must come after addHeaderFooter, because it reads footerView.
            loader.hideFooterIfShort(loader.subMenuActivity.menuList);
        }
        loader.subMenuActivity.onMenuLoaded();
    }
}
