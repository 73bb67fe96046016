/*
 * Provides SQLite storage for two tables in a common_data.db file. The userdata table holds string
 * settings as blobs keyed by namespace and key; the cachedata table holds cache records with
 * label, version, date, value and blob. The file lives in a per-account directory when a uin is
 * given and in a shared one otherwise, and the uin is kept so callers can check ownership. Write
 * methods first ask hasRecord whether the namespace and key pair exists, then choose UPDATE or
 * INSERT, so writes made through them keep at most one row per pair. Read and write failures are
 * logged and returned as null, a default, false or an empty list rather than thrown.
 */
package com.tencent.edu.framework.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.db.AbsDatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class SettingsDatabase extends AbsDatabaseManager {

    private static final String TAG = "edu_DatabaseManager";
    private final static int DB_VERSION = 2;

    /**
     * Builds <users path>/All Users/<name> for a null or empty uin and <users path>/<uin>/<name>
     * otherwise, creating the directory if it is missing.
     */
    private static String getDatabasePath(String uin, String name) {
        File dir;
        if (TextUtils.isEmpty(uin)) {
            dir = new File(EduFramework.get().getAppUsersPath() + "/" + "All Users");
        } else {// 获取私有目录
            dir = new File(EduFramework.get().getAppUsersPath() + "/" + uin);
        }

        if (!dir.exists()) {// 若不存在，新建文件夹
            if (dir.mkdirs()) {
                EduLog.d(TAG, "mkdirs success:" + dir.getAbsolutePath());
            }
        }
        return dir.getAbsolutePath() + File.separator + name;
    }

    private static final String DB_NAME = "common_data.db";
    private final String uin;

    SettingsDatabase(Context context, String uin) {
        // The path, and its directory, are settled before the base constructor receives them.
        super(context, getDatabasePath(uin, DB_NAME), null, DB_VERSION);
        this.uin = uin;
    }

    /**
     * Counts matching rows instead of fetching them, and any count above zero means present. Both
     * tables name these columns namespace and key, so the UserDataColumns names work for cachedata
     * too.
     */
    private boolean hasRecord(SQLiteDatabase db, String tablename, String namespace, String key) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                "SELECT count(" + UserDataColumns.KEY + ") FROM " + tablename + " WHERE "
                    + UserDataColumns.NAMESPACE + "=? AND " + UserDataColumns.KEY + "=?", new String[]{
                    namespace, key});

            if (cursor != null && cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Step 2 runs upgradeToVer2. Any other step creates whichever of the two tables is missing,
     * since both CREATE statements use IF NOT EXISTS.
     */
    private void upgradeStep(SQLiteDatabase db, int step) {
        switch (step) {
            case 2: {
                upgradeToVer2(db);
                break;
            }
            default: {
                onCreate2(db); // just go to the latest;
            }
        }
    }

    /**
     * Adds the cachedata table, then renames the old cache_data table to userdata. Errors are
     * logged and not rethrown, so a failed rename does not abort the upgrade.
     */
    private void upgradeToVer2(SQLiteDatabase db) {
        EduLog.d(TAG, "upgradeToVer2");
        try {
            createCacheTable(db);
            db.execSQL("ALTER TABLE 'cache_data' RENAME TO 'userdata'");
        } catch (Exception e) {
            e.printStackTrace();
            EduLog.e(TAG, "upgradeToVer2 Exception:" + e.getMessage());
        }
    }

    @Override
    protected void onCreate2(SQLiteDatabase db) {
        createUserTable(db);
        createCacheTable(db);
    }

    private void createCacheTable(SQLiteDatabase db) {
        // _id is AUTOINCREMENT, so ids grow in insertion order and getCaches can sort by it to
        // list the oldest entries first.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CacheDataColumns.TABLE_NAME + "(" + CacheDataColumns.ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + CacheDataColumns.NAMESPACE + " TEXT,"
            + CacheDataColumns.KEY + " TEXT," + CacheDataColumns.LABEL + " TEXT," + CacheDataColumns.VERSION
            + " INTEGER," + CacheDataColumns.DATE + " INTEGER," + CacheDataColumns.VALUE + " TEXT,"
            + CacheDataColumns.EXTRA1 + " TEXT," + CacheDataColumns.EXTRA2 + " TEXT," + CacheDataColumns.DATA1
            + " BLOB," + CacheDataColumns.DATA2 + " BLOB" + ")");
    }

    private void createUserTable(SQLiteDatabase db) {

        // There is no id column and no uniqueness constraint; one row per pair is kept only
        // because put checks hasRecord before writing.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + UserDataColumns.TABLE_NAME + "(" + UserDataColumns.NAMESPACE
            + " TEXT," + UserDataColumns.KEY + " TEXT," + UserDataColumns.LABEL + " TEXT," + UserDataColumns.DATA1
            + " BLOB," + UserDataColumns.DATA2 + " BLOB" + ")");
    }

    @Override
    protected void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
        EduLog.i(TAG, "upgrading database from version " + oldVersion + " to " + newVersion);
        // Applies each version step in turn; going from version 1 to 2, the loop runs once with
        // step 2.
        for (int step = oldVersion + 1; step <= newVersion; step++) {
            upgradeStep(db, step);
        }
    }

    public CacheData getCache(String namespace, String key) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            // The count query runs first, so an absent key returns null without opening a second
            // cursor.
            if (!hasRecord(db, CacheDataColumns.TABLE_NAME, namespace, key)) {
                return null;
            }
            cursor = db.rawQuery(String.format(Locale.CHINESE, "SELECT %s FROM %s WHERE %s=? AND %s=?",
                    CacheDataColumns.DATA1, CacheDataColumns.TABLE_NAME, CacheDataColumns.NAMESPACE,
                    CacheDataColumns.KEY),
                new String[]{namespace, key});
            if (cursor.moveToNext()) {
                CacheData data = new CacheData();
                // Only data1 is selected, so the returned record carries the blob and leaves key,
                // label, version, date and value unset.
                data.blob = cursor.getBlob(0);
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            EduLog.e(TAG, "getString error:%s,namespace:%s key:%s", e.getMessage(), namespace, key);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public String getString(String namespace, String key, String defaultvalue) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            if (!hasRecord(db, UserDataColumns.TABLE_NAME, namespace, key)) {
                return defaultvalue;
            }
            cursor = db.rawQuery(String.format(Locale.CHINESE, "SELECT %s FROM %s WHERE %s=? AND %s=?",
                UserDataColumns.DATA1, UserDataColumns.TABLE_NAME, UserDataColumns.NAMESPACE, UserDataColumns.KEY),
                new String[]{namespace, key});
            if (cursor.moveToNext()) {
                // Decodes with the platform default charset, the same charset put uses for
                // value.getBytes().
                return new String(cursor.getBlob(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EduLog.e(TAG, "getString error:%s,namespace:%s key:%s", e.getMessage(), namespace, key);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return defaultvalue;
    }

    boolean isOwnedBy(String uin) {
        // A null-safe comparison, so two null uins are treated as the same owner.
        return TextUtils.equals(this.uin, uin);
    }

    private static class UserDataColumns {

        static final String TABLE_NAME = "userdata";
        static final String NAMESPACE = "namespace";
        public static final String KEY = "key";
        static final String LABEL = "label";
        static final String DATA1 = "data1"; // blob
        static final String DATA2 = "data2"; // blob
    }

    private static class CacheDataColumns {

        static final String ID = "_id"; // INTEGER PRIMARY KEY
        static final String TABLE_NAME = "cachedata";
        static final String NAMESPACE = "namespace";
        static final String KEY = "key";
        static final String LABEL = "label";
        /**
         * 数据版本号
         */
        static final String VERSION = "version";
        /**
         * 保存时间
         */
        static final String DATE = "date";
        /**
         * 数据值
         */
        static final String VALUE = "value";
        static final String EXTRA1 = "extra1";
        static final String EXTRA2 = "extra2";
        static final String DATA1 = "data1"; // blob
        static final String DATA2 = "data2"; // blob
    }

    public void put(String namespace, String key, String value) {
        // A null value deletes the pair instead of storing it.
        if (value == null) {
            remove(namespace, key);
            return;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        try {
            String sql;
            // Both statements take data1, key and namespace in that order, so one argument array
            // serves either one.
            if (hasRecord(db, UserDataColumns.TABLE_NAME, namespace, key)) {
                sql = String.format(Locale.CHINESE, "UPDATE %s set %s=? where %s=? AND %s=?",
                    UserDataColumns.TABLE_NAME, UserDataColumns.DATA1, UserDataColumns.KEY,
                    UserDataColumns.NAMESPACE);
            } else {
                sql = String.format("INSERT INTO %s (%s, %s, %s) values(?,?,?)", UserDataColumns.TABLE_NAME,
                    UserDataColumns.DATA1, UserDataColumns.KEY, UserDataColumns.NAMESPACE);
            }
            db.beginTransaction();
            db.execSQL(sql, new Object[]{value.getBytes(), key, namespace});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            EduLog.e(TAG, "put data error:%s,namespace:%s key:%s value:%s", e.getMessage(), namespace, key, value);
        } finally {
            // endTransaction runs on every path after the try, and a failure there is only logged,
            // so put does not throw from this block.
            try {
                db.endTransaction();
            } catch (Exception e) {
                EduLog.e(TAG, "database endTransaction error:" + e.getMessage());
                EduLog.dumpStack(e);
            }
        }

    }

    public void remove(String namespace, String key) {
        remove(UserDataColumns.TABLE_NAME, namespace, UserDataColumns.KEY, key);
    }

    /**
     * The same for the cachedata table.
     */
    public void removeCache(String namespace, String key) {
        remove(CacheDataColumns.TABLE_NAME, namespace, CacheDataColumns.KEY, key);
    }

    /**
     * The namespace's cachedata rows whose column holds the value.
     */
    public void removeCache(String namespace, String column, String value) {
        remove(CacheDataColumns.TABLE_NAME, namespace, column, value);
    }

    /**
     * The namespace is always bound as an argument, while the column name is placed directly into
     * the SQL text.
     */
    private void remove(String table, String namespace, String column, String value) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        try {
            if (value == null) {
                // A null value deletes every row in the namespace, in whichever table was passed;
                // this is how a null key clears a whole namespace.
                db.delete(table, UserDataColumns.NAMESPACE + "=?", new String[]{namespace});
            } else {
                db.delete(table, UserDataColumns.NAMESPACE + "=? AND " + column
                    + "=?", new String[]{namespace, value});
            }

        } catch (Exception e) {
            EduLog.dumpStack(e);
        }
    }

    public boolean put(String namespace, String key, CacheData data) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }

        try {
            // A null record deletes the pair and reports success.
            if (data == null) {
                db.delete(CacheDataColumns.TABLE_NAME,
                    CacheDataColumns.NAMESPACE + "=? AND " + CacheDataColumns.KEY + "=?", new String[]{namespace, key});
                return true;
            }
            String sql;
            if (hasRecord(db, CacheDataColumns.TABLE_NAME, namespace, key)) {
                sql = String.format(Locale.CHINESE, "UPDATE %s set %s=? where %s=? AND %s=?",
                        CacheDataColumns.TABLE_NAME, CacheDataColumns.DATA1, CacheDataColumns.KEY,
                        CacheDataColumns.NAMESPACE);
            } else {
                sql = String.format("INSERT INTO %s (%s, %s, %s) values(?,?,?)", CacheDataColumns.TABLE_NAME,
                        CacheDataColumns.DATA1, CacheDataColumns.KEY, CacheDataColumns.NAMESPACE);
            }
            db.beginTransaction();
            // Only the blob is stored. On update, label, version, date and value keep their old
            // contents; on insert, they stay null.
            db.execSQL(sql, new Object[]{data.blob, key, namespace});
            db.setTransactionSuccessful();
            // The return value is settled here, but the commit only happens when finally calls
            // endTransaction.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            EduLog.e(TAG, "put data error:%s,namespace:%s key:%s value:%s", e.getMessage(), namespace, key, data);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                EduLog.e(TAG, "database endTransaction error:" + e.getMessage());
                EduLog.dumpStack(e);
            }
        }
        return false;
    }

    /**
     * Keeps one row per data.key: a stored row is replaced where the clause holds with its
     * values (ProtocolManager's "version<? " keeps the newer request), otherwise the row is
     * inserted. Every field of data is written.
     */
    public boolean put(String namespace, CacheData data, String clause, String[] clauseValues) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(CacheDataColumns.NAMESPACE, namespace);
        values.put(CacheDataColumns.KEY, data.key);
        values.put(CacheDataColumns.LABEL, data.label);
        values.put(CacheDataColumns.VERSION, data.version);
        values.put(CacheDataColumns.DATE, data.date);
        values.put(CacheDataColumns.VALUE, data.value);
        values.put(CacheDataColumns.DATA1, data.blob);
        try {
            // An existing row is updated only where the clause also holds. With clause "version<?
            // " and value "5", a stored version 3 is replaced and a stored version 7 stays. In the
            // second case the call still returns true, even though no row changed.
            if (hasRecord(db, CacheDataColumns.TABLE_NAME, namespace, data.key)) {
                List<String> args = new ArrayList<>(Arrays.asList(namespace, data.key));
                // Arguments bind in order: namespace, then key, then clauseValues for the clause's
                // own placeholders.
                args.addAll(Arrays.asList(clauseValues));
                db.update(CacheDataColumns.TABLE_NAME, values, CacheDataColumns.NAMESPACE + "=? AND "
                    + CacheDataColumns.KEY + "=? AND " + clause, args.toArray(new String[0]));
            } else {
                // A new row gets the next _id and so appears last in getCaches; an updated row
                // keeps its _id and its place in the list.
                db.insert(CacheDataColumns.TABLE_NAME, null, values);
            }
            return true;
        } catch (Exception e) {
            EduLog.e(TAG, "put data error:%s,namespace:%s key:%s", e.getMessage(), namespace, data.key);
        }
        return false;
    }

    /**
     * The namespace's rows, oldest first, with every field: only keys that start with keyPrefix
     * (when given), none of excepts. Empty on any error.
     */
    public List<CacheData> getCaches(String namespace, String keyPrefix, String[] excepts) {
        List<CacheData> result = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return result;
        }
        StringBuilder where = new StringBuilder(CacheDataColumns.NAMESPACE + "=?");
        List<String> args = new ArrayList<>(Collections.singletonList(namespace));
        // Matches the prefix without LIKE wildcards. For prefix "abc", the first 3 characters of
        // key must equal "abc", so % and _ in a prefix match only themselves.
        if (keyPrefix != null) {
            where.append(" AND substr(" + CacheDataColumns.KEY + ",1,length(?))=?");
            // The prefix is bound twice: once for length(?) and once for the comparison.
            args.addAll(Arrays.asList(keyPrefix, keyPrefix));
        }
        // A null excepts array excludes nothing.
        for (String except : excepts == null ? new String[0] : excepts) {
            where.append(" AND " + CacheDataColumns.KEY + "<>?");
            args.add(except);
        }
        // Columns are read back by position 0 to 5 in the order listed here, and ordering by _id
        // gives insertion order.
        try (Cursor cursor = db.query(CacheDataColumns.TABLE_NAME, new String[]{CacheDataColumns.KEY,
                CacheDataColumns.LABEL, CacheDataColumns.VERSION, CacheDataColumns.DATE, CacheDataColumns.VALUE,
                CacheDataColumns.DATA1}, where.toString(), args.toArray(new String[0]), null, null,
            CacheDataColumns.ID)) {
            while (cursor.moveToNext()) {
                CacheData data = new CacheData();
                data.key = cursor.getString(0);
                data.label = cursor.getString(1);
                data.version = cursor.getLong(2);
                data.date = cursor.getLong(3);
                data.value = cursor.getString(4);
                data.blob = cursor.getBlob(5);
                result.add(data);
            }
        } catch (Exception e) {
            EduLog.e(TAG, "getCaches error:%s,namespace:%s", e.getMessage(), namespace);
        }
        return result;
    }
}
