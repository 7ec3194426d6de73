/*
 * Static helpers used by several screens, with no state shared between them. Each works through
 * the Context or Activity it is given, except the connectivity check, which finds the running
 * application itself. Both question methods lead to one dialog that, on the saved answer, opens
 * the calendar screen with the same flags the number lock uses. The reminder dialog writes its
 * message and times to preferences before it schedules a repeating broadcast.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.photokala.mysecretdiaryappfree.R;
import com.velviDor.AlarmReceiver;
import com.zalnerix.Calnd_Activity_latest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryUtils {

    public static AdRequest buildAdRequest(Context context) {
        // The context argument isn't used; the request is built with the builder's defaults.
        return new AdRequest.Builder().build();
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static boolean showLockViewQuestion(Activity activity) {
        // Both entry points show the same dialog and return true whatever the user answers.
        return showSecurityQuestion(activity);
    }

    public static boolean showCustomLockQuestion(Activity activity) {
        return showSecurityQuestion(activity);
    }

    /**
     * Asks the saved security question; the saved answer opens the diary as the right password
     * would.
     */
    private static boolean showSecurityQuestion(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PrefKeys.setQuestionPrefKey, Context.MODE_PRIVATE);
        final EditText answerField = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle(prefs.getString(PrefKeys.setQuestionStringKey, ""))
                .setView(answerField)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The answer must match exactly, letter case included. With no saved
                        // answer the stored value is null and nothing matches.
                        if (answerField.getText().toString().equals(prefs.getString(PrefKeys.setQuestionAnswerKey, null))) {
                            Intent intent = new Intent(activity, Calnd_Activity_latest.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            Toast.makeText(activity, R.string.wronganswer, Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Returns as soon as the dialog is shown, before the user answers.
        return true;
    }

    /**
     * Turns a calendar cell's "day-MonthName-year" into the "dd-M-yyyy" that pages are saved under.
     */
    public static String parseDateString(String date) {
        try {
            // An English month name becomes its number, the day gets two digits and the month
            // none. Text that doesn't parse is logged and returned unchanged.
            return new SimpleDateFormat("dd-M-yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("d-MMMM-yyyy", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            logError("parseDateString", e.getMessage());
            return date;
        }
    }

    /**
     * Whether the device has a network connection; no host is contacted. It takes no context, so
     * it asks the running application.
     */
    public static boolean isOnline() {
        try {
            // Gets the application context by reflection on the framework's ActivityThread. Any
            // failure there or in the lookup is logged and reported as offline.
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return network != null && network.isConnected();
        } catch (Exception e) {
            logError("isOnline", e.getMessage() + "");
            return false;
        }
    }

    /**
     * Asks for a message and a time, then rings AlarmReceiver at that time every day.
     */
    public static void showReminderDialog(final Activity activity) {
        final EditText messageField = new EditText(activity);
        final TimePicker timePicker = new TimePicker(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(messageField);
        layout.addView(timePicker);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.reminder)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The time is read once and used both for the comparison and for the saved
                        // start time.
                        long now = System.currentTimeMillis();
                        Calendar target = Calendar.getInstance();
                        target.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                        target.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        target.set(Calendar.SECOND, 0);
                        target.set(Calendar.MILLISECOND, 0);
                        // A time at or before now moves to tomorrow, so the first alarm is never
                        // in the past. Picking the current minute therefore starts tomorrow,
                        // because seconds were cleared.
                        if (target.getTimeInMillis() <= now) {
                            target.add(Calendar.DATE, 1);
                        }
                        // Both writes use commit, so they finish before the alarm is scheduled.
                        activity.getSharedPreferences(PrefKeys.messageDeliveryKey, Context.MODE_PRIVATE).edit()
                                .putString(PrefKeys.msgKey, messageField.getText().toString()).commit();
                        activity.getSharedPreferences("YES", Context.MODE_PRIVATE).edit()
                                .putLong(PrefKeys.targetDataKey, target.getTimeInMillis())
                                .putLong(PrefKeys.systemDataKey, now).commit();
                        // The same request code and intent give the same PendingIntent each time,
                        // so a new reminder replaces the earlier alarm instead of adding a second
                        // one.
                        PendingIntent alarm = PendingIntent.getBroadcast(activity, 0, new Intent(activity, AlarmReceiver.class),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).setRepeating(
                                AlarmManager.RTC_WAKEUP, target.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
