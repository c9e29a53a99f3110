/*
 * Moves the schema from 28 to 29: the PlaylistArticle and PlaylistGame tables created by the
 * 26-to-27 migration are dropped with their rows, and Playlist gains a nullable items text column.
 * The spec's post-migrate hook runs afterwards.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 28 to version 29
 * Drops PlaylistArticle and PlaylistGame tables
 * Adds items column to Playlist table
 */
final class AppDatabase_AutoMigration_28_29_Impl extends Migration {
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration28to29();

    public AppDatabase_AutoMigration_28_29_Impl() {
        super(28, 29);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        // Both drops lack IF EXISTS, so each table must be present at version 28 or the migration
        // throws.
        db.execSQL("DROP TABLE `PlaylistArticle`");
        db.execSQL("DROP TABLE `PlaylistGame`");
        db.execSQL("ALTER TABLE `Playlist` ADD COLUMN `items` TEXT DEFAULT NULL");
        callback.onPostMigrate(db);
    }
}
