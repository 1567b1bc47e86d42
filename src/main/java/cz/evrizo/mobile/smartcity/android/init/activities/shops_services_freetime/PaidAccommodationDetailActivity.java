/*
 * Opens the detail screen for a paid accommodation entry. onCreate binds only the scroll area and
 * notification views, hides the scroll area and reads the id and city from the Intent. It starts a
 * LoadAccommodationTask with this activity only when both are present; otherwise it closes the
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
import cz.evrizo.mobile.smartcity.android.init.venues.PaidAccommodation;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class PaidAccommodationDetailActivity extends BaseActivity{

    public static String TAG = PaidAccommodationDetailActivity.class.getSimpleName();

    /**
     * Declared but not bound in onCreate, unlike the notification views.
     */
    TitleImage titleImage;
    ScrollView contentScroll;

    //for notification bar
    TextView notHeader, notBody;
    CheckBox notCheckBox;

    PaidAccommodation accommodationData;
    String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accommodation_detail);

        //scrollview for content
        contentScroll = (ScrollView)findViewById(R.id.sc_content);
        // INVISIBLE keeps the scroll view's space in the layout while its content is hidden.
        contentScroll.setVisibility(View.INVISIBLE);


        //info notification bar
        notHeader = (TextView)findViewById(R.id.notHeader);
        notBody = (TextView)findViewById(R.id.notBody);
        notCheckBox = (CheckBox)findViewById(R.id.checkBox_not);

        itemId = (String)getIntent().getSerializableExtra("id");
        currentCity = (CityItem)getIntent().getSerializableExtra("city");



        // Both extras must be present, so a missing city closes the screen just like a missing id.
        if(itemId != null && currentCity != null){
            // This activity is passed for both constructor arguments.
            LoadAccommodationTask task = new LoadAccommodationTask(this,this);
            task.start();
        }else{
            finish();
        }




    }

}
