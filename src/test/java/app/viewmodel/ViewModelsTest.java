/*
 * Checks NoteViewModel and LabelViewModel against their database under Robolectric: a new database
 * is seeded with three notes and three notepads, and each insert, update and delete made through a
 * view model shows up in its LiveData list. freshApp runs before every test, so each test starts
 * from a newly seeded database. awaitSize attaches an observer and runs the main looper until the
 * list reaches a size, and every write is awaited through that list.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import app.TestSupport;
import app.notes.model.Note;
import app.notes.model.Notepad;

import com.alraren.stickynote.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewModelsTest {

    @Before
    public void freshDatabase() {
        // Dropping the database singleton makes this test's Application open its own newly seeded
        // database.
        TestSupport.freshApp();
    }

    // Room's LiveData is only refreshed while it is observed, so the observer stays.
    static <T> List<T> awaitSize(LiveData<List<T>> data, int size) {
        data.observeForever(rows -> { });
        // Polls within waitUntil's ten-second limit until the list exists and has the wanted size.
        TestSupport.waitUntil(() -> data.getValue() != null && data.getValue().size() == size);
        return data.getValue();
    }

    /**
     * Turns rows into strings, here titles, so indexOf can check that one is gone.
     */
    static <T> List<String> map(List<T> rows, Function<T, String> f) {
        List<String> out = new ArrayList<>();
        rows.forEach(r -> out.add(f.apply(r)));
        return out;
    }

    @Test
    public void firstOpenSeedsThreeNotesAndThreeNotepads() {
        // Index 2 is the third seeded note.
        List<Note> notes = awaitSize(new NoteViewModel(RuntimeEnvironment.getApplication()).getAllNotes(), 3);
        assertEquals("I am a bear", notes.get(2).getTitle());
        assertEquals(R.color.note10, notes.get(2).getBackColor());
        assertEquals(9, notes.get(2).getFontStyle());
        assertEquals(27F, notes.get(2).getFontSize(), 0);
        assertEquals("28/03/2020", notes.get(2).getTime());

        List<Notepad> notepads = awaitSize(new LabelViewModel(RuntimeEnvironment.getApplication()).getAllLabels(), 3);
        assertEquals("When you look back", notepads.get(2).getTitle());
        assertEquals(R.color.notepad1, notepads.get(2).getBackground());
        assertEquals(R.drawable.sticker2, notepads.get(2).getSticker());
        assertEquals(8, notepads.get(1).getFontStyle());
    }

    @Test
    public void noteViewModelWritesReachTheTable() {
        NoteViewModel model = new NoteViewModel(RuntimeEnvironment.getApplication());
        awaitSize(model.getAllNotes(), 3);
        model.insert(new Note("new", "text", "01/01/2021", R.drawable.sticker1, 0, 0, 0));
        // The new note lands at index 3, after the three seeded rows.
        Note added = awaitSize(model.getAllNotes(), 4).get(3);
        assertEquals("new", added.getTitle());

        // The copy carries the stored id, so update replaces that row instead of adding one.
        Note edited = new Note("edited", "more", added.getTime(), added.getSticker(), R.color.note1, 8, 12F);
        edited.setId(added.getId());
        model.update(edited);
        // The size stays 4 after an update, so the wait is on the changed title.
        TestSupport.waitUntil(() -> model.getAllNotes().getValue().get(3).getTitle().equals("edited"));
        Note stored = model.getAllNotes().getValue().get(3);
        assertEquals("more", stored.getDescription());
        assertEquals(12F, stored.getFontSize(), 0);

        model.delete(stored);
        // -1 means no remaining row has the edited title.
        assertEquals(map(awaitSize(model.getAllNotes(), 3), Note::getTitle).indexOf("edited"), -1);
        model.deleteAll();
        // deleteAll must leave an empty list.
        awaitSize(model.getAllNotes(), 0);
    }

    @Test
    public void labelViewModelWritesReachTheTable() {
        LabelViewModel model = new LabelViewModel(RuntimeEnvironment.getApplication());
        awaitSize(model.getAllLabels(), 3);
        model.insert(new Notepad("page", "message", "01/01/2021", R.drawable.sticker3, R.color.notepad3, 2, 0));
        Notepad added = awaitSize(model.getAllLabels(), 4).get(3);
        assertEquals("message", added.getMessage());
        assertEquals(R.color.notepad3, added.getBackground());

        Notepad edited = new Notepad("renamed", "changed", added.getDate(), added.getSticker(), added.getBackground(), 9, 0);
        // Same id as the stored row, so update and delete below act on it.
        edited.setId(added.getId());
        model.update(edited);
        TestSupport.waitUntil(() -> model.getAllLabels().getValue().get(3).getTitle().equals("renamed"));
        assertEquals("changed", model.getAllLabels().getValue().get(3).getMessage());

        model.delete(edited);
        assertEquals(map(awaitSize(model.getAllLabels(), 3), Notepad::getTitle).indexOf("renamed"), -1);
        model.deleteAll();
        awaitSize(model.getAllLabels(), 0);
    }
}
