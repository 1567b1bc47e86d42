/*
 * Fragment-based counterpart of BaseActivity, with the same lifecycle wiring, side-menu handling
 * and result forwarding. It differs in three ways: onCreate does not resolve the language, code
 * 100 is passed on without setting any settings flag, and each result is logged first under
 * logPrefix.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.CityApiClient;
import cz.evrizo.mobile.smartcity.android.support.api.CityDataCache;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SlideMenu;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Static, so every instance and subclass shares it; all of them use the last value assigned.
     */
    public static String logPrefix = "";

    /**
     * If result is locked or not. for transferring results to root activity from a child activity.
     */
    public boolean resultLocked = false;

    public CityItem currentCity;

    protected SlideMenu sideMenu;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With the default empty prefix the tag is " onActivityResult" with a leading space, and
        // the message is the result code as text.
        AppLog.logVerbose(logPrefix + " onActivityResult", "" + resultCode);

        // result codes passed back from child activities
        switch (resultCode) {

            // Code 100 ignores resultLocked and always finishes, passing itself down the stack.
            case 100:
                setResult(100);
                finish();
                break;
            // Codes 105 and 110 stop at an activity whose resultLocked is true; an unlocked
            // activity finishes with the same code.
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

        appDataStore = app.getApiClient();
        appServices = app.getLocationProvider();
        appConfig = app.getDataCache();

        // Uses appDataStore, so it must run after the three fields are filled above.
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
        // Returning false means no options menu is shown, so the menu key only toggles the side
        // menu.
        return false;
    }

    /**
     * Matches registerActivity in onCreate.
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
        // Hides the slide layout on each resume when the layout includes it.
        RelativeLayout slide_fragment = (RelativeLayout) findViewById(R.id.slide_include);
        if (slide_fragment != null) {
            slide_fragment.setVisibility(View.GONE);
        }
        if (currentCity != null) {
        }

    }

    /**
     * Set from the application in onCreate; null before then.
     */
    public LocationProvider appServices;
    public CityApiClient appDataStore;
    public CityDataCache appConfig;

}
