/*
 * Runnable posted by AccommodationDetailLoader. It sets the title image's title to the distance
 * formatted by AppUtils.formatDistance, and its subtitle to categoriesText when categories is not
 * null.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class AccommodationTitleUpdater implements Runnable {
    final AccommodationDetailLoader owner;

    AccommodationTitleUpdater(AccommodationDetailLoader loader) {
        this.owner = loader;
    }

    @Override
    public void run() {
        this.owner.detailActivity.titleImage.setTitleText(AppUtils.formatDistance((float)this.owner.detailActivity.accommodation.distance));
        if (this.owner.detailActivity.accommodation.categories != null) {
            this.owner.detailActivity.titleImage.setSubTitleText(this.owner.detailActivity.accommodation.categoriesText());
        }
    }
}
