/*
 * Runs on the UI thread against the lot held by the load task's detailActivity. run() looks up
 * every view and then decides, section by section, whether to fill it or set it GONE. It then
 * binds navigation and contacts and attaches the two SMS listeners, which reach the same lot
 * through this object's activity field. contentView is shown only after all of that.
 */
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
 * Fills the parking lot detail screen from activity.detailActivity.parkingLot, then reveals the content
 * view. Every view is looked up by id, so a missing id yields null and the first call on it
 * throws.
 */
@SuppressWarnings("deprecation")
class ParkingMeterDetailRefresher implements Runnable {
    /**
     * The load task whose detailActivity holds the lot and the views. DetailNavigateClickListener
     * and DetailSelectClickListener read it later, at tap time.
     */
    ParkingLotLoadTask activity;

    ParkingMeterDetailRefresher(ParkingLotLoadTask ParkingLotLoadTask) {
        this.activity = ParkingLotLoadTask;
    }

    public void run() {
        // The distance is cast to float before formatting. The subtitle is set only when
        // categories is non-null; otherwise the title image keeps its current subtitle.
        activity.detailActivity.titleImage.setTitleText(AppUtils.formatDistance((float) activity.detailActivity.parkingLot.distance));
        if (activity.detailActivity.parkingLot.categories != null) activity.detailActivity.titleImage.setSubTitleText(activity.detailActivity.parkingLot.categoriesText());
        TextView actionbarTitle = (TextView) activity.detailActivity.findViewById(R.id.activity_menu_actionbar_title);
        TextContent title = (TextContent) activity.detailActivity.findViewById(R.id.title);
        TextContent adress = (TextContent) activity.detailActivity.findViewById(R.id.apd_content_adress);
        TextContent business = (TextContent) activity.detailActivity.findViewById(R.id.apd_content_businesshours);
        TextContent priceList = (TextContent) activity.detailActivity.findViewById(R.id.apd_content_pricelist);
        TextContent restrictions = (TextContent) activity.detailActivity.findViewById(R.id.apd_restrictions);

        LinearLayout parameters = (LinearLayout) activity.detailActivity.findViewById(R.id.parameters);
        LinearLayout parameters1 = (LinearLayout) activity.detailActivity.findViewById(R.id.parameters1);
        LinearLayout parameters2 = (LinearLayout) activity.detailActivity.findViewById(R.id.parameters2);

        LinearLayout capacityContainer = (LinearLayout) activity.detailActivity.findViewById(R.id.ll_capacity);
        LinearLayout womenCapacityContainer = (LinearLayout) activity.detailActivity.findViewById(R.id.ll_woman);
        LinearLayout familyCapacityContainer = (LinearLayout) activity.detailActivity.findViewById(R.id.ll_family);
        LinearLayout disabledCapacityContainer = (LinearLayout) activity.detailActivity.findViewById(R.id.ll_disabled);
        CheckBox indoor = (CheckBox) activity.detailActivity.findViewById(R.id.apd_cb_indoor);
        CheckBox smsPost = (CheckBox) activity.detailActivity.findViewById(R.id.apd_cb_sms_post);
        CheckBox smsPre = (CheckBox) activity.detailActivity.findViewById(R.id.apd_cb_sms_pre);
        CheckBox security = (CheckBox) activity.detailActivity.findViewById(R.id.apd_cb_security);
        TextView capacity = (TextView) activity.detailActivity.findViewById(R.id.apd_tv_capacity);
        TextView woman = (TextView) activity.detailActivity.findViewById(R.id.apd_tv_woman);
        TextView family = (TextView) activity.detailActivity.findViewById(R.id.apd_tv_family);
        TextView disabled = (TextView) activity.detailActivity.findViewById(R.id.apd_tv_disabled);

        LinearLayout sms = (LinearLayout) activity.detailActivity.findViewById(R.id.apd_ll_sms);
        Button smsPreButton = (Button) activity.detailActivity.findViewById(R.id.apd_sms_pre);
        Button smsPostButton = (Button) activity.detailActivity.findViewById(R.id.apd_sms_post);

        ContactBar contactBar = (ContactBar) activity.detailActivity.findViewById(R.id.contact_bar);
        NavigationBar navigation = (NavigationBar) activity.detailActivity.findViewById(R.id.apd_navigation);

        // The SMS row appears when the lot is sheltered or reserved. Sheltered shows the post
        // button and reserved shows the pre button, so a lot with both flags shows both. With
        // neither flag the row stays as the layout declares it.
        if ((activity.detailActivity.parkingLot.sheltered) || (activity.detailActivity.parkingLot.reserved)) {
            sms.setVisibility(View.VISIBLE);

            if (activity.detailActivity.parkingLot.sheltered) smsPostButton.setVisibility(View.VISIBLE);
            if (activity.detailActivity.parkingLot.reserved) smsPreButton.setVisibility(View.VISIBLE);
        }

        // A null title leaves both the content row and the action bar title at their layout
        // values.
        if (activity.detailActivity.parkingLot.title != null) {
            title.setContentText(activity.detailActivity.parkingLot.title);
            actionbarTitle.setText(activity.detailActivity.parkingLot.title);
        }

        // The check length() > 1 hides single-character values too: "-" hides the address row,
        // while "Main" shows it. Operator and fee below follow the same rule.
        if ((activity.detailActivity.parkingLot.locationName != null) && (activity.detailActivity.parkingLot.locationName.length() > 1)) {
            adress.setContentText(activity.detailActivity.parkingLot.locationName);
        }
        else {
            adress.setVisibility(View.GONE);
        }

        if ((activity.detailActivity.parkingLot.operator != null) && (activity.detailActivity.parkingLot.operator.length() > 1)) {
            business.setContentText(activity.detailActivity.parkingLot.operator);
        }
        else {
            business.setVisibility(View.GONE);
        }

        if ((activity.detailActivity.parkingLot.fee != null) && (activity.detailActivity.parkingLot.fee.length() > 1)) {
            priceList.setContentText(activity.detailActivity.parkingLot.fee);
        }
        else {
            priceList.setVisibility(View.GONE);
        }

        // The row shows restrictionsText(), not the raw field; only a null field hides it.
        if (activity.detailActivity.parkingLot.restrictions != null) {
            restrictions.setContentText(activity.detailActivity.parkingLot.restrictionsText());
        }
        else {
            restrictions.setVisibility(View.GONE);
        }

        // A negative count means the count is not shown, while zero is a real value and is
        // displayed. The whole parameters block goes only when all four flags are false and all
        // four counts are negative; otherwise each half is judged on its own.
        if ((!activity.detailActivity.parkingLot.indoor) && (!activity.detailActivity.parkingLot.sheltered) && (!activity.detailActivity.parkingLot.reserved) && (!activity.detailActivity.parkingLot.chargeable)
                && (activity.detailActivity.parkingLot.vacantCount < 0) && (activity.detailActivity.parkingLot.womenSpots < 0) && (activity.detailActivity.parkingLot.freeSpots < 0) && (activity.detailActivity.parkingLot.disabledSpots < 0)) {
            parameters.setVisibility(View.GONE);
        }
        else {
            // The checkboxes map as coded: smsPost reflects sheltered, smsPre reflects reserved
            // and security reflects chargeable.
            if ((!activity.detailActivity.parkingLot.indoor) && (!activity.detailActivity.parkingLot.sheltered) && (!activity.detailActivity.parkingLot.reserved) && (!activity.detailActivity.parkingLot.chargeable)) {
                parameters1.setVisibility(View.GONE);
            }
            else {
                indoor.setChecked((activity.detailActivity.parkingLot.indoor));
                smsPost.setChecked((activity.detailActivity.parkingLot.sheltered));
                smsPre.setChecked((activity.detailActivity.parkingLot.reserved));
                security.setChecked((activity.detailActivity.parkingLot.chargeable));
            }

            // Each count is shown, or its container hidden, independently. For example,
            // vacantCount 12 with womenSpots -1 shows "12" in capacity and hides the women row.
            // freeSpots fills the view named family.
            if ((activity.detailActivity.parkingLot.vacantCount < 0) && (activity.detailActivity.parkingLot.womenSpots < 0) && (activity.detailActivity.parkingLot.freeSpots < 0) && (activity.detailActivity.parkingLot.disabledSpots < 0)) {
                parameters2.setVisibility(View.GONE);
            }
            else {
                if (activity.detailActivity.parkingLot.vacantCount >= 0) {
                    capacity.setText(activity.detailActivity.parkingLot.vacantCount + "");
                } else {
                    capacityContainer.setVisibility(View.GONE);
                }
                if (activity.detailActivity.parkingLot.womenSpots >= 0) {
                    woman.setText(activity.detailActivity.parkingLot.womenSpots + "");
                } else {
                    womenCapacityContainer.setVisibility(View.GONE);
                }
                if (activity.detailActivity.parkingLot.freeSpots >= 0) {
                    family.setText(activity.detailActivity.parkingLot.freeSpots + "");
                } else {
                    familyCapacityContainer.setVisibility(View.GONE);
                }
                if (activity.detailActivity.parkingLot.disabledSpots >= 0) {
                    disabled.setText(activity.detailActivity.parkingLot.disabledSpots + "");
                } else {
                    disabledCapacityContainer.setVisibility(View.GONE);
                }
            }
        }

        // Navigation is bound only when there is a location; locationName and title are passed
        // along with it.
        if (activity.detailActivity.parkingLot.location != null) {
            navigation.bind(activity.detailActivity.currentCity, activity.detailActivity.parkingLot.location, activity.detailActivity.parkingLot.locationName, activity.detailActivity.parkingLot.title, activity.activity, activity.detailActivity.appServices);
        }
        else {
            navigation.setVisibility(View.GONE);
        }

        // Both listeners are attached even when their buttons stay hidden. They read the lot again
        // at tap time.
        smsPostButton.setOnClickListener(new DetailNavigateClickListener(this));
        smsPreButton.setOnClickListener(new DetailSelectClickListener(this));

        // The contact bar shows only for a non-empty related list; a null list and an empty one
        // both hide it.
        if ((activity.detailActivity.parkingLot.related != null) && (activity.detailActivity.parkingLot.related.size() != 0)) {
            contactBar.populate(activity.detailActivity.getString(R.string.contacts_cap), activity.detailActivity.parkingLot.related, activity.activity, activity.detailActivity.currentCity);
        }
        else {
            contactBar.setVisibility(View.GONE);
        }
        // contentView becomes visible last, after every row has been filled or hidden and the
        // action bar buttons are set.
        activity.detailActivity.setupActionBarButtons();

        activity.detailActivity.contentView.setVisibility(View.VISIBLE);

    }
}
