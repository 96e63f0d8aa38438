/*
 * Implements the abstract NoteDatabase for Room: it creates and checks the schema, passes create
 * and open events to registered callbacks, and hands out the two DAO objects. createOpenHelper
 * wraps a delegate in a RoomOpenHelper. That helper calls createAllTables and then onCreate for a
 * new file, validateMigration after an upgrade, and onOpen each time the database opens. onCreate
 * forwards to each callback added through the builder, which is how NoteDatabase's seeding task
 * starts. The invalidation tracker watches both tables, clearAllTables empties them in one
 * transaction, and DAO instances are created lazily and cached in volatile fields.
 */
package com.alraren.stickynote.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.notes.dao.NoteDao;
import app.notes.dao.NoteDao_Impl;
import app.notes.dao.NotepadDao;
import app.notes.dao.NotepadDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDatabase_Impl extends NoteDatabase {
  // Filled on first use by noteDao. Because the field is volatile, a thread that sees a non-null
  // value also sees the fully built object.
  public volatile NoteDao _noteDao;

  public volatile NotepadDao _notepadDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The two hash strings let the open helper
    // tell whether the file on disk was built for this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only key column and uses AUTOINCREMENT, so SQLite never reuses an id after a
        // row is deleted. Text columns may hold null, but the numeric ones may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `note_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `description` TEXT, `font` INTEGER NOT NULL, `font_size` REAL NOT NULL, `date` TEXT, `sticker` INTEGER NOT NULL, `color` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notepade_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `description` TEXT, `color` INTEGER NOT NULL, `font` INTEGER NOT NULL, `font_size` REAL NOT NULL, `date` TEXT, `sticker` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the schema's identity hash into the fixed row 42 of room_master_table. INSERT OR
        // REPLACE keeps this a single row, and later opens compare against the stored value.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"523c031bedc7a82a50698cd393976614\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. room_master_table stays and is rewritten by the
        // next createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `note_table`");
        _db.execSQL("DROP TABLE IF EXISTS `notepade_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check covers a database built without callbacks. Here the list holds
        // NoteDatabase's callback, so seeding starts only after both tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is set up and before any user callback runs, so
        // all of them can already use the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of note_table. Each Column gives the name, the SQLite type,
        // whether it is NOT NULL, and its position in the primary key. For example, id is
        // ("INTEGER", true, 1), the sole key column, while title is nullable and has 0, meaning it
        // is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsNote_table = new HashMap<String, TableInfo.Column>(8);
        _columnsNote_table.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNote_table.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNote_table.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsNote_table.put("font", new TableInfo.Column("font", "INTEGER", true, 0));
        _columnsNote_table.put("font_size", new TableInfo.Column("font_size", "REAL", true, 0));
        _columnsNote_table.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsNote_table.put("sticker", new TableInfo.Column("sticker", "INTEGER", true, 0));
        _columnsNote_table.put("color", new TableInfo.Column("color", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNote_table = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNote_table = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNote_table = new TableInfo("note_table", _columnsNote_table, _foreignKeysNote_table, _indicesNote_table);
        // Reads the real columns, foreign keys and indices from the open database. Any difference,
        // such as font_size stored as TEXT, makes equals false, and opening then fails with the
        // expected and found shapes in the message.
        final TableInfo _existingNote_table = TableInfo.read(_db, "note_table");
        if (! _infoNote_table.equals(_existingNote_table)) {
          throw new IllegalStateException("Migration didn't properly handle note_table(com.alraren.stickynote.Entity.Note).\n"
                  + " Expected:\n" + _infoNote_table + "\n"
                  + " Found:\n" + _existingNote_table);
        }
        // Runs the same check for notepade_table. Its columns match note_table's but list color
        // before font; the map is keyed by name, so that order does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsNotepade_table = new HashMap<String, TableInfo.Column>(8);
        _columnsNotepade_table.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotepade_table.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNotepade_table.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsNotepade_table.put("color", new TableInfo.Column("color", "INTEGER", true, 0));
        _columnsNotepade_table.put("font", new TableInfo.Column("font", "INTEGER", true, 0));
        _columnsNotepade_table.put("font_size", new TableInfo.Column("font_size", "REAL", true, 0));
        _columnsNotepade_table.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsNotepade_table.put("sticker", new TableInfo.Column("sticker", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotepade_table = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotepade_table = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotepade_table = new TableInfo("notepade_table", _columnsNotepade_table, _foreignKeysNotepade_table, _indicesNotepade_table);
        final TableInfo _existingNotepade_table = TableInfo.read(_db, "notepade_table");
        if (! _infoNotepade_table.equals(_existingNotepade_table)) {
          throw new IllegalStateException("Migration didn't properly handle notepade_table(com.alraren.stickynote.Entity.Notepade).\n"
                  + " Expected:\n" + _infoNotepade_table + "\n"
                  + " Found:\n" + _existingNotepade_table);
        }
      }
    }, "523c031bedc7a82a50698cd393976614", "325e744a4241040a92e980f7f7c5c506");
    // The file name comes from the builder, which is "note_database" in NoteDatabase. The
    // RoomOpenHelper above receives create, upgrade and open events through this callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite implementation is used. Room gets all
    // its connections from this helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Observers of queries on either table are notified after writes to it. A table left out of
    // this list would not trigger refreshes.
    return new InvalidationTracker(this, "note_table","notepade_table");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, the checkpoint and VACUUM below
    // can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so the tables are emptied only if both statements
      // succeed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `note_table`");
      _db.execSQL("DELETE FROM `notepade_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint copies write-ahead log pages into the main database file, and closing
      // the returned cursor releases it at once. Because this is inside finally, it also runs when
      // a delete threw.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while the connection is
      // still in one, for example when an outer transaction was already open before this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NoteDao noteDao() {
    // Double-checked locking: the unsynchronized read serves the common case, and the second null
    // check inside the lock stops two threads from each creating a NoteDao_Impl.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }

  @Override
  public NotepadDao notepadDao() {
    // Follows the same lazy pattern as noteDao and locks on the same database object, so this
    // method creates at most one NotepadDao_Impl.
    if (_notepadDao != null) {
      return _notepadDao;
    } else {
      synchronized(this) {
        if(_notepadDao == null) {
          _notepadDao = new NotepadDao_Impl(this);
        }
        return _notepadDao;
      }
    }
  }
}
