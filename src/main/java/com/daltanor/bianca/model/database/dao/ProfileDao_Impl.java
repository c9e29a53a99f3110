/*
 * Reads and writes Profile rows through a Room database with blocking calls, each of which checks
 * that it is not running inside a suspending transaction. A Profile is stored as a package name,
 * an enabled flag and four lists (buttons, dpad, joysticks, smart casts). Each list is serialized
 * to text by the shared ProfileListConverter on insert and parsed back by the matching method on
 * every read. Inserts, single deletes and delete-all each run in a transaction, and the two
 * lookups run as plain queries that map cursor rows back into Profile objects.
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
import com.daltanor.bianca.model.database.converters.ProfileListConverter;
import com.daltanor.bianca.model.database.entities.Button;
import com.daltanor.bianca.model.database.entities.Dpad;
import com.daltanor.bianca.model.database.entities.Joystick;
import com.daltanor.bianca.model.database.entities.Profile;
import com.daltanor.bianca.model.database.entities.SmartCast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.room.util.StringUtil;

@SuppressWarnings("unchecked")
public final class ProfileDao_Impl implements ProfileDao {
    /**
     * This single database handle serves all adapters, statements and queries in this class.
     */
    private final RoomDatabase __db;

    /**
     * Reused by insertAll for every profile in the varargs array.
     */
    private final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;

    /**
     * Reused by delete; only the packageName of the given profile is bound, so its other fields
     * never affect which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<Profile> __deletionAdapterOfProfile;

    /**
     * Shared by the insert binder and both queries; each ...ToJson method must produce text that
     * its jsonTo... counterpart can parse.
     */
    private final ProfileListConverter __profileListConverter = new ProfileListConverter();

    /**
     * Compiled DELETE reused across calls; every acquire needs a matching release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ProfileDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
            @Override
            public String createQuery() {
                // A row whose key conflicts is replaced rather than rejected, so inserting again
                // under the same key overwrites the stored profile. Placeholder positions set the
                // bind indexes below.
                return "INSERT OR REPLACE INTO `Profile` (`packageName`,`enabled`,`buttons`,`dpad`,`joysticks`,`smartCasts`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Profile entity) {
                statement.bindString(1, entity.getPackageName());
                final int _tmp;
                // The overlay flag is stored in the enabled column as 1 or 0.
                _tmp = entity.isOverlayEnabled() ? 1 : 0;
                statement.bindLong(2, _tmp);
                // Each list becomes one text value through its own converter method; indexes 3 to
                // 6 must stay aligned with the column list in createQuery.
                statement.bindString(3, __profileListConverter.buttonToJson(entity.getButtons()));
                statement.bindString(4, __profileListConverter.dpadToJson(entity.getDpad()));
                statement.bindString(5, __profileListConverter.joystickToJson(entity.getJoysticks()));
                statement.bindString(6, __profileListConverter.smartCastToJson(entity.getSmartCasts()));
            }
        };
        this.__deletionAdapterOfProfile = new EntityDeletionOrUpdateAdapter<Profile>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Profile` WHERE `packageName` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Profile entity) {
                statement.bindString(1, entity.getPackageName());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Profile";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final Profile... profile) {
        // Stops this blocking call from being made inside a coroutine's suspending transaction on
        // the same database.
        __db.assertNotSuspendingTransaction();
        // All profiles passed in are written in one transaction, so a failure on any of them skips
        // setTransactionSuccessful and rolls back the earlier ones too. A call with no arguments
        // commits an empty transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfProfile.insert(profile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Profile profile) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deleting a profile whose package name has no row affects zero rows and still commits
            // without error.
            __deletionAdapterOfProfile.handle(profile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in the outer finally, so the compiled
        // statement is returned even if the delete throws.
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
    public List<Profile> queryByPackageNames(final Set<String> packageNames) {
        // The SQL is built per call because the number of placeholders depends on the set size;
        // with three names it becomes SELECT * FROM Profile WHERE packageName IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT * FROM Profile WHERE packageName IN (");
        final int _inputSize = packageNames.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There is one bound argument per set element and no others; this sizes the pooled query's
        // argument slots.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Arguments are bound in the set's iteration order starting at index 1, which does not
        // change the result because IN ignores order. A null entry is bound as NULL, and NULL
        // never compares equal under IN, so that entry matches no row.
        for (String _item : packageNames) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        // An empty set produces IN (), which SQLite accepts and which matches no row, so the
        // method returns an empty list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfOverlayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "buttons");
            final int _cursorIndexOfDpad = CursorUtil.getColumnIndexOrThrow(_cursor, "dpad");
            final int _cursorIndexOfJoysticks = CursorUtil.getColumnIndexOrThrow(_cursor, "joysticks");
            final int _cursorIndexOfSmartCasts = CursorUtil.getColumnIndexOrThrow(_cursor, "smartCasts");
            // Holds one Profile per matching row in cursor order, and is never null.
            final List<Profile> _result = new ArrayList<Profile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Profile _item_1;
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                final boolean _tmpOverlayEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfOverlayEnabled);
                // Any nonzero stored value reads as true, so a stored 2 would come back as
                // enabled.
                _tmpOverlayEnabled = _tmp != 0;
                final List<Button> _tmpButtons;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfButtons);
                // Each list column is parsed by the converter method that mirrors the one used in
                // the insert binder, so changing one side requires changing the other.
                _tmpButtons = __profileListConverter.jsonToButton(_tmp_1);
                final List<Dpad> _tmpDpad;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfDpad);
                _tmpDpad = __profileListConverter.jsonToDpad(_tmp_2);
                final List<Joystick> _tmpJoysticks;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfJoysticks);
                _tmpJoysticks = __profileListConverter.jsonToJoystick(_tmp_3);
                final List<SmartCast> _tmpSmartCasts;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfSmartCasts);
                _tmpSmartCasts = __profileListConverter.jsonToSmartCast(_tmp_4);
                // Argument order must follow Profile's constructor: package name, enabled flag,
                // buttons, dpad, joysticks, smart casts.
                _item_1 = new Profile(_tmpPackageName,_tmpOverlayEnabled,_tmpButtons,_tmpDpad,_tmpJoysticks,_tmpSmartCasts);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Profile findByPackageName(final String packageName) {
        // The name must match exactly, including case. LIMIT 1 returns at most a single row.
        final String _sql = "SELECT * FROM Profile WHERE packageName = ? LIMIT 1";
        // The query comes from Room's pool and is released in the finally block below, after the
        // cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, packageName);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfOverlayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "buttons");
            final int _cursorIndexOfDpad = CursorUtil.getColumnIndexOrThrow(_cursor, "dpad");
            final int _cursorIndexOfJoysticks = CursorUtil.getColumnIndexOrThrow(_cursor, "joysticks");
            final int _cursorIndexOfSmartCasts = CursorUtil.getColumnIndexOrThrow(_cursor, "smartCasts");
            final Profile _result;
            // A missing row yields null, so callers must handle the case where a package has no
            // profile.
            if (_cursor.moveToFirst()) {
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                final boolean _tmpOverlayEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfOverlayEnabled);
                _tmpOverlayEnabled = _tmp != 0;
                final List<Button> _tmpButtons;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfButtons);
                _tmpButtons = __profileListConverter.jsonToButton(_tmp_1);
                final List<Dpad> _tmpDpad;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfDpad);
                _tmpDpad = __profileListConverter.jsonToDpad(_tmp_2);
                final List<Joystick> _tmpJoysticks;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfJoysticks);
                _tmpJoysticks = __profileListConverter.jsonToJoystick(_tmp_3);
                final List<SmartCast> _tmpSmartCasts;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfSmartCasts);
                _tmpSmartCasts = __profileListConverter.jsonToSmartCast(_tmp_4);
                _result = new Profile(_tmpPackageName,_tmpOverlayEnabled,_tmpButtons,_tmpDpad,_tmpJoysticks,_tmpSmartCasts);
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
     * Empty because ProfileListConverter is created in a field of this class, so the database need
     * not supply any converter instance.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
