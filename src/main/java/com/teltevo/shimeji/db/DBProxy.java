/*
 * A single SQLiteOpenHelper over shimeji.db holds two tables: shimeji rows, unique by name, and
 * active_shimeji rows, unique by shimeji_id. Both writers first update the row matched by their
 * unique key and insert only when nothing matched. Both readers run one LEFT JOIN, so a shimeji
 * without an active row is still returned. Every public method is synchronized on the one
 * instance, so writes and reads from task threads and the UI don't interleave.
 */
package com.teltevo.shimeji.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltevo.shimeji.model.Shimeji;

import java.util.ArrayList;
import java.util.List;

/**
 * The shimejis, one per name, and their active entries, one per shimeji, in one database.
 */
public class DBProxy extends SQLiteOpenHelper {

    /**
     * Shared by the whole process; the tests reset it through reflection so each test opens its
     * own database.
     */
    private static DBProxy instance = null;

    /**
     * The column order is the contract for query(): indexes 0 to 6 below read id, name, path,
     * created_at, lock, the active id and the active size. For a shimeji with no active row, the
     * join leaves a.id and a.size null.
     */
    private static final String SELECT_SHIMEJI = "SELECT s.id, s.name, s.path, s.created_at, s.lock, a.id, a.size"
            + " FROM shimeji s LEFT JOIN active_shimeji a ON a.shimeji_id = s.id";

    private DBProxy(Context context) {
        // The application context keeps the singleton from holding an activity.
        super(context.getApplicationContext(), "shimeji.db", null, 1);
    }

    public static synchronized DBProxy getInstance(Context context) {
        if (instance == null)
            instance = new DBProxy(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on name and on shimeji_id gives the update-then-insert writers one row per key.
        db.execSQL("CREATE TABLE shimeji (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE,"
                + " path TEXT, created_at TEXT, lock INTEGER)");
        db.execSQL("CREATE TABLE active_shimeji (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " shimeji_id INTEGER UNIQUE, size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Stores the shimeji, or updates the one stored under its name, keeping that one's id.
    public synchronized void insertShimeji(Shimeji shimeji) {
        ContentValues values = new ContentValues();
        values.put("name", shimeji.getName());
        values.put("path", shimeji.getPath());
        values.put("created_at", shimeji.getCreatedAt());
        values.put("lock", shimeji.getLock());
        SQLiteDatabase db = getWritableDatabase();
        // The shimeji's own id is never written, so matching is by name alone. A name already
        // stored as id 3 is rewritten in place and stays id 3.
        if (db.update("shimeji", values, "name = ?", new String[]{shimeji.getName()}) == 0)
            db.insert("shimeji", null, values);
    }

    // Stores the shimeji's size as its one active entry.
    public synchronized void insertActiveShimeji(Shimeji shimeji) {
        ContentValues values = new ContentValues();
        values.put("shimeji_id", shimeji.getId());
        values.put("size", shimeji.getActiveSize());
        SQLiteDatabase db = getWritableDatabase();
        // The key is the shimeji's id, so a second call updates the same row and its autoincrement
        // id is kept.
        if (db.update("active_shimeji", values, "shimeji_id = ?", new String[]{"" + shimeji.getId()}) == 0)
            db.insert("active_shimeji", null, values);
    }

    public synchronized Shimeji getShimejiByID(int id) {
        List<Shimeji> list = query(SELECT_SHIMEJI + " WHERE s.id = ?", "" + id);
        // Null when no shimeji has this id.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<Shimeji> getAllShimeji() {
        return query(SELECT_SHIMEJI + " ORDER BY s.id");
    }

    private List<Shimeji> query(String sql, String... args) {
        List<Shimeji> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            // An SQLite NULL in column 5 reads as 0 on Android, which gives the 0 active id of a
            // shimeji that was never saved as active.
            Shimeji shimeji = new Shimeji()
                    .setId(cursor.getInt(0))
                    .setName(cursor.getString(1))
                    .setPath(cursor.getString(2))
                    .setCreatedAt(cursor.getString(3))
                    .setLock(cursor.getInt(4))
                    .setActiveID(cursor.getInt(5));
            // The null check leaves the model's default size of 50 in place rather than turning a
            // missing row into 0.
            if (!cursor.isNull(6))
                shimeji.setActiveSize(cursor.getInt(6));
            list.add(shimeji);
        }
        cursor.close();
        return list;
    }
}
