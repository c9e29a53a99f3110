/*
 * Stores and reads Playlist rows in a Room database for Kotlin suspend callers. Each public method
 * takes a Continuation and passes its work to CoroutinesRoom.execute, which runs the work off the
 * caller's thread and resumes the coroutine with the result. Writes (insert and delete all) run as
 * transactions, and the two reads run as cancellable queries. The game id list is flattened to one
 * text column by the shared StringTypeConverter on write and rebuilt by the same converter on
 * read, so both directions must stay in step. All SQL and column names here must agree with the
 * Playlist table the database creates.
 */
package com.daltanor.bianca.model.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.daltanor.bianca.model.database.converters.StringTypeConverter;
import com.daltanor.bianca.model.database.entities.Playlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class PlaylistDao_Impl implements PlaylistDao {
    /**
     * Every statement, transaction and query in this class goes through this database, which is
     * set once in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Built once per instance and reused by insertPlaylists; it writes all six columns of one
     * Playlist for each bound row.
     */
    private final EntityInsertionAdapter<Playlist> __insertionAdapterOfPlaylist;

    /**
     * One converter instance serves both directions of the games column, so a list written by
     * objectListToString must come back intact through stringToObjectList.
     */
    private final StringTypeConverter __stringTypeConverter = new StringTypeConverter();

    /**
     * Reusable compiled DELETE; each acquire must be paired with a release, as deleteAll does in
     * its outer finally.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PlaylistDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylist = new EntityInsertionAdapter<Playlist>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a playlist whose key conflicts with an existing row overwrites
                // that row instead of failing, so inserting again under the same key acts as an
                // update. The placeholder order here fixes the index numbers used in bind.
                return "INSERT OR REPLACE INTO `Playlist` (`pid`,`title`,`analyticsKey`,`displayType`,`games`,`items`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final Playlist entity) {
                // Indexes 1 to 6 follow the column list in createQuery; reordering one side
                // without the other writes values into the wrong columns.
                statement.bindString(1, entity.getPid());
                statement.bindString(2, entity.getTitle());
                statement.bindString(3, entity.getAnalyticsKey());
                statement.bindString(4, entity.getDisplayType());
                statement.bindString(5, __stringTypeConverter.objectListToString(entity.getGameIds()));
                // Only the items column is given a null branch: a null itemsJson is stored as SQL
                // NULL and read back as null by the isNull checks in both queries.
                if (entity.getItemsJson() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getItemsJson());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Playlist";
                return _query;
            }
        };
    }

    @Override
    public Object insertPlaylists(final List<Playlist> genres, final Continuation<? super Unit> arg1) {
        // Passing true runs the callable on Room's transaction executor; the returned Object is
        // either Unit or the coroutine-suspended marker, as with any Java-facing suspend function.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list is written in one transaction. If any row throws,
                // setTransactionSuccessful is skipped and endTransaction rolls everything back, so
                // inserting five playlists where the fourth fails leaves none of them stored.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPlaylist.insert(genres);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> arg0) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken before the transaction opens and released in the
                // outer finally, so it goes back for reuse even when the delete or the commit
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // Removes every row; on an empty table it affects zero rows and still
                        // commits.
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
    public Object getPlaylist(final String pid, final Continuation<? super Playlist> arg1) {
        // IS compares like = but also treats NULL as equal to NULL.
        final String _sql = "SELECT * FROM Playlist WHERE pid is ?";
        // The query object comes from Room's shared pool and must be released; that happens in the
        // callable's finally block after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, pid);
        // Lets the query be aborted when the calling coroutine is cancelled; false means no
        // transaction is opened for this read.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Playlist>() {
            @Override
            public Playlist call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name rather than position, so table column order does
                    // not matter, but a renamed or missing column makes these lookups throw before
                    // any row is read.
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfAnalyticsKey = CursorUtil.getColumnIndexOrThrow(_cursor, "analyticsKey");
                    final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
                    final int _cursorIndexOfGameIds = CursorUtil.getColumnIndexOrThrow(_cursor, "games");
                    final int _cursorIndexOfItemsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
                    final Playlist _result;
                    // Only the first row is read; when no row matches, the coroutine resumes with
                    // null rather than an exception.
                    if (_cursor.moveToFirst()) {
                        final String _tmpPid;
                        _tmpPid = _cursor.getString(_cursorIndexOfPid);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpAnalyticsKey;
                        _tmpAnalyticsKey = _cursor.getString(_cursorIndexOfAnalyticsKey);
                        final String _tmpDisplayType;
                        _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType);
                        final List<String> _tmpGameIds;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfGameIds);
                        // Rebuilds the game id list from the text that insertPlaylists stored
                        // through objectListToString.
                        _tmpGameIds = __stringTypeConverter.stringToObjectList(_tmp);
                        final String _tmpItemsJson;
                        if (_cursor.isNull(_cursorIndexOfItemsJson)) {
                            _tmpItemsJson = null;
                        } else {
                            _tmpItemsJson = _cursor.getString(_cursorIndexOfItemsJson);
                        }
                        // Arguments follow the order pid, title, analyticsKey, displayType, game
                        // ids, items JSON, and must match Playlist's constructor.
                        _result = new Playlist(_tmpPid,_tmpTitle,_tmpAnalyticsKey,_tmpDisplayType,_tmpGameIds,_tmpItemsJson);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the pooled query is released, and both happen
                    // even when building a Playlist throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg1);
    }

    @Override
    public Object getPlaylists(final Continuation<? super List<Playlist>> arg0) {
        // With no WHERE and no ORDER BY, every row is returned in whatever order SQLite yields.
        final String _sql = "SELECT * FROM Playlist";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Playlist>>() {
            @Override
            public List<Playlist> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfAnalyticsKey = CursorUtil.getColumnIndexOrThrow(_cursor, "analyticsKey");
                    final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
                    final int _cursorIndexOfGameIds = CursorUtil.getColumnIndexOrThrow(_cursor, "games");
                    final int _cursorIndexOfItemsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
                    // Presized to the row count; an empty table yields an empty list, never null.
                    final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row once,
                    // the first included.
                    while (_cursor.moveToNext()) {
                        final Playlist _item;
                        final String _tmpPid;
                        _tmpPid = _cursor.getString(_cursorIndexOfPid);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpAnalyticsKey;
                        _tmpAnalyticsKey = _cursor.getString(_cursorIndexOfAnalyticsKey);
                        final String _tmpDisplayType;
                        _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType);
                        final List<String> _tmpGameIds;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfGameIds);
                        // Same conversion as in getPlaylist, done once per row.
                        _tmpGameIds = __stringTypeConverter.stringToObjectList(_tmp);
                        final String _tmpItemsJson;
                        if (_cursor.isNull(_cursorIndexOfItemsJson)) {
                            _tmpItemsJson = null;
                        } else {
                            _tmpItemsJson = _cursor.getString(_cursorIndexOfItemsJson);
                        }
                        _item = new Playlist(_tmpPid,_tmpTitle,_tmpAnalyticsKey,_tmpDisplayType,_tmpGameIds,_tmpItemsJson);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg0);
    }

    /**
     * Empty because the only converter used is constructed in a field of this class, so the
     * database need not supply any converter instance.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
