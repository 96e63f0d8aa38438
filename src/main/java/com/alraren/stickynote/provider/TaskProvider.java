/*
 * Keeps tasks in a single SQLite table "tasks" and serves it as a content provider. The UriMatcher
 * tells the whole table from one row; where and whereArgs turn a row uri into the selection
 * "_id=?" with the id from the last path segment, and make query, update and delete throw on any
 * other uri. Every write notifies CONTENT_URI, and each query cursor is registered on that same
 * uri, so observers of the list see every insert, update and delete. The database helper is made
 * in onCreate, and the database file is opened by the first read or write.
 */
package com.alraren.stickynote.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Tasks with their reminder times: CONTENT_URI for all rows, CONTENT_URI/&lt;_id&gt; for one.
 */
public class TaskProvider extends ContentProvider {

    public static final String AUTHORITY = "com.alraren.stickynote.provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/tasks");

    public static final String TABLE = "tasks";
    public static final int TASKS = 1;
    public static final int TASK_ID = 2;

    public static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        matcher.addURI(AUTHORITY, "tasks", TASKS);
        // "#" matches only digits, so tasks/12 is a row uri while tasks/abc matches nothing.
        matcher.addURI(AUTHORITY, "tasks/#", TASK_ID);
    }

    public SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "tasks.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
                db.execSQL("CREATE TABLE tasks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, notes TEXT, task_date_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
        // Registered on CONTENT_URI even for a one-row query, so a change to any task reaches the
        // cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Only a row uri reports the item type; every other uri, matched or not, reports the dir
        // type.
        return matcher.match(uri) == TASK_ID ? "vnd.android.cursor.item/task" : "vnd.android.cursor.dir/task";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow throws instead of returning -1; the uri is not checked, so each insert
        // goes into the table.
        long id = helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
        notifyChange();
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, where(uri, selection), whereArgs(uri, selectionArgs));
        notifyChange();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, where(uri, selection), whereArgs(uri, selectionArgs));
        notifyChange();
        return count;
    }

    public void notifyChange() {
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
    }

    // A row uri selects by _id, given as the only argument; other uris keep the caller's selection.
    public static String where(Uri uri, String selection) {
        if (matcher.match(uri) == TASK_ID) {
            return "_id=?";
        }
        if (matcher.match(uri) != TASKS) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return selection;
    }

    public static String[] whereArgs(Uri uri, String[] selectionArgs) {
        // For tasks/7 the only argument is "7"; otherwise the caller's arguments pass through
        // unchanged.
        return matcher.match(uri) == TASK_ID ? new String[]{uri.getLastPathSegment()} : selectionArgs;
    }
}
