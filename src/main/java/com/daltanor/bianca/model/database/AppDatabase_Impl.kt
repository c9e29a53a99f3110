package com.daltanor.bianca.model.database

import androidx.compose.ui.node.o0
import androidx.room.b0
import androidx.sqlite.db.c
import androidx.sqlite.db.framework.j
import androidx.work.impl.f
import com.google.android.gms.dynamite.e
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
 * Room database over eleven tables. Each DAO is created on first request and reused after that, so
 * tables whose DAO is never asked for cost no DAO object.
 */
class AppDatabase_Impl : AppDatabase() {
    /**
     * lazy is synchronized by default, so concurrent first calls still yield one instance per
     * database object.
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

    private val _kinesisEventRecordDao by lazy { KinesisEventRecordDao_Impl(this) }

    override fun createInvalidationTracker():androidx.room.t = androidx.room.t(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "DiscoveryGame", "Genre", "Playlist", "UserApp", "OverlayApp", "FirmwareReleaseNote", "Profile", "Settings", "ComputerDetails", "PcApp", "KinesisEventRecord")

    /**
     * Empties every table, then compacts the file. The table list must match createAllTables,
     * dropAllTables and the names given to the invalidation tracker.
     */
    override fun clearAllTables() {
          // This check runs before any table is touched, so a call rejected for being on the main
          // thread changes no data.
          super.assertNotMainThread()
          val _db = (super.getOpenHelper() as j).a()
            try {
                // All eleven deletes share one transaction. setTransactionSuccessful is reached
                // only if every delete succeeds, so an exception in any of them leaves all tables
                // as they were once endTransaction runs. No table declares a foreign key (see the
                // empty sets in onValidateSchema), so the delete order does not matter. Deleting
                // from an already empty table changes nothing.
                super.beginTransaction()
                _db.j("DELETE FROM `DiscoveryGame`")
                _db.j("DELETE FROM `Genre`")
                _db.j("DELETE FROM `Playlist`")
                _db.j("DELETE FROM `UserApp`")
                _db.j("DELETE FROM `OverlayApp`")
                _db.j("DELETE FROM `FirmwareReleaseNote`")
                _db.j("DELETE FROM `Profile`")
                _db.j("DELETE FROM `Settings`")
                _db.j("DELETE FROM `ComputerDetails`")
                _db.j("DELETE FROM `PcApp`")
                _db.j("DELETE FROM `KinesisEventRecord`")
                super.setTransactionSuccessful()
            } finally {
            super.endTransaction()
            // The checkpoint sits in the finally block, so it also runs after a failed delete. It
            // copies the write-ahead log back into the main file so the space freed by the deletes
            // can be reclaimed. Its result is closed at once so no cursor stays open.
            _db.N("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside an open transaction, which is why it comes after
            // endTransaction and is guarded here. When it is skipped, the rows are still gone but
            // the file keeps its freed pages.
            if (!_db.d0()) {
                _db.j("VACUUM")
            }
            }
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out androidx.room.migration.a>, androidx.room.migration.a>):List<androidx.room.migration.b>  {
       val _autoMigrations = mutableListOf<androidx.room.migration.b>()
       // Each step moves the schema from n to n+1, so a device on version 1 runs all 41 steps in
       // turn to reach 42. The chain has no gaps. A new step must continue it from 42 and stay in
       // ascending order.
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
       return _autoMigrations
    }

    /**
     * Maps each DAO interface to the converter classes its implementation needs, with one entry
     * for each of the eleven DAOs.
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
     * Always empty: none of the 41 auto-migration steps is listed as needing a spec.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out androidx.room.migration.a>>  {
       val _autoMigrationSpecsSet = mutableSetOf<Class<out androidx.room.migration.a>>()
       return _autoMigrationSpecsSet
    }

    override fun createOpenHelper(config: androidx.room.j): c {
       // The 42 passed here matches the target of the last step in getAutoMigrations (41_42) and
       // must move with it.
       val _openCallback = o0(config, object : androidx.room.a0(42) {
           public override fun createAllTables(db: androidx.sqlite.db.a) {
               // IF NOT EXISTS on every table and index lets these statements run against a file
               // where some of them already exist without failing. Every column here needs a
               // matching entry in onValidateSchema.
               db.j("CREATE TABLE IF NOT EXISTS `DiscoveryGame` (`id` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `rawName` TEXT NOT NULL, `url` TEXT NOT NULL, `developer` TEXT NOT NULL, `description` TEXT NOT NULL, `versionNotes` TEXT, `releaseDate` TEXT, `lastUpdatedDate` TEXT NOT NULL, `_primaryGenre` TEXT, `featuredImage` TEXT, `squareImageUrl` TEXT, `backgroundImageUrl` TEXT, `heroVideo` TEXT, `video` TEXT, `videoId` TEXT, `videoPreview` TEXT, `platformId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `price` TEXT NOT NULL, `rating` TEXT, `appCountry` TEXT, `controller` TEXT NOT NULL, `withHaptic` INTEGER NOT NULL, `otherImages` TEXT NOT NULL, `genres` TEXT NOT NULL, `regions` TEXT NOT NULL, `nativeVibration` INTEGER NOT NULL DEFAULT 0, `controllerVibrationPermission` TEXT NOT NULL DEFAULT '', `invertVibration` INTEGER NOT NULL DEFAULT 0, `featuredImageBlurHash` TEXT, `audioHaptics` TEXT, `controllerMode` TEXT, PRIMARY KEY(`id`))")
               db.j("CREATE INDEX IF NOT EXISTS `index_DiscoveryGame_pkgName` ON `DiscoveryGame` (`pkgName`)")
               db.j("CREATE INDEX IF NOT EXISTS `index_DiscoveryGame_platformId` ON `DiscoveryGame` (`platformId`)")
               db.j("CREATE TABLE IF NOT EXISTS `Genre` (`gid` TEXT NOT NULL, `title` TEXT NOT NULL, `games` TEXT NOT NULL, `platformName` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`gid`))")
               db.j("CREATE TABLE IF NOT EXISTS `Playlist` (`pid` TEXT NOT NULL, `title` TEXT NOT NULL, `analyticsKey` TEXT NOT NULL DEFAULT '', `displayType` TEXT NOT NULL DEFAULT '', `games` TEXT NOT NULL, `items` TEXT, PRIMARY KEY(`pid`))")
               db.j("CREATE TABLE IF NOT EXISTS `UserApp` (`packageName` TEXT NOT NULL, `is_marked_game` INTEGER NOT NULL DEFAULT 0, `is_auto_controller_input_mode_preferred` INTEGER, `actual_last_used` INTEGER NOT NULL DEFAULT 0, `launch_count` INTEGER NOT NULL DEFAULT 0, `is_audio_haptics_enabled` INTEGER, `last_favorite` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`packageName`))")
               db.j("CREATE TABLE IF NOT EXISTS `OverlayApp` (`packageName` TEXT NOT NULL, PRIMARY KEY(`packageName`))")
               // The key spans four columns, so one firmware version can hold separate notes for
               // each pid, vid and build_type. build_type takes 'build_type_staging' when an
               // insert leaves it out.
               db.j("CREATE TABLE IF NOT EXISTS `FirmwareReleaseNote` (`firmware_version` TEXT NOT NULL, `pid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `localized_release_notes` TEXT NOT NULL DEFAULT '', `build_type` TEXT NOT NULL DEFAULT 'build_type_staging', PRIMARY KEY(`firmware_version`, `pid`, `vid`, `build_type`))")
               // enabled defaults to the literal false, which SQLite stores as 0. onValidateSchema
               // expects that same text, "false", as the default.
               db.j("CREATE TABLE IF NOT EXISTS `Profile` (`packageName` TEXT NOT NULL, `enabled` INTEGER NOT NULL DEFAULT false, `buttons` TEXT NOT NULL, `dpad` TEXT NOT NULL, `joysticks` TEXT NOT NULL, `smartCasts` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`packageName`))")
               db.j("CREATE TABLE IF NOT EXISTS `Settings` (`name` TEXT NOT NULL, `showOverlay` INTEGER NOT NULL, `overlayOpa` INTEGER NOT NULL, `accurateAiming` INTEGER NOT NULL, PRIMARY KEY(`name`))")
               db.j("CREATE TABLE IF NOT EXISTS `ComputerDetails` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `addresses_json` TEXT NOT NULL, `mac_address` TEXT, `server_cert` TEXT, `server_version` TEXT, `running_game_id` INTEGER, `active_display_mode_json` TEXT, `machine_identifier` TEXT, `server_codec_mode_support` INTEGER, `razer_host_version` TEXT, PRIMARY KEY(`uuid`))")
               // The key is (app_id, computer_uuid), so the same app_id may appear once for each
               // computer.
               db.j("CREATE TABLE IF NOT EXISTS `PcApp` (`app_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `hdr_supported` INTEGER NOT NULL, `computer_uuid` TEXT NOT NULL, `position` INTEGER NOT NULL, `image_url` TEXT, `desktop_background_color` TEXT, `desktop_background_type` TEXT, `desktop_wallpaper_timestamp` INTEGER, `desktop_wallpaper_slide_show_interval_ms` INTEGER, PRIMARY KEY(`app_id`, `computer_uuid`))")
               db.j("CREATE TABLE IF NOT EXISTS `KinesisEventRecord` (`event_id` TEXT NOT NULL, `razer_uuid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `send_attempt_count` INTEGER NOT NULL, `event_json` TEXT NOT NULL, PRIMARY KEY(`event_id`))")
               db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
               // INSERT OR REPLACE on the fixed key 42 keeps a single row in room_master_table, so
               // running this again overwrites the hash instead of adding a row. The hash text
               // must stay identical to the first string passed after this callback object.
               db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fd8c15d1a1a93431875a67ed0a716b6')")
           }

           public override fun dropAllTables(db: androidx.sqlite.db.a) {
               // IF EXISTS lets the drops run when some tables were never created. The list must
               // cover the same eleven tables as createAllTables.
               db.j("DROP TABLE IF EXISTS `DiscoveryGame`")
               db.j("DROP TABLE IF EXISTS `Genre`")
               db.j("DROP TABLE IF EXISTS `Playlist`")
               db.j("DROP TABLE IF EXISTS `UserApp`")
               db.j("DROP TABLE IF EXISTS `OverlayApp`")
               db.j("DROP TABLE IF EXISTS `FirmwareReleaseNote`")
               db.j("DROP TABLE IF EXISTS `Profile`")
               db.j("DROP TABLE IF EXISTS `Settings`")
               db.j("DROP TABLE IF EXISTS `ComputerDetails`")
               db.j("DROP TABLE IF EXISTS `PcApp`")
               db.j("DROP TABLE IF EXISTS `KinesisEventRecord`")
               if (mCallbacks != null) {
                   for (_i in mCallbacks!!.indices) {
                       // The registered callbacks take no action on a destructive migration.
                   }
               }
           }

           public override fun onCreate(db: androidx.sqlite.db.a) {
               if (mCallbacks != null) {
                   for (_i in mCallbacks!!.indices) {
                       // The registered callbacks take no action on creation.
                   }
               }
           }

           public override fun onOpen(db: androidx.sqlite.db.a) {
               // The handle is stored before the invalidation tracker is initialised with it. Both
               // steps finish before the loop over registered callbacks.
               mDatabase = db
               internalInitInvalidationTracker(db)
               if (mCallbacks != null) {
                   for (_i in mCallbacks!!.indices) {
                       f.a(db)
                   }
               }
           }

           public override fun onPreMigrate(db: androidx.sqlite.db.a) {
               e.r(db)
           }

           public override fun onPostMigrate(db: androidx.sqlite.db.a) {
           }

           // Compares each table's expected columns, primary key positions, defaults, foreign keys
           // and indices with what the open file holds, one table at a time.
           public override fun onValidateSchema(db: androidx.sqlite.db.a): b0 {
               // Each capacity equals the table's column count: 33 here, 4 for Genre, 6 for
               // Playlist, and so on. A column present in CREATE TABLE but missing here makes the
               // comparison fail.
               val _columnsDiscoveryGame = HashMap<String, androidx.room.util.a>(33)
               // The leading number gives the column's place in the PRIMARY KEY, and 0 marks a
               // column outside the key. Here id is the sole key column.
               _columnsDiscoveryGame.put("id", androidx.room.util.a(1, "id", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("pkgName", androidx.room.util.a(0, "pkgName", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("rawName", androidx.room.util.a(0, "rawName", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("url", androidx.room.util.a(0, "url", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("developer", androidx.room.util.a(0, "developer", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("description", androidx.room.util.a(0, "description", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("versionNotes", androidx.room.util.a(0, "versionNotes", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("releaseDate", androidx.room.util.a(0, "releaseDate", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("lastUpdatedDate", androidx.room.util.a(0, "lastUpdatedDate", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("_primaryGenre", androidx.room.util.a(0, "_primaryGenre", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("featuredImage", androidx.room.util.a(0, "featuredImage", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("squareImageUrl", androidx.room.util.a(0, "squareImageUrl", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("backgroundImageUrl", androidx.room.util.a(0, "backgroundImageUrl", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("heroVideo", androidx.room.util.a(0, "heroVideo", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("video", androidx.room.util.a(0, "video", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("videoId", androidx.room.util.a(0, "videoId", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("videoPreview", androidx.room.util.a(0, "videoPreview", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("platformId", androidx.room.util.a(0, "platformId", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("storeId", androidx.room.util.a(0, "storeId", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("price", androidx.room.util.a(0, "price", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("rating", androidx.room.util.a(0, "rating", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("appCountry", androidx.room.util.a(0, "appCountry", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("controller", androidx.room.util.a(0, "controller", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("withHaptic", androidx.room.util.a(0, "withHaptic", "INTEGER", true, 1, null))
               _columnsDiscoveryGame.put("otherImages", androidx.room.util.a(0, "otherImages", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("genres", androidx.room.util.a(0, "genres", "TEXT", true, 1, null))
               _columnsDiscoveryGame.put("regions", androidx.room.util.a(0, "regions", "TEXT", true, 1, null))
               // Defaults are compared as SQL text, so "0" and "''" must match the DEFAULT clauses
               // in the CREATE TABLE exactly.
               _columnsDiscoveryGame.put("nativeVibration", androidx.room.util.a(0, "nativeVibration", "INTEGER", true, 1, "0"))
               _columnsDiscoveryGame.put("controllerVibrationPermission", androidx.room.util.a(0, "controllerVibrationPermission", "TEXT", true, 1, "''"))
               _columnsDiscoveryGame.put("invertVibration", androidx.room.util.a(0, "invertVibration", "INTEGER", true, 1, "0"))
               _columnsDiscoveryGame.put("featuredImageBlurHash", androidx.room.util.a(0, "featuredImageBlurHash", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("audioHaptics", androidx.room.util.a(0, "audioHaptics", "TEXT", false, 1, null))
               _columnsDiscoveryGame.put("controllerMode", androidx.room.util.a(0, "controllerMode", "TEXT", false, 1, null))
               val _foreignKeysDiscoveryGame = HashSet<Nothing>(0)
               val _indicesDiscoveryGame = HashSet<androidx.room.util.d>(2)
               // Both indices are non-unique and ascending, matching the two CREATE INDEX
               // statements. An index added there must be added here as well.
               _indicesDiscoveryGame.add(androidx.room.util.d("index_DiscoveryGame_pkgName", false, listOf("pkgName"), listOf("ASC")))
               _indicesDiscoveryGame.add(androidx.room.util.d("index_DiscoveryGame_platformId", false, listOf("platformId"), listOf("ASC")))
               val _infoDiscoveryGame = androidx.room.util.e("DiscoveryGame", _columnsDiscoveryGame, _foreignKeysDiscoveryGame, _indicesDiscoveryGame)
               val _existingDiscoveryGame = androidx.room.util.e.a(db, "DiscoveryGame")
               // Validation stops at the first table that differs. The result carries the expected
               // and found descriptions, and later tables are not checked.
               if (!_infoDiscoveryGame.equals(_existingDiscoveryGame)) {
                   return b0(false, "DiscoveryGame(com.daltanor.bianca.model.database.entities.DiscoveryGame).\n" +
                           " Expected:\n" + _infoDiscoveryGame + "\n" +
                           " Found:\n" + _existingDiscoveryGame)
               }
               val _columnsGenre = HashMap<String, androidx.room.util.a>(4)
               _columnsGenre.put("gid", androidx.room.util.a(1, "gid", "TEXT", true, 1, null))
               _columnsGenre.put("title", androidx.room.util.a(0, "title", "TEXT", true, 1, null))
               _columnsGenre.put("games", androidx.room.util.a(0, "games", "TEXT", true, 1, null))
               _columnsGenre.put("platformName", androidx.room.util.a(0, "platformName", "TEXT", true, 1, "''"))
               val _foreignKeysGenre = HashSet<Nothing>(0)
               val _indicesGenre = HashSet<androidx.room.util.d>(0)
               val _infoGenre = androidx.room.util.e("Genre", _columnsGenre, _foreignKeysGenre, _indicesGenre)
               val _existingGenre = androidx.room.util.e.a(db, "Genre")
               if (!_infoGenre.equals(_existingGenre)) {
                   return b0(false, "Genre(com.daltanor.bianca.model.database.entities.Genre).\n" +
                           " Expected:\n" + _infoGenre + "\n" +
                           " Found:\n" + _existingGenre)
               }
               val _columnsPlaylist = HashMap<String, androidx.room.util.a>(6)
               _columnsPlaylist.put("pid", androidx.room.util.a(1, "pid", "TEXT", true, 1, null))
               _columnsPlaylist.put("title", androidx.room.util.a(0, "title", "TEXT", true, 1, null))
               _columnsPlaylist.put("analyticsKey", androidx.room.util.a(0, "analyticsKey", "TEXT", true, 1, "''"))
               _columnsPlaylist.put("displayType", androidx.room.util.a(0, "displayType", "TEXT", true, 1, "''"))
               _columnsPlaylist.put("games", androidx.room.util.a(0, "games", "TEXT", true, 1, null))
               _columnsPlaylist.put("items", androidx.room.util.a(0, "items", "TEXT", false, 1, null))
               val _foreignKeysPlaylist = HashSet<Nothing>(0)
               val _indicesPlaylist = HashSet<androidx.room.util.d>(0)
               val _infoPlaylist = androidx.room.util.e("Playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist)
               val _existingPlaylist = androidx.room.util.e.a(db, "Playlist")
               if (!_infoPlaylist.equals(_existingPlaylist)) {
                   return b0(false, "Playlist(com.daltanor.bianca.model.database.entities.Playlist).\n" +
                           " Expected:\n" + _infoPlaylist + "\n" +
                           " Found:\n" + _existingPlaylist)
               }
               val _columnsUserApp = HashMap<String, androidx.room.util.a>(7)
               _columnsUserApp.put("packageName", androidx.room.util.a(1, "packageName", "TEXT", true, 1, null))
               _columnsUserApp.put("is_marked_game", androidx.room.util.a(0, "is_marked_game", "INTEGER", true, 1, "0"))
               _columnsUserApp.put("is_auto_controller_input_mode_preferred", androidx.room.util.a(0, "is_auto_controller_input_mode_preferred", "INTEGER", false, 1, null))
               _columnsUserApp.put("actual_last_used", androidx.room.util.a(0, "actual_last_used", "INTEGER", true, 1, "0"))
               _columnsUserApp.put("launch_count", androidx.room.util.a(0, "launch_count", "INTEGER", true, 1, "0"))
               _columnsUserApp.put("is_audio_haptics_enabled", androidx.room.util.a(0, "is_audio_haptics_enabled", "INTEGER", false, 1, null))
               _columnsUserApp.put("last_favorite", androidx.room.util.a(0, "last_favorite", "INTEGER", true, 1, "0"))
               val _foreignKeysUserApp = HashSet<Nothing>(0)
               val _indicesUserApp = HashSet<androidx.room.util.d>(0)
               val _infoUserApp = androidx.room.util.e("UserApp", _columnsUserApp, _foreignKeysUserApp, _indicesUserApp)
               val _existingUserApp = androidx.room.util.e.a(db, "UserApp")
               if (!_infoUserApp.equals(_existingUserApp)) {
                   return b0(false, "UserApp(com.daltanor.bianca.model.database.entities.UserApp).\n" +
                           " Expected:\n" + _infoUserApp + "\n" +
                           " Found:\n" + _existingUserApp)
               }
               val _columnsOverlayApp = HashMap<String, androidx.room.util.a>(1)
               _columnsOverlayApp.put("packageName", androidx.room.util.a(1, "packageName", "TEXT", true, 1, null))
               val _foreignKeysOverlayApp = HashSet<Nothing>(0)
               val _indicesOverlayApp = HashSet<androidx.room.util.d>(0)
               val _infoOverlayApp = androidx.room.util.e("OverlayApp", _columnsOverlayApp, _foreignKeysOverlayApp, _indicesOverlayApp)
               val _existingOverlayApp = androidx.room.util.e.a(db, "OverlayApp")
               if (!_infoOverlayApp.equals(_existingOverlayApp)) {
                   return b0(false, "OverlayApp(com.daltanor.bianca.model.database.entities.OverlayApp).\n" +
                           " Expected:\n" + _infoOverlayApp + "\n" +
                           " Found:\n" + _existingOverlayApp)
               }
               val _columnsFirmwareReleaseNote = HashMap<String, androidx.room.util.a>(5)
               // The numbers 1 to 4 follow PRIMARY KEY(firmware_version, pid, vid, build_type).
               // The defaults are the quoted SQL text, '' and 'build_type_staging', exactly as
               // written in the CREATE TABLE.
               _columnsFirmwareReleaseNote.put("firmware_version", androidx.room.util.a(1, "firmware_version", "TEXT", true, 1, null))
               _columnsFirmwareReleaseNote.put("pid", androidx.room.util.a(2, "pid", "INTEGER", true, 1, null))
               _columnsFirmwareReleaseNote.put("vid", androidx.room.util.a(3, "vid", "INTEGER", true, 1, null))
               _columnsFirmwareReleaseNote.put("localized_release_notes", androidx.room.util.a(0, "localized_release_notes", "TEXT", true, 1, "''"))
               _columnsFirmwareReleaseNote.put("build_type", androidx.room.util.a(4, "build_type", "TEXT", true, 1, "'build_type_staging'"))
               val _foreignKeysFirmwareReleaseNote = HashSet<Nothing>(0)
               val _indicesFirmwareReleaseNote = HashSet<androidx.room.util.d>(0)
               val _infoFirmwareReleaseNote = androidx.room.util.e("FirmwareReleaseNote", _columnsFirmwareReleaseNote, _foreignKeysFirmwareReleaseNote, _indicesFirmwareReleaseNote)
               val _existingFirmwareReleaseNote = androidx.room.util.e.a(db, "FirmwareReleaseNote")
               if (!_infoFirmwareReleaseNote.equals(_existingFirmwareReleaseNote)) {
                   return b0(false, "FirmwareReleaseNote(com.daltanor.bianca.model.database.entities.FirmwareReleaseNote).\n" +
                           " Expected:\n" + _infoFirmwareReleaseNote + "\n" +
                           " Found:\n" + _existingFirmwareReleaseNote)
               }
               val _columnsProfile = HashMap<String, androidx.room.util.a>(6)
               _columnsProfile.put("packageName", androidx.room.util.a(1, "packageName", "TEXT", true, 1, null))
               _columnsProfile.put("enabled", androidx.room.util.a(0, "enabled", "INTEGER", true, 1, "false"))
               _columnsProfile.put("buttons", androidx.room.util.a(0, "buttons", "TEXT", true, 1, null))
               _columnsProfile.put("dpad", androidx.room.util.a(0, "dpad", "TEXT", true, 1, null))
               _columnsProfile.put("joysticks", androidx.room.util.a(0, "joysticks", "TEXT", true, 1, null))
               _columnsProfile.put("smartCasts", androidx.room.util.a(0, "smartCasts", "TEXT", true, 1, "''"))
               val _foreignKeysProfile = HashSet<Nothing>(0)
               val _indicesProfile = HashSet<androidx.room.util.d>(0)
               val _infoProfile = androidx.room.util.e("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile)
               val _existingProfile = androidx.room.util.e.a(db, "Profile")
               if (!_infoProfile.equals(_existingProfile)) {
                   return b0(false, "Profile(com.daltanor.bianca.model.database.entities.Profile).\n" +
                           " Expected:\n" + _infoProfile + "\n" +
                           " Found:\n" + _existingProfile)
               }
               val _columnsSettings = HashMap<String, androidx.room.util.a>(4)
               _columnsSettings.put("name", androidx.room.util.a(1, "name", "TEXT", true, 1, null))
               _columnsSettings.put("showOverlay", androidx.room.util.a(0, "showOverlay", "INTEGER", true, 1, null))
               _columnsSettings.put("overlayOpa", androidx.room.util.a(0, "overlayOpa", "INTEGER", true, 1, null))
               _columnsSettings.put("accurateAiming", androidx.room.util.a(0, "accurateAiming", "INTEGER", true, 1, null))
               val _foreignKeysSettings = HashSet<Nothing>(0)
               val _indicesSettings = HashSet<androidx.room.util.d>(0)
               val _infoSettings = androidx.room.util.e("Settings", _columnsSettings, _foreignKeysSettings, _indicesSettings)
               val _existingSettings = androidx.room.util.e.a(db, "Settings")
               if (!_infoSettings.equals(_existingSettings)) {
                   return b0(false, "Settings(com.daltanor.bianca.model.database.entities.Settings).\n" +
                           " Expected:\n" + _infoSettings + "\n" +
                           " Found:\n" + _existingSettings)
               }
               val _columnsComputerDetails = HashMap<String, androidx.room.util.a>(11)
               _columnsComputerDetails.put("uuid", androidx.room.util.a(1, "uuid", "TEXT", true, 1, null))
               _columnsComputerDetails.put("name", androidx.room.util.a(0, "name", "TEXT", true, 1, null))
               _columnsComputerDetails.put("addresses_json", androidx.room.util.a(0, "addresses_json", "TEXT", true, 1, null))
               _columnsComputerDetails.put("mac_address", androidx.room.util.a(0, "mac_address", "TEXT", false, 1, null))
               _columnsComputerDetails.put("server_cert", androidx.room.util.a(0, "server_cert", "TEXT", false, 1, null))
               _columnsComputerDetails.put("server_version", androidx.room.util.a(0, "server_version", "TEXT", false, 1, null))
               _columnsComputerDetails.put("running_game_id", androidx.room.util.a(0, "running_game_id", "INTEGER", false, 1, null))
               _columnsComputerDetails.put("active_display_mode_json", androidx.room.util.a(0, "active_display_mode_json", "TEXT", false, 1, null))
               _columnsComputerDetails.put("machine_identifier", androidx.room.util.a(0, "machine_identifier", "TEXT", false, 1, null))
               _columnsComputerDetails.put("server_codec_mode_support", androidx.room.util.a(0, "server_codec_mode_support", "INTEGER", false, 1, null))
               _columnsComputerDetails.put("razer_host_version", androidx.room.util.a(0, "razer_host_version", "TEXT", false, 1, null))
               val _foreignKeysComputerDetails = HashSet<Nothing>(0)
               val _indicesComputerDetails = HashSet<androidx.room.util.d>(0)
               val _infoComputerDetails = androidx.room.util.e("ComputerDetails", _columnsComputerDetails, _foreignKeysComputerDetails, _indicesComputerDetails)
               val _existingComputerDetails = androidx.room.util.e.a(db, "ComputerDetails")
               if (!_infoComputerDetails.equals(_existingComputerDetails)) {
                   return b0(false, "ComputerDetails(com.daltanor.bianca.model.database.entities.ComputerDetails).\n" +
                           " Expected:\n" + _infoComputerDetails + "\n" +
                           " Found:\n" + _existingComputerDetails)
               }
               val _columnsPcApp = HashMap<String, androidx.room.util.a>(10)
               // app_id is 1 and computer_uuid is 2, following PRIMARY KEY(app_id, computer_uuid),
               // even though computer_uuid is the fourth column declared.
               _columnsPcApp.put("app_id", androidx.room.util.a(1, "app_id", "INTEGER", true, 1, null))
               _columnsPcApp.put("name", androidx.room.util.a(0, "name", "TEXT", true, 1, null))
               _columnsPcApp.put("hdr_supported", androidx.room.util.a(0, "hdr_supported", "INTEGER", true, 1, null))
               _columnsPcApp.put("computer_uuid", androidx.room.util.a(2, "computer_uuid", "TEXT", true, 1, null))
               _columnsPcApp.put("position", androidx.room.util.a(0, "position", "INTEGER", true, 1, null))
               _columnsPcApp.put("image_url", androidx.room.util.a(0, "image_url", "TEXT", false, 1, null))
               _columnsPcApp.put("desktop_background_color", androidx.room.util.a(0, "desktop_background_color", "TEXT", false, 1, null))
               _columnsPcApp.put("desktop_background_type", androidx.room.util.a(0, "desktop_background_type", "TEXT", false, 1, null))
               _columnsPcApp.put("desktop_wallpaper_timestamp", androidx.room.util.a(0, "desktop_wallpaper_timestamp", "INTEGER", false, 1, null))
               _columnsPcApp.put("desktop_wallpaper_slide_show_interval_ms", androidx.room.util.a(0, "desktop_wallpaper_slide_show_interval_ms", "INTEGER", false, 1, null))
               val _foreignKeysPcApp = HashSet<Nothing>(0)
               val _indicesPcApp = HashSet<androidx.room.util.d>(0)
               val _infoPcApp = androidx.room.util.e("PcApp", _columnsPcApp, _foreignKeysPcApp, _indicesPcApp)
               val _existingPcApp = androidx.room.util.e.a(db, "PcApp")
               if (!_infoPcApp.equals(_existingPcApp)) {
                   return b0(false, "PcApp(com.daltanor.bianca.model.database.entities.PcApp).\n" +
                           " Expected:\n" + _infoPcApp + "\n" +
                           " Found:\n" + _existingPcApp)
               }
               val _columnsKinesisEventRecord = HashMap<String, androidx.room.util.a>(5)
               _columnsKinesisEventRecord.put("event_id", androidx.room.util.a(1, "event_id", "TEXT", true, 1, null))
               _columnsKinesisEventRecord.put("razer_uuid", androidx.room.util.a(0, "razer_uuid", "TEXT", true, 1, null))
               _columnsKinesisEventRecord.put("timestamp", androidx.room.util.a(0, "timestamp", "INTEGER", true, 1, null))
               _columnsKinesisEventRecord.put("send_attempt_count", androidx.room.util.a(0, "send_attempt_count", "INTEGER", true, 1, null))
               _columnsKinesisEventRecord.put("event_json", androidx.room.util.a(0, "event_json", "TEXT", true, 1, null))
               val _foreignKeysKinesisEventRecord = HashSet<Nothing>(0)
               val _indicesKinesisEventRecord = HashSet<androidx.room.util.d>(0)
               val _infoKinesisEventRecord = androidx.room.util.e("KinesisEventRecord", _columnsKinesisEventRecord, _foreignKeysKinesisEventRecord, _indicesKinesisEventRecord)
               val _existingKinesisEventRecord = androidx.room.util.e.a(db, "KinesisEventRecord")
               if (!_infoKinesisEventRecord.equals(_existingKinesisEventRecord)) {
                   return b0(false, "KinesisEventRecord(com.daltanor.bianca.model.database.entities.KinesisEventRecord).\n" +
                           " Expected:\n" + _infoKinesisEventRecord + "\n" +
                           " Found:\n" + _existingKinesisEventRecord)
               }
               // Reached only when all eleven tables match.
               return b0(true, null)
           }
       }, "4fd8c15d1a1a93431875a67ed0a716b6", "940552c01ac37a3584c04dd18c17af18")
       val _sqliteConfig = com.google.firebase.inappmessaging.display.internal.injection.modules.d(config.a)
       _sqliteConfig.c_2 = config.b
       _sqliteConfig.d = _openCallback
       return config.c.n(_sqliteConfig.e())
    }

    /**
     * Each getter returns its single lazily created instance, so repeated calls share it.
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

    public override fun KinesisEventRecordDao(): com.daltanor.bianca.model.database.dao.KinesisEventRecordDao = _kinesisEventRecordDao
}
