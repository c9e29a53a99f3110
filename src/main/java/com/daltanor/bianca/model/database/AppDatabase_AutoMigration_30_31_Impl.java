/*
 * Moves the schema from 30 to 31 by adding an actual_last_used integer column to UserApp, then
 * runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 30 to version 31
 * Adds actual_last_used column to UserApp table
 */
final class AppDatabase_AutoMigration_30_31_Impl extends Migration {
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration30to31();

    public AppDatabase_AutoMigration_30_31_Impl() {
        super(30, 31);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        // Because the column is NOT NULL it needs its default, so every existing app starts with
        // actual_last_used = 0.
        db.execSQL("ALTER TABLE `UserApp` ADD COLUMN `actual_last_used` INTEGER NOT NULL DEFAULT 0");
        callback.onPostMigrate(db);
    }
}
