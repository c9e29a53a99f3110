/*
 * Stores and reads GameDiscoveryEntity rows through Room. Each row holds a genre and its game
 * list, kept as one text column. The replacing insert adapter and the shared delete statement are
 * built once in the constructor, while each read acquires a pooled query. Every method hands its
 * work to CoroutinesRoom.execute as a Callable, so callers suspend, and the Object return follows
 * the Kotlin suspend convention. GameDiscoveryDataConverter turns the game list into text on
 * insert and back into a list on read, so both directions must stay in step.
 */
package com.daltanor.bianca.model.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daltanor.bianca.model.database.converters.GameDiscoveryDataConverter;
import com.daltanor.bianca.model.database.entities.GameDiscoveryData;
import com.daltanor.bianca.model.database.entities.GameDiscoveryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GameDiscoveryDAO_Impl implements GameDiscoveryDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GameDiscoveryEntity> __insertionAdapterOfGameDiscoveryEntity;

  private final GameDiscoveryDataConverter __gameDiscoveryDataConverter = new GameDiscoveryDataConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GameDiscoveryDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameDiscoveryEntity = new EntityInsertionAdapter<GameDiscoveryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key
        // replaces it instead of failing, so inserting the same key again overwrites the stored
        // row.
        return "INSERT OR REPLACE INTO `GameDiscoveryEntity` (`genre`,`games`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final GameDiscoveryEntity entity) {
        // Placeholder 1 is genre and 2 is games, matching the column order in the INSERT. A null
        // genre is bound as NULL because bindString does not accept null.
        if (entity.getGenre() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGenre());
        }
        // The converter flattens the game list into one string. A null string is stored as NULL,
        // and on read that null goes back into stringToObjectList.
        final String _tmp = __gameDiscoveryDataConverter.objectListToString(entity.getGames());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    // One compiled DELETE with no placeholders, which deleteAll borrows and returns; it clears
    // every row in the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GameDiscoveryEntity";
        return _query;
      }
    };
  }

  @Override
  public Object insertGamesDiscoveryEntityList(
      final List<GameDiscoveryEntity> gameDiscoveryEntityList,
      final Continuation<? super Unit> $completion) {
    // The whole list is inserted in one transaction. An exception before setTransactionSuccessful
    // makes endTransaction roll back, so a failure on the third of five entities leaves none of
    // the five stored.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameDiscoveryEntity.insert(gameDiscoveryEntityList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getGames(final Continuation<? super List<GameDiscoveryEntity>> $completion) {
    final String _sql = "SELECT * FROM GameDiscoveryEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GameDiscoveryEntity>>() {
      @Override
      public List<GameDiscoveryEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Columns are found by name, not by SELECT * position, and the lookup throws if either
          // column is missing.
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfGames = CursorUtil.getColumnIndexOrThrow(_cursor, "games");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<GameDiscoveryEntity> _result = new ArrayList<GameDiscoveryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GameDiscoveryEntity _item;
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final List<GameDiscoveryData> _tmpGames;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGames)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGames);
            }
            // The converter runs for every row, including a NULL games column, so its null
            // handling decides what a row with no stored games contains.
            _tmpGames = __gameDiscoveryDataConverter.stringToObjectList(_tmp);
            _item = new GameDiscoveryEntity(_tmpGenre,_tmpGames);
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

  @Override
  public Object getGame(final String genre, final Continuation<? super GameDiscoveryEntity> $completion) {
    // The argument is bound before the callable runs. A null genre makes the test genre = NULL,
    // which never matches in SQL, so the result is null.
    final String _sql = "SELECT * FROM GameDiscoveryEntity WHERE genre = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, genre);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GameDiscoveryEntity>() {
      @Override
      public GameDiscoveryEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfGames = CursorUtil.getColumnIndexOrThrow(_cursor, "games");
          final GameDiscoveryEntity _result;
          // Only the first matching row is read; no match yields null, which the caller must
          // handle.
          if (_cursor.moveToFirst()) {
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final List<GameDiscoveryData> _tmpGames;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGames)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGames);
            }
            _tmpGames = __gameDiscoveryDataConverter.stringToObjectList(_tmp);
            _result = new GameDiscoveryEntity(_tmpGenre,_tmpGames);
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

  /**
   * Empty because the converter this DAO uses is created as a field here, not registered on the
   * database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
