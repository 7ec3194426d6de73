/*
 * Robolectric tests of the diary pages and the views around them: the note page, the month
 * calendar, the photo picker and zoom viewer, the two adapters and the database helper. Several
 * static helpers here are reused by other test classes. page opens the note page for a dd-M-yyyy
 * date, text reads a field, row reads a stored page back as a column map, and image copies a
 * drawable into external storage as a test picture. Most tests act through the UI, then read the
 * result from the database or from intents Robolectric records.
 */
package com.zalnerix;

import static com.zalnerix.LockTest.click;
import static com.zalnerix.LockTest.prefs;
import static com.zalnerix.LockTest.screen;
import static com.zalnerix.LockTest.string;
import static com.zalnerix.LockTest.toast;
import static com.zalnerix.LockTest.type;
import static com.zalnerix.LaunchTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.galdeVik.ImageViewACT;
import com.galdeVik.ZoomableImageView;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.photokala.mysecretdiaryappfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.CalendarAdapter;
import unnamed.DiaryDatabase;
import unnamed.DiaryDatabaseHelper;
import unnamed.HistoryAdapter;
import unnamed.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /**
     * Passes the date under PrefKeys.dateKey and runs the activity through create, start and
     * resume, so its fields already show any page stored for that date.
     */
    static AddNoteActivity page(String date) {
        return Robolectric.buildActivity(AddNoteActivity.class, new Intent().putExtra(PrefKeys.dateKey, date)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens a new DiaryDatabase on the application context. The map is empty when no page exists
     * for the date, as the delete test checks.
     */
    static HashMap<String, String> row(String date) {
        return new DiaryDatabase(RuntimeEnvironment.getApplication()).getDataByDate(date);
    }

    @Test
    public void aPageIsSavedMarkedReopenedUpdatedAndDeleted() throws Exception {
        AddNoteActivity page = page("05-3-2026");
        type(page, R.id.note_title, "Spring");
        type(page, R.id.note_text, "First warm day");
        click(page, R.id.save_note);
        assertEquals(string(R.string.pagesaved), toast());

        // The controller is kept so the calendar can be paused and resumed after the delete.
        ActivityController<Calnd_Activity_latest> calendar = Robolectric.buildActivity(Calnd_Activity_latest.class).setup();
        CompactCalendarView view = calendar.get().findViewById(R.id.compactcalendar_view);
        // Parsing with the same pattern as the stored key gives local midnight of 5 March 2026,
        // the day whose events are counted.
        Date day = new SimpleDateFormat("dd-M-yyyy").parse("05-3-2026");
        assertEquals(1, view.getEvents(day).size());

        page = page("05-3-2026");
        assertEquals("Spring", text(page, R.id.note_title));
        assertEquals("First warm day", text(page, R.id.note_text));
        type(page, R.id.note_text, "Rain after all");
        click(page, R.id.save_note);
        // Saving again for the same date updates the page in place rather than adding a second
        // row.
        assertEquals(1, new DiaryDatabase(page).getAllEntries().size());
        assertEquals("Rain after all", text(page("05-3-2026"), R.id.note_text));

        click(page, R.id.delete_note);
        assertEquals(string(R.string.deleted), toast());
        assertEquals("", text(page("05-3-2026"), R.id.note_title));
        assertTrue(row("05-3-2026").isEmpty());
        // Cycling the calendar through pause and resume lets it reload its events before the count
        // is checked again.
        calendar.pause().resume();
        assertEquals(0, view.getEvents(day).size());
    }

    @Test
    public void theCalendarMovesByMonthAndATappedDayOpensItsPage() {
        Calnd_Activity_latest calendar = Robolectric.setupActivity(Calnd_Activity_latest.class);
        CompactCalendarView view = calendar.findViewById(R.id.compactcalendar_view);
        SimpleDateFormat month = new SimpleDateFormat("MMM - yyyy");
        click(calendar, R.id.showNextMonthBut);
        // Idling the main looper runs the work the calendar posts after a month change, before the
        // header text is read.
        ShadowLooper.idleMainLooper();
        Date next = view.getFirstDayOfCurrentMonth();
        assertEquals(month.format(next), ((TextView) calendar.findViewById(R.id.date)).getText().toString());
        // Two steps back from next land one month before the starting month, so that month's first
        // day is earlier than next.
        click(calendar, R.id.showPreviousMonthBut);
        click(calendar, R.id.showPreviousMonthBut);
        ShadowLooper.idleMainLooper();
        assertTrue(view.getFirstDayOfCurrentMonth().before(next));

        // A press and release at the view's centre taps whichever day cell sits there, so only the
        // form of the opened date is checked, not its value.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        Intent opened = started(calendar);
        assertEquals("AddNoteActivity", screen(opened));
        // Accepts a two-digit day, a one- or two-digit month and a four-digit year, as in
        // 05-3-2026.
        assertTrue(opened.getStringExtra(PrefKeys.dateKey).matches("\\d\\d-\\d{1,2}-\\d{4}"));
        // Going back from the calendar leads to the splash screen.
        calendar.onBackPressed();
        assertEquals("SplashActivity", screen(started(calendar)));
    }

    /**
     * Copies theme3.png into DCIM under external storage so pickers and wallpapers have a real
     * image. The relative source path is resolved against the working directory, so it only
     * resolves when tests run from the module folder.
     */
    static File image(String name) throws Exception {
        File image = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        image.getParentFile().mkdirs();
        Files.copy(new File("src/main/res/drawable/theme3.png").toPath(), image.toPath());
        return image;
    }

    @Test
    public void todaysPageUsesTheChosenSizeColourFontAndBackground() throws Exception {
        // Each setting lives in its own preferences file and is written with commit, so it is
        // stored before the page is created.
        prefs(PrefKeys.dataTextSizeKey).edit().putInt(PrefKeys.sizeSeekbarKey, 30).commit();
        prefs(PrefKeys.dataTextColorKey).edit().putInt(PrefKeys.textColorKey, Color.RED).commit();
        prefs(PrefKeys.dataTextFontKey).edit().putString(PrefKeys.fontTextKey, "Paranoid").commit();
        prefs(PrefKeys.prefsFileKey).edit().putString(PrefKeys.colorKey, "g").commit();
        // Opened with no date extra, the page falls back to today's date in dd-M-yyyy form as its
        // title.
        AddNoteActivity page = Robolectric.setupActivity(AddNoteActivity.class);
        assertEquals(new SimpleDateFormat("dd-M-yyyy").format(new Date()), page.getTitle());
        EditText text = page.findViewById(R.id.note_text);
        assertEquals(30f, text.getTextSize(), 0.1f);
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals("fonts/Paranoid.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        // The theme value g selects the theme11 drawable as the page background.
        assertEquals(R.drawable.theme11, shadowOf(page.findViewById(R.id.note_page).getBackground()).getCreatedFromResId());

        File wallpaper = image("wall.png");
        // A different theme value together with an image path makes the page use the picture file
        // as a bitmap background instead of a drawable resource.
        prefs(PrefKeys.prefsFileKey).edit().putString(PrefKeys.colorKey, "janedoe")
                .putString(PrefKeys.imageFilePathKey, wallpaper.getPath()).commit();
        android.graphics.drawable.BitmapDrawable background = (android.graphics.drawable.BitmapDrawable)
                Robolectric.setupActivity(AddNoteActivity.class).findViewById(R.id.note_page).getBackground();
        assertEquals(90, background.getBitmap().getHeight());
    }

    @Test
    public void aPhotoPickedAfterThePermissionIsSavedAndOpensInTheZoomView() throws Exception {
        File image = image("photo.png");
        // With read access already granted, add_photo goes straight to the picker without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AddNoteActivity page = page("10-1-2026");
        click(page, R.id.add_photo);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // The picker is asked for at most one photo.
        assertEquals(1, pick.getIntExtra("limit", 0));
        AlbumSelectActivity album = Robolectric.buildActivity(AlbumSelectActivity.class, pick).setup().get();
        ListView list = (ListView) shadowOf(album).getContentView();
        // The album list's first item is the path of the copied image, and clicking it finishes
        // the album with that choice.
        assertEquals(image.getPath(), list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        assertTrue(album.isFinishing());
        // The album's result is handed back to the page as if the system delivered it, which makes
        // the photo view visible.
        shadowOf(page).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        ImageView photo = page.findViewById(R.id.note_image);
        assertEquals(View.VISIBLE, photo.getVisibility());
        click(page, R.id.save_note);
        assertEquals(image.getPath(), row("10-1-2026").get("image_path"));

        photo.performClick();
        // Tapping the photo opens the zoom viewer with the same path under image_path.
        Intent zoom = started(page);
        assertEquals(image.getPath(), zoom.getStringExtra("image_path"));
        ImageViewACT viewer = Robolectric.buildActivity(ImageViewACT.class, zoom).setup().get();
        assertNotNull(((ZoomableImageView) viewer.findViewById(R.id.zoomable_image)).getDrawable());
    }

    @Test
    public void aDeniedOrCancelledPermissionPicksNoPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AddNoteActivity page = page("10-1-2026");
        click(page, R.id.add_photo);
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        // 200 is the request code fed back to the page. A denied result shows the nopermission
        // toast.
        page.onRequestPermissionsResult(200, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(string(R.string.nopermission), toast());
        // started consumes intents one at a time. The first started intent is the permission
        // request itself and the next is null, so no picker was opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(page).getAction());
        assertNull(started(page));
        // An empty result array, as when the request is cancelled, also opens nothing.
        page.onRequestPermissionsResult(200, asked, new int[0]);
        assertNull(started(page));
    }

    @Test
    public void calendarAdapterLaysOutAMonthMarksItsPagesAndOpensATappedDay() {
        Activity host = Robolectric.setupActivity(SplashActivity.class);
        // March 2024 starts on a Friday, so the grid opens with five February days, 25 to 29, in
        // cells 0 to 4, and 1 March lands in cell 5.
        CalendarAdapter march = new CalendarAdapter(host, 3, 2024, Arrays.asList("05-3-2024"));
        assertEquals("25-GREY-February-2024", march.getCell(0));
        assertEquals("29-GREY-February-2024", march.getCell(4));
        assertEquals("1-WHITE-March-2024", march.getCell(5));
        // The grid has six weeks of seven cells. The 5 February cells plus the 31 March cells fill
        // 36, and April 1 to 6 fill cells 36 to 41.
        assertEquals(42, march.getCount());
        assertEquals("6-GREY-April-2024", march.getCell(41));
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, so one is added to get the 1 to 12 month the adapter
        // takes.
        CalendarAdapter current = new CalendarAdapter(host, now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR), new ArrayList<String>());
        CalendarAdapter lastYear = new CalendarAdapter(host, now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) - 1, new ArrayList<String>());
        String days = "", lastYearsDays = "";
        for (int i = 0; i < current.getCount(); i++) {
            days += "," + current.getCell(i);
        }
        for (int i = 0; i < lastYear.getCount(); i++) {
            lastYearsDays += "," + lastYear.getCell(i);
        }
        // Equal first and last positions mean -BLUE- appears at most once. The next check,
        // anchored by a leading comma so that 5 cannot match 15, shows it marks today.
        assertEquals(days.indexOf("-BLUE-"), days.lastIndexOf("-BLUE-"));
        assertTrue(days.contains("," + now.get(Calendar.DATE) + "-BLUE-"));
        // The same month a year earlier has no day marked as today.
        assertTrue(!lastYearsDays.contains("-BLUE-"));

        // Cell 9 is 5 March, four cells after 1 March in cell 5, and cell 10 is 6 March.
        TextView fifth = march.getView(9, null, new FrameLayout(host)).findViewById(R.id.calendar_day_gridcell_cal);
        TextView sixth = march.getView(10, null, new FrameLayout(host)).findViewById(R.id.calendar_day_gridcell_cal);
        assertEquals("5", fifth.getText().toString());
        // 5 March has a stored page, so it gets the light blue background, while 6 March has none
        // and keeps black text.
        assertEquals(R.drawable.light_back_blue, shadowOf(fifth.getBackground()).getCreatedFromResId());
        assertEquals(Color.BLACK, sixth.getCurrentTextColor());
        fifth.performClick();
        Intent opened = started(host);
        assertEquals("AddNoteActivity", screen(opened));
        // The opened date keeps a two-digit day and an unpadded month, matching the stored keys.
        assertEquals("05-3-2024", opened.getStringExtra(PrefKeys.dateKey));
    }

    @Test
    public void historyAdapterListsEachPagesDateAndText() {
        Activity host = Robolectric.setupActivity(SplashActivity.class);
        DiaryDatabase database = new DiaryDatabase(host);
        database.saveEntry(host, "One", "Snow", "01-1-2026", null);
        database.saveEntry(host, "Two", "Sun", "02-1-2026", null);
        HistoryAdapter adapter = new HistoryAdapter(host, database.getAllEntries());
        assertEquals(2, adapter.getCount());
        // Position 1 holds the second page saved, the one dated 02-1-2026.
        View row = adapter.getView(1, null, new FrameLayout(host));
        assertEquals("02-1-2026", ((TextView) row.findViewById(R.id.date_edited)).getText().toString());
        assertEquals("Sun", ((TextView) row.findViewById(R.id.description_edited)).getText().toString());
    }

    @Test
    public void anUpgradedDatabaseStartsAnEmptyDiaryThatTakesPages() {
        Activity host = Robolectric.setupActivity(SplashActivity.class);
        DiaryDatabase database = new DiaryDatabase(host);
        database.saveEntry(host, "One", "Snow", "01-1-2026", null);
        DiaryDatabaseHelper helper = new DiaryDatabaseHelper(host);
        // Calling onUpgrade directly from version 1 to 2 clears the stored page. Closing the
        // helper releases its connection before the DiaryDatabase writes again.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        helper.close();
        database.saveEntry(host, "Two", "Sun", "02-1-2026", null);
        // Only the page saved after the upgrade remains.
        assertEquals(Arrays.asList("02-1-2026"), database.getAllDates());
    }
}
