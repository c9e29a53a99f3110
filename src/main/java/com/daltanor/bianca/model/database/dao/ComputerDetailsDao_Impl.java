/*
 * Stores and reads ComputerDetails rows in one SQLite table managed by Room, mapping eleven
 * columns to the entity's getters on write and to its constructor arguments on read. Writes run as
 * suspending calls, each inside its own transaction on the shared RoomDatabase: insert-or-replace
 * of an array, update and delete matched by uuid, and a bulk delete of other rows that share a
 * machine identifier. Reads turn every cursor row back into an entity through the same
 * column-by-column conversion, checking nullable columns before reading them. One-shot reads
 * release their query in a finally block. The two Flow reads keep their query alive and re-run it
 * whenever the table changes.
 */
package com.daltanor.bianca.model.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.daltanor.bianca.model.database.entities.ComputerDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ComputerDetailsDao_Impl implements ComputerDetailsDao {
  // Database that every statement, transaction and flow in this class goes through; the write
  // methods call beginTransaction and endTransaction on it directly rather than through a helper.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement; insertAll hands it the whole array, so every entity in
  // one call goes through the same prepared statement.
  private final EntityInsertionAdapter<ComputerDetails> __insertionAdapterOfComputerDetails;

  // Deletes by uuid only and ignores the entity's other fields, so an object carrying just the
  // right uuid removes the stored row.
  private final EntityDeletionOrUpdateAdapter<ComputerDetails> __deletionAdapterOfComputerDetails;

  // Rewrites all eleven columns of the row whose uuid matches; if no row has that uuid, nothing
  // changes and no row is created.
  private final EntityDeletionOrUpdateAdapter<ComputerDetails> __updateAdapterOfComputerDetails;

  // Shared between calls to deletePossibleDuplicate; each use must be paired with a release, which
  // that method does in its outer finally.
  private final SharedSQLiteStatement __preparedStmtOfDeletePossibleDuplicate;

  // Only builds the statement holders; their SQL is compiled when a holder is first acquired, so
  // constructing this object does not run anything against the database.
  public ComputerDetailsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComputerDetails = new EntityInsertionAdapter<ComputerDetails>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, an incoming entity that conflicts with a stored row on a unique key
        // makes SQLite delete that row and write the new one. Re-saving a computer with an
        // existing uuid therefore overwrites every column instead of failing. The column order
        // here fixes bind indexes 1 to 11 below.
        return "INSERT OR REPLACE INTO `ComputerDetails` (`uuid`,`name`,`addresses_json`,`mac_address`,`server_cert`,`server_version`,`running_game_id`,`active_display_mode_json`,`machine_identifier`,`server_codec_mode_support`,`razer_host_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ComputerDetails entity) {
        // uuid, name and the addresses JSON have no null branch, unlike columns 4 to 11, so the
        // entity's getters for these three are expected to return a value.
        statement.bindString(1, entity.getUuid());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getAddressesJson());
        // Each nullable column is bound explicitly, null included, so all eleven placeholders
        // receive a value for every entity in the array.
        if (entity.getMacAddress() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMacAddress());
        }
        // The certificate is stored as encoded text in server_cert; getAllWithCrt and
        // getAllWithCrtFlow select rows on this column being non-NULL.
        if (entity.getServerCertEncoded() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getServerCertEncoded());
        }
        if (entity.getServerVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getServerVersion());
        }
        // The running game id is an Integer: bindLong unboxes and widens it, so 42 is stored as
        // the integer 42, while null is stored as NULL rather than 0.
        if (entity.getRunningGameId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getRunningGameId());
        }
        // The display mode is stored as opaque JSON text; this class neither parses nor checks it.
        if (entity.getActiveDisplayModeJson() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getActiveDisplayModeJson());
        }
        // machine_identifier may be NULL. Rows saved with NULL here are never removed by
        // deletePossibleDuplicate, because its equality test cannot match NULL.
        if (entity.getMachineIdentifier() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getMachineIdentifier());
        }
        // Codec support is stored as an integer in the same way; the read side turns NULL back
        // into a null Integer, not 0.
        if (entity.getServerCodecModeSupport() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getServerCodecModeSupport());
        }
        if (entity.getRazerHostVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getRazerHostVersion());
        }
      }
    };
    this.__deletionAdapterOfComputerDetails = new EntityDeletionOrUpdateAdapter<ComputerDetails>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on uuid alone, so only rows with exactly that uuid are removed.
        return "DELETE FROM `ComputerDetails` WHERE `uuid` = ?";
      }

      // Binds just the uuid; changing any other field of the entity has no effect on which row is
      // deleted.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ComputerDetails entity) {
        statement.bindString(1, entity.getUuid());
      }
    };
    this.__updateAdapterOfComputerDetails = new EntityDeletionOrUpdateAdapter<ComputerDetails>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Under UPDATE OR ABORT, a constraint violation stops this statement and undoes its
        // changes. The exception then propagates out of update, so its transaction is never marked
        // successful.
        return "UPDATE OR ABORT `ComputerDetails` SET `uuid` = ?,`name` = ?,`addresses_json` = ?,`mac_address` = ?,`server_cert` = ?,`server_version` = ?,`running_game_id` = ?,`active_display_mode_json` = ?,`machine_identifier` = ?,`server_codec_mode_support` = ?,`razer_host_version` = ? WHERE `uuid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ComputerDetails entity) {
        // Indexes 1 to 11 bind the SET values with the same order and null handling as the insert
        // adapter. A column added to one adapter must be added to the other at the same index.
        statement.bindString(1, entity.getUuid());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getAddressesJson());
        if (entity.getMacAddress() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMacAddress());
        }
        if (entity.getServerCertEncoded() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getServerCertEncoded());
        }
        if (entity.getServerVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getServerVersion());
        }
        if (entity.getRunningGameId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getRunningGameId());
        }
        if (entity.getActiveDisplayModeJson() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getActiveDisplayModeJson());
        }
        if (entity.getMachineIdentifier() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getMachineIdentifier());
        }
        if (entity.getServerCodecModeSupport() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getServerCodecModeSupport());
        }
        if (entity.getRazerHostVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getRazerHostVersion());
        }
        // Index 12 is the WHERE key, bound from the same uuid as index 1, so the row keeps its
        // uuid. Updating an object whose uuid was changed matches no row; changing a uuid takes a
        // delete followed by an insert.
        statement.bindString(12, entity.getUuid());
      }
    };
    this.__preparedStmtOfDeletePossibleDuplicate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every other row that shares the given machine identifier and keeps the row with
        // the given uuid. Rows whose machine_identifier is NULL never match, because NULL = ? is
        // not true in SQL.
        final String _query = "DELETE FROM ComputerDetails WHERE uuid != ? AND machine_identifier = ?";
        return _query;
      }
    };
  }

  // All entities go in under one transaction. If writing the third of five throws, endTransaction
  // runs without setTransactionSuccessful and none of the five are kept. An empty array commits an
  // empty transaction.
  @Override
  @NonNull
  public Object insertAll(@NonNull final ComputerDetails[] computerDetails,
      @NonNull final Continuation<? super Unit> $completion) {
    // The true argument marks this as a transactional call for CoroutinesRoom; the callable still
    // opens and closes its own transaction explicitly.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfComputerDetails.insert(computerDetails);
          // Reached only after the insert returns, so an exception skips this line and
          // endTransaction rolls the whole batch back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction sits in finally so it runs on both success and failure, and the
          // transaction does not stay open on this connection after the call.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose uuid equals computerDetails.getUuid(); deleting a uuid that is not
  // stored completes normally and changes nothing.
  @Override
  @NonNull
  public Object delete(@NonNull final ComputerDetails computerDetails,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the uuid and runs the DELETE; its affected-row count is discarded, so
          // callers cannot tell whether a row existed.
          __deletionAdapterOfComputerDetails.handle(computerDetails);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the stored row with the same uuid. Unlike insertAll it never creates a row, so an
  // entity that was never inserted is not saved by this call.
  @Override
  @NonNull
  public Object update(@NonNull final ComputerDetails computerDetails,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The row count from handle is dropped here as well, so a uuid with no stored row is not
          // reported back to the caller.
          __updateAdapterOfComputerDetails.handle(computerDetails);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns how many rows were removed. Example: with rows A and B both having machine id X and
  // row C having Y, calling with (A, X) deletes B only and returns 1, while calling with (C, Y)
  // deletes nothing and returns 0.
  @Override
  @NonNull
  public Object deletePossibleDuplicate(@NonNull final String computerDetailsUuid,
      @NonNull final String machineIdentifier, @NonNull final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Both parameters are bound on every call, replacing whatever an earlier call bound to the
        // shared statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePossibleDuplicate.acquire();
        _stmt.bindString(1, computerDetailsUuid);
        _stmt.bindString(2, machineIdentifier);
        try {
          // The transaction opens inside the try that guards release, so a failure in
          // beginTransaction still hands the statement back.
          __db.beginTransaction();
          try {
            // executeUpdateDelete reports the number of rows the DELETE changed; this boxed
            // Integer is what the suspending caller receives.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release is in the outer finally so the shared statement goes back for reuse even when
          // the delete or the transaction calls throw.
          __preparedStmtOfDeletePossibleDuplicate.release(_stmt);
        }
      }
    }, $completion);
  }

  // Resumes with the matching entity, or with null when no row has that uuid.
  @Override
  @Nullable
  public Object getByUuid(@NonNull final String uuid,
      @NonNull final Continuation<? super ComputerDetails> $completion) {
    final String _sql = "SELECT * FROM ComputerDetails WHERE uuid = ?";
    // A fresh query object with one argument slot is acquired per call and released in the
    // callable's finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, uuid);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false makes this a plain read rather than a transactional call; the cancellation signal is
    // passed to CoroutinesRoom.execute together with the callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ComputerDetails>() {
      @Override
      @Nullable
      public ComputerDetails call() throws Exception {
        // The cursor is closed in finally on every path, including when a column lookup below
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read, so the mapping
          // does not depend on the column order SELECT * returns. A missing column throws instead
          // of silently reading the wrong one.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddressesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses_json");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfServerCertEncoded = CursorUtil.getColumnIndexOrThrow(_cursor, "server_cert");
          final int _cursorIndexOfServerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "server_version");
          final int _cursorIndexOfRunningGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "running_game_id");
          final int _cursorIndexOfActiveDisplayModeJson = CursorUtil.getColumnIndexOrThrow(_cursor, "active_display_mode_json");
          final int _cursorIndexOfMachineIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_identifier");
          final int _cursorIndexOfServerCodecModeSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "server_codec_mode_support");
          final int _cursorIndexOfRazerHostVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "razer_host_version");
          final ComputerDetails _result;
          // moveToFirst reads at most one row; an empty result goes to the else branch and yields
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpUuid;
            // The first three columns are read with no isNull check, matching the insert side,
            // which always binds them as strings.
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddressesJson;
            _tmpAddressesJson = _cursor.getString(_cursorIndexOfAddressesJson);
            final String _tmpMacAddress;
            // Each nullable text column is tested with isNull first, so a stored NULL comes back
            // as a Java null.
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpServerCertEncoded;
            if (_cursor.isNull(_cursorIndexOfServerCertEncoded)) {
              _tmpServerCertEncoded = null;
            } else {
              _tmpServerCertEncoded = _cursor.getString(_cursorIndexOfServerCertEncoded);
            }
            final String _tmpServerVersion;
            if (_cursor.isNull(_cursorIndexOfServerVersion)) {
              _tmpServerVersion = null;
            } else {
              _tmpServerVersion = _cursor.getString(_cursorIndexOfServerVersion);
            }
            final Integer _tmpRunningGameId;
            if (_cursor.isNull(_cursorIndexOfRunningGameId)) {
              _tmpRunningGameId = null;
            } else {
              // getInt is reached only for non-NULL values, so a missing id stays distinct from a
              // stored 0; the int is autoboxed into the Integer.
              _tmpRunningGameId = _cursor.getInt(_cursorIndexOfRunningGameId);
            }
            final String _tmpActiveDisplayModeJson;
            if (_cursor.isNull(_cursorIndexOfActiveDisplayModeJson)) {
              _tmpActiveDisplayModeJson = null;
            } else {
              _tmpActiveDisplayModeJson = _cursor.getString(_cursorIndexOfActiveDisplayModeJson);
            }
            final String _tmpMachineIdentifier;
            if (_cursor.isNull(_cursorIndexOfMachineIdentifier)) {
              _tmpMachineIdentifier = null;
            } else {
              _tmpMachineIdentifier = _cursor.getString(_cursorIndexOfMachineIdentifier);
            }
            final Integer _tmpServerCodecModeSupport;
            if (_cursor.isNull(_cursorIndexOfServerCodecModeSupport)) {
              _tmpServerCodecModeSupport = null;
            } else {
              _tmpServerCodecModeSupport = _cursor.getInt(_cursorIndexOfServerCodecModeSupport);
            }
            final String _tmpRazerHostVersion;
            if (_cursor.isNull(_cursorIndexOfRazerHostVersion)) {
              _tmpRazerHostVersion = null;
            } else {
              _tmpRazerHostVersion = _cursor.getString(_cursorIndexOfRazerHostVersion);
            }
            // Arguments go to the constructor in the same eleven-column order in which the insert
            // binds them.
            _result = new ComputerDetails(_tmpUuid,_tmpName,_tmpAddressesJson,_tmpMacAddress,_tmpServerCertEncoded,_tmpServerVersion,_tmpRunningGameId,_tmpActiveDisplayModeJson,_tmpMachineIdentifier,_tmpServerCodecModeSupport,_tmpRazerHostVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both cleanups run in finally, so an exception while mapping still closes the cursor
          // and frees the query.
          _cursor.close();
          // The query is released only after the cursor that came from it has been closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every row in whatever order SQLite yields, since the SQL has no ORDER BY. An empty
  // table gives an empty list, never null.
  @Override
  @Nullable
  public Object getAll(@NonNull final Continuation<? super List<ComputerDetails>> $completion) {
    final String _sql = "SELECT * FROM ComputerDetails";
    // Zero argument slots, because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ComputerDetails>>() {
      @Override
      @NonNull
      public List<ComputerDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddressesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses_json");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfServerCertEncoded = CursorUtil.getColumnIndexOrThrow(_cursor, "server_cert");
          final int _cursorIndexOfServerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "server_version");
          final int _cursorIndexOfRunningGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "running_game_id");
          final int _cursorIndexOfActiveDisplayModeJson = CursorUtil.getColumnIndexOrThrow(_cursor, "active_display_mode_json");
          final int _cursorIndexOfMachineIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_identifier");
          final int _cursorIndexOfServerCodecModeSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "server_codec_mode_support");
          final int _cursorIndexOfRazerHostVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "razer_host_version");
          // The list is pre-sized to the cursor's row count, so adding each entity does not grow
          // the backing array.
          final List<ComputerDetails> _result = new ArrayList<ComputerDetails>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row exactly once and
          // does nothing for an empty result.
          while (_cursor.moveToNext()) {
            final ComputerDetails _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddressesJson;
            _tmpAddressesJson = _cursor.getString(_cursorIndexOfAddressesJson);
            final String _tmpMacAddress;
            // The null handling is the same as in getByUuid; every read mapping in this class must
            // stay identical when a column is added or changed.
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpServerCertEncoded;
            if (_cursor.isNull(_cursorIndexOfServerCertEncoded)) {
              _tmpServerCertEncoded = null;
            } else {
              _tmpServerCertEncoded = _cursor.getString(_cursorIndexOfServerCertEncoded);
            }
            final String _tmpServerVersion;
            if (_cursor.isNull(_cursorIndexOfServerVersion)) {
              _tmpServerVersion = null;
            } else {
              _tmpServerVersion = _cursor.getString(_cursorIndexOfServerVersion);
            }
            final Integer _tmpRunningGameId;
            if (_cursor.isNull(_cursorIndexOfRunningGameId)) {
              _tmpRunningGameId = null;
            } else {
              _tmpRunningGameId = _cursor.getInt(_cursorIndexOfRunningGameId);
            }
            final String _tmpActiveDisplayModeJson;
            if (_cursor.isNull(_cursorIndexOfActiveDisplayModeJson)) {
              _tmpActiveDisplayModeJson = null;
            } else {
              _tmpActiveDisplayModeJson = _cursor.getString(_cursorIndexOfActiveDisplayModeJson);
            }
            final String _tmpMachineIdentifier;
            if (_cursor.isNull(_cursorIndexOfMachineIdentifier)) {
              _tmpMachineIdentifier = null;
            } else {
              _tmpMachineIdentifier = _cursor.getString(_cursorIndexOfMachineIdentifier);
            }
            final Integer _tmpServerCodecModeSupport;
            if (_cursor.isNull(_cursorIndexOfServerCodecModeSupport)) {
              _tmpServerCodecModeSupport = null;
            } else {
              _tmpServerCodecModeSupport = _cursor.getInt(_cursorIndexOfServerCodecModeSupport);
            }
            final String _tmpRazerHostVersion;
            if (_cursor.isNull(_cursorIndexOfRazerHostVersion)) {
              _tmpRazerHostVersion = null;
            } else {
              _tmpRazerHostVersion = _cursor.getString(_cursorIndexOfRazerHostVersion);
            }
            _item = new ComputerDetails(_tmpUuid,_tmpName,_tmpAddressesJson,_tmpMacAddress,_tmpServerCertEncoded,_tmpServerVersion,_tmpRunningGameId,_tmpActiveDisplayModeJson,_tmpMachineIdentifier,_tmpServerCodecModeSupport,_tmpRazerHostVersion);
            _result.add(_item);
          }
          // The list is returned after the cursor closes; each entity holds the values read from
          // its row, not a live cursor.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a cold Flow: nothing runs until it is collected, and after that each change to the
  // table re-runs the callable and emits a fresh list.
  @Override
  @NonNull
  public Flow<List<ComputerDetails>> getAllFlow() {
    final String _sql = "SELECT * FROM ComputerDetails";
    // Acquired once per Flow rather than once per emission, so the same query object serves every
    // re-run of call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<List<ComputerDetails>> _callable = new Callable<List<ComputerDetails>>() {
      @Override
      @NonNull
      public List<ComputerDetails> call() throws Exception {
        // Each emission opens a new cursor on the same query object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddressesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses_json");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfServerCertEncoded = CursorUtil.getColumnIndexOrThrow(_cursor, "server_cert");
          final int _cursorIndexOfServerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "server_version");
          final int _cursorIndexOfRunningGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "running_game_id");
          final int _cursorIndexOfActiveDisplayModeJson = CursorUtil.getColumnIndexOrThrow(_cursor, "active_display_mode_json");
          final int _cursorIndexOfMachineIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_identifier");
          final int _cursorIndexOfServerCodecModeSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "server_codec_mode_support");
          final int _cursorIndexOfRazerHostVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "razer_host_version");
          final List<ComputerDetails> _result = new ArrayList<ComputerDetails>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ComputerDetails _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddressesJson;
            _tmpAddressesJson = _cursor.getString(_cursorIndexOfAddressesJson);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpServerCertEncoded;
            if (_cursor.isNull(_cursorIndexOfServerCertEncoded)) {
              _tmpServerCertEncoded = null;
            } else {
              _tmpServerCertEncoded = _cursor.getString(_cursorIndexOfServerCertEncoded);
            }
            final String _tmpServerVersion;
            if (_cursor.isNull(_cursorIndexOfServerVersion)) {
              _tmpServerVersion = null;
            } else {
              _tmpServerVersion = _cursor.getString(_cursorIndexOfServerVersion);
            }
            final Integer _tmpRunningGameId;
            if (_cursor.isNull(_cursorIndexOfRunningGameId)) {
              _tmpRunningGameId = null;
            } else {
              _tmpRunningGameId = _cursor.getInt(_cursorIndexOfRunningGameId);
            }
            final String _tmpActiveDisplayModeJson;
            if (_cursor.isNull(_cursorIndexOfActiveDisplayModeJson)) {
              _tmpActiveDisplayModeJson = null;
            } else {
              _tmpActiveDisplayModeJson = _cursor.getString(_cursorIndexOfActiveDisplayModeJson);
            }
            final String _tmpMachineIdentifier;
            if (_cursor.isNull(_cursorIndexOfMachineIdentifier)) {
              _tmpMachineIdentifier = null;
            } else {
              _tmpMachineIdentifier = _cursor.getString(_cursorIndexOfMachineIdentifier);
            }
            final Integer _tmpServerCodecModeSupport;
            if (_cursor.isNull(_cursorIndexOfServerCodecModeSupport)) {
              _tmpServerCodecModeSupport = null;
            } else {
              _tmpServerCodecModeSupport = _cursor.getInt(_cursorIndexOfServerCodecModeSupport);
            }
            final String _tmpRazerHostVersion;
            if (_cursor.isNull(_cursorIndexOfRazerHostVersion)) {
              _tmpRazerHostVersion = null;
            } else {
              _tmpRazerHostVersion = _cursor.getString(_cursorIndexOfRazerHostVersion);
            }
            _item = new ComputerDetails(_tmpUuid,_tmpName,_tmpAddressesJson,_tmpMacAddress,_tmpServerCertEncoded,_tmpServerVersion,_tmpRunningGameId,_tmpActiveDisplayModeJson,_tmpMachineIdentifier,_tmpServerCodecModeSupport,_tmpRazerHostVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor here frees each emission's rows before the next table change
          // triggers another call().
          _cursor.close();
        }
      }

      // _statement.release() is deferred until the callable is finalized, because call() may run again
      // after any single emission.
      @Override
      protected void finalize() {
        _statement.release();
      }
    };
    // Flow that re-runs the query whenever the ComputerDetails table changes
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ComputerDetails"}, _callable);
  }

  // Returns only rows that have a stored server certificate. Example: with row A (certificate set)
  // and row B (server_cert NULL), the list holds A alone, so every returned entity has a non-null
  // getServerCertEncoded.
  @Override
  @Nullable
  public Object getAllWithCrt(@NonNull final Continuation<? super List<ComputerDetails>> $completion) {
    // The filter runs in SQL, so excluded rows never reach the mapping loop and the list size
    // equals the number of rows that have a certificate.
    final String _sql = "SELECT * FROM ComputerDetails WHERE server_cert is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ComputerDetails>>() {
      @Override
      @NonNull
      public List<ComputerDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddressesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses_json");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfServerCertEncoded = CursorUtil.getColumnIndexOrThrow(_cursor, "server_cert");
          final int _cursorIndexOfServerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "server_version");
          final int _cursorIndexOfRunningGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "running_game_id");
          final int _cursorIndexOfActiveDisplayModeJson = CursorUtil.getColumnIndexOrThrow(_cursor, "active_display_mode_json");
          final int _cursorIndexOfMachineIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_identifier");
          final int _cursorIndexOfServerCodecModeSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "server_codec_mode_support");
          final int _cursorIndexOfRazerHostVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "razer_host_version");
          final List<ComputerDetails> _result = new ArrayList<ComputerDetails>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ComputerDetails _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddressesJson;
            _tmpAddressesJson = _cursor.getString(_cursorIndexOfAddressesJson);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpServerCertEncoded;
            if (_cursor.isNull(_cursorIndexOfServerCertEncoded)) {
              _tmpServerCertEncoded = null;
            } else {
              _tmpServerCertEncoded = _cursor.getString(_cursorIndexOfServerCertEncoded);
            }
            final String _tmpServerVersion;
            if (_cursor.isNull(_cursorIndexOfServerVersion)) {
              _tmpServerVersion = null;
            } else {
              _tmpServerVersion = _cursor.getString(_cursorIndexOfServerVersion);
            }
            final Integer _tmpRunningGameId;
            if (_cursor.isNull(_cursorIndexOfRunningGameId)) {
              _tmpRunningGameId = null;
            } else {
              _tmpRunningGameId = _cursor.getInt(_cursorIndexOfRunningGameId);
            }
            final String _tmpActiveDisplayModeJson;
            if (_cursor.isNull(_cursorIndexOfActiveDisplayModeJson)) {
              _tmpActiveDisplayModeJson = null;
            } else {
              _tmpActiveDisplayModeJson = _cursor.getString(_cursorIndexOfActiveDisplayModeJson);
            }
            final String _tmpMachineIdentifier;
            if (_cursor.isNull(_cursorIndexOfMachineIdentifier)) {
              _tmpMachineIdentifier = null;
            } else {
              _tmpMachineIdentifier = _cursor.getString(_cursorIndexOfMachineIdentifier);
            }
            final Integer _tmpServerCodecModeSupport;
            if (_cursor.isNull(_cursorIndexOfServerCodecModeSupport)) {
              _tmpServerCodecModeSupport = null;
            } else {
              _tmpServerCodecModeSupport = _cursor.getInt(_cursorIndexOfServerCodecModeSupport);
            }
            final String _tmpRazerHostVersion;
            if (_cursor.isNull(_cursorIndexOfRazerHostVersion)) {
              _tmpRazerHostVersion = null;
            } else {
              _tmpRazerHostVersion = _cursor.getString(_cursorIndexOfRazerHostVersion);
            }
            _item = new ComputerDetails(_tmpUuid,_tmpName,_tmpAddressesJson,_tmpMacAddress,_tmpServerCertEncoded,_tmpServerVersion,_tmpRunningGameId,_tmpActiveDisplayModeJson,_tmpMachineIdentifier,_tmpServerCodecModeSupport,_tmpRazerHostVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Each emission lists the rows with a non-NULL server_cert. A change anywhere in ComputerDetails
  // re-runs the query, even one that only touches rows without a certificate, so collectors may
  // receive an equal list more than once.
  @Override
  @NonNull
  public Flow<List<ComputerDetails>> getAllWithCrtFlow() {
    final String _sql = "SELECT * FROM ComputerDetails WHERE server_cert is not null";
    // Shared by all emissions of this Flow, the same way as in getAllFlow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<List<ComputerDetails>> _callable = new Callable<List<ComputerDetails>>() {
      @Override
      @NonNull
      public List<ComputerDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddressesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses_json");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfServerCertEncoded = CursorUtil.getColumnIndexOrThrow(_cursor, "server_cert");
          final int _cursorIndexOfServerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "server_version");
          final int _cursorIndexOfRunningGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "running_game_id");
          final int _cursorIndexOfActiveDisplayModeJson = CursorUtil.getColumnIndexOrThrow(_cursor, "active_display_mode_json");
          final int _cursorIndexOfMachineIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_identifier");
          final int _cursorIndexOfServerCodecModeSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "server_codec_mode_support");
          final int _cursorIndexOfRazerHostVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "razer_host_version");
          final List<ComputerDetails> _result = new ArrayList<ComputerDetails>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ComputerDetails _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddressesJson;
            _tmpAddressesJson = _cursor.getString(_cursorIndexOfAddressesJson);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpServerCertEncoded;
            if (_cursor.isNull(_cursorIndexOfServerCertEncoded)) {
              _tmpServerCertEncoded = null;
            } else {
              _tmpServerCertEncoded = _cursor.getString(_cursorIndexOfServerCertEncoded);
            }
            final String _tmpServerVersion;
            if (_cursor.isNull(_cursorIndexOfServerVersion)) {
              _tmpServerVersion = null;
            } else {
              _tmpServerVersion = _cursor.getString(_cursorIndexOfServerVersion);
            }
            final Integer _tmpRunningGameId;
            if (_cursor.isNull(_cursorIndexOfRunningGameId)) {
              _tmpRunningGameId = null;
            } else {
              _tmpRunningGameId = _cursor.getInt(_cursorIndexOfRunningGameId);
            }
            final String _tmpActiveDisplayModeJson;
            if (_cursor.isNull(_cursorIndexOfActiveDisplayModeJson)) {
              _tmpActiveDisplayModeJson = null;
            } else {
              _tmpActiveDisplayModeJson = _cursor.getString(_cursorIndexOfActiveDisplayModeJson);
            }
            final String _tmpMachineIdentifier;
            if (_cursor.isNull(_cursorIndexOfMachineIdentifier)) {
              _tmpMachineIdentifier = null;
            } else {
              _tmpMachineIdentifier = _cursor.getString(_cursorIndexOfMachineIdentifier);
            }
            final Integer _tmpServerCodecModeSupport;
            if (_cursor.isNull(_cursorIndexOfServerCodecModeSupport)) {
              _tmpServerCodecModeSupport = null;
            } else {
              _tmpServerCodecModeSupport = _cursor.getInt(_cursorIndexOfServerCodecModeSupport);
            }
            final String _tmpRazerHostVersion;
            if (_cursor.isNull(_cursorIndexOfRazerHostVersion)) {
              _tmpRazerHostVersion = null;
            } else {
              _tmpRazerHostVersion = _cursor.getString(_cursorIndexOfRazerHostVersion);
            }
            _item = new ComputerDetails(_tmpUuid,_tmpName,_tmpAddressesJson,_tmpMacAddress,_tmpServerCertEncoded,_tmpServerVersion,_tmpRunningGameId,_tmpActiveDisplayModeJson,_tmpMachineIdentifier,_tmpServerCodecModeSupport,_tmpRazerHostVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as in getAllFlow: the query stays available as long as the callable
      // that the Flow keeps re-running.
      @Override
      protected void finalize() {
        _statement.release();
      }
    };
    // Flow that re-runs the query whenever the ComputerDetails table changes
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ComputerDetails"}, _callable);
  }

  // Empty because every column maps directly to a String or an Integer, so no type converters are
  // needed to read or write these rows.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
