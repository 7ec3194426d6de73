/*
 * Robolectric tests for the diary's backup and restore flow, started from the settings screen,
 * plus the archive layout ZipUtils produces. Each test gets its own settings activity and a
 * DiaryDatabase bound to it. It writes pages through that database, then taps the backup or
 * restore preference and checks the toast and the stored rows. Restore is checked after the pages
 * change or go, and with no backup in the drive folder. Backup is checked with no network
 * connection.
 */
package com.zalnerix;

import static com.zalnerix.DiaryTest.row;
import static com.zalnerix.LockTest.string;
import static com.zalnerix.LockTest.toast;
import static com.zalnerix.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.photokala.mysecretdiaryappfree.R;
import com.secrediaryPrefernceActivity.SettingPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import unnamed.DiaryDatabase;
import unnamed.ZipUtils;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * JUnit builds a new instance for each test, so every test starts from its own settings
     * activity. Robolectric also resets app storage between tests, which is why a restore with no
     * earlier backup finds nothing.
     */
    private final SettingPreferenceActivity settings = Robolectric.setupActivity(SettingPreferenceActivity.class);
    private final DiaryDatabase database = new DiaryDatabase(settings);

    /**
     * Opens the restore_backup preference through SettingsTest.tap and presses its
     * restore-from-drive button; both restore tests use it.
     */
    private void restore() {
        tap(settings, "restore_backup").findViewById(R.id.restore_from_drive).performClick();
    }

    @Test
    public void pagesBackedUpToDriveComeBackAfterTheyChangeOrGo() {
        // Pages are keyed by dd-M-yyyy dates, so 01-1-2026 is the first of January.
        database.saveEntry(settings, "One", "Snow", "01-1-2026", null);
        database.saveEntry(settings, "Two", "Sun", "02-1-2026", null);
        tap(settings, "create_backup").findViewById(R.id.from_drive).performClick();
        assertEquals(string(R.string.backupss), toast());
        assertTrue(new File(settings.getFilesDir(), "drive/DiaryDatabackup").isFile());

        // Saving under an existing date replaces that page and the deletion removes the other one,
        // so the restore has to bring back both Snow and Sun for the test to pass.
        database.saveEntry(settings, "One", "Rain", "01-1-2026", null);
        database.deleteEntry("02-1-2026");
        restore();
        assertEquals(string(R.string.restored), toast());
        assertEquals("Snow", row("01-1-2026").get("description"));
        assertEquals("Sun", row("02-1-2026").get("description"));
    }

    @Test
    public void aRestoreWithNoBackupOnDriveChangesNothingAndSaysSo() {
        database.saveEntry(settings, "One", "Snow", "01-1-2026", null);
        restore();
        assertEquals(string(R.string.nodrivebackup), toast());
        assertEquals("Snow", row("01-1-2026").get("description"));
    }

    @Test
    public void offlineTheBackupIsNotMade() {
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(settings, "create_backup").findViewById(R.id.from_drive).performClick();
        assertEquals(string(R.string.nointe), toast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DiaryDatabackup").exists());
    }

    @Test
    public void zipUtilsNamesFilesRelativeToTheFolderWithNoRootEntry() throws Exception {
        // Builds a folder holding a.db at its top and b.db in a sub folder, one byte each.
        File folder = Files.createTempDirectory("diary").toFile();
        new File(folder, "sub").mkdir();
        Files.write(new File(folder, "a.db").toPath(), new byte[]{1});
        Files.write(new File(folder, "sub/b.db").toPath(), new byte[]{2});
        // The archive goes beside the folder, which keeps it out of the folder being zipped.
        File zip = new File(folder.getParentFile(), folder.getName() + ".zip");
        assertTrue(ZipUtils.zipDirectory(folder, zip, settings));
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            file.stream().forEach(entry -> names.add(entry.getName()));
        }
        // Sorting makes the check independent of entry order. The expected list has a sub/
        // directory entry but no entry for the zipped folder itself.
        Collections.sort(names);
        assertEquals("[a.db, sub/, sub/b.db]", names.toString());
    }
}
