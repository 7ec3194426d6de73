/*
 * Runs a pattern lock screen whose mode is chosen by the getDataKey extra. When the extra carries
 * a saved pattern hash, a drawn pattern is compared with it. A match records PatternLock as the
 * lock type and opens the calendar; a miss clears the grid and vibrates. Otherwise the user draws
 * a new pattern twice: firstPattern holds the first hash, and a matching second draw saves it into
 * the savedKey preferences before the calendar opens. The forgot-password link offers the saved
 * security question, if there is one.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.photokala.mysecretdiaryappfree.R;
import com.galdeVik.MaterialLockView;

import java.util.List;

import unnamed.DiaryUtils;
import unnamed.PrefKeys;

public class Lock_View extends Activity {
    private MaterialLockView patternView;
    private SharedPreferences keyPrefs;
    private SharedPreferences.Editor passwordEditor;
    private SharedPreferences backupPrefs;
    private SharedPreferences appPrefs;
    private SharedPreferences.Editor lockTypeEditor;
    /**
     * Hash from the first draw in create mode; null means the next draw counts as the first one.
     */
    private String firstPattern = null;

    public TextView statusText;
    private String savedPattern;
    private TextView forgotPasswordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_layout);

        savedPattern = getIntent().getStringExtra(PrefKeys.getDataKey);
        statusText = (TextView) findViewById(R.id.text_slection);
        forgotPasswordText = (TextView) findViewById(R.id.forgetpassword);

        // A missing extra, an empty string and the literal "null" (FirstActivity's default) all
        // mean no pattern exists yet.
        if (savedPattern != null && !savedPattern.equals("null")
                && !savedPattern.equalsIgnoreCase("")) {
            statusText.setText(R.string.conformpattern);
        } else {
            statusText.setText(R.string.createnewpattern);
        }
        forgotPasswordText.setOnClickListener(new ForgotPasswordListener());

        keyPrefs = getSharedPreferences(PrefKeys.savedKey, MODE_PRIVATE);
        backupPrefs = getSharedPreferences(PrefKeys.savedResetKey, MODE_PRIVATE);
        appPrefs = getSharedPreferences(PrefKeys.checkingPrefKey, MODE_PRIVATE);

        // One editor is kept for the life of the activity and used only when a new pattern is
        // confirmed.
        passwordEditor = keyPrefs.edit();

        patternView = (MaterialLockView) findViewById(R.id.pattern);
        patternView.setOnPatternListener(new PatternListener());
    }

    class PatternListener extends MaterialLockView.OnPatternListener {

        @Override
        public void onPatternDetected(List<MaterialLockView.Cell> pattern, String hash) {

            super.onPatternDetected(pattern, hash);
            if (savedPattern != null && !savedPattern.equals("null")
                    && !savedPattern.equalsIgnoreCase("")) {
                // Only the hash string from MaterialLockView is compared; the cells themselves are
                // not examined.
                if (savedPattern.equals(hash)) {
                    statusText.setText(R.string.conforemed);
                    Intent i = new Intent(Lock_View.this, Calnd_Activity_latest.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NO_HISTORY keeps the calendar out of the back stack once the user leaves it.
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    i.putExtra("DATA","GOING_THIRD");
                    lockTypeEditor = appPrefs.edit();
                    // PatternLock is written again on each successful unlock, which keeps
                    // FirstActivity routing here.
                    lockTypeEditor.putString(PrefKeys.checkingKey, "PatternLock").commit();
                    startActivity(i);
                    finish();

                } else {
                    patternView.clearPattern();
                    statusText.setText(R.string.wrongpattern);
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 500 milliseconds
                    v.vibrate(500);
                }
            } else {
                // new pattern: first draw it, then confirm it
                if (firstPattern == null) {
                    firstPattern = hash;
                    patternView.clearPattern();
                    statusText.setText(R.string.conformpattern);
                } else {

                    // Example: a first draw giving hash A and a second draw giving A saves A. A
                    // second draw giving B resets to the first-draw state, so the user must draw
                    // twice again.
                    if (firstPattern.equals(hash)) {
                        // Stored under prefsFileKey, the key FirstActivity reads to pass the
                        // pattern back here on the next start.
                        passwordEditor.putString(PrefKeys.prefsFileKey, firstPattern);
                        passwordEditor.commit();

                        lockTypeEditor = appPrefs.edit();
                        lockTypeEditor.putString(PrefKeys.checkingKey, "PatternLock").commit();

                        Intent i = new Intent(Lock_View.this, Calnd_Activity_latest.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        i.putExtra("DATA","GOING_THIRD");
                        startActivity(i);
                        finish();
                    } else {

                        DiaryUtils.logError("Lock_View_oncreate()", "Passwrd dsnt match");
                        firstPattern = null;
                        patternView.clearPattern();
                        statusText.setText(R.string.wrongpattern);

                    }
                }
            }

        }

    }
    class ForgotPasswordListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            SharedPreferences prefs = getSharedPreferences(PrefKeys.setQuestionPrefKey, MODE_PRIVATE);
            // The default "No" stands for no backup; an answer saved as no, in any case, is
            // treated the same way.
            String answer = prefs.getString(PrefKeys.setQuestionAnswerKey, "No");

            if (answer.equalsIgnoreCase("No")) {
                Toast.makeText(getApplicationContext(),R.string.nobackup, Toast.LENGTH_SHORT).show();
            } else {

                // DiaryUtils.showLockViewQuestion handles the question flow; its return value is
                // only logged.
                Log.e("Return is==", "" + DiaryUtils.showLockViewQuestion(Lock_View.this));
            }


        }

    }

    @Override
    public void onBackPressed() {

        // Opens SplashActivity before the default back handling finishes this screen.
        startActivity(new Intent(Lock_View.this,SplashActivity.class));
        super.onBackPressed();
    }

}
