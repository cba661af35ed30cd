/*
 * Opens the app's SQLite file "twd.db" through one shared helper built on the application context;
 * the four tables are made in onCreate the first time the file is created.
 */
package com.bl.twd.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. Works and materials are kept as their JSON under their key; records
 * and favourites have a column per field.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper instance;

    private DBHelper(Context context) {
        // onCreate runs only when the file does not yet exist, so a schema change reaches existing
        // installs only if this version number is raised.
        super(context, "twd.db", null, 1);
    }

    /**
     * The lock stops two threads that both see null from building two helpers, and the application
     * context keeps an Activity from being held.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE work_info (work_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        // With no AUTOINCREMENT, an id left out on insert is picked by SQLite and may reuse a
        // deleted row's id, unlike work_info.
        db.execSQL("CREATE TABLE material (id INTEGER PRIMARY KEY, data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE history_record (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, config_map TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE favorite_record (id INTEGER PRIMARY KEY AUTOINCREMENT, record TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
