/*
 * Shows a gallery of a city's media, opened at a chosen image. onCreate reads the city, the start
 * index, the items array and a package name from the intent extras. It copies the items into a
 * list of GalleryItem and hands them, with the multimedia caption, to the Gallery view.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.os.Bundle;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GalleryItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.Gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery detail activity.
 */
public class GalleryDetailActivity extends BaseActivity {
	
	/**
     * Activity name tag for logging.
     */
	public static final String TAG = GalleryDetailActivity.class.getSimpleName();

    /**
     * Currently selected item.
     */
	private int selectedItem;

    /**
     * List of city media images.
     */
	private List items;

    /**
     * Package name.
     */
	private String packageName;


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_detail);
        currentCity = (CityItem) getIntent().getSerializableExtra("city");
		selectedItem = (Integer) getIntent().getSerializableExtra("sel_item");
		// The items arrive as one Object array, and each element is cast to GalleryItem as it is
		// copied, so an element of any other type throws ClassCastException.
		Object[] oo = (Object[]) getIntent().getSerializableExtra("items");
		packageName = (String) getIntent().getSerializableExtra("package");
		items = new ArrayList();
		for (int i = 0; i < oo.length; i++) {
			items.add((GalleryItem) oo[i]);
		}
		
        ((Gallery)findViewById(R.id.gallery)).setup(getString(R.string.multimedia_cap), items, currentCity, appDataStore, this, packageName, selectedItem);
        setupActionBarButtons();
    }
}
