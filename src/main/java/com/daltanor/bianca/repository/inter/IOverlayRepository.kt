/*
 * Declares loading of per-package overlay profiles, one at a time or as a batch, applying and
 * saving a profile, and reading and writing the overall overlay settings.
 */
package com.daltanor.bianca.repository.inter

import com.daltanor.bianca.model.database.entities.Profile
import com.daltanor.bianca.model.database.entities.Settings

interface IOverlayRepository {
    suspend fun loadProfile(packageName: String): Profile
    suspend fun loadProfiles(packageNames: Set<String>): List<Profile>
    suspend fun applyAndSaveProfile(profile: Profile)
    suspend fun loadSettings() : Settings
    suspend fun saveSettings(settings: Settings)
}
