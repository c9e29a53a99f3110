/*
 * Fetches the game list, metadata, playlist subsets and playlist layouts from the Nexus API and
 * turns each response into a GameList or a list of Playlist. Every fetch goes through
 * safeApiCallWithRegionRetry, which picks a region, lets the caller build a file path with
 * gamelistFilePath and retries once with defaultRegion after a 4xx NetworkApiException; every
 * caller leaves defaultRegion null. Game responses then pass through applyForceHapticsApps, and
 * genre data survives only for regions the environment reports as genre-supported.
 */
package com.daltanor.bianca.repository.datasource

import com.daltanor.bianca.api.address.GenericApi
import com.daltanor.bianca.api.address.NexusApi
import com.daltanor.bianca.common.Constant
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.getResult
import com.daltanor.bianca.common.safeApiCall
import com.daltanor.bianca.error.NetworkApiException
import com.daltanor.bianca.hasGoogleSupport
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.GameList
import com.daltanor.bianca.model.api.RemoteGameData
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.Playlist
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getRegion
import com.daltanor.bianca.util.MD5
import timber.log.Timber

/**
 * Calls the API
 */
class DiscoveryRemoteDataSource(
    val genericApi: GenericApi,
    val nexusApi: NexusApi,
    val localConfig: ILocalConfigManager,
) {

    /**
     * Returns a copy in which games whose pkgName is in Constant.forceHapticsApps are flagged
     * haptics compatible, followed by one dummy entry for each listed package that no game
     * matched.
     */
    fun applyForceHapticsApps(gameList: GameList): GameList {

        fun DiscoveryGame.applyForceHaptics(): DiscoveryGame = copy(isHapticsCompatible = true)

        fun createHapticsDummyDiscoveryGame(hash: String, pkgName: String): DiscoveryGame {
            val remoteGamesData = RemoteGameData(hash, pkgName)
            return DiscoveryGame(remoteGamesData).applyForceHaptics()
        }

        // A mutable copy lets removal record which forced packages are still unmatched. Because a
        // name is removed on its first match, only the first game with that package name is
        // flagged.
        val remainingForceHapticsApp = Constant.forceHapticsApps.toMutableSet()

        val newGameList = gameList.games.map { game ->

            var newGame = game

            if (remainingForceHapticsApp.remove(game.pkgName)) {
                // If the app exists in the games list, simply update it to have haptics
                newGame = game.applyForceHaptics()
            }
            // Mapped games keep their order, and dummies for unmatched packages are appended after
            // them. When MD5 returns null, the dummy uid becomes "0".
            newGame
        } + remainingForceHapticsApp.map { map ->
            // If the app does not exist in the games list, add a dummy DiscoveryGame for it,
            // using the sum of the package name's MD5 bytes as its uid
            createHapticsDummyDiscoveryGame((map.MD5()?.sumOf { it.toInt() } ?: 0).toString(), map)
        }

        // Only games is replaced, so the list's other fields stay as received.
        return gameList.copy(games = newGameList)

    }

    /**
     * Metadata paths pass a null region, so they do not vary by region. A non-blank custom path in
     * SettingPref replaces the environment path for every file type before
     * getAlternateGamelistApiFilePath adapts it to fileType.
     */
    fun gamelistFilePath(
        region: String?,
        fileType: GamelistFileType = GamelistFileType.Default,
    ): String {

        val filePath =
            with(localConfig.nexusApiEnv.androidGamesFilePath(if (fileType == GamelistFileType.MetaData) null else region)) {
                SettingPref.customGamelistFilePath?.takeIf { it.isNotBlank() } ?: this
            }

        val filePathWithFileType =
            filePath.getAlternateGamelistApiFilePath(fileType)

        Timber.v("getGamelistFilePath: fileType=$fileType, filePath=$filePathWithFileType ")

        return filePathWithFileType
    }

    private suspend fun <T> safeApiCallWithRegionRetry(
        logTag: String,
        defaultRegion: String? = null,
        apiCall: suspend (String?) -> Result<T>,
    ): Result<T> = safeApiCall(logTag) {

        val hasGoogleSupported = hasGoogleSupport()
        val firstLaunchRegion = localConfig.firstLaunchCountry()
        val firebaseRegion = if (hasGoogleSupported) {
            RemoteConfig.getInstance().getRegion()
        } else {
            null
        }

        // The remote config region wins whenever it is non-null. Without Google support, only the
        // first-launch country is used.
        val region = firebaseRegion ?: firstLaunchRegion

        Timber.v("$logTag: hasGoogleSupport=$hasGoogleSupported, region(first,geoip)=$firstLaunchRegion, region(firebase)=$firebaseRegion, region=$region")

        apiCall(region).let { result ->

            // retry once with default region if the first API call failed with a 4xx error
            val errorHttpCode =
                result.errorOrNull().let { throwable -> (throwable as? NetworkApiException)?.statusCode }
            // For example, a 404 triggers the retry, while a 500 or a non-network error returns
            // the first result unchanged. Only one retry happens, and its result is returned even
            // if it fails too.
            val shouldRetry = errorHttpCode in 400..499

            if (shouldRetry) {
                Timber.v("$logTag: region $region failed. Retrying...")
                // uses default gamelist instead
                apiCall(defaultRegion)
            } else {
                result
            }
        }
    }

    /**
     * The region given to the lambda is the one actually requested, so on a retry the genre check
     * runs against defaultRegion rather than the first region.
     */
    suspend fun getAllGames(): Result<GameList> {
        val nexusApiEnv = localConfig.nexusApiEnv

        return safeApiCallWithRegionRetry("getAllGames") { region ->
            val filePath = gamelistFilePath(region)

            nexusApi.getGameList(filePath).getResult("getAllGames") { response ->
                response
                    // For regions without genre support, we do not return genre info
                    .copy(
                        remoteGenres = if (nexusApiEnv.isGenreSupported(region)) {
                            response.remoteGenres
                        } else {
                            null
                        }
                    )
                    .let(::GameList)
                    .let(::applyForceHapticsApps)
            }
        }
    }

    /**
     * Uses the region-independent MetaData path and clears genres and playlists, leaving only game
     * entries.
     */
    suspend fun getAllMetaData(): Result<GameList> = safeApiCallWithRegionRetry("getAllMetaData") { region ->
        val filePath = gamelistFilePath(region, GamelistFileType.MetaData)

        nexusApi.getGameList(filePath).getResult { response ->
            // For metadata, we do not need to return genre and playlist data
            response
                .copy(
                    remoteGenres = null,
                    remotePlaylist = null,
                )
                .let(::GameList)
                .let(::applyForceHapticsApps)
        }
    }

    /**
     * Uses the first-launch country directly, skipping the remote config region and the retry. It
     * joins baseUrl and the path with a slash.
     */
    suspend fun getGameListUrl(): String {
        val filePath = gamelistFilePath(localConfig.firstLaunchCountry())
        return "${localConfig.nexusApiEnv.baseUrl}/$filePath"
    }

    /**
     * Keeps only games referenced by some playlist. For example, playlists [a,b] and [b,c] give
     * the set {a,b,c}, so games a and d reduce to a. With no playlists the set is empty and every
     * game is dropped, but forced-haptics dummies are still appended afterwards.
     */
    suspend fun getPlaylistGamesAndGenres(): Result<GameList> {
        val nexusApiEnv = localConfig.nexusApiEnv

        return safeApiCallWithRegionRetry("getPlaylistGamesAndGenres") { region ->
            val filePath = gamelistFilePath(region, GamelistFileType.Short)

            nexusApi.getGameList(filePath).getResult("getPlaylistGamesAndGenres") { response ->
                val playlistGameUids =
                    response.remotePlaylist?.flatMap { it.games.orEmpty() }?.toSet()
                        ?: emptySet()

                val remotePlaylist = response.remotePlaylist
                val remoteGenres = if (nexusApiEnv.isGenreSupported(region)) {
                    response.remoteGenres
                } else {
                    null
                }
                val remoteGamesData =
                    response.remoteGamesData?.filter { playlistGameUids.contains(it.uid) }

                response.copy(
                    remoteGenres = remoteGenres,
                    remotePlaylist = remotePlaylist,
                    remoteGamesData = remoteGamesData
                )
                    .let(::GameList)
                    .let(::applyForceHapticsApps)
            }
        }
    }

    /**
     * Each layout entry in the response becomes one Playlist, in response order.
     */
    suspend fun getPlaylistLayouts(): Result<List<Playlist>> =
        safeApiCallWithRegionRetry("getPlaylistLayouts") { region ->
            val filePath = gamelistFilePath(region, GamelistFileType.Layout)

            nexusApi.getPlaylistLayouts(filePath)
                .getResult { result -> result.playlists.map { Playlist(it) } }
        }

    /**
     * Compares the first-launch country with exactly "CN", so any other value, including null,
     * yields false without reading the environment.
     */
    suspend fun hasCustomLayoutSupport(): Boolean {
        // Only China can have a custom layout
        val region = localConfig.firstLaunchCountry()
        return when (region) {
            "CN" -> localConfig.nexusApiEnv.hasCustomChinaLayout
            else -> false
        }
    }

}
