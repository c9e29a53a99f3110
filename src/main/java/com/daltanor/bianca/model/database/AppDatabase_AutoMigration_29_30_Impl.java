/*
 * Moves the schema from 29 to 30 by adding a nullable controllerMode text column to DiscoveryGame,
 * then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 29 to version 30
 * Adds controllerMode column to DiscoveryGame table
 */
final class AppDatabase_AutoMigration_29_30_Impl extends Migration {
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration29to30();

    public AppDatabase_AutoMigration_29_30_Impl() {
        super(29, 30);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        // Existing games read NULL for controllerMode, since the column has no NOT NULL rule and
        // its default is NULL.
        db.execSQL("ALTER TABLE `DiscoveryGame` ADD COLUMN `controllerMode` TEXT DEFAULT NULL");
        callback.onPostMigrate(db);
    }
}
