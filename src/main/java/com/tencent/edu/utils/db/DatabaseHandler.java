package com.tencent.edu.utils.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Owner of one SQLite database: subclasses say how it is opened, close() shuts it.
 */
public abstract class DatabaseHandler {

    protected abstract SQLiteDatabase getDatabase();

    public void close() {
        SQLiteDatabase db = getDatabase();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
