package cz.evrizo.mobile.smartcity.android.init.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ItemIcon;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;

/**
 * Splash screen for one city, taken from the "city" extra. A touch opens the city's root menu.
 */
public class CitySplashScreenActivity extends BaseActivity {
	
	/**
     * Activity name tag for logging.
     */
	static final String TAG = CitySplashScreenActivity.class.getSimpleName();

    /**
     * Image shown as background.
     */
	AsyncImageView backgroundImage;

    /**
     * Logo image.
     */
	AsyncImageView logoImage;

    /**
     * Menu item for this splash screen.
     */
	ItemIcon menuInfo;

    /**
     * City for this splash screen.
     */
	CityItem city;

	/**
     * Handler for delayed start of tasks.
     */
    Handler handler = new Handler();

    /**
     * Runnable for starting the next activity.
     */
    Runnable timeoutRunnable = new SplashNavigator(this);

    /**
     * Default delay 3 sec
     */
    long delayMillis = 3 * 1000;

    /**
     * Was data successfully loaded.
     */
    boolean dataLoaded = false;

    /**
     * Is the activity finished.
     */
    boolean finished = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		city = (CityItem) getIntent().getSerializableExtra("city");
		
		setContentView(R.layout.activity_citysplash);

        // The loader is launched right after the layout is set.
        new CitySplashLoader(this, this).start();
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        openCityMenu();
        return true;
    }

    /**
     * Open next screen.
     */
    public void openCityMenu() {
    	// Removing the callback keeps the timer from firing after a touch. isFinishing() then
    	// blocks any second call.
    	if (!isFinishing()) {
        	//remove the runnable if touched
    		handler.removeCallbacks(timeoutRunnable);
    		finish();
            startActivity(CityIntentFactory.createCityRootMenuIntent(this, city));
    	}
    }
}
