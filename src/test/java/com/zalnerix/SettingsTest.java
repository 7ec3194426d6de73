/*
 * Robolectric tests of the settings screen, run against a fresh SettingPreferenceActivity for each
 * test. A test first stores a lock type with saveLock and seeds the shared preferences it needs
 * through the prefs helper. It then opens a preference's dialog through tap, fills it or presses a
 * button, and checks the resulting toast, the next started activity or the stored preference
 * values. The change-password tests go one step further and check that the new secret actually
 * works afterwards.
 */
package com.zalnerix;

import static com.zalnerix.LaunchTest.saveLock;
import static com.zalnerix.LaunchTest.started;
import static com.zalnerix.LockTest.click;
import static com.zalnerix.LockTest.draw;
import static com.zalnerix.LockTest.prefs;
import static com.zalnerix.LockTest.screen;
import static com.zalnerix.LockTest.string;
import static com.zalnerix.LockTest.toast;
import static com.zalnerix.LockTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.galdeVik.MaterialLockView;
import com.photokala.mysecretdiaryappfree.R;
import com.secrediaryPrefernceActivity.SettingPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.ImageItem;
import unnamed.PatternLockDialog;
import unnamed.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own activity,
     * already created, started and resumed by setupActivity.
     */
    private final SettingPreferenceActivity settings = Robolectric.setupActivity(SettingPreferenceActivity.class);

    private Dialog tap(String key) {
        return tap(settings, key);
    }

    /** Taps a preference of the settings and returns the dialog it opened. */
    static Dialog tap(Activity settings, String key) {
        // The PreferenceFragment must sit at android.R.id.content. Any other fragment there makes
        // this cast fail, and an empty slot gives null, so findPreference then throws.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference preference = fragment.findPreference(key);
        // Calls the listener directly instead of clicking a row. A preference with no click
        // listener therefore throws a NullPointerException here.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        // Runs the work posted to the main looper, so the dialog the click shows exists before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper();
        // The result only means something when this tap shows a dialog.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Only works on an AlertDialog. Idling the looper afterwards lets the button handler's posted
     * work run before the caller asserts.
     */
    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pairs ids and texts by index, so texts needs at least as many entries as ids.
     */
    private static void fill(Dialog dialog, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
        }
    }

    @Test
    public void theCalendarMenuOpensTheSettings() {
        Calnd_Activity_latest calendar = Robolectric.setupActivity(Calnd_Activity_latest.class);
        shadowOf(calendar).clickMenuItem(R.id.settings_id);
        assertEquals("SettingPreferenceActivity", screen(started(calendar)));
    }

    @Test
    public void aNumberPasswordChangesOnlyWithTheRightOldOneAndThenUnlocks() {
        // Stores "1111" as the current number password before the dialog is opened.
        saveLock("NumberLock");
        prefs(PrefKeys.checkingPrefKey).edit().putString(PrefKeys.passwordLatestKey, "1111").commit();
        int[] fields = {R.id.old_password_new, R.id.new_password_new, R.id.confirm_password_new};
        Dialog dialog = tap("Change_password");
        // A wrong old password ("9999") must be refused with the oldnotmatch toast.
        fill(dialog, fields, "9999", "2222", "2222");
        dialog.findViewById(R.id.done).performClick();
        assertEquals(string(R.string.oldnotmatch), toast());
        // Tapping again opens a new dialog for the attempt with the correct old password.
        dialog = tap("Change_password");
        fill(dialog, fields, "1111", "2222", "2222");
        dialog.findViewById(R.id.done).performClick();

        // The second attempt asserts nothing directly. Its effect is proved when the pin screen
        // accepts "2222" and moves on to the calendar.
        PinLockActivity_latest pin = Robolectric.setupActivity(PinLockActivity_latest.class);
        type(pin, R.id.password, "2222");
        click(pin, R.id.done);
        assertEquals("Calnd_Activity_latest", screen(started(pin)));
    }

    @Test
    public void aCustomPasswordChangesOnlyWithTheRightOldOne() {
        saveLock("CustomLock");
        prefs(PrefKeys.customKey).edit().putString(PrefKeys.customKeyString, "secret").commit();
        // The custom lock's dialog uses other field ids and is confirmed with its positive button
        // rather than a done view.
        int[] fields = {R.id.old_password_new1, R.id.new_password_new1, R.id.confirm_password_new1};
        Dialog dialog = tap("Change_password");
        fill(dialog, fields, "guess", "better one", "better one");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.oldnotmatch), toast());
        dialog = tap("Change_password");
        fill(dialog, fields, "secret", "better one", "better one");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("better one", prefs(PrefKeys.customKey).getString(PrefKeys.customKeyString, null));
    }

    @Test
    public void thePatternDialogChecksTheCurrentPatternThenOpensLockViewAndItsForgetTextCancels() {
        saveLock("PatternLock");
        // The stored pattern "0125" has the same digits, in the same order, as the cells drawn
        // further down.
        prefs(PrefKeys.savedKey).edit().putString(PrefKeys.prefsFileKey, "0125").commit();
        Dialog dialog = tap("Change_password");
        assertTrue(dialog instanceof PatternLockDialog);
        // The forget text has to close the dialog without starting anything.
        dialog.findViewById(R.id.forgetpassword).performClick();
        assertFalse(dialog.isShowing());

        dialog = tap("Change_password");
        // Drawing cells 0, 1, 2 and 5 matches the stored pattern, so the dialog opens Lock_View,
        // shows the chnge toast and closes.
        draw((MaterialLockView) dialog.findViewById(R.id.pattern1), 0, 1, 2, 5);
        assertEquals("Lock_View", screen(started(settings)));
        assertEquals(string(R.string.chnge), toast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resetRemovesTheLockAndLeadsBackToTheChoices() {
        saveLock("NumberLock");
        // Confirming the reset starts FirstActivity and removes the stored lock type.
        press(tap("Change_pasword_type"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("FirstActivity", screen(started(settings)));
        assertNull(prefs(PrefKeys.checkingPrefKey).getString(PrefKeys.checkingKey, null));
        // With no lock stored, FirstActivity goes on to SplashActivity, which shows the lock
        // choice is offered again.
        assertEquals("SplashActivity", screen(started(Robolectric.setupActivity(FirstActivity.class))));
    }

    @Test
    public void theFontColourSizeAndBackgroundChosenAreSavedWhereThePageReadsThem() {
        Dialog fonts = tap("choose_text_font");
        // Walks from the content view through two first children to reach the container that holds
        // the font rows.
        ViewGroup items = (ViewGroup) ((ViewGroup) ((ViewGroup) fonts.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Index 5 (written 1 + 4) is the row whose choice saves "Paranoid"; the dialog must also
        // close on that pick.
        items.getChildAt(1 + 4).performClick();
        assertEquals("Paranoid", prefs(PrefKeys.dataTextFontKey).getString(PrefKeys.fontTextKey, null));
        assertFalse(fonts.isShowing());

        Dialog colours = tap("choose_text_color");
        ViewGroup bars = (ViewGroup) shadowOf((AlertDialog) colours).getView();
        ((SeekBar) bars.getChildAt(1)).setProgress(255);
        press(colours, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, prefs(PrefKeys.dataTextColorKey).getInt(PrefKeys.textColorKey, 0));

        SeekBar size = (SeekBar) shadowOf((AlertDialog) tap("choose_text_size")).getView();
        // The size is saved on every progress change, with no button press.
        size.setProgress(34);
        assertEquals(34, prefs(PrefKeys.dataTextSizeKey).getInt(PrefKeys.sizeSeekbarKey, 0));
        // Progress 5 is stored as 20 while 34 is stored unchanged, so low values are raised to 20.
        size.setProgress(5);
        assertEquals(20, prefs(PrefKeys.dataTextSizeKey).getInt(PrefKeys.sizeSeekbarKey, 0));

        tap("change_diary_page").findViewById(R.id.from_applicaiton).performClick();
        Intent themes = started(settings);
        // Builds the theme screen from the intent the settings started and treats its content view
        // as the pager.
        ViewPager pager = (ViewPager) shadowOf(Robolectric.buildActivity(ViewPager_Activity.class, themes).setup().get()).getContentView();
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("a", prefs(PrefKeys.prefsFileKey).getString(PrefKeys.colorKey, null));

        tap("change_diary_page").findViewById(R.id.from_gallery).performClick();
        // The gallery choice is started for a result, so its intent is taken from the pending
        // results.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem("/sdcard/DCIM/wall.png"));
        // Sends back one picked image in the same "images" extra the picker stub uses. The
        // settings then save a fixed marker under colorKey and keep the image path.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        assertEquals("janedoe", prefs(PrefKeys.prefsFileKey).getString(PrefKeys.colorKey, null));
        assertEquals("/sdcard/DCIM/wall.png", prefs(PrefKeys.prefsFileKey).getString(PrefKeys.imageFilePathKey, null));
    }
}
