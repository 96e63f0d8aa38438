/*
 * Implements NoteDao over a RoomDatabase. It turns each Note into bound SQL parameters and each
 * cursor row back into a Note. The constructor builds one adapter per write statement. insert,
 * update and delete each run their adapter inside a transaction on the shared database, while
 * deleteAllNotes borrows a reusable statement and returns it afterwards. getAllNotes gives Room a
 * query that runs again whenever note_table changes, so observers see writes without reloading.
 * The column order differs between the SQL text, the bind positions and the Note constructor, so
 * the three must be kept in step.
 */
package app.notes.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.notes.model.Note;

import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDao_Impl implements NoteDao {
  // Every method opens its transactions on this database, and the LiveData query registers with
  // its invalidation tracker.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Note> __insertionAdapterOfNote;

  private final EntityDeletionOrUpdateAdapter<Note> __deletionAdapterOfNote;

  private final EntityDeletionOrUpdateAdapter<Note> __updateAdapterOfNote;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotes;

  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds through bindNote, so positions 1 to 8 must match the column list below: id, title,
    // description, font, font_size, date, sticker, color.
    this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite picks a new key; a freshly built Note
        // has id 0 because its constructor never sets it. Any other id is stored as given, and OR
        // ABORT makes a clash with an existing id fail the statement.
        return "INSERT OR ABORT INTO `note_table` (`id`,`title`,`description`,`font`,`font_size`,`date`,`sticker`,`color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Note value) {
        bindNote(stmt, value);
      }
    };
    this.__deletionAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `note_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Note value) {
        // Only the key is bound, so a Note with a matching id but stale other fields still removes
        // the row; an id with no row removes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // SET rewrites every column, id included, from positions 1 to 8, and position 9 selects
        // the row; both carry the same id, so the key stays put. Example: a Note with id 7
        // rewrites row 7 in place, while one with id 0 touches no row, since inserts never store
        // 0.
        return "UPDATE OR ABORT `note_table` SET `id` = ?,`title` = ?,`description` = ?,`font` = ?,`font_size` = ?,`date` = ?,`sticker` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Note value) {
        bindNote(stmt, value);
        stmt.bindLong(9, value.getId());
      }
    };
    // One compiled statement reused across calls; every acquire must be paired with a release.
    this.__preparedStmtOfDeleteAllNotes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note_table";
        return _query;
      }
    };
  }

  // Shared by insert and update. Null strings are bound as NULL; the int and float fields have no
  // null case. fontSize is widened to a double, so a float such as 14.5 is stored exactly.
  private static void bindNote(SupportSQLiteStatement stmt, Note value) {
    stmt.bindLong(1, value.getId());
    if (value.getTitle() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getTitle());
    }
    if (value.getDescription() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getDescription());
    }
    stmt.bindLong(4, value.getFontStyle());
    stmt.bindDouble(5, value.getFontSize());
    if (value.getTime() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getTime());
    }
    stmt.bindLong(7, value.getSticker());
    stmt.bindLong(8, value.getBackColor());
  }

  // setTransactionSuccessful marks the transaction for commit, and endTransaction in finally
  // commits it or, if the insert threw, rolls it back before the error propagates.
  @Override
  public void insert(final Note note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNote.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insert; the deletion adapter binds only the id.
  @Override
  public void delete(final Note note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNote.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle runs the UPDATE with the note's id in both the SET list and the WHERE clause.
  @Override
  public void update(final Note note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNote.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNotes() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement goes back for reuse even when executing it throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNotes.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Note>> getAllNotes() {
    final String _sql = "SELECT * FROM note_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches note_table only. Any write through this database to that table marks it invalid and,
    // while the LiveData is active, runs call() again to emit a fresh list. The false flag runs
    // the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"note_table"}, false, new Callable<List<Note>>() {
      @Override
      public List<Note> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name, so the order of SELECT * does not matter; a missing column
          // throws rather than reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "sticker");
          final int _cursorIndexOfBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          // An empty table yields an empty list, never null.
          final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Note _item;
            // The constructor takes title, description, time, sticker, color, font, size, an order
            // unlike the columns', and has no id parameter, so the key is set afterwards.
            _item = new Note(_cursor.getString(_cursorIndexOfTitle),
                _cursor.getString(_cursorIndexOfDescription),
                _cursor.getString(_cursorIndexOfTime),
                _cursor.getInt(_cursorIndexOfSticker),
                _cursor.getInt(_cursorIndexOfBackColor),
                _cursor.getInt(_cursorIndexOfFontStyle),
                _cursor.getFloat(_cursorIndexOfFontSize));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even when reading throws, so no run of the query leaves a cursor open.
          _cursor.close();
        }
      }

      // The pooled query object is returned only when this callable is collected, because call()
      // may run again on every invalidation.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
