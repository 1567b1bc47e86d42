package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

/**
 * Fills the parking lot detail screen from activity.activity.parkingLot, then reveals the content
 * view. Every view is looked up by id, so a missing id yields null and the first call on it
 * throws.
 */
@SuppressWarnings("deprecation")
class ParkingMeterDetailRefresher implements Runnable {
    ParkingLotLoadTask activity;

    ParkingMeterDetailRefresher(ParkingLotLoadTask ParkingLotLoadTask) {
        this.activity = ParkingLotLoadTask;
    }

    public void run() {
        activity.activity.titleImage.setTitleText(AppUtils.formatDistance((float) activity.activity.parkingLot.distance));
        // The subtitle is set only when present; otherwise the title image keeps what it already
        // shows.
        if (activity.activity.parkingLot.subtitle != null) activity.activity.titleImage.setSubTitleText(activity.activity.parkingLot.subtitle);
        TextView actionbarTitle = (TextView) activity.activity.findViewById(R.id.activity_menu_actionbar_title);
        TextContent title = (TextContent) activity.activity.findViewById(R.id.title);
        TextContent adress = (TextContent) activity.activity.findViewById(R.id.apd_content_adress);
        TextContent business = (TextContent) activity.activity.findViewById(R.id.apd_content_businesshours);
        TextContent priceList = (TextContent) activity.activity.findViewById(R.id.apd_content_pricelist);
        TextContent restrictions = (TextContent) activity.activity.findViewById(R.id.apd_restrictions);

        LinearLayout parameters = (LinearLayout) activity.activity.findViewById(R.id.parameters);
        LinearLayout parameters1 = (LinearLayout) activity.activity.findViewById(R.id.parameters1);
        LinearLayout parameters2 = (LinearLayout) activity.activity.findViewById(R.id.parameters2);

        LinearLayout capacityContainer = (LinearLayout) activity.activity.findViewById(R.id.ll_capacity);
        LinearLayout womenCapacityContainer = (LinearLayout) activity.activity.findViewById(R.id.ll_woman);
        LinearLayout familyCapacityContainer = (LinearLayout) activity.activity.findViewById(R.id.ll_family);
        LinearLayout disabledCapacityContainer = (LinearLayout) activity.activity.findViewById(R.id.ll_disabled);
        CheckBox indoor = (CheckBox) activity.activity.findViewById(R.id.apd_cb_indoor);
        CheckBox smsPost = (CheckBox) activity.activity.findViewById(R.id.apd_cb_sms_post);
        CheckBox smsPre = (CheckBox) activity.activity.findViewById(R.id.apd_cb_sms_pre);
        CheckBox security = (CheckBox) activity.activity.findViewById(R.id.apd_cb_security);
        TextView capacity = (TextView) activity.activity.findViewById(R.id.apd_tv_capacity);
        TextView woman = (TextView) activity.activity.findViewById(R.id.apd_tv_woman);
        TextView family = (TextView) activity.activity.findViewById(R.id.apd_tv_family);
        TextView disabled = (TextView) activity.activity.findViewById(R.id.apd_tv_disabled);

        LinearLayout sms = (LinearLayout) activity.activity.findViewById(R.id.apd_ll_sms);
        Button smsPreButton = (Button) activity.activity.findViewById(R.id.apd_sms_pre);
        Button smsPostButton = (Button) activity.activity.findViewById(R.id.apd_sms_post);

        ContactBar contactBar = (ContactBar) activity.activity.findViewById(R.id.contact_bar);
        NavigationBar navigation = (NavigationBar) activity.activity.findViewById(R.id.apd_navigation);

        // The SMS row and its buttons are only ever made visible here, never hidden, so their
        // default state comes from the layout. With only smsPre allowed, the row shows with just
        // the pre button.
        if ((activity.activity.parkingLot.smsPostAllowed) || (activity.activity.parkingLot.smsPreAllowed)) {
            sms.setVisibility(View.VISIBLE);

            if (activity.activity.parkingLot.smsPostAllowed) smsPostButton.setVisibility(View.VISIBLE);
            if (activity.activity.parkingLot.smsPreAllowed) smsPreButton.setVisibility(View.VISIBLE);
        }

        // A null title leaves both the detail title and the action bar title unchanged.
        if (activity.activity.parkingLot.title != null) {
            title.setContentText(activity.activity.parkingLot.title);
            actionbarTitle.setText(activity.activity.parkingLot.title);
        }

        // Text shorter than two characters counts as empty, so "" and "-" both hide the row.
        // Business hours and the price list below follow the same rule.
        if ((activity.activity.parkingLot.address != null) && (activity.activity.parkingLot.address.length() > 1)) {
            adress.setContentText(activity.activity.parkingLot.address);
        }
        else {
            adress.setVisibility(View.GONE);
        }

        if ((activity.activity.parkingLot.businessHours != null) && (activity.activity.parkingLot.businessHours.length() > 1)) {
            business.setContentText(activity.activity.parkingLot.businessHours);
        }
        else {
            business.setVisibility(View.GONE);
        }

        if ((activity.activity.parkingLot.priceList != null) && (activity.activity.parkingLot.priceList.length() > 1)) {
            priceList.setContentText(activity.activity.parkingLot.priceList);
        }
        else {
            priceList.setVisibility(View.GONE);
        }

        // The row shows getRestrictionsText(), not the raw field; only a null field hides it.
        if (activity.activity.parkingLot.restrictions != null) {
            restrictions.setContentText(activity.activity.parkingLot.getRestrictionsText());
        }
        else {
            restrictions.setVisibility(View.GONE);
        }

        // A negative capacity means no value. The whole block hides only when all four flags are
        // false and all four capacities are negative. For example, capacity 0 with every flag
        // false still shows the block, with "0".
        if ((!activity.activity.parkingLot.indoor) && (!activity.activity.parkingLot.smsPostAllowed) && (!activity.activity.parkingLot.smsPreAllowed) && (!activity.activity.parkingLot.security)
                && (activity.activity.parkingLot.capacity < 0) && (activity.activity.parkingLot.womenCapacity < 0) && (activity.activity.parkingLot.familyCapacity < 0) && (activity.activity.parkingLot.disabledCapacity < 0)) {
            parameters.setVisibility(View.GONE);
        }
        else {
            // The same flag test as above decides the checkbox row on its own, so the checkboxes
            // are set only when at least one flag is true.
            if ((!activity.activity.parkingLot.indoor) && (!activity.activity.parkingLot.smsPostAllowed) && (!activity.activity.parkingLot.smsPreAllowed) && (!activity.activity.parkingLot.security)) {
                parameters1.setVisibility(View.GONE);
            }
            else {
                indoor.setChecked((activity.activity.parkingLot.indoor));
                smsPost.setChecked((activity.activity.parkingLot.smsPostAllowed));
                smsPre.setChecked((activity.activity.parkingLot.smsPreAllowed));
                security.setChecked((activity.activity.parkingLot.security));
            }

            // Each capacity row hides separately. For example, capacity 40 with the rest at -1
            // shows only the total row.
            if ((activity.activity.parkingLot.capacity < 0) && (activity.activity.parkingLot.womenCapacity < 0) && (activity.activity.parkingLot.familyCapacity < 0) && (activity.activity.parkingLot.disabledCapacity < 0)) {
                parameters2.setVisibility(View.GONE);
            }
            else {
                if (activity.activity.parkingLot.capacity >= 0) {
                    capacity.setText(activity.activity.parkingLot.capacity + "");
                } else {
                    capacityContainer.setVisibility(View.GONE);
                }
                if (activity.activity.parkingLot.womenCapacity >= 0) {
                    woman.setText(activity.activity.parkingLot.womenCapacity + "");
                } else {
                    womenCapacityContainer.setVisibility(View.GONE);
                }
                if (activity.activity.parkingLot.familyCapacity >= 0) {
                    family.setText(activity.activity.parkingLot.familyCapacity + "");
                } else {
                    familyCapacityContainer.setVisibility(View.GONE);
                }
                if (activity.activity.parkingLot.disabledCapacity >= 0) {
                    disabled.setText(activity.activity.parkingLot.disabledCapacity + "");
                } else {
                    disabledCapacityContainer.setVisibility(View.GONE);
                }
            }
        }

        if (activity.activity.parkingLot.destination != null) {
            navigation.bind(activity.activity.currentCity, activity.activity.parkingLot.destination, activity.activity.parkingLot.address, activity.activity.parkingLot.title, activity.activity, activity.activity.appServices);
        }
        else {
            navigation.setVisibility(View.GONE);
        }

        // The post button opens the SMS post-payment screen and the pre button the SMS pre-payment
        // screen. Both listeners are attached even when the buttons stay hidden.
        smsPostButton.setOnClickListener(new DetailNavigateClickListener(this));
        smsPreButton.setOnClickListener(new DetailSelectClickListener(this));

        // Null or empty contacts hide the bar.
        if ((activity.activity.parkingLot.contacts != null) && (activity.activity.parkingLot.contacts.size() != 0)) {
            contactBar.populate(activity.activity.getString(R.string.contacts_cap), activity.activity.parkingLot.contacts, activity.activity, activity.activity.currentCity);
        }
        else {
            contactBar.setVisibility(View.GONE);
        }
        activity.activity.setupActionBarButtons();

        // Revealed only after every field above is set.
        activity.activity.contentView.setVisibility(View.VISIBLE);

    }
}
