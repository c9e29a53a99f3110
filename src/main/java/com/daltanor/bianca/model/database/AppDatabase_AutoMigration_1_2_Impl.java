/*
 * Upgrades the schema from 1 to 2 by creating FirmwareReleaseNote, whose composite primary key
 * allows one release_note for each firmware_version, pid and vid triple; the spec's post-migrate
 * hook then runs.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_1_2_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration();

  public AppDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `FirmwareReleaseNote` (`firmware_version` TEXT NOT NULL, `pid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `release_note` TEXT NOT NULL, PRIMARY KEY(`firmware_version`, `pid`, `vid`))");
    callback.onPostMigrate(db);
  }
}
