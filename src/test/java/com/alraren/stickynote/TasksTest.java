/*
 * Robolectric tests that drive the task app end to end: tasks are inserted through the content
 * provider, then activities are built, clicked and dragged, and the results are read back from the
 * provider, the shadow alarm manager and the shadow notification manager. The helpers share the
 * application and alarm manager that setUp assigns before each test. at() builds times on one
 * fixed future day, so alarm trigger times and formatted row dates are repeatable. Alarms are tied
 * to tasks through the "_id" extra of each alarm's saved pending intent.
 */
package com.alraren.stickynote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.ui.swipe.SwipeDismissTouchListener;
import app.util.AppUtils;

import com.alraren.stickynote.provider.TaskProvider;
import com.alraren.stickynote.receiver.OnAlarmReceiver;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    Application app;
    AlarmManager alarms;

    /**
     * Runs before every test, so each helper sees the current test's application and its shadowed
     * alarm manager.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = app.getSystemService(AlarmManager.class);
    }

    /**
     * Writes the title, notes and task_date_time columns and returns the new row id, taken from
     * the last segment of the uri that insert returns.
     */
    long addTask(String title, String notes, long time) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("notes", notes);
        values.put("task_date_time", time);
        return ContentUris.parseId(app.getContentResolver().insert(TaskProvider.CONTENT_URI, values));
    }

    List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        // Sorting by _id returns titles in insertion order, which the tests compare against exact
        // lists.
        try (Cursor cursor = app.getContentResolver().query(TaskProvider.CONTENT_URI, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(cursor.getColumnIndex("title")));
            }
        }
        return titles;
    }

    // The ids of the tasks whose alarm is set.
    List<Long> alarmIds() {
        List<Long> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // A scheduled alarm whose intent has no "_id" extra shows up here as -1.
            ids.add(shadowOf(alarm.operation).getSavedIntent().getLongExtra("_id", -1));
        }
        return ids;
    }

    static long at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed, so two calls with the same hour and minute give
        // equal millis; the editor test compares at(7, 30) with a stored trigger time.
        calendar.set(2030, Calendar.JANUARY, 5, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    RecyclerView openList(int rows) {
        TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        // The list is taken to be the first child of the activity's content view.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Returns only once exactly rows children are laid out, so callers can index rows 0 to
        // rows - 1.
        TestSupport.waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void editorAddsATaskAndSetsItsAlarmAtThePickedTime() {
        TaskEditActivity activity = Robolectric.buildActivity(TaskEditActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.task_title)).setText("Dentist");
        ((TextView) activity.findViewById(R.id.task_notes)).setText("bring card");
        activity.findViewById(R.id.task_time).performClick();
        // Clicking task_time opens a TimePickerDialog; the test waits for it before casting the
        // latest dialog.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picking 16:45 and confirming is read back later by converting the trigger time to a
        // local Calendar and checking hour 16, minute 45.
        picker.updateTime(16, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.task_save).performClick();

        assertEquals(List.of("Dentist"), storedTitles());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(16, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, time.get(Calendar.MINUTE));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(OnAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("bring card", fired.getStringExtra("notes"));
        // Saving closes the editor as well as storing the task and setting its alarm.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editorLoadsAndUpdatesOnlyTheTaskOfItsIdExtra() {
        // "Other" is inserted first so the update can be shown to leave it untouched.
        addTask("Other", "", at(8, 0));
        long id = addTask("Gym", "legs", at(7, 30));
        TaskEditActivity activity = Robolectric.buildActivity(TaskEditActivity.class,
                new Intent().putExtra("_id", id)).setup().get();
        assertEquals("legs", ((TextView) activity.findViewById(R.id.task_notes)).getText().toString());
        ((TextView) activity.findViewById(R.id.task_title)).setText("Gym day");
        activity.findViewById(R.id.task_save).performClick();

        assertEquals(List.of("Other", "Gym day"), storedTitles());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Only the title changed, so the alarm keeps the stored at(7, 30) time and carries the
        // edited task's id.
        assertEquals(at(7, 30), alarm.triggerAtTime);
        assertEquals(id, shadowOf(alarm.operation).getSavedIntent().getLongExtra("_id", -1));
    }

    @Test
    public void listShowsTheTasksWithTheirDatesAndOpensOne() {
        // Inserted order is the 18:00 task and then the 09:15 task, yet row 0 shows the 09:15
        // task, so the asserts rely on the list not keeping insertion order.
        addTask("Call mum", "sunday", at(18, 0));
        long id = addTask("Pay rent", "bank", at(9, 15));
        RecyclerView list = openList(2);
        View first = list.getChildAt(0);
        assertEquals("Pay rent", text(first, R.id.text1));
        assertEquals("Jan 05 09:15 AM", text(first, R.id.reminderDate));
        assertEquals("Jan 05 06:00 PM", text(list.getChildAt(1), R.id.reminderDate));

        first.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records the started intent, so it is replayed into a new details
        // activity to check what that screen shows.
        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, open).setup().get();
        assertEquals("Pay rent", text(details.getWindow().getDecorView(), R.id.details_title));
        assertEquals("bank", text(details.getWindow().getDecorView(), R.id.details_notes));
        assertEquals(id, open.getLongExtra(TaskDetailsActivity.EXTRA_ID, -1));
    }

    @Test
    public void longPressDeleteRemovesTheRowAndItsAlarm() {
        Calendar calendar = Calendar.getInstance();
        for (String title : new String[]{"Keep", "Drop"}) {
            long id = addTask(title, "", at(10, 0));
            // Each task gets an alarm from the current time, so two alarms exist before the
            // delete.
            AppUtils.setAlarm(app, id, title, "", calendar);
        }
        RecyclerView list = openList(2);
        // Long-pressing row 1 opens a confirm dialog; its positive button does the delete.
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of("Keep"), storedTitles());
        // One alarm remains and its title extra is "Keep", so deleting cancels only the removed
        // task's alarm.
        assertEquals(1, alarmIds().size());
        assertEquals("Keep", shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("title"));
    }

    @Test
    public void swipingATaskAwayDeletesIt() {
        addTask("Stay", "", at(9, 0));
        addTask("Swipe me", "", at(10, 0));
        RecyclerView list = openList(2);
        // Drags row 1 rightward from x = 10 to x = 290; idling two seconds lets queued main-looper
        // work, such as the dismiss animation, run before the checks.
        drag(list, 1, 10, 290);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of("Stay"), storedTitles());
    }

    // Drags the row at the index from x = from to x = to in list coordinates, in 40 px moves.
    static void drag(RecyclerView list, int index, int from, int to) {
        View row = list.getChildAt(index);
        int[] origin = new int[2];
        list.getLocationOnScreen(origin);
        // The touch y is the vertical centre of the row in screen coordinates.
        float y = origin[1] + row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, origin[0] + from, y, 0));
        // The steps stop before the full distance; for 10 to 290 the distance is 280, giving moves
        // at x = 50, 90, and so on up to 250, then the up event lands at 290. For 100 to 100 the
        // distance is 0, so no moves are sent and the gesture is a tap.
        for (int x = 40; x < Math.abs(to - from); x += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE,
                    origin[0] + from + Integer.signum(to - from) * x, y, 0));
        }
        // The up event is stamped 300 ms after the down event, whatever the number of moves.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, origin[0] + to, y, 0));
    }

    @Test
    public void aLeftSwipeIsReportedAsLeftWhenAnotherRowIsTappedDuringItsCollapse() throws Exception {
        addTask("Left", "", at(9, 0));
        addTask("Tapped", "", at(10, 0));
        RecyclerView list = openList(2);
        // RecyclerView's private mOnItemTouchListeners list is read by reflection; its first entry
        // is taken to be the SwipeDismissTouchListener.
        Field listeners = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
        listeners.setAccessible(true);
        List<String> reports = new ArrayList<>();
        ((SwipeDismissTouchListener) ((List<?>) listeners.get(list)).get(0)).callbacks = new TaskListFragment().new SwipeCallbacks() {
            @Override
            public void onDismissedLeft(RecyclerView recyclerView, int[] positions) {
                reports.add("left " + Arrays.toString(positions));
            }

            @Override
            public void onDismissedRight(RecyclerView recyclerView, int[] positions) {
                reports.add("right " + Arrays.toString(positions));
            }
        };
        // Row 0 is swiped leftward from 290 to 10, then row 1 is tapped while row 0 collapses;
        // exactly one report, "left [0]", must result.
        drag(list, 0, 290, 10);
        drag(list, 1, 100, 100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(List.of("left [0]"), reports);
    }

    @Test
    public void firedAlarmPostsTheTaskNotificationWhichOpensItInTheEditor() {
        long id = addTask("Water plants", "balcony too", at(7, 0));
        Calendar calendar = Calendar.getInstance();
        AppUtils.setAlarm(app, id, "Water plants", "balcony too", calendar);
        // Fires the next scheduled alarm; idling the main looper lets the receiver run and post
        // the notification.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The notification id is the task id cast to int.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification((int) id);
        assertEquals("Water plants", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("balcony too", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TaskEditActivity.class.getName(), tap.getComponent().getClassName());
        // Building the editor from the notification's tap intent must load the task it names.
        TaskEditActivity editor = Robolectric.buildActivity(TaskEditActivity.class, tap).setup().get();
        assertEquals("Water plants", ((TextView) editor.findViewById(R.id.task_title)).getText().toString());
    }

    @Test
    public void reminderTapSwitchesAnOpenEditorToTheTappedTask() {
        long first = addTask("First", "", at(7, 0));
        long second = addTask("Second", "", at(8, 0));
        // The editor starts on the first task; the notification for the second task is then
        // delivered to this running editor with newIntent.
        ActivityController<TaskEditActivity> editor = Robolectric.buildActivity(TaskEditActivity.class,
                new Intent().putExtra("_id", first)).setup();
        AppUtils.setAlarm(app, second, "Second", "", Calendar.getInstance());
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification((int) second);
        editor.newIntent(shadowOf(notification.contentIntent).getSavedIntent());

        TextView title = editor.get().findViewById(R.id.task_title);
        assertEquals("Second", title.getText().toString());
        title.setText("Second, done");
        editor.get().findViewById(R.id.task_save).performClick();
        // Saving after the switch updates only the second task, so the editor's id was replaced
        // too, not just the title shown.
        assertEquals(List.of("First", "Second, done"), storedTitles());
    }

    @Test
    public void bootSetsTheAlarmOfEveryStoredTask() {
        long first = addTask("One", "", at(6, 0));
        long second = addTask("Two", "", at(21, 0));
        // The boot broadcast is handled once the main looper idles; afterwards both stored tasks
        // have alarms in id order.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(List.of(first, second), alarmIds());
        // The first scheduled alarm fires at the first task's stored time of 6:00.
        assertEquals(at(6, 0), shadowOf(alarms).getScheduledAlarms().get(0).triggerAtTime);
    }

    @Test(expected = IllegalArgumentException.class)
    public void providerRejectsAnUnknownUri() {
        // The "/other" path under the provider's authority matches no known uri, so the query must
        // throw IllegalArgumentException.
        app.getContentResolver().query(Uri.parse("content://" + TaskProvider.AUTHORITY + "/other"), null, null, null, null);
    }
}
