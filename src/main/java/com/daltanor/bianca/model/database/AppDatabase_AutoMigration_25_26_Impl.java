/*
 * Moves the schema from 25 to 26 by adding a nullable featuredImageBlurHash text column to
 * DiscoveryGame, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 25 to version 26
 * Adds featuredImageBlurHash column to DiscoveryGame table
 */
final class AppDatabase_AutoMigration_25_26_Impl extends Migration {
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration25to26();

    public AppDatabase_AutoMigration_25_26_Impl() {
        super(25, 26);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        // Rows that exist before this step read NULL for the new column until the app writes a
        // value.
        db.execSQL("ALTER TABLE `DiscoveryGame` ADD COLUMN `featuredImageBlurHash` TEXT DEFAULT NULL");
        callback.onPostMigrate(db);
    }
}
