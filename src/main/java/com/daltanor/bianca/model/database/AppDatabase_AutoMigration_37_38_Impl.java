/*
 * Moves the schema from 37 to 38 by adding a nullable active_display_mode_json text column to
 * ComputerDetails, left NULL for existing hosts, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_37_38_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration37to38();

  public AppDatabase_AutoMigration_37_38_Impl() {
    super(37, 38);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `ComputerDetails` ADD COLUMN `active_display_mode_json` TEXT DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
