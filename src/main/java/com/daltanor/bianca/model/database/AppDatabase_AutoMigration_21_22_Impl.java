/*
 * Upgrades the schema from 21 to 22 by adding is_auto_controller_input_mode_preferred to UserApp
 * as a nullable integer, so existing rows hold NULL there rather than any number.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_21_22_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration21to22();

  public AppDatabase_AutoMigration_21_22_Impl() {
    super(21, 22);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `UserApp` ADD COLUMN `is_auto_controller_input_mode_preferred` INTEGER DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
