/*
 * Room-style data access for the tiny_login_state table, exposed as suspending calls: each method
 * hands a Callable to CoroutinesRoom.execute, and the result comes back through the Continuation.
 * The constructor builds three reusable pieces on one RoomDatabase: a delete-all statement used by
 * clear, an insert-or-replace adapter used by insert, and a delete-by-uidUin adapter used by
 * delete. The three writes each run in their own transaction, while get reads at most one row and
 * maps it to a TinyLoginStateEntity or null.
 */
package com.tencent.k12gy.kernel.login.tinylogin.state;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TinyLoginStateDao_Impl implements TinyLoginStateDao {
  private final RoomDatabase database;

  /**
   * Acquired and released around each clear call; releasing it in the finally block lets the next
   * call reuse the compiled statement even after a failure.
   */
  private final SharedSQLiteStatement clearStatement;

  private final EntityInsertionAdapter<TinyLoginStateEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<TinyLoginStateEntity> deletionOrUpdateAdapter;

  public TinyLoginStateDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tiny_login_state";
        return _query;
      }
    };
    this.insertionAdapter = new EntityInsertionAdapter<TinyLoginStateEntity>(__db) {
      @Override
      public String createQuery() {
        // A conflict on a unique key replaces the existing row instead of failing the insert, and
        // the six placeholders follow the order of the column list.
        return "INSERT OR REPLACE INTO `tiny_login_state` (`uidUin`,`uidType`,`loginType`,`uidOriginUidType`,`uidAppId`,`uidA2`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TinyLoginStateEntity value) {
        if (value.getUidUin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUidUin());
        }
        stmt.bindLong(2, value.getUidType());
        stmt.bindLong(3, value.getLoginType());
        stmt.bindLong(4, value.getUidOriginUidType());
        if (value.getUidAppId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUidAppId());
        }
        if (value.getUidA2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUidA2());
        }
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<TinyLoginStateEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on uidUin alone, so the other fields of the passed entity play no part
        // in the delete.
        return "DELETE FROM `tiny_login_state` WHERE `uidUin` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TinyLoginStateEntity value) {
        // A null uidUin binds NULL, and because "= NULL" is never true in SQL, that delete removes
        // no row.
        if (value.getUidUin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUidUin());
        }
      }
    };
  }

  @Override
  public Object clear(final Continuation<? super Unit> continuation) {
    // The true argument makes Room run this write in its transaction context.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        database.beginTransaction();
        try {
          // If this throws, setTransactionSuccessful is skipped, so endTransaction rolls the
          // delete back before the statement is released.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          clearStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final TinyLoginStateEntity tinyLoginStateEntity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle binds the entity into the delete-by-uidUin statement and executes it once.
          deletionOrUpdateAdapter.handle(tinyLoginStateEntity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final Continuation<? super TinyLoginStateEntity> continuation) {
    // LIMIT 1 without ORDER BY: when the table holds several rows, SQL leaves open which one comes
    // back.
    final String _sql = "SELECT `tiny_login_state`.`uidUin` AS `uidUin`, `tiny_login_state`.`uidType` AS `uidType`, `tiny_login_state`.`loginType` AS `loginType`, `tiny_login_state`.`uidOriginUidType` AS `uidOriginUidType`, `tiny_login_state`.`uidAppId` AS `uidAppId`, `tiny_login_state`.`uidA2` AS `uidA2` FROM tiny_login_state limit 1";
    // The query takes zero bind arguments; the pooled query object is returned through release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means this read runs without a transaction; the cancellation signal lets cancelling
    // the coroutine cancel the running query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TinyLoginStateEntity>() {
      @Override
      public TinyLoginStateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Each lookup throws if the named column is absent from the result, so renaming an alias
          // in the SELECT means changing these strings too.
          final int _cursorIndexOfUidUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uidUin");
          final int _cursorIndexOfUidType = CursorUtil.getColumnIndexOrThrow(_cursor, "uidType");
          final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "loginType");
          final int _cursorIndexOfUidOriginUidType = CursorUtil.getColumnIndexOrThrow(_cursor, "uidOriginUidType");
          final int _cursorIndexOfUidAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "uidAppId");
          final int _cursorIndexOfUidA2 = CursorUtil.getColumnIndexOrThrow(_cursor, "uidA2");
          final TinyLoginStateEntity _result;
          // An empty table makes moveToFirst fail, so get resolves to null rather than throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpUidUin;
            if (_cursor.isNull(_cursorIndexOfUidUin)) {
              _tmpUidUin = null;
            } else {
              _tmpUidUin = _cursor.getString(_cursorIndexOfUidUin);
            }
            final int _tmpUidType;
            _tmpUidType = _cursor.getInt(_cursorIndexOfUidType);
            final int _tmpLoginType;
            _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
            final int _tmpUidOriginUidType;
            _tmpUidOriginUidType = _cursor.getInt(_cursorIndexOfUidOriginUidType);
            final String _tmpUidAppId;
            if (_cursor.isNull(_cursorIndexOfUidAppId)) {
              _tmpUidAppId = null;
            } else {
              _tmpUidAppId = _cursor.getString(_cursorIndexOfUidAppId);
            }
            final String _tmpUidA2;
            if (_cursor.isNull(_cursorIndexOfUidA2)) {
              _tmpUidA2 = null;
            } else {
              _tmpUidA2 = _cursor.getString(_cursorIndexOfUidA2);
            }
            _result = new TinyLoginStateEntity(_tmpUidUin,_tmpUidType,_tmpLoginType,_tmpUidOriginUidType,_tmpUidAppId,_tmpUidA2);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when mapping the row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final TinyLoginStateEntity tinyLoginStateEntity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Runs the INSERT OR REPLACE statement inside an explicit transaction that commits only
          // if the insert returns normally.
          insertionAdapter.insert(tinyLoginStateEntity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * No type converters are needed, because every mapped field is a plain string or int column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
