package app.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.alraren.stickynote.Database.NoteDatabase;

import app.notes.dao.LabelDao;
import app.notes.model.Notepad;

import java.util.List;

/**
 * Same pattern as NoteRepository, applied to labels, which are stored as Notepad rows.
 */
public class LabelRepository {

    // using labelDao to perform curd operation in the single room entity 'Label'
    public LabelDao labelDao;

    // list of all labels fetched from the database
    public LiveData<List<Notepad>> allLabels;

    // constructor to initiate the class and list fields
    public LabelRepository(Application application) {
        NoteDatabase database = NoteDatabase.getDatabase(application);
        // Labels are read and written through notepadDao().
        labelDao = database.notepadDao();
        // Fetched once here; observers receive every later change to the table.
        allLabels = labelDao.getAllNotepads();
    }

    // method to delete all labels stored in the Label entity
    public void deleteAll() {
        // Runs off the main thread. Tasks started with execute() run one at a time, so a deleteAll
        // followed by an insert keeps that order.
        new DeleteAllLabelsTask(labelDao).execute();
    }

    /**
     * Static nested tasks keep only the DAO, never the repository.
     */
    public static class DeleteAllLabelsTask extends AsyncTask<Void, Void, Void> {
        public LabelDao labelDao;

        public DeleteAllLabelsTask(LabelDao labelDao) {
            this.labelDao = labelDao;
        }

        @Override
        public Void doInBackground(Void... voids) {
            labelDao.deleteAllNotepads();
            return null;
        }
    }

    // insert a label in the Label entity on a background thread
    public void insert(Notepad notepad) {
        new InsertLabelTask(labelDao).execute(notepad);
    }

    public static class InsertLabelTask extends AsyncTask<Notepad, Void, Void> {
        public LabelDao labelDao;

        public InsertLabelTask(LabelDao labelDao) {
            this.labelDao = labelDao;
        }

        @Override
        public Void doInBackground(Notepad... notepads) {
            // Only the first notepad is written; any further arguments are ignored.
            labelDao.insert(notepads[0]);
            return null;
        }
    }

    // update a label in the Label entity on a background thread
    public void update(Notepad notepad){ new LabelRepository.UpdateLabelTask(labelDao).execute(notepad);}

    public static class UpdateLabelTask extends AsyncTask<Notepad, Void, Void> {
        public LabelDao labelDao;

        public UpdateLabelTask(LabelDao labelDao) {
            this.labelDao = labelDao;
        }

        @Override
        public Void doInBackground(Notepad... notepads) {
            labelDao.update(notepads[0]);
            return null;
        }
    }


    // delete a label in the Label entity on a background thread
    public void delete(Notepad notepad){ new LabelRepository.DeleteLabelTask(labelDao).execute(notepad);}

    public static class DeleteLabelTask extends AsyncTask<Notepad, Void, Void> {
        public LabelDao labelDao;

        public DeleteLabelTask(LabelDao labelDao) {
            this.labelDao = labelDao;
        }

        @Override
        public Void doInBackground(Notepad... notepads) {
            labelDao.delete(notepads[0]);
            return null;
        }
    }

}
