/*
 * Lists the tasks of TaskProvider, earliest reminder first, in a RecyclerView built in code. A
 * ContentObserver on CONTENT_URI calls reload on the main looper whenever the provider notifies;
 * reload queries again and swap hands the new cursor to TaskCursorAdapter and closes the old one.
 * A swipe to either side deletes the swiped rows through the adapter, and the provider's
 * notification then refreshes the list. onDestroyView unregisters the observer and releases the
 * last cursor.
 */
package com.alraren.stickynote;

import android.app.Fragment;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks.TaskCursorAdapter;
import app.ui.swipe.SwipeDismissTouchListener;

import com.alraren.stickynote.provider.TaskProvider;

/**
 * The tasks of TaskProvider, read again whenever the provider's data changes; a swiped task is
 * deleted.
 */
public class TaskListFragment extends Fragment {

    public TaskCursorAdapter adapter;

    /**
     * The main-looper handler delivers onChange on the UI thread, where reload may touch the
     * adapter.
     */
    public final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TaskCursorAdapter();
        // The long-press delete reads the holder's item id.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SwipeDismissTouchListener(recyclerView, new SwipeCallbacks()));

        // Descendants are included, so a change reported for a row uri such as CONTENT_URI/5 also
        // triggers a reload.
        getActivity().getContentResolver().registerContentObserver(TaskProvider.CONTENT_URI, true, observer);
        reload();
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getContentResolver().unregisterContentObserver(observer);
        // Passing null empties the adapter and closes the cursor it held.
        swap(null);
    }

    public void reload() {
        // Ordered by task_date_time ascending, so the earliest reminder comes first.
        swap(getActivity().getContentResolver().query(TaskProvider.CONTENT_URI, null, null, null, "task_date_time"));
    }

    // The adapter takes the new cursor, and the one it held is closed.
    public void swap(Cursor cursor) {
        // Read before swapCursor replaces it, or the old cursor could not be closed.
        Cursor old = adapter.cursor;
        adapter.swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    public class SwipeCallbacks implements SwipeDismissTouchListener.DismissCallbacks {

        /**
         * Neither a press nor the start of a swipe changes anything here.
         */
        public void onItemPressed(int position) {
        }

        public void onSwipeStarted(int position) {
        }

        public void onDismissedLeft(RecyclerView recyclerView, int[] positions) {
            deleteTasks(positions);
        }

        public void onDismissedRight(RecyclerView recyclerView, int[] positions) {
            deleteTasks(positions);
        }

        // The ids are read before any row is deleted.
        public void deleteTasks(int[] positions) {
            long[] ids = new long[positions.length];
            for (int i = 0; i < positions.length; i++) {
                ids[i] = adapter.getItemId(positions[i]);
            }
            // One delete per id; each write makes the provider notify, which reloads the list.
            for (long id : ids) {
                adapter.deleteTask(getActivity(), id);
            }
        }
    }
}
