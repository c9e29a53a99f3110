/*
 * Declares access to stored game and app data: queries by app type, per-package user app records
 * and PC apps, per-package flags such as favorite, overlay and haptics, and article visibility
 * switches.
 */
package com.daltanor.bianca.repository.inter

import android.content.pm.ResolveInfo
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.database.entities.UserApp
import com.daltanor.bianca.model.enums.AppType

interface IGameDataRepository {
    suspend fun getCount(computerUuid: String): Int
    suspend fun fetchGameData(
        queryType: AppType,
        installedApps: List<ResolveInfo>?,

        ): List<GameData>

    suspend fun fetchUserApps(packageNames: Set<String>): Map<String, UserApp>
    suspend fun fetchUserApps(predicate: (UserApp) -> Boolean): List<UserApp>
    /**
     * The single lookup goes through the batch fetch with a one-element set, so an implementation
     * only has to provide fetchUserApps(Set); a package missing from the returned map yields null.
     */
    suspend fun fetchUserApp(packageName: String): UserApp? = fetchUserApps(setOf(packageName))[packageName]
    suspend fun fetchInstalledApps(): List<ResolveInfo>
    suspend fun fetchPcApps(): List<PcApp>
    suspend fun fetchPcAppsByComputerUuid(computerUuid: String): List<PcApp>
    suspend fun setAudioHapticsEnabled(packageName: String, enabled: Boolean)
    suspend fun setAutoControllerInputModePreferred(packageName: String, isPreferred: Boolean)
    /**
     * Here the flag comes first and the package name second, unlike the other per-package setters.
     */
    suspend fun setOverlayEnabled(isEnabled: Boolean, packageName: String)
    suspend fun isOverlayEnabled(packageName: String): Boolean
    suspend fun setFavorite(packageName: String, isFavorite: Boolean)
    suspend fun markViewedGame(packageName: String)
    suspend fun markLaunchGame(packageName: String)
    fun hasApp(packageName: String): Boolean
    fun isArticleViewable(id: String): Boolean
    fun setArticleViewable(id: String, viewable: Boolean)
    fun isShowArticles(): Boolean
    fun setShowArticles(viewable: Boolean)
}
