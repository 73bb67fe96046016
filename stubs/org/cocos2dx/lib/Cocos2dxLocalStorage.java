// Stand-in for the Cocos2d-x engine's local storage (the game scripts' localStorage, kept in SQLite);
// the host resets its static database handles when the engine is released.
package org.cocos2dx.lib;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Cocos2dxLocalStorage {
    public static SQLiteOpenHelper mDatabaseOpenHelper;
    public static SQLiteDatabase mDatabase;
}
