/*
 * Fills the toilet detail screen on the UI thread from the toilet that ToiletDetailLoader stored
 * in the activity. It shows distance, type, title, address, opening hours, fees, navigation,
 * contacts and the three amenity checkboxes. Each optional part is hidden when its data is
 * missing. Action bar buttons are set up last, and then the content is revealed.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class ToiletDetailUpdater implements Runnable{

    final ToiletDetailLoader loader;

    ToiletDetailUpdater(ToiletDetailLoader toiletDetailLoader) {
                loader = toiletDetailLoader;
            }

    @Override
    public void run() {

        // Each view is looked up by id from the activity layout. The casts require the layout to
        // use these exact view types.
        TextView actionBarTitle = (TextView) loader.detailActivity.findViewById(R.id.activity_menu_actionbar_title);

        TextContent titleText = (TextContent) loader.detailActivity.findViewById(R.id.title);
        TextContent addressText = (TextContent) loader.detailActivity.findViewById(R.id.apd_content_adress);
        TextContent businessHoursText = (TextContent) loader.detailActivity.findViewById(R.id.apd_content_businesshours);
        TextContent pricesText = (TextContent) loader.detailActivity.findViewById(R.id.apd_content_pricelist);
        TextView typeView = (TextView) loader.detailActivity.findViewById(R.id.apd_tv_type);
        TextView distanceView = (TextView) loader.detailActivity.findViewById(R.id.apd_tv_distance);
        CheckBox showersView = (CheckBox) loader.detailActivity.findViewById(R.id.shower);
        CheckBox barrierFreeView = (CheckBox) loader.detailActivity.findViewById(R.id.barrier_free);
        CheckBox babyChangingView = (CheckBox) loader.detailActivity.findViewById(R.id.baby_changing);
        LinearLayout parameters = (LinearLayout) loader.detailActivity.findViewById(R.id.parameters);
        NavigationBar navigation = (NavigationBar) loader.detailActivity.findViewById(R.id.apd_content_navigation);
        ContactBar contactBar = (ContactBar) loader.detailActivity.findViewById(R.id.contact_bar);


        // fill data
        distanceView.setText(AppUtils.formatDistance((float) loader.detailActivity.toilet.distance));

        // Text fields count as present only when longer than one character. Null, an empty string
        // or a single character such as "-" hides the view with GONE.
        if (loader.detailActivity.toilet.type != null && loader.detailActivity.toilet.type.length() > 1){
            typeView.setText(loader.detailActivity.toilet.type);
        } else {
            typeView.setVisibility(View.GONE);
        }

        // A null title leaves both the action bar title and the title block unchanged rather than
        // hiding them.
        if (loader.detailActivity.toilet.title != null){
            actionBarTitle.setText(loader.detailActivity.toilet.title);
            titleText.setContentText(loader.detailActivity.toilet.title);
        }
        if (loader.detailActivity.toilet.description != null && loader.detailActivity.toilet.description.length() > 1){
            addressText.setContentText(loader.detailActivity.toilet.description);
        } else {
            addressText.setVisibility(View.GONE);
        }

        if (loader.detailActivity.toilet.opening != null && loader.detailActivity.toilet.opening.length() > 1){
            businessHoursText.setContentText(loader.detailActivity.toilet.opening);
        } else {
            businessHoursText.setVisibility(View.GONE);
        }

        if (loader.detailActivity.toilet.fee != null && loader.detailActivity.toilet.fee.length() > 1){
            pricesText.setContentText(loader.detailActivity.toilet.fee);
        } else {
            pricesText.setVisibility(View.GONE);
        }

        // Navigation is bound only when a location exists. The address passed is the description,
        // a comma and the city title, for example "Main St 1,Springfield".
        if (loader.detailActivity.toilet.location != null) {
            navigation.bind(loader.detailActivity.currentCity, loader.detailActivity.toilet.location, loader.detailActivity.toilet.description + "," + loader.detailActivity.currentCity.title, loader.detailActivity.toilet.title, loader.detailActivity, loader.detailActivity.appServices);
        } else  {
            navigation.setVisibility(View.GONE);
        }

        // The contact bar appears only when there is at least one relation; otherwise it is
        // removed from the layout.
        if (loader.detailActivity.toilet.relations != null && loader.detailActivity.toilet.relations.size() != 0){
            contactBar.populate(loader.detailActivity.getString(R.string.contacts_cap), loader.detailActivity.toilet.relations, loader.detailActivity, loader.detailActivity.currentCity);
        } else {
            contactBar.setVisibility(View.GONE);
        }


        // The parameters block is hidden only when all three flags are false. If any flag is true,
        // all three checkboxes are set, each from one flag.
        if (loader.detailActivity.toilet.barrierFree || loader.detailActivity.toilet.shown || loader.detailActivity.toilet.wheelchairAccess) {
            babyChangingView.setChecked(loader.detailActivity.toilet.barrierFree);
            showersView.setChecked(loader.detailActivity.toilet.shown);
            barrierFreeView.setChecked(loader.detailActivity.toilet.wheelchairAccess);
        } else {
            parameters.setVisibility(View.GONE);
        }


        // show data content
        loader.detailActivity.setupActionBarButtons();
        // The action bar buttons are wired before the content becomes visible.
        loader.detailActivity.content.setVisibility(View.VISIBLE);
    }
}
