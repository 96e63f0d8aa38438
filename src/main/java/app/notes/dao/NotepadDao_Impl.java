/*
 * Implements NotepadDao for notepade_table and maps Notepad objects to and from SQL. Writes go
 * through adapters built once in the constructor, and each write runs in its own transaction; the
 * bulk clear borrows a shared statement and hands it back. getAllNotepads returns LiveData that
 * queries again whenever the table is written. Here color comes fourth in the column list, right
 * after description. So the positions in bindNotepad differ from those used for note_table, even
 * though both tables use the same column names.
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

import app.notes.model.Notepad;

import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotepadDao_Impl implements NotepadDao {
  // The database every write runs its transaction on and whose invalidation tracker drives the
  // LiveData list.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Notepad> __insertionAdapterOfNotepad;

  private final EntityDeletionOrUpdateAdapter<Notepad> __deletionAdapterOfNotepad;

  private final EntityDeletionOrUpdateAdapter<Notepad> __updateAdapterOfNotepad;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotepads;

  public NotepadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bindNotepad fills positions 1 to 8 in the column order below: id, title, description, color,
    // font, font_size, date, sticker.
    this.__insertionAdapterOfNotepad = new EntityInsertionAdapter<Notepad>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so a new Notepad (id still 0) gets a generated
        // key. A nonzero id is kept, and OR ABORT fails the insert if that id already exists.
        return "INSERT OR ABORT INTO `notepade_table` (`id`,`title`,`description`,`color`,`font`,`font_size`,`date`,`sticker`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notepad value) {
        bindNotepad(stmt, value);
      }
    };
    this.__deletionAdapterOfNotepad = new EntityDeletionOrUpdateAdapter<Notepad>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notepade_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notepad value) {
        // Matching is by id alone; the other fields of the passed Notepad are not read.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNotepad = new EntityDeletionOrUpdateAdapter<Notepad>(__db) {
      @Override
      public String createQuery() {
        // Position 9 picks the row by id, and positions 1 to 8 overwrite all columns with the
        // object's values. Example: a copy with id 3 and a new title rewrites row 3, keeping id 3
        // because the same value fills both the SET and the WHERE id.
        return "UPDATE OR ABORT `notepade_table` SET `id` = ?,`title` = ?,`description` = ?,`color` = ?,`font` = ?,`font_size` = ?,`date` = ?,`sticker` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notepad value) {
        bindNotepad(stmt, value);
        stmt.bindLong(9, value.getId());
      }
    };
    // Compiled once and shared between calls; deleteAllNotepads acquires it and must release it.
    this.__preparedStmtOfDeleteAllNotepads = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notepade_table";
        return _query;
      }
    };
  }

  // message lands in the description column and background in color. Null strings become SQL NULL;
  // the int fields and the float size, widened to a double, are always bound as values.
  private static void bindNotepad(SupportSQLiteStatement stmt, Notepad value) {
    stmt.bindLong(1, value.getId());
    if (value.getTitle() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getTitle());
    }
    if (value.getMessage() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getMessage());
    }
    stmt.bindLong(4, value.getBackground());
    stmt.bindLong(5, value.getFontStyle());
    stmt.bindDouble(6, value.getFontSize());
    if (value.getDate() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getDate());
    }
    stmt.bindLong(8, value.getSticker());
  }

  // The insert commits only if setTransactionSuccessful is reached; a throw skips it, so
  // endTransaction in finally rolls back and the exception propagates.
  @Override
  public void insert(final Notepad notepad) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotepad.insert(notepad);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same commit-or-roll-back pattern as insert, with a DELETE bound to the id.
  @Override
  public void delete(final Notepad notepad) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotepad.handle(notepad);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same pattern; the update adapter binds the id both as a new value and as the row to match.
  @Override
  public void update(final Notepad notepad) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotepad.handle(notepad);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNotepads() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction and released in finally after it ends, so the shared statement
    // is returned whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotepads.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNotepads.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Notepad>> getAllNotepads() {
    final String _sql = "SELECT * FROM notepade_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Tied to notepade_table: a write through this database to that table invalidates it, and an
    // active observer receives the result of a fresh call(). The false flag means the query does
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"notepade_table"}, false, new Callable<List<Notepad>>() {
      @Override
      public List<Notepad> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Looked up by name, so the SELECT * order does not matter; getColumnIndexOrThrow fails
          // loudly if a column is absent.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "sticker");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<Notepad> _result = new ArrayList<Notepad>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notepad _item;
            // The arguments run title, message, date, sticker, color, font, size, which is not the
            // column order, and the constructor has no id, so setId follows.
            _item = new Notepad(_cursor.getString(_cursorIndexOfTitle),
                _cursor.getString(_cursorIndexOfMessage),
                _cursor.getString(_cursorIndexOfDate),
                _cursor.getInt(_cursorIndexOfSticker),
                _cursor.getInt(_cursorIndexOfBackground),
                _cursor.getInt(_cursorIndexOfFontStyle),
                _cursor.getFloat(_cursorIndexOfFontSize));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so every run frees its cursor even if a read throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable is collected, since each invalidation
      // may call it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
