/*
 * Provides the app's single Room database over a notes table and a notepads table, and fills both
 * with sample rows when the database file is first created. getDatabase builds the instance lazily
 * and caches it in a static field. The builder registers callback, whose onCreate starts
 * PopulateDbAsync with that cached instance. PopulateDbAsync takes both DAOs from the database and
 * inserts three Note and three Notepad rows off the calling thread. Callers reach the data only
 * through the DAOs returned by noteDao and notepadDao.
 */
package com.alraren.stickynote.Database;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.notes.dao.NoteDao;
import app.notes.dao.NotepadDao;
import app.notes.model.Note;
import app.notes.model.Notepad;

import com.alraren.stickynote.R;

/**
 * Listing both entity classes makes Room create one table for each. Version 1 is the schema
 * version Room checks on open when deciding whether a migration is needed.
 */
@Database(entities = {Note.class, Notepad.class}, version = 1)
public abstract class NoteDatabase extends RoomDatabase {
  // Holds the one shared database. It stays null until the first getDatabase call and is reused
  // after that.
  public static NoteDatabase instance;

  public abstract NoteDao noteDao();

  public abstract NotepadDao notepadDao();

  // Being synchronized stops concurrent first calls from different threads from building two
  // databases. The application context is used so the cached instance does not keep whichever
  // component called first alive. With fallbackToDestructiveMigration, a version change that has
  // no migration drops and recreates the tables, so stored rows are lost.
  public static synchronized NoteDatabase getDatabase(Context context) {
    if (instance == null) {
      instance =
          Room.databaseBuilder(
                  context.getApplicationContext(), NoteDatabase.class, "note_database")
              .fallbackToDestructiveMigration()
              .addCallback(callback)
              .build();
    }
    return instance;
  }

  // Room calls onCreate only when the database file is first created, not on every open, so the
  // sample rows are inserted once per fresh file.
  public static RoomDatabase.Callback callback =
      new RoomDatabase.Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
          super.onCreate(db);
          // Seeding runs as a background task because Room rejects queries on the main thread by
          // default, and onCreate can run on whichever thread opened the database.
          new PopulateDbAsync(instance).execute();
        }
      };

  // Seeds both tables with sample entries when the database is first created.
  public static class PopulateDbAsync extends AsyncTask<Void, Void, Void> {
    public NoteDao noteDao;
    public NotepadDao notepadDao;

    /**
     * Fetches both DAOs once at construction, so doInBackground only has to perform the inserts.
     */
    public PopulateDbAsync(NoteDatabase db) {
      noteDao = db.noteDao();
      notepadDao = db.notepadDao();
    }

    @Override
    public Void doInBackground(Void... voids) {
      noteDao.insert(
          new Note(
              "I am in love",
              "\uD83D\uDE0D¯\\_(ツ)_/¯\uD83D\uDE0D",
              "28/03/2020",
              R.drawable.sticker3,
              R.color.notepad4,
              2,
              20F));
      noteDao.insert(
          new Note(
              "(\u0e07\u00b0\u0644\u035c\u00b0)\u0e07",
              "I am wishing you all the best in life because you are my number one",
              "28/03/2020",
              R.drawable.sticker1,
              R.color.notepad3,
              8,
              35F));
      noteDao.insert(
          new Note("I am a bear", "ʕ•ᴥ•ʔ", "28/03/2020", R.drawable.sticker2, R.color.note10, 9, 27F));

      // The first notepad reuses the sticker, the color and the two trailing numeric values of the
      // first note.
      notepadDao.insert(
          new Notepad(
              "I am in love",
              "People say love is sweet when you walk side by side with your lover. How about when we are in the dark? Should we walk side by side? NO! I will always walk in front of you to lead you into the light! I will light up the dark with my love and we will both walk in our love light together at the end of the tunnel\n"
                  + "As long as I have you, my life will not be for the gallows. I know when we struggle with arguments and discord. We know we can draw enough strength from the well of our love. I know we have truthful intentions about each other, as we have promised to support each other through the hassles of life. You are my love and I am your love",
              "28/03/2020",
              R.drawable.sticker3,
              R.color.notepad4,
              2,
              20F));
      notepadDao.insert(
          new Notepad(
              "When you talk",
              "\u033f\u033f \u033f\u033f \u033f\u033f \u033f'\u033f'\\\u0335\u0347\u033f\u033f\\\u0437= ( \u2580 \u035c\u035e\u0296\u2580) =\u03b5/\u0335\u0347\u033f\u033f/\u2019\u033f\u2019\u033f \u033f \u033f\u033f \u033f\u033f \u033f\u033f \n"
                  + "When you talk, you are only repeating what you already know.\n"
                  + "But if you listen, you may learn something new.",
              "28/03/2020",
              R.drawable.sticker1,
              R.color.notepad3,
              8,
              35F));
      notepadDao.insert(
          new Notepad(
              "When you look back",
              "\u0f3c\u0298\u031a\u0644\u035c\u0298\u031a\u0f3d\n"
                  + "When you look back at your past life, you will surely know that you have been damaging your life because you are too careful not to be in danger.",
              "28/03/2020",
              R.drawable.sticker2,
              R.color.notepad1,
              9,
              27F));
      // For a Void task, null is the only possible result, and nothing meaningful reaches
      // onPostExecute.
      return null;
    }
  }
}
