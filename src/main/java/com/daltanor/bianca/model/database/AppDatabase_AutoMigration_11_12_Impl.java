/*
 * Upgrades the schema from 11 to 12 by creating the Playlist table, keyed by its text pid, then
 * runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_11_12_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration11to12();

  public AppDatabase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // IF NOT EXISTS turns this into a no-op when a Playlist table is already present.
    db.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`pid` TEXT NOT NULL, `title` TEXT NOT NULL, `games` TEXT NOT NULL, PRIMARY KEY(`pid`))");
    callback.onPostMigrate(db);
  }
}
