package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.notes.model.Note;
import app.repository.NoteRepository;

import java.util.List;

// ViewModel has allNotes list and
// has methods to insert a note,
// delete a note
// update a note
// delete all notes
// and get all notes

public class NoteViewModel extends AndroidViewModel {
    /**
     * The ViewModel survives configuration changes, so the repository and its query are not
     * recreated on rotation.
     */
    public NoteRepository repository;
    public LiveData<List<Note>> allNotes;

    public NoteViewModel(@NonNull Application application) {
        super(application);
        repository = new NoteRepository(application);
        // Same LiveData object as the repository's, so every observer shares one query.
        allNotes = repository.allNotes;
    }

    public void insert(Note note) {
        repository.insert(note);
    }

    public void update(Note note){ repository.update(note);}

    public void delete(Note note){ repository.delete(note);}

    public void deleteAll() {
        repository.deleteAll();
    }

    public LiveData<List<Note>> getAllNotes() {
        return allNotes;
    }
}
