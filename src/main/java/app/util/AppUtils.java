package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alraren.stickynote.receiver.OnAlarmReceiver;

import java.util.Calendar;

/**
 * Task reminder alarms, error logging and null checks.
 */
public final class AppUtils {

    /**
     * Sets the task's alarm at the calendar's time; OnAlarmReceiver receives it.
     */
    public static void setAlarm(Context context, long id, String title, String notes, Calendar calendar) {
        Intent intent = new Intent(context, OnAlarmReceiver.class);
        intent.putExtra("_id", id);
        intent.putExtra("title", title);
        intent.putExtra("notes", notes);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock millis and wakes the device; a time already past fires at
        // once.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent(context, id, intent));
    }

    /**
     * Cancels the task's alarm.
     */
    public static void cancelAlarm(Context context, long id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Extras are ignored when PendingIntents are matched, so a bare intent with the same
        // receiver and request code finds the alarm.
        alarmManager.cancel(pendingIntent(context, id, new Intent(context, OnAlarmReceiver.class)));
    }

    // The task id is the request code, so each task has one alarm.
    private static PendingIntent pendingIntent(Context context, long id, Intent intent) {
        // The cast keeps the low 32 bits, so ids 1 and 4294967297 share an alarm;
        // FLAG_UPDATE_CURRENT swaps in the newer extras.
        return PendingIntent.getBroadcast(context, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void logError(String message, Throwable error) {
        Log.e("stickynote", message, error);
    }

    /**
     * Throws a NullPointerException with the message when value is null.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
