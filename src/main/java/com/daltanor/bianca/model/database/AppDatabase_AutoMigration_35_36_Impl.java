/*
 * Moves the schema from 35 to 36 by adding two nullable columns to PcApp, desktop_background_type
 * as text and desktop_wallpaper_timestamp as an integer, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_35_36_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration35to36();

  public AppDatabase_AutoMigration_35_36_Impl() {
    super(35, 36);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Neither column has a NOT NULL rule, so existing rows read NULL in both.
    db.execSQL("ALTER TABLE `PcApp` ADD COLUMN `desktop_background_type` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `PcApp` ADD COLUMN `desktop_wallpaper_timestamp` INTEGER DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
