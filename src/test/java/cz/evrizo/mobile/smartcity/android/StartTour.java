package cz.evrizo.mobile.smartcity.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import apiserver.ApiServer;
import cz.evrizo.mobile.smartcity.android.init.activities.ApplicationSplashScreenActivity;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: serves the data folder (system property start.data, default the example data
 * in stubs/data), launches the app's launcher and follows every screen that a screen starts,
 * printing what each shows and saving its picture under target/start/. The texts in start.taps
 * (comma-separated) are tapped in order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    private static ApiServer server;
    private int shown;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppDriver.startServer(new File(System.getProperty("start.data", "stubs/data")));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void tour() throws Exception {
        AppDriver.network(true);
        Activity screen = AppDriver.start(ApplicationSplashScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplicationSplashScreenActivity.class));
        screen = showAndFollow(screen, screen);
        for (String text : System.getProperty("start.taps", "Alderby").split(",")) {
            if (text.trim().isEmpty())
                continue;
            System.out.println(">>> tap \"" + text.trim() + "\"");
            assertTrue("no \"" + text.trim() + "\" on " + screen.getClass().getSimpleName(), AppDriver.tap(screen, text.trim()));
            Activity next = AppDriver.follow(screen);
            screen = showAndFollow(next == null ? screen : next, screen);
        }
    }

    /** Shows the first screen, then each one that the screen before it starts. */
    private Activity showAndFollow(Activity first, Activity screen) throws Exception {
        for (Activity next = first; next != null; next = AppDriver.follow(screen)) {
            screen = next;
            String name = String.format("%02d-%s", ++shown, screen.getClass().getSimpleName());
            System.out.println("=== " + name + (screen.isFinishing() ? " (finished)" : ""));
            for (String text : AppDriver.texts(screen))
                System.out.println("    " + text.replace('\n', ' '));
            AppDriver.snapshot(screen, new File("target/start/" + name + ".png"));
        }
        return screen;
    }
}
