/*
 * When a boot broadcast arrives, reads every task row from the task provider and hands each row's
 * id, title, notes and stored time to AppUtils.setAlarm, so the alarms are set again.
 */
package com.alraren.stickynote.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.util.AppUtils;

import com.alraren.stickynote.provider.TaskProvider;

import java.util.Calendar;
import java.util.Date;

public class OnBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Cursor cursor = context.getContentResolver().query(TaskProvider.CONTENT_URI, null, null, null, null);

        // A null cursor means the provider gave no results, so no alarms are set.
        if (cursor == null) {
            return;
        }
        try {
            // For an empty cursor, isAfterLast is true at once, so the loop does not run.
            cursor.moveToFirst();
            int _idColumn = cursor.getColumnIndex("_id");
            int dateTimeColumn = cursor.getColumnIndex("task_date_time");
            int titleColumn = cursor.getColumnIndex("title");
            int textColumn = cursor.getColumnIndex("notes");

            while (!cursor.isAfterLast()) {
                long _id = cursor.getLong(_idColumn);
                long dateTime = cursor.getLong(dateTimeColumn);
                String title = cursor.getString(titleColumn);
                String text = cursor.getString(textColumn);

                Calendar calendar = Calendar.getInstance();
                // The stored value is read as milliseconds since the epoch.
                calendar.setTime(new Date(dateTime));

                AppUtils.setAlarm(context, _id, title, text, calendar);

                cursor.moveToNext();
            }

        } finally {
            // The cursor is closed even if setting an alarm throws.
            cursor.close();
        }
    }
}
