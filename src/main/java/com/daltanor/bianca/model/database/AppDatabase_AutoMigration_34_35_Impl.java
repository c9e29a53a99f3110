/*
 * Moves the schema from 34 to 35 by adding a nullable desktop_background_color text column to
 * PcApp, leaving NULL in every existing row, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_34_35_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration34to35();

  public AppDatabase_AutoMigration_34_35_Impl() {
    super(34, 35);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `PcApp` ADD COLUMN `desktop_background_color` TEXT DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
