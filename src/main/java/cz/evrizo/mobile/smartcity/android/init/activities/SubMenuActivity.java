package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SlideMenu;

import java.util.List;

/**
 * Submenu of a city menu item.
 */

public class SubMenuActivity extends BaseActivity {
	
	/**
     * Activity name tag for logging.
     */
	public static final String TAG = SubMenuActivity.class.getSimpleName();

    /**
     * Clicked menu item, for which this submenu is shown.
     */
	ActionItem parentMenuItem;

    /**
     * Array of items in this menu.
     */
	List items;

    /**
     * List of menu items.
     */
	ListView menuList;

	View headerView;

	View footerView;
	
	/**
	 * Called on the UI thread after every load, also a failed one. The side menu is built once
	 * for the city and repopulated on later loads, as in the root menu.
	 */
	final void onMenuLoaded() {
		if (sideMenu == null) {
			sideMenu = new SlideMenu(this, currentCity, appDataStore);
			sideMenu.initMenu();
		} else {
			sideMenu.settings = currentCity;
			sideMenu.populateMenu();
		}
	}

	private void setupItemClicks() {
		menuList.setOnItemClickListener(new SubMenuItemClickListener(this));
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		currentCity = (CityItem)getIntent().getSerializableExtra("city");
		parentMenuItem = (ActionItem)getIntent().getSerializableExtra("parentMenuItem");
		menuList = (ListView)findViewById(R.id.activity_menu_list);
		menuList.setDividerHeight(0);

		setupItemClicks();
        setupActionBarButtons();
    }

	@Override
	protected void onPostResume() {
		// The load runs only while items is empty and both extras are present. The title is set at
		// the same time.
		if (currentCity != null && parentMenuItem != null && (items == null || items.size() == 0)) {
			new SubMenuLoader(this, this, false).start();
			((TextView)findViewById(R.id.activity_menu_actionbar_title)).setText(parentMenuItem.getTitle());
		}
		super.onPostResume();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs before onPostResume. A pending language change therefore starts the forced
		// reload first. The flag is removed and committed so that it acts only once.
		SharedPreferences settings = getSharedPreferences(CitySettingsActivity.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		if (settings.getBoolean("city_language_change", false)) {
			editor.remove("city_language_change");
			new SubMenuLoader(this, this, true).start();
			editor.commit();
		}
	}

}
