/*
 * Gives the UI label data by passing each write to a LabelRepository, which runs it on an
 * AsyncTask, so these calls return before the database changes.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.notes.model.Notepad;
import app.repository.LabelRepository;

import java.util.List;

public class LabelViewModel extends AndroidViewModel {

    public LabelRepository repository;
    /**
     * Taken once at construction from the repository, which got it from
     * notepadDao().getAllNotepads(); observers see changes after the background writes finish.
     */
    public LiveData<List<Notepad>> allLabels;

    public LabelViewModel(@NonNull Application application) {
        super(application);
        repository = new LabelRepository(application);
        allLabels = repository.allLabels;
    }

    public void insert(Notepad notepad) {
        repository.insert(notepad);
    }

    public void update(Notepad notepad){ repository.update(notepad);}

    public void delete(Notepad notepad){ repository.delete(notepad);}

    /**
     * Removes every row through deleteAllNotepads on a background thread.
     */
    public void deleteAll() {
        repository.deleteAll();
    }

    public LiveData<List<Notepad>> getAllLabels() {
        return allLabels;
    }
}
