/*
 * Moves the schema from 5 to 6 by creating two empty tables, Profile keyed by packageName and
 * Settings keyed by name, then runs the spec's post-migrate hook.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_5_6_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration5to6();

  public AppDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // IF NOT EXISTS means a table already present under either name is kept as it is, even if its
    // columns differ from these.
    db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`packageName` TEXT NOT NULL, `buttons` TEXT NOT NULL, `dpad` TEXT NOT NULL, `joysticks` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`name` TEXT NOT NULL, `showOverlay` INTEGER NOT NULL, `overlayOpa` INTEGER NOT NULL, `accurateAiming` INTEGER NOT NULL, PRIMARY KEY(`name`))");
    callback.onPostMigrate(db);
  }
}
