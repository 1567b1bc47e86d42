/*
 * Checks the launch splash in two cases. With nothing stored, it shows the app title and then
 * starts city selection once, between two and three seconds of main-looper time after setup. With
 * a default city stored, a touch starts that city's root menu at once and passes the city id
 * along.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSplashScreenActivityTest {

    @Test
    public void splashShowsThenStartsCitySelectionAfterItsDelay() {
        ApplicationSplashScreenActivity splash = Robolectric.buildActivity(ApplicationSplashScreenActivity.class).setup().get();
        android.view.ViewGroup content = splash.findViewById(android.R.id.content);
        // The title is found by position: the second child of the content view's first child. Any
        // change to the splash layout breaks this lookup before the text is even compared.
        assertEquals("SmartCity", ((TextView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(1)).getText().toString());

        // The two idle steps bound the delay. Nothing has been started after 2 seconds, and one
        // intent exists after 3.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CitySelectionActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity takes the intent off Robolectric's record, so this null shows the
        // splash started just one screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void storedDefaultCityOpensItsRootMenuOnTouch() {
        ((SmartCity) RuntimeEnvironment.getApplication()).settingsStore.putString("defaul_city", "alderby");
        // The key, spelled defaul_city as it stands, is written before the activity is built, so
        // setup already sees the stored city.
        ApplicationSplashScreenActivity splash = Robolectric.buildActivity(ApplicationSplashScreenActivity.class).setup().get();
        splash.onTouchEvent(null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CityRootMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alderby", next.getStringExtra("cityId"));
    }
}
