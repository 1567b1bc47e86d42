/*
 * Opens the library detail screen. It reads the item id and city from the launching intent and
 * keeps the content hidden, then starts a LibraryDetailLoader with this activity passed as both
 * constructor arguments, or closes the screen if either extra is missing.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.culture.CultureCategory;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class LibraryDetailActivity extends BaseActivity {

    public static String TAG = LibraryDetailActivity.class.getSimpleName();

    /**
     * Package-private, like the other fields, so classes in the same package can reach them
     * directly.
     */
    CultureCategory libraryDetail;
    TitleImage titleImage;
    String itemId;
    ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_library_detail);
        contentScroll = (ScrollView)this.findViewById(R.id.sc_content);
        // Made invisible here so that nothing shows until something in the package sets it visible
        // again.
        contentScroll.setVisibility(View.INVISIBLE);

        itemId = (String)getIntent().getSerializableExtra("id");
        currentCity = (CityItem)getIntent().getSerializableExtra("city");

        // The id and the city are both needed before a loader can start; a missing one ends the
        // activity at once.
        if (itemId == null || currentCity == null ) {
            finish();
        }
        else {
            (new LibraryDetailLoader(this,this)).start();
        }
    }
}
