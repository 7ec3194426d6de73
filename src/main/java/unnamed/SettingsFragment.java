/*
 * Builds the settings screen from a preference XML resource and wires each entry to a click
 * handler that opens a dialog or launches another screen. Most handlers write straight into one of
 * several SharedPreferences files that initPreferences opens once: text font, color and size, lock
 * type and passwords, and the diary background. Lock changes branch on the stored lock type to a
 * number-password, pattern or custom-password dialog. Backup and restore go through the host
 * activity when it is a SettingPreferenceActivity, which prepares drive access before the location
 * dialog opens.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.photokala.mysecretdiaryappfree.R;
import com.secrediaryPrefernceActivity.SettingPreferenceActivity;
import com.zalnerix.FirstActivity;
import com.zalnerix.ViewPager_Activity;

import java.io.File;
import java.util.ArrayList;

public class SettingsFragment extends PreferenceFragment {
    /**
     * Static so the button listeners built in showImageSourceDialog can close it after launching
     * the next screen; each call replaces the previous instance.
     */
    static Dialog imageSourceDialog;
    /**
     * Static for the same reason, used by the restore dialog's SD card button; replaced on every
     * showRestoreDialog call.
     */
    static Dialog restoreLocationDialog;

    private SharedPreferences colorPrefs;
    private EditText newPasswordField;
    private EditText newPasswordField2;
    private EditText oldPasswordField;
    private EditText oldPasswordField2;
    private SharedPreferences patternPrefs;
    private SharedPreferences lockPrefs;
    private SharedPreferences lockTypePrefs;
    private SharedPreferences fontPrefs;
    /**
     * Last value written by the size seekbar, never below 20.
     */
    private int textSize;
    private Preference rateUsPreference;
    private Preference remindPreference;
    private Preference restoreBackupPreference;
    private Preference sharePreference;
    private Preference changePasswordPreference;
    private Preference changePasswordTypePreference;
    private SharedPreferences textSizePrefs;
    private ColorPickerDialog colorPicker;
    private SharedPreferences diaryPrefs;
    private SharedPreferences.Editor imageEditor;
    private ListDialog.ListDialogBuilder fontDialogBuilder;
    private Preference changeDiaryPagePreference;
    private String lockType;
    private Preference textColorPreference;
    private Preference textFontPreference;
    private Preference textSizePreference;
    private EditText confirmPasswordField;
    private EditText confirmPasswordField2;
    private Preference contactPreference;
    private Preference createBackupPreference;
    private ListDialog fontDialog;
    /**
     * Display labels for the font list; each position must match the font identifier stored for
     * that index in showFontDialog's select listener.
     */
    private String[] fontNames = new String[9];
    private SharedPreferences.Editor passwordEditor;
    private SharedPreferences passwordPrefs;
    /**
     * Created on the lock-state file in initPreferences, but the font handler reassigns it to the
     * font file, so lock writes create a fresh editor first.
     */
    private SharedPreferences.Editor lockEditor;
    private SharedPreferences.Editor sizeEditor;
    private SharedPreferences.Editor colorEditor;
    private Preference moreAppPreference;

    public void onCreate(Bundle bundle) {
        // The hierarchy must be inflated before initPreferences looks entries up by key, and those
        // lookups must finish before any listener is attached, or the preference fields are still
        // null.
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.setting_prefernce_activity);
        initPreferences();
        // The Change_password entry runs the lock-type dispatch and the Change_pasword_type entry
        // runs the reset confirmation.
        changePasswordPreference.setOnPreferenceClickListener(new ChangePasswordTypeClickListener());
        changePasswordTypePreference.setOnPreferenceClickListener(new ResetDataClickListener());
        textColorPreference.setOnPreferenceClickListener(new TextColorClickListener());
        textSizePreference.setOnPreferenceClickListener(new TextSizeClickListener());
        remindPreference.setOnPreferenceClickListener(new RemindClickListener());
        textFontPreference.setOnPreferenceClickListener(new ChooseFontClickListener());
        createBackupPreference.setOnPreferenceClickListener(new CreateBackupClickListener());
        restoreBackupPreference.setOnPreferenceClickListener(new RestoreBackupClickListener());
        changeDiaryPagePreference.setOnPreferenceClickListener(new ChangeDiaryPageClickListener());
        sharePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Sends a fixed plain-text message through the system chooser so the user picks
                // the target app.
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                shareintent.putExtra(Intent.EXTRA_TEXT,"hey! Check this awesome app here click the link -https://play.google.com/store/apps/details?id=com.example.secretdiary");
                startActivity(Intent.createChooser(shareintent,getString(R.string.appshare)));

                return true;
            }
        });

        contactPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Opens a fixed web page in whichever app handles web links.
                Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://diary-policy.example/privacy-policy.html" ));
                startActivity(intent);

                return true;
            }


        });

        rateUsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Tries the store app's market scheme first; if no activity handles it, the same
                // listing opens on the web store site instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }

                return true;
            }


        });

    }

    private void showImageSourceDialog() {
        // Lets the user pick the diary page background either from the app's built-in set or from
        // the gallery.
        imageSourceDialog = new Dialog(getActivity(), R.style.DialogcustomTheme);
        imageSourceDialog.setContentView(R.layout.background_chooser_dialog);
        imageSourceDialog.setTitle(R.string.locatioinrestore);
        Button galleryButton=(Button)imageSourceDialog.findViewById(R.id.from_gallery);
        Button themesButton=(Button)imageSourceDialog.findViewById(R.id.from_applicaiton);
        themesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The built-in set is shown by a separate screen, which stores the choice itself;
                // this dialog only closes.
                startActivity(new Intent(getActivity(), ViewPager_Activity.class));
                imageSourceDialog.dismiss();

            }
        });
        // if button is clicked pick one image from the gallery
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album picker is limited to one image, and request code 2000 is what
                // onActivityResult checks to recognise this result.
                Intent i = new Intent(getActivity(), AlbumSelectActivity.class);
                i.putExtra("limit", 1);
                startActivityForResult(i, 2000);
                imageSourceDialog.dismiss();

            }
        });
        imageSourceDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery pick with data is handled; cancelling leaves the stored
        // background unchanged.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ImageItem> images = data.getParcelableArrayListExtra("images");
            // Because the picker was limited to one image, the first returned item is the chosen
            // file.
            String imagePathString =images.get(0).path;
            Log.e("pathimage",imagePathString);

            // Writes a fixed marker string under the color key together with the image path in one
            // edit.
            imageEditor = diaryPrefs.edit();
            // add a key for color preference
            imageEditor.putString(PrefKeys.colorKey, "janedoe");
            //add background image file path in key  after onresult call
            imageEditor.putString(PrefKeys.imageFilePathKey, imagePathString);
            // commit writes synchronously, so the new background is stored before the toast
            // appears.
            imageEditor.commit();
            Toast.makeText(getActivity(), R.string.pgchng, Toast.LENGTH_LONG).show();
        }
    }

    class ChangeDiaryPageClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            showImageSourceDialog();
            return true;
        }
    }
    class RestoreBackupClickListener implements Preference.OnPreferenceClickListener {
        // Method to RestoreBackup when click this button
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Drive access is prepared before the location dialog appears; with any other host
            // activity that step is skipped and the dialog still shows.
            if (getActivity() instanceof SettingPreferenceActivity) {
                ((SettingPreferenceActivity) getActivity()).prepareDrive();
            }
            showRestoreDialog();
            return true;
        }
    }
    private void showRestoreDialog() {
        restoreLocationDialog = new Dialog(getActivity(), R.style.DialogcustomTheme);
        restoreLocationDialog.setContentView(R.layout.custom_restore);
        restoreLocationDialog.setTitle("Choose Location");
        Button driveButton = (Button) restoreLocationDialog.findViewById(R.id.restore_from_drive);
        Button sdcardButton = (Button) restoreLocationDialog.findViewById(R.id.restore_from_sdcard);
        sdcardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SD card choice only closes the dialog.
                restoreLocationDialog.dismiss();
            }
        });
        // if button is clicked restore the data file
        driveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener does not dismiss the dialog after asking the host activity to
                // restore.
                if (getActivity() instanceof SettingPreferenceActivity) {
                    ((SettingPreferenceActivity) getActivity()).restoreFromDrive();
                }

            }
        });
        restoreLocationDialog.show();
    }

    class CreateBackupClickListener implements Preference.OnPreferenceClickListener {
        // Class file to handle create_backup button click event handler
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (getActivity() instanceof SettingPreferenceActivity) {
                ((SettingPreferenceActivity) getActivity()).prepareDrive();
            }
            showBackupDialog();
            return true;
        }
    }
    // Method showing the backup location dialog
    private void showBackupDialog() {
        // Unlike the image and restore dialogs, this one stays a local and is handed to each
        // listener's constructor so they can close it.
        Dialog customDialog = new Dialog(getActivity(), R.style.DialogcustomTheme);
        customDialog.setContentView(R.layout.custom);
        customDialog.setTitle(R.string.locationbackyp);
        Button driveButton = (Button) customDialog.findViewById(R.id.from_drive);
        Button sdcardButton = (Button) customDialog.findViewById(R.id.from_sdcard);
        sdcardButton.setOnClickListener(new DismissBackupDialogListener(customDialog));
        driveButton.setOnClickListener(new CheckBackupClickListener(customDialog));
        customDialog.show();
    }

    /**
     * Closes the dialog it was built with; used for the SD card button, which starts no backup.
     */
    class DismissBackupDialogListener implements View.OnClickListener{

        final Dialog dialog;

        DismissBackupDialogListener(Dialog dialog){
            this.dialog=dialog;
        }
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
    /**
     * Drive backup handler: requires a network connection, then asks the host activity to upload
     * the backup file from external storage.
     */
    class CheckBackupClickListener implements View.OnClickListener{
        final Dialog dialog;
        CheckBackupClickListener(Dialog dialog){
            this.dialog=dialog;
        }
        @Override
        public void onClick(View view) {
            // When offline only a toast appears and the dialog stays open, so the user can retry.
            if (!DiaryUtils.isOnline()) {
                Toast.makeText(getActivity(), R.string.nointe, Toast.LENGTH_LONG).show();
            } else {
                // The backup file sits at a fixed name directly under the external storage root.
                File backup = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DiaryDatabackup");
                // The cast assumes the host is a SettingPreferenceActivity; a true result closes
                // the dialog and confirms, false shows a different toast and leaves it open.
                if (((SettingPreferenceActivity) getActivity()).backupToDrive(backup)) {
                    dialog. dismiss();
                    Toast.makeText(getActivity(), R.string.backupss, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), R.string.inportfirest, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    class ChooseFontClickListener implements Preference.OnPreferenceClickListener {
        // show the font recourcce file load on this dailog box
        public boolean onPreferenceClick(Preference preference) {
            showFontDialog();
            return true;
        }
    }
    // method shows the font list on dailog box
    private void showFontDialog() {
        // The labels are rewritten on every call; their order must match the identifiers stored by
        // index in the select listener below.
        fontNames[0] = "She Always Font";
        fontNames[1] = "AlexBrush Font";
        fontNames[2] = "nation Font";
        fontNames[3] = "DroidSerif Font";
        fontNames[4] = "Paranoid Font";
        fontNames[5] = "Wolf Regular Font";
        fontNames[6] = "Dark Roast Font";
        fontNames[7] = "Expedition Font";
        fontNames[8] = "Chasing Amber Font";
        // The builder styles the title and items before build; the list items are the labels array
        // filled just above.
        fontDialogBuilder = new ListDialog.ListDialogBuilder(getActivity(), "Choose Your Fonts", fontNames);
        fontDialogBuilder.setTitleBold(true);
        fontDialogBuilder.setTitleAlignment(Alignment.AlignmentValue.CENTER);
        fontDialogBuilder.setItemsAlignment(Alignment.AlignmentValue.CENTER);
        fontDialogBuilder.setTitleColor("#FF0000");
        fontDialogBuilder.setItemsColor("#ffffff");
        fontDialogBuilder.setTitleTextSize(20);
        fontDialogBuilder.setItemsTextSize(18);
        fontDialogBuilder.setItemsBold(false);
        fontDialog = fontDialogBuilder.build();
        fontDialog.show();
        // Method saves the font chosen from the font list
        fontDialog.setListItemSelectListener(new ListDialog.ListItemSelectListener() {
            @Override
            public void onItemSelected(int selectedIndex, String[] items, String selected) {
                // Each index stores a fixed identifier under the same font key, so tapping the
                // fourth label (index 3) stores "Droid_"; an index outside 0 to 8 writes nothing.
                if (selectedIndex == 0) {
                    // From here lockEditor points at the font file, which is why the
                    // number-password handler creates a new lock editor before writing.
                    lockEditor = fontPrefs.edit();
                    lockEditor.putString(PrefKeys.fontTextKey, "SheAlways");
                    lockEditor.commit();
                }
                if (selectedIndex == 1) {
                    lockEditor = fontPrefs.edit();
                    lockEditor.putString(PrefKeys.fontTextKey, "Alex_");
                    lockEditor.commit();
                }
                if (selectedIndex == 2) {
                    lockEditor = fontPrefs.edit();
                    lockEditor.putString(PrefKeys.fontTextKey, "Android_");
                    lockEditor.commit();
                }
                if (selectedIndex == 3) {
                    lockEditor = fontPrefs.edit();
                    lockEditor.putString(PrefKeys.fontTextKey, "Droid_");
                    lockEditor.commit();
                }
                if (selectedIndex == 4) {
                    lockEditor = fontPrefs.edit();
                    lockEditor.putString(PrefKeys.fontTextKey, "Paranoid");
                    lockEditor.commit();
                }
                if (selectedIndex == 5) {
                    lockEditor = fontPrefs.edit();
                    lockEditor.putString(PrefKeys.fontTextKey, "new_one");
                    lockEditor.commit();
                }
                if (selectedIndex == 6) {
                    lockEditor = fontPrefs.edit();
                    lockEditor.putString(PrefKeys.fontTextKey, "new_two");
                    lockEditor.commit();
                }
                if (selectedIndex == 7) {
                    lockEditor = fontPrefs.edit();
                    lockEditor.putString(PrefKeys.fontTextKey, "new_three");
                    lockEditor.commit();
                }
                if (selectedIndex == 8) {
                    lockEditor = fontPrefs.edit();
                    lockEditor.putString(PrefKeys.fontTextKey, "new_four");
                    lockEditor.commit();
                }

            }

        });
    }

    class TextSizeClickListener implements Preference.OnPreferenceClickListener {
        // handle dailogbox event for set the text size in diary
        public boolean onPreferenceClick(Preference preference) {
            showTextSizeDialog();
            return true;
        }
    }

    /**
     * Opens a button-less dialog holding only a seekbar; every move is saved at once, so there is
     * no confirm or cancel step.
     */
    public void showTextSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        SeekBar seekBar = new SeekBar(getActivity());
        // The bar runs 0 to 50 and starts at the stored size, or 20 when none is saved; arrow keys
        // move it by 2.
        seekBar.setMax(50);
        seekBar.setKeyProgressIncrement(2);
        seekBar.setProgress(textSizePrefs.getInt(PrefKeys.sizeSeekbarKey, 20));
        builder.setIcon(android.R.drawable.btn_star_big_on);
        builder.setTitle(R.string.textsze);
        builder.setView(seekBar);
        // Method set the seekbar on the dailog box
        // handle MAX and MIN the text size
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Values below 20 are raised to 20, so the stored size always lies in 20 to 50:
                // dragging to 12 stores 20, dragging to 35 stores 35.
                if (i < 20) {
                    textSize = 20;
                } else {
                    textSize = i;
                }
                // sizeEditor is created once in initPreferences and reused for every change.
                sizeEditor.putInt(PrefKeys.sizeSeekbarKey, textSize);
                sizeEditor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // With no buttons the dialog closes by back or an outside tap, and the size is already
        // saved by then.
        builder.create().show();

    }

    private void initPreferences() {
        // diaryPrefs must exist before any image result arrives; the color picker is built here
        // too, and its listener reads colorEditor only on selection, by which time it is set
        // below.
        diaryPrefs = this.getActivity().getSharedPreferences(PrefKeys.prefsFileKey, Context.MODE_PRIVATE);
        initColorPicker();
        // Each key must name a preference in the XML resource; a missing one returns null and the
        // listener registration in onCreate would then throw.
        changePasswordPreference = findPreference("Change_password");
        textFontPreference = findPreference("choose_text_font");
        createBackupPreference = findPreference("create_backup");
        rateUsPreference = findPreference("rate_us");
        contactPreference = findPreference("contact_us");
        sharePreference = findPreference("share_app");
        moreAppPreference = findPreference("more_app");
        changeDiaryPagePreference = findPreference("change_diary_page");
        restoreBackupPreference = findPreference("restore_backup");
        textSizePreference = findPreference("choose_text_size");
        textColorPreference = findPreference("choose_text_color");
        changePasswordTypePreference = findPreference("Change_pasword_type");
        remindPreference = findPreference("remindeMe");

        // Each setting lives in its own SharedPreferences file named by a PrefKeys constant;
        // lockPrefs and lockTypePrefs open the same file.
        fontPrefs = this.getActivity().getSharedPreferences(PrefKeys.dataTextFontKey, Context.MODE_PRIVATE);
        colorPrefs = this.getActivity().getSharedPreferences(PrefKeys.dataTextColorKey, Context.MODE_PRIVATE);
        textSizePrefs = this.getActivity().getSharedPreferences(PrefKeys.dataTextSizeKey, Context.MODE_PRIVATE);
        lockPrefs = this.getActivity().getSharedPreferences(PrefKeys.checkingPrefKey, Context.MODE_PRIVATE);
        patternPrefs = this.getActivity().getSharedPreferences(PrefKeys.savedKey, Context.MODE_PRIVATE);
        passwordPrefs = this.getActivity().getSharedPreferences(PrefKeys.customKey, Context.MODE_PRIVATE);
        // These editors are made once; the size and color handlers reuse theirs for every write.
        lockEditor = lockPrefs.edit();
        sizeEditor = textSizePrefs.edit();
        colorEditor = colorPrefs.edit();

    }

    class ChangePasswordTypeClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // The lock type is read fresh on each click; with none stored the "null" default
            // matches no branch and nothing opens.
            lockTypePrefs = getActivity().getSharedPreferences(PrefKeys.checkingPrefKey, Context.MODE_PRIVATE);
            lockType = lockTypePrefs.getString(PrefKeys.checkingKey, "null");
            if (lockType.equals("NumberLock")) {
                showChangePasswordDialog();
            } else if (lockType.equals("PatternLock")) {
                try {
                    // Hands the stored pattern, or the string "null" when none is saved, to the
                    // pattern dialog; a ClassCastException while building it is logged and no
                    // dialog shows.
                    PatternLockDialog mPatternLockDialog = new PatternLockDialog(getActivity(), patternPrefs.getString(PrefKeys.prefsFileKey, "null"), 2);
                    mPatternLockDialog.show();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            } else if (lockType.equals("CustomLock")) {
                showCustomLockDialog();

            }
            return true;
        }
    }

    /**
     * The three EditText references are kept in fields so validateNumberPassword can read them
     * when Done is pressed.
     */
    private void showChangePasswordDialog() {
        Dialog customDialog = new Dialog(getActivity(), R.style.DialogcustomTheme);
        customDialog.setContentView(R.layout.change_password);
        customDialog.setTitle(R.string.ChangePassword);
        oldPasswordField = (EditText) customDialog.findViewById(R.id.old_password_new);
        newPasswordField = (EditText) customDialog.findViewById(R.id.new_password_new);
        confirmPasswordField = (EditText) customDialog.findViewById(R.id.confirm_password_new);
        Button cancelButton = (Button) customDialog.findViewById(R.id.cancel);
        Button doneButton = (Button) customDialog.findViewById(R.id.done);
        doneButton.setOnClickListener(new ChangePasswordSubmitListener(customDialog));
        cancelButton.setOnClickListener(new CancelPasswordDialogListener(customDialog));
        customDialog.show();
    }

    class ChangePasswordSubmitListener implements View.OnClickListener{

        final Dialog dialog;

        ChangePasswordSubmitListener(Dialog dialog){
            this.dialog=dialog;
        }
        @Override
        public void onClick(View view) {
            // The new number password is saved only after validation passes; the dialog closes
            // either way, so a failed check shows its toast and the user must reopen the dialog.
            if (validateNumberPassword()) {
                lockEditor = lockPrefs.edit();
                // A fresh editor on lockPrefs is needed here because lockEditor may still point at
                // the font file.
                lockEditor.putString(PrefKeys.passwordLatestKey, newPasswordField.getText().toString());
                lockEditor.commit();
                dialog.dismiss();
                Toast.makeText(getActivity(), getString(R.string.newpassw) + newPasswordField.getText().toString(),Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        }

    }

    class CancelPasswordDialogListener implements View.OnClickListener{

        final Dialog dialog;

        CancelPasswordDialogListener(Dialog dialog){
            this.dialog=dialog;
        }
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
    class ResetDataClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Both buttons share confirmResetListener, which tells them apart by its which
            // argument.
            new AlertDialog.Builder(getActivity()).setTitle(R.string.areusure).setPositiveButton(R.string.yesss, confirmResetListener)
                    .setNegativeButton(R.string.nooo, confirmResetListener).show();
            return true;
        }
    }

    /**
     * Reset removes the stored pattern, the lock type and the custom password, each from its own
     * file, then opens FirstActivity; the number password key in the lock file is left in place.
     */
    DialogInterface.OnClickListener confirmResetListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    SharedPreferences prefs = getActivity().getSharedPreferences(PrefKeys.savedKey, Context.MODE_PRIVATE);
                    SharedPreferences lockPref = getActivity().getSharedPreferences(PrefKeys.checkingPrefKey, Context.MODE_PRIVATE);
                    SharedPreferences CustomPref = getActivity().getSharedPreferences(PrefKeys.customKey, Context.MODE_PRIVATE);
                    prefs.edit().remove(PrefKeys.prefsFileKey).commit();
                    lockPref.edit().remove(PrefKeys.checkingKey).commit();
                    CustomPref.edit().remove(PrefKeys.customKeyString).commit();
                    Intent it = new Intent(getActivity(), FirstActivity.class);
                    startActivity(it);
                    break;
            }
        }
    };

    private void showCustomLockDialog() {
        // Custom-lock change dialog; setCancelable(false) stops back presses and outside taps from
        // closing it, leaving only the two buttons.
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.changepassword_two, null);
        oldPasswordField2 = (EditText) dialogLayout.findViewById(R.id.old_password_new1);
        newPasswordField2 = (EditText) dialogLayout.findViewById(R.id.new_password_new1);
        confirmPasswordField2 = (EditText) dialogLayout.findViewById(R.id.confirm_password_new1);
        AlertDialog.Builder customLockDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogcustomTheme);

        customLockDialogBuilder.setTitle(R.string.ChangePassword).setCancelable(false).setPositiveButton(R.string.Submit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog closes itself after a button handler runs, so when validation fails
                // only its toast remains and nothing is saved.
                if (validateCustomPassword()) {
                    passwordEditor = passwordPrefs.edit();
                    passwordEditor.putString(PrefKeys.customKeyString, newPasswordField2.getText().toString());
                    passwordEditor.commit();
                    dialog.cancel();
                    Toast.makeText(getActivity(), getResources().getString(R.string.pswdchng) + "-" + newPasswordField2.getText().toString(), Toast.LENGTH_LONG).show();
                }
            }
        }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setView(dialogLayout);

        customLockDialogBuilder.create().show();

    }

    /**
     * Checks in order: all three fields are non-empty, old equals the stored number password or
     * the built-in default when none is saved, new has at least 4 characters, and new equals
     * confirm. The first failing check shows its toast and the method returns false; for example a
     * correct old value with new and confirm both "12" fails on length.
     */
    protected boolean validateNumberPassword() {
        boolean isValid = false;
        if (oldPasswordField.getText().toString().length() != 0 && newPasswordField.getText().toString().length() != 0 && confirmPasswordField.getText().toString().length() != 0) {
            if (!oldPasswordField.getText().toString().equals(lockPrefs.getString(PrefKeys.passwordLatestKey, "123456"))) {
                Toast.makeText(getActivity(), getResources().getString(R.string.oldnotmatch), Toast.LENGTH_LONG).show();
            } else if (newPasswordField.getText().toString().length() < 4) {
                Toast.makeText(getActivity(), getResources().getString(R.string.fourdigit), Toast.LENGTH_LONG).show();
            } else if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pswdnw), Toast.LENGTH_LONG).show();
            } else {
                isValid = true;
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.fillall), Toast.LENGTH_LONG).show();
        }
        return isValid;
    }

    /**
     * Same checks as validateNumberPassword, but on the custom-lock fields and against the
     * password stored in the custom file.
     */
    protected boolean validateCustomPassword() {
        boolean isValid = false;
        if (oldPasswordField2.getText().toString().length() != 0 && newPasswordField2.getText().toString().length() != 0 && confirmPasswordField2.getText().toString().length() != 0) {
            if (!oldPasswordField2.getText().toString().equals(passwordPrefs.getString(PrefKeys.customKeyString, "123456"))) {
                Toast.makeText(getActivity(), getResources().getString(R.string.oldnotmatch), Toast.LENGTH_LONG).show();
            } else if (newPasswordField2.getText().toString().length() < 4) {
                Toast.makeText(getActivity(), getResources().getString(R.string.fourdigit), Toast.LENGTH_LONG).show();
            } else if (!newPasswordField2.getText().toString().equals(confirmPasswordField2.getText().toString())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pswdnw), Toast.LENGTH_LONG).show();
            } else {
                isValid = true;
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.fillall), Toast.LENGTH_LONG).show();
        }
        return isValid;
    }

    private void initColorPicker() {
        // The picker starts at black; a chosen color is committed as an int at once, and
        // cancelling keeps the previously stored color.
        colorPicker = new ColorPickerDialog(getActivity(), Color.BLACK, new ColorPickerDialog.ColorPickerListener() {
            @Override
            public void onColorSelected(ColorPickerDialog colorPickerDialog, int colorCode) {
                colorEditor.putInt(PrefKeys.textColorKey, colorCode);
                colorEditor.commit();
            }

            @Override
            public void onCancel(ColorPickerDialog colorPickerDialog) {

            }
        });
    }

    // Method to open the colour picker dailog to add the color on diary
    class TextColorClickListener implements Preference.OnPreferenceClickListener {
        public boolean onPreferenceClick(Preference preference) {
            // Reuses the single picker built in initPreferences rather than creating one per
            // click.
            colorPicker.show();
            return true;
        }
    }
    // Method to show the reminder dialog
    class RemindClickListener implements Preference.OnPreferenceClickListener {
        public boolean onPreferenceClick(Preference preference) {
            // Reminder setup is handed entirely to DiaryUtils, with the host activity as context.
            DiaryUtils.showReminderDialog(getActivity());
            return true;
        }

    }
}
