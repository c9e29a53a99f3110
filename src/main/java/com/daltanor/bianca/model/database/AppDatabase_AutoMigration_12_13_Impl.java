/*
 * Upgrades the schema from 12 to 13 by adding support_virtual_controller to UserApp; existing rows
 * take the default 0, since SQLite needs a default to add a NOT NULL column.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_12_13_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration12to13();

  public AppDatabase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `UserApp` ADD COLUMN `support_virtual_controller` INTEGER NOT NULL DEFAULT 0");
    callback.onPostMigrate(db);
  }
}
