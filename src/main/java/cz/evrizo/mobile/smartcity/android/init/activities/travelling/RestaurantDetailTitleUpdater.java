/*
 * Writes the restaurant's formatted distance, and its category text when categories is non-null,
 * onto the title image. RestaurantDetailLoadTask assigns that image before posting this runnable.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class RestaurantDetailTitleUpdater implements Runnable {

    final RestaurantDetailLoadTask task;

    RestaurantDetailTitleUpdater(RestaurantDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run () {
        task.restaurantActivity.titleImage.setTitleText(AppUtils.formatDistance((float) task.restaurantActivity.restaurant.distance));
        if(task.restaurantActivity.restaurant.categories != null)
            task.restaurantActivity.titleImage.setSubTitleText(task.restaurantActivity.restaurant.categoriesText());
    }
}
