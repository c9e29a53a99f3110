/*
 * Moves the schema from 39 to 40 by adding a nullable server_codec_mode_support integer column to
 * ComputerDetails, left NULL for existing hosts, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_39_40_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration39to40();

  public AppDatabase_AutoMigration_39_40_Impl() {
    super(39, 40);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `ComputerDetails` ADD COLUMN `server_codec_mode_support` INTEGER DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
