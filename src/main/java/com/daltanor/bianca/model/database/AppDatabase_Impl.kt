/*
 * Implements the app's Room database: it declares eleven tables, hands out one data-access object
 * per table and carries the schema at version 42. Room calls createOpenHelper once, when the
 * database is built. The open helper made there creates the tables on a fresh file, or runs the
 * version-by-version steps from getAutoMigrations on an older file. After a migration it checks
 * every table against onValidateSchema, and on each open it starts the invalidation tracker. The
 * tracker is set up in createInvalidationTracker, and it lets queries notice writes to the listed
 * tables, including the bulk wipe in clearAllTables. The table names appear in five places: the
 * tracker, the wipe, the create and drop statements, and validation. Any new or renamed table has
 * to change all five together.
 */
package com.daltanor.bianca.model.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.daltanor.bianca.model.database.dao.ComputerDetailsDao
import com.daltanor.bianca.model.database.dao.ComputerDetailsDao_Impl
import com.daltanor.bianca.model.database.dao.DiscoveryGameDao
import com.daltanor.bianca.model.database.dao.DiscoveryGameDao_Impl
import com.daltanor.bianca.model.database.dao.FirmwareReleaseNoteDao
import com.daltanor.bianca.model.database.dao.FirmwareReleaseNoteDao_Impl
import com.daltanor.bianca.model.database.dao.GenreDao
import com.daltanor.bianca.model.database.dao.GenreDao_Impl
import com.daltanor.bianca.model.database.dao.KinesisEventRecordDao
import com.daltanor.bianca.model.database.dao.KinesisEventRecordDao_Impl
import com.daltanor.bianca.model.database.dao.OverlayAppDao
import com.daltanor.bianca.model.database.dao.OverlayAppDao_Impl
import com.daltanor.bianca.model.database.dao.PcAppDao
import com.daltanor.bianca.model.database.dao.PcAppDao_Impl
import com.daltanor.bianca.model.database.dao.PlaylistDao
import com.daltanor.bianca.model.database.dao.PlaylistDao_Impl
import com.daltanor.bianca.model.database.dao.ProfileDao
import com.daltanor.bianca.model.database.dao.ProfileDao_Impl
import com.daltanor.bianca.model.database.dao.SettingsDao
import com.daltanor.bianca.model.database.dao.SettingsDao_Impl
import com.daltanor.bianca.model.database.dao.UserAppDao
import com.daltanor.bianca.model.database.dao.UserAppDao_Impl

/**
 * Concrete database class. The inherited RoomDatabase state, such as mDatabase, mCallbacks and
 * openHelper, is filled in by Room and by the delegate in createOpenHelper. The DAO fields below
 * only hold a reference back to this object.
 */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Each DAO is built on first use and then reused for the life of this database object.
     * Kotlin's default lazy is synchronized, so two threads asking at once still get the same
     * instance. Passing this lets the DAO run its statements through this database's open helper
     * and transactions.
     */
    private val _userAppDao by lazy { UserAppDao_Impl(this) }

    private val _discoveryGameDao by lazy { DiscoveryGameDao_Impl(this) }

    private val _genreDao by lazy { GenreDao_Impl(this) }

    private val _overlayAppDao by lazy { OverlayAppDao_Impl(this) }

    private val _firmwareReleaseNoteDao by lazy { FirmwareReleaseNoteDao_Impl(this) }

    private val _profileDao by lazy { ProfileDao_Impl(this) }

    private val _settingsDao by lazy { SettingsDao_Impl(this) }

    private val _playlistDao by lazy { PlaylistDao_Impl(this) }

    private val _computerDetailsDao by lazy { ComputerDetailsDao_Impl(this) }

    private val _pcAppDao by lazy { PcAppDao_Impl(this) }

    /**
     * Like the other DAO fields, this one costs nothing until its getter is first called, so a DAO
     * that is never used is never created.
     */
    private val _kinesisEventRecordDao by lazy { KinesisEventRecordDao_Impl(this) }

    /**
     * Builds the tracker that lets observers learn when a listed table changes. The two empty maps
     * mean no table is read through a shadow table and no views exist. The names after them must
     * match the real table names exactly. A table created in createAllTables but left out here
     * would still work for reads and writes, but observers of it would never be told about
     * changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "DiscoveryGame", "Genre", "Playlist", "UserApp", "OverlayApp", "FirmwareReleaseNote", "Profile", "Settings", "ComputerDetails", "PcApp", "KinesisEventRecord")

    /**
     * Deletes every row of every table in one transaction, then compacts the file. The tables
     * themselves remain, so the schema and its identity row in room_master_table survive the wipe.
     */
    override fun clearAllTables() {
          // Throws when called on the main thread, unless the database was built to allow
          // main-thread queries, because the deletes and VACUUM below can take a long time.
          super.assertNotMainThread()
          // Getting the writable database opens the file if it is not open yet. That open can run
          // table creation or migration through the delegate before any delete runs.
          val _db = super.openHelper.writableDatabase
            try {
                // The transaction is begun through the database class rather than directly on _db.
                // That way the invalidation tracker takes part, and observers are notified once
                // the outermost transaction ends.
                super.beginTransaction()
                // The order of the deletes does not matter. Validation below expects no foreign
                // keys on any table, so no delete can be blocked by, or cascade into, another
                // table.
                _db.execSQL("DELETE FROM `DiscoveryGame`")
                _db.execSQL("DELETE FROM `Genre`")
                _db.execSQL("DELETE FROM `Playlist`")
                _db.execSQL("DELETE FROM `UserApp`")
                _db.execSQL("DELETE FROM `OverlayApp`")
                _db.execSQL("DELETE FROM `FirmwareReleaseNote`")
                _db.execSQL("DELETE FROM `Profile`")
                _db.execSQL("DELETE FROM `Settings`")
                _db.execSQL("DELETE FROM `ComputerDetails`")
                _db.execSQL("DELETE FROM `PcApp`")
                _db.execSQL("DELETE FROM `KinesisEventRecord`")
                // Only reached if all eleven deletes succeed. If any one throws, this is skipped,
                // endTransaction rolls back, and every table keeps its rows.
                super.setTransactionSuccessful()
            } finally {
            // Runs on success and on failure, so the transaction is never left open. This has to
            // come before the checkpoint and VACUUM below, since neither can do its work while
            // this transaction is still open.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM fails inside a transaction. If the caller had already opened an outer
            // transaction, endTransaction above only closed the inner level, so compaction is
            // skipped rather than throwing after the deletes are done.
            if (!_db.inTransaction()) {
                // Rebuilds the database file without the freed pages, so the file shrinks after
                // the wipe instead of keeping its old size.
                _db.execSQL("VACUUM")
            }
            }
    }

    /**
     * Returns one migration step for each version pair from 1→2 to 41→42, 41 steps in all. Room
     * chains them to reach version 42 from any older version. For example, a file at version 39
     * runs 39→40, 40→41 and 41→42 in that order. The spec map is not read here, because none of
     * these steps takes a spec.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):List<Migration>  {
       // Each step is added in ascending order of version. Room picks steps by their start and end
       // versions, so an added 42→43 step only needs its own entry here, together with a raise of
       // the delegate version in createOpenHelper.
       val _autoMigrations = mutableListOf<Migration>()
       _autoMigrations.add(AppDatabase_AutoMigration_1_2_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_2_3_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_3_4_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_4_5_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_5_6_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_6_7_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_7_8_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_8_9_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_9_10_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_10_11_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_11_12_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_12_13_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_13_14_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_14_15_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_15_16_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_16_17_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_17_18_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_18_19_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_19_20_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_20_21_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_21_22_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_22_23_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_23_24_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_24_25_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_25_26_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_26_27_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_27_28_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_28_29_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_29_30_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_30_31_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_31_32_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_32_33_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_33_34_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_34_35_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_35_36_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_36_37_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_37_38_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_38_39_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_39_40_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_40_41_Impl())
       _autoMigrations.add(AppDatabase_AutoMigration_41_42_Impl())
       // Without a step for some version pair, and with no other migration or destructive fallback
       // configured, opening a file at that older version fails instead of upgrading it.
       return _autoMigrations
    }

    /**
     * Maps each DAO interface to the converter classes its implementation asks for. Room reads
     * this when the database is initialized and matches these classes against the converters given
     * in the configuration, so a missing converter is reported at startup rather than at the first
     * query that needs it.
     */
    override fun getRequiredTypeConverters():Map<Class<*>, List<Class<*>>>  {
       val _typeConvertersMap = mutableMapOf<Class<*>, List<Class<*>>>()
       _typeConvertersMap.put(UserAppDao::class.java, UserAppDao_Impl.getRequiredConverters())
       _typeConvertersMap.put(DiscoveryGameDao::class.java, DiscoveryGameDao_Impl.getRequiredConverters())
       _typeConvertersMap.put(GenreDao::class.java, GenreDao_Impl.getRequiredConverters())
       _typeConvertersMap.put(OverlayAppDao::class.java, OverlayAppDao_Impl.getRequiredConverters())
       _typeConvertersMap.put(FirmwareReleaseNoteDao::class.java, FirmwareReleaseNoteDao_Impl.getRequiredConverters())
       _typeConvertersMap.put(ProfileDao::class.java, ProfileDao_Impl.getRequiredConverters())
       _typeConvertersMap.put(SettingsDao::class.java, SettingsDao_Impl.getRequiredConverters())
       _typeConvertersMap.put(PlaylistDao::class.java, PlaylistDao_Impl.getRequiredConverters())
       _typeConvertersMap.put(ComputerDetailsDao::class.java, ComputerDetailsDao_Impl.getRequiredConverters())
       _typeConvertersMap.put(PcAppDao::class.java, PcAppDao_Impl.getRequiredConverters())
       _typeConvertersMap.put(KinesisEventRecordDao::class.java, KinesisEventRecordDao_Impl.getRequiredConverters())
       return _typeConvertersMap
    }

    /**
     * Returns an empty set: none of the 41 steps above needs a spec object, so nothing has to be
     * supplied through the builder for them.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>>  {
       val _autoMigrationSpecsSet = mutableSetOf<Class<out AutoMigrationSpec>>()
       return _autoMigrationSpecsSet
    }

    /**
     * Wraps the schema logic in a RoomOpenHelper callback and asks the configured factory for a
     * SupportSQLiteOpenHelper. This runs once, while Room builds this database, and the result
     * becomes openHelper.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
       // 42 is the schema version. It must be one more than the start version of the last step in
       // getAutoMigrations, or files written by the newest step would not be seen as current.
       val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(42) {
           // Runs only when the file has no schema yet. It creates the tables and indices of the
           // latest schema directly, so a fresh install never runs the migration steps.
           public override fun createAllTables(db: SupportSQLiteDatabase) {
               // Columns added after the first version carry DEFAULT clauses. Validation expects
               // those same defaults, so a migration adding such a column has to declare a
               // matching default or validation fails.
               db.execSQL("CREATE TABLE IF NOT EXISTS `DiscoveryGame` (`id` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `rawName` TEXT NOT NULL, `url` TEXT NOT NULL, `developer` TEXT NOT NULL, `description` TEXT NOT NULL, `versionNotes` TEXT, `releaseDate` TEXT, `lastUpdatedDate` TEXT NOT NULL, `_primaryGenre` TEXT, `featuredImage` TEXT, `squareImageUrl` TEXT, `backgroundImageUrl` TEXT, `heroVideo` TEXT, `video` TEXT, `videoId` TEXT, `videoPreview` TEXT, `platformId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `price` TEXT NOT NULL, `rating` TEXT, `appCountry` TEXT, `controller` TEXT NOT NULL, `withHaptic` INTEGER NOT NULL, `otherImages` TEXT NOT NULL, `genres` TEXT NOT NULL, `regions` TEXT NOT NULL, `nativeVibration` INTEGER NOT NULL DEFAULT 0, `controllerVibrationPermission` TEXT NOT NULL DEFAULT '', `invertVibration` INTEGER NOT NULL DEFAULT 0, `featuredImageBlurHash` TEXT, `audioHaptics` TEXT, `controllerMode` TEXT, PRIMARY KEY(`id`))")
               // Both DiscoveryGame indices are non-unique and single-column. Their names and
               // columns must match the TableInfo.Index entries in onValidateSchema exactly.
               db.execSQL("CREATE INDEX IF NOT EXISTS `index_DiscoveryGame_pkgName` ON `DiscoveryGame` (`pkgName`)")
               db.execSQL("CREATE INDEX IF NOT EXISTS `index_DiscoveryGame_platformId` ON `DiscoveryGame` (`platformId`)")
               db.execSQL("CREATE TABLE IF NOT EXISTS `Genre` (`gid` TEXT NOT NULL, `title` TEXT NOT NULL, `games` TEXT NOT NULL, `platformName` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`gid`))")
               db.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`pid` TEXT NOT NULL, `title` TEXT NOT NULL, `analyticsKey` TEXT NOT NULL DEFAULT '', `displayType` TEXT NOT NULL DEFAULT '', `games` TEXT NOT NULL, `items` TEXT, PRIMARY KEY(`pid`))")
               db.execSQL("CREATE TABLE IF NOT EXISTS `UserApp` (`packageName` TEXT NOT NULL, `is_marked_game` INTEGER NOT NULL DEFAULT 0, `is_auto_controller_input_mode_preferred` INTEGER, `actual_last_used` INTEGER NOT NULL DEFAULT 0, `launch_count` INTEGER NOT NULL DEFAULT 0, `is_audio_haptics_enabled` INTEGER, `last_favorite` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`packageName`))")
               db.execSQL("CREATE TABLE IF NOT EXISTS `OverlayApp` (`packageName` TEXT NOT NULL, PRIMARY KEY(`packageName`))")
               // The four-column primary key lets one firmware version have separate rows for
               // different pid, vid or build_type values. Rows written without a build type get
               // 'build_type_staging'.
               db.execSQL("CREATE TABLE IF NOT EXISTS `FirmwareReleaseNote` (`firmware_version` TEXT NOT NULL, `pid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `localized_release_notes` TEXT NOT NULL DEFAULT '', `build_type` TEXT NOT NULL DEFAULT 'build_type_staging', PRIMARY KEY(`firmware_version`, `pid`, `vid`, `build_type`))")
               db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`packageName` TEXT NOT NULL, `enabled` INTEGER NOT NULL DEFAULT false, `buttons` TEXT NOT NULL, `dpad` TEXT NOT NULL, `joysticks` TEXT NOT NULL, `smartCasts` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`packageName`))")
               db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`name` TEXT NOT NULL, `showOverlay` INTEGER NOT NULL, `overlayOpa` INTEGER NOT NULL, `accurateAiming` INTEGER NOT NULL, PRIMARY KEY(`name`))")
               db.execSQL("CREATE TABLE IF NOT EXISTS `ComputerDetails` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `addresses_json` TEXT NOT NULL, `mac_address` TEXT, `server_cert` TEXT, `server_version` TEXT, `running_game_id` INTEGER, `active_display_mode_json` TEXT, `machine_identifier` TEXT, `server_codec_mode_support` INTEGER, `razer_host_version` TEXT, PRIMARY KEY(`uuid`))")
               // The key is the pair of app_id and computer_uuid, so the same app_id can appear
               // once for each computer. No foreign key links computer_uuid to ComputerDetails, so
               // deleting a computer row leaves its PcApp rows in place.
               db.execSQL("CREATE TABLE IF NOT EXISTS `PcApp` (`app_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `hdr_supported` INTEGER NOT NULL, `computer_uuid` TEXT NOT NULL, `position` INTEGER NOT NULL, `image_url` TEXT, `desktop_background_color` TEXT, `desktop_background_type` TEXT, `desktop_wallpaper_timestamp` INTEGER, `desktop_wallpaper_slide_show_interval_ms` INTEGER, PRIMARY KEY(`app_id`, `computer_uuid`))")
               db.execSQL("CREATE TABLE IF NOT EXISTS `KinesisEventRecord` (`event_id` TEXT NOT NULL, `razer_uuid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `send_attempt_count` INTEGER NOT NULL, `event_json` TEXT NOT NULL, PRIMARY KEY(`event_id`))")
               // Room's own bookkeeping table. It holds a single row whose identity hash is
               // checked on every later open to confirm the file matches this schema.
               db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
               // INSERT OR REPLACE keeps exactly one row at the fixed id, even if this runs
               // against a file that already had the bookkeeping table.
               db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fd8c15d1a1a93431875a67ed0a716b6')")
           }

           // Used when the file is at a version no migration path can reach and the database was
           // built to allow destructive fallback. Room then drops every table, calls
           // createAllTables, and all stored data is lost.
           public override fun dropAllTables(db: SupportSQLiteDatabase) {
               db.execSQL("DROP TABLE IF EXISTS `DiscoveryGame`")
               db.execSQL("DROP TABLE IF EXISTS `Genre`")
               db.execSQL("DROP TABLE IF EXISTS `Playlist`")
               db.execSQL("DROP TABLE IF EXISTS `UserApp`")
               db.execSQL("DROP TABLE IF EXISTS `OverlayApp`")
               db.execSQL("DROP TABLE IF EXISTS `FirmwareReleaseNote`")
               db.execSQL("DROP TABLE IF EXISTS `Profile`")
               db.execSQL("DROP TABLE IF EXISTS `Settings`")
               db.execSQL("DROP TABLE IF EXISTS `ComputerDetails`")
               db.execSQL("DROP TABLE IF EXISTS `PcApp`")
               db.execSQL("DROP TABLE IF EXISTS `KinesisEventRecord`")
               // mCallbacks holds the callbacks added through the database builder. Each one is
               // told about the destructive rebuild with the same connection, after the tables are
               // gone and before they are recreated.
               if (mCallbacks != null) {
                   for (_i in mCallbacks!!.indices) {
                       mCallbacks!![_i].onDestructiveMigration(db)
                   }
               }
           }

           // Called only after createAllTables on a brand-new file, so builder callbacks can seed
           // data into empty tables.
           public override fun onCreate(db: SupportSQLiteDatabase) {
               if (mCallbacks != null) {
                   for (_i in mCallbacks!!.indices) {
                       mCallbacks!![_i].onCreate(db)
                   }
               }
           }

           // mDatabase is set first because starting the invalidation tracker uses this connection
           // to set up its change-tracking state. Only after that are builder callbacks told the
           // database is open, so their own queries are already tracked.
           public override fun onOpen(db: SupportSQLiteDatabase) {
               mDatabase = db
               internalInitInvalidationTracker(db)
               if (mCallbacks != null) {
                   for (_i in mCallbacks!!.indices) {
                       mCallbacks!![_i].onOpen(db)
                   }
               }
           }

           // Removes any triggers Room made to keep full-text tables in sync before migration
           // steps run, so a step can change or drop tables without a leftover trigger failing.
           // None of the tables created here is a full-text table.
           public override fun onPreMigrate(db: SupportSQLiteDatabase) {
               dropFtsSyncTriggers(db)
           }

           // Nothing is needed after migration: the full-text sync triggers removed before
           // migration only exist for full-text tables, and this schema has none.
           public override fun onPostMigrate(db: SupportSQLiteDatabase) {
           }

           // Runs after migration steps. For each table it builds the expected shape from the
           // entity definitions and reads the actual shape from the file. The first table that
           // differs produces a failure whose message shows both shapes, and RoomOpenHelper then
           // refuses to open the database. Tables after the first mismatch are not checked.
           public override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
               // The initial capacity of 33 is the exact number of DiscoveryGame columns added
               // below.
               val _columnsDiscoveryGame = HashMap<String, TableInfo.Column>(33)
               // Arguments are column name, declared type, not-null flag, position in the primary
               // key (1 for the first key column, 0 for columns outside the key), default value as
               // SQL text, and where the definition came from. Here id is the only key column.
               _columnsDiscoveryGame.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("pkgName", TableInfo.Column("pkgName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("rawName", TableInfo.Column("rawName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("developer", TableInfo.Column("developer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("versionNotes", TableInfo.Column("versionNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("releaseDate", TableInfo.Column("releaseDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("lastUpdatedDate", TableInfo.Column("lastUpdatedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("_primaryGenre", TableInfo.Column("_primaryGenre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("featuredImage", TableInfo.Column("featuredImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("squareImageUrl", TableInfo.Column("squareImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("backgroundImageUrl", TableInfo.Column("backgroundImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("heroVideo", TableInfo.Column("heroVideo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("video", TableInfo.Column("video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("videoId", TableInfo.Column("videoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("videoPreview", TableInfo.Column("videoPreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("platformId", TableInfo.Column("platformId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("storeId", TableInfo.Column("storeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("price", TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("rating", TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("appCountry", TableInfo.Column("appCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("controller", TableInfo.Column("controller", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("withHaptic", TableInfo.Column("withHaptic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("otherImages", TableInfo.Column("otherImages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("genres", TableInfo.Column("genres", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("regions", TableInfo.Column("regions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               // When an expected column has a default, the default read from the file must match
               // it. A column added by migration as INTEGER NOT NULL with a different default
               // would fail this check.
               _columnsDiscoveryGame.put("nativeVibration", TableInfo.Column("nativeVibration", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("controllerVibrationPermission", TableInfo.Column("controllerVibrationPermission", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("invertVibration", TableInfo.Column("invertVibration", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("featuredImageBlurHash", TableInfo.Column("featuredImageBlurHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("audioHaptics", TableInfo.Column("audioHaptics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsDiscoveryGame.put("controllerMode", TableInfo.Column("controllerMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               // An empty foreign-key set means any foreign key found in the file also counts as a
               // mismatch.
               val _foreignKeysDiscoveryGame = HashSet<TableInfo.ForeignKey>(0)
               val _indicesDiscoveryGame = HashSet<TableInfo.Index>(2)
               // Arguments are index name, unique flag, indexed columns and their sort orders.
               // Both indices are non-unique, single-column and ascending, matching the CREATE
               // INDEX statements.
               _indicesDiscoveryGame.add(TableInfo.Index("index_DiscoveryGame_pkgName", false, listOf("pkgName"), listOf("ASC")))
               _indicesDiscoveryGame.add(TableInfo.Index("index_DiscoveryGame_platformId", false, listOf("platformId"), listOf("ASC")))
               val _infoDiscoveryGame = TableInfo("DiscoveryGame", _columnsDiscoveryGame, _foreignKeysDiscoveryGame, _indicesDiscoveryGame)
               // Reads the live table's columns, foreign keys and indices from SQLite. A table
               // that is missing reads back with no columns, so it always fails the comparison
               // below.
               val _existingDiscoveryGame = TableInfo.read(db, "DiscoveryGame")
               // TableInfo equality compares the table name, columns, foreign keys and indices.
               // For columns it checks the type affinity rather than the exact type text.
               if (!_infoDiscoveryGame.equals(_existingDiscoveryGame)) {
                   return ValidationResult(false, "DiscoveryGame(com.daltanor.bianca.model.database.entities.DiscoveryGame).\n" +
                           " Expected:\n" + _infoDiscoveryGame + "\n" +
                           " Found:\n" + _existingDiscoveryGame)
               }
               // Genre is keyed by gid alone. Only platformName has a default, so it is the only
               // column a migration could add without supplying values for existing rows.
               val _columnsGenre = HashMap<String, TableInfo.Column>(4)
               _columnsGenre.put("gid", TableInfo.Column("gid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsGenre.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsGenre.put("games", TableInfo.Column("games", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsGenre.put("platformName", TableInfo.Column("platformName", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
               val _foreignKeysGenre = HashSet<TableInfo.ForeignKey>(0)
               val _indicesGenre = HashSet<TableInfo.Index>(0)
               val _infoGenre = TableInfo("Genre", _columnsGenre, _foreignKeysGenre, _indicesGenre)
               val _existingGenre = TableInfo.read(db, "Genre")
               if (!_infoGenre.equals(_existingGenre)) {
                   return ValidationResult(false, "Genre(com.daltanor.bianca.model.database.entities.Genre).\n" +
                           " Expected:\n" + _infoGenre + "\n" +
                           " Found:\n" + _existingGenre)
               }
               // Playlist allows a null items column, but games is required. The analyticsKey and
               // displayType defaults must match the DDL text exactly.
               val _columnsPlaylist = HashMap<String, TableInfo.Column>(6)
               _columnsPlaylist.put("pid", TableInfo.Column("pid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPlaylist.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPlaylist.put("analyticsKey", TableInfo.Column("analyticsKey", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
               _columnsPlaylist.put("displayType", TableInfo.Column("displayType", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
               _columnsPlaylist.put("games", TableInfo.Column("games", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPlaylist.put("items", TableInfo.Column("items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               val _foreignKeysPlaylist = HashSet<TableInfo.ForeignKey>(0)
               val _indicesPlaylist = HashSet<TableInfo.Index>(0)
               val _infoPlaylist = TableInfo("Playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist)
               val _existingPlaylist = TableInfo.read(db, "Playlist")
               if (!_infoPlaylist.equals(_existingPlaylist)) {
                   return ValidationResult(false, "Playlist(com.daltanor.bianca.model.database.entities.Playlist).\n" +
                           " Expected:\n" + _infoPlaylist + "\n" +
                           " Found:\n" + _existingPlaylist)
               }
               // The four INTEGER NOT NULL columns carry a default of "0", so rows inserted
               // without them start at zero. The two nullable flags default to null and can stay
               // unset.
               val _columnsUserApp = HashMap<String, TableInfo.Column>(7)
               _columnsUserApp.put("packageName", TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsUserApp.put("is_marked_game", TableInfo.Column("is_marked_game", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
               _columnsUserApp.put("is_auto_controller_input_mode_preferred", TableInfo.Column("is_auto_controller_input_mode_preferred", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsUserApp.put("actual_last_used", TableInfo.Column("actual_last_used", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
               _columnsUserApp.put("launch_count", TableInfo.Column("launch_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
               _columnsUserApp.put("is_audio_haptics_enabled", TableInfo.Column("is_audio_haptics_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsUserApp.put("last_favorite", TableInfo.Column("last_favorite", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
               val _foreignKeysUserApp = HashSet<TableInfo.ForeignKey>(0)
               val _indicesUserApp = HashSet<TableInfo.Index>(0)
               val _infoUserApp = TableInfo("UserApp", _columnsUserApp, _foreignKeysUserApp, _indicesUserApp)
               val _existingUserApp = TableInfo.read(db, "UserApp")
               if (!_infoUserApp.equals(_existingUserApp)) {
                   return ValidationResult(false, "UserApp(com.daltanor.bianca.model.database.entities.UserApp).\n" +
                           " Expected:\n" + _infoUserApp + "\n" +
                           " Found:\n" + _existingUserApp)
               }
               // OverlayApp holds only its key, so each row just records that a package name is
               // present.
               val _columnsOverlayApp = HashMap<String, TableInfo.Column>(1)
               _columnsOverlayApp.put("packageName", TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
               val _foreignKeysOverlayApp = HashSet<TableInfo.ForeignKey>(0)
               val _indicesOverlayApp = HashSet<TableInfo.Index>(0)
               val _infoOverlayApp = TableInfo("OverlayApp", _columnsOverlayApp, _foreignKeysOverlayApp, _indicesOverlayApp)
               val _existingOverlayApp = TableInfo.read(db, "OverlayApp")
               if (!_infoOverlayApp.equals(_existingOverlayApp)) {
                   return ValidationResult(false, "OverlayApp(com.daltanor.bianca.model.database.entities.OverlayApp).\n" +
                           " Expected:\n" + _infoOverlayApp + "\n" +
                           " Found:\n" + _existingOverlayApp)
               }
               // Five columns, four of which form the key. Only localized_release_notes sits
               // outside the primary key.
               val _columnsFirmwareReleaseNote = HashMap<String, TableInfo.Column>(5)
               _columnsFirmwareReleaseNote.put("firmware_version", TableInfo.Column("firmware_version", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsFirmwareReleaseNote.put("pid", TableInfo.Column("pid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsFirmwareReleaseNote.put("vid", TableInfo.Column("vid", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsFirmwareReleaseNote.put("localized_release_notes", TableInfo.Column("localized_release_notes", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
               // build_type is key position 4 because it is listed fourth in PRIMARY KEY, even
               // though it has a default. Its default is stored with its SQL quotes, and the text
               // read from the file must match it.
               _columnsFirmwareReleaseNote.put("build_type", TableInfo.Column("build_type", "TEXT", true, 4, "'build_type_staging'", TableInfo.CREATED_FROM_ENTITY))
               val _foreignKeysFirmwareReleaseNote = HashSet<TableInfo.ForeignKey>(0)
               val _indicesFirmwareReleaseNote = HashSet<TableInfo.Index>(0)
               val _infoFirmwareReleaseNote = TableInfo("FirmwareReleaseNote", _columnsFirmwareReleaseNote, _foreignKeysFirmwareReleaseNote, _indicesFirmwareReleaseNote)
               val _existingFirmwareReleaseNote = TableInfo.read(db, "FirmwareReleaseNote")
               if (!_infoFirmwareReleaseNote.equals(_existingFirmwareReleaseNote)) {
                   return ValidationResult(false, "FirmwareReleaseNote(com.daltanor.bianca.model.database.entities.FirmwareReleaseNote).\n" +
                           " Expected:\n" + _infoFirmwareReleaseNote + "\n" +
                           " Found:\n" + _existingFirmwareReleaseNote)
               }
               // Profile is keyed by packageName, so each package has at most one profile row. The
               // buttons, dpad and joysticks columns have no default and must always be supplied.
               val _columnsProfile = HashMap<String, TableInfo.Column>(6)
               _columnsProfile.put("packageName", TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsProfile.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY))
               _columnsProfile.put("buttons", TableInfo.Column("buttons", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsProfile.put("dpad", TableInfo.Column("dpad", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsProfile.put("joysticks", TableInfo.Column("joysticks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsProfile.put("smartCasts", TableInfo.Column("smartCasts", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
               val _foreignKeysProfile = HashSet<TableInfo.ForeignKey>(0)
               val _indicesProfile = HashSet<TableInfo.Index>(0)
               val _infoProfile = TableInfo("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile)
               val _existingProfile = TableInfo.read(db, "Profile")
               if (!_infoProfile.equals(_existingProfile)) {
                   return ValidationResult(false, "Profile(com.daltanor.bianca.model.database.entities.Profile).\n" +
                           " Expected:\n" + _infoProfile + "\n" +
                           " Found:\n" + _existingProfile)
               }
               // Settings is keyed by name, and all three other columns are required with no
               // default. Every insert must therefore supply all four values.
               val _columnsSettings = HashMap<String, TableInfo.Column>(4)
               _columnsSettings.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsSettings.put("showOverlay", TableInfo.Column("showOverlay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsSettings.put("overlayOpa", TableInfo.Column("overlayOpa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsSettings.put("accurateAiming", TableInfo.Column("accurateAiming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               val _foreignKeysSettings = HashSet<TableInfo.ForeignKey>(0)
               val _indicesSettings = HashSet<TableInfo.Index>(0)
               val _infoSettings = TableInfo("Settings", _columnsSettings, _foreignKeysSettings, _indicesSettings)
               val _existingSettings = TableInfo.read(db, "Settings")
               if (!_infoSettings.equals(_existingSettings)) {
                   return ValidationResult(false, "Settings(com.daltanor.bianca.model.database.entities.Settings).\n" +
                           " Expected:\n" + _infoSettings + "\n" +
                           " Found:\n" + _existingSettings)
               }
               // Of the eleven columns, only uuid, name and addresses_json are required. Every
               // other column may be null until it is known.
               val _columnsComputerDetails = HashMap<String, TableInfo.Column>(11)
               _columnsComputerDetails.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsComputerDetails.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsComputerDetails.put("addresses_json", TableInfo.Column("addresses_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsComputerDetails.put("mac_address", TableInfo.Column("mac_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsComputerDetails.put("server_cert", TableInfo.Column("server_cert", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsComputerDetails.put("server_version", TableInfo.Column("server_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsComputerDetails.put("running_game_id", TableInfo.Column("running_game_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsComputerDetails.put("active_display_mode_json", TableInfo.Column("active_display_mode_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsComputerDetails.put("machine_identifier", TableInfo.Column("machine_identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsComputerDetails.put("server_codec_mode_support", TableInfo.Column("server_codec_mode_support", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsComputerDetails.put("razer_host_version", TableInfo.Column("razer_host_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               val _foreignKeysComputerDetails = HashSet<TableInfo.ForeignKey>(0)
               val _indicesComputerDetails = HashSet<TableInfo.Index>(0)
               val _infoComputerDetails = TableInfo("ComputerDetails", _columnsComputerDetails, _foreignKeysComputerDetails, _indicesComputerDetails)
               val _existingComputerDetails = TableInfo.read(db, "ComputerDetails")
               if (!_infoComputerDetails.equals(_existingComputerDetails)) {
                   return ValidationResult(false, "ComputerDetails(com.daltanor.bianca.model.database.entities.ComputerDetails).\n" +
                           " Expected:\n" + _infoComputerDetails + "\n" +
                           " Found:\n" + _existingComputerDetails)
               }
               // PcApp key positions follow the PRIMARY KEY clause: app_id is 1 and computer_uuid
               // is 2. Swapping them in either place would fail validation.
               val _columnsPcApp = HashMap<String, TableInfo.Column>(10)
               _columnsPcApp.put("app_id", TableInfo.Column("app_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPcApp.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPcApp.put("hdr_supported", TableInfo.Column("hdr_supported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPcApp.put("computer_uuid", TableInfo.Column("computer_uuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPcApp.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPcApp.put("image_url", TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPcApp.put("desktop_background_color", TableInfo.Column("desktop_background_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPcApp.put("desktop_background_type", TableInfo.Column("desktop_background_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPcApp.put("desktop_wallpaper_timestamp", TableInfo.Column("desktop_wallpaper_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsPcApp.put("desktop_wallpaper_slide_show_interval_ms", TableInfo.Column("desktop_wallpaper_slide_show_interval_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
               val _foreignKeysPcApp = HashSet<TableInfo.ForeignKey>(0)
               val _indicesPcApp = HashSet<TableInfo.Index>(0)
               val _infoPcApp = TableInfo("PcApp", _columnsPcApp, _foreignKeysPcApp, _indicesPcApp)
               val _existingPcApp = TableInfo.read(db, "PcApp")
               if (!_infoPcApp.equals(_existingPcApp)) {
                   return ValidationResult(false, "PcApp(com.daltanor.bianca.model.database.entities.PcApp).\n" +
                           " Expected:\n" + _infoPcApp + "\n" +
                           " Found:\n" + _existingPcApp)
               }
               // The event-record table is keyed by event_id. All five columns are required, so a
               // row must carry its timestamp, attempt count and JSON payload when it is written.
               val _columnsKinesisEventRecord = HashMap<String, TableInfo.Column>(5)
               _columnsKinesisEventRecord.put("event_id", TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsKinesisEventRecord.put("razer_uuid", TableInfo.Column("razer_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsKinesisEventRecord.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsKinesisEventRecord.put("send_attempt_count", TableInfo.Column("send_attempt_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               _columnsKinesisEventRecord.put("event_json", TableInfo.Column("event_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
               val _foreignKeysKinesisEventRecord = HashSet<TableInfo.ForeignKey>(0)
               val _indicesKinesisEventRecord = HashSet<TableInfo.Index>(0)
               val _infoKinesisEventRecord = TableInfo("KinesisEventRecord", _columnsKinesisEventRecord, _foreignKeysKinesisEventRecord, _indicesKinesisEventRecord)
               val _existingKinesisEventRecord = TableInfo.read(db, "KinesisEventRecord")
               if (!_infoKinesisEventRecord.equals(_existingKinesisEventRecord)) {
                   return ValidationResult(false, "KinesisEventRecord(com.daltanor.bianca.model.database.entities.KinesisEventRecord).\n" +
                           " Expected:\n" + _infoKinesisEventRecord + "\n" +
                           " Found:\n" + _existingKinesisEventRecord)
               }
               // Reached only when all eleven tables match, and RoomOpenHelper then completes the
               // open.
               return ValidationResult(true, null)
           }
       }, "4fd8c15d1a1a93431875a67ed0a716b6", "940552c01ac37a3584c04dd18c17af18")
       // The file name comes from the Room configuration; a null name gives an in-memory database.
       // The callback is what makes this helper run create, migrate, validate and open.
       val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
           .name(config.name)
           .callback(_openCallback)
           .build()
       // Only creates the helper. The file is not opened until something first asks for a readable
       // or writable database, as clearAllTables does.
       return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Each DAO getter returns the lazily built field, so every caller shares one DAO instance per
     * database object.
     */
    public override fun UserAppDao(): com.daltanor.bianca.model.database.dao.UserAppDao = _userAppDao

    public override fun DiscoveryGameDao(): com.daltanor.bianca.model.database.dao.DiscoveryGameDao = _discoveryGameDao

    public override fun GenreDao(): com.daltanor.bianca.model.database.dao.GenreDao = _genreDao

    public override fun OverlayAppDao(): com.daltanor.bianca.model.database.dao.OverlayAppDao = _overlayAppDao

    public override fun FirmwareReleaseNoteDao(): com.daltanor.bianca.model.database.dao.FirmwareReleaseNoteDao = _firmwareReleaseNoteDao

    public override fun ProfileDao(): com.daltanor.bianca.model.database.dao.ProfileDao = _profileDao

    public override fun SettingsDao(): com.daltanor.bianca.model.database.dao.SettingsDao = _settingsDao

    public override fun PlaylistDao(): com.daltanor.bianca.model.database.dao.PlaylistDao = _playlistDao

    public override fun ComputerDetailsDao(): com.daltanor.bianca.model.database.dao.ComputerDetailsDao = _computerDetailsDao

    public override fun PcAppDao(): com.daltanor.bianca.model.database.dao.PcAppDao = _pcAppDao

    /**
     * Like the getters above, this returns the same instance on every call, built at the first
     * one.
     */
    public override fun KinesisEventRecordDao(): com.daltanor.bianca.model.database.dao.KinesisEventRecordDao = _kinesisEventRecordDao
}
