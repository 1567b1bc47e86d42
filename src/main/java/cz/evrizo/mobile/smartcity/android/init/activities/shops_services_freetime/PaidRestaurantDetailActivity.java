/*
 * Opens the detail screen for a paid restaurant entry. onCreate binds the scroll area and
 * notification views, hides the scroll area and reads the id and city from the Intent. With both
 * present it starts a LoadRestaurantTask with this activity; otherwise it logs and closes the
 * screen.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.venues.Restaurant;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class PaidRestaurantDetailActivity extends BaseActivity{

    public static String TAG = PaidRestaurantDetailActivity.class.getSimpleName();

    /**
     * titleImage and description are declared but not bound in onCreate, so they are null right
     * after creation.
     */
    TitleImage titleImage;
    ScrollView contentScroll;
    ExpandableTextContent description;

    //for notification bar
    TextView notHeader, notBody;
    CheckBox notCheckBox;

    Restaurant restaurantData;

    String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_detail);

        contentScroll = (ScrollView)findViewById(R.id.sc_content);
        // INVISIBLE hides the content but keeps its layout space.
        contentScroll.setVisibility(View.INVISIBLE);


        notHeader = (TextView)findViewById(R.id.notHeader);
        notBody = (TextView)findViewById(R.id.notBody);
        notCheckBox = (CheckBox)findViewById(R.id.checkBox_not);

        itemId = (String)getIntent().getSerializableExtra("id");
        // A missing extra gives null, and a wrong type makes the cast throw ClassCastException.
        currentCity = (CityItem)getIntent().getSerializableExtra("city");


        // Both the id and currentCity must be non-null; otherwise the screen closes before it is
        // shown.
        if(itemId != null && currentCity != null){
            LoadRestaurantTask task = new LoadRestaurantTask(this,this);
            task.start();
        }else{
            // Logged at verbose level, not as an error as on the news screen.
            AppLog.logVerbose(TAG,"NO CITY OR ITEM ID");
            finish();
        }

    }


}
