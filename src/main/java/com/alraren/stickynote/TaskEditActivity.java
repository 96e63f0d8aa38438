/*
 * Hosts one fragment that edits a task: it reads a task id from the intent, loads that row from
 * TaskProvider if there is one, lets the user pick a reminder time, writes the row back and sets
 * the alarm. The activity adds the fragment under the tag "taskEditFragment" only once, and
 * onNewIntent finds it by that tag so a later intent reloads the same fragment. open() must run
 * after onCreateView has bound the views, because load and showTime write into them. The Calendar
 * field is shared: load replaces it with the stored time, onTimeSet changes its time of day, and
 * save stores it and passes it to AppUtils.setAlarm.
 */
package com.alraren.stickynote;

import android.app.Activity;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;

import app.tasks.TimePickerFragment;
import app.util.AppUtils;

import com.alraren.stickynote.provider.TaskProvider;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Adds a task, or edits the one whose "_id" extra it is given, and sets its reminder.
 */
public class TaskEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second editor.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new TaskEditFragment(), "taskEditFragment")
                    .commit();
        }
    }

    // A reminder tap reaches an open editor here; it shows the tapped task as on start.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current, since onCreateView opens whatever getIntent returns.
        setIntent(intent);
        ((TaskEditFragment) getFragmentManager().findFragmentByTag("taskEditFragment")).open(intent);
    }

    public static class TaskEditFragment extends Fragment implements TimePickerDialog.OnTimeSetListener {

        /**
         * -1 stands for a task not yet stored; save inserts it and then keeps the new row id here.
         */
        public long id;
        /**
         * Starts at the current time, which stays the reminder time of a new task until the user
         * picks another; load overwrites it for a stored task.
         */
        public Calendar calendar = Calendar.getInstance();
        public EditText titleView;
        public EditText notesView;
        public Button timeButton;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_task_edit, container, false);
            titleView = view.findViewById(R.id.task_title);
            notesView = view.findViewById(R.id.task_notes);
            timeButton = view.findViewById(R.id.task_time);

            // Runs after the three views are found, because open and showTime write into them.
            open(getActivity().getIntent());

            timeButton.setOnClickListener(v -> {
                Bundle args = new Bundle();
                // The picker opens on the shown time; the 24-hour field is passed, so 3 pm goes in
                // as 15.
                args.putInt("hour", calendar.get(Calendar.HOUR_OF_DAY));
                args.putInt("mins", calendar.get(Calendar.MINUTE));
                TimePickerFragment picker = new TimePickerFragment();
                picker.setArguments(args);
                picker.show(getFragmentManager(), "timePicker");
            });
            view.findViewById(R.id.task_save).setOnClickListener(v -> save());
            return view;
        }

        public void open(Intent intent) {
            // With no "_id" extra the id is -1 and nothing is loaded, so the editor opens for a
            // new task.
            id = intent.getLongExtra("_id", -1);
            if (id != -1) {
                load();
            }
            showTime();
        }

        public void load() {
            // CONTENT_URI with the id appended is a row uri, which TaskProvider turns into the
            // selection "_id=?".
            Cursor cursor = getActivity().getContentResolver().query(ContentUris.withAppendedId(TaskProvider.CONTENT_URI, id), null, null, null, null);
            try {
                // If no row has this id, the views and the calendar keep their values.
                if (cursor.moveToFirst()) {
                    titleView.setText(cursor.getString(cursor.getColumnIndex("title")));
                    notesView.setText(cursor.getString(cursor.getColumnIndex("notes")));
                    calendar.setTimeInMillis(cursor.getLong(cursor.getColumnIndex("task_date_time")));
                }
            } finally {
                // The finally block closes the cursor even when reading a column throws.
                cursor.close();
            }
        }

        public void showTime() {
            timeButton.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(calendar.getTime()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The date part is kept; seconds and milliseconds are zeroed so the stored time falls
            // on the minute, e.g. 09:30:00.000.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            showTime();
        }

        public void save() {
            String title = titleView.getText().toString();
            String notes = notesView.getText().toString();
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("notes", notes);
            values.put("task_date_time", calendar.getTimeInMillis());
            ContentResolver resolver = getActivity().getContentResolver();
            // insert returns the new row's uri, and parseId takes its last segment, so the alarm
            // below gets the real row id.
            if (id == -1) {
                id = ContentUris.parseId(resolver.insert(TaskProvider.CONTENT_URI, values));
            } else {
                resolver.update(ContentUris.withAppendedId(TaskProvider.CONTENT_URI, id), values, null, null);
            }
            // Set after the write, with the same id as the row.
            AppUtils.setAlarm(getActivity(), id, title, notes, calendar);
            getActivity().finish();
        }
    }
}
