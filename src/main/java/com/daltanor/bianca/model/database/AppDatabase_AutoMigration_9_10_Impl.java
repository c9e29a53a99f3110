/*
 * Moves the Room database from schema 9 to 10 by rebuilding `FirmwareReleaseNote` with a non-null
 * `localized_release_notes` column. The rebuild adds `build_type` to the composite primary key. It
 * then runs the AutoMigration9to10 spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_9_10_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration9to10();

  public AppDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `FirmwareReleaseNote` ADD COLUMN `localized_release_notes` TEXT NOT NULL DEFAULT ''");
    // The new key lets rows differ only by `build_type`.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_FirmwareReleaseNote` (`firmware_version` TEXT NOT NULL, `pid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `localized_release_notes` TEXT NOT NULL DEFAULT '', `build_type` TEXT NOT NULL DEFAULT 'build_type_staging', PRIMARY KEY(`firmware_version`, `pid`, `vid`, `build_type`))");
    // Only the four key columns are copied, so every migrated row gets `localized_release_notes` =
    // '' from the column default.
    db.execSQL("INSERT INTO `_new_FirmwareReleaseNote` (`firmware_version`,`pid`,`vid`,`build_type`) SELECT `firmware_version`,`pid`,`vid`,`build_type` FROM `FirmwareReleaseNote`");
    db.execSQL("DROP TABLE `FirmwareReleaseNote`");
    // The rename happens after the drop, because the name must be free first.
    db.execSQL("ALTER TABLE `_new_FirmwareReleaseNote` RENAME TO `FirmwareReleaseNote`");
    callback.onPostMigrate(db);
  }
}
