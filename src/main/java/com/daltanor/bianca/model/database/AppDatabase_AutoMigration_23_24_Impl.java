/*
 * Moves the schema from 23 to 24 by dropping the KeyMapping table and all its rows, then runs the
 * spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 23 to version 24
 * Drops KeyMapping table
 */
final class AppDatabase_AutoMigration_23_24_Impl extends Migration {
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration23to24();

    public AppDatabase_AutoMigration_23_24_Impl() {
        super(23, 24);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        // Without IF EXISTS this statement throws if KeyMapping is absent, so the database at
        // version 23 must hold that table.
        db.execSQL("DROP TABLE `KeyMapping`");
        callback.onPostMigrate(db);
    }
}
