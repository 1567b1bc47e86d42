/*
 * Detail screen for one public toilet. It takes the toilet id and city from the intent, hides the
 * scroll content and starts ToiletDetailLoader with this activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.services.PublicToilet;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

public class ToiletDetailActivity extends BaseActivity {

    public static String TAG = ToiletDetailActivity.class.getSimpleName();

    ScrollView content;
    String toiletId;
    PublicToilet toilet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pubtoilet_detail);

        content = (ScrollView) findViewById(R.id.sc_content);
        // The content is invisible from the start, so nothing shows before the loader has run.
        content.setVisibility(View.INVISIBLE);

        toiletId = (String) getIntent().getSerializableExtra("toilet");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");

        // Both extras are required; if either one is missing, the activity finishes at once
        // without loading anything.
        if(toiletId != null && currentCity != null){

            ToiletDetailLoader task = new ToiletDetailLoader(this, this);
            task.start();

        } else {
            finish();
        }

    }
}
