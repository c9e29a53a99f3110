/*
 * Stores and loads DiscoveryGame rows in a Room SQLite table through suspend-style methods that
 * each take a Continuation and hand a Callable to CoroutinesRoom.execute. Writes go through an
 * insertion adapter that maps each of the 33 entity properties to a positional parameter. Reads
 * use one row-mapping sequence, repeated in each query method, that rebuilds a DiscoveryGame from
 * a cursor. Two converter instances are shared by the write and read paths: one turns the list of
 * FeaturedImage into a single text column and back, the other does the same for the genre and
 * region string lists. The constructor must run before any method, since it builds the adapter and
 * the shared delete statement that the methods use.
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
import com.daltanor.bianca.model.database.converters.FeaturedImageConverter;
import com.daltanor.bianca.model.database.converters.StringTypeConverter;
import com.daltanor.bianca.model.database.entities.DiscoveryGame;
import com.daltanor.bianca.model.database.entities.FeaturedImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.StringUtil;

/**
 * Implements DiscoveryGameDao on top of one RoomDatabase. The row layout is fixed in several
 * places: the column list of the insert, the bind positions, the column names read from cursors
 * and the DiscoveryGame constructor arguments. All of these must change together when a column is
 * added, removed or renamed, or inserts will bind the wrong values and reads will throw or build
 * objects with swapped fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscoveryGameDao_Impl implements DiscoveryGameDao {
  // Database that every statement and transaction in this class runs against. The constructor
  // receives it and it never changes, so the adapter, the shared delete statement and all queries
  // use the same connection pool and transaction state.
  private final RoomDatabase __db;

  // Writes whole DiscoveryGame objects. The constructor builds it, and insertGames is the only
  // method that uses it, always inside an explicit transaction.
  private final EntityInsertionAdapter<DiscoveryGame> __insertionAdapterOfDiscoveryGame;

  // Serializes the otherImages list into the otherImages text column on insert and parses it back
  // on every read. The same instance is used for both directions, so the two conversions must stay
  // inverse to each other for a stored game to come back unchanged.
  private final FeaturedImageConverter __featuredImageConverter = new FeaturedImageConverter();

  // Shared by the genres and regions columns. Both lists of strings are flattened to one text
  // value each by objectListToString and restored by stringToObjectList when rows are read.
  private final StringTypeConverter __stringTypeConverter = new StringTypeConverter();

  // Reusable DELETE statement for deleteAll. It is acquired before each use and released
  // afterwards so that the compiled statement can be handed out again on the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the insertion adapter and the shared delete statement once, against the given database.
  // Neither object runs SQL here; they only compile their statements when first acquired.
  public DiscoveryGameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs createQuery, which names 33 columns in a fixed order, with bind,
    // which fills parameters 1 through 33 in that same order. For example, versionNotes is the
    // seventh column in the INSERT and is bound at index 7.
    this.__insertionAdapterOfDiscoveryGame = new EntityInsertionAdapter<DiscoveryGame>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, DiscoveryGame value) {
        // Parameter indexes are 1-based and follow the column order of createQuery exactly. The
        // first six columns, from id through description, are bound with bindString and no null
        // branch, so they take the getter value as it is.
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getPkgName());
        statement.bindString(3, value.getRawName());
        statement.bindString(4, value.getUrl());
        statement.bindString(5, value.getDeveloper());
        statement.bindString(6, value.getDescription());
        // Nullable text columns get an explicit branch: a null getter result is written as SQL
        // NULL with bindNull, otherwise the string is bound. The read side checks isNull on the
        // same columns so that NULL comes back as a Java null.
        if (value.getVersionNotes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getVersionNotes());
        }
        if (value.getReleaseDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getReleaseDate());
        }
        // lastUpdatedDate sits between two nullable columns but is bound directly, like the first
        // six. The readers also fetch it without an isNull check.
        statement.bindString(9, value.getLastUpdatedDate());
        if (value.get_primaryGenre() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.get_primaryGenre());
        }
        if (value.getFeaturedImage() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getFeaturedImage());
        }
        if (value.getSquareImageUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getSquareImageUrl());
        }
        if (value.getBackgroundImageUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getBackgroundImageUrl());
        }
        if (value.getHeroVideo() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getHeroVideo());
        }
        if (value.getVideo() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getVideo());
        }
        if (value.getVideoId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getVideoId());
        }
        if (value.getVideoPreview() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getVideoPreview());
        }
        // Columns 18 to 20, platformId, storeId and price, are bound directly like the other
        // columns with no null branch.
        statement.bindString(18, value.getPlatformId());
        statement.bindString(19, value.getStoreId());
        statement.bindString(20, value.getPrice());
        if (value.getRating() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getRating());
        }
        if (value.getAppCountry() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getAppCountry());
        }
        // controller is bound directly as text at position 23.
        statement.bindString(23, value.getController());
        // SQLite has no boolean type, so the flag is stored as an integer, 1 for true and 0 for
        // false. The Java property isHapticsCompatible goes into the column named withHaptic, and
        // the readers look it up under that column name.
        final int _tmp;
        _tmp = value.isHapticsCompatible() ? 1 : 0;
        statement.bindLong(24, _tmp);
        // The list of FeaturedImage objects becomes one string through the converter before
        // binding. The read path feeds that string back to stringToObjectList to rebuild the list.
        statement.bindString(25, __featuredImageConverter.objectListToString(value.getOtherImages()));
        // genres and regions share the string-list converter. Each list is stored as one text
        // value in its own column, 26 and 27.
        statement.bindString(26, __stringTypeConverter.objectListToString(value.getGenres()));
        statement.bindString(27, __stringTypeConverter.objectListToString(value.getRegions()));
        final int _tmp_1;
        // nativeVibration is stored as 1 or 0 in the column of the same name.
        _tmp_1 = value.getNativeVibration() ? 1 : 0;
        statement.bindLong(28, _tmp_1);
        // controllerVibrationPermission is bound directly as text at position 29.
        statement.bindString(29, value.getControllerVibrationPermission());
        final int _tmp_2;
        // The property isInvertVibrationCompatible is stored as 1 or 0 in the column named
        // invertVibration, which is the name the readers use to find it.
        _tmp_2 = value.isInvertVibrationCompatible() ? 1 : 0;
        statement.bindLong(30, _tmp_2);
        // The last three columns, blur hash, audio haptics and controller mode, are nullable and
        // follow the same null-or-string branch as the earlier optional fields.
        if (value.getFeaturedImageBlurHash() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getFeaturedImageBlurHash());
        }
        if (value.getAudioHaptics() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getAudioHaptics());
        }
        if (value.getControllerMode() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getControllerMode());
        }
      }

      // INSERT OR REPLACE makes a row that conflicts on a unique or primary key replace the stored
      // row instead of failing the insert. Re-inserting a game that is already stored therefore
      // overwrites its columns. The statement lists 33 columns and 33 placeholders, which must
      // match the 33 positions in bind.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DiscoveryGame` (`id`,`pkgName`,`rawName`,`url`,`developer`,`description`,`versionNotes`,`releaseDate`,`lastUpdatedDate`,`_primaryGenre`,`featuredImage`,`squareImageUrl`,`backgroundImageUrl`,`heroVideo`,`video`,`videoId`,`videoPreview`,`platformId`,`storeId`,`price`,`rating`,`appCountry`,`controller`,`withHaptic`,`otherImages`,`genres`,`regions`,`nativeVibration`,`controllerVibrationPermission`,`invertVibration`,`featuredImageBlurHash`,`audioHaptics`,`controllerMode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // The statement carries no parameters, so one compiled instance can be shared across calls. It
    // removes every row of the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DiscoveryGame";
        return _query;
      }
    };
  }

  // Inserts the whole list inside one transaction. If any row fails to bind or insert, the
  // exception skips setTransactionSuccessful and endTransaction rolls back the rows already
  // written, so no partial batch is kept. An empty list runs the transaction with nothing to
  // insert. Passing true to CoroutinesRoom.execute tells Room the block is transactional.
  @Override
  public Object insertGames(final List<DiscoveryGame> games,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction wraps all the insert statements the adapter issues for the
        // list, so they commit together.
        __db.beginTransaction();
        try {
          // The adapter binds and executes its INSERT OR REPLACE once for each game, in list
          // order.
          __insertionAdapterOfDiscoveryGame.insert(games);
          // Marking success is the last step before returning. Any exception thrown earlier in the
          // block leaves the transaction unmarked.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure. It commits when the transaction was marked
          // successful and rolls back otherwise.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empties the DiscoveryGame table inside a transaction, using the shared delete statement. The
  // number of deleted rows is not returned; the method completes with Unit.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired outside the transaction and released in the outer
        // finally. This ordering returns it for reuse whether the delete succeeds, fails, or the
        // transaction rolls back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the count of removed rows, which this method discards.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            // The inner finally ends the transaction before the outer finally releases the
            // statement. The transaction is committed only when setTransactionSuccessful was
            // reached.
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Loads every stored game. Unlike the two filtered queries, it passes false for the transaction
  // flag and opens no explicit transaction, so the SELECT runs as a single read. The rows are
  // returned in whatever order SQLite yields them, since the query has no ORDER BY. An empty table
  // gives an empty list.
  @Override
  public Object getGames(final Continuation<? super List<DiscoveryGame>> $completion) {
    final String _sql = "SELECT * FROM DiscoveryGame";
    // The query has no parameters, so the statement is acquired with an argument count of 0. It is
    // released in the finally once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal is handed to CoroutinesRoom.execute together with the query, which
    // lets a cancelled caller stop the query that is running.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DiscoveryGame>>() {
      @Override
      public List<DiscoveryGame> call() throws Exception {
        // DBUtil.query runs the statement and returns an open cursor. The cursor is closed in the
        // finally, even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once by name before the loop, so the code never depends
          // on the column order SELECT * returns. getColumnIndexOrThrow fails at once if the table
          // lacks any expected column, for example after a schema change.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
          final int _cursorIndexOfRawName = CursorUtil.getColumnIndexOrThrow(_cursor, "rawName");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfVersionNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "versionNotes");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedDate");
          final int _cursorIndexOfPrimaryGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "_primaryGenre");
          final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
          final int _cursorIndexOfSquareImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "squareImageUrl");
          final int _cursorIndexOfBackgroundImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImageUrl");
          final int _cursorIndexOfHeroVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "heroVideo");
          final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfVideoPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPreview");
          final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAppCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "appCountry");
          final int _cursorIndexOfController = CursorUtil.getColumnIndexOrThrow(_cursor, "controller");
          // The boolean property is looked up under the column name withHaptic, which matches the
          // name the insert writes to.
          final int _cursorIndexOfIsHapticsCompatible = CursorUtil.getColumnIndexOrThrow(_cursor, "withHaptic");
          final int _cursorIndexOfOtherImages = CursorUtil.getColumnIndexOrThrow(_cursor, "otherImages");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfRegions = CursorUtil.getColumnIndexOrThrow(_cursor, "regions");
          final int _cursorIndexOfNativeVibration = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeVibration");
          final int _cursorIndexOfControllerVibrationPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "controllerVibrationPermission");
          final int _cursorIndexOfIsInvertVibrationCompatible = CursorUtil.getColumnIndexOrThrow(_cursor, "invertVibration");
          final int _cursorIndexOfFeaturedImageBlurHash = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImageBlurHash");
          final int _cursorIndexOfAudioHaptics = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHaptics");
          final int _cursorIndexOfControllerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "controllerMode");
          // The list is presized to the cursor's row count, so adding one item per row does not
          // need to grow the list.
          final List<DiscoveryGame> _result = new ArrayList<DiscoveryGame>(_cursor.getCount());
          // moveToNext starts before the first row and returns false after the last, so each row
          // is visited exactly once and an empty result skips the loop.
          while (_cursor.moveToNext()) {
            final DiscoveryGame _item;
            final String _tmpId;
            // Columns that the insert binds without a null branch are read with getString
            // directly. Only the columns written with bindNull get an isNull check.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpPkgName;
            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            final String _tmpRawName;
            _tmpRawName = _cursor.getString(_cursorIndexOfRawName);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpDeveloper;
            _tmpDeveloper = _cursor.getString(_cursorIndexOfDeveloper);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpVersionNotes;
            // Optional text columns are tested with isNull first, so SQL NULL becomes a Java null
            // rather than a value read from an empty cell.
            if (_cursor.isNull(_cursorIndexOfVersionNotes)) {
              _tmpVersionNotes = null;
            } else {
              _tmpVersionNotes = _cursor.getString(_cursorIndexOfVersionNotes);
            }
            final String _tmpReleaseDate;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmpReleaseDate = null;
            } else {
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            }
            final String _tmpLastUpdatedDate;
            // lastUpdatedDate is read without an isNull check, matching the direct bind on the
            // insert side.
            _tmpLastUpdatedDate = _cursor.getString(_cursorIndexOfLastUpdatedDate);
            final String _tmp_primaryGenre;
            if (_cursor.isNull(_cursorIndexOfPrimaryGenre)) {
              _tmp_primaryGenre = null;
            } else {
              _tmp_primaryGenre = _cursor.getString(_cursorIndexOfPrimaryGenre);
            }
            final String _tmpFeaturedImage;
            if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
              _tmpFeaturedImage = null;
            } else {
              _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
            }
            final String _tmpSquareImageUrl;
            if (_cursor.isNull(_cursorIndexOfSquareImageUrl)) {
              _tmpSquareImageUrl = null;
            } else {
              _tmpSquareImageUrl = _cursor.getString(_cursorIndexOfSquareImageUrl);
            }
            final String _tmpBackgroundImageUrl;
            if (_cursor.isNull(_cursorIndexOfBackgroundImageUrl)) {
              _tmpBackgroundImageUrl = null;
            } else {
              _tmpBackgroundImageUrl = _cursor.getString(_cursorIndexOfBackgroundImageUrl);
            }
            final String _tmpHeroVideo;
            if (_cursor.isNull(_cursorIndexOfHeroVideo)) {
              _tmpHeroVideo = null;
            } else {
              _tmpHeroVideo = _cursor.getString(_cursorIndexOfHeroVideo);
            }
            final String _tmpVideo;
            if (_cursor.isNull(_cursorIndexOfVideo)) {
              _tmpVideo = null;
            } else {
              _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
            }
            final String _tmpVideoId;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoId = null;
            } else {
              _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            }
            final String _tmpVideoPreview;
            if (_cursor.isNull(_cursorIndexOfVideoPreview)) {
              _tmpVideoPreview = null;
            } else {
              _tmpVideoPreview = _cursor.getString(_cursorIndexOfVideoPreview);
            }
            final String _tmpPlatformId;
            _tmpPlatformId = _cursor.getString(_cursorIndexOfPlatformId);
            final String _tmpStoreId;
            _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAppCountry;
            if (_cursor.isNull(_cursorIndexOfAppCountry)) {
              _tmpAppCountry = null;
            } else {
              _tmpAppCountry = _cursor.getString(_cursorIndexOfAppCountry);
            }
            final String _tmpController;
            _tmpController = _cursor.getString(_cursorIndexOfController);
            // The integer is turned back into a boolean by comparing with zero. The insert writes
            // 1 or 0, and any other non-zero value, for example 2, also reads as true.
            final boolean _tmpIsHapticsCompatible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHapticsCompatible);
            _tmpIsHapticsCompatible = _tmp != 0;
            // The otherImages text goes back through the same FeaturedImageConverter instance that
            // serialized it. The result is whatever list stringToObjectList builds from that text.
            final List<FeaturedImage> _tmpOtherImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfOtherImages);
            _tmpOtherImages = __featuredImageConverter.stringToObjectList(_tmp_1);
            // genres and regions are each parsed by the string-list converter from their own text
            // column.
            final List<String> _tmpGenres;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfGenres);
            _tmpGenres = __stringTypeConverter.stringToObjectList(_tmp_2);
            final List<String> _tmpRegions;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfRegions);
            _tmpRegions = __stringTypeConverter.stringToObjectList(_tmp_3);
            // nativeVibration and invertVibration use the same non-zero test as withHaptic.
            final boolean _tmpNativeVibration;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfNativeVibration);
            _tmpNativeVibration = _tmp_4 != 0;
            final String _tmpControllerVibrationPermission;
            _tmpControllerVibrationPermission = _cursor.getString(_cursorIndexOfControllerVibrationPermission);
            final boolean _tmpIsInvertVibrationCompatible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsInvertVibrationCompatible);
            _tmpIsInvertVibrationCompatible = _tmp_5 != 0;
            // The last three nullable columns use the same isNull branch as the earlier optional
            // fields.
            final String _tmpFeaturedImageBlurHash;
            if (_cursor.isNull(_cursorIndexOfFeaturedImageBlurHash)) {
              _tmpFeaturedImageBlurHash = null;
            } else {
              _tmpFeaturedImageBlurHash = _cursor.getString(_cursorIndexOfFeaturedImageBlurHash);
            }
            final String _tmpAudioHaptics;
            if (_cursor.isNull(_cursorIndexOfAudioHaptics)) {
              _tmpAudioHaptics = null;
            } else {
              _tmpAudioHaptics = _cursor.getString(_cursorIndexOfAudioHaptics);
            }
            final String _tmpControllerMode;
            if (_cursor.isNull(_cursorIndexOfControllerMode)) {
              _tmpControllerMode = null;
            } else {
              _tmpControllerMode = _cursor.getString(_cursorIndexOfControllerMode);
            }
            // The constructor arguments follow the same 33-column order as the insert. Two
            // same-typed neighbours in the wrong order, such as squareImageUrl and
            // backgroundImageUrl, would compile and silently swap values.
            _item = new DiscoveryGame(_tmpId,_tmpPkgName,_tmpRawName,_tmpUrl,_tmpDeveloper,_tmpDescription,_tmpVersionNotes,_tmpReleaseDate,_tmpLastUpdatedDate,_tmp_primaryGenre,_tmpFeaturedImage,_tmpSquareImageUrl,_tmpBackgroundImageUrl,_tmpHeroVideo,_tmpVideo,_tmpVideoId,_tmpVideoPreview,_tmpPlatformId,_tmpStoreId,_tmpPrice,_tmpRating,_tmpAppCountry,_tmpController,_tmpIsHapticsCompatible,_tmpOtherImages,_tmpGenres,_tmpRegions,_tmpNativeVibration,_tmpControllerVibrationPermission,_tmpIsInvertVibrationCompatible,_tmpFeaturedImageBlurHash,_tmpAudioHaptics,_tmpControllerMode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor frees its window, and release returns the query object. Both run in
          // the finally, so they happen whether the loop finishes or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads the games whose id appears in gameIds. The SQL text is built for the list size, one
  // placeholder per id. For example, three ids produce "SELECT * FROM DiscoveryGame WHERE id
  // IN(?,?,?);". A stored row is returned at most once even when its id is listed twice. The
  // result order is not tied to the order of gameIds.
  @Override
  public Object getGames(final List<String> gameIds,
      final Continuation<? super List<DiscoveryGame>> $completion) {
    // The IN list cannot be a single parameter, so the statement text is built at each call to fit
    // the current list size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT * FROM DiscoveryGame WHERE id IN(");
    final int _inputSize = gameIds.size();
    // appendPlaceholders writes as many comma-separated question marks as there are ids. With zero
    // ids it appends nothing and the query ends with "IN();".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(");");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, because the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite parameter indexes start at 1. The loop binds each id to the placeholder at the same
    // position as that id in the list, so three ids fill indexes 1, 2 and 3.
    int _argIndex = 1;
    for (String _item : gameIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The cancellation signal is created before execution so that cancelling the calling coroutine
    // can stop the query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // This read passes true and opens an explicit transaction around the query and the row
    // mapping. The transaction is marked successful only after all rows are built.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DiscoveryGame>>() {
      @Override
      public List<DiscoveryGame> call() throws Exception {
        // The transaction begins before the cursor opens and ends in the outer finally, after the
        // cursor is closed and the statement released.
        __db.beginTransaction();
        try {
          // The cursor comes from the statement with the ids already bound, so every returned row
          // matches one of them.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up by name once per query, as in the unfiltered
            // getGames. Any missing column throws before rows are read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOfRawName = CursorUtil.getColumnIndexOrThrow(_cursor, "rawName");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfVersionNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "versionNotes");
            final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
            final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedDate");
            final int _cursorIndexOfPrimaryGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "_primaryGenre");
            final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
            final int _cursorIndexOfSquareImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "squareImageUrl");
            final int _cursorIndexOfBackgroundImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImageUrl");
            final int _cursorIndexOfHeroVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "heroVideo");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            final int _cursorIndexOfVideoPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPreview");
            final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
            final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfAppCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "appCountry");
            final int _cursorIndexOfController = CursorUtil.getColumnIndexOrThrow(_cursor, "controller");
            final int _cursorIndexOfIsHapticsCompatible = CursorUtil.getColumnIndexOrThrow(_cursor, "withHaptic");
            final int _cursorIndexOfOtherImages = CursorUtil.getColumnIndexOrThrow(_cursor, "otherImages");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
            final int _cursorIndexOfRegions = CursorUtil.getColumnIndexOrThrow(_cursor, "regions");
            final int _cursorIndexOfNativeVibration = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeVibration");
            final int _cursorIndexOfControllerVibrationPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "controllerVibrationPermission");
            final int _cursorIndexOfIsInvertVibrationCompatible = CursorUtil.getColumnIndexOrThrow(_cursor, "invertVibration");
            final int _cursorIndexOfFeaturedImageBlurHash = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImageBlurHash");
            final int _cursorIndexOfAudioHaptics = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHaptics");
            final int _cursorIndexOfControllerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "controllerMode");
            // The list is sized from the cursor's row count, which can be smaller than gameIds
            // when some ids have no stored row.
            final List<DiscoveryGame> _result = new ArrayList<DiscoveryGame>(_cursor.getCount());
            // The row mapping matches the unfiltered read column for column. Any change to the
            // entity must be applied to all three copies of this loop.
            while (_cursor.moveToNext()) {
              final DiscoveryGame _item_1;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpPkgName;
              _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
              final String _tmpRawName;
              _tmpRawName = _cursor.getString(_cursorIndexOfRawName);
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpDeveloper;
              _tmpDeveloper = _cursor.getString(_cursorIndexOfDeveloper);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              final String _tmpVersionNotes;
              if (_cursor.isNull(_cursorIndexOfVersionNotes)) {
                _tmpVersionNotes = null;
              } else {
                _tmpVersionNotes = _cursor.getString(_cursorIndexOfVersionNotes);
              }
              final String _tmpReleaseDate;
              if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmpReleaseDate = null;
              } else {
                _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
              }
              final String _tmpLastUpdatedDate;
              _tmpLastUpdatedDate = _cursor.getString(_cursorIndexOfLastUpdatedDate);
              final String _tmp_primaryGenre;
              if (_cursor.isNull(_cursorIndexOfPrimaryGenre)) {
                _tmp_primaryGenre = null;
              } else {
                _tmp_primaryGenre = _cursor.getString(_cursorIndexOfPrimaryGenre);
              }
              final String _tmpFeaturedImage;
              if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                _tmpFeaturedImage = null;
              } else {
                _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
              }
              final String _tmpSquareImageUrl;
              if (_cursor.isNull(_cursorIndexOfSquareImageUrl)) {
                _tmpSquareImageUrl = null;
              } else {
                _tmpSquareImageUrl = _cursor.getString(_cursorIndexOfSquareImageUrl);
              }
              final String _tmpBackgroundImageUrl;
              if (_cursor.isNull(_cursorIndexOfBackgroundImageUrl)) {
                _tmpBackgroundImageUrl = null;
              } else {
                _tmpBackgroundImageUrl = _cursor.getString(_cursorIndexOfBackgroundImageUrl);
              }
              final String _tmpHeroVideo;
              if (_cursor.isNull(_cursorIndexOfHeroVideo)) {
                _tmpHeroVideo = null;
              } else {
                _tmpHeroVideo = _cursor.getString(_cursorIndexOfHeroVideo);
              }
              final String _tmpVideo;
              if (_cursor.isNull(_cursorIndexOfVideo)) {
                _tmpVideo = null;
              } else {
                _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
              }
              final String _tmpVideoId;
              if (_cursor.isNull(_cursorIndexOfVideoId)) {
                _tmpVideoId = null;
              } else {
                _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
              }
              final String _tmpVideoPreview;
              if (_cursor.isNull(_cursorIndexOfVideoPreview)) {
                _tmpVideoPreview = null;
              } else {
                _tmpVideoPreview = _cursor.getString(_cursorIndexOfVideoPreview);
              }
              final String _tmpPlatformId;
              _tmpPlatformId = _cursor.getString(_cursorIndexOfPlatformId);
              final String _tmpStoreId;
              _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
              final String _tmpPrice;
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
              final String _tmpRating;
              if (_cursor.isNull(_cursorIndexOfRating)) {
                _tmpRating = null;
              } else {
                _tmpRating = _cursor.getString(_cursorIndexOfRating);
              }
              final String _tmpAppCountry;
              // appCountry, like the other optional text fields, is null-checked before reading.
              if (_cursor.isNull(_cursorIndexOfAppCountry)) {
                _tmpAppCountry = null;
              } else {
                _tmpAppCountry = _cursor.getString(_cursorIndexOfAppCountry);
              }
              final String _tmpController;
              _tmpController = _cursor.getString(_cursorIndexOfController);
              final boolean _tmpIsHapticsCompatible;
              final int _tmp;
              // Stored integers become booleans by comparing with zero, as in the other reads.
              _tmp = _cursor.getInt(_cursorIndexOfIsHapticsCompatible);
              _tmpIsHapticsCompatible = _tmp != 0;
              final List<FeaturedImage> _tmpOtherImages;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfOtherImages);
              // The serialized lists are parsed by the shared converters, in the same way as the
              // unfiltered read.
              _tmpOtherImages = __featuredImageConverter.stringToObjectList(_tmp_1);
              final List<String> _tmpGenres;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfGenres);
              _tmpGenres = __stringTypeConverter.stringToObjectList(_tmp_2);
              final List<String> _tmpRegions;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfRegions);
              _tmpRegions = __stringTypeConverter.stringToObjectList(_tmp_3);
              final boolean _tmpNativeVibration;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfNativeVibration);
              _tmpNativeVibration = _tmp_4 != 0;
              final String _tmpControllerVibrationPermission;
              _tmpControllerVibrationPermission = _cursor.getString(_cursorIndexOfControllerVibrationPermission);
              final boolean _tmpIsInvertVibrationCompatible;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsInvertVibrationCompatible);
              _tmpIsInvertVibrationCompatible = _tmp_5 != 0;
              final String _tmpFeaturedImageBlurHash;
              if (_cursor.isNull(_cursorIndexOfFeaturedImageBlurHash)) {
                _tmpFeaturedImageBlurHash = null;
              } else {
                _tmpFeaturedImageBlurHash = _cursor.getString(_cursorIndexOfFeaturedImageBlurHash);
              }
              final String _tmpAudioHaptics;
              if (_cursor.isNull(_cursorIndexOfAudioHaptics)) {
                _tmpAudioHaptics = null;
              } else {
                _tmpAudioHaptics = _cursor.getString(_cursorIndexOfAudioHaptics);
              }
              final String _tmpControllerMode;
              if (_cursor.isNull(_cursorIndexOfControllerMode)) {
                _tmpControllerMode = null;
              } else {
                _tmpControllerMode = _cursor.getString(_cursorIndexOfControllerMode);
              }
              // The constructor argument order matches the insert column order, just as in the
              // unfiltered read.
              _item_1 = new DiscoveryGame(_tmpId,_tmpPkgName,_tmpRawName,_tmpUrl,_tmpDeveloper,_tmpDescription,_tmpVersionNotes,_tmpReleaseDate,_tmpLastUpdatedDate,_tmp_primaryGenre,_tmpFeaturedImage,_tmpSquareImageUrl,_tmpBackgroundImageUrl,_tmpHeroVideo,_tmpVideo,_tmpVideoId,_tmpVideoPreview,_tmpPlatformId,_tmpStoreId,_tmpPrice,_tmpRating,_tmpAppCountry,_tmpController,_tmpIsHapticsCompatible,_tmpOtherImages,_tmpGenres,_tmpRegions,_tmpNativeVibration,_tmpControllerVibrationPermission,_tmpIsInvertVibrationCompatible,_tmpFeaturedImageBlurHash,_tmpAudioHaptics,_tmpControllerMode);
              _result.add(_item_1);
            }
            // Success is marked only after every row has been mapped. If the loop throws first,
            // the transaction ends unmarked and the exception reaches the caller.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the statement released before the outer finally ends the
            // transaction.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Ends the transaction on every path, after the inner finally has already freed the
          // cursor and statement.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads the games whose pkgName appears in pkgNames. Apart from matching on the pkgName column,
  // it builds the query, binds the values and runs inside a transaction exactly as the id-based
  // getGames does. One placeholder is appended per name, so two names give "WHERE pkgName
  // IN(?,?);". A game whose package name is listed twice is still returned only once, and the
  // result order is not tied to the input order.
  @Override
  public Object getGamesByPkgNames(final List<String> pkgNames,
      final Continuation<? super List<DiscoveryGame>> $completion) {
    // The IN list is sized at each call from the number of package names, because a single
    // parameter cannot hold a list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT * FROM DiscoveryGame WHERE pkgName IN(");
    final int _inputSize = pkgNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(");");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The names are bound from index 1 upward, in list order, one placeholder each.
    int _argIndex = 1;
    for (String _item : pkgNames) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // As with the id lookup, true plus an explicit transaction wraps the query and the mapping of
    // every row.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DiscoveryGame>>() {
      @Override
      public List<DiscoveryGame> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Columns are resolved by name once, and the call throws if the table lacks any of
            // them.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOfRawName = CursorUtil.getColumnIndexOrThrow(_cursor, "rawName");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfVersionNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "versionNotes");
            final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
            final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedDate");
            final int _cursorIndexOfPrimaryGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "_primaryGenre");
            final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
            final int _cursorIndexOfSquareImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "squareImageUrl");
            final int _cursorIndexOfBackgroundImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImageUrl");
            final int _cursorIndexOfHeroVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "heroVideo");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            final int _cursorIndexOfVideoPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPreview");
            final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
            final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfAppCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "appCountry");
            final int _cursorIndexOfController = CursorUtil.getColumnIndexOrThrow(_cursor, "controller");
            final int _cursorIndexOfIsHapticsCompatible = CursorUtil.getColumnIndexOrThrow(_cursor, "withHaptic");
            final int _cursorIndexOfOtherImages = CursorUtil.getColumnIndexOrThrow(_cursor, "otherImages");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
            final int _cursorIndexOfRegions = CursorUtil.getColumnIndexOrThrow(_cursor, "regions");
            final int _cursorIndexOfNativeVibration = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeVibration");
            final int _cursorIndexOfControllerVibrationPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "controllerVibrationPermission");
            final int _cursorIndexOfIsInvertVibrationCompatible = CursorUtil.getColumnIndexOrThrow(_cursor, "invertVibration");
            final int _cursorIndexOfFeaturedImageBlurHash = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImageBlurHash");
            final int _cursorIndexOfAudioHaptics = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHaptics");
            final int _cursorIndexOfControllerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "controllerMode");
            // The list is presized from the cursor count, which holds only rows whose pkgName
            // matched.
            final List<DiscoveryGame> _result = new ArrayList<DiscoveryGame>(_cursor.getCount());
            // The per-row mapping is the same as in both getGames methods. A change here must be
            // repeated in them, and they in turn must follow the insert.
            while (_cursor.moveToNext()) {
              final DiscoveryGame _item_1;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpPkgName;
              _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
              final String _tmpRawName;
              _tmpRawName = _cursor.getString(_cursorIndexOfRawName);
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpDeveloper;
              _tmpDeveloper = _cursor.getString(_cursorIndexOfDeveloper);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              final String _tmpVersionNotes;
              if (_cursor.isNull(_cursorIndexOfVersionNotes)) {
                _tmpVersionNotes = null;
              } else {
                _tmpVersionNotes = _cursor.getString(_cursorIndexOfVersionNotes);
              }
              final String _tmpReleaseDate;
              if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmpReleaseDate = null;
              } else {
                _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
              }
              final String _tmpLastUpdatedDate;
              _tmpLastUpdatedDate = _cursor.getString(_cursorIndexOfLastUpdatedDate);
              final String _tmp_primaryGenre;
              if (_cursor.isNull(_cursorIndexOfPrimaryGenre)) {
                _tmp_primaryGenre = null;
              } else {
                _tmp_primaryGenre = _cursor.getString(_cursorIndexOfPrimaryGenre);
              }
              final String _tmpFeaturedImage;
              if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                _tmpFeaturedImage = null;
              } else {
                _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
              }
              final String _tmpSquareImageUrl;
              if (_cursor.isNull(_cursorIndexOfSquareImageUrl)) {
                _tmpSquareImageUrl = null;
              } else {
                _tmpSquareImageUrl = _cursor.getString(_cursorIndexOfSquareImageUrl);
              }
              final String _tmpBackgroundImageUrl;
              if (_cursor.isNull(_cursorIndexOfBackgroundImageUrl)) {
                _tmpBackgroundImageUrl = null;
              } else {
                _tmpBackgroundImageUrl = _cursor.getString(_cursorIndexOfBackgroundImageUrl);
              }
              final String _tmpHeroVideo;
              if (_cursor.isNull(_cursorIndexOfHeroVideo)) {
                _tmpHeroVideo = null;
              } else {
                _tmpHeroVideo = _cursor.getString(_cursorIndexOfHeroVideo);
              }
              final String _tmpVideo;
              if (_cursor.isNull(_cursorIndexOfVideo)) {
                _tmpVideo = null;
              } else {
                _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
              }
              final String _tmpVideoId;
              if (_cursor.isNull(_cursorIndexOfVideoId)) {
                _tmpVideoId = null;
              } else {
                _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
              }
              final String _tmpVideoPreview;
              if (_cursor.isNull(_cursorIndexOfVideoPreview)) {
                _tmpVideoPreview = null;
              } else {
                _tmpVideoPreview = _cursor.getString(_cursorIndexOfVideoPreview);
              }
              final String _tmpPlatformId;
              _tmpPlatformId = _cursor.getString(_cursorIndexOfPlatformId);
              final String _tmpStoreId;
              _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
              final String _tmpPrice;
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
              final String _tmpRating;
              if (_cursor.isNull(_cursorIndexOfRating)) {
                _tmpRating = null;
              } else {
                _tmpRating = _cursor.getString(_cursorIndexOfRating);
              }
              final String _tmpAppCountry;
              if (_cursor.isNull(_cursorIndexOfAppCountry)) {
                _tmpAppCountry = null;
              } else {
                _tmpAppCountry = _cursor.getString(_cursorIndexOfAppCountry);
              }
              final String _tmpController;
              _tmpController = _cursor.getString(_cursorIndexOfController);
              final boolean _tmpIsHapticsCompatible;
              final int _tmp;
              // Integer flags become booleans by a non-zero test, as in the other reads.
              _tmp = _cursor.getInt(_cursorIndexOfIsHapticsCompatible);
              _tmpIsHapticsCompatible = _tmp != 0;
              final List<FeaturedImage> _tmpOtherImages;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfOtherImages);
              // The list columns are parsed by the same converter instances that the insert used
              // to serialize them.
              _tmpOtherImages = __featuredImageConverter.stringToObjectList(_tmp_1);
              final List<String> _tmpGenres;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfGenres);
              _tmpGenres = __stringTypeConverter.stringToObjectList(_tmp_2);
              final List<String> _tmpRegions;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfRegions);
              _tmpRegions = __stringTypeConverter.stringToObjectList(_tmp_3);
              final boolean _tmpNativeVibration;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfNativeVibration);
              _tmpNativeVibration = _tmp_4 != 0;
              final String _tmpControllerVibrationPermission;
              _tmpControllerVibrationPermission = _cursor.getString(_cursorIndexOfControllerVibrationPermission);
              final boolean _tmpIsInvertVibrationCompatible;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsInvertVibrationCompatible);
              _tmpIsInvertVibrationCompatible = _tmp_5 != 0;
              final String _tmpFeaturedImageBlurHash;
              if (_cursor.isNull(_cursorIndexOfFeaturedImageBlurHash)) {
                _tmpFeaturedImageBlurHash = null;
              } else {
                _tmpFeaturedImageBlurHash = _cursor.getString(_cursorIndexOfFeaturedImageBlurHash);
              }
              final String _tmpAudioHaptics;
              if (_cursor.isNull(_cursorIndexOfAudioHaptics)) {
                _tmpAudioHaptics = null;
              } else {
                _tmpAudioHaptics = _cursor.getString(_cursorIndexOfAudioHaptics);
              }
              final String _tmpControllerMode;
              if (_cursor.isNull(_cursorIndexOfControllerMode)) {
                _tmpControllerMode = null;
              } else {
                _tmpControllerMode = _cursor.getString(_cursorIndexOfControllerMode);
              }
              // The argument order mirrors the insert's column order.
              _item_1 = new DiscoveryGame(_tmpId,_tmpPkgName,_tmpRawName,_tmpUrl,_tmpDeveloper,_tmpDescription,_tmpVersionNotes,_tmpReleaseDate,_tmpLastUpdatedDate,_tmp_primaryGenre,_tmpFeaturedImage,_tmpSquareImageUrl,_tmpBackgroundImageUrl,_tmpHeroVideo,_tmpVideo,_tmpVideoId,_tmpVideoPreview,_tmpPlatformId,_tmpStoreId,_tmpPrice,_tmpRating,_tmpAppCountry,_tmpController,_tmpIsHapticsCompatible,_tmpOtherImages,_tmpGenres,_tmpRegions,_tmpNativeVibration,_tmpControllerVibrationPermission,_tmpIsInvertVibrationCompatible,_tmpFeaturedImageBlurHash,_tmpAudioHaptics,_tmpControllerMode);
              _result.add(_item_1);
            }
            // The transaction is marked successful only after the last row is added to the result.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Cursor and statement are freed first, whatever happens in the loop.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Ends the read transaction on every path.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list, so Room is told to supply no converter classes from outside. Both
  // converters used here are created directly as fields of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
