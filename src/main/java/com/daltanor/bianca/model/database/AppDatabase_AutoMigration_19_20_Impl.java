/*
 * Upgrades the schema from 19 to 20 by rebuilding DiscoveryGame: it creates _new_DiscoveryGame,
 * copies the rows, drops the old table, renames the copy, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_19_20_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration19to20();

  public AppDatabase_AutoMigration_19_20_Impl() {
    super(19, 20);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // Against the table left by the 16 to 17, 17 to 18 and 18 to 19 steps, this layout leaves out
    // heroIcon, heroIconSquare, marketStatus, editor and one more INTEGER NOT NULL column, so
    // their data is lost at the drop; nativeVibration keeps its DEFAULT 0.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_DiscoveryGame` (`id` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `rawName` TEXT NOT NULL, `displayName` TEXT, `url` TEXT NOT NULL, `developer` TEXT NOT NULL, `description` TEXT NOT NULL, `versionNotes` TEXT, `releaseDate` TEXT, `lastUpdatedDate` TEXT NOT NULL, `_primaryGenre` TEXT, `icon` TEXT, `featuredImage` TEXT, `squareImageUrl` TEXT, `backgroundImageUrl` TEXT, `heroVideo` TEXT, `video` TEXT, `videoId` TEXT, `videoPreview` TEXT, `platformId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `price` TEXT NOT NULL, `rating` TEXT, `appCountry` TEXT, `controller` TEXT NOT NULL, `withHaptic` INTEGER NOT NULL, `otherImages` TEXT NOT NULL, `genres` TEXT NOT NULL, `regions` TEXT NOT NULL, `nativeVibration` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
    // Every column of the new table appears on both sides under the same name, so no column is
    // filled by a default during the copy.
    db.execSQL("INSERT INTO `_new_DiscoveryGame` (`id`,`pkgName`,`rawName`,`displayName`,`url`,`developer`,`description`,`versionNotes`,`releaseDate`,`lastUpdatedDate`,`_primaryGenre`,`icon`,`featuredImage`,`squareImageUrl`,`backgroundImageUrl`,`heroVideo`,`video`,`videoId`,`videoPreview`,`platformId`,`storeId`,`price`,`rating`,`appCountry`,`controller`,`withHaptic`,`otherImages`,`genres`,`regions`,`nativeVibration`) SELECT `id`,`pkgName`,`rawName`,`displayName`,`url`,`developer`,`description`,`versionNotes`,`releaseDate`,`lastUpdatedDate`,`_primaryGenre`,`icon`,`featuredImage`,`squareImageUrl`,`backgroundImageUrl`,`heroVideo`,`video`,`videoId`,`videoPreview`,`platformId`,`storeId`,`price`,`rating`,`appCountry`,`controller`,`withHaptic`,`otherImages`,`genres`,`regions`,`nativeVibration` FROM `DiscoveryGame`");
    // Dropping the old table before renaming frees the DiscoveryGame name for the copy.
    db.execSQL("DROP TABLE `DiscoveryGame`");
    db.execSQL("ALTER TABLE `_new_DiscoveryGame` RENAME TO `DiscoveryGame`");
    callback.onPostMigrate(db);
  }
}
