/*
 * Upgrades the schema from 20 to 21 by rebuilding DiscoveryGame into _new_DiscoveryGame, copying
 * the rows across, dropping the old table and renaming the copy, then running the spec's
 * post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_20_21_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration20to21();

  public AppDatabase_AutoMigration_20_21_Impl() {
    super(20, 21);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // This layout matches the 19 to 20 table without displayName and icon, so those two columns
    // and their values disappear when the old table is dropped.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_DiscoveryGame` (`id` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `rawName` TEXT NOT NULL, `url` TEXT NOT NULL, `developer` TEXT NOT NULL, `description` TEXT NOT NULL, `versionNotes` TEXT, `releaseDate` TEXT, `lastUpdatedDate` TEXT NOT NULL, `_primaryGenre` TEXT, `featuredImage` TEXT, `squareImageUrl` TEXT, `backgroundImageUrl` TEXT, `heroVideo` TEXT, `video` TEXT, `videoId` TEXT, `videoPreview` TEXT, `platformId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `price` TEXT NOT NULL, `rating` TEXT, `appCountry` TEXT, `controller` TEXT NOT NULL, `withHaptic` INTEGER NOT NULL, `otherImages` TEXT NOT NULL, `genres` TEXT NOT NULL, `regions` TEXT NOT NULL, `nativeVibration` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
    // The remaining columns keep their names and order on both sides; NULLs in a column declared
    // NOT NULL would abort both the insert and the migration.
    db.execSQL("INSERT INTO `_new_DiscoveryGame` (`id`,`pkgName`,`rawName`,`url`,`developer`,`description`,`versionNotes`,`releaseDate`,`lastUpdatedDate`,`_primaryGenre`,`featuredImage`,`squareImageUrl`,`backgroundImageUrl`,`heroVideo`,`video`,`videoId`,`videoPreview`,`platformId`,`storeId`,`price`,`rating`,`appCountry`,`controller`,`withHaptic`,`otherImages`,`genres`,`regions`,`nativeVibration`) SELECT `id`,`pkgName`,`rawName`,`url`,`developer`,`description`,`versionNotes`,`releaseDate`,`lastUpdatedDate`,`_primaryGenre`,`featuredImage`,`squareImageUrl`,`backgroundImageUrl`,`heroVideo`,`video`,`videoId`,`videoPreview`,`platformId`,`storeId`,`price`,`rating`,`appCountry`,`controller`,`withHaptic`,`otherImages`,`genres`,`regions`,`nativeVibration` FROM `DiscoveryGame`");
    db.execSQL("DROP TABLE `DiscoveryGame`");
    // The DiscoveryGame name is free for the rename only after the drop, which leaves the copied
    // rows under the table's usual name.
    db.execSQL("ALTER TABLE `_new_DiscoveryGame` RENAME TO `DiscoveryGame`");
    callback.onPostMigrate(db);
  }
}
