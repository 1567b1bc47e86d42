/*
 * Fills the street sweeping info screen from its loaded sweepingInfo, which it reaches through the
 * task that posts this Runnable to the UI thread. Blocks with no data are hidden instead of
 * filled, and then the scroll content is made visible.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;

class BasicInfoRenderer implements Runnable {
    final StreetSweepingBasicInfoTask task;

    BasicInfoRenderer(StreetSweepingBasicInfoTask streetSweepingBasicInfoTask) {
        task = streetSweepingBasicInfoTask;
    }

    @Override
    public void run() {
        task.screen.bindActionBarButtons();

        task.screen.titleContent.setContentText(task.screen.sweepingInfo.title);
        task.screen.titleView.setText(task.screen.sweepingInfo.title);

        task.screen.descriptionContent.setTitleText(task.screen.getString(R.string.description_cap));

        // A null description, or one of at most one character, counts as missing and hides the
        // whole block.
        if(task.screen.sweepingInfo.description == null || task.screen.sweepingInfo.description.length() <= 1){
            task.screen.descriptionContent.setVisibility(View.GONE);
        } else {
            task.screen.descriptionContent.setContentText(task.screen.sweepingInfo.description);
        }

        // A null or empty link hides the calendar layout; otherwise its button toggles the web
        // view on each click.
        if(task.screen.sweepingInfo.link == null || task.screen.sweepingInfo.link.length() <= 0){
            task.screen.calendarLinkLayout.setVisibility(View.GONE);
        } else {
            task.screen.calendarLinkButton.setOnClickListener(new ToggleWebClickListener(this));
        }

        if(task.screen.sweepingInfo.relations == null || task.screen.sweepingInfo.relations.size() == 0){
            task.screen.contactsBar.setVisibility(View.GONE);
        } else {

            task.screen.contactsBar.populate(
                    task.screen.getString(R.string.contacts_cap),
                    task.screen.sweepingInfo.relations,
                    task.screen,
                    task.screen.currentCity
            );
        }

        task.screen.contentScroll.setVisibility(View.VISIBLE);

        // This must come after the visibility choices above: when both description and contacts
        // are hidden, the web view is toggled at once, without a tap.
        if(task.screen.contactsBar.getVisibility() == View.GONE && task.screen.descriptionContent.getVisibility() == View.GONE){
            task.screen.toggleWebView();
        }

    }
}
