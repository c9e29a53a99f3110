/*
 * Saves Genre records in a Room table and reads them back, with each call running as a suspending
 * coroutine through CoroutinesRoom. Each Genre's list of game ids is stored in one text column,
 * written and read by a shared StringTypeConverter. insertGenres overwrites conflicting rows,
 * getGenre and getGenres turn cursor rows back into Genre objects by column name, and deleteAll
 * empties the table through a reused compiled statement.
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
import com.daltanor.bianca.model.database.entities.Genre;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GenreDao_Impl implements GenreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Genre> __insertionAdapterOfGenre;

  /**
   * The insertion adapter and both queries share this one converter, so the text format written is
   * the one that is parsed back.
   */
  private final StringTypeConverter __stringTypeConverter = new StringTypeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GenreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGenre = new EntityInsertionAdapter<Genre>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE swaps a conflicting stored row for the incoming one, so inserting a genre
        // again refreshes its title, game ids and platform name.
        return "INSERT OR REPLACE INTO `Genre` (`gid`,`title`,`games`,`platformName`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Genre entity) {
        // Indexes 1 to 4 match the column order gid, title, games, platformName in createQuery
        // above.
        statement.bindString(1, entity.getGid());
        statement.bindString(2, entity.getTitle());
        // The gameIds list goes into the column named games and is flattened to a single string
        // first.
        final String _tmp = __stringTypeConverter.objectListToString(entity.getGameIds());
        statement.bindString(3, _tmp);
        statement.bindString(4, entity.getPlatformName());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Genre";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because the converter this class uses is created by its own field
   * initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertGenres(final List<Genre> genres, final Continuation<? super Unit> continuation) {
    // The true flag runs the insert as a write in Room's transaction context, and the caller
    // suspends until it is done.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // One transaction covers the whole list, so a failure on any genre rolls back every row
        // from this call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGenre.insert(genres);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getGenre(final String gid, final Continuation<? super Genre> continuation) {
    // For a non-null bound value, IS compares the same way as =.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Genre WHERE gid is ?", 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, gid);
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<Genre>() {
      @Override
      public Genre call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfGames = CursorUtil.getColumnIndexOrThrow(_cursor, "games");
          final int _cursorIndexOfPlatformName = CursorUtil.getColumnIndexOrThrow(_cursor, "platformName");
          final Genre _result;
          // Only the first matching row is read. If nothing matches, the result is null, so an
          // unknown gid gives null rather than an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpGid;
            _tmpGid = _cursor.getString(_cursorIndexOfGid);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<String> _tmpGameIds;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGames);
            // Parses the stored games text back into the list of game ids.
            _tmpGameIds = __stringTypeConverter.stringToObjectList(_tmp);
            final String _tmpPlatformName;
            _tmpPlatformName = _cursor.getString(_cursorIndexOfPlatformName);
            _result = new Genre(_tmpGid,_tmpTitle,_tmpGameIds,_tmpPlatformName);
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

  @Override
  public Object getGenres(final Continuation<? super List<Genre>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Genre", 0);
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<List<Genre>>() {
      @Override
      public List<Genre> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfGames = CursorUtil.getColumnIndexOrThrow(_cursor, "games");
          final int _cursorIndexOfPlatformName = CursorUtil.getColumnIndexOrThrow(_cursor, "platformName");
          // The list is presized to the row count, and an empty table yields an empty list.
          final List<Genre> _result = new ArrayList<Genre>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Genre _item;
            final String _tmpGid;
            _tmpGid = _cursor.getString(_cursorIndexOfGid);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<String> _tmpGameIds;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGames);
            _tmpGameIds = __stringTypeConverter.stringToObjectList(_tmp);
            final String _tmpPlatformName;
            _tmpPlatformName = _cursor.getString(_cursorIndexOfPlatformName);
            _item = new Genre(_tmpGid,_tmpTitle,_tmpGameIds,_tmpPlatformName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The compiled statement is shared across calls, and the outer finally always returns it,
        // even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The statement has no WHERE clause, so it removes every Genre row in one step.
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
}
