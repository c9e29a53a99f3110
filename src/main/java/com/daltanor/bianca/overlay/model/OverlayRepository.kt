/*
 * Reads and writes overlay settings and per-package profiles through the two DAOs, moving each
 * call onto the IO dispatcher so callers can suspend from the main thread.
 */
package com.daltanor.bianca.overlay.model

import com.daltanor.bianca.model.database.dao.ProfileDao
import com.daltanor.bianca.model.database.dao.SettingsDao
import com.daltanor.bianca.model.database.entities.Profile
import com.daltanor.bianca.model.database.entities.Settings
import com.daltanor.bianca.repository.inter.IOverlayRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OverlayRepository(private val settingsDao: SettingsDao, private val profileDao: ProfileDao) : IOverlayRepository {
    override suspend fun loadSettings(): Settings =
        withContext(Dispatchers.IO) { settingsDao.findByName() ?: Settings() }

    override suspend fun saveSettings(settings: Settings) =
        withContext(Dispatchers.IO) { settingsDao.insertAll(settings) }

    override suspend fun applyAndSaveProfile(profile: Profile) =
        withContext(Dispatchers.IO) { profileDao.insertAll(profile) }

    override suspend fun loadProfile(packageName: String): Profile =
        withContext(Dispatchers.IO) { profileDao.findByPackageName(packageName) ?: Profile(packageName) }

    override suspend fun loadProfiles(packageNames: Set<String>): List<Profile> =
        withContext(Dispatchers.IO) { profileDao.queryByPackageNames(packageNames) }
}
