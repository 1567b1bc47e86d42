/*
 * Fills the parking meter detail layout on the UI thread from the meter the load task stored on
 * the activity. run() binds navigation and writes the title, action bar title and address. It
 * shows the price list and contacts only when they have content, sets up the action bar buttons
 * and finally makes contentView visible.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class ParkingMeterDetailViewRefresher implements Runnable {
	ParkingMeterDetailLoadTask loadTask;

    ParkingMeterDetailViewRefresher(ParkingMeterDetailLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    public void run() {
        // Nothing was loaded (missing meter or failed request)
        if (loadTask.activity.parkingMeter == null) {
            return;
        }

        TextView actionbarTitle = (TextView) loadTask.activity.findViewById(R.id.activity_menu_actionbar_title);
        TextContent address = (TextContent) loadTask.activity.findViewById(R.id.apmd_adress);
       TextContent title = (TextContent) loadTask.activity.findViewById(R.id.apmd_title);
        TextContent priceList = (TextContent) loadTask.activity.findViewById(R.id.pricelist);
        ContactBar contactBar = (ContactBar) loadTask.activity.findViewById(R.id.contact_bar);
        NavigationBar navigation = (NavigationBar) loadTask.activity.findViewById(R.id.apmd_navigation);

        // Without a location the navigation bar is hidden rather than bound.
        if(loadTask.activity.parkingMeter.location!=null){
           navigation.bind(loadTask.activity.currentCity,loadTask.activity.parkingMeter.location,loadTask.activity.parkingMeter.locationName,loadTask.activity.parkingMeter.title, loadTask.activity,loadTask.activity.appServices);
        }
        else{
            navigation.setVisibility(View.GONE);
        }

       // Title and location name are written without null checks.
       title.setContentText(loadTask.activity.parkingMeter.title);
       actionbarTitle.setText(loadTask.activity.parkingMeter.title);
        address.setContentText(loadTask.activity.parkingMeter.locationName);

        // Any non-empty fee shows the price list here, so "5" is displayed. The parking lot screen
        // instead needs more than one character.
        if ((loadTask.activity.parkingMeter.fee == null) || (loadTask.activity.parkingMeter.fee.length() <= 0)) {
            priceList.setVisibility(View.GONE);
        }
        else {
            priceList.setContentText(loadTask.activity.parkingMeter.fee);
        }

        // A null or empty related list hides the contact bar.
        if ((loadTask.activity.parkingMeter.related != null) && (loadTask.activity.parkingMeter.related.size() != 0)) {
            contactBar.populate(loadTask.activity.getString(R.string.contacts_cap), loadTask.activity.parkingMeter.related, loadTask.activity, loadTask.activity.currentCity);
        }
        else {
            contactBar.setVisibility(View.GONE);
        }

        loadTask.activity.setupActionBarButtons();
        // contentView is shown last, so the screen appears only once filled. On the early return
        // it stays as it was.
        loadTask.activity.contentView.setVisibility(View.VISIBLE);
    }
}
