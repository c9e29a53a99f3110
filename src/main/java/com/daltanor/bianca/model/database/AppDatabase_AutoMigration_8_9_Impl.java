/*
 * Moves the Room database from schema 8 to 9 by replacing the `GameDiscoveryEntity` table with two
 * new tables, `DiscoveryGame` and `Genre`. It then runs the AutoMigration8to9 spec's post-migrate
 * hook, after every schema statement has run. The statements must run in the order shown.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_8_9_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration8to9();

  public AppDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Rows in the old table are discarded rather than copied, so both new tables start empty after
    // this step.
    db.execSQL("DROP TABLE `GameDiscoveryEntity`");
    // IF NOT EXISTS skips creation when the table is already present. The `id` primary key allows
    // only one row per id.
    db.execSQL("CREATE TABLE IF NOT EXISTS `DiscoveryGame` (`id` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `name` TEXT NOT NULL, `displayName` TEXT, `url` TEXT NOT NULL, `developer` TEXT NOT NULL, `description` TEXT NOT NULL, `versionNotes` TEXT, `releaseDate` TEXT, `lastUpdatedDate` TEXT NOT NULL, `_primaryGenre` TEXT, `icon` TEXT NOT NULL, `_coverImage` TEXT, `video` TEXT NOT NULL, `platformId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `price` TEXT NOT NULL, `rating` TEXT NOT NULL, `appCountry` TEXT NOT NULL, `controller` TEXT NOT NULL, `marketStatus` INTEGER NOT NULL, `editor` INTEGER NOT NULL, `withHaptic` INTEGER NOT NULL, `nicoleCompatible` INTEGER NOT NULL, `otherImages` TEXT NOT NULL, `genres` TEXT NOT NULL, `regions` TEXT NOT NULL, PRIMARY KEY(`id`))");
    // Each genre is keyed by `gid`.
    db.execSQL("CREATE TABLE IF NOT EXISTS `Genre` (`gid` TEXT NOT NULL, `title` TEXT NOT NULL, `games` TEXT NOT NULL, PRIMARY KEY(`gid`))");
    callback.onPostMigrate(db);
  }
}
