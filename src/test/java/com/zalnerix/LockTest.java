/*
 * Robolectric tests of the lock screens: choosing a lock on the splash screen, setting and
 * checking a number, custom or pattern password, and recovering through the security question. It
 * also holds the small helpers the other test classes import for preferences, typing, clicks,
 * toasts, strings, screen names, dialog answers and pattern drawing. Most checks read the latest
 * toast, a status text or the next started intent, where null means the screen stayed put.
 */
package com.zalnerix;

import static com.zalnerix.LaunchTest.saveLock;
import static com.zalnerix.LaunchTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdeVik.MaterialLockView;
import com.photokala.mysecretdiaryappfree.R;
import com.selraRa.Custom_Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Returns the text of the most recent toast, so a check only sees the last message shown.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Strips everything up to the last dot, so com.zalnerix.Lock_View becomes Lock_View. A null
     * intent gives null, so assertNull can follow.
     */
    static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /**
     * Expects the dialog's custom view to be the EditText itself. Idling the main looper lets the
     * click's posted work, such as a toast or a started activity, finish before the caller checks.
     */
    static AlertDialog answer(AlertDialog dialog, String text) {
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** Drags across the given cells (0..8, row by row) of the lock view and lifts. */
    static void draw(MaterialLockView view, int... cells) {
        // Runs one step more than there are cells. The first step is a press, the middle ones are
        // moves, and the extra last step lifts on the final cell again, which Math.min picks.
        // cells must not be empty, or index -1 is read.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Column cell % 3 and row cell / 3 map to the centre of that third of the view. For
            // example, cell 5 is column 2, row 1, so x is 5/6 of the width and y is half the
            // height.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    view.getWidth() * (cell % 3 * 2 + 1) / 6f, view.getHeight() * (cell / 3 * 2 + 1) / 6f, 0));
        }
    }

    @Test
    public void splashOffersTheLocksAndWithOneSavedOnlyOpensTheDiary() {
        int[] buttons = {R.id.number_lock, R.id.pattern_lock, R.id.custom_lock};
        String[] screens = {"MainActivity", "Lock_View", "Custom_Lock_Activity"};
        // With no lock saved, each button opens its setup screen without the saved-data extra.
        for (int i = 0; i < 3; i++) {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            click(splash, buttons[i]);
            Intent next = started(splash);
            assertEquals(screens[i], screen(next));
            assertNull(next.getStringExtra(PrefKeys.getDataKey));
        }
        // Once any lock is saved, the choice buttons are hidden and open_diary goes through the
        // first screen.
        saveLock("CustomLock");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        for (int id : buttons) {
            assertEquals(View.GONE, splash.findViewById(id).getVisibility());
        }
        click(splash, R.id.open_diary);
        assertEquals("FirstActivity", screen(started(splash)));
    }

    @Test
    public void numberPasswordIsCheckedWhenSetAndUnlocksTheDiary() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Each refused pair goes with the message at the same index: an empty field, a mismatch,
        // and a three-digit code.
        String[][] refused = {{"", "1234"}, {"1234", "1235"}, {"123", "123"}};
        int[] messages = {R.string.fillall, R.string.pswdnw, R.string.fourdigit};
        for (int i = 0; i < refused.length; i++) {
            type(main, R.id.choose_pasword_mainactivity, refused[i][0]);
            type(main, R.id.confirm_password_mainactivity, refused[i][1]);
            click(main, R.id.btn_submit_mainactivity);
            assertEquals(string(messages[i]), toast());
            assertNull(started(main));
        }
        type(main, R.id.choose_pasword_mainactivity, "2468");
        type(main, R.id.confirm_password_mainactivity, "2468");
        click(main, R.id.btn_submit_mainactivity);
        assertEquals("PinLockActivity_latest", screen(started(main)));

        // A new PIN screen checks entries against the number saved just above.
        PinLockActivity_latest pin = Robolectric.setupActivity(PinLockActivity_latest.class);
        click(pin, R.id.done);
        assertEquals(string(R.string.enterpasscode), toast());
        type(pin, R.id.password, "1357");
        click(pin, R.id.done);
        assertEquals(View.VISIBLE, pin.findViewById(R.id.wrongpastext).getVisibility());
        // A wrong code shows the error text and vibrates for 500 ms without leaving the screen.
        assertEquals(500, shadowOf((Vibrator) pin.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull(started(pin));
        type(pin, R.id.password, "2468");
        click(pin, R.id.done);
        assertEquals("Calnd_Activity_latest", screen(started(pin)));
    }

    @Test
    public void customPasswordIsSetAndUnlocksAfterAWrongTry() {
        Custom_Lock_Activity lock = Robolectric.setupActivity(Custom_Lock_Activity.class);
        type(lock, R.id.custom_chose_pasword, "open sesame");
        type(lock, R.id.confirm_custom_chose_pasword, "open sesame");
        click(lock, R.id.btn_submit_custom);
        assertEquals("Calnd_Activity_latest", screen(started(lock)));
        // Setting the custom password also records CustomLock as the lock type.
        assertEquals("CustomLock", prefs(PrefKeys.checkingPrefKey).getString(PrefKeys.checkingKey, null));

        Custom_Dialog dialog = Robolectric.setupActivity(Custom_Dialog.class);
        type(dialog, R.id.password, "open");
        click(dialog, R.id.done);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.wrongpastext).getVisibility());
        assertNull(started(dialog));
        ((EditText) dialog.findViewById(R.id.password)).append("open sesame");
        // The appended text equals the password only if the wrong try emptied the field; otherwise
        // it would read openopen sesame.
        click(dialog, R.id.done);
        assertEquals("Calnd_Activity_latest", screen(started(dialog)));
    }

    @Test
    public void patternDrawnTwiceIsSavedAndThenUnlocksOnlyWithTheSameDrawing() {
        Lock_View create = Robolectric.setupActivity(Lock_View.class);
        MaterialLockView view = create.findViewById(R.id.pattern);
        // A first drawing followed by a different one shows wrongpattern. The next drawing is then
        // taken as a new first one and asks for confirmation.
        draw(view, 3, 4, 5);
        draw(view, 0, 1, 2, 5);
        assertEquals(string(R.string.wrongpattern), create.statusText.getText().toString());
        draw(view, 0, 1, 2, 5);
        assertEquals(string(R.string.conformpattern), create.statusText.getText().toString());
        assertNull(started(create));
        draw(view, 0, 1, 2, 5);
        assertEquals("Calnd_Activity_latest", screen(started(create)));
        // The saved pattern is read back and handed to a new lock screen, the way the first screen
        // forwards it on launch.
        String saved = prefs(PrefKeys.savedKey).getString(PrefKeys.prefsFileKey, null);
        assertEquals("PatternLock", prefs(PrefKeys.checkingPrefKey).getString(PrefKeys.checkingKey, null));

        Lock_View unlock = Robolectric.buildActivity(Lock_View.class,
                new Intent().putExtra(PrefKeys.getDataKey, saved)).setup().get();
        view = unlock.findViewById(R.id.pattern);
        draw(view, 0, 1, 2);
        assertEquals(string(R.string.wrongpattern), unlock.statusText.getText().toString());
        // The same cells in reverse order do not unlock, so the order of cells counts.
        draw(view, 5, 2, 1, 0);
        assertNull(started(unlock));
        draw(view, 0, 1, 2, 5);
        assertEquals("Calnd_Activity_latest", screen(started(unlock)));
    }

    @Test
    public void theFirstCalendarAsksTheQuestionThatAForgottenPasswordThenChecks() {
        Custom_Dialog lock = Robolectric.setupActivity(Custom_Dialog.class);
        click(lock, R.id.forgetpassword_custom);
        // Before any question is set, a forgotten password has nothing to check against.
        assertEquals(string(R.string.nobackup), toast());

        Robolectric.setupActivity(Calnd_Activity_latest.class);
        // The first calendar opening shows the security question dialog, which is answered here.
        AlertDialog security = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) shadowOf(security).getView().findViewById(R.id.spinner)).setSelection(5);
        ((EditText) shadowOf(security).getView().findViewById(R.id.edt_answer)).setText("green");
        // Submitting stores the question at spinner position 5, whose title is checked below as
        // favouritecolor, together with the answer green.
        security.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        for (Activity screen : new Activity[]{Robolectric.setupActivity(Custom_Dialog.class),
                Robolectric.setupActivity(PinLockActivity_latest.class), Robolectric.setupActivity(Lock_View.class)}) {
            // The pattern screen uses a different id for its forgotten-password link.
            click(screen, screen instanceof Lock_View ? R.id.forgetpassword : R.id.forgetpassword_custom);
            AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(string(R.string.favouritecolor), shadowOf(question).getTitle().toString());
            answer(question, "red");
            // A wrong answer keeps the user on the lock screen, while the right one opens the
            // calendar.
            assertEquals(string(R.string.wronganswer), toast());
            assertNull(started(screen));
            click(screen, screen instanceof Lock_View ? R.id.forgetpassword : R.id.forgetpassword_custom);
            answer((AlertDialog) ShadowDialog.getLatestDialog(), "green");
            assertEquals("Calnd_Activity_latest", screen(started(screen)));
        }
    }
}
