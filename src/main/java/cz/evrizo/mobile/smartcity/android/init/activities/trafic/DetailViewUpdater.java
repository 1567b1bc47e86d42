/*
 * Fills the tow pound detail screen on the UI thread from the tow pound that MonumentDetailLoader
 * stored on the activity, then makes the content view visible. The loader posts this runnable only
 * when activity.towPound is non-null, so every field read here can assume a loaded record. Each
 * widget is looked up by id when the runnable runs. The navigation bar is either bound to the
 * location or hidden, and the action bar buttons are set up before the content appears.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class DetailViewUpdater implements Runnable {
  final MonumentDetailLoader owner;

  DetailViewUpdater(MonumentDetailLoader owner) {
    this.owner = owner;
  }

  @Override
  public void run() {

    TextView actionBarTitle = (TextView) owner.activity.findViewById(R.id.activity_menu_actionbar_title);

    TextContent title = (TextContent) owner.activity.findViewById(R.id.title);
    TextContent address = (TextContent) owner.activity.findViewById(R.id.atd_content_adress);
    TextContent businessHours = (TextContent) owner.activity.findViewById(R.id.atd_content_businesshours);
    TextContent priceList = (TextContent) owner.activity.findViewById(R.id.atd_content_pricelist);
    ContactBar contactBar = (ContactBar) owner.activity.findViewById(R.id.atd_contacts);
    NavigationBar navigationBar = (NavigationBar) owner.activity.findViewById(R.id.atd_navigation);

    // With no location there is nothing to navigate to, so the bar is removed from the layout with
    // GONE instead of being left empty.
    if (owner.activity.towPound.location != null) {
      navigationBar.bind(owner.activity.currentCity, owner.activity.towPound.location, owner.activity.towPound.locationName, owner.activity.towPound.title, owner.activity, owner.activity.appServices);
    } else
      navigationBar.setVisibility(View.GONE);

    title.setContentText(owner.activity.towPound.title);

    actionBarTitle.setText(owner.activity.towPound.title);
    address.setContentText(owner.activity.towPound.locationName);
    businessHours.setContentText(owner.activity.towPound.operator);
    priceList.setContentText(owner.activity.towPound.fee);
    contactBar.populate(owner.activity.getString(R.string.contacts_cap), owner.activity.towPound.related, owner.activity, owner.activity.currentCity);

    owner.activity.setupActionBarButtons();
    owner.activity.contentView.setVisibility(View.VISIBLE);
  }
}
