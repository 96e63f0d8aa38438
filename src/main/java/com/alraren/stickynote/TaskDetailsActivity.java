/*
 * Loads one task through TaskProvider by the id passed in the launching intent and fills the
 * title, notes and time views from the first row returned.
 */
package com.alraren.stickynote;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.alraren.stickynote.provider.TaskProvider;

import java.text.DateFormat;

/**
 * One task: its title, notes and reminder time.
 */
public class TaskDetailsActivity extends Activity {

    /**
     * The same key AppUtils.setAlarm stores the task id under.
     */
    public static final String EXTRA_ID = "_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);

        // Without the extra the id is -1, so the query asks for the URI ending in -1.
        long id = getIntent().getLongExtra(EXTRA_ID, -1);
        Cursor cursor = getContentResolver().query(ContentUris.withAppendedId(TaskProvider.CONTENT_URI, id), null, null, null, null);
        try {
            // With no row, the views keep their layout text. task_date_time is read as epoch
            // milliseconds and shown as a medium date with a short time in the default locale.
            if (cursor.moveToFirst()) {
                ((TextView) findViewById(R.id.details_title)).setText(cursor.getString(cursor.getColumnIndex("title")));
                ((TextView) findViewById(R.id.details_notes)).setText(cursor.getString(cursor.getColumnIndex("notes")));
                ((TextView) findViewById(R.id.details_time)).setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                        .format(cursor.getLong(cursor.getColumnIndex("task_date_time"))));
            }
        } finally {
            cursor.close();
        }
    }
}
