/*
 * Fills the municipal police detail screen from the activity's loaded detail. It runs as a
 * Runnable that MunicipalPoliceDetailLoadTask passes to postToUi, but only after detail is
 * non-null and titleImage has been looked up. It writes the distance, title, address, related
 * contacts and navigation, and hides each optional row whose data is missing. It then sets up the
 * action bar buttons and reveals the scroll view.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.contacts;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class MunicipalPoliceDetailBinder implements Runnable {

    // parent task
    final MunicipalPoliceDetailLoadTask loadTask;


    MunicipalPoliceDetailBinder(MunicipalPoliceDetailLoadTask parentTask) {

        this.loadTask = parentTask;

    }


    /**
     * Every value is read through loadTask.activity, so detail and titleImage must already be set;
     * a null detail would throw a NullPointerException on the first line.
     */
    @Override
    public void run() {

        // show distance
        loadTask.activity.titleImage.setTitleText(AppUtils.formatDistance((float) loadTask.activity.detail.distance));
        // The subtitle is cleared, so the title image shows only the formatted distance.
        loadTask.activity.titleImage.setSubTitleText("");

        // find view elements
        TextView titleView = (TextView) loadTask.activity.findViewById(R.id.activity_menu_actionbar_title);

        // The location row is kept only when the address has at least two characters, so "" or "-"
        // hides it while "Main 1" shows it.
        TextContent location = (TextContent) loadTask.activity.findViewById(R.id.location);

        TextContent title = (TextContent) loadTask.activity.findViewById(R.id.title);

        ContactBar contacts = (ContactBar) loadTask.activity.findViewById(R.id.contacts);

        NavigationBar navigation = (NavigationBar) loadTask.activity.findViewById(R.id.navigation);

        // set title
        if (loadTask.activity.detail.title != null) {
            // A null title leaves both title views as the layout set them; they are not hidden.
            title.setContentText(loadTask.activity.detail.title);
            titleView.setText(loadTask.activity.detail.title);
        }

        // set location
        if (loadTask.activity.detail.address != null && loadTask.activity.detail.address.length() > 1 )
            location.setContentText(loadTask.activity.detail.address);
        else
            location.setVisibility(View.GONE);

        // GONE removes the contacts bar from the layout when the related list is null or empty.
        if (loadTask.activity.detail.related != null && loadTask.activity.detail.related.size() != 0)
            contacts.populate(loadTask.activity.getString(R.string.contacts_cap), loadTask.activity.detail.related, loadTask.activity, loadTask.activity.currentCity);
        else
            contacts.setVisibility(View.GONE);

        // set navigation
        if (loadTask.activity.detail.location != null)
            navigation.bind(loadTask.activity.currentCity, loadTask.activity.detail.location,loadTask.activity.detail.address, loadTask.activity.detail.title,loadTask.activity,loadTask.activity.appServices);
        else
            navigation.setVisibility(View.GONE);

        // Called only after the detail is bound, so the action bar buttons are set up against a
        // filled screen.
        loadTask.activity.setupActionBarButtons();

        // Revealed last, once every row has been filled or hidden.
        loadTask.activity.scrollView.setVisibility(View.VISIBLE);

    }
}
