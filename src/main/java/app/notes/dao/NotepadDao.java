package app.notes.dao;

import androidx.room.Dao;

/**
 * The notepad table's DAO; its queries are the ones of LabelDao.
 */
@Dao
public interface NotepadDao extends LabelDao {
}
