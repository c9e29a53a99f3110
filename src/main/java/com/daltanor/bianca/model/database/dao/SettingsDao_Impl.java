/*
 * Keeps named Settings rows in a Room database with blocking calls, each of which checks that it
 * is not running inside a suspending transaction. A row holds a name, two flags stored as 1 or 0
 * and an overlayOpa integer. insertAll writes or replaces rows, delete removes one row by name,
 * deleteAll clears the table, and findByName reads a single row back into a Settings object.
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
import com.daltanor.bianca.model.database.entities.Settings;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SettingsDao_Impl implements SettingsDao {
    /**
     * Every adapter, statement and query below goes through this handle.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Settings> __insertionAdapterOfSettings;

    private final EntityDeletionOrUpdateAdapter<Settings> __deletionAdapterOfSettings;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SettingsDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSettings = new EntityInsertionAdapter<Settings>(__db) {
            @Override
            public String createQuery() {
                // A row whose key conflicts is replaced, so saving again under the same key
                // overwrites the previous values.
                return "INSERT OR REPLACE INTO `Settings` (`name`,`showOverlay`,`overlayOpa`,`accurateAiming`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Settings entity) {
                statement.bindString(1, entity.getName());
                final int _tmp;
                // Both flags are written as 1 or 0; findByName treats any nonzero value as true.
                _tmp = entity.getShowOverlay() ? 1 : 0;
                statement.bindLong(2, _tmp);
                statement.bindLong(3, entity.getOverlayOpa());
                final int _tmp_1;
                _tmp_1 = entity.getAccurateAiming() ? 1 : 0;
                statement.bindLong(4, _tmp_1);
            }
        };
        this.__deletionAdapterOfSettings = new EntityDeletionOrUpdateAdapter<Settings>(__db) {
            @Override
            public String createQuery() {
                // Only the name of the passed Settings selects the row; its other fields are
                // ignored, and an unknown name deletes nothing.
                return "DELETE FROM `Settings` WHERE `name` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Settings entity) {
                statement.bindString(1, entity.getName());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Settings";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final Settings... settings) {
        __db.assertNotSuspendingTransaction();
        // The whole array is written in one transaction, so a failure on any item rolls back the
        // items before it.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSettings.insert(settings);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Settings settings) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfSettings.handle(settings);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Taken before the transaction and released after it, so the compiled statement is
        // returned even if the delete fails.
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
    public Settings findByName(final String name) {
        // LIKE makes this lookup differ from an equality match. In SQLite it ignores ASCII case by
        // default and treats % and _ in the argument as wildcards, so "Main" finds a row named
        // "main". When several rows match and there is no ORDER BY, LIMIT 1 returns whichever row
        // SQLite yields first.
        final String _sql = "SELECT * FROM Settings WHERE name LIKE (?) LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, name);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShowOverlay = CursorUtil.getColumnIndexOrThrow(_cursor, "showOverlay");
            final int _cursorIndexOfOverlayOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "overlayOpa");
            final int _cursorIndexOfAccurateAiming = CursorUtil.getColumnIndexOrThrow(_cursor, "accurateAiming");
            final Settings _result;
            // When no row matches, the method returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final boolean _tmpShowOverlay;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfShowOverlay);
                // Flags decode as nonzero-is-true, mirroring the 1 or 0 written by the insert
                // binder.
                _tmpShowOverlay = _tmp != 0;
                final int _tmpOverlayOpa;
                _tmpOverlayOpa = _cursor.getInt(_cursorIndexOfOverlayOpa);
                final boolean _tmpAccurateAiming;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAccurateAiming);
                _tmpAccurateAiming = _tmp_1 != 0;
                // Argument order is name, showOverlay, overlayOpa, accurateAiming, matching the
                // Settings constructor.
                _result = new Settings(_tmpName,_tmpShowOverlay,_tmpOverlayOpa,_tmpAccurateAiming);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because this class uses no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
