package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.culture.Exhibition;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class TheatreDetailActivity extends BaseActivity {

    public static String TAG = TheatreDetailActivity.class.getSimpleName();

    Exhibition theatreDetail;
    TitleImage titleImage;
    String itemId;
    ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theatre_detail);
        contentScroll = (ScrollView)this.findViewById(R.id.sc_content);
        // The scroll content starts invisible and is shown only after the detail data has been
        // bound to the views.
        contentScroll.setVisibility(View.INVISIBLE);

        itemId = (String)getIntent().getSerializableExtra("id");
        currentCity = (CityItem)getIntent().getSerializableExtra("city");

        // The loader uses both extras, so a null id or city ends the activity before any
        // background work starts.
        if (itemId == null || currentCity == null ) {
            finish();
        }
        else {
            (new TheatreDetailLoader(this,this)).start();
        }
    }
}
