/*
 * Fills the info center detail screen from the infoCenter that InfoCenterDetailLoadTask stored on
 * the activity. That task posts this runnable only when infoCenter is non-null. Each section gets
 * its text or list when the value is present and is set to GONE otherwise. The reservation and web
 * camera buttons get listeners that open the stored links. Last, the action bar buttons are set up
 * and the scroll view is made visible.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class InfoCenterDetailViewUpdater implements Runnable {

    /**
     * Gives access to infoCenterActivity. ReservationClickListener and WebCameraClickListener
     * reach the info center through this field.
     */
    final InfoCenterDetailLoadTask task;

    InfoCenterDetailViewUpdater(InfoCenterDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run () {
        // The distance is cast to float for formatDistance. The subtitle is set only when a
        // category exists, so categoriesText is never reached without one.
        task.infoCenterActivity.titleImage.setTitleText(AppUtils.formatDistance((float) task.infoCenterActivity.infoCenter.distance));
        if(task.infoCenterActivity.infoCenter.categories != null)
            task.infoCenterActivity.titleImage.setSubTitleText(task.infoCenterActivity.infoCenter.categoriesText());

        TextView actionBarTitle = (TextView)task.infoCenterActivity.findViewById(R.id.activity_menu_actionbar_title);

        TextContent address = (TextContent)task.infoCenterActivity.findViewById(R.id.location);
        TextContent description = (TextContent)task.infoCenterActivity.findViewById(R.id.title);
        TextContent openingHoursContent = (TextContent)task.infoCenterActivity.findViewById(R.id.opening_hours);
        TextContent serviceContent = (TextContent)task.infoCenterActivity.findViewById(R.id.services);
        ContactBar contactBar = (ContactBar)task.infoCenterActivity.findViewById(R.id.contacts);
        NavigationBar navigationBar = (NavigationBar)task.infoCenterActivity.findViewById(R.id.navigation);
        Button reservationBtn = (Button)task.infoCenterActivity.findViewById(R.id.reservation);
        Button webCameraBtn = (Button)task.infoCenterActivity.findViewById(R.id.web_camera);

        // A null title leaves both the title view and the action bar title untouched rather than
        // hiding them.
        if(task.infoCenterActivity.infoCenter.title!=null){
            description.setContentText(task.infoCenterActivity.infoCenter.title);
            actionBarTitle.setText(task.infoCenterActivity.infoCenter.title);
        }

        // Only values longer than one character count as present, so a one-character value such as
        // "-" hides the address just as null does. Opening hours and services follow the same
        // rule.
        if(task.infoCenterActivity.infoCenter.locationInfo!=null && task.infoCenterActivity.infoCenter.locationInfo.length()>1){
            address.setContentText(task.infoCenterActivity.infoCenter.locationInfo);
        }else{
            address.setVisibility(View.GONE);
        }

        if(task.infoCenterActivity.infoCenter.opening!=null && task.infoCenterActivity.infoCenter.opening.length()>1){
            openingHoursContent.setContentText(task.infoCenterActivity.infoCenter.opening);
        }else{
            openingHoursContent.setVisibility(View.GONE);
        }

        if(task.infoCenterActivity.infoCenter.services!=null && task.infoCenterActivity.infoCenter.services.length()>1){
            serviceContent.setContentText(task.infoCenterActivity.infoCenter.services);
        }else{
            serviceContent.setVisibility(View.GONE);
        }

        // An empty related list hides the contact bar in the same way as null.
        if(task.infoCenterActivity.infoCenter.related != null && task.infoCenterActivity.infoCenter.related.size()!=0){
            contactBar.populate(task.infoCenterActivity.getString(R.string.contacts_cap), task.infoCenterActivity.infoCenter.related, task.infoCenterActivity, task.infoCenterActivity.currentCity);
        }else{
            contactBar.setVisibility(View.GONE);
        }

        // Only coordinates are required. locationInfo and title are passed as they are and may be
        // null.
        if(task.infoCenterActivity.infoCenter.location != null){
            navigationBar.bind(task.infoCenterActivity.currentCity, task.infoCenterActivity.infoCenter.location,task.infoCenterActivity.infoCenter.locationInfo, task.infoCenterActivity.infoCenter.title, task.infoCenterActivity, task.infoCenterActivity.appServices);
        }else{
            navigationBar.setVisibility(View.GONE);
        }

        // Any non-empty booking shows the button, even a single character.
        // ReservationClickListener relies on this check to read a non-null value.
        if(task.infoCenterActivity.infoCenter.booking != null && !task.infoCenterActivity.infoCenter.booking.isEmpty()){
            reservationBtn.setOnClickListener(new ReservationClickListener(this));
        }   else{
            reservationBtn.setVisibility(View.GONE);
        }

        // The web camera button follows the same non-empty rule for webLink, which
        // WebCameraClickListener relies on.
        if(task.infoCenterActivity.infoCenter.webLink != null && task.infoCenterActivity.infoCenter.webLink.length()>0){
            webCameraBtn.setOnClickListener(new WebCameraClickListener(this));
        }else{
            webCameraBtn.setVisibility(View.GONE);
        }


        // This runs only after every view is bound, and the scroll view is revealed last.
        task.infoCenterActivity.setupActionBarButtons();

        task.infoCenterActivity.contentScroll.setVisibility(View.VISIBLE);
    }
}
