package app.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.alraren.stickynote.Database.NoteDatabase;

import app.notes.dao.NoteDao;
import app.notes.model.Note;

import java.util.List;

// class NoteRepository that implements all curd operation in the Note entity.

// All database operations are performed on a separate thread.
public class NoteRepository {

    // using noteDao to perform curd operation in the single room entity 'Note'
    public NoteDao noteDao;

    // list of all notes fetched from the database
    public LiveData<List<Note>> allNotes;

    // constructor to initiate the class and list fields
    public NoteRepository(Application application) {
        // Both repositories get the shared database through getDatabase, passing the application
        // context.
        NoteDatabase database = NoteDatabase.getDatabase(application);
        noteDao = database.noteDao();
        // Room LiveData is fetched once here and emits again whenever the table changes, so
        // callers should observe this field instead of querying again.
        allNotes = noteDao.getAllNotes();
    }

    // method to delete all notes stored in the Note entity
    public void deleteAll() {
        // Room rejects queries on the main thread by default, so every write goes through an
        // AsyncTask. Tasks started with execute() run one at a time, in call order.
        new DeleteAllNotesTask(noteDao).execute();
    }

    /**
     * Static, so the task holds only the DAO and not the repository.
     */
    public static class DeleteAllNotesTask extends AsyncTask<Void, Void, Void> {
        public NoteDao noteDao;

        public DeleteAllNotesTask(NoteDao noteDao) {
            this.noteDao = noteDao;
        }

        @Override
        public Void doInBackground(Void... voids) {
            noteDao.deleteAllNotes();
            return null;
        }
    }

    // insert a note in the Note entity on a background thread
    public void insert(Note note) {
        new InsertNoteTask(noteDao).execute(note);
    }

    public static class InsertNoteTask extends AsyncTask<Note, Void, Void> {
        public NoteDao noteDao;

        public InsertNoteTask(NoteDao noteDao) {
            this.noteDao = noteDao;
        }

        @Override
        public Void doInBackground(Note... notes) {
            // Only the first argument is written; any extra notes passed to execute are ignored.
            noteDao.insert(notes[0]);
            return null;
        }
    }

    // update a note in the Note entity on a background thread
    public void update(Note note){ new UpdateNoteTask(noteDao).execute(note);}

    public static class UpdateNoteTask extends AsyncTask<Note, Void, Void> {
        public NoteDao noteDao;

        public UpdateNoteTask(NoteDao noteDao) {
            this.noteDao = noteDao;
        }

        @Override
        public Void doInBackground(Note... notes) {
            noteDao.update(notes[0]);
            return null;
        }
    }


    // delete a note in the Note entity on a background thread
    public void delete(Note note){ new DeleteNoteTask(noteDao).execute(note);}

    public static class DeleteNoteTask extends AsyncTask<Note, Void, Void> {
        public NoteDao noteDao;

        public DeleteNoteTask(NoteDao noteDao) {
            this.noteDao = noteDao;
        }

        @Override
        public Void doInBackground(Note... notes) {
            noteDao.delete(notes[0]);
            return null;
        }
    }



}
