/*
 * Holds one lazily created DatabaseManager that wraps the shared DBHelper; the synchronized
 * getInstance uses only the first call's context and ignores the context passed by later calls.
 */
package com.bl.twd.settings;

import android.content.Context;

public class DatabaseManager {

    DBHelper dbHelper;
    private static DatabaseManager instance;

    public DatabaseManager(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    public synchronized static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

}
