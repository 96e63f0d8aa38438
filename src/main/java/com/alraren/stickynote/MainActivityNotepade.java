/*
 * Shows every notepad row in a vertical RecyclerView and turns menu picks and item taps into
 * LabelViewModel writes. The rows come from observing the view model's LiveData, so after any
 * insert, update or delete the fresh list arrives through that observer rather than being set on
 * the adapter here. Adding and editing both open NoteEditor's dialog, and only its Save callback
 * changes data.
 */
package com.alraren.stickynote;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notes.NotepadAdapter;
import app.notes.NoteEditor;
import app.notes.model.Notepad;
import app.viewmodel.LabelViewModel;

/**
 * The notepad list.
 */
public class MainActivityNotepade extends ComponentActivity {

    /**
     * onOptionsItemSelected tells the two menu entries apart by these values.
     */
    public static final int MENU_ADD = 1;
    public static final int MENU_DELETE_ALL = 2;

    public LabelViewModel labelViewModel;
    public NotepadAdapter adapter = new NotepadAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        adapter.listener = new NotepadClickHandler();
        // ViewModelProvider scoped to this activity hands back the same LabelViewModel after a
        // configuration change, so the observed list carries over.
        labelViewModel = new ViewModelProvider(this).get(LabelViewModel.class);
        labelViewModel.getAllLabels().observe(this, adapter::submitList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ADD, Menu.NONE, R.string.add).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, MENU_DELETE_ALL, Menu.NONE, R.string.delete_all);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ADD) {
            // A new page gets the dialog's title and text, today's date, sticker1, color 0, which
            // is the default, and font index 0; its font size is 0. Cancelling the dialog writes
            // nothing.
            NoteEditor.show(this, "", "", (title, text) -> labelViewModel.insert(
                    new Notepad(title, text, NoteEditor.today(), R.drawable.sticker1, 0, 0, 0)));
            return true;
        }
        if (item.getItemId() == MENU_DELETE_ALL) {
            labelViewModel.deleteAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Edits a copy, so the list still holds the old values to compare against.
     */
    public void edit(Notepad notepad) {
        NoteEditor.show(this, notepad.getTitle(), notepad.getMessage(), (title, text) -> {
            // Date, sticker, color, font and size are copied from the shown row, so only title and
            // text change.
            Notepad edited = new Notepad(title, text, notepad.getDate(), notepad.getSticker(), notepad.getBackground(),
                    notepad.getFontStyle(), notepad.getFontSize());
            // The copy starts with id 0; giving it the original's id makes the UPDATE's WHERE
            // clause hit that row.
            edited.setId(notepad.getId());
            labelViewModel.update(edited);
        });
    }

    public class NotepadClickHandler implements NotepadAdapter.OnNotepadClickListener {

        public void onItemClick(Notepad notepad) {
            edit(notepad);
        }

        /**
         * position indexes the adapter's current list; an action string other than the three below
         * does nothing.
         */
        public void onItemAction(int position, String action) {
            Notepad notepad = adapter.getNotepad(position);
            if (action.equals("EDIT")) {
                edit(notepad);
            } else if (action.equals("SHARE")) {
                NoteEditor.share(MainActivityNotepade.this, notepad.getTitle(), notepad.getMessage());
            } else if (action.equals("DELETE")) {
                // The delete matches on the row's id only.
                labelViewModel.delete(notepad);
            }
        }
    }
}
