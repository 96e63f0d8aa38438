/*
 * Room DAO for notepade_table, whose rows map to Notepad objects: insert, update and delete one
 * row, clear the table, and observe all rows.
 */
package app.notes.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.notes.model.Notepad;

import java.util.List;

/**
 * Labels are stored as Notepad rows.
 */
@Dao
public interface LabelDao {

    @Insert
    void insert(Notepad notepad);

    @Update
    void update(Notepad notepad);

    @Delete
    void delete(Notepad notepad);

    @Query("DELETE FROM notepade_table")
    void deleteAllNotepads();

    /**
     * Returned as LiveData, so observers get a new list after writes to the table.
     */
    @Query("SELECT * FROM notepade_table")
    LiveData<List<Notepad>> getAllNotepads();
}
