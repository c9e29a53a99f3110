/*
 * Moves the DiscoveryGame table from schema 22 to 23 by rebuilding it: a new table with the extra
 * controllerVibrationPermission column is created, existing rows are copied into it, the old table
 * is dropped, the new one takes its name, and its two indexes are made again. The steps must run
 * in this order, because the copy reads the old table and the rename needs the old name to be
 * free. The spec's post-migrate hook runs last, after all the SQL.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 22 to version 23
 * Recreates DiscoveryGame table with the new controllerVibrationPermission field
 */
final class AppDatabase_AutoMigration_22_23_Impl extends Migration {
    /**
     * Spec instance whose onPostMigrate is called once every statement in migrate has run.
     */
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration22to23();

    /**
     * Room picks this migration when the stored version is 22 and the target is 23 or later,
     * chaining it with the migrations that follow.
     */
    public AppDatabase_AutoMigration_22_23_Impl() {
        super(22, 23);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_DiscoveryGame` (`id` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `rawName` TEXT NOT NULL, `url` TEXT NOT NULL, `developer` TEXT NOT NULL, `description` TEXT NOT NULL, `versionNotes` TEXT, `releaseDate` TEXT, `lastUpdatedDate` TEXT NOT NULL, `_primaryGenre` TEXT, `featuredImage` TEXT, `squareImageUrl` TEXT, `backgroundImageUrl` TEXT, `heroVideo` TEXT, `video` TEXT, `videoId` TEXT, `videoPreview` TEXT, `platformId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `price` TEXT NOT NULL, `rating` TEXT, `appCountry` TEXT, `controller` TEXT NOT NULL, `withHaptic` INTEGER NOT NULL, `otherImages` TEXT NOT NULL, `genres` TEXT NOT NULL, `regions` TEXT NOT NULL, `nativeVibration` INTEGER NOT NULL DEFAULT 0, `controllerVibrationPermission` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
        // The column list leaves out controllerVibrationPermission, so every copied row gets that
        // column's default of an empty string. Because nativeVibration is copied, its default of 0
        // applies only to rows inserted later without it.
        db.execSQL("INSERT INTO `_new_DiscoveryGame` (`id`,`pkgName`,`rawName`,`url`,`developer`,`description`,`versionNotes`,`releaseDate`,`lastUpdatedDate`,`_primaryGenre`,`featuredImage`,`squareImageUrl`,`backgroundImageUrl`,`heroVideo`,`video`,`videoId`,`videoPreview`,`platformId`,`storeId`,`price`,`rating`,`appCountry`,`controller`,`withHaptic`,`otherImages`,`genres`,`regions`,`nativeVibration`) SELECT `id`,`pkgName`,`rawName`,`url`,`developer`,`description`,`versionNotes`,`releaseDate`,`lastUpdatedDate`,`_primaryGenre`,`featuredImage`,`squareImageUrl`,`backgroundImageUrl`,`heroVideo`,`video`,`videoId`,`videoPreview`,`platformId`,`storeId`,`price`,`rating`,`appCountry`,`controller`,`withHaptic`,`otherImages`,`genres`,`regions`,`nativeVibration` FROM `DiscoveryGame`");
        db.execSQL("DROP TABLE `DiscoveryGame`");
        db.execSQL("ALTER TABLE `_new_DiscoveryGame` RENAME TO `DiscoveryGame`");
        // Dropping the old table also dropped its indexes, so the pkgName and platformId indexes
        // are rebuilt on the renamed table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DiscoveryGame_pkgName` ON `DiscoveryGame` (`pkgName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DiscoveryGame_platformId` ON `DiscoveryGame` (`platformId`)");
        callback.onPostMigrate(db);
    }
}
