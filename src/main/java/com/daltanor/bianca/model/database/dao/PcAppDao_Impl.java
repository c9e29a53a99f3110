/*
 * Persists PcApp entities in the SQLite table `PcApp` and reads them back, mapping ten entity
 * properties to ten columns in a fixed order. Each write is a suspend function that hands a
 * Callable to CoroutinesRoom.execute, which runs it inside a database transaction. Writes use
 * adapters and shared statements built once in the constructor and reused on every call. One-shot
 * reads acquire a RoomSQLiteQuery, bind their arguments, turn each cursor row into a PcApp and
 * release the query when they finish. getAllFlow instead keeps a single query for as long as its
 * callable lives, and re-runs it whenever the table changes.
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
import com.daltanor.bianca.model.database.entities.PcApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every write goes through a transaction, and every read builds a fresh PcApp from the cursor, so
 * callers never share row objects with this class.
 */
public final class PcAppDao_Impl implements PcAppDao {
  /**
   * The database that all adapters, shared statements and queries below are tied to; every method
   * passes it to CoroutinesRoom and DBUtil.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement used by insertAll; its binding order must
   * match the column list in its query.
   */
  private final EntityInsertionAdapter<PcApp> __insertionAdapterOfPcApp;

  /**
   * Deletes a single row matched by app_id and computer_uuid together, so an entity only needs
   * those two values to be set for deletion.
   */
  private final EntityDeletionOrUpdateAdapter<PcApp> __deletionAdapterOfPcApp;

  /**
   * Rewrites every column of the row whose app_id and computer_uuid match the entity's own values.
   */
  private final EntityDeletionOrUpdateAdapter<PcApp> __updateAdapterOfPcApp;

  /**
   * Shared compiled statement with one placeholder for the computer UUID; acquire and release must
   * be paired around every use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByPCUuid;

  /**
   * Shared compiled statement with no placeholders that empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the three entity adapters and two shared statements once, so every DAO call reuses them
   * instead of building new SQL strings.
   */
  public PcAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    __insertionAdapterOfPcApp = new EntityInsertionAdapter<PcApp>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a new row whose key matches an existing row replaces that row
        // instead of failing, so insertAll also works as an upsert.
        return "INSERT OR REPLACE INTO `PcApp` (`app_id`,`name`,`hdr_supported`,`computer_uuid`,`position`,`image_url`,`desktop_background_color`,`desktop_background_type`,`desktop_wallpaper_timestamp`,`desktop_wallpaper_slide_show_interval_ms`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PcApp entity) {
        // Placeholders are numbered from 1 in the order of the column list above, so a column
        // added to the query must be bound at the matching index here.
        statement.bindLong(1, entity.getAppId());
        statement.bindString(2, entity.getName());
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // read paths below turn any nonzero value back into true.
        final int _tmp = entity.getHdrSupported() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // Name and computer UUID are bound with no null branch, unlike columns 6 to 10, which have
        // one each.
        statement.bindString(4, entity.getComputerUuid());
        statement.bindLong(5, entity.getPosition());
        // Columns 6 to 10 are optional; each one binds SQL NULL when the getter returns null, so
        // nothing is written as an empty string or as zero in its place.
        if (entity.getCustomImagePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCustomImagePath());
        }
        if (entity.getDesktopBackgroundColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDesktopBackgroundColor());
        }
        if (entity.getDesktopBackgroundType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDesktopBackgroundType());
        }
        if (entity.getDesktopWallpaperTimestamp() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDesktopWallpaperTimestamp());
        }
        if (entity.getDesktopWallpaperSlideShowIntervalMs() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getDesktopWallpaperSlideShowIntervalMs());
        }
      }
    };
    __deletionAdapterOfPcApp = new EntityDeletionOrUpdateAdapter<PcApp>(__db) {
      @Override
      public String createQuery() {
        // The pair app_id and computer_uuid identifies a row, so the same app_id can be deleted
        // for one computer while remaining for another.
        return "DELETE FROM `PcApp` WHERE `app_id` = ? AND `computer_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PcApp entity) {
        // Only these two keys are read from the entity; its other fields have no effect on which
        // row is deleted.
        statement.bindLong(1, entity.getAppId());
        statement.bindString(2, entity.getComputerUuid());
      }
    };
    __updateAdapterOfPcApp = new EntityDeletionOrUpdateAdapter<PcApp>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement if it hits a constraint violation. If no row matches
        // both keys, nothing is changed and no error is raised.
        return "UPDATE OR ABORT `PcApp` SET `app_id` = ?,`name` = ?,`hdr_supported` = ?,`computer_uuid` = ?,`position` = ?,`image_url` = ?,`desktop_background_color` = ?,`desktop_background_type` = ?,`desktop_wallpaper_timestamp` = ?,`desktop_wallpaper_slide_show_interval_ms` = ? WHERE `app_id` = ? AND `computer_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PcApp entity) {
        // Parameters 1 to 10 use the same order and null handling as the insertion adapter's bind.
        statement.bindLong(1, entity.getAppId());
        statement.bindString(2, entity.getName());
        final int _tmp = entity.getHdrSupported() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindString(4, entity.getComputerUuid());
        statement.bindLong(5, entity.getPosition());
        if (entity.getCustomImagePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCustomImagePath());
        }
        if (entity.getDesktopBackgroundColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDesktopBackgroundColor());
        }
        if (entity.getDesktopBackgroundType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDesktopBackgroundType());
        }
        if (entity.getDesktopWallpaperTimestamp() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDesktopWallpaperTimestamp());
        }
        if (entity.getDesktopWallpaperSlideShowIntervalMs() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getDesktopWallpaperSlideShowIntervalMs());
        }
        // Parameters 11 and 12 fill the WHERE clause with the entity's current keys. For example,
        // for app 7 on computer "A", the statement ends WHERE app_id = 7 AND computer_uuid = 'A'.
        // Parameters 1 and 4 then write those same values back, so an update never moves a row to
        // other keys.
        statement.bindLong(11, entity.getAppId());
        statement.bindString(12, entity.getComputerUuid());
      }
    };
    __preparedStmtOfDeleteAllByPCUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every app that belongs to a single computer; other computers' rows are left in
        // place.
        final String _query = "DELETE FROM PcApp WHERE computer_uuid = ?";
        return _query;
      }
    };
    __preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row in the table is deleted, whatever computer it belongs
        // to.
        final String _query = "DELETE FROM PcApp";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction, so either every row is stored or, if any insert
   * throws, none is. An empty list commits an empty transaction and changes nothing.
   */
  @Override
  public Object insertAll(final List<PcApp> pcAppList, final Continuation<? super Unit> continuation) {
    // The `true` argument asks CoroutinesRoom to treat this work as a transaction, and the
    // Callable also opens its own transaction explicitly.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the shared INSERT OR REPLACE once per element, in list order. When two elements
          // share keys, the later one is the row that remains.
          __insertionAdapterOfPcApp.insert(pcAppList);
          // Marks the transaction to commit. If insert throws first, this line is skipped, and
          // endTransaction rolls back every row written so far.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, so the transaction is always closed and the
          // connection is not left holding an open transaction.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes the row whose app_id and computer_uuid match the entity; if no such row exists, the
   * call finishes without error.
   */
  @Override
  public Object delete(final PcApp pcApp, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's two keys and runs the DELETE.
          __deletionAdapterOfPcApp.handle(pcApp);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Overwrites the stored row that has the entity's app_id and computer_uuid with all of the
   * entity's current field values.
   */
  @Override
  public Object update(final PcApp pcApp, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds all twelve parameters and runs the UPDATE; a constraint abort propagates
          // as an exception and the transaction rolls back.
          __updateAdapterOfPcApp.handle(pcApp);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes all rows for one computer in a single transaction; a UUID that matches no rows deletes
   * nothing.
   */
  @Override
  public Object deleteAllByPCUuid(final String pcUuid, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, so it must be returned with release,
        // which the outer finally below does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByPCUuid.acquire();
        int _argIndex = 1;
        // The UUID is bound as text to the query's only placeholder, index 1.
        _stmt.bindString(_argIndex, pcUuid);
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
          // Returns the shared statement even when the delete or the transaction throws, so later
          // calls can acquire it again.
          __preparedStmtOfDeleteAllByPCUuid.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Clears the table in one transaction using the shared statement, which needs no arguments.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired outside the try, with release in the matching finally, so every path after
        // acquisition gives the statement back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete runs the DELETE; its returned row count is ignored, so callers
            // cannot tell how many rows were removed.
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
    }, continuation);
  }

  /**
   * Returns one computer's apps, sorted by name, as a new list. A UUID with no rows gives an empty
   * list, not null.
   */
  @Override
  public Object getAllByPCUuid(final String pcUuid, final Continuation<? super List<PcApp>> continuation) {
    // ORDER BY name ASC makes the list order follow the name column, not app_id or position.
    final String _sql = "SELECT * FROM PcApp WHERE computer_uuid = ? ORDER BY name ASC";
    // The query is acquired and bound on the calling thread before the work is dispatched; the
    // Callable releases it in its finally block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, pcUuid);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // `false` means the read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PcApp>>() {
      @Override
      public List<PcApp> call() throws Exception {
        // Runs the bound query; the cursor must be closed, which the finally block below does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if a column is missing, so a schema mismatch fails at once instead of reading
          // the wrong values.
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHdrSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "hdr_supported");
          final int _cursorIndexOfComputerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "computer_uuid");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          // The image_url column supplies the entity's custom image path.
          final int _cursorIndexOfCustomImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfDesktopBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_background_color");
          final int _cursorIndexOfDesktopBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_background_type");
          final int _cursorIndexOfDesktopWallpaperTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_wallpaper_timestamp");
          final int _cursorIndexOfDesktopWallpaperSlideShowIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_wallpaper_slide_show_interval_ms");
          // The list is sized from the cursor's row count, so adding rows does not make it grow.
          final List<PcApp> _result = new ArrayList<PcApp>(_cursor.getCount());
          // moveToNext starts before the first row, so each row is visited once, and an empty
          // cursor leaves the list empty.
          while(_cursor.moveToNext()) {
            final int _tmpAppId;
            _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpHdrSupported;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHdrSupported);
            // Any nonzero stored value becomes true; for example, 1 gives true and 0 gives false.
            _tmpHdrSupported = _tmp != 0;
            final String _tmpComputerUuid;
            _tmpComputerUuid = _cursor.getString(_cursorIndexOfComputerUuid);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpCustomImagePath;
            // For each nullable column, isNull is checked first, so a stored NULL becomes a Java
            // null. For the two Long columns this matters: getLong would return 0 for NULL.
            if (_cursor.isNull(_cursorIndexOfCustomImagePath)) {
              _tmpCustomImagePath = null;
            } else {
              _tmpCustomImagePath = _cursor.getString(_cursorIndexOfCustomImagePath);
            }
            final String _tmpDesktopBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfDesktopBackgroundColor)) {
              _tmpDesktopBackgroundColor = null;
            } else {
              _tmpDesktopBackgroundColor = _cursor.getString(_cursorIndexOfDesktopBackgroundColor);
            }
            final String _tmpDesktopBackgroundType;
            if (_cursor.isNull(_cursorIndexOfDesktopBackgroundType)) {
              _tmpDesktopBackgroundType = null;
            } else {
              _tmpDesktopBackgroundType = _cursor.getString(_cursorIndexOfDesktopBackgroundType);
            }
            final Long _tmpDesktopWallpaperTimestamp;
            if (_cursor.isNull(_cursorIndexOfDesktopWallpaperTimestamp)) {
              _tmpDesktopWallpaperTimestamp = null;
            } else {
              _tmpDesktopWallpaperTimestamp = _cursor.getLong(_cursorIndexOfDesktopWallpaperTimestamp);
            }
            final Long _tmpDesktopWallpaperSlideShowIntervalMs;
            if (_cursor.isNull(_cursorIndexOfDesktopWallpaperSlideShowIntervalMs)) {
              _tmpDesktopWallpaperSlideShowIntervalMs = null;
            } else {
              _tmpDesktopWallpaperSlideShowIntervalMs = _cursor.getLong(_cursorIndexOfDesktopWallpaperSlideShowIntervalMs);
            }
            // The constructor arguments follow the order of the ten columns bound by the insertion
            // adapter.
            _result.add(new PcApp(_tmpAppId,_tmpName,_tmpHdrSupported,_tmpComputerUuid,_tmpPosition,_tmpCustomImagePath,_tmpDesktopBackgroundColor,_tmpDesktopBackgroundType,_tmpDesktopWallpaperTimestamp,_tmpDesktopWallpaperSlideShowIntervalMs));
          }
          return _result;
        } finally {
          _cursor.close();
          // Closing the cursor first and then releasing the query returns the RoomSQLiteQuery for
          // reuse; after this point the query must not be used again.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every app from every computer, sorted by name; an empty table gives an empty list.
   */
  @Override
  public Object getAll(final Continuation<? super List<PcApp>> continuation) {
    // The same mapping as getAllByPCUuid, but with no WHERE clause, so the query is acquired with
    // zero arguments.
    final String _sql = "SELECT * FROM PcApp ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PcApp>>() {
      @Override
      public List<PcApp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHdrSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "hdr_supported");
          final int _cursorIndexOfComputerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "computer_uuid");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfCustomImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfDesktopBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_background_color");
          final int _cursorIndexOfDesktopBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_background_type");
          final int _cursorIndexOfDesktopWallpaperTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_wallpaper_timestamp");
          final int _cursorIndexOfDesktopWallpaperSlideShowIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_wallpaper_slide_show_interval_ms");
          final List<PcApp> _result = new ArrayList<PcApp>(_cursor.getCount());
          // Each row is mapped the same way as in getAllByPCUuid: the flag is nonzero-means-true
          // and nullable columns are checked with isNull.
          while(_cursor.moveToNext()) {
            final int _tmpAppId;
            _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpHdrSupported;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHdrSupported);
            _tmpHdrSupported = _tmp != 0;
            final String _tmpComputerUuid;
            _tmpComputerUuid = _cursor.getString(_cursorIndexOfComputerUuid);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpCustomImagePath;
            if (_cursor.isNull(_cursorIndexOfCustomImagePath)) {
              _tmpCustomImagePath = null;
            } else {
              _tmpCustomImagePath = _cursor.getString(_cursorIndexOfCustomImagePath);
            }
            final String _tmpDesktopBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfDesktopBackgroundColor)) {
              _tmpDesktopBackgroundColor = null;
            } else {
              _tmpDesktopBackgroundColor = _cursor.getString(_cursorIndexOfDesktopBackgroundColor);
            }
            final String _tmpDesktopBackgroundType;
            if (_cursor.isNull(_cursorIndexOfDesktopBackgroundType)) {
              _tmpDesktopBackgroundType = null;
            } else {
              _tmpDesktopBackgroundType = _cursor.getString(_cursorIndexOfDesktopBackgroundType);
            }
            final Long _tmpDesktopWallpaperTimestamp;
            if (_cursor.isNull(_cursorIndexOfDesktopWallpaperTimestamp)) {
              _tmpDesktopWallpaperTimestamp = null;
            } else {
              _tmpDesktopWallpaperTimestamp = _cursor.getLong(_cursorIndexOfDesktopWallpaperTimestamp);
            }
            final Long _tmpDesktopWallpaperSlideShowIntervalMs;
            if (_cursor.isNull(_cursorIndexOfDesktopWallpaperSlideShowIntervalMs)) {
              _tmpDesktopWallpaperSlideShowIntervalMs = null;
            } else {
              _tmpDesktopWallpaperSlideShowIntervalMs = _cursor.getLong(_cursorIndexOfDesktopWallpaperSlideShowIntervalMs);
            }
            _result.add(new PcApp(_tmpAppId,_tmpName,_tmpHdrSupported,_tmpComputerUuid,_tmpPosition,_tmpCustomImagePath,_tmpDesktopBackgroundColor,_tmpDesktopBackgroundType,_tmpDesktopWallpaperTimestamp,_tmpDesktopWallpaperSlideShowIntervalMs));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns a Flow that emits a new name-sorted list of all apps each time it runs the query; each
   * emission is a separate list object.
   */
  @Override
  public Flow getAllFlow() {
    final String _sql = "SELECT * FROM PcApp ORDER BY name ASC";
    // Acquired once and bound to nothing, so every run of the callable reuses this same query
    // object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<List<PcApp>> _callable = new Callable<List<PcApp>>() {
      @Override
      public List<PcApp> call() throws Exception {
        // Each run opens a new cursor on the shared query and closes it in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHdrSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "hdr_supported");
          final int _cursorIndexOfComputerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "computer_uuid");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfCustomImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfDesktopBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_background_color");
          final int _cursorIndexOfDesktopBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_background_type");
          final int _cursorIndexOfDesktopWallpaperTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_wallpaper_timestamp");
          final int _cursorIndexOfDesktopWallpaperSlideShowIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_wallpaper_slide_show_interval_ms");
          // A new ArrayList is built on every run, so collectors get separate list objects and a
          // list they already hold is not changed by later runs.
          final List<PcApp> _result = new ArrayList<PcApp>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpAppId;
            _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpHdrSupported;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHdrSupported);
            _tmpHdrSupported = _tmp != 0;
            final String _tmpComputerUuid;
            _tmpComputerUuid = _cursor.getString(_cursorIndexOfComputerUuid);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpCustomImagePath;
            if (_cursor.isNull(_cursorIndexOfCustomImagePath)) {
              _tmpCustomImagePath = null;
            } else {
              _tmpCustomImagePath = _cursor.getString(_cursorIndexOfCustomImagePath);
            }
            final String _tmpDesktopBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfDesktopBackgroundColor)) {
              _tmpDesktopBackgroundColor = null;
            } else {
              _tmpDesktopBackgroundColor = _cursor.getString(_cursorIndexOfDesktopBackgroundColor);
            }
            final String _tmpDesktopBackgroundType;
            if (_cursor.isNull(_cursorIndexOfDesktopBackgroundType)) {
              _tmpDesktopBackgroundType = null;
            } else {
              _tmpDesktopBackgroundType = _cursor.getString(_cursorIndexOfDesktopBackgroundType);
            }
            final Long _tmpDesktopWallpaperTimestamp;
            if (_cursor.isNull(_cursorIndexOfDesktopWallpaperTimestamp)) {
              _tmpDesktopWallpaperTimestamp = null;
            } else {
              _tmpDesktopWallpaperTimestamp = _cursor.getLong(_cursorIndexOfDesktopWallpaperTimestamp);
            }
            final Long _tmpDesktopWallpaperSlideShowIntervalMs;
            if (_cursor.isNull(_cursorIndexOfDesktopWallpaperSlideShowIntervalMs)) {
              _tmpDesktopWallpaperSlideShowIntervalMs = null;
            } else {
              _tmpDesktopWallpaperSlideShowIntervalMs = _cursor.getLong(_cursorIndexOfDesktopWallpaperSlideShowIntervalMs);
            }
            _result.add(new PcApp(_tmpAppId,_tmpName,_tmpHdrSupported,_tmpComputerUuid,_tmpPosition,_tmpCustomImagePath,_tmpDesktopBackgroundColor,_tmpDesktopBackgroundType,_tmpDesktopWallpaperTimestamp,_tmpDesktopWallpaperSlideShowIntervalMs));
          }
          return _result;
        } finally {
          // Unlike the one-shot queries, _statement.release() is not called here after each run. This
          // callable runs again every time the table changes, so it needs the same _statement each
          // time.
          _cursor.close();
        }
      }

      // This is the only place _statement.release() is called for the flow query. It happens once, when
      // the callable itself is finalized, not once per emission.
      @Override
      public void finalize() {
        _statement.release();
      }
    };
    // Re-runs the query whenever the PcApp table changes
    return CoroutinesRoom.createFlow(__db, false, new String[]{"PcApp"}, _callable);
  }

  /**
   * Returns how many rows belong to the given computer; a UUID that matches nothing gives 0.
   */
  @Override
  public Object getCount(final String pcUuid, final Continuation<? super Integer> continuation) {
    // COUNT(app_id) counts rows where app_id is not NULL, restricted to the given computer_uuid.
    final String _sql = "SELECT COUNT(app_id) FROM PcApp WHERE computer_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, pcUuid);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate COUNT always returns exactly one row, so moveToFirst succeeds and column
          // 0 holds the count, for example 0 when the computer has no apps.
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            // Fallback used only if the cursor has no row at all; it keeps the result at 0 instead
            // of null.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up a row by app_id alone and returns it, or returns null when no row has that app_id.
   */
  @Override
  public Object getByAppId(final int appId, final Continuation<? super PcApp> continuation) {
    // The filter does not include computer_uuid and there is no ORDER BY. If apps with id 5 exist
    // on two computers, only the first row the cursor yields is returned, and which row that is is
    // not fixed.
    final String _sql = "SELECT * FROM PcApp WHERE app_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PcApp>() {
      @Override
      public PcApp call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHdrSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "hdr_supported");
          final int _cursorIndexOfComputerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "computer_uuid");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfCustomImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfDesktopBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_background_color");
          final int _cursorIndexOfDesktopBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_background_type");
          final int _cursorIndexOfDesktopWallpaperTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_wallpaper_timestamp");
          final int _cursorIndexOfDesktopWallpaperSlideShowIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_wallpaper_slide_show_interval_ms");
          final PcApp _result;
          // Only the first row is read; the mapping matches the list queries.
          if(_cursor.moveToFirst()) {
            final int _tmpAppId;
            _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpHdrSupported;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHdrSupported);
            _tmpHdrSupported = _tmp != 0;
            final String _tmpComputerUuid;
            _tmpComputerUuid = _cursor.getString(_cursorIndexOfComputerUuid);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpCustomImagePath;
            if (_cursor.isNull(_cursorIndexOfCustomImagePath)) {
              _tmpCustomImagePath = null;
            } else {
              _tmpCustomImagePath = _cursor.getString(_cursorIndexOfCustomImagePath);
            }
            final String _tmpDesktopBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfDesktopBackgroundColor)) {
              _tmpDesktopBackgroundColor = null;
            } else {
              _tmpDesktopBackgroundColor = _cursor.getString(_cursorIndexOfDesktopBackgroundColor);
            }
            final String _tmpDesktopBackgroundType;
            if (_cursor.isNull(_cursorIndexOfDesktopBackgroundType)) {
              _tmpDesktopBackgroundType = null;
            } else {
              _tmpDesktopBackgroundType = _cursor.getString(_cursorIndexOfDesktopBackgroundType);
            }
            final Long _tmpDesktopWallpaperTimestamp;
            if (_cursor.isNull(_cursorIndexOfDesktopWallpaperTimestamp)) {
              _tmpDesktopWallpaperTimestamp = null;
            } else {
              _tmpDesktopWallpaperTimestamp = _cursor.getLong(_cursorIndexOfDesktopWallpaperTimestamp);
            }
            final Long _tmpDesktopWallpaperSlideShowIntervalMs;
            if (_cursor.isNull(_cursorIndexOfDesktopWallpaperSlideShowIntervalMs)) {
              _tmpDesktopWallpaperSlideShowIntervalMs = null;
            } else {
              _tmpDesktopWallpaperSlideShowIntervalMs = _cursor.getLong(_cursorIndexOfDesktopWallpaperSlideShowIntervalMs);
            }
            _result = new PcApp(_tmpAppId,_tmpName,_tmpHdrSupported,_tmpComputerUuid,_tmpPosition,_tmpCustomImagePath,_tmpDesktopBackgroundColor,_tmpDesktopBackgroundType,_tmpDesktopWallpaperTimestamp,_tmpDesktopWallpaperSlideShowIntervalMs);
          } else {
            // No matching row gives null, so callers must handle a missing app.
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

  /**
   * Returns an empty list, meaning no type converters are registered; booleans and nullable values
   * are all converted inline in the bind and read code above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
