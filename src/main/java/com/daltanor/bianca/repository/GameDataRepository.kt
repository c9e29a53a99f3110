/*
 * Tracks installed launcher apps and per-package user data for a game library. An in-memory
 * ConcurrentHashMap mirrors the userAppDao rows: init loads it in the background, every map write
 * goes through userAppsLock and also updates the DAO, and reads use the map without the lock.
 * fetchInstalledApps queries launcher activities, keeps the ones that pass its filter and
 * refreshes their user-app rows. fetchGameData then filters those apps by AppType, merges
 * discovery metadata in parallel and sorts by recent activity. Overlay opt-outs live in
 * overlayAppDao and article flags in ArticlePref.
 */
package com.daltanor.bianca.repository

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import com.daltanor.bianca.common.Constant
import com.daltanor.bianca.common.IconCache
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.extension.AppTimestamp
import com.daltanor.bianca.common.extension.getAppTimestamp
import com.daltanor.bianca.common.extension.getAppTimestamps
import com.daltanor.bianca.common.extension.isGameByApplicationInfo
import com.daltanor.bianca.common.extension.queryIntentActivitiesExt
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.database.dao.OverlayAppDao
import com.daltanor.bianca.model.database.dao.UserAppDao
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.GameImageType
import com.daltanor.bianca.model.database.entities.OverlayApp
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.database.entities.UserApp
import com.daltanor.bianca.model.database.entities.isVirtualControllerCompatible
import com.daltanor.bianca.model.enums.AppType
import com.daltanor.bianca.model.pref.ArticlePref
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.util.isTesterBadgeAppInstalled
import com.daltanor.bianca.util.now
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import android.content.pm.PackageInfo
import com.daltanor.bianca.common.extension.getPackageInfoExt

/**
 * Returns package info for the name with flags 0, or null if the lookup throws for any reason,
 * such as an unknown package.
 */
fun PackageManager.getPackageInfoInternal(packageName: String): PackageInfo? {
    return runCatching {
        this@getPackageInfoInternal.getPackageInfoExt(packageName, 0)
    }.getOrNull()
}

class GameDataRepository(
    private val ctx: Context,
    private val discoveryGameLocalDataSource: DiscoveryGameLocalDataSource,
    private val userAppDao: UserAppDao,
    private val overlayAppDao: OverlayAppDao,
    private val pcAppDataSource: PcAppLocalDataSource,
    @GlobalCoroutineScope globalScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val buildConfig: ILocalConfigManager
) : IGameDataRepository {
    /**
     * Cache of user-app rows keyed by package name; it stays empty until the init load finishes,
     * and isMyGames depends on that state.
     */
    private val userAppsMap = ConcurrentHashMap<String, UserApp>()
    /**
     * Serializes writers, so a read-modify-write of one entry and its DAO row cannot interleave
     * with another.
     */
    private val userAppsLock = Mutex()

    /**
     * Matched by substring in fetchInstalledApps, so any package name that contains one of these
     * strings is always kept.
     */
    private val gameTypeApps = setOf(
        "com.daltanor.start.xbox",
        "com.valvesoftware.steamlink",
        "com.nvidia.geforcenow",
        "tv.parsec.client",
        "com.epicgames.portal"
    )

    private val razerAppPrefix = "com.daltanor"
    private val xboxTempApp = "com.daltanor.start.xbox"

    /**
     * Loads all stored rows on the IO dispatcher without blocking construction; queries made
     * before it finishes see a partial or empty map.
     */
    init {
        globalScope.launch(ioDispatcher) {
            userAppsLock.withLock {
                val allUserApps = userAppDao.getAll()
                allUserApps.forEach { userApp ->
                    userAppsMap[userApp.packageName] = userApp
                }
            }
        }
    }

    /**
     * Returns a snapshot of the cached entries whose keys are in packageNames; a name with no
     * cached row is simply absent.
     */
    override suspend fun fetchUserApps(packageNames: Set<String>): Map<String, UserApp> {
        return userAppsMap.filterKeys(packageNames::contains)
    }

    override suspend fun fetchUserApps(predicate: (UserApp) -> Boolean): List<UserApp> {
        return userAppsMap.values.filter(predicate)
    }

    /**
     * Applies transfer to the cached row, or to a fresh row when none exists, then persists and
     * caches the result. The timestamp lookup runs before the lock is taken.
     */
    private suspend fun createOrUpdateUserApp(
        packageName: String,
        transfer: (UserApp) -> UserApp
    ): UserApp {
        val appTimestamp = ctx.getAppTimestamp(packageName)
        return userAppsLock.withLock {
            val userApp = userAppsMap[packageName]
            if (userApp == null) {
                // A new row starts from createUserApp, so transfer sees the fetched lastUsed
                // instead of zero when a timestamp exists.
                val newUserApp = createUserApp(packageName, appTimestamp).run(transfer)
                userAppDao.insertAll(newUserApp)
                userAppsMap[packageName] = newUserApp
                newUserApp
            } else {
                // The DAO write happens before the map update, so if the write throws, the cache
                // keeps the previous row.
                transfer(userApp).also {
                    userAppDao.update(it)
                    userAppsMap[packageName] = it
                }
            }
        }
    }

    /**
     * Batch form that runs after each installed-app query. It reads the current rows from the DAO
     * rather than the map, inserts rows for missing packages and merges timestamps into existing
     * rows; rows for packages no longer listed are left in place.
     */
    private suspend fun createOrUpdateUserApps(packageNames: List<String>) {
        userAppsLock.withLock {
            val userApps = userAppDao.getAll().associateBy { it.packageName }
            val appTimestamps = ctx.getAppTimestamps(packageNames.toSet())
            packageNames.forEach { packageName ->
                val userApp = userApps[packageName]
                if (userApp == null) {
                    val newUserApp = createUserApp(packageName, appTimestamps[packageName])
                    userAppsMap[packageName] = newUserApp
                    userAppDao.insertAll(newUserApp)
                } else {
                    val updatedUserApp = updateUserApp(userApp, appTimestamps[packageName])
                    userAppsMap[packageName] = updatedUserApp
                    userAppDao.update(updatedUserApp)
                }
            }
        }
    }

    /**
     * A missing timestamp gives lastUsed 0, and a new row is never a favorite.
     */
    private fun createUserApp(
        packageName: String,
        appTimestamp: AppTimestamp?
    ): UserApp {
        val lastUsedMillis = appTimestamp?.lastUsed ?: 0L
        return UserApp(packageName = packageName, isFavorite = false, lastUsed = lastUsedMillis)
    }

    /**
     * False for any package with no cached row.
     */
    private val ResolveInfo.isFavorite: Boolean
        get() = userAppsMap[activityInfo.packageName]?.isFavorite == true

    /**
     * A package with any recorded launch counts as a game without its ApplicationInfo being
     * checked; a lookup that fails with NameNotFoundException counts as not a game.
     */
    private fun isGamePackage(packageName: String?): Boolean {
        if (packageName == null) return false
        return try {
            val userApp = userAppsMap[packageName]
            val isGameByFlag = (userApp?.launchCount ?: 0) > 0
            isGameByFlag || isGameByApplicationInfo(ctx, packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.d("Package info not found for name: $packageName", e)
            false
        }
    }

    /**
     * A game is considered a myGames when
     * it is not a favorite and
     * it is a game package OR has launch events.
     */
    private val ResolveInfo.isMyGames: Boolean
        get() {
            val packageName: String? = activityInfo.packageName
            if (packageName == null) return false
            val userApp = userAppsMap[packageName]
            val isGamePackage = isGamePackage(packageName)

            // Example: a cached row with isFavorite false and launchCount 2 is shown even when the
            // package is not a game package, while a favorite is never shown here.
            return if (userApp != null) {
                !userApp.isFavorite && (isGamePackage || userApp.launchCount > 0)
            } else {
                // an empty userAppsMap means no user apps are known yet,
                // in that case only game packages are shown
                userAppsMap.isEmpty() && isGamePackage
            }
        }

    private fun ResolveInfo.packageName(): String = activityInfo.packageName

    /**
     * Keys the list by packageName, so duplicate packages collapse to the last one. Sorts newest
     * first by the larger of the cached lastModified and lastUsed, then by lowercase name; an
     * uncached package scores 0. Example: A with lastUsed 500 and B with lastModified 900 sort as
     * B, then A.
     */
    private fun sortByRecentlyModifiedOrUsed(list: List<GameData>): List<GameData> {
        return list.associateBy { it.packageName }.entries
            .sortedWith(
                compareByDescending<Map.Entry<String, GameData>> {
                    userAppsMap[it.key]?.run { maxOf(lastModified, lastUsed) } ?: 0L
                }.thenBy { it.value.name?.lowercase().orEmpty() }
            ).map { it.value }
    }

    /**
     * Combines the activity's label, icon resource and cached favorite flag with optional
     * discovery metadata. Without a discovery match, the title and image URLs are null and audio
     * haptics is false. A blank title or square URL becomes null, while the banner URL passes
     * through as is.
     */
    private fun ResolveInfo.transfer(discoveryGame: DiscoveryGame?): GameData {
        val packageName = activityInfo.packageName
        val name = activityInfo.loadLabel(ctx.packageManager).toString()
        val isFavorite = userAppsMap[packageName]?.isFavorite == true
        val icon = activityInfo.iconResource
        val isVirtualControllerCompatible = discoveryGame.isVirtualControllerCompatible()
        val isAudioHapticsCompatible = discoveryGame?.isAudioHapticsCompatible() == true
        val title = discoveryGame?.name?.takeIf { it.isNotBlank() }
        val squareImageUrl = discoveryGame?.gameImageUrl(GameImageType.Square)?.takeIf { it.isNotBlank() }
        val bannerImageUrl = discoveryGame?.gameImageUrl(GameImageType.Cover16By9)
        return GameData(
            packageName,
            name,
            icon,
            isFavorite,
            null,
            isVirtualControllerCompatible,
            isAudioHapticsCompatible,
            squareImageUrl,
            title,
            bannerImageUrl
        ).also {
            // Requests each item's icon from IconCache; the returned bitmap is not stored in
            // GameData.
            IconCache.getIconBitmap(it.packageName, it.iconRes)
        }
    }

    /**
     * Keeps the later of the stored and the fetched lastUsed; for example, a stored 1000 with a
     * fetched 800, or with none, stays 1000.
     */
    private fun updateUserApp(userApp: UserApp, appTimestamp: AppTimestamp?): UserApp {
        return userApp.copy(
            lastUsed = maxOf(userApp.lastUsed, appTimestamp?.lastUsed ?: 0L)
        )
    }

    /**
     * A null installedApps runs fetchInstalledApps, which also refreshes the user-app rows before
     * filtering.
     */
    override suspend fun fetchGameData(
        queryType: AppType,
        installedApps: List<ResolveInfo>?
    ): List<GameData> {
        var startTimestamp = System.currentTimeMillis()

        val resolveInfos = installedApps ?: fetchInstalledApps()

        val packageNames = resolveInfos.map { it.packageName() }
        // Loads the discovery rows in one query keyed by pkgName; a package without a row gets
        // null in transfer.
        val discoveryGamesMap = discoveryGameLocalDataSource.getGamesByPkgNames(packageNames).associateBy { it.pkgName }

        Timber.v("fetchGameData: Started for ${resolveInfos.size} apps, and matching discoveryGames.size=${discoveryGamesMap.size} Took ${System.currentTimeMillis() - startTimestamp}ms")
        startTimestamp = System.currentTimeMillis()

        // coroutineScope waits for every async job; if one transfer throws, the sibling jobs are
        // cancelled and the exception reaches the caller.
        return coroutineScope {
            val filteredResolveInfos = resolveInfos.filter { app ->
                when (queryType) {
                    AppType.ALL -> true
                    AppType.FAVORITE -> app.isFavorite
                    AppType.MY_GAMES -> app.isMyGames
                }
            }

            // Parallel processing of the filtered apps
            val deferredGameData = filteredResolveInfos.map { resolveInfo ->
                async {
                    val discoveryGame = discoveryGamesMap[resolveInfo.packageName()]
                    resolveInfo.transfer(discoveryGame)
                }
            }

            // Wait for all transformations to complete and sort
            val gameData = deferredGameData.awaitAll().let(::sortByRecentlyModifiedOrUsed)
            Timber.v("fetchGameData: Completed for ${gameData.size} apps. Took ${System.currentTimeMillis() - startTimestamp}ms")
            gameData
        }
    }

    /**
     * Lists launcher activities on the default dispatcher and keeps one when any rule holds. The
     * rules are a gameTypeApps substring match, a Neuron package, a forced-haptics app while debug
     * apps are shown, or a package without razerAppPrefix that is neither a system app nor an
     * updated system app.
     */
    override suspend fun fetchInstalledApps(): List<ResolveInfo> {
        val pm = ctx.packageManager
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        return withContext(defaultDispatcher) {
            // Debug apps are shown when the tester badge app is installed or dev mode is on.
            val showDebugApps = ctx.isTesterBadgeAppInstalled() || DevModeManager.isDevMode()
            val activities = pm.queryIntentActivitiesExt(intent, 0)
                .filter { app ->
                    val appPkgName = app.activityInfo.packageName
                    val applicationInfo = app.activityInfo.applicationInfo

                    val isNeuron = with(NeuronUtil) { appPkgName.isNeuronPackageName() }
                    val isGameType = gameTypeApps.any { appPkgName.contains(it) }
                    val forceEnableForVibration = Constant.forceHapticsApps.contains(appPkgName)

                    // Substring test, so the prefix appearing anywhere in the name marks the app
                    // as not third party.
                    val isThirdPartyApps = !(appPkgName.contains(razerAppPrefix))
                    val isNotSystem = applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0
                    val isNotUpdatedSystemApp = applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == 0

                    isGameType
                            || isNeuron
                            || (showDebugApps && forceEnableForVibration)
                            || (isThirdPartyApps && isNotSystem && isNotUpdatedSystemApp)
                }

            // Writes a cached row for every kept package before returning, so the filters in
            // fetchGameData can see them.
            createOrUpdateUserApps(activities.mapNotNull { it.activityInfo.packageName })

            activities
        }
    }

    override suspend fun fetchPcApps(): List<PcApp> {
        return pcAppDataSource.getAll()
    }

    override suspend fun fetchPcAppsByComputerUuid(computerUuid: String): List<PcApp> {
        return pcAppDataSource.getAllByPCUuid(computerUuid)
    }

    override suspend fun getCount(computerUuid: String) = pcAppDataSource.getCount(computerUuid)

    /**
     * Checks only the cache, so it is false for a package that was never written and may be false
     * before the init load completes.
     */
    override fun hasApp(packageName: String): Boolean {
        return userAppsMap.containsKey(packageName)
    }

    override fun isArticleViewable(id: String): Boolean = !ArticlePref.isArticleDismissed(id)

    /**
     * An overlay counts as enabled unless a row exists for the package; setOverlayEnabled inserts
     * a row to disable it and deletes the row to enable it.
     */
    override suspend fun isOverlayEnabled(packageName: String): Boolean {
        return overlayAppDao.findByPackageName(packageName) == null
    }

    override fun isShowArticles(): Boolean = ArticlePref.isShowArticles

    /**
     * Sets lastUsed to now and adds one launch, creating the row if needed; a single launch makes
     * isGamePackage treat the package as a game.
     */
    override suspend fun markLaunchGame(packageName: String) {
        createOrUpdateUserApp(packageName) {
            it.copy(lastUsed = now(), launchCount = it.launchCount + 1)
        }
    }

    /**
     * Recorded exactly like a launch.
     */
    override suspend fun markViewedGame(packageName: String) {
        markLaunchGame(packageName)
    }

    /**
     * Stored inverted, as a dismissed flag.
     */
    override fun setArticleViewable(id: String, viewable: Boolean) {
        ArticlePref.setArticleDismissed(id, !viewable)
    }

    override suspend fun setAudioHapticsEnabled(packageName: String, enabled: Boolean) {
        createOrUpdateUserApp(packageName) {
            it.copy(isAudioHapticsEnabled = enabled)
        }
    }

    override suspend fun setAutoControllerInputModePreferred(
        packageName: String,
        isPreferred: Boolean
    ) {
        createOrUpdateUserApp(packageName) {
            it.copy(isAutoControllerInputModePreferred = isPreferred)
        }
    }

    /**
     * lastFavorite changes only when the flag flips; an unchanged value still goes through the DAO
     * update and refreshes the cache.
     */
    override suspend fun setFavorite(packageName: String, isFavorite: Boolean) {
        Timber.v("setFavorite packageName: $packageName, isFavorite: $isFavorite")
        createOrUpdateUserApp(packageName) { app ->
            if (app.isFavorite != isFavorite) {
                app.copy(isFavorite = isFavorite, lastFavorite = now())
            } else {
                app
            }
        }
    }

    override suspend fun setOverlayEnabled(isEnabled: Boolean, packageName: String) {
        if (isEnabled) overlayAppDao.delete(OverlayApp(packageName))
        else overlayAppDao.insertAll(
            OverlayApp(packageName)
        )
    }

    override fun setShowArticles(viewable: Boolean) {
        ArticlePref.setShowArticles(viewable)
    }

    companion object {
        const val TAG = "GameDataRepository"

        /**
         * True for an empty string and for three exact package names.
         */
        fun String.isGameLauncher(): Boolean {
            return this.isEmpty()
                    || this == "com.daltanor.start.xbox"
                    || this == "com.epicgames.fortnite"
                    || this == "com.epicgames.portal"
        }
    }
}
