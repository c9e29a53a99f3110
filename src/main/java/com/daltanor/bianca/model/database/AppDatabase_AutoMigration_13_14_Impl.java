/*
 * Upgrades the schema from 13 to 14. It adds platformName to Genre, then rebuilds DiscoveryGame:
 * it creates _new_DiscoveryGame, copies the rows into it, drops the old table and renames the
 * copy, and finally runs the spec's post-migrate hook. The rebuild is needed because SQLite's
 * ALTER TABLE cannot change the definition of an existing column.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_13_14_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration13to14();

  public AppDatabase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // Existing Genre rows get '' because SQLite requires a non-null default when adding a NOT NULL
    // column.
    db.execSQL("ALTER TABLE `Genre` ADD COLUMN `platformName` TEXT NOT NULL DEFAULT ''");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_DiscoveryGame` (`id` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `name` TEXT NOT NULL, `displayName` TEXT, `url` TEXT NOT NULL, `developer` TEXT NOT NULL, `description` TEXT NOT NULL, `versionNotes` TEXT, `releaseDate` TEXT, `lastUpdatedDate` TEXT NOT NULL, `_primaryGenre` TEXT, `icon` TEXT NOT NULL, `_coverImage` TEXT, `video` TEXT, `videoId` TEXT, `platformId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `price` TEXT NOT NULL, `rating` TEXT, `appCountry` TEXT, `controller` TEXT NOT NULL, `marketStatus` INTEGER NOT NULL, `editor` INTEGER NOT NULL, `withHaptic` INTEGER NOT NULL, `nicoleCompatible` INTEGER NOT NULL, `otherImages` TEXT NOT NULL, `genres` TEXT NOT NULL, `regions` TEXT NOT NULL, PRIMARY KEY(`id`))");
    // The two column lists match name for name; a row holding NULL in any column the new table
    // marks NOT NULL makes this insert fail, and the migration with it.
    db.execSQL("INSERT INTO `_new_DiscoveryGame` (`id`,`pkgName`,`name`,`displayName`,`url`,`developer`,`description`,`versionNotes`,`releaseDate`,`lastUpdatedDate`,`_primaryGenre`,`icon`,`_coverImage`,`video`,`videoId`,`platformId`,`storeId`,`price`,`rating`,`appCountry`,`controller`,`marketStatus`,`editor`,`withHaptic`,`nicoleCompatible`,`otherImages`,`genres`,`regions`) SELECT `id`,`pkgName`,`name`,`displayName`,`url`,`developer`,`description`,`versionNotes`,`releaseDate`,`lastUpdatedDate`,`_primaryGenre`,`icon`,`_coverImage`,`video`,`videoId`,`platformId`,`storeId`,`price`,`rating`,`appCountry`,`controller`,`marketStatus`,`editor`,`withHaptic`,`nicoleCompatible`,`otherImages`,`genres`,`regions` FROM `DiscoveryGame`");
    // The old table must be dropped first so that its name is free for the rename.
    db.execSQL("DROP TABLE `DiscoveryGame`");
    db.execSQL("ALTER TABLE `_new_DiscoveryGame` RENAME TO `DiscoveryGame`");
    callback.onPostMigrate(db);
  }
}
