/*
 * Fills the pharmacy detail screen from the activity's loaded detail. It runs as a Runnable that
 * PharmaciDetailLoadTask passes to postToUi, but only once detail is non-null and titleImage has
 * been found. It writes the distance, title, address, opening hours, related contacts and
 * navigation, and hides optional rows whose data is missing. It ticks three checkboxes from
 * boolean flags on the detail, then sets up the action bar buttons and shows the scroll view.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.contacts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class PharmaciDetailBinder implements Runnable {

    // parent task
    final PharmaciDetailLoadTask loadTask;


    PharmaciDetailBinder(PharmaciDetailLoadTask parentTask) {

        this.loadTask = parentTask;

    }


    /**
     * Assumes loadTask.activity.detail and titleImage are non-null, as the load task guarantees
     * before posting; otherwise the first line throws.
     */
    @Override
    public void run() {

        // show distance
        loadTask.activity.titleImage.setTitleText(AppUtils.formatDistance((float) loadTask.activity.detail.distance));
        // The subtitle is emptied because only the distance belongs on the title image.
        loadTask.activity.titleImage.setSubTitleText("");

        // find view elements
        TextView titleView = (TextView) loadTask.activity.findViewById(R.id.activity_menu_actionbar_title);

        TextContent location = (TextContent) loadTask.activity.findViewById(R.id.location);
        TextContent title = (TextContent) loadTask.activity.findViewById(R.id.title);

        // Opening hours follow the same two-character rule as the address: "" or "x" hides the
        // row, while "8-18" shows it.
        TextContent openingHours = (TextContent) loadTask.activity.findViewById(R.id.opening_hours);

        ContactBar contacts = (ContactBar) loadTask.activity.findViewById(R.id.contacts);
        NavigationBar navigation = (NavigationBar) loadTask.activity.findViewById(R.id.navigation);

        // These checkboxes are only ever ticked below and never unticked, so a false flag leaves
        // each one in the checked state the layout gives it.
        CheckBox o24 = (CheckBox) loadTask.activity.findViewById(R.id.open24);
        CheckBox rec = (CheckBox) loadTask.activity.findViewById(R.id.with_recipe);
        CheckBox nrec = (CheckBox) loadTask.activity.findViewById(R.id.without_recipe);


        // set title
        if (loadTask.activity.detail.title != null) {
            // When the title is null, neither title view is changed or hidden.
            title.setContentText(loadTask.activity.detail.title);
            titleView.setText(loadTask.activity.detail.title);
        }

        // The address needs at least two characters to be shown, so a one-character placeholder
        // hides the location row.
        if (loadTask.activity.detail.address != null && loadTask.activity.detail.address.length() > 1 )
            location.setContentText(loadTask.activity.detail.address);
        else
            location.setVisibility(View.GONE);

        // set opening hours
        if (loadTask.activity.detail.openingHours != null && loadTask.activity.detail.openingHours.length() > 1 )
            openingHours.setContentText(loadTask.activity.detail.openingHours);
        else
            openingHours.setVisibility(View.GONE);

        // set contacts or hide element
        if (loadTask.activity.detail.related != null && loadTask.activity.detail.related.size() != 0)
            contacts.populate(loadTask.activity.getString(R.string.contacts_cap), loadTask.activity.detail.related, loadTask.activity, loadTask.activity.currentCity);
        else
            contacts.setVisibility(View.GONE);

        // set navigation
        if (loadTask.activity.detail.location != null)
            navigation.bind(loadTask.activity.currentCity, loadTask.activity.detail.location,loadTask.activity.detail.address, loadTask.activity.detail.title,loadTask.activity,loadTask.activity.appServices);
        else
            navigation.setVisibility(View.GONE);


        // set pharmacy flags
        if (loadTask.activity.detail.open24Hours)
            o24.setChecked(true);
        if (loadTask.activity.detail.openOnWeekdays)
            rec.setChecked(true);
        if (loadTask.activity.detail.openOnWeekends)
            nrec.setChecked(true);



        // Runs after every field is bound, so the action bar buttons are set up against the loaded
        // detail.
        loadTask.activity.setupActionBarButtons();

        // The scroll view is made visible only at the end, after each row has been filled or set
        // to GONE.
        loadTask.activity.scrollView.setVisibility(View.VISIBLE);

    }
}
