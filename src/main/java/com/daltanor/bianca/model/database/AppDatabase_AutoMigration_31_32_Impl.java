/*
 * Moves the schema from 31 to 32 in two stages. It first adds is_audio_haptics_enabled to UserApp.
 * It then rebuilds UserApp to the version-32 layout by copying rows into a new table, dropping the
 * old one and renaming the new one into place, before running the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 31 to version 32
 * Adds is_audio_haptics_enabled column to UserApp table
 */
final class AppDatabase_AutoMigration_31_32_Impl extends Migration {
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration31to32();

    public AppDatabase_AutoMigration_31_32_Impl() {
        super(31, 32);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `UserApp` ADD COLUMN `is_audio_haptics_enabled` INTEGER DEFAULT NULL");
        // The new table lists only the columns version 32 keeps; any old UserApp column missing
        // here is not copied and is lost when the old table is dropped.
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_UserApp` (`packageName` TEXT NOT NULL, `is_marked_game` INTEGER NOT NULL DEFAULT 0, `is_auto_controller_input_mode_preferred` INTEGER, `actual_last_used` INTEGER NOT NULL DEFAULT 0, `launch_count` INTEGER NOT NULL DEFAULT 0, `is_audio_haptics_enabled` INTEGER, `last_favorite` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`packageName`))");
        // is_audio_haptics_enabled is not copied, so every carried-over row ends with NULL there,
        // the same value the ALTER just gave it. Columns such as launch_count and last_favorite
        // keep their stored values.
        db.execSQL("INSERT INTO `_new_UserApp` (`packageName`,`is_marked_game`,`is_auto_controller_input_mode_preferred`,`actual_last_used`,`launch_count`,`last_favorite`) SELECT `packageName`,`is_marked_game`,`is_auto_controller_input_mode_preferred`,`actual_last_used`,`launch_count`,`last_favorite` FROM `UserApp`");
        db.execSQL("DROP TABLE `UserApp`");
        db.execSQL("ALTER TABLE `_new_UserApp` RENAME TO `UserApp`");
        callback.onPostMigrate(db);
    }
}
