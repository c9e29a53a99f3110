/*
 * Moves the schema from 6 to 7 by adding a support_haptic integer column to UserApp, set to 0 in
 * every existing row because the column is NOT NULL. The post-migrate hook of the spec held in
 * callback then runs.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_6_7_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration6to8();

  public AppDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `UserApp` ADD COLUMN `support_haptic` INTEGER NOT NULL DEFAULT 0");
    callback.onPostMigrate(db);
  }
}
