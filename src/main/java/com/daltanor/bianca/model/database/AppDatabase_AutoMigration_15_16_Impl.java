/*
 * Upgrades the schema from 15 to 16 by adding a nullable squareImageUrl text column to
 * DiscoveryGame, which reads as NULL in every existing row, then runs the post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_15_16_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration15to16();

  public AppDatabase_AutoMigration_15_16_Impl() {
    super(15, 16);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `DiscoveryGame` ADD COLUMN `squareImageUrl` TEXT DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
