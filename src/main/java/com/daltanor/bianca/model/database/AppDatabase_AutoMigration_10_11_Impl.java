/*
 * Upgrades the schema from 10 to 11 by adding columns to DiscoveryGame and Profile, then runs the
 * spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_10_11_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration10to11();

  public AppDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `DiscoveryGame` ADD COLUMN `videoId` TEXT DEFAULT NULL");
    // SQLite needs a non-null default to add a NOT NULL column, so existing Profile rows get ''.
    db.execSQL("ALTER TABLE `Profile` ADD COLUMN `smartCasts` TEXT NOT NULL DEFAULT ''");
    callback.onPostMigrate(db);
  }
}
