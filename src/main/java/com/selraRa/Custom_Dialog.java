/*
 * Passcode screen that gates entry to the diary calendar. The typed code is compared with one
 * stored in private preferences: a match opens Calnd_Activity_latest, a mismatch shows an error,
 * clears the field and vibrates. A checkbox toggles whether the code is shown as plain text, a
 * link offers the saved security question if one exists, and Back returns to SplashActivity. Three
 * inner listener classes carry these actions and share the activity's views and preferences.
 */
package com.selraRa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.photokala.mysecretdiaryappfree.R;
import com.zalnerix.Calnd_Activity_latest;
import com.zalnerix.SplashActivity;

import unnamed.PrefKeys;
import unnamed.DiaryUtils;

public class Custom_Dialog extends Activity {
    private Button doneButton;
    private EditText passwordField;
    private TextView wrongPasswordText, forgetPasswordText;
    private SharedPreferences prefs;

    private CheckBox showPasswordCheckBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom__dialog);

        // Preferences holding the stored passcode, read on every Done tap.
        prefs = getSharedPreferences(PrefKeys.customKey, Context.MODE_PRIVATE);

        doneButton = (Button) findViewById(R.id.done);
        passwordField = (EditText) findViewById(R.id.password);
        wrongPasswordText = (TextView) findViewById(R.id.wrongpastext);
        forgetPasswordText = (TextView)findViewById(R.id.forgetpassword_custom);
        showPasswordCheckBox = (CheckBox)findViewById(R.id.showpasswrd);
        showPasswordCheckBox.setOnCheckedChangeListener(new ShowPasswordListener());
        // The error text stays hidden until a wrong code is entered.
        wrongPasswordText.setVisibility(View.GONE);

        doneButton.setOnClickListener(new DoneClickListener());
        forgetPasswordText.setOnClickListener(new ForgotPasswordListener());
    }

    @Override
    public void onBackPressed() {
        // Starts the splash screen before the default handling finishes this activity.
        Intent back = new Intent(Custom_Dialog.this, SplashActivity.class);
        startActivity(back);
        super.onBackPressed();
    }
    private class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            // Checked shows the typed characters; unchecked masks them as dots again.
            if (isChecked) {
                passwordField.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            } else {
                passwordField.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
        }
    }

    private class ForgotPasswordListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            SharedPreferences questionPrefs= getSharedPreferences(PrefKeys.setQuestionPrefKey,MODE_PRIVATE);
         // "No" is the fallback when no answer was saved, so it means no security question has
         // been set up.
         String s=questionPrefs.getString(PrefKeys.setQuestionAnswerKey,"No");
            if(s.equalsIgnoreCase("No"))
            {
                Toast.makeText(getApplicationContext(),R.string.nobackup,Toast.LENGTH_SHORT).show();
            }else {
                // The result of the question dialog is only logged here.
                boolean returnn=DiaryUtils.showCustomLockQuestion(Custom_Dialog.this);
                Log.e("Return is==",""+returnn);
            }
        }
    }
    private class DoneClickListener implements View.OnClickListener {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            String s = passwordField.getText().toString();
            // An empty entry only prompts for the code and is never compared.
            if (s.isEmpty()) {
                Toast.makeText(getApplicationContext(), R.string.enterpasscode, Toast.LENGTH_LONG).show();
            } else {
                // With no stored passcode the fallback "1111" is the accepted code; the comparison
                // ignores letter case.
                String password = prefs.getString(PrefKeys.customKeyString, "1111");
                if (s.equalsIgnoreCase(password)) {
                    wrongPasswordText.setVisibility(View.GONE);
                    Intent into_it = new Intent(Custom_Dialog.this, Calnd_Activity_latest.class);
                    // CLEAR_TOP with NEW_TASK drops activities above an existing calendar
                    // instance, and NO_HISTORY keeps the calendar out of the back stack once the
                    // user leaves it.
                    into_it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    into_it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // Marks the launch with DATA set to GOING_THIRD for the receiving screen to
                    // read.
                    into_it.putExtra("DATA", "GOING_THIRD");
                    startActivity(into_it);
                } else {
                     wrongPasswordText.setVisibility(View.VISIBLE);
                    passwordField.setText("");
                    // A wrong code vibrates for 500 milliseconds alongside the visible error.
                    Vibrator vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrate.vibrate(500);
                }
            }
        }
    }
}
