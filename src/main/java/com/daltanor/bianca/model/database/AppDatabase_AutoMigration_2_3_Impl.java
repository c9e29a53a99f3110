/*
 * Moves the schema from 2 to 3 by rebuilding FirmwareReleaseNote with a build_type column that
 * joins the primary key. The old rows are copied into the new table, the old table is dropped, and
 * the new one is renamed into its place before the spec's post-migrate hook runs.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_2_3_Impl extends Migration {
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration2to3();

    public AppDatabase_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_FirmwareReleaseNote` (`firmware_version` TEXT NOT NULL, `pid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `release_note` TEXT NOT NULL, `build_type` TEXT NOT NULL DEFAULT 'build_type_staging', PRIMARY KEY(`firmware_version`, `pid`, `vid`, `build_type`))");
        // build_type is not in the copied column list, so each old row takes 'build_type_staging'.
        // For example, an old row keyed by a version, pid 5 and vid 7 keeps those three values
        // plus that build type, and a row with the same three values but another build_type can
        // now sit beside it.
        db.execSQL("INSERT INTO `_new_FirmwareReleaseNote` (`firmware_version`,`pid`,`vid`,`release_note`) SELECT `firmware_version`,`pid`,`vid`,`release_note` FROM `FirmwareReleaseNote`");
        db.execSQL("DROP TABLE `FirmwareReleaseNote`");
        db.execSQL("ALTER TABLE `_new_FirmwareReleaseNote` RENAME TO `FirmwareReleaseNote`");
        callback.onPostMigrate(db);
    }
}
