/*
 * Moves the schema from 24 to 25 by adding an invertVibration integer column to DiscoveryGame,
 * then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 24 to version 25
 * Adds invertVibration column to DiscoveryGame table
 */
final class AppDatabase_AutoMigration_24_25_Impl extends Migration {
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration24to25();

    public AppDatabase_AutoMigration_24_25_Impl() {
        super(24, 25);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        // SQLite requires a default when adding a NOT NULL column, so every existing game gets
        // invertVibration = 0.
        db.execSQL("ALTER TABLE `DiscoveryGame` ADD COLUMN `invertVibration` INTEGER NOT NULL DEFAULT 0");
        callback.onPostMigrate(db);
    }
}
