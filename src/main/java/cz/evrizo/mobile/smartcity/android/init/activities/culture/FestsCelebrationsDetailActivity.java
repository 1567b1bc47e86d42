/*
 * Opens the festival and celebration detail screen. It reads the item id and city from the
 * launching intent, hides the content scroll view, and starts a FestsDetailLoader that sets
 * festDetail and has FestsDetailBinder fill the views and show them.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.culture.Festival;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class FestsCelebrationsDetailActivity extends BaseActivity {

    public static String TAG = FestsCelebrationsDetailActivity.class.getSimpleName();

    /**
     * Set by FestsDetailLoader and read by FestsDetailBinder and by the events, news and website
     * listeners.
     */
    Festival festDetail;
    TitleImage titleImage;
    String itemId;
    ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fests_celebrations_detail);
        contentScroll = (ScrollView)this.findViewById(R.id.sc_content);
        // The content stays hidden until the binder's final step, so the screen never shows
        // half-filled views and stays blank if loading fails.
        contentScroll.setVisibility(View.INVISIBLE);

        itemId = (String)getIntent().getSerializableExtra("id");
        currentCity = (CityItem)getIntent().getSerializableExtra("city");

        // Both extras are required for the lookup, so a missing one closes the screen before any
        // loading starts.
        if (itemId == null || currentCity == null ) {
            finish();
        }
        else {
            (new FestsDetailLoader(this,this)).start();
        }
    }
}
