/*
 * Fills the road assistance detail screen from the activity's detail. It runs as a Runnable that
 * RoadAssistanceDetailLoadTask posts only when detail is non-null. Unlike the other detail
 * binders, it sets no distance, image or navigation. It writes only the title, a description and
 * related contacts, then sets up the action bar buttons and shows the scroll view.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.contacts;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class RoadAssistanceDetailBinder implements Runnable {

    // parent task
    final RoadAssistanceDetailLoadTask loadTask;


    RoadAssistanceDetailBinder(RoadAssistanceDetailLoadTask parentTask) {

        this.loadTask = parentTask;

    }


    /**
     * Reads detail through the load task's activity, so a null detail would throw on the first
     * field access.
     */
    @Override
    public void run() {

        // find view elements
        TextView titleView = (TextView) loadTask.activity.findViewById(R.id.activity_menu_actionbar_title);
        TextContent title = (TextContent) loadTask.activity.findViewById(R.id.title);
        ExpandableTextContent description = (ExpandableTextContent) loadTask.activity.findViewById(R.id.description);
        // The heading is set before the content check, so the description block keeps its heading
        // even when no text is given.
        description.setTitleText(loadTask.activity.getString(R.string.description_cap));

        ContactBar contacts = (ContactBar) loadTask.activity.findViewById(R.id.contacts);

        // set title
        if (loadTask.activity.detail.title != null) {
            // A null title leaves both title views unchanged.
            titleView.setText(loadTask.activity.detail.title);
            title.setContentText(loadTask.activity.detail.title);
        }

        // set description
        if (loadTask.activity.detail.description != null && loadTask.activity.detail.description.length() > 1 )
            description.setContentText(loadTask.activity.detail.description);


        // set contacts or hide element
        if (loadTask.activity.detail.related != null && loadTask.activity.detail.related.size() != 0)
            contacts.populate(loadTask.activity.getString(R.string.contacts_cap), loadTask.activity.detail.related, loadTask.activity, loadTask.activity.currentCity);
        else
            contacts.setVisibility(View.GONE);


        // Runs after binding so the action bar buttons see the loaded detail.
        loadTask.activity.setupActionBarButtons();

        // Revealed last, after each row is filled or hidden.
        loadTask.activity.scrollView.setVisibility(View.VISIBLE);

    }
}
