package com.secrediaryPrefernceActivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.photokala.mysecretdiaryappfree.R;

import java.io.File;

import drive.DriveFolder;
import unnamed.DiaryDatabaseHelper;
import unnamed.SettingsFragment;
import unnamed.ZipUtils;

/**
 * Hosts the settings, and backs the diary up to Drive and restores it from there.
 */
public class SettingPreferenceActivity extends Activity {

    private static final String BACKUP_NAME = "DiaryDatabackup";
    private DriveFolder drive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    private File databaseFolder() {
        return getDatabasePath(new DiaryDatabaseHelper(this).getDatabaseName()).getParentFile();
    }

    public void prepareDrive() {
        drive = DriveFolder.signIn(this);
    }

    /** Zips the diary's database folder into backup and uploads it to Drive; false if either fails. */
    public boolean backupToDrive(File backup) {
        return ZipUtils.zipDirectory(databaseFolder(), backup, this) && drive.upload(backup);
    }

    public void restoreFromDrive() {
        File backup = new File(getCacheDir(), BACKUP_NAME);
        if (drive.download(BACKUP_NAME, backup) && ZipUtils.unzipDirectory(backup, databaseFolder())) {
            Toast.makeText(this, R.string.restored, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.nodrivebackup, Toast.LENGTH_LONG).show();
        }
    }
}
