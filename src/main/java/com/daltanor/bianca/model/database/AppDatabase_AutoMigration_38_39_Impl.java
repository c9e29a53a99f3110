/*
 * Moves the schema from 38 to 39 by adding a nullable machine_identifier text column to
 * ComputerDetails, left NULL for existing hosts, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_38_39_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration38to39();

  public AppDatabase_AutoMigration_38_39_Impl() {
    super(38, 39);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `ComputerDetails` ADD COLUMN `machine_identifier` TEXT DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
