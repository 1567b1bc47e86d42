/*
 * Runs on the UI thread after ContainerDetailLoadTask has loaded detailActivity.container. It
 * copies the container's fields into the detail screen's views and hides each section that has no
 * data. It shows the scroll content only at the end, so the user never sees a half-filled screen.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;

class ContainerDetailBindTask implements Runnable {

    final ContainerDetailLoadTask task;

    ContainerDetailBindTask(ContainerDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The title shows the container's distance rather than its name; the distance is cast to
        // float for AppUtils.formatDistance.
        task.detailActivity.titleImage.setTitleText(AppUtils
                .formatDistance((float) task.detailActivity.container.distance));
        // The subtitle is left untouched when categories is null.
        if (task.detailActivity.container.categories != null) {
            task.detailActivity.titleImage.setSubTitleText(task.detailActivity.container.categoriesText());
        }

        NavigationBar navigationBar = ((NavigationBar) task.detailActivity
                .findViewById(R.id.aswcd_navigation));

        final ContactBar contactBar = ((ContactBar) task.detailActivity
                .findViewById(R.id.contact_bar));

        // The title is written to two views: the header text and the title content row.
        if (task.detailActivity.container.title != null) {
            task.detailActivity.titleView
                    .setText(task.detailActivity.container.title);
            task.detailActivity.titleContent
                    .setContentText(task.detailActivity.container.title);

        }

        // An address must be longer than one character; a null, empty or single-character value
        // hides the location row.
        if (task.detailActivity.container.address != null
                && task.detailActivity.container.address.length() > 1) {
            task.detailActivity.locationContent
                    .setContentText(task.detailActivity.container.address);
        } else {
            task.detailActivity.locationContent.setVisibility(View.GONE);
        }

        // The description follows the same rule: it must be longer than one character to be shown,
        // otherwise the row is hidden.
        if (task.detailActivity.container.description != null
                && task.detailActivity.container.description.length() > 1) {
            task.detailActivity.descriptionContent
                    .setContentText(task.detailActivity.container.description);

        } else {
            task.detailActivity.descriptionContent.setVisibility(View.GONE);
        }

        // The navigation bar needs coordinates; without a location it is hidden, even when an
        // address exists.
        if (task.detailActivity.container.location != null) {
            navigationBar.bind(task.detailActivity.currentCity,
                    task.detailActivity.container.location,
                    task.detailActivity.container.address,
                    task.detailActivity.container.title, task.detailActivity,
                    task.detailActivity.appServices);
        } else {
            navigationBar.setVisibility(View.GONE);
        }

        // The contact bar is filled only for a non-empty relations list; a null or empty list
        // hides it.
        if (task.detailActivity.container.relations != null
                && task.detailActivity.container.relations.size() != 0) {
            contactBar.populate(task.detailActivity.getString(R.string.contacts_cap),
                    task.detailActivity.container.relations, task.detailActivity,
                    task.detailActivity.currentCity);
        } else {
            contactBar.setVisibility(View.GONE);
        }

        task.detailActivity.setupActionBarButtons();

        // The content is revealed last, after every section above has been bound or hidden.
        task.detailActivity.contentScroll.setVisibility(View.VISIBLE);

    }

}
