/*
 * Writes the monument's formatted distance, and its category text when categories is non-null,
 * onto the title image. MonumentDetailLoadTask assigns that image before posting this runnable.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class MonumentDetailTitleUpdater implements Runnable {

    final MonumentDetailLoadTask task;

    MonumentDetailTitleUpdater(MonumentDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run () {
        task.monumentActivity.titleImage.setTitleText(AppUtils.formatDistance((float) task.monumentActivity.monument.distance));
        if(task.monumentActivity.monument.categories != null)
            task.monumentActivity.titleImage.setSubTitleText(task.monumentActivity.monument.categoriesText());
    }
}
