/*
 * Opens the museum and gallery detail screen. It takes the item id and city from the launching
 * intent, hides the scrolling content, and starts a MuseumGalleryDetailLoader with this activity
 * as both arguments when both extras are present.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.culture.MuseumGallery;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class MuseumGalleryDetailActivity extends BaseActivity {

    public static String TAG = MuseumGalleryDetailActivity.class.getSimpleName();

    /**
     * Package-private, together with the other fields, so classes in the same package can read and
     * write them directly.
     */
    MuseumGallery museumDetail;
    TitleImage titleImage;
    String itemId;
    ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_museum_gallery_detail);
        contentScroll = (ScrollView)this.findViewById(R.id.sc_content);
        // Hidden at creation; nothing in this class makes it visible again, so the reveal must
        // come from elsewhere in the package.
        contentScroll.setVisibility(View.INVISIBLE);

        itemId = (String)getIntent().getSerializableExtra("id");
        currentCity = (CityItem)getIntent().getSerializableExtra("city");

        // A missing id or city makes the screen close without starting any loader.
        if (itemId == null || currentCity == null ) {
            finish();
        }
        else {
            (new MuseumGalleryDetailLoader(this,this)).start();
        }
    }
}
