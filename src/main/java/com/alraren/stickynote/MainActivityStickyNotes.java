/*
 * Lists the sticky notes in a vertical RecyclerView and maps the add and clear menu entries and
 * each row's actions to NoteViewModel calls. The adapter is only ever filled by the LiveData
 * observer, so each write shows up when the view model's list emits again. Creating and editing go
 * through NoteEditor's dialog, whose Save callback is the only point where data is written.
 */
package com.alraren.stickynote;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notes.NoteAdapter;
import app.notes.NoteEditor;
import app.notes.model.Note;
import app.viewmodel.NoteViewModel;

/**
 * The sticky notes list.
 */
public class MainActivityStickyNotes extends ComponentActivity {

    /**
     * The values onOptionsItemSelected compares against to know which entry was picked.
     */
    public static final int MENU_ADD = 1;
    public static final int MENU_DELETE_ALL = 2;

    public NoteViewModel noteViewModel;
    public NoteAdapter adapter = new NoteAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        adapter.listener = new NoteClickHandler();
        // Scoped to this activity, ViewModelProvider returns the existing NoteViewModel after a
        // configuration change rather than a new one.
        noteViewModel = new ViewModelProvider(this).get(NoteViewModel.class);
        noteViewModel.getAllNotes().observe(this, adapter::submitList);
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
            // The dialog's title and text go with today's date, sticker1, color 0 for the default,
            // font index 0 and font size 0. Nothing is stored if the dialog is cancelled.
            NoteEditor.show(this, "", "", (title, text) -> noteViewModel.insert(
                    new Note(title, text, NoteEditor.today(), R.drawable.sticker1, 0, 0, 0)));
            return true;
        }
        if (item.getItemId() == MENU_DELETE_ALL) {
            noteViewModel.deleteAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Edits a copy, so the list still holds the old values to compare against.
     */
    public void edit(Note note) {
        NoteEditor.show(this, note.getTitle(), note.getDescription(), (title, text) -> {
            // Time, sticker, color, font and size come from the shown note, so only title and text
            // change.
            Note edited = new Note(title, text, note.getTime(), note.getSticker(), note.getBackColor(),
                    note.getFontStyle(), note.getFontSize());
            // Without this the copy's id would be 0 and the update would match no stored row.
            edited.setId(note.getId());
            noteViewModel.update(edited);
        });
    }

    public class NoteClickHandler implements NoteAdapter.OnNoteClickListener {

        public void onItemClick(Note note) {
            edit(note);
        }

        /**
         * Looks up the note at position in the adapter's current list; unknown action strings are
         * ignored.
         */
        public void onItemAction(int position, String action) {
            Note note = adapter.getNote(position);
            if (action.equals("EDIT")) {
                edit(note);
            } else if (action.equals("SHARE")) {
                NoteEditor.share(MainActivityStickyNotes.this, note.getTitle(), note.getDescription());
            } else if (action.equals("DELETE")) {
                // Removes the row whose id matches; other fields are not compared.
                noteViewModel.delete(note);
            }
        }
    }
}
