/*
 * A single-table SQLite store of saved recordings. The helper creates the table on first use, and
 * open() caches a writable database. addRecording and getRecordings both use that cached handle,
 * so open() must run first or they meet a null db.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's saved recordings: name, path, length in ms and when each was added. */
public class RecordingStore extends SQLiteOpenHelper {

    private SQLiteDatabase db;

    public RecordingStore(Context context) {
        super(context, "recordings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so ordering by _id gives insertion order; added holds
        // System.currentTimeMillis at insert.
        db.execSQL("CREATE TABLE recordings (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,"
                + " path TEXT, length INTEGER NOT NULL, added INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public void addRecording(String name, String path, long length) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("path", path);
        values.put("length", length);
        values.put("added", System.currentTimeMillis());
        // insertOrThrow throws SQLException instead of returning -1, for example when a null name
        // breaks NOT NULL.
        db.insertOrThrow("recordings", null, values);
    }

    /** Name and length of each recording, oldest first. */
    public Cursor getRecordings() {
        // Column 0 is name and column 1 is length; MyListActivity reads them by those indexes.
        return db.query("recordings", new String[]{"name", "length"}, null, null, null, null, "_id");
    }
}
