/*
 * Keeps a set of package names in a one-column table through Room, with blocking calls to insert,
 * delete, look up and clear them. Each write opens its own transaction on the shared database
 * handle and marks it successful only after the statement returns, so a thrown error rolls the
 * write back. The lookup returns null when the name is not stored.
 */
package com.daltanor.bianca.model.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.daltanor.bianca.model.database.entities.OverlayApp;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OverlayAppDao_Impl implements OverlayAppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOverlayApp;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOverlayApp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OverlayAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOverlayApp = new EntityInsertionAdapter<OverlayApp>(__db) {
      @Override
      public String createQuery() {
        // Inserting a package name that is already stored leaves its row untouched instead of failing.
        return "INSERT OR IGNORE INTO `OverlayApp` (`packageName`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OverlayApp value) {
        statement.bindString(1, value.getPackageName());
      }
    };
    this.__deletionAdapterOfOverlayApp = new EntityDeletionOrUpdateAdapter<OverlayApp>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OverlayApp` WHERE `packageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OverlayApp value) {
        statement.bindString(1, value.getPackageName());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OverlayApp";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final OverlayApp overlayApps) {
    // assertNotSuspendingTransaction makes Room throw if this blocking call is made inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows match on packageName alone; deleting a name that is not stored changes nothing.
      __deletionAdapterOfOverlayApp.handle(overlayApps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, so it can be reused even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public OverlayApp findByPackageName(final String packageName) {
    // Matches the exact package name. LIMIT 1 returns a single row.
    final String _sql = "SELECT * FROM OverlayApp WHERE packageName = (?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, packageName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final OverlayApp _result;
      // A package name that is not stored gives null rather than an exception, so callers must
      // check the result.
      if (_cursor.moveToFirst()) {
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _result = new OverlayApp(_tmpPackageName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed here, even when reading the row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final OverlayApp... overlayApps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the names go in under one transaction; the OR IGNORE rule skips names already stored,
      // so duplicates in the arguments do not fail the batch.
      __insertionAdapterOfOverlayApp.insert(overlayApps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
