/*
 * Declares the Room database: its entity tables, the current schema version and a chain of
 * automatic migrations that Room applies step by step, from whatever version is installed up to
 * 42. Room generates the class body and each DAO from these annotations. Each nested spec class
 * tunes one step. Its annotations tell Room how to read a renamed or removed table or column, and
 * onPostMigrate runs extra SQL after the generated schema changes, here to empty tables or add
 * indexes.
 */
package com.daltanor.bianca.model.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.DeleteTable
import androidx.room.RenameTable
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import com.daltanor.bianca.model.database.dao.ComputerDetailsDao
import com.daltanor.bianca.model.database.dao.DiscoveryGameDao
import com.daltanor.bianca.model.database.dao.FirmwareReleaseNoteDao
import com.daltanor.bianca.model.database.dao.GenreDao
import com.daltanor.bianca.model.database.dao.KinesisEventRecordDao
import com.daltanor.bianca.model.database.dao.OverlayAppDao
import com.daltanor.bianca.model.database.dao.PcAppDao
import com.daltanor.bianca.model.database.dao.PlaylistDao
import com.daltanor.bianca.model.database.dao.ProfileDao
import com.daltanor.bianca.model.database.dao.SettingsDao
import com.daltanor.bianca.model.database.dao.UserAppDao
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.FirmwareReleaseNote
import com.daltanor.bianca.model.database.entities.Genre
import com.daltanor.bianca.model.database.entities.KinesisEventRecord
import com.daltanor.bianca.model.database.entities.OverlayApp
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.database.entities.Playlist
import com.daltanor.bianca.model.database.entities.Profile
import com.daltanor.bianca.model.database.entities.Settings
import com.daltanor.bianca.model.database.entities.UserApp

/**
 * Room builds each AutoMigration from the exported schema files of its two versions, so a new
 * version needs its schema exported and a new entry ending at the new number. Steps chain: a
 * database at 3 runs 3→4, then 4→5 and so on up to 42, while the 6→8 entry takes a version-6
 * database straight to 8.
 */
@Database(
    entities = [
        PcApp::class,
        ComputerDetails::class,
        UserApp::class,
        OverlayApp::class,
        Profile::class,
        Playlist::class,
        Genre::class,
        FirmwareReleaseNote::class,
        KinesisEventRecord::class,
        DiscoveryGame::class,
        Settings::class,
    ],
    version = 42,
    autoMigrations = [AutoMigration(from = 1, to = 2, spec = AppDatabase.AutoMigration::class),
        AutoMigration(from = 2, to = 3, spec = AppDatabase.AutoMigration2to3::class),
        AutoMigration(from = 3, to = 4, spec = AppDatabase.AutoMigration3to4::class),
        AutoMigration(from = 4, to = 5, spec = AppDatabase.AutoMigration4to5::class),
        AutoMigration(from = 5, to = 6, spec = AppDatabase.AutoMigration5to6::class),
        //there's 1 unused version
        AutoMigration(from = 6, to = 8, spec = AppDatabase.AutoMigration6to8::class),
        AutoMigration(from = 8, to = 9, spec = AppDatabase.AutoMigration8to9::class),
        AutoMigration(from = 9, to = 10, spec = AppDatabase.AutoMigration9to10::class),
        AutoMigration(from = 10, to = 11, spec = AppDatabase.AutoMigration10to11::class),
        AutoMigration(from = 11, to = 12, spec = AppDatabase.AutoMigration11to12::class),
        AutoMigration(from = 12, to = 13, spec = AppDatabase.AutoMigration12to13::class),
        AutoMigration(from = 13, to = 14, spec = AppDatabase.AutoMigration13to14::class),
        AutoMigration(from = 14, to = 15, spec = AppDatabase.AutoMigration14to15::class),
        AutoMigration(from = 15, to = 16, spec = AppDatabase.AutoMigration15to16::class),
        AutoMigration(from = 16, to = 17, spec = AppDatabase.AutoMigration16to17::class),
        AutoMigration(from = 17, to = 18, spec = AppDatabase.AutoMigration17to18::class),
        AutoMigration(from = 18, to = 19, spec = AppDatabase.AutoMigration18to19::class),
        AutoMigration(from = 19, to = 20, spec = AppDatabase.AutoMigration19to20::class),
        AutoMigration(from = 20, to = 21, spec = AppDatabase.AutoMigration20to21::class),
        AutoMigration(from = 21, to = 22, spec = AppDatabase.AutoMigration21to22::class),
        AutoMigration(from = 22, to = 23, spec = AppDatabase.AutoMigration22to23::class),
        AutoMigration(from = 23, to = 24, spec = AppDatabase.AutoMigration23to24::class),
        AutoMigration(from = 24, to = 25, spec = AppDatabase.AutoMigration24to25::class),
        AutoMigration(from = 25, to = 26, spec = AppDatabase.AutoMigration25to26::class),
        AutoMigration(from = 26, to = 27, spec = AppDatabase.AutoMigration26to27::class),
        AutoMigration(from = 27, to = 28, spec = AppDatabase.AutoMigration27to28::class),
        AutoMigration(from = 28, to = 29, spec = AppDatabase.AutoMigration28to29::class),
        AutoMigration(from = 29, to = 30, spec = AppDatabase.AutoMigration29to30::class),
        AutoMigration(from = 30, to = 31, spec = AppDatabase.AutoMigration30to31::class),
        AutoMigration(from = 31, to = 32, spec = AppDatabase.AutoMigration31to32::class),
        AutoMigration(from = 32, to = 33, spec = AppDatabase.AutoMigration32to33::class),
        AutoMigration(from = 33, to = 34, spec = AppDatabase.AutoMigration33to34::class),
        AutoMigration(from = 34, to = 35, spec = AppDatabase.AutoMigration34to35::class),
        AutoMigration(from = 35, to = 36, spec = AppDatabase.AutoMigration35to36::class),
        AutoMigration(from = 36, to = 37, spec = AppDatabase.AutoMigration36to37::class),
        AutoMigration(from = 37, to = 38, spec = AppDatabase.AutoMigration37to38::class),
        AutoMigration(from = 38, to = 39, spec = AppDatabase.AutoMigration38to39::class),
        AutoMigration(from = 39, to = 40, spec = AppDatabase.AutoMigration39to40::class),
        AutoMigration(from = 40, to = 41, spec = AppDatabase.AutoMigration40to41::class),
        AutoMigration(from = 41, to = 42, spec = AppDatabase.AutoMigration41to42::class)
    ]
)
/**
 * Room generates the concrete subclass, which implements these abstract getters to return the data
 * access objects for the tables listed above.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun PcAppDao(): PcAppDao
    abstract fun ComputerDetailsDao(): ComputerDetailsDao
    abstract fun UserAppDao(): UserAppDao
    abstract fun OverlayAppDao(): OverlayAppDao
    abstract fun ProfileDao(): ProfileDao
    abstract fun PlaylistDao(): PlaylistDao
    abstract fun GenreDao(): GenreDao
    abstract fun FirmwareReleaseNoteDao(): FirmwareReleaseNoteDao
    abstract fun KinesisEventRecordDao(): KinesisEventRecordDao
    abstract fun DiscoveryGameDao(): DiscoveryGameDao
    abstract fun SettingsDao(): SettingsDao

    // Marks the dropped displayNameType column as intended so Room's schema diff accepts the
    // removal; it is named on InstalledApp because the rename to UserApp only happens in the next
    // step.
    @DeleteColumn(tableName = "InstalledApp", columnName = "displayNameType")
    class AutoMigration : AutoMigrationSpec {
        /**
         * Runs after this step's generated schema changes and wipes every row of
         * GameDiscoveryEntity.
         */
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            db.execSQL("DELETE From GameDiscoveryEntity")
        }
    }

    // Tells Room that InstalledApp and UserApp are the same table, so existing rows are carried
    // over under the new name; the 4→5 step empties it anyway.
    @RenameTable(fromTableName = "InstalledApp", toTableName = "UserApp")
    class AutoMigration2to3 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            // Clear FirmwareReleaseNote
            db.execSQL("DELETE FROM FirmwareReleaseNote")
        }
    }

    // A spec with no annotations or overrides adds nothing to Room's generated step; it only gives
    // the AutoMigration entry a class to name, ready to take annotations if the step needs them.
    class AutoMigration3to4 : AutoMigrationSpec

    // Empties UserApp after the schema change, so rows kept by the 2→3 rename are lost for any
    // database passing through this step.
    class AutoMigration4to5 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            // Clear UserApp
            db.execSQL("DELETE FROM UserApp")
        }
    }

    // Empties Profile, then Settings; a database upgraded from version 5 or earlier also has
    // Profile emptied again by 6→8.
    class AutoMigration5to6 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            // Clear Profile and Settings
            db.execSQL("DELETE FROM Profile")
            db.execSQL("DELETE FROM Settings")
        }
    }

    // Profile is emptied here as well, after Room moves the schema from 6 straight to 8.
    class AutoMigration6to8 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            // Clear Profile
            db.execSQL("DELETE FROM Profile")
        }
    }

    class AutoMigration8to9 : AutoMigrationSpec

    // Empties FirmwareReleaseNote a second time after 2→3, so release notes stored before version
    // 10 do not survive the upgrade.
    class AutoMigration9to10 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            db.execSQL("DELETE FROM FirmwareReleaseNote")
        }
    }

    class AutoMigration10to11 : AutoMigrationSpec

    class AutoMigration11to12 : AutoMigrationSpec

    class AutoMigration12to13 : AutoMigrationSpec

    class AutoMigration13to14 : AutoMigrationSpec

    class AutoMigration14to15 : AutoMigrationSpec

    class AutoMigration15to16 : AutoMigrationSpec

    class AutoMigration16to17 : AutoMigrationSpec

    class AutoMigration17to18 : AutoMigrationSpec


    class AutoMigration18to19 : AutoMigrationSpec


    class AutoMigration19to20 : AutoMigrationSpec

    class AutoMigration20to21 : AutoMigrationSpec

    class AutoMigration21to22 : AutoMigrationSpec

    // Adds two single-column indexes on DiscoveryGame after the generated step; IF NOT EXISTS
    // keeps this from failing when an index of the same name already exists.
    class AutoMigration22to23 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            // Builds CREATE INDEX IF NOT EXISTS index_DiscoveryGame_pkgName ON DiscoveryGame
            // (pkgName), the same index_<table>_<column> name that Room gives an index declared on
            // an entity.
            db.execSQL(createIndexIfNotExists("DiscoveryGame", "pkgName"))
            db.execSQL(createIndexIfNotExists("DiscoveryGame", "platformId"))
        }
    }

    class AutoMigration23to24 : AutoMigrationSpec

    class AutoMigration24to25 : AutoMigrationSpec

    class AutoMigration25to26 : AutoMigrationSpec

    class AutoMigration26to27 : AutoMigrationSpec

    class AutoMigration27to28 : AutoMigrationSpec

    class AutoMigration28to29 : AutoMigrationSpec

    // Tells Room that the UserDefinedApp table is removed on purpose, so this step drops it along
    // with its rows.
    @DeleteTable("UserDefinedApp")
    class AutoMigration29to30 : AutoMigrationSpec

    class AutoMigration30to31 : AutoMigrationSpec

    class AutoMigration31to32 : AutoMigrationSpec

    class AutoMigration32to33 : AutoMigrationSpec

    class AutoMigration33to34 : AutoMigrationSpec

    class AutoMigration34to35 : AutoMigrationSpec

    class AutoMigration35to36 : AutoMigrationSpec

    class AutoMigration36to37 : AutoMigrationSpec

    class AutoMigration37to38 : AutoMigrationSpec

    class AutoMigration38to39 : AutoMigrationSpec

    class AutoMigration39to40 : AutoMigrationSpec

    class AutoMigration40to41 : AutoMigrationSpec

    // Last step of the chain; its target matches version 42 in the annotation above.
    class AutoMigration41to42 : AutoMigrationSpec
}

/**
 * Builds the index SQL by plain interpolation with no quoting, so both arguments must be bare SQL
 * identifiers; for ("A", "b") it returns CREATE INDEX IF NOT EXISTS index_A_b ON A (b).
 */
internal fun createIndexIfNotExists(tableName: String, columnName: String): String =
    "CREATE INDEX IF NOT EXISTS index_${tableName}_${columnName} ON $tableName ($columnName)"
