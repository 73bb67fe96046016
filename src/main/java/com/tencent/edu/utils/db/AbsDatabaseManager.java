/*
 * Owns one SQLiteOpenHelper and hands a cached writable database to the DatabaseHandler base
 * through getDatabase. The helper's create, upgrade and downgrade callbacks are forwarded to the
 * onCreate2, onUpgrade2 and onDowngrade2 hooks, which subclasses override to build or migrate
 * their schema.
 */
package com.tencent.edu.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.edu.utils.EduLog;

public abstract class AbsDatabaseManager extends DatabaseHandler {
    private static final String TAG = "edu_BaseDatabaseManger";
    private final SQLiteOpenHelper openHelper;
    /**
     * Cached between calls, and reopened by getDatabase after it has been closed.
     */
    private SQLiteDatabase database;

    /**
     * 初始化
     *
     * @param context 上下文
     * @param name 数据库名
     * @param factory 游标工厂
     * @param version 数据库版本
     */
    public AbsDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        openHelper = new DatabaseOpenHelper(context, name, factory, version);
    }

    /**
     * Runs during the helper's creation step on the first open; the default does nothing and
     * leaves an empty database.
     */
    protected void onCreate2(SQLiteDatabase db) {

    }

    /**
     * Because onDowngrade is overridden to call this, opening with a lower version than the stored
     * one does not throw, as SQLiteOpenHelper does by default; the default here leaves the data
     * untouched.
     */
    protected void onDowngrade2(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    protected void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    protected SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            try {
                this.database = openHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                EduLog.e(TAG, "getWritableDatabase SQLiteException:" + e.getMessage());
                e.printStackTrace();
            }
        }
        return database;
    }

    private class DatabaseOpenHelper extends SQLiteOpenHelper {

        DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            AbsDatabaseManager.this.onCreate2(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AbsDatabaseManager.this.onDowngrade2(db, oldVersion, newVersion);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AbsDatabaseManager.this.onUpgrade2(db, oldVersion, newVersion);
        }

    }


}
