/*
 * Moves the schema from 36 to 37 by adding a nullable desktop_wallpaper_slide_show_interval_ms
 * integer column to PcApp, left NULL for existing rows, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_36_37_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration36to37();

  public AppDatabase_AutoMigration_36_37_Impl() {
    super(36, 37);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `PcApp` ADD COLUMN `desktop_wallpaper_slide_show_interval_ms` INTEGER DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
