/*
 * Screen for one info center of a city. onCreate reads the "id" and "city" intent extras, keeps
 * the content scroll invisible and starts an InfoCenterDetailLoadTask. It passes this activity
 * both as the detail holder and as the UI activity. Without both extras it finishes at once.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.tourism.InfoCenter;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

/**
 * Info center service details activity
 *
 */
public class InfoCenterDetailActivity extends BaseActivity {
    public static String TAG = InfoCenterDetailActivity.class.getSimpleName();

    TitleImage      titleImage;
    ScrollView      contentScroll;

    String          infoCenterId;
    InfoCenter      infoCenter;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infocenter_detail);

        contentScroll   = (ScrollView) findViewById(R.id.sc_content);
        // INVISIBLE rather than GONE keeps the scroll's space in the layout while the data loads.
        contentScroll.setVisibility(View.INVISIBLE);

        infoCenterId = (String) this.getIntent().getSerializableExtra("id");
        currentCity = (CityItem) this.getIntent().getSerializableExtra("city");
 
        if(infoCenterId != null && currentCity != null) {
        	InfoCenterDetailLoadTask task = new InfoCenterDetailLoadTask(this, this);
        	task.start();
        }
        else {
            this.finish();
        }
       
    }
    
}
