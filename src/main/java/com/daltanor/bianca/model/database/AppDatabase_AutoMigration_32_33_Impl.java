/*
 * Moves the schema from 32 to 33 by creating two empty tables, then runs the spec's post-migrate
 * hook. ComputerDetails is keyed by uuid, and PcApp is keyed by app_id together with
 * computer_uuid.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Host list persistence: adds {@code ComputerDetails} and {@code PcApp}.
 */
final class AppDatabase_AutoMigration_32_33_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration32to33();

  public AppDatabase_AutoMigration_32_33_Impl() {
    super(32, 33);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `ComputerDetails` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `addresses_json` TEXT NOT NULL, `mac_address` TEXT, `server_cert` TEXT, `server_version` TEXT, PRIMARY KEY(`uuid`))");
    // The composite key lets the same app_id exist under different hosts. App 1 on host A and app
    // 1 on host B are two separate rows, while a second app 1 on host A breaks the key.
    db.execSQL("CREATE TABLE IF NOT EXISTS `PcApp` (`app_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `hdr_supported` INTEGER NOT NULL, `computer_uuid` TEXT NOT NULL, `position` INTEGER NOT NULL, `image_url` TEXT, PRIMARY KEY(`app_id`, `computer_uuid`))");
    callback.onPostMigrate(db);
  }
}
