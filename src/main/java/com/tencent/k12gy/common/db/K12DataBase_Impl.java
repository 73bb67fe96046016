/*
 * Supplies Room with what it needs to open this database: an open helper whose delegate creates,
 * drops and checks the two tables, an invalidation tracker over them, lazily built DAOs and the
 * converters those DAOs need. When the file is opened, Room compares the stored identity hash with
 * the one given here and, on a version change, runs migrations and then onValidateSchema, which
 * compares the live tables with the expected layout. clearAllTables wipes both tables in one
 * transaction and then compacts the file.
 */
package com.tencent.k12gy.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.k12gy.kernel.login.tinylogin.state.TinyLoginStateDao;
import com.tencent.k12gy.kernel.login.tinylogin.state.TinyLoginStateDao_Impl;
import com.tencent.k12gy.module.video.cache.CacheImageDao;
import com.tencent.k12gy.module.video.cache.CacheImageDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of K12DataBase at schema version 2, holding the tiny_login_state and
 * cache_image_entity tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class K12DataBase_Impl extends K12DataBase {
  // Volatile so the double-checked locking in the DAO getters publishes a fully built DAO to every
  // thread.
  private volatile TinyLoginStateDao _tinyLoginStateDao;

  private volatile CacheImageDao _cacheImageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 here must match the database's declared version. Bumping it requires a migration
    // or a destructive fallback.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, and uidUin alone is the key, so a second row with the same
        // uidUin conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tiny_login_state` (`uidUin` TEXT NOT NULL, `uidType` INTEGER NOT NULL, `loginType` INTEGER NOT NULL, `uidOriginUidType` INTEGER NOT NULL, `uidAppId` TEXT NOT NULL, `uidA2` TEXT NOT NULL, PRIMARY KEY(`uidUin`))");
        // The key is the pair (videoId, type), so one videoId can hold one row per distinct type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_image_entity` (`videoId` TEXT NOT NULL, `data` BLOB NOT NULL, `updateTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`videoId`, `type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the identity hash passed to RoomOpenHelper below; Room
        // checks it when opening and refuses a database whose stored hash differs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31df974f735d1ce0cd9f1e2ce310b233')");
      }

      // Used for destructive migrations: drops the two entity tables, leaving room_master_table,
      // then tells each registered callback.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tiny_login_state`");
        _db.execSQL("DROP TABLE IF EXISTS `cache_image_entity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and sets up invalidation tracking before the user callbacks
        // run, so they already see a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo for each table and compares it with what TableInfo.read
        // finds in the file, returning failure with an expected/found report at the first
        // mismatch. Column arguments are name, SQL type, not-null flag, 1-based primary key
        // position (0 when outside the key) and default value.
        final HashMap<String, TableInfo.Column> _columnsTinyLoginState = new HashMap<String, TableInfo.Column>(6);
        _columnsTinyLoginState.put("uidUin", new TableInfo.Column("uidUin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTinyLoginState.put("uidType", new TableInfo.Column("uidType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTinyLoginState.put("loginType", new TableInfo.Column("loginType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTinyLoginState.put("uidOriginUidType", new TableInfo.Column("uidOriginUidType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTinyLoginState.put("uidAppId", new TableInfo.Column("uidAppId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTinyLoginState.put("uidA2", new TableInfo.Column("uidA2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTinyLoginState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTinyLoginState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTinyLoginState = new TableInfo("tiny_login_state", _columnsTinyLoginState, _foreignKeysTinyLoginState, _indicesTinyLoginState);
        final TableInfo _existingTinyLoginState = TableInfo.read(_db, "tiny_login_state");
        if (! _infoTinyLoginState.equals(_existingTinyLoginState)) {
          return new RoomOpenHelper.ValidationResult(false, "tiny_login_state(com.tencent.k12gy.kernel.login.tinylogin.state.TinyLoginStateEntity).\n"
                  + " Expected:\n" + _infoTinyLoginState + "\n"
                  + " Found:\n" + _existingTinyLoginState);
        }
        final HashMap<String, TableInfo.Column> _columnsCacheImageEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsCacheImageEntity.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageEntity.put("data", new TableInfo.Column("data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 2 after videoId at 1 matches PRIMARY KEY(`videoId`, `type`) in the create
        // statement; changing one without the other fails validation.
        _columnsCacheImageEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheImageEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheImageEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheImageEntity = new TableInfo("cache_image_entity", _columnsCacheImageEntity, _foreignKeysCacheImageEntity, _indicesCacheImageEntity);
        final TableInfo _existingCacheImageEntity = TableInfo.read(_db, "cache_image_entity");
        if (! _infoCacheImageEntity.equals(_existingCacheImageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_image_entity(com.tencent.k12gy.module.video.cache.CacheImageEntity).\n"
                  + " Expected:\n" + _infoCacheImageEntity + "\n"
                  + " Found:\n" + _existingCacheImageEntity);
        }
        // Both tables matched, so Room accepts the opened schema.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "31df974f735d1ce0cd9f1e2ce310b233", "b1da358d0d9ac9f407709d0468c1b28d");
    // The file name comes from the builder configuration, and the factory in that configuration
    // decides which SQLite helper is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only the two entity tables
    // are observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tiny_login_state","cache_image_entity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure leaves both tables as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tiny_login_state`");
      _db.execSQL("DELETE FROM `cache_image_entity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletions into the main file; the returned cursor is
      // closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so when this runs within an outer transaction
      // the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lazily creates one DAO per database instance; the unlocked read skips synchronization once it
  // exists.
  @Override
  public TinyLoginStateDao getTinyLoginStateDao() {
    if (_tinyLoginStateDao != null) {
      return _tinyLoginStateDao;
    } else {
      synchronized(this) {
        if(_tinyLoginStateDao == null) {
          _tinyLoginStateDao = new TinyLoginStateDao_Impl(this);
        }
        return _tinyLoginStateDao;
      }
    }
  }

  @Override
  public CacheImageDao getCacheImageDao() {
    if (_cacheImageDao != null) {
      return _cacheImageDao;
    } else {
      synchronized(this) {
        if(_cacheImageDao == null) {
          _cacheImageDao = new CacheImageDao_Impl(this);
        }
        return _cacheImageDao;
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing; Room uses
  // this to check that matching converters were supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TinyLoginStateDao.class, TinyLoginStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheImageDao.class, CacheImageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
