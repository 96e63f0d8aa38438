/*
 * Shows the task list fragment and offers one action-bar item, which opens TaskEditActivity with
 * no "_id" extra, so the editor starts a new task.
 */
package com.alraren.stickynote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The task list; the action bar adds a task.
 */
public class TaskListActivity extends Activity {

    /**
     * The item id given in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    public static final int MENU_ADD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start; a recreated activity gets its fragment back from the fragment
        // manager.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new TaskListFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ADD, Menu.NONE, R.string.add_task).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ADD) {
            startActivity(new Intent(this, TaskEditActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
