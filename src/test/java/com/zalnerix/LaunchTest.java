/*
 * Robolectric tests of the app's entry point: the launcher activity, and where it sends the user
 * depending on the lock type saved in preferences. It also holds two helpers that other test
 * classes share. started pops the next activity intent recorded for an activity, and saveLock
 * stores a lock type where the first screen reads it.
 */
package com.zalnerix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selraRa.Custom_Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Robolectric removes each intent as it is returned, so repeated calls walk through the
     * started activities in order and end with null.
     */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void saveLock(String type) {
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.checkingPrefKey, Context.MODE_PRIVATE)
                .edit().putString(PrefKeys.checkingKey, type).commit();
    }

    @Test
    public void launcherOnFreshInstallOpensSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved from the manifest, so the test follows whichever
        // activity is declared there rather than naming it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(FirstActivity.class, first.getClass());
        // With no lock saved, the first screen hands over to the splash screen.
        assertEquals(SplashActivity.class.getName(), started(first).getComponent().getClassName());
    }

    @Test
    public void savedLockTypeRoutesToItsLockScreen() {
        saveLock("NumberLock");
        assertEquals(PinLockActivity_latest.class.getName(),
                started(Robolectric.setupActivity(FirstActivity.class)).getComponent().getClassName());
        saveLock("CustomLock");
        assertEquals(Custom_Dialog.class.getName(),
                started(Robolectric.setupActivity(FirstActivity.class)).getComponent().getClassName());
        saveLock("PatternLock");
        // For a pattern lock, the pattern stored under savedKey is forwarded to the lock screen as
        // the getDataKey extra.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.savedKey, Context.MODE_PRIVATE)
                .edit().putString(PrefKeys.prefsFileKey, "0124").commit();
        Intent intent = started(Robolectric.setupActivity(FirstActivity.class));
        assertEquals(Lock_View.class.getName(), intent.getComponent().getClassName());
        assertEquals("0124", intent.getStringExtra(PrefKeys.getDataKey));
    }
}
