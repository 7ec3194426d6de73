/*
 * Checks a typed number against the password saved under passwordLatestKey in the checking
 * preferences. On a match it opens the calendar screen and finishes itself. A wrong entry shows
 * the error text, empties the field and vibrates for 500 milliseconds. The forgot-password link
 * opens the security question only when an answer is saved, and back returns to the splash screen.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.photokala.mysecretdiaryappfree.R;

import unnamed.DiaryUtils;
import unnamed.PrefKeys;

/**
 * Unlocks the diary with the number password that MainActivity saved.
 */
public class PinLockActivity_latest extends Activity {
    private EditText passwordField;
    private TextView wrongPasswordText;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom__dialog);

        prefs = getSharedPreferences(PrefKeys.checkingPrefKey, MODE_PRIVATE);
        passwordField = (EditText) findViewById(R.id.password);
        // Numeric keypad with masked input. The show-password box swaps only the transformation,
        // so the input type stays numeric.
        passwordField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        wrongPasswordText = (TextView) findViewById(R.id.wrongpastext);
        wrongPasswordText.setVisibility(View.GONE);
        ((CheckBox) findViewById(R.id.showpasswrd)).setOnCheckedChangeListener(new ShowPasswordListener());
        findViewById(R.id.done).setOnClickListener(new DoneClickListener());
        findViewById(R.id.forgetpassword_custom).setOnClickListener(new ForgotPasswordListener());
    }

    @Override
    public void onBackPressed() {
        // Starts the splash screen, then lets the default back action finish this one.
        startActivity(new Intent(this, SplashActivity.class));
        super.onBackPressed();
    }

    private class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            passwordField.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
        }
    }

    private class ForgotPasswordListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // "No" is also the default when nothing is saved, so a missing answer and an answer
            // equal to "no" in any letter case both count as no backup.
            String answer = getSharedPreferences(PrefKeys.setQuestionPrefKey, MODE_PRIVATE).getString(PrefKeys.setQuestionAnswerKey, "No");
            if (answer.equalsIgnoreCase("No")) {
                Toast.makeText(getApplicationContext(), R.string.nobackup, Toast.LENGTH_SHORT).show();
            } else {
                DiaryUtils.showCustomLockQuestion(PinLockActivity_latest.this);
            }
        }
    }

    private class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String entered = passwordField.getText().toString();
            if (entered.isEmpty()) {
                Toast.makeText(getApplicationContext(), R.string.enterpasscode, Toast.LENGTH_LONG).show();
            } else if (entered.equals(prefs.getString(PrefKeys.passwordLatestKey, null))) {
                wrongPasswordText.setVisibility(View.GONE);
                Intent intent = new Intent(PinLockActivity_latest.this, Calnd_Activity_latest.class);
                // The flags bring the calendar forward and clear any activities above an existing
                // instance of it. finish removes this screen, so back from the calendar does not
                // land here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                wrongPasswordText.setVisibility(View.VISIBLE);
                passwordField.setText("");
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            }
        }
    }
}
