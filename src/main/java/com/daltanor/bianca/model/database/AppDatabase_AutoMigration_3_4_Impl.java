/*
 * Moves the schema from 3 to 4 by dropping the UserAddedApp table with its rows and creating an
 * empty UserApp table keyed by packageName, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_3_4_Impl extends Migration {
    @NonNull
    private final AutoMigrationSpec callback = new AppDatabase.AutoMigration3to4();

    public AppDatabase_AutoMigration_3_4_Impl() {
        super(3, 4);
    }

    @Override
    @SuppressWarnings("ALL")
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        // No rows are carried from UserAddedApp into UserApp, so everything held in UserAddedApp
        // is lost here.
        db.execSQL("DROP TABLE `UserAddedApp`");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserApp` (`packageName` TEXT NOT NULL, `is_game` INTEGER NOT NULL DEFAULT 0, `last_used` INTEGER NOT NULL DEFAULT 0, `launch_count` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`packageName`))");
        callback.onPostMigrate(db);
    }
}
