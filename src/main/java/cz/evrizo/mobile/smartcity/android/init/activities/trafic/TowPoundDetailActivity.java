/*
 * Shows the detail of one tow pound. onCreate reads the pound id and the city from the intent
 * extras and closes at once if either is missing. Otherwise it hides the content and starts
 * MonumentDetailLoader with this activity, which works with the towPound and titleImage fields.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.traffic.Attraction;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class TowPoundDetailActivity extends BaseActivity {

    public static String TAG = TowPoundDetailActivity.class.getSimpleName();

    // UI references

    ScrollView contentView;

    // Model and state

    String towPoundId;

    Attraction towPound;
    TitleImage titleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, or the scroll view lookup returns null.
        setContentView(R.layout.activity_towpound_detail);

        contentView = (ScrollView) findViewById(R.id.sc_content);
        // Hidden before any data arrives, so the empty layout does not show during loading.
        contentView.setVisibility(View.INVISIBLE);

        towPoundId = (String) getIntent().getSerializableExtra("id");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");

        // The return is needed because finish() alone does not stop the rest of onCreate from
        // starting the loader.
        if (towPoundId == null || currentCity == null) {
            finish();
            return;
        }

        // load data from remote source
        new MonumentDetailLoader(this, this).start();
    }
}
