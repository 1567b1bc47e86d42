/*
 * Fills the monument detail screen from the monument stored on the activity by
 * MonumentDetailLoadTask. That task posts this runnable only when monument is non-null. Views are
 * looked up by id, and each section is filled when its value is present and set to GONE otherwise.
 * The reservation and fee block is hidden only when both admission and booking count as absent.
 * Then the action bar buttons are set up and the scroll view is shown.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.Gallery;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class MonumentDetailViewUpdater implements Runnable {

    /**
     * Gives access to monumentActivity and, through task.activity, to the base activity given to
     * the load task. MonumentReservationClickListener reads the monument through this field.
     */
    final MonumentDetailLoadTask task;

    MonumentDetailViewUpdater(MonumentDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run () {
        TextView actionBarTitle = (TextView)task.monumentActivity.findViewById(R.id.activity_menu_actionbar_title);
        TextContent adress = (TextContent)task.monumentActivity.findViewById(R.id.md_tv_adress);
        TextContent businessHours = (TextContent)task.monumentActivity.findViewById(R.id.md_tv_business_hours);
        TextView priceList = (TextView)task.monumentActivity.findViewById(R.id.md_tv_price_list);
        LinearLayout priceListLl = (LinearLayout)task.monumentActivity.findViewById(R.id.ll_pricelist);

        ExpandableTextContent description = (ExpandableTextContent) task.monumentActivity.findViewById(R.id.md_etc_description);
        ContactBar contactBar = (ContactBar) task.monumentActivity.findViewById(R.id.md_etc_contact_bar);
        ContactBar parkingCb = (ContactBar) task.monumentActivity.findViewById(R.id.md_cb_parking);
        RelativeLayout reservationInfoContainer = (RelativeLayout) task.monumentActivity.findViewById(R.id.rl_res_fee);
        TextView line5Tv = (TextView) task.monumentActivity.findViewById(R.id.md_tv_line5);

        Gallery gallery = (Gallery) task.monumentActivity.findViewById(R.id.md_gallery);
        Button reservationBtn = (Button) task.monumentActivity.findViewById(R.id.md_bu_reservation);
        NavigationBar navigationBar = (NavigationBar) task.monumentActivity.findViewById(R.id.md_navigation);


        // Only coordinates are required. locationInfo and title are passed as they are and may be
        // null.
        if(task.monumentActivity.monument.location != null){
            navigationBar.bind(task.monumentActivity.currentCity, task.monumentActivity.monument.location,task.monumentActivity.monument.locationInfo,task.monumentActivity.monument.title, task.monumentActivity, task.monumentActivity.appServices);
        }else{
            navigationBar.setVisibility(View.GONE);
        }

        TextContent path = (TextContent) task.monumentActivity.findViewById(R.id.path);
        TextContent nadpis = (TextContent)task.monumentActivity.findViewById(R.id.title);


        // The gallery receives the base activity from the task, not monumentActivity. A null or
        // empty media list hides it.
        if(task.monumentActivity.monument.media != null && task.monumentActivity.monument.media.size()>0){
            gallery.setup(task.monumentActivity.getString(R.string.multimedia_cap), task.monumentActivity.monument.media, task.monumentActivity.currentCity, task.monumentActivity.appDataStore, task.activity, task.monumentActivity.monument.id);
        }else{
            gallery.setVisibility(View.GONE);
        }

        // A null title leaves the action bar title and the title view as they were.
        if(task.monumentActivity.monument.title!=null){
            actionBarTitle.setText(task.monumentActivity.monument.title);
            nadpis.setContentText(task.monumentActivity.monument.title);
        }

        // Values of one character or less count as absent, so "-" hides the address. Opening
        // hours, admission and the long description use the same more-than-one rule.
        if(task.monumentActivity.monument.locationInfo!=null && task.monumentActivity.monument.locationInfo.length()>1)
            adress.setContentText(task.monumentActivity.monument.locationInfo);
        else
            adress.setVisibility(View.GONE);

        if(task.monumentActivity.monument.opening!=null && task.monumentActivity.monument.opening.length()>1)
            businessHours.setContentText(task.monumentActivity.monument.opening);
        else
            businessHours.setVisibility(View.GONE);

        // For an absent admission the whole price list layout is hidden, not only its text view.
        if(task.monumentActivity.monument.admission!=null && task.monumentActivity.monument.admission.length()>1)
            priceList.setText(task.monumentActivity.monument.admission);
        else
            priceListLl.setVisibility(View.GONE);

        // The heading is set before the content check, so it is already in place even if the view
        // is then hidden.
        description.setTitleText(task.monumentActivity.getString(R.string.description_cap));

        if(task.monumentActivity.monument.longDescription!=null && task.monumentActivity.monument.longDescription.length()>1)
            description.setContentText(task.monumentActivity.monument.longDescription);
        else
            description.setVisibility(View.GONE);


        // accessibility uses a more-than-zero rule, so a single character is still shown.
        if(task.monumentActivity.monument.accessibility!=null && task.monumentActivity.monument.accessibility.length()>0)
            path.setContentText(task.monumentActivity.monument.accessibility);
        else
            path.setVisibility(View.GONE);


        if(task.monumentActivity.monument.related != null && task.monumentActivity.monument.related.size()!=0){
            contactBar.populate(task.monumentActivity.getString(R.string.contacts_cap), task.monumentActivity.monument.related, task.monumentActivity, task.monumentActivity.currentCity);
        }else{
            contactBar.setVisibility(View.GONE);
        }

        // Parking entries go into a second contact bar with their own heading. A null or empty
        // parking list hides it.
        if(task.monumentActivity.monument.parking != null && task.monumentActivity.monument.parking.size()!=0){
            parkingCb.populate(task.monumentActivity.getString(R.string.parking_lot_cap), task.monumentActivity.monument.parking, task.monumentActivity, task.monumentActivity.currentCity);
        }else{
            parkingCb.setVisibility(View.GONE);
        }

        // The button needs a non-empty booking that is not the literal (TBD) in any letter case,
        // so "(tbd)" also hides it. The listener depends on this check to get a non-null value.
        if(task.monumentActivity.monument.booking != null && task.monumentActivity.monument.booking.length()>0 && task.monumentActivity.monument.booking.compareToIgnoreCase("(TBD)")!=0){
            reservationBtn.setOnClickListener(new MonumentReservationClickListener(this));
        }else{
            reservationBtn.setVisibility(View.GONE);
        }

        // Here booking counts as absent at one character or less. Example: a one-character booking
        // keeps the reservation button above visible. It still lets this block hide when admission
        // is absent too.
        if((task.monumentActivity.monument.admission==null || task.monumentActivity.monument.admission.length()<=1) &&
                (task.monumentActivity.monument.booking==null || task.monumentActivity.monument.booking.length()<=1 || task.monumentActivity.monument.booking.compareToIgnoreCase("(TBD)")==0)){
            reservationInfoContainer.setVisibility(View.GONE);
            line5Tv.setVisibility(View.GONE);
        }

        // This runs only after all content is bound, and the scroll view is revealed last.
        task.monumentActivity.setupActionBarButtons();

        task.monumentActivity.contentScroll.setVisibility(View.VISIBLE);
    }
}
