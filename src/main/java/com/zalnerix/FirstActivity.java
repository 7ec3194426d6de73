/*
 * Routes the app at start-up by the lock type saved under checkingKey, which defaults to "null".
 * NumberLock goes to PinLockActivity_latest. PatternLock and CustomLock pass the saved pattern
 * value to Lock_View or Custom_Dialog and finish this activity. Any other value, including no
 * saved type, opens SplashActivity.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.photokala.mysecretdiaryappfree.R;
import com.selraRa.Custom_Dialog;

import unnamed.DiaryUtils;
import unnamed.PrefKeys;

public class FirstActivity extends Activity{

    private SharedPreferences keyPrefs;
    private  String saved_Key;
    private SharedPreferences appPrefs;
    private String lock_type;
    private SharedPreferences lockPrefs ;
    private Intent in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        keyPrefs = getSharedPreferences(PrefKeys.savedKey, MODE_PRIVATE);
        appPrefs = getSharedPreferences(PrefKeys.checkingPrefKey, MODE_PRIVATE);
        lock_type = appPrefs.getString(PrefKeys.checkingKey,"null");
        lockPrefs = getSharedPreferences(PrefKeys.customKey, MODE_PRIVATE);

        DiaryUtils.buildAdRequest(FirstActivity.this);

        Log.e("CHECK LOCK",""+lock_type);

        // In the NumberLock branch and the fallback branch this activity is not finished, so it
        // stays in the back stack.
        if(lock_type.equals("NumberLock"))
        {
            Intent in=new Intent(this, PinLockActivity_latest.class);
            in.putExtra("DATA","GOING_FIRST");
            startActivity(in);

        }
        else  if(lock_type.equals("PatternLock"))
        {

            // With no pattern saved, the "null" default is passed, which Lock_View treats as a
            // request to create a new pattern.
            saved_Key = keyPrefs.getString(PrefKeys.prefsFileKey,  "null");
            Log.e("SAVED KEY==1", "loaded");

            in = new Intent(FirstActivity.this, Lock_View.class);

            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra(PrefKeys.getDataKey, saved_Key);

            startActivity(in);
            finish();



        }
        else if (lock_type.equals("CustomLock"))
        {

            lockPrefs.getString(PrefKeys.customKeyString, "1111");

            // Custom_Dialog receives the pattern key from keyPrefs, the same extra Lock_View gets,
            // not the custom password.
            saved_Key = keyPrefs.getString(PrefKeys.prefsFileKey,  "null");
            Log.e("SAVED KEY==1", "loaded");

            in = new Intent(FirstActivity.this, Custom_Dialog.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra(PrefKeys.getDataKey, saved_Key);

            startActivity(in);
            finish();
        }
        else
        {
            startActivity(new Intent(FirstActivity.this,SplashActivity.class));
        }

    }
}
