/*
 * Sets up a number lock: the user types a code twice. Once both entries are non-empty, equal and
 * at least four characters long, SubmitListener saves the code under passwordLatestKey and records
 * NumberLock as the lock type in the checking preferences. It then opens PinLockActivity_latest
 * and finishes itself. FirstActivity uses the same lock type to route to that screen on later
 * starts.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.photokala.mysecretdiaryappfree.R;

import unnamed.DiaryUtils;
import unnamed.PrefKeys;

public class MainActivity extends Activity {

    private EditText passwordField;
    private EditText confirmPasswordField;
    private Button submitButton;
    private SharedPreferences appPrefs;
    SharedPreferences.Editor passwordEditor ;
    SharedPreferences.Editor lockTypeEditor ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_main);

        if (Build.VERSION.SDK_INT >= 21) {

            //set the navigation bar color
            Window window = this.getWindow();
            window.setNavigationBarColor(Color.parseColor("#6600cc"));
        }
        bindViews();

        appPrefs = getSharedPreferences(PrefKeys.checkingPrefKey, MODE_PRIVATE);

        submitButton.setOnClickListener(new SubmitListener());

    }

    /**
     * The first failure wins: an empty field, then a mismatch, then length. Example: "123" typed
     * twice fails the length check and shows fourdigit; "1234" typed twice passes.
     */
    protected boolean validatePasswords() {
        boolean passwordsValid = false;
        if (passwordField.getText().toString().length() == 0
                || confirmPasswordField.getText().toString().length() == 0) {
            Toast.makeText(MainActivity.this, R.string.fillall, Toast.LENGTH_LONG)
                    .show();
        } else if (!passwordField.getText().toString()
                .equals(confirmPasswordField.getText().toString())) {
            Toast.makeText(MainActivity.this, R.string.pswdnw, Toast.LENGTH_LONG).show();
        } else if (passwordField.getText().toString().length() >= 4) {
            passwordsValid = true;
        } else {
            Toast.makeText(MainActivity.this, R.string.fourdigit, Toast.LENGTH_LONG).show();
        }
        return passwordsValid;
    }

    public void bindViews()
    {
        passwordField = (EditText) findViewById(R.id.choose_pasword_mainactivity);
        confirmPasswordField = (EditText) findViewById(R.id.confirm_password_mainactivity);
        submitButton = (Button) findViewById(R.id.btn_submit_mainactivity);
    }


    class SubmitListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {

            if (validatePasswords()) {
                // The password and the lock type go to the same preferences file through two
                // separate editors, each committed synchronously before the next screen starts.
                passwordEditor = appPrefs.edit();
                passwordEditor.putString(PrefKeys.passwordLatestKey,
                        passwordField.getText().toString());
                passwordEditor.commit();

                lockTypeEditor = appPrefs.edit();
                lockTypeEditor.putString(PrefKeys.checkingKey, "NumberLock").commit();
                DiaryUtils.logError("CHECKING MainActivity","NumberLock");
                Intent in=new Intent(MainActivity.this, PinLockActivity_latest.class);
                // Same GOING_FIRST extra that FirstActivity sends when it routes to this lock
                // screen.
                in.putExtra("DATA","GOING_FIRST");
                startActivity(in);
                finish();

            }
        }
    }
}
