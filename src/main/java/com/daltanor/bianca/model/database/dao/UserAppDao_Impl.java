/*
 * Stores and reads UserApp rows for the UserAppDao interface on top of a RoomDatabase. The
 * constructor builds three statement adapters that share the database: an insert that replaces
 * clashing rows, a delete keyed by packageName and an update keyed by packageName. insertAll,
 * delete and update each run one of these adapters inside its own transaction. The two reads are
 * Kotlin suspend functions run through CoroutinesRoom, and each turns cursor rows back into
 * UserApp objects using the same column mapping the adapters write. Nullable Boolean properties
 * travel as SQL NULL, 1 or 0, and the isFavorite property is stored in the is_marked_game column.
 */
package com.daltanor.bianca.model.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.daltanor.bianca.model.database.entities.UserApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class UserAppDao_Impl implements UserAppDao {
  /**
   * Database that every adapter and query runs against; it also owns the transactions opened by
   * the write methods.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserApp> __insertionAdapterOfUserApp;

  private final EntityDeletionOrUpdateAdapter<UserApp> __deletionAdapterOfUserApp;

  private final EntityDeletionOrUpdateAdapter<UserApp> __updateAdapterOfUserApp;

  public UserAppDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserApp = new EntityInsertionAdapter<UserApp>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with a uniqueness constraint is replaced
        // instead of the insert failing, so insertAll behaves as an upsert.
        return "INSERT OR REPLACE INTO `UserApp` (`packageName`,`is_marked_game`,`is_auto_controller_input_mode_preferred`,`actual_last_used`,`launch_count`,`is_audio_haptics_enabled`,`last_favorite`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserApp entity) {
        statement.bindString(1, entity.getPackageName());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp = entity.isFavorite() ? 1 : 0;
        statement.bindLong(2, _tmp);
        // A null Boolean binds SQL NULL rather than 0, so the read side can tell unset from false;
        // for example null gives NULL, TRUE gives 1 and FALSE gives 0.
        final Integer _tmp_1;
        if (entity.isAutoControllerInputModePreferred() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isAutoControllerInputModePreferred() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        statement.bindLong(4, entity.getLastUsed());
        statement.bindLong(5, entity.getLaunchCount());
        final Integer _tmp_2;
        if (entity.isAudioHapticsEnabled() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isAudioHapticsEnabled() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        statement.bindLong(7, entity.getLastFavorite());
      }
    };
    this.__deletionAdapterOfUserApp = new EntityDeletionOrUpdateAdapter<UserApp>(__db) {
      @Override
      public String createQuery() {
        // Only the key column is bound, so the entity's other property values play no part in
        // which row is deleted.
        return "DELETE FROM `UserApp` WHERE `packageName` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserApp entity) {
        statement.bindString(1, entity.getPackageName());
      }
    };
    this.__updateAdapterOfUserApp = new EntityDeletionOrUpdateAdapter<UserApp>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint clash fail the statement and undo its changes,
        // instead of replacing another row.
        return "UPDATE OR ABORT `UserApp` SET `packageName` = ?,`is_marked_game` = ?,`is_auto_controller_input_mode_preferred` = ?,`actual_last_used` = ?,`launch_count` = ?,`is_audio_haptics_enabled` = ?,`last_favorite` = ? WHERE `packageName` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserApp entity) {
        statement.bindString(1, entity.getPackageName());
        final int _tmp = entity.isFavorite() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final Integer _tmp_1;
        if (entity.isAutoControllerInputModePreferred() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isAutoControllerInputModePreferred() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        statement.bindLong(4, entity.getLastUsed());
        statement.bindLong(5, entity.getLaunchCount());
        final Integer _tmp_2;
        if (entity.isAudioHapticsEnabled() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isAudioHapticsEnabled() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        statement.bindLong(7, entity.getLastFavorite());
        // The same packageName fills both the SET value and the WHERE key, so the row is found by
        // the entity's current packageName and that column never changes; an entity whose
        // packageName has no row updates nothing.
        statement.bindString(8, entity.getPackageName());
      }
    };
  }

  /**
   * Empty because the Boolean-to-integer conversions are written inline in the adapters and
   * readers rather than through type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final UserApp... userApps) {
    // Room throws here if this blocking call is made from inside a suspending, coroutine-based
    // transaction.
    this.__db.assertNotSuspendingTransaction();
    // All entities in the varargs share one transaction: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row written so far.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfUserApp.insert(userApps);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final UserApp user) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle returns the number of rows removed, and that count is discarded; deleting an entity
      // with no matching row changes nothing and raises no error.
      this.__deletionAdapterOfUserApp.handle(user);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(final UserApp userApp) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Wrapped in a transaction like the other writes, so a thrown exception ends it without
      // marking success and the change is rolled back.
      this.__updateAdapterOfUserApp.handle(userApp);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public Object getAll(final Continuation<? super List<UserApp>> $completion) {
    final String _sql = "SELECT * FROM UserApp";
    // Acquired from Room's shared query pool with zero bind arguments; it has to be released,
    // which the finally block does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means no transaction wraps this read; the same cancellation signal is also handed to
    // the query, so cancelling the coroutine can stop the cursor query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserApp>>() {
      @Override
      public List<UserApp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Column indexes are looked up once by name before the loop, and the lookup throws if a
          // column is absent from the SELECT * result.
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked_game");
          final int _cursorIndexOfIsAutoControllerInputModePreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_auto_controller_input_mode_preferred");
          final int _cursorIndexOfLastUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_last_used");
          final int _cursorIndexOfLaunchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_count");
          final int _cursorIndexOfIsAudioHapticsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_audio_haptics_enabled");
          final int _cursorIndexOfLastFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "last_favorite");
          // Sized to the row count up front; an empty table yields an empty list, never null.
          final List<UserApp> _result = new ArrayList<UserApp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserApp _item;
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
            _tmpIsFavorite = _tmp != 0;
            final Boolean _tmpIsAutoControllerInputModePreferred;
            final Integer _tmp_1;
            // isNull is checked first because getInt on a NULL column may return 0, which would
            // turn an unset preference into false.
            if (_cursor.isNull(_cursorIndexOfIsAutoControllerInputModePreferred)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAutoControllerInputModePreferred);
            }
            if (_tmp_1 == null) {
              _tmpIsAutoControllerInputModePreferred = null;
            } else {
              _tmpIsAutoControllerInputModePreferred = _tmp_1 != 0;
            }
            final long _tmpLastUsed;
            _tmpLastUsed = _cursor.getLong(_cursorIndexOfLastUsed);
            final int _tmpLaunchCount;
            _tmpLaunchCount = _cursor.getInt(_cursorIndexOfLaunchCount);
            final Boolean _tmpIsAudioHapticsEnabled;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsAudioHapticsEnabled)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAudioHapticsEnabled);
            }
            if (_tmp_2 == null) {
              _tmpIsAudioHapticsEnabled = null;
            } else {
              _tmpIsAudioHapticsEnabled = _tmp_2 != 0;
            }
            final long _tmpLastFavorite;
            _tmpLastFavorite = _cursor.getLong(_cursorIndexOfLastFavorite);
            // Argument order must match the UserApp constructor: packageName, isFavorite, auto
            // controller preference, lastUsed, launchCount, audio haptics, lastFavorite.
            _item = new UserApp(_tmpPackageName,_tmpIsFavorite,_tmpIsAutoControllerInputModePreferred,_tmpLastUsed,_tmpLaunchCount,_tmpIsAudioHapticsEnabled,_tmpLastFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when mapping a row throws, so the cursor is closed and the pooled statement
          // returned on every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByPackageName(final String packageName,
      final Continuation<? super UserApp> $completion) {
    final String _sql = "SELECT * FROM UserApp WHERE packageName = ?";
    // One bind argument for the packageName placeholder; bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, packageName);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserApp>() {
      @Override
      public UserApp call() throws Exception {
        // The query receives null rather than the cancellation signal, so cancelling the coroutine
        // does not reach the cursor query itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked_game");
          final int _cursorIndexOfIsAutoControllerInputModePreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_auto_controller_input_mode_preferred");
          final int _cursorIndexOfLastUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_last_used");
          final int _cursorIndexOfLaunchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_count");
          final int _cursorIndexOfIsAudioHapticsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_audio_haptics_enabled");
          final int _cursorIndexOfLastFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "last_favorite");
          final UserApp _result;
          // Only the first row is read; when no row matches packageName the result is null, and
          // the suspend caller receives a null UserApp.
          if (_cursor.moveToFirst()) {
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final Boolean _tmpIsAutoControllerInputModePreferred;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsAutoControllerInputModePreferred)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAutoControllerInputModePreferred);
            }
            if (_tmp_1 == null) {
              _tmpIsAutoControllerInputModePreferred = null;
            } else {
              _tmpIsAutoControllerInputModePreferred = _tmp_1 != 0;
            }
            final long _tmpLastUsed;
            _tmpLastUsed = _cursor.getLong(_cursorIndexOfLastUsed);
            final int _tmpLaunchCount;
            _tmpLaunchCount = _cursor.getInt(_cursorIndexOfLaunchCount);
            final Boolean _tmpIsAudioHapticsEnabled;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsAudioHapticsEnabled)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAudioHapticsEnabled);
            }
            if (_tmp_2 == null) {
              _tmpIsAudioHapticsEnabled = null;
            } else {
              _tmpIsAudioHapticsEnabled = _tmp_2 != 0;
            }
            final long _tmpLastFavorite;
            _tmpLastFavorite = _cursor.getLong(_cursorIndexOfLastFavorite);
            _result = new UserApp(_tmpPackageName,_tmpIsFavorite,_tmpIsAutoControllerInputModePreferred,_tmpLastUsed,_tmpLaunchCount,_tmpIsAudioHapticsEnabled,_tmpLastFavorite);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
