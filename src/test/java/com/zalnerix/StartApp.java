package com.zalnerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from its launcher entry on a fresh install, follows the screens
 * it opens by itself and prints them. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StringBuilder screens = new StringBuilder();
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            screens.append(screens.length() == 0 ? "" : " -> ").append(screen.getClass().getSimpleName());
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Screens opened: " + screens + "\nOn screen now: " + screens.substring(screens.lastIndexOf(" ") + 1));
    }
}
