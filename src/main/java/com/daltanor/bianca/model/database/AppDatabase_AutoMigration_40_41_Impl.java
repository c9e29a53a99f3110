/*
 * Moves the schema from 40 to 41 by adding a nullable host-version text column to ComputerDetails,
 * left NULL for existing hosts, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_40_41_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration40to41();

  public AppDatabase_AutoMigration_40_41_Impl() {
    super(40, 41);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `ComputerDetails` ADD COLUMN `razer_host_version` TEXT DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
