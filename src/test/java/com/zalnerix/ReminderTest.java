/*
 * Robolectric tests of the daily reminder: the settings dialog that stores a message and a time,
 * the receiver that checks the stored times, and the service that rings and posts a notification.
 * The dialog writes the message and two timestamps to preferences and schedules the receiver. The
 * receiver reads those timestamps back and either starts the service or shows an error toast.
 * MediaPlayer, alarms and notifications are observed through Robolectric shadows.
 */
package com.zalnerix;

import static com.zalnerix.LockTest.prefs;
import static com.zalnerix.LockTest.screen;
import static com.zalnerix.LockTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;

import com.secrediaryPrefernceActivity.SettingPreferenceActivity;
import com.telraTor.AlarmServices;
import com.velviDor.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theReminderDialogSavesTheMessageAndTimesAndSchedulesTheReceiver() {
        SettingPreferenceActivity settings = Robolectric.setupActivity(SettingPreferenceActivity.class);
        // The reminder preference opens an AlertDialog whose custom view holds the message field
        // first and the time picker second.
        AlertDialog dialog = (AlertDialog) SettingsTest.tap(settings, "remindeMe");
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText("Write about today");
        ((TimePicker) form.getChildAt(1)).setCurrentHour(21);
        ((TimePicker) form.getChildAt(1)).setCurrentMinute(30);
        // Taken just before the click, so both stored timestamps can be bounded from below.
        long before = System.currentTimeMillis();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Write about today", prefs(PrefKeys.messageDeliveryKey).getString(PrefKeys.msgKey, null));
        long target = prefs("YES").getLong(PrefKeys.targetDataKey, 0);
        // The target is the next 21:30 after the click, either today or tomorrow, so it lies
        // within one day ahead.
        assertTrue(target > before && target - before <= AlarmManager.INTERVAL_DAY);
        assertTrue(prefs("YES").getLong(PrefKeys.systemDataKey, 0) >= before);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(target);
        // Compares minutes of the day: 21 × 60 + 30 = 1290.
        assertEquals(21 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm fires exactly at the stored target, and its pending intent is addressed to the
        // receiver.
        assertEquals(target, alarm.getTriggerAtMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theReceiverStartsTheServiceWhoseNotificationOpensTodaysPageAndRingsUntilItStops() {
        List<MediaPlayer> ringtones = new ArrayList<>();
        // Collects every MediaPlayer created, so the test can check them all after the service
        // stops.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ringtones.add(player));
        // Gives any data source a 1000 ms duration with no preparation delay, so the player can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        prefs(PrefKeys.messageDeliveryKey).edit().putString(PrefKeys.msgKey, "Write about today").commit();
        // A target of 2000 after a setting time of 1000 counts as valid, so the receiver starts
        // the service.
        prefs("YES").edit().putLong(PrefKeys.targetDataKey, 2000).putLong(PrefKeys.systemDataKey, 1000).commit();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmServices.class.getName(), service.getComponent().getClassName());

        // Flags 0 and start id 1. The second startCommand below uses start id 2.
        ServiceController<AlarmServices> alarm = Robolectric.buildService(AlarmServices.class, service).create().startCommand(0, 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ringtones.get(0)).getState());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Write about today", shadowOf(notification).getContentText().toString());
        Intent page = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("AddNoteActivity", screen(page));
        // There is no date extra, so the note page opens on today's date.
        assertNull(page.getStringExtra(PrefKeys.dateKey));
        // A second start command followed by destroy leaves no ringtone playing.
        alarm.startCommand(0, 2).destroy();
        for (MediaPlayer ringtone : ringtones) {
            assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ringtone).getState());
        }
    }

    @Test
    public void aTargetBeforeTheTimeOfSettingStartsNothing() {
        // The target of 1000 comes before the setting time of 2000, so the receiver rejects it.
        prefs("YES").edit().putLong(PrefKeys.targetDataKey, 1000).putLong(PrefKeys.systemDataKey, 2000).commit();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals("Invalid time", toast());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
