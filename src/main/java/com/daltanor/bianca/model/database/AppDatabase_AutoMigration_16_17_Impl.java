/*
 * Upgrades the schema from 16 to 17 by rebuilding DiscoveryGame through a _new_DiscoveryGame copy,
 * which lets columns be renamed, added and relaxed in one step, then runs the spec's post-migrate
 * hook.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_16_17_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration16to17();

  public AppDatabase_AutoMigration_16_17_Impl() {
    super(16, 17);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // Compared with the 13 to 14 layout, icon is no longer NOT NULL, and heroIcon, heroVideo and
    // videoPreview are new columns.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_DiscoveryGame` (`id` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `rawName` TEXT NOT NULL, `displayName` TEXT, `url` TEXT NOT NULL, `developer` TEXT NOT NULL, `description` TEXT NOT NULL, `versionNotes` TEXT, `releaseDate` TEXT, `lastUpdatedDate` TEXT NOT NULL, `_primaryGenre` TEXT, `icon` TEXT, `featuredImage` TEXT, `squareImageUrl` TEXT, `heroIcon` TEXT, `heroVideo` TEXT, `video` TEXT, `videoId` TEXT, `videoPreview` TEXT, `platformId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `price` TEXT NOT NULL, `rating` TEXT, `appCountry` TEXT, `controller` TEXT NOT NULL, `marketStatus` INTEGER NOT NULL, `editor` INTEGER NOT NULL, `withHaptic` INTEGER NOT NULL, `nicoleCompatible` INTEGER NOT NULL, `otherImages` TEXT NOT NULL, `genres` TEXT NOT NULL, `regions` TEXT NOT NULL, PRIMARY KEY(`id`))");
    // The SELECT carries the old name column into rawName and _coverImage into featuredImage; the
    // new columns are not listed, so each copied row starts with NULL in heroIcon, heroVideo and
    // videoPreview.
    db.execSQL("INSERT INTO `_new_DiscoveryGame` (`id`,`pkgName`,`rawName`,`displayName`,`url`,`developer`,`description`,`versionNotes`,`releaseDate`,`lastUpdatedDate`,`_primaryGenre`,`icon`,`featuredImage`,`squareImageUrl`,`video`,`videoId`,`platformId`,`storeId`,`price`,`rating`,`appCountry`,`controller`,`marketStatus`,`editor`,`withHaptic`,`nicoleCompatible`,`otherImages`,`genres`,`regions`) SELECT `id`,`pkgName`,`name`,`displayName`,`url`,`developer`,`description`,`versionNotes`,`releaseDate`,`lastUpdatedDate`,`_primaryGenre`,`icon`,`_coverImage`,`squareImageUrl`,`video`,`videoId`,`platformId`,`storeId`,`price`,`rating`,`appCountry`,`controller`,`marketStatus`,`editor`,`withHaptic`,`nicoleCompatible`,`otherImages`,`genres`,`regions` FROM `DiscoveryGame`");
    db.execSQL("DROP TABLE `DiscoveryGame`");
    // Renaming after the drop leaves a single DiscoveryGame table holding the copied rows.
    db.execSQL("ALTER TABLE `_new_DiscoveryGame` RENAME TO `DiscoveryGame`");
    callback.onPostMigrate(db);
  }
}
