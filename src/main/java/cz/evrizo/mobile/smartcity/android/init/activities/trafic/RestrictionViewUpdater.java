/*
 * Fills the traffic restriction detail screen on the UI thread from the restriction that
 * RestrictionDetailLoader stored on the activity. The loader posts this runnable only when that
 * restriction is non-null. The text rows get the location name, a two-line from/to period, the
 * description and the title, and the title also goes to the action bar. The navigation button and
 * the contact bar are hidden when they have nothing to show, and the content view is made visible
 * last.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class RestrictionViewUpdater implements Runnable {
  final RestrictionDetailLoader owner;

  RestrictionViewUpdater(RestrictionDetailLoader owner) {
    this.owner = owner;
  }

  @Override
  public void run() {

    TextView actionBarTitle = (TextView) owner.activity.findViewById(R.id.activity_menu_actionbar_title);

    TextContent title = (TextContent) owner.activity.findViewById(R.id.title);
    TextContent address = (TextContent) owner.activity.findViewById(R.id.atd_content_adress);
    TextContent dates = (TextContent) owner.activity.findViewById(R.id.atd_content_dates);
    ExpandableTextContent description = (ExpandableTextContent) owner.activity.findViewById(R.id.atd_content_description);
    SmartButton navigationButton = (SmartButton) owner.activity.findViewById(R.id.atd_content_map);

    ContactBar contactBar = (ContactBar) owner.activity.findViewById(R.id.contact_bar);

    address.setContentText(owner.activity.restriction.locationName);
    // Each end of the period is formatted with its own zone, and the two parts are joined with the
    // platform line separator. This puts a from line above a to line, with both labels read from
    // string resources.
    dates.setContentText((owner.activity.getString(R.string.from) + " : " + AppUtils.formatDateTime(owner.activity.restriction.startTime, owner.activity.restriction.startZone) + System
        .getProperty("line.separator") + owner.activity.getString(R.string.to) + " : " + AppUtils.formatDateTime(owner.activity.restriction.endTime, owner.activity.restriction.endZone)));
    description.setContentText(owner.activity.restriction.description2);

    title.setContentText(owner.activity.restriction.title);

    actionBarTitle.setText(owner.activity.restriction.title);

    // The button stays when either point exists, and NavigationClickListener chooses the URI form
    // by whether center is set.
    if (owner.activity.restriction.location == null && owner.activity.restriction.center == null) {
      navigationButton.setVisibility(View.GONE);
    } else
      navigationButton.setOnClickListener(new NavigationClickListener(this));

    if (owner.activity.restriction.related == null || owner.activity.restriction.related.size() == 0) {
      contactBar.setVisibility(View.GONE);
    } else
      contactBar.populate(owner.activity.getString(R.string.contacts_cap), owner.activity.restriction.related, owner.activity, owner.activity.currentCity);

    owner.activity.setupActionBarButtons();
    owner.activity.contentView.setVisibility(View.VISIBLE);
  }
}
