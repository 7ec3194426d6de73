/*
 * Started service that raises the writing-reminder alarm. Each start command posts a notification
 * carrying the saved reminder message, with vibration, and starts a ringtone through the shared
 * RingtonePlayer. Tapping the notification opens AddNoteActivity. The ringtone keeps playing until
 * the service is destroyed, when onDestroy stops it.
 */
package com.telraTor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.photokala.mysecretdiaryappfree.R;
import com.zalnerix.AddNoteActivity;

import unnamed.PrefKeys;
import unnamed.RingtonePlayer;

public class AlarmServices extends Service
{
    private int notification_ID = 10001;
    private SharedPreferences prefs, alarmPrefs;
    private NotificationManager notificationmanager;
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate()
    {
        prefs = getSharedPreferences(PrefKeys.messageDeliveryKey, MODE_PRIVATE);
        alarmPrefs = getSharedPreferences(PrefKeys.saveRadioIntervalKey,MODE_PRIVATE);
        super.onCreate();
    }


    /**
     * Binding is not supported; clients only start this service.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        Log.e("Notification Binder","ye");
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // FLAG_UPDATE_CURRENT reuses any existing pending intent for AddNoteActivity and refreshes
        // its extras.
        PendingIntent notificationIntent = PendingIntent.getActivity(this, 0, new Intent(this, AddNoteActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        notificationBuilder.setSmallIcon(android.R.drawable.btn_star_big_on);

        // Falls back to "No msg added" when no reminder message has been saved.
        String msg = prefs.getString(PrefKeys.msgKey, "No msg added");
        Log.e("MSG", msg);

        notificationBuilder.setContentTitle(getString(R.string.wakeup));
        notificationBuilder.setContentText(msg);
        notificationBuilder.setContentIntent(notificationIntent);
        // Pattern in milliseconds: start at once, vibrate 200, pause 100, vibrate 200.
        long[] pattern = {0, 200, 100, 200};
        notificationBuilder.setVibrate(pattern);
        RingtonePlayer.getInstance(this).startRingtone();

        // The fixed ID 10001 means a repeated start replaces the earlier notification instead of
        // adding another.
        notificationmanager.notify(notification_ID, notificationBuilder.build());

        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        RingtonePlayer.getInstance(this).stopRingtone();
        super.onDestroy();
    }
}
