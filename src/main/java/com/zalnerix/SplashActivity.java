/*
 * Chooses which buttons to show from one saved value and sends each button to its own screen,
 * finishing the splash. A lock counts as set when checkingKey holds anything but the text "null".
 * Then only the open-diary button shows; otherwise only the three lock choices show.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.photokala.mysecretdiaryappfree.R;

import unnamed.PrefKeys;

/**
 * Start screen. With no lock saved it offers the three locks; with one saved it only opens the
 * diary through FirstActivity, so the lock can't be replaced without its password.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        boolean locked = !getSharedPreferences(PrefKeys.checkingPrefKey, MODE_PRIVATE)
                .getString(PrefKeys.checkingKey, "null").equals("null");
        findViewById(R.id.number_lock).setOnClickListener(new OpenListener(MainActivity.class));
        findViewById(R.id.pattern_lock).setOnClickListener(new OpenListener(Lock_View.class));
        findViewById(R.id.custom_lock).setOnClickListener(new OpenListener(Custom_Lock_Activity.class));
        findViewById(R.id.open_diary).setOnClickListener(new OpenListener(FirstActivity.class));
        findViewById(R.id.number_lock).setVisibility(locked ? View.GONE : View.VISIBLE);
        findViewById(R.id.pattern_lock).setVisibility(locked ? View.GONE : View.VISIBLE);
        findViewById(R.id.custom_lock).setVisibility(locked ? View.GONE : View.VISIBLE);
        findViewById(R.id.open_diary).setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    class OpenListener implements View.OnClickListener {
        final Class<?> screen;

        OpenListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            // finish after starting the screen means back from it does not return to the splash.
            startActivity(new Intent(SplashActivity.this, screen));
            finish();
        }
    }
}
