/*
 * Reads and writes KeyMapping rows, each with a packageName and the integer columns m1 and m2,
 * through blocking Room calls. Each write first asserts it is not inside a suspending transaction,
 * then runs its adapter or shared statement inside its own transaction. Each read acquires a
 * pooled query, maps the cursor by column name and releases both in finally. The insert and delete
 * adapters and the clear statement are built once in the constructor and reused on every call.
 */
package com.daltanor.bianca.model.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daltanor.bianca.model.database.entities.KeyMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeyMappingDao_Impl implements KeyMappingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeyMapping> __insertionAdapterOfKeyMapping;

  private final EntityDeletionOrUpdateAdapter<KeyMapping> __deletionAdapterOfKeyMapping;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public KeyMappingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeyMapping = new EntityInsertionAdapter<KeyMapping>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts on a unique or primary key is overwritten instead of raising an
        // error.
        return "INSERT OR REPLACE INTO `KeyMapping` (`packageName`,`m1`,`m2`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final KeyMapping entity) {
        if (entity.getPackageName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPackageName());
        }
        statement.bindLong(2, entity.getM1());
        statement.bindLong(3, entity.getM2());
      }
    };
    this.__deletionAdapterOfKeyMapping = new EntityDeletionOrUpdateAdapter<KeyMapping>(__db) {
      @Override
      public String createQuery() {
        // Matches on packageName alone, so the other fields of the KeyMapping passed in are
        // ignored. A null packageName deletes nothing, because = NULL is never true.
        return "DELETE FROM `KeyMapping` WHERE `packageName` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final KeyMapping entity) {
        if (entity.getPackageName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPackageName());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase table name still reaches `KeyMapping`, since SQLite table names are
        // case-insensitive.
        final String _query = "DELETE FROM keymapping";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final KeyMapping... keyMappings) {
    // Guards that this blocking call is not made while a suspending Room transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs rows go in under one transaction, so a failure on any of them rolls back the
      // whole batch. Calling with no arguments just commits an empty transaction.
      __insertionAdapterOfKeyMapping.insert(keyMappings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KeyMapping keyMapping) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKeyMapping.handle(keyMapping);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is returned even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public KeyMapping findByPackageName(final String packageName) {
    // Exact, case-sensitive match on packageName.
    // If several rows match, LIMIT 1 returns one of them in no defined order.
    final String _sql = "SELECT * FROM keymapping WHERE packageName = (?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null packageName is bound as NULL, and packageName = NULL never matches, so the method
    // returns null.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Columns are found by name, not by position, and the lookup throws if any of the three is
      // missing.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfM1 = CursorUtil.getColumnIndexOrThrow(_cursor, "m1");
      final int _cursorIndexOfM2 = CursorUtil.getColumnIndexOrThrow(_cursor, "m2");
      final KeyMapping _result;
      // Only the first row is mapped; an empty result gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final int _tmpM1;
        _tmpM1 = _cursor.getInt(_cursorIndexOfM1);
        final int _tmpM2;
        _tmpM2 = _cursor.getInt(_cursorIndexOfM2);
        _result = new KeyMapping(_tmpPackageName,_tmpM1,_tmpM2);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KeyMapping> getAll() {
    final String _sql = "SELECT * FROM keymapping";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfM1 = CursorUtil.getColumnIndexOrThrow(_cursor, "m1");
      final int _cursorIndexOfM2 = CursorUtil.getColumnIndexOrThrow(_cursor, "m2");
      // Pre-sized to the row count; no rows give an empty list.
      final List<KeyMapping> _result = new ArrayList<KeyMapping>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KeyMapping _item;
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final int _tmpM1;
        _tmpM1 = _cursor.getInt(_cursorIndexOfM1);
        final int _tmpM2;
        _tmpM2 = _cursor.getInt(_cursorIndexOfM2);
        _item = new KeyMapping(_tmpPackageName,_tmpM1,_tmpM2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
