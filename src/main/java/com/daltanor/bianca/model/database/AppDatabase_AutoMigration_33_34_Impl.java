/*
 * Moves the schema from 33 to 34 by adding a nullable running_game_id integer column to
 * ComputerDetails, so existing hosts read NULL there, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_33_34_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration33to34();

  public AppDatabase_AutoMigration_33_34_Impl() {
    super(33, 34);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `ComputerDetails` ADD COLUMN `running_game_id` INTEGER DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
