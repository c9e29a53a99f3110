/*
 * Stores and reads firmware release notes in a Room table, selecting rows by pid, vid and build
 * type, with each call running as a suspending coroutine through CoroutinesRoom. Writes go through
 * one of two insertion adapters that bind the same five columns and differ only in how they handle
 * conflicts: insertAll keeps existing rows and updateAll overwrites them. One ReleaseNoteConverter
 * instance turns the per-locale note list into a single text column on write and back into a list
 * on read. deleteByControllerAndType reuses a shared compiled DELETE statement, while getAll
 * acquires a pooled query for each call and releases it once the rows are read.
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
import com.daltanor.bianca.dfu.usb.model.ReleaseNotePerLocale;
import com.daltanor.bianca.model.database.converters.ReleaseNoteConverter;
import com.daltanor.bianca.model.database.entities.FirmwareReleaseNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FirmwareReleaseNoteDao_Impl implements FirmwareReleaseNoteDao {
    private final RoomDatabase __db;
    /**
     * Uses the IGNORE conflict policy and is called only from insertAll.
     */
    private final EntityInsertionAdapter<FirmwareReleaseNote> __insertionAdapterOfFirmwareReleaseNote;
    /**
     * Uses the REPLACE conflict policy and is called only from updateAll, so that method also adds
     * rows that did not exist before.
     */
    private final EntityInsertionAdapter<FirmwareReleaseNote> __insertionAdapterOfFirmwareReleaseNote_1;
    /**
     * A single converter is shared by both adapters and by getAll, so text written by
     * objectListToString is always read back by stringToObjectList of the same class.
     */
    private final ReleaseNoteConverter __releaseNoteConverter = new ReleaseNoteConverter();
    /**
     * The compiled DELETE is reused across calls through acquire and release, so every acquire
     * must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByControllerAndType;

    public FirmwareReleaseNoteDao_Impl(RoomDatabase database){
        this.__db = database;
        this.__insertionAdapterOfFirmwareReleaseNote = new EntityInsertionAdapter<FirmwareReleaseNote>(database) {

            @Override
            public String createQuery() {
                // With OR IGNORE, a row that would violate a unique or primary-key constraint of
                // the table is skipped without error, and the stored row keeps its old values.
                return "INSERT OR IGNORE INTO `FirmwareReleaseNote` (`firmware_version`,`pid`,`vid`,`localized_release_notes`,`build_type`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FirmwareReleaseNote firmwareReleaseNoteEntity) {
                // Placeholders 1 to 5 follow the column order in createQuery, so reordering the
                // columns there without renumbering these binds would store values in the wrong
                // columns.
                statement.bindString(1, firmwareReleaseNoteEntity.getFirmwareVersion());
                statement.bindLong(2, firmwareReleaseNoteEntity.getPid());
                statement.bindLong(3, firmwareReleaseNoteEntity.getVid());
                // The column holds text, so the per-locale list is serialized to one string before
                // binding.
                final String _tmp = __releaseNoteConverter.objectListToString(firmwareReleaseNoteEntity.getLocalizedReleaseNotes());
                statement.bindString(4, _tmp);
                statement.bindString(5, firmwareReleaseNoteEntity.getBuildType());
            }
        };
        this.__insertionAdapterOfFirmwareReleaseNote_1 = new EntityInsertionAdapter<FirmwareReleaseNote>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a conflicting stored row is deleted and the incoming row is
                // written in its place.
                return "INSERT OR REPLACE INTO `FirmwareReleaseNote` (`firmware_version`,`pid`,`vid`,`localized_release_notes`,`build_type`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FirmwareReleaseNote firmwareReleaseNoteEntity) {
                // This binding matches the IGNORE adapter line for line, so a column added to one
                // adapter must also be added to the other.
                statement.bindString(1, firmwareReleaseNoteEntity.getFirmwareVersion());
                statement.bindLong(2, firmwareReleaseNoteEntity.getPid());
                statement.bindLong(3, firmwareReleaseNoteEntity.getVid());
                final String _tmp = __releaseNoteConverter.objectListToString(firmwareReleaseNoteEntity.getLocalizedReleaseNotes());
                statement.bindString(4, _tmp);
                statement.bindString(5, firmwareReleaseNoteEntity.getBuildType());
            }
        };
        this.__preparedStmtOfDeleteByControllerAndType = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // build_type is matched exactly, so "beta" removes only "beta" rows.
                final String _query = "DELETE FROM FirmwareReleaseNote WHERE pid = ? AND vid = ? AND build_type = ?";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because the only converter this class uses is created by its own field
     * initializer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final FirmwareReleaseNote[] releaseNote,
                                    final Continuation<? super Unit> continuation) {
        // The true flag runs the callable as a write in Room's transaction context, and the caller
        // suspends until it finishes.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() {
                // The whole array is written in one explicit transaction. If any row throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back every row from
                // this call.
                __db.beginTransaction();
                try {
                    // For example, passing two notes where the first conflicts with a stored row
                    // writes only the second and leaves the stored row unchanged.
                    __insertionAdapterOfFirmwareReleaseNote.insert(releaseNote);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final FirmwareReleaseNote[] releaseNote,
                                    final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() {
                __db.beginTransaction();
                try {
                    // For the same two notes, both end up stored, and the first replaces the
                    // conflicting stored row with its new values.
                    __insertionAdapterOfFirmwareReleaseNote_1.insert(releaseNote);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByControllerAndType(final int pid, final int vid, final String buildType,
                                    final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() {
                // The outer finally hands the statement back to the shared pool even if the delete
                // or the transaction throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByControllerAndType.acquire();
                _stmt.bindLong(1, pid);
                _stmt.bindLong(2, vid);
                _stmt.bindString(3, buildType);
                try {
                    __db.beginTransaction();
                    try {
                        // The count of affected rows is discarded, so a delete that matches no
                        // rows completes normally.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteByControllerAndType.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(final int pid, final int vid, final String buildType,
                                    final Continuation<? super List<FirmwareReleaseNote>> continuation) {
        // Uses the same exact matching as the delete, so a given build type selects exactly the rows
        // that deleteByControllerAndType would remove.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FirmwareReleaseNote WHERE pid = ? AND vid = ? AND build_type = ?", 3);
        _statement.bindLong(1, pid);
        _statement.bindLong(2, vid);
        _statement.bindString(3, buildType);
        // The false flag reads without a transaction, and the CancellationSignal lets Room stop
        // the query when the coroutine is cancelled.
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<List<FirmwareReleaseNote>>() {
            public List<FirmwareReleaseNote> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order that SELECT * returns
                    // does not matter. A missing column throws instead of reading the wrong field.
                    final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_version");
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
                    final int _cursorIndexOfLocalizedReleaseNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "localized_release_notes");
                    final int _cursorIndexOfBuildType = CursorUtil.getColumnIndexOrThrow(_cursor, "build_type");
                    // The list is presized to the row count, and no matching rows gives an empty
                    // list rather than null.
                    final List<FirmwareReleaseNote> _result = new ArrayList<FirmwareReleaseNote>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FirmwareReleaseNote _item;
                        final String _tmpFirmwareVersion;
                        _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
                        final int _tmpPid;
                        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
                        final int _tmpVid;
                        _tmpVid = _cursor.getInt(_cursorIndexOfVid);
                        final List<ReleaseNotePerLocale> _tmpLocalizedReleaseNotes;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfLocalizedReleaseNotes);
                        // Rebuilds the per-locale list from the stored text, reversing the
                        // objectListToString call in the adapters.
                        _tmpLocalizedReleaseNotes = __releaseNoteConverter.stringToObjectList(_tmp);
                        final String _tmpBuildType;
                        _tmpBuildType = _cursor.getString(_cursorIndexOfBuildType);
                        _item = new FirmwareReleaseNote(_tmpFirmwareVersion,_tmpPid,_tmpVid,_tmpLocalizedReleaseNotes,_tmpBuildType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled query happen in finally, so both
                    // run even when building a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
