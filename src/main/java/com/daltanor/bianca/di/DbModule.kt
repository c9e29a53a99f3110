/*
 * Opens the app's Room database and hands out each DAO from it. provideAppDatabase must run first,
 * since every other function takes the resulting AppDatabase and just calls its matching DAO
 * accessor; DataSourceModule calls provideGenreDao and provideDiscoveryGameDao directly.
 */
package com.daltanor.bianca.di

import android.content.Context

import androidx.room.Room

import com.daltanor.bianca.model.database.AppDatabase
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

object DbModule {
    /**
     * File name Room uses for the on-disk database; changing it makes the app open a new, empty
     * database instead of the existing file.
     */
    private const val databaseName = "AppDatabase"

    /**
     * Builds a new AppDatabase on every call, so two calls give two instances over the same file;
     * no migrations or fallback are registered, so an on-disk schema version that differs from
     * AppDatabase's makes Room fail when it opens the file.
     */
    fun provideAppDatabase(appContext: Context): AppDatabase {
        return Room.databaseBuilder(appContext, AppDatabase::class.java, databaseName).build()
    }

    /**
     * Each DAO function only returns the accessor's result and caches nothing itself.
     */
    fun provideGenreDao(db: AppDatabase): GenreDao =
        db.GenreDao()

    fun provideDiscoveryGameDao(db: AppDatabase): DiscoveryGameDao =
        db.DiscoveryGameDao()

    fun provideProfileDao(db: AppDatabase): ProfileDao =
        db.ProfileDao()

    fun providePcAppDao(db: AppDatabase): PcAppDao =
        db.PcAppDao()

    fun provideSettingsDao(db: AppDatabase): SettingsDao =
        db.SettingsDao()

    fun provideOverlayApp(db: AppDatabase): OverlayAppDao =
        db.OverlayAppDao()

    fun provideUserAppDao(db: AppDatabase): UserAppDao =
        db.UserAppDao()

    fun provideFirmwareReleaseNote(db: AppDatabase): FirmwareReleaseNoteDao =
        db.FirmwareReleaseNoteDao()

    fun providePlaylistDao(db: AppDatabase): PlaylistDao =
        db.PlaylistDao()

    fun provideComputerDetailsDao(db: AppDatabase): ComputerDetailsDao =
        db.ComputerDetailsDao()

    fun provideKinesisEventRecordDao(db: AppDatabase): KinesisEventRecordDao =
        db.KinesisEventRecordDao()
}
