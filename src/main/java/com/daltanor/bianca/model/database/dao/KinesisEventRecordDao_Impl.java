/*
 * Stores, reads and removes event records in a SQLite table through Room, where each row has five
 * columns: event_id, a second string id used for filtering, timestamp, send_attempt_count and
 * event_json. The constructor builds reusable insert, delete and update adapters and two shared
 * delete statements, all tied to one database handle, and the interface methods run them. Every
 * interface method returns through CoroutinesRoom.execute, so callers suspend while it runs;
 * writes pass true to use Room's transaction dispatcher and open their own transaction, while
 * reads pass a CancellationSignal. Delete and update find rows by event_id, and list reads return
 * the oldest timestamps first.
 */
package com.daltanor.bianca.model.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.daltanor.bianca.model.database.entities.KinesisEventRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.StringUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KinesisEventRecordDao_Impl implements KinesisEventRecordDao {
  // The single database handle that every adapter and shared statement below is built on; every
  // transaction in this class begins and ends on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfKinesisEventRecord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfKinesisEventRecord;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfKinesisEventRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByEventId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public KinesisEventRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a record that collides with a stored row deletes that row and writes
    // the new one, so inserting the same event again overwrites its attempt count and payload
    // instead of failing.
    this.__insertionAdapterOfKinesisEventRecord = new EntityInsertionAdapter<KinesisEventRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `KinesisEventRecord` (`event_id`,`razer_uuid`,`timestamp`,`send_attempt_count`,`event_json`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, KinesisEventRecord value) {
        // Placeholder positions follow the column list in createQuery: 1 event_id, 2 the string
        // id, 3 timestamp, 4 send_attempt_count, 5 event_json; reordering either side would write
        // values into the wrong columns.
        statement.bindString(1, value.getEventId());
        statement.bindString(2, value.getRazerUuid());
        statement.bindLong(3, value.getTimestamp());
        statement.bindLong(4, value.getSendAttemptCount());
        statement.bindString(5, value.getEventJson());
      }
    };
    // Deletion matches on event_id alone, so the other fields of the passed record play no part in
    // which row is removed.
    this.__deletionAdapterOfKinesisEventRecord = new EntityDeletionOrUpdateAdapter<KinesisEventRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `KinesisEventRecord` WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, KinesisEventRecord value) {
        statement.bindString(1, value.getEventId());
      }
    };
    // UPDATE OR ABORT finds the row by the id bound at position 6 and rewrites all five columns; a
    // record with no stored match changes nothing, and a constraint failure aborts the statement.
    this.__updateAdapterOfKinesisEventRecord = new EntityDeletionOrUpdateAdapter<KinesisEventRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `KinesisEventRecord` SET `event_id` = ?,`razer_uuid` = ?,`timestamp` = ?,`send_attempt_count` = ?,`event_json` = ? WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, KinesisEventRecord value) {
        statement.bindString(1, value.getEventId());
        statement.bindString(2, value.getRazerUuid());
        statement.bindLong(3, value.getTimestamp());
        statement.bindLong(4, value.getSendAttemptCount());
        statement.bindString(5, value.getEventJson());
        // Position 6 feeds the WHERE clause with the record's own id, so position 1 writes the
        // same key back rather than moving the row.
        statement.bindString(6, value.getEventId());
      }
    };
    // Shared statements are compiled once and handed out by acquire, which gives a fresh statement
    // if the shared one is in use; each caller must release it, which the methods below do in
    // finally blocks.
    this.__preparedStmtOfDeleteAllByEventId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM KinesisEventRecord WHERE event_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM KinesisEventRecord";
        return _query;
      }
    };
  }

  // No type converters are needed because every column maps directly to a String, long or int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object delete(final KinesisEventRecord eventRecord, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if handle returns, so an exception leaves the
        // transaction unmarked and endTransaction rolls it back; the other write methods follow
        // the same pattern.
        __db.beginTransaction();
        try {
          __deletionAdapterOfKinesisEventRecord.handle(eventRecord);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back for reuse whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // One statement removes every row; on an empty table it simply affects zero rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object deleteAllByEventId(final String eventId, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the try and rebound on every call, so values from an earlier call
        // never carry over.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByEventId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, eventId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllByEventId.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAllByEventIds(final Collection<String> eventIds, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The IN list is sized on each call, for example three ids give "event_id in (?,?,?)", so
        // this statement is compiled fresh each time instead of being shared; a very large
        // collection can exceed SQLite's cap on bound parameters.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM KinesisEventRecord WHERE event_id in (");
        final int _inputSize = eventIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids bind in the collection's iteration order to positions 1 through n; a repeated id
        // just matches the same row again.
        for (String arg : eventIds) {
          _stmt.bindString(_argIndex, arg);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object getAll(Continuation<? super List<KinesisEventRecord>> arg0) {
    // Sorting by timestamp ascending puts the oldest records first in the returned list.
    final String _sql = "SELECT * FROM KinesisEventRecord ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to Room so that cancelling the calling coroutine can cancel the running
    // query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<KinesisEventRecord>>() {
      @Override
      public List<KinesisEventRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read; a missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfRazerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "razer_uuid");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSendAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_attempt_count");
          final int _cursorIndexOfEventJson = CursorUtil.getColumnIndexOrThrow(_cursor, "event_json");
          // The list is presized to the cursor's row count, and an empty table yields an empty
          // list rather than null.
          final List<KinesisEventRecord> _result = new ArrayList<KinesisEventRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final KinesisEventRecord _item;
            final String _tmpEventId;
            _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            final String _tmpRazerUuid;
            _tmpRazerUuid = _cursor.getString(_cursorIndexOfRazerUuid);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpSendAttemptCount;
            _tmpSendAttemptCount = _cursor.getInt(_cursorIndexOfSendAttemptCount);
            final String _tmpEventJson;
            _tmpEventJson = _cursor.getString(_cursorIndexOfEventJson);
            _item = new KinesisEventRecord(_tmpEventId,_tmpRazerUuid,_tmpTimestamp,_tmpSendAttemptCount,_tmpEventJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released in finally, so both are freed even
          // when reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getByEventId(final String eventId, Continuation<? super KinesisEventRecord> arg1) {
    final String _sql = "SELECT * FROM KinesisEventRecord WHERE event_id = ?";
    // The query object comes from a pool sized for one argument and must be released after use,
    // which the finally block inside the callable does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, eventId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<KinesisEventRecord>() {
      @Override
      public KinesisEventRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfRazerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "razer_uuid");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSendAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_attempt_count");
          final int _cursorIndexOfEventJson = CursorUtil.getColumnIndexOrThrow(_cursor, "event_json");
          final KinesisEventRecord _result;
          // When moveToFirst fails, no row matched and the method yields null; if several rows
          // matched, only the first would be read.
          if (_cursor.moveToFirst()) {
            final String _tmpEventId;
            _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            final String _tmpRazerUuid;
            _tmpRazerUuid = _cursor.getString(_cursorIndexOfRazerUuid);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpSendAttemptCount;
            _tmpSendAttemptCount = _cursor.getInt(_cursorIndexOfSendAttemptCount);
            final String _tmpEventJson;
            _tmpEventJson = _cursor.getString(_cursorIndexOfEventJson);
            _result = new KinesisEventRecord(_tmpEventId,_tmpRazerUuid,_tmpTimestamp,_tmpSendAttemptCount,_tmpEventJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getEventRecords(final Set<String> razerUuids, final int limit, final int maxSendAttemptCount,
      Continuation<? super List<KinesisEventRecord>> arg3) {
    // For three ids the built SQL ends "IN (?,?,?)) AND send_attempt_count <= ? ORDER BY timestamp
    // ASC LIMIT ?"; the two closing parentheses end the IN list and then the outer group.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT * FROM KinesisEventRecord WHERE (razer_uuid IN (");
    final int _inputSize = razerUuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(") AND send_attempt_count <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY timestamp ASC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One placeholder per id plus one each for the attempt cap and the limit, so three ids give 1
    // + 3 + 1 = 5 arguments.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String arg : razerUuids) {
      _statement.bindString(_argIndex, arg);
      _argIndex++;
    }
    // Continuing the example, the attempt cap binds at position 4 (1 + 3) and the limit at
    // position 5 (1 + 3 + 1), matching their order in the SQL.
    _argIndex = 1 + _inputSize;
    // The comparison is inclusive, so a record whose attempt count equals maxSendAttemptCount is
    // still returned.
    _statement.bindLong(_argIndex, maxSendAttemptCount);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // All arguments are bound before execute, so the callable only runs the query and reads rows;
    // the pooled statement is released inside it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<KinesisEventRecord>>() {
      @Override
      public List<KinesisEventRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfRazerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "razer_uuid");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSendAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_attempt_count");
          final int _cursorIndexOfEventJson = CursorUtil.getColumnIndexOrThrow(_cursor, "event_json");
          final List<KinesisEventRecord> _result = new ArrayList<KinesisEventRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final KinesisEventRecord _item;
            final String _tmpEventId;
            _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            final String _tmpRazerUuid;
            _tmpRazerUuid = _cursor.getString(_cursorIndexOfRazerUuid);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpSendAttemptCount;
            _tmpSendAttemptCount = _cursor.getInt(_cursorIndexOfSendAttemptCount);
            final String _tmpEventJson;
            _tmpEventJson = _cursor.getString(_cursorIndexOfEventJson);
            _item = new KinesisEventRecord(_tmpEventId,_tmpRazerUuid,_tmpTimestamp,_tmpSendAttemptCount,_tmpEventJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object insertAll(final List<KinesisEventRecord> eventRecords, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted inside one transaction, so a failure on any record rolls
          // back the records already written in the same call.
          __insertionAdapterOfKinesisEventRecord.insert(eventRecords);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final KinesisEventRecord eventRecord, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this record's event_id; if no row has that id, nothing
          // changes and no error is raised.
          __updateAdapterOfKinesisEventRecord.handle(eventRecord);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object updateAll(final List<KinesisEventRecord> eventRecords, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per record inside this single transaction, so the
          // updates commit together or not at all.
          __updateAdapterOfKinesisEventRecord.handleMultiple(eventRecords);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }
}
