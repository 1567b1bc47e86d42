package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.culture.Concert;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class SportVenueDetailActivity extends BaseActivity {

    public static String TAG = SportVenueDetailActivity.class.getSimpleName();

    Concert sportVenueDetail;
    TitleImage titleImage;
    String itemId;
    ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sport_venue_detail);
        contentScroll = (ScrollView)this.findViewById(R.id.sc_content);
        // The content remains invisible until the loaded detail has been bound, so empty
        // placeholders never flash on screen.
        contentScroll.setVisibility(View.INVISIBLE);

        itemId = (String)getIntent().getSerializableExtra("id");
        currentCity = (CityItem)getIntent().getSerializableExtra("city");

        // Without an item id and a city there is nothing to load, so the activity finishes instead
        // of starting the loader.
        if (itemId == null || currentCity == null ) {
            finish();
        }
        else {
            (new SportVenueDetailLoader(this,this)).start();
        }
    }
}
