/*
 * Shared base for the app's plain activities. onCreate takes the language, API client, location
 * provider and data cache from the SmartCity application, retries saved reports and registers the
 * activity; onDestroy unregisters it. Result codes 100, 105 and 110 from child activities are
 * passed on with setResult and finish, so a chain of these activities unwinds down the back stack,
 * and a subclass sets resultLocked to stop 105 and 110 at its level. When a subclass sets
 * sideMenu, the menu key toggles it and Back closes it first.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.CityApiClient;
import cz.evrizo.mobile.smartcity.android.support.api.CityDataCache;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SlideMenu;

public abstract class BaseActivity extends Activity  {

    /**
     * If result is locked or not. for transferring results to root activity from a child activity.
     */
    public boolean resultLocked = false;

    // Reference to current city
    public CityItem currentCity;
    /**
     * Null unless a subclass assigns it; every use below checks for null.
     */
    protected SlideMenu sideMenu;

    /**
     * Looks the views up in the current content view, so call it after setContentView; any of the
     * three views that the layout lacks is skipped.
     */
    public void setupActionBarButtons() {
        ImageView img_logo = (ImageView) findViewById(R.id.activity_menu_actionbar_app_icon);
        ImageButton btn_up = (ImageButton) findViewById(R.id.activity_menu_actionbar_btn_up);
        ImageButton btn_settings = (ImageButton) findViewById(R.id.activity_menu_actionbar_btn_settings);

        if (btn_up != null) {
            btn_up.setOnClickListener(new UpButtonClickListener(this));
            btn_up.setOnLongClickListener(new UpButtonLongClickListener(this));
        }

        if (img_logo != null) {
            img_logo.setOnClickListener(new AppIconClickListener(this));
            img_logo.setOnLongClickListener(new AppIconLongClickListener(this));
        }

        // listener pro nastaveni aplikace

        if (btn_settings != null) {
            btn_settings.setOnClickListener(new SettingsButtonClickListener(this));
        }

    }

    /**
     * Filled from the application in onCreate and null before then.
     */
    public LocationProvider appServices;
    public CityApiClient appDataStore;
    public CityDataCache appConfig;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // result codes passed back from child activities
        switch (resultCode) {

            // Before passing 100 on, this sets CitySelectionActivity.KEY_KILL, so a city selection
            // below finishes too.
            case 100:
                ((SmartCity) getApplication()).settingsStore.putBoolean(CitySelectionActivity.KEY_KILL, true);
                // Unlike 105 and 110, code 100 ignores resultLocked, so it passes through every
                // base activity in the stack.
                setResult(100);
                finish();
                break;
            // For 105 and 110 a locked activity stays open and stops the unwinding. For example,
            // 105 from a child reaches an unlocked parent, which finishes with 105 for its own
            // parent.
            case 105:
                if (!resultLocked) {
                    setResult(105);
                    finish();
                }
                break;

            case 110:
                if (!resultLocked) {
                    setResult(110);
                    finish();
                }
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        if (sideMenu != null && sideMenu.isMenuOpen()) {
            sideMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SmartCity app = (SmartCity) getApplication();

        app.resolveLanguage();
        appDataStore = app.getApiClient();
        appServices = app.getLocationProvider();
        appConfig = app.getDataCache();

        // Runs on every activity creation, so saved reports are retried each time a base activity
        // opens.
        AppUtils.resendSavedReports(app, this, appDataStore);
        ((SmartCity) getApplication()).registerActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (sideMenu != null) {
            if (sideMenu.isMenuOpen()) {
                sideMenu.closeMenu();
            } else {
                sideMenu.openMenu();
            }
        }
        // Returning false keeps Android from showing an options menu, so the menu key only toggles
        // the side menu.
        return false;
    }

    /**
     * Matches the registerActivity call in onCreate.
     */
    @Override
    protected void onDestroy() {
        ((SmartCity) getApplication()).unregisterActivity();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the included slide layout on each resume, if the layout has one.
        RelativeLayout slide_fragment = (RelativeLayout) findViewById(R.id.slide_include);
        if (slide_fragment != null) {
            slide_fragment.setVisibility(View.GONE);
        }
        if (currentCity != null) {
        }

    }

}
