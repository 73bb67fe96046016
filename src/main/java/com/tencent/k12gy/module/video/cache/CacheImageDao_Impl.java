/*
 * Implements CacheImageDao over Room for the cache_image_entity table, which holds an image blob
 * per video id and type. insert and delete run statement adapters, built once in the constructor,
 * inside an explicit write transaction. get binds id and type into a read query and maps the first
 * row to a CacheImageEntity. All three run through CoroutinesRoom.execute with the caller's
 * continuation, so callers use them as suspending calls.
 */
package com.tencent.k12gy.module.video.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheImageDao_Impl implements CacheImageDao {
    // Shared by all three operations, and passed to both adapters so they compile their statements
    // against it.
    private final RoomDatabase database;

    // Uses INSERT OR REPLACE: a new row that clashes on a key or unique constraint replaces the
    // stored row instead of failing.
    private final EntityInsertionAdapter<CacheImageEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<CacheImageEntity> deletionOrUpdateAdapter;

    public CacheImageDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CacheImageEntity>(database) {
            @Override
            public String createQuery() {
                // Placeholder order fixes the bind indices: 1 videoId, 2 data, 3 updateTime, 4
                // type.
                return "INSERT OR REPLACE INTO `cache_image_entity` (`videoId`,`data`,`updateTime`,`type`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheImageEntity value) {
                // Null strings and blobs are bound with bindNull rather than passed to bindString
                // or bindBlob.
                if (value.getVideoId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getVideoId());
                }
                byte[] _tmp = value.getData();
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindBlob(2, _tmp);
                }
                // The entity's time property is stored in the updateTime column.
                stmt.bindLong(3, value.getTime());
                stmt.bindLong(4, value.getType());
            }
        };
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<CacheImageEntity>(database) {
            @Override
            public String createQuery() {
                // The match is on videoId alone, so the entity's type and data play no part, and
                // every row with that videoId is removed.
                return "DELETE FROM `cache_image_entity` WHERE `videoId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheImageEntity value) {
                if (value.getVideoId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getVideoId());
                }
            }
        };
    }

    @Override
    public Object insert(final CacheImageEntity entity, Continuation<? super Unit> continuation) {
        // The true flag marks the callable as transactional; the explicit begin and end below wrap
        // the single insert.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(entity);
                    // Reached only when insert did not throw; endTransaction in finally then
                    // commits, or rolls back if an exception skipped this line.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final CacheImageEntity entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handle runs the DELETE with this entity's videoId; the returned row count is
                    // not used.
                    deletionOrUpdateAdapter.handle(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object get(final String id, final int type,
            Continuation<? super CacheImageEntity> continuation) {
        final String _sql = "SELECT * FROM cache_image_entity WHERE videoId = ? AND type = ?";
        // acquire gives a pooled query sized for two arguments; release in the finally block
        // returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null id binds SQL NULL, and videoId = NULL is never true in SQL, so a null id always
        // gives a null result.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        // The signal lets cancelling the calling coroutine stop a query that is still running.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: this read runs outside a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<CacheImageEntity>() {
            @Override
            public CacheImageEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name, so the mapping still holds if the
                    // table's column order changes; a missing column throws.
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final CacheImageEntity _result;
                    // Only the first matching row is read; with no match, get returns null.
                    if(_cursor.moveToFirst()) {
                        final String _tmpVideoId;
                        if (_cursor.isNull(_cursorIndexOfVideoId)) {
                            _tmpVideoId = null;
                        } else {
                            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                        }
                        final byte[] _tmpData;
                        if (_cursor.isNull(_cursorIndexOfData)) {
                            _tmpData = null;
                        } else {
                            _tmpData = _cursor.getBlob(_cursorIndexOfData);
                        }
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _result = new CacheImageEntity(_tmpVideoId,_tmpData,_tmpTime,_tmpType);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Returns an empty list because every column maps directly to String, byte[], long or int and
    // needs no type converter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
