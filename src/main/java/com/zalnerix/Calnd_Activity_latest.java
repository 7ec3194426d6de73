/*
 * Shows a month calendar that marks each diary entry whose stored date parses with a red event,
 * and opens AddNoteActivity for any tapped day. onCreate loads the ads, then setupCalendar binds
 * the views, opens DiaryDatabase and adds the marks. The listeners can only be attached after
 * that, because they use the views it binds. onResume clears and redraws the marks from the
 * database. While no security answer is saved in the question preferences, a dialog asks for a
 * question and answer and stores them there. Back shows a loaded interstitial first, then finishes
 * and opens SplashActivity.
 */
package com.zalnerix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.photokala.mysecretdiaryappfree.R;
import com.secrediaryPrefernceActivity.SettingPreferenceActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DateItem;
import unnamed.DiaryDatabase;
import unnamed.PrefKeys;

public class Calnd_Activity_latest extends Activity  {


    private CompactCalendarView compactCalendar;
    /**
     * Month header text: abbreviated month name, a spaced dash and the four-digit year, in the
     * device locale.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    /**
     * Same pattern as the database dates parsed in setupCalendar and onResume: two-digit day,
     * unpadded month, four-digit year. This makes the string sent to AddNoteActivity match how
     * entries are stored.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd-M-yyyy", Locale.getDefault());
    private TextView monthLabel;
    private Button previousMonthButton;
    private Button nextMonthButton;

    /**
     * Question preferences, assigned in setupCalendar and later written by SecurityAnswerListener,
     * so the dialog depends on setupCalendar having run first.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private DiaryDatabase dbHelper;
    /**
     * Diary rows from DiaryDatabase; only their date strings are used here.
     */
    private List<DateItem> dbEntries;

    private InterstitialAd interstitialAd;

    /**
     * Scratch values reused by both event-loading loops; after a loop they hold only the last
     * processed entry.
     */
    private Date parsedDate;
    private SimpleDateFormat dbDateFormat;
    private List<Event> eventsForDate;
    private Event calendarEvent;
    private long dateMillis;
    private ActionBar actionBar;

    private SharedPreferences addKeyPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calnd_latest);

        loadInterstitialAd();

        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if (Build.VERSION.SDK_INT >= 21) {
            //set the navigation bar color
            Window window = this.getWindow();
            // Colors the system navigation bar; the call exists only from API 21, hence the
            // version check.
            window.setNavigationBarColor(Color.parseColor("#ff317e"));
        }

        // Must run before the listener lines below, because it assigns compactCalendar and the two
        // month buttons they use.
        setupCalendar();

        // add event listener
        compactCalendar.setListener(new CalendarListener());
        previousMonthButton.setOnClickListener(new PreviousMonthListener());
        nextMonthButton.setOnClickListener(new NextMonthListener());

    }

    public void loadInterstitialAd() {
        // Create the InterstitialAd and set it up.

        interstitialAd = new InterstitialAd(this);
        // The unit id comes from a string resource; the ad loads in the background and is shown
        // only from onBackPressed, once isLoaded reports true.
        interstitialAd.setAdUnitId(getString(R.string.full));
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.giftcalendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The gift item is consumed with no further action and settings opens
        // SettingPreferenceActivity; any other item, including home-up, goes to the framework.
        switch (id) {
            case R.id.giftbox_id:
                return true;
            case R.id.settings_id:
                startActivity(new Intent(this, SettingPreferenceActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupCalendar() {

        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff317e")));
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences(PrefKeys.setQuestionPrefKey, MODE_PRIVATE);
        // The "null" default marks that no backup answer was ever saved; it triggers the security
        // dialog at the end of this method.
        final String answer = prefs.getString(PrefKeys.setQuestionAnswerKey, "null");

        previousMonthButton = (Button) findViewById(R.id.showPreviousMonthBut);
        nextMonthButton = (Button) findViewById(R.id.showNextMonthBut);
        compactCalendar = (CompactCalendarView) findViewById(R.id.compactcalendar_view);
        monthLabel = (TextView) findViewById(R.id.date);
        compactCalendar.setCurrentDayBackgroundColor(getResources().getColor(R.color.colorPrimary));
        compactCalendar.setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.greyish));
        // Redraws so the new current-day and selected-day colors take effect.
        compactCalendar.invalidate();

        actionBar = getActionBar();

        dbHelper = new DiaryDatabase(this);
        dbEntries = dbHelper.getDateItems();

        // Adds one red event per stored entry; an entry whose date fails to parse is logged and
        // skipped, and the other marks are still added.
        for (int i = 0; i < dbEntries.size(); i++) {

            String entryDate = dbEntries.get(i).getDate();

            // Parsed in the device default locale with the same pattern as dayFormat, which is
            // used when a day is tapped.
            dbDateFormat = new SimpleDateFormat("dd-M-yyyy");
            try {
                parsedDate = dbDateFormat.parse(entryDate);
                Log.e("datesInDb--", "" + parsedDate);
                eventsForDate = compactCalendar.getEvents(parsedDate);
                dateMillis = parsedDate.getTime();
                calendarEvent = new Event(Color.RED, dateMillis);
                compactCalendar.addEvent(calendarEvent);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The header starts at the month the calendar currently shows.
        monthLabel.setText(monthFormat.format(compactCalendar.getFirstDayOfCurrentMonth()));

        addKeyPrefs = getSharedPreferences("add_key", MODE_PRIVATE);

        // Because equalsIgnoreCase is used, the dialog also appears if the saved answer is the
        // text null in any case. It keeps appearing each time this activity is created until a
        // non-empty answer is saved.
        if (answer.equalsIgnoreCase("null")) {
            showSecurityDialog();
        } else {
            Log.e("You set answer", "--");
        }

    }
    @Override
    protected void onResume() {

        // Reloads from the database and clears all events first, so entries changed in
        // AddNoteActivity show up without duplicate marks for the same entry.
        dbEntries = dbHelper.getDateItems();
        compactCalendar.removeAllEvents();

        for (int i = 0; i < dbEntries.size(); i++) {

            String entryDate = dbEntries.get(i).getDate();

            dbDateFormat = new SimpleDateFormat("dd-M-yyyy");
            try {
                parsedDate = dbDateFormat.parse(entryDate);
                Log.e("datesInDb--", "" + parsedDate);
                eventsForDate = compactCalendar.getEvents(parsedDate);
                dateMillis = parsedDate.getTime();
                calendarEvent = new Event(Color.RED, dateMillis);
                compactCalendar.addEvent(calendarEvent);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        super.onResume();
    }


    /**
     * Tapping a day opens the note screen for it; scrolling the calendar updates the header.
     */
    class CalendarListener implements CompactCalendarView.CompactCalendarViewListener {

        @Override
        public void onDayClick(Date dateClicked) {
            // open the note for the clicked day
            String selectedDateString = dayFormat.format(dateClicked);
            List<Event> events = compactCalendar.getEvents(dateClicked);
            Log.e("Day was clicked: ", selectedDateString + " with events " + events);
            Intent i = new Intent(Calnd_Activity_latest.this, AddNoteActivity.class);
            // Only the formatted date string is passed under dateKey, not the Date object.
            i.putExtra(PrefKeys.dateKey, selectedDateString);
            startActivity(i);
        }

        @Override
        public void onMonthScroll(Date firstDayOfNewMonth) {
            // show the month
            Log.e("Month was scrolled to: ", "" + firstDayOfNewMonth);
            monthLabel.setText(monthFormat.format(firstDayOfNewMonth));
        }
    }

    class PreviousMonthListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {

            // The header is read back from the calendar instead of being tracked separately, so it
            // stays in step with swipes handled by onMonthScroll.
            compactCalendar.scrollLeft();
            monthLabel.setText(monthFormat.format(compactCalendar.getFirstDayOfCurrentMonth()));
        }
    }

    class NextMonthListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {

            compactCalendar.scrollRight();
            monthLabel.setText(monthFormat.format(compactCalendar.getFirstDayOfCurrentMonth()));
        }
    }


    /**
     * Builds the backup-question dialog from dialog_security: six fixed question strings fill the
     * spinner, and the OK button hands the answer field and the spinner to SecurityAnswerListener.
     */
    private void showSecurityDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_security, null);

        Spinner spinner = (Spinner) dialogLayout.findViewById(R.id.spinner);
        final EditText answerEdit = (EditText) dialogLayout.findViewById(R.id.edt_answer);

        List<String> spinnerValues = new ArrayList<String>();
        spinnerValues.add(getString(R.string.bornon));
        spinnerValues.add(getString(R.string.bestfrind));
        spinnerValues.add(getString(R.string.firstcrush));
        spinnerValues.add(getString(R.string.nickname));
        spinnerValues.add(getString(R.string.colagename));
        spinnerValues.add(getString(R.string.favouritecolor));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, spinnerValues);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // If the dialog is closed without an answer, nothing is saved and setupCalendar shows it
        // again the next time this activity is created.
        builder.setView(dialogLayout)
                .setPositiveButton(android.R.string.ok, new SecurityAnswerListener(answerEdit, spinner))
                .show()
        ;
    }
    /**
     * Saves the chosen question text and the typed answer together; Lock_View's forgot-password
     * option reads the same answer key.
     */
    class SecurityAnswerListener implements DialogInterface.OnClickListener {

        final EditText answerField;
        final Spinner questionSpinner;


        SecurityAnswerListener(EditText answerField, Spinner questionSpinner) {

            this.answerField = answerField;
            this.questionSpinner = questionSpinner;
        }


        @Override
        public void onClick(DialogInterface dialog, int which) {

            String answerString = answerField.getText().toString();
            // an empty answer leaves the dialog open
            if (answerField.getText().toString().length() != 0) {

                String questionString = questionSpinner.getSelectedItem().toString();

                Log.e("ANSWER", "saved");
                Log.e("question", questionString);

                prefsEditor = prefs.edit();
                prefsEditor.putString(PrefKeys.setQuestionStringKey, questionString);
                prefsEditor.putString(PrefKeys.setQuestionAnswerKey, answerString);
                // commit writes synchronously, so the next setupCalendar check already sees the
                // answer and skips the dialog.
                prefsEditor.commit();

                dialog.dismiss();
            }


        }
    }

    /**
     * Either way the activity finishes and SplashActivity starts; when an ad is loaded, that
     * happens only after the ad closes.
     */
    @Override
    public void onBackPressed() {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();


            // The listener is set after show(); on close it preloads a new interstitial before
            // leaving.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    loadInterstitialAd();
                    finish();
                    startActivity(new Intent(getApplicationContext(), SplashActivity.class));

                }
            });

        } else {
            finish();
            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
        }
    }
}
