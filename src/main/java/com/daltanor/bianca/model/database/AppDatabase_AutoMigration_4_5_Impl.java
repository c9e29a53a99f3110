/*
 * Moves the schema from 4 to 5 by adding an is_marked_game integer column to UserApp. Because the
 * column is NOT NULL it needs its default, so every existing app gets 0, and the spec's
 * post-migrate hook then runs.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_4_5_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration4to5();

  public AppDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `UserApp` ADD COLUMN `is_marked_game` INTEGER NOT NULL DEFAULT 0");
    callback.onPostMigrate(db);
  }
}
