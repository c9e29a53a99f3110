/*
 * Upgrades the schema from 14 to 15 by adding last_favorite to UserApp; because the column is NOT
 * NULL, existing rows are filled with the default 0.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_14_15_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration14to15();

  public AppDatabase_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `UserApp` ADD COLUMN `last_favorite` INTEGER NOT NULL DEFAULT 0");
    callback.onPostMigrate(db);
  }
}
