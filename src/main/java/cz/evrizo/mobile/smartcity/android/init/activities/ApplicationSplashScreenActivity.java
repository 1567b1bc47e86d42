/*
 * Shows the full-screen launch splash and, after three seconds or on the first touch, closes
 * itself and opens either the stored default city's root menu or the city selection screen.
 * onCreate posts ApplicationSplashRunnable on the handler. That runnable and onTouchEvent both end
 * in openNextScreen, which cancels any pending post.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.WindowManager;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;

/**
 * Application splash screen activity.
 */
public class ApplicationSplashScreenActivity extends Activity {

    /**
     * Handler for delayed start of tasks.
     */
    private Handler handler = new Handler();

    /**
     * Runnable for starting the next activity.
     */
    private Runnable splashRunnable = new ApplicationSplashRunnable(this);

    /**
     * Default delay 3sec
     */
    private long splashDelay = 3 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!((SmartCity)getApplication()).isInitialized()) {
            com.a.a.d.a(this);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_application_splash_screen);
        // Clears any KEY_KILL entry from the settings store on each launch of the splash.
        if (((SmartCity)getApplication()).settingsStore.contains(CitySelectionActivity.KEY_KILL)) {
            ((SmartCity)getApplication()).settingsStore.remove(CitySelectionActivity.KEY_KILL);
        }
        // Schedules openNextScreen 3000 ms from now; a touch before then runs it early.
        handler.postDelayed(splashRunnable, splashDelay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        openNextScreen();
        return true;
    }

    /**
     * Open next screen, after default delay for application loading.
     */
    public void openNextScreen() {
        // Once the activity is finishing, a later call from the timer or a repeated touch does
        // nothing, so only one next screen is started.
        if (!isFinishing()) {
            //remove the runnable if touched
            handler.removeCallbacks(splashRunnable);
            finish();

            // A stored non-null "defaul_city" id opens that city's root menu with the flag set to
            // true. A missing key or a null value both fall back to city selection.
            if (((SmartCity) getApplication()).settingsStore.contains("defaul_city")) {
                String city = ((SmartCity) getApplication()).settingsStore.getString("defaul_city", null);
                if (city != null) {
                    Intent intent = CityIntentFactory.createCityRootMenuWithSelectionIntent(this, city, true);
                    startActivity(intent);
                }  else {
                    Intent intent = CityIntentFactory.createCitySelectionIntent(this);
                    startActivity(intent);
                }
            } else {
                Intent intent = CityIntentFactory.createCitySelectionIntent(this);
                startActivity(intent);
            }
            finish();
        }
    }
}
