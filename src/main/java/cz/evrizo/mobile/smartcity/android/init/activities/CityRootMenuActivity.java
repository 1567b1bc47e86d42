package cz.evrizo.mobile.smartcity.android.init.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SlideMenu;

import java.util.List;

/**
 * A menu consisting of a set of buttons leading to activities for a particular city.
 */
public class CityRootMenuActivity extends BaseActivity {
	
	/**
     * Activity name tag for logging.
     */
	public static final String TAG = CityRootMenuActivity.class.getSimpleName();

    /**
     * Id of the shown city.
     */
    String cityId;

    /**
     * Whether to start city selection activity on closing this activity.
     */
    boolean startCitySelectionOnBack;

    /**
     * Array of menu items in a city.
     */
    List menuItems;

    /**
     * Image shown as background.
     */
	AsyncImageView backgroundImage;

	/**
	 * Shows the 1-based position of the current media item and the total count.
	 */
	TextView pageIndicator;

    /**
     * Menu items list
     */
	ListView menuList;

    View divider;

    /**
     * This is an index into currentCity.mediaList. The swipe listener changes it, and it is the
     * start position when the gallery opens.
     */
    int currentIndex = 0;

	private void setupMenuButtons() {
		((ImageButton) findViewById(R.id.activity_menu_actionbar_btn_up)).setOnClickListener(new ChangeCityClickListener(this));
		((ImageView) findViewById(R.id.activity_menu_actionbar_app_icon)).setOnClickListener(new ReselectCityClickListener(this));
		((ImageButton) findViewById(R.id.activity_menu_actionbar_btn_settings)).setOnClickListener(new CitySettingsClickListener(this));
    }

	/**
	 * checkFirstCityShown also stores its flag, so firstSelection is true only once per city id.
	 * On that first visit, the download dialog appears and the language is always checked. Later
	 * visits check the language only while no "lang_<id>" value is stored. Otherwise the menu
	 * loads directly.
	 */
	final void initCity() {
        boolean firstSelection = checkFirstCityShown();
        if (firstSelection) showDataDownloadDialog();

        // check if current app language is valid for a city
        if (firstSelection) {
            if (isLanguageSupported()) {
                AppLog.logVerbose("language", "language is supported");
                new RootMenuLoader(this, this).start();
            } else {
                showLanguageNotSupported();
            }
        } else {
            if (((SmartCity)getApplication()).settingsStore.getString("lang_" + currentCity.id, null) == null) {
                // no language stored for the city yet, need check
                if (isLanguageSupported()) {
                    AppLog.logVerbose("language", "language is supported");
                    new RootMenuLoader(this, this).start();
                } else {
                    showLanguageNotSupported();
                }
            } else {
                new RootMenuLoader(this, this).start();
            }
        }

		// The side menu is built only once. Later calls just hand it the current city and
		// repopulate it.
		if (currentCity != null && sideMenu == null) {
			sideMenu = new SlideMenu(this, currentCity, appDataStore);
			sideMenu.initMenu();
			sideMenu.settings = currentCity;
			sideMenu.populateMenu();
		} else {
			sideMenu.settings = currentCity;
			sideMenu.populateMenu();
		}
	}

    /**
     * Check if the city is visited for the first time.
     *
     * @return true if first time shown.
     */
    private boolean checkFirstCityShown() {
        // For a city with id "x", the key is "cityshown_x". It is set on the first call, so every
        // later call returns false.
        boolean firstSelection = !((SmartCity)getApplication()).settingsStore.getBoolean("cityshown_" + currentCity.id, false);
        if (firstSelection) {
            ((SmartCity)getApplication()).settingsStore.putBoolean("cityshown_" + currentCity.id, true);
        }
        return firstSelection;
    }

    /**
     * Show city data download message.
     */
    private void showDataDownloadDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.city_data_download_title));
        alertDialog.setMessage(getString(R.string.city_data_download_message));
        // The positive button uses the dismiss listener and the negative button uses
        // ConfirmResetClickListener.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.city_data_download_message_positive), new DismissDialogClickListener(this));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.city_data_download_message_negative), new ConfirmResetClickListener(this));
        alertDialog.show();
    }

    /**
     * Check if current app language is supported by a city.
     *
     * @return true if the language is supported.
     */
    private boolean isLanguageSupported() {
        // A stored "lang_<id>" value takes precedence. Otherwise the value from getCityLanguage
        // is used. Both sides are cut to their first two characters and compared ignoring case, so
        // "en_GB" matches "EN". An empty language array returns false.
        String lang = ((SmartCity)getApplication()).settingsStore.getString("lang_" + currentCity.id, ((SmartCity)getApplication()).getCityLanguage(this, currentCity));
        String[] setts = currentCity.groups;
        for (String st : setts) {
            st = AppUtils.getLocaleCode(AppUtils.parseLocale(st));
            if (st.length() > 2) {
                st = st.substring(0, 2);
            }
            if (lang.length() > 2) {
                lang = lang.substring(0, 2);
            }
            AppLog.logError("language", "checking language : " + lang + " - " + st);
            if (lang.compareToIgnoreCase(st) == 0) return true;
        }
        return false;
    }

    /**
     * Notify user that the language set in application is not supported for a city.
     */
    private void showLanguageNotSupported() {
        AppLog.logError("language", "app language is not supported");
        // try to change to supported english
        if (hasEnglishLanguage()) {
            setEnglishLanguage();
            new LoadRootMenuTask(this, this).start();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.language_not_supported_title));
            alertDialog.setMessage(getString(R.string.language_not_supported_message));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new LanguageSettingsClickListener(this));
            alertDialog.show();
        }
    }

    /**
     * Check if it is possible to set english language for a city.
     *
     * @return true if english is supported.
     */
    private boolean hasEnglishLanguage() {
        // This is a substring match on "en" or "EN", so a mixed-case "En" does not count.
        // setEnglishLanguage uses the same test, and the two must stay in step.
        boolean result = false;
        for (String lang : currentCity.groups) {
            if (lang.contains("en") || lang.contains("EN")) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Set english as the application language for a city.
     */
    private void setEnglishLanguage() {
        // Only the first matching language is stored, lowercased with the configured locale. The
        // "city_language_change" flag makes onPostResume reload the root menu.
        for (String lang : currentCity.groups) {
            if (lang.contains("en") || lang.contains("EN")) {
                AppLog.logError("language", "setting language : " + lang);
                ((SmartCity)getApplication()).settingsStore.putString("lang_" + currentCity.id, lang.toLowerCase(AppUtils.parseLocale(((SmartCity)getApplication()).getConfigLanguage())));
                ((SmartCity)getApplication()).settingsStore.putBoolean("city_language_change", true);
                break;
            }
        }
    }

	final void setupItemClickListener() {
		menuList.setOnItemClickListener(new MenuItemClickListener2(this));
	}
	
	
	/**
	 * The gallery opens at currentIndex, but only when the city has at least one media item.
	 */
	final void openMultimedia() {
		if (currentCity.mediaList != null && currentCity.mediaList.size() > 0) {
            startActivity(CityIntentFactory.createGalleryDetailIntent(this, currentCity, currentIndex, currentCity.mediaList, currentCity.section));
        }
	}

    @Override
    public void onBackPressed() {
        // An open side menu takes the back press and is only closed.
        if (sideMenu != null && sideMenu.isMenuOpen()) {
            sideMenu.closeMenu();
            return;
        }
        // City selection is started with the back navigation extra before this activity finishes.
        if (startCitySelectionOnBack) {
            Intent intent = CityIntentFactory.createCitySelectionIntent(this);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra(CitySelectionActivity.KEY_NO_DEFAULT_CHECK, true);

            startActivityForResult(intent, 0);
        }
        finish();
    }

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

		resultLocked = true;

        menuList = (ListView)findViewById(R.id.activity_menu_list);

        startCitySelectionOnBack = getIntent().getBooleanExtra("startCitySelectionOnBack", false);

        // A "city" extra supplies both the city and its id. With only "cityId", currentCity is
        // filled later by LoadRootMenuTask.
        if (getIntent().hasExtra("city")) {
            currentCity = (CityItem)getIntent().getSerializableExtra("city");
            cityId = currentCity.id;
        } else {
            cityId = (String)getIntent().getSerializableExtra("cityId");
        }

        setupMenuButtons();
    }

	@Override
	protected void onPostResume() {
        // The flag is removed before the task launches, so a language change triggers exactly one
        // reload.
        if ((menuItems == null || menuItems.size() == 0) ||
				((SmartCity)getApplication()).settingsStore.getBoolean("city_language_change", false)) {
			((SmartCity)getApplication()).settingsStore.remove("city_language_change");
			new LoadRootMenuTask(this, this).start();
        }
		super.onPostResume();
	}
}
