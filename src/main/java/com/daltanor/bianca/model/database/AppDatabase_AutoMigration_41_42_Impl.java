/*
 * Moves the schema from 41 to 42 by creating an empty event-record table keyed by event_id, then
 * runs the spec's post-migrate hook. The table holds a timestamp, a send attempt count and the
 * event as JSON text.
 */
package com.daltanor.bianca.model.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_41_42_Impl extends Migration {
  @NonNull
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration41to42();

  public AppDatabase_AutoMigration_41_42_Impl() {
    super(41, 42);
  }

  @Override
  @SuppressWarnings("ALL")
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Every column is NOT NULL with no default, so each insert must supply all five values.
    db.execSQL("CREATE TABLE IF NOT EXISTS `KinesisEventRecord` (`event_id` TEXT NOT NULL, `razer_uuid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `send_attempt_count` INTEGER NOT NULL, `event_json` TEXT NOT NULL, PRIMARY KEY(`event_id`))");
    callback.onPostMigrate(db);
  }
}
