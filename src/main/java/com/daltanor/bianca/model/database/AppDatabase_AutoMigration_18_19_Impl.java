/*
 * Upgrades the schema from 18 to 19 with two DiscoveryGame columns: heroIconSquare, which is NULL
 * in existing rows, and nativeVibration, which as a NOT NULL column needs its default 0 before it
 * can be added.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_18_19_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration18to19();

  public AppDatabase_AutoMigration_18_19_Impl() {
    super(18, 19);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `DiscoveryGame` ADD COLUMN `heroIconSquare` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `DiscoveryGame` ADD COLUMN `nativeVibration` INTEGER NOT NULL DEFAULT 0");
    callback.onPostMigrate(db);
  }
}
