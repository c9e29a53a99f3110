/*
 * Moves the schema from 26 to 27: two text columns are added to Playlist, and two new empty
 * tables, PlaylistArticle and PlaylistGame, are created, each keyed by id and carrying a pid and a
 * position. The spec's post-migrate hook runs afterwards. Both tables are dropped again by the
 * 28-to-29 migration.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 26 to version 27
 * Adds analyticsKey and displayType to Playlist table,
 * creates PlaylistArticle and PlaylistGame tables
 */
final class AppDatabase_AutoMigration_26_27_Impl extends Migration {
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration26to27();

    public AppDatabase_AutoMigration_26_27_Impl() {
        super(26, 27);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        // Both new Playlist columns are NOT NULL, so existing playlists get an empty string for
        // analyticsKey and for displayType.
        db.execSQL("ALTER TABLE `Playlist` ADD COLUMN `analyticsKey` TEXT NOT NULL DEFAULT ''");
        db.execSQL("ALTER TABLE `Playlist` ADD COLUMN `displayType` TEXT NOT NULL DEFAULT ''");
        // IF NOT EXISTS leaves an existing PlaylistArticle table, with its rows and columns,
        // untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistArticle` (`id` TEXT NOT NULL, `pid` TEXT NOT NULL, `position` INTEGER NOT NULL, `title` TEXT NOT NULL, `webViewUrl` TEXT NOT NULL, `featuredImage` TEXT NOT NULL, `includeAuthHash` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistGame` (`id` TEXT NOT NULL, `pid` TEXT NOT NULL, `type` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        callback.onPostMigrate(db);
    }
}
