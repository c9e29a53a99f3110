/*
 * Moves the Room database from schema version 7 to 8 by adding a non-null `enabled` column to
 * `Profile`.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_7_8_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration6to8();

  public AppDatabase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Existing rows get false through the DEFAULT clause, which NOT NULL requires when adding a
    // column.
    db.execSQL("ALTER TABLE `Profile` ADD COLUMN `enabled` INTEGER NOT NULL DEFAULT false");
    // Runs only after the column exists.
    callback.onPostMigrate(db);
  }
}
