/*
 * Shows one reported defect. It reads the defect id, a saved flag and the city from the launching
 * intent, looks up the detail views, and starts DefectDetailTask when both the city and the id are
 * present. The content is made invisible here and nothing in this file shows it again; if either
 * extra is missing, nothing is loaded.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceReport;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

public class DefectDetailActivity extends BaseActivity{

    public static String TAG = DefectDetailActivity.class.getSimpleName();

    /**
     * The views, ids and loaded defect are package-private, so same-package classes such as the
     * task handed this activity can reach them.
     */
    TextView titleView;
    TextContent descriptionView;
    AsyncImageView imageView;
    TextContent categoryView;
    TextContent additionalInfoView;
    TextContent placeView;
    TextContent statusView;

    ScrollView contentScroll;

    ServiceReport defect;

    String defectId;
    boolean saved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defect_detail);

        contentScroll = (ScrollView) findViewById(R.id.sc_content);
        contentScroll.setVisibility(View.INVISIBLE);

        // The id arrives as a serializable extra and is cast to String; currentCity is not
        // declared here, so it comes from BaseActivity.
        defectId = (String) this.getIntent().getSerializableExtra("defect");
        saved = this.getIntent().getBooleanExtra("saved", false);
        currentCity = (CityItem) this.getIntent().getSerializableExtra("city");

        titleView = (TextView) findViewById(R.id.activity_menu_actionbar_title);
        descriptionView = (TextContent) findViewById(R.id.defect_detail_et_description);
        imageView = (AsyncImageView) findViewById(R.id.defect_detail_iv_image);
        categoryView = (TextContent) findViewById(R.id.defect_detail_tv_label_category);
        additionalInfoView = (TextContent) findViewById(R.id.defect_detail_tv_addi_information);
        placeView = (TextContent) findViewById(R.id.defect_detail_tv_place);
        statusView = (TextContent) findViewById(R.id.defect_detail_tv_status);

        if ((currentCity != null) && (defectId != null)) {
            DefectDetailTask task = new DefectDetailTask(this, this);
            task.start();
        } 
    }
}
