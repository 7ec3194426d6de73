/*
 * Lets the user set a custom lock password. Both fields must be non-empty and match, and the
 * password may be at most 20 characters. On success, SubmitListener stores the password under
 * customKeyString in the customKey preferences. It also records CustomLock as the lock type in the
 * checking preferences that FirstActivity reads at start, then opens the calendar and finishes
 * this screen.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.photokala.mysecretdiaryappfree.R;

import unnamed.DiaryUtils;
import unnamed.PrefKeys;

public class Custom_Lock_Activity extends Activity {
    private EditText passwordField;
    private EditText confirmPasswordField;
    private Button submitButton;
    private SharedPreferences lockPrefs;
    private SharedPreferences.Editor lockPrefsEditor;
    private SharedPreferences appPrefs;
    private SharedPreferences.Editor appPrefsEditor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom__lock_);

        passwordField = (EditText) findViewById(R.id.custom_chose_pasword);
        confirmPasswordField = (EditText) findViewById(R.id.confirm_custom_chose_pasword);
        submitButton = (Button) findViewById(R.id.btn_submit_custom);

        lockPrefs = getSharedPreferences(PrefKeys.customKey, MODE_PRIVATE);
        appPrefs = getSharedPreferences(PrefKeys.checkingPrefKey, MODE_PRIVATE);

        submitButton.setOnClickListener(new SubmitListener());
    }

    class SubmitListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (validatePasswords()) {
                lockPrefsEditor = lockPrefs.edit();
                // Only the first field is stored; validatePasswords has already made sure the
                // confirmation equals it.
                lockPrefsEditor.putString(PrefKeys.customKeyString,
                        passwordField.getText().toString());
                lockPrefsEditor.commit();

                appPrefsEditor = appPrefs.edit();
                // commit runs synchronously, so the next FirstActivity start already routes to the
                // custom lock.
                appPrefsEditor.putString(PrefKeys.checkingKey, "CustomLock").commit();
                DiaryUtils.logError("CustomLock add)", "CustomLock");
                Intent in=new Intent(Custom_Lock_Activity.this,Calnd_Activity_latest.class);
                in.putExtra("DATA","GOING_FIFTH");
                startActivity(in);
                finish();
            }
        }

    }

    /**
     * Checks in order and shows one toast for the first failure: an empty field, then a mismatch,
     * then length. Example: "abc" typed twice passes because 3 ≤ 20; a matching 21-character entry
     * fails and shows the fourdigit message centered vertically.
     */
    protected boolean validatePasswords() {
        boolean passwordsValid = false;
        if (passwordField.getText().toString().length() == 0
                || confirmPasswordField.getText().toString().length() == 0) {
            Toast.makeText(Custom_Lock_Activity.this, R.string.fillall, Toast.LENGTH_LONG)
                    .show();
        } else if (!passwordField.getText().toString()
                .equals(confirmPasswordField.getText().toString())) {
            Toast.makeText(Custom_Lock_Activity.this, R.string.pswdnw, Toast.LENGTH_LONG).show();
        } else if (passwordField.getText().toString().length() <= 20) {
            passwordsValid = true;
        } else {
            Toast toast = Toast.makeText(Custom_Lock_Activity.this, R.string.fourdigit, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        return passwordsValid;
    }
}
