/*
 * Opens the cinema detail screen. It reads the item id and city from the launching intent and
 * hides the content until it is filled, then starts a CinemaDetailLoader that sets cinemaDetail
 * and has CinemaDetailBinder fill and reveal the views.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.culture.Performance;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class CinemaDetailActivity extends BaseActivity {

    public static String TAG = CinemaDetailActivity.class.getSimpleName();

    /**
     * Set by CinemaDetailLoader and read by CinemaDetailBinder and by the reservation and
     * programme listeners through loader.activity.
     */
    Performance cinemaDetail;
    TitleImage titleImage;
    String itemId;
    ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theatre_detail);
        contentScroll = (ScrollView)this.findViewById(R.id.sc_content);
        // The content stays invisible until the binder's last step, so partly filled views are
        // never shown; it also stays invisible if loading fails.
        contentScroll.setVisibility(View.INVISIBLE);

        itemId = (String)getIntent().getSerializableExtra("id");
        currentCity = (CityItem)getIntent().getSerializableExtra("city");

        // The loader needs both extras to look the item up, so the screen closes without loading
        // when either is missing.
        if (itemId == null || currentCity == null ) {
            finish();
        }
        else {
            (new CinemaDetailLoader(this,this)).start();
        }
    }
}
