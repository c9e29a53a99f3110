/*
 * Upgrades the schema from 17 to 18 by adding a nullable backgroundImageUrl column to
 * DiscoveryGame; existing rows read NULL there. The spec's post-migrate hook runs after the
 * change.
 */
package com.daltanor.bianca.model.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_17_18_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration17to18();

  public AppDatabase_AutoMigration_17_18_Impl() {
    super(17, 18);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `DiscoveryGame` ADD COLUMN `backgroundImageUrl` TEXT DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
