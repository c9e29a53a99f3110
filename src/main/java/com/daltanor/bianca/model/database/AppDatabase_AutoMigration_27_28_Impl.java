/*
 * Moves the schema from 27 to 28 by adding a nullable audioHaptics text column to DiscoveryGame,
 * then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 27 to version 28
 * Adds audioHaptics column to DiscoveryGame table
 */
final class AppDatabase_AutoMigration_27_28_Impl extends Migration {
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration27to28();

    public AppDatabase_AutoMigration_27_28_Impl() {
        super(27, 28);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        // The column has no NOT NULL rule, so existing games simply hold NULL for audioHaptics.
        db.execSQL("ALTER TABLE `DiscoveryGame` ADD COLUMN `audioHaptics` TEXT DEFAULT NULL");
        callback.onPostMigrate(db);
    }
}
