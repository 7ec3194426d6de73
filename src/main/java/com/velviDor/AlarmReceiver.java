/*
 * Broadcast receiver for the reminder alarm: it compares two stored times and starts AlarmServices
 * when the target is not earlier than the system value, otherwise it only shows an "Invalid time"
 * toast.
 */
package com.velviDor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.telraTor.AlarmServices;

import unnamed.PrefKeys;

public class AlarmReceiver extends BroadcastReceiver
{
    SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        preferences = context.getSharedPreferences("YES", context.MODE_PRIVATE);

        // Both default to 0, so with neither value stored 0 >= 0 holds and the service still
        // starts.
        long target = preferences.getLong(PrefKeys.targetDataKey, 0);
        long system = preferences.getLong(PrefKeys.systemDataKey, 0);

        Log.e("target---------", target + "");
        Log.e("System----------", system + "");

        if (target >= system)
        {
            context.startService(new Intent(context, AlarmServices.class));
            Toast.makeText(context, "Reminder to start writing", Toast.LENGTH_LONG).show();
        }
        else
        {
            Toast.makeText(context, "Invalid time", Toast.LENGTH_LONG).show();
        }

    }
}
