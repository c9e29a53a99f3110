/*
 * Loads game-discovery content (genres, playlists and game records) from a remote source, stores
 * it through the local data sources, and answers lookups from that local store. getDiscoveryData
 * is the entry point. Under a mutex it emits the cached snapshot first, then the primary and then
 * the secondary remote results, and each remote result is written to the database before it is
 * assembled into DiscoveryData. When neither custom layouts nor Google support are available, it
 * runs only a metadata path instead. insertToDB is the shared write step, and createDiscoveryData
 * is the shared assembly step that resolves playlist items to stored game records.
 */
package com.daltanor.bianca.repository

import android.content.Context
import com.daltanor.bianca.common.MultiResults2
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.logDuration
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.error.StorageFullException
import com.daltanor.bianca.hasGoogleSupport
import com.daltanor.bianca.isStorageFull
import com.daltanor.bianca.model.CategoryOfGames
import com.daltanor.bianca.model.DiscoveryData
import com.daltanor.bianca.model.GameList
import com.daltanor.bianca.model.PlaylistGame
import com.daltanor.bianca.model.database.entities.Category
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.Genre
import com.daltanor.bianca.model.database.entities.Playlist
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource
import com.daltanor.bianca.repository.datasource.GenreLocalDataSource
import com.daltanor.bianca.repository.datasource.PlaylistLocalDataSource
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Repository combining one remote source with three local sources; every read below goes to the
 * local sources, and only the discovery phases call the remote one.
 */
class DiscoveryRepository(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val localGamesDataSource: DiscoveryGameLocalDataSource,
    private val localGenreDataSource: GenreLocalDataSource,
    private val localPlaylistDataSource: PlaylistLocalDataSource,
    internal val remoteDataSource: DiscoveryRemoteDataSource,
    private val context: Context,
) : IDiscoveryRepository {

    /**
     * Held for the whole of each getDiscoveryData collection, so two concurrent collectors run
     * their fetch-and-write sequences one after another instead of interleaving deletes and
     * inserts on the same tables.
     */
    private val discoveryDataLock = Mutex()

    companion object {
        const val TAG = "GameDiscoveryRepository"

        // Used by getSecondaryDiscoveryData as the replacement url for the record with one fixed
        // package name.
        const val internalTestDownloadLink =
            "https://play.google.com/store/apps/details?id=com.daltanor.neuron&hl=en&ah=QCL74o3JeqkgoX2vTH2IVZEB0qU&pli=1"
    }

    /**
     * Fails only when no genre has this id; a genre whose game list is empty still yields Success
     * with an empty, sorted list.
     */
    override suspend fun getGenreGames(
        id: String,
        sortType: SortType,
    ): Result<CategoryOfGames<Genre>> =
        getGenreGames(id)?.let { categoryOfGames -> Result.Success(sort(categoryOfGames, sortType)) }
            ?: run {
                Result.Error(Exception("Without valid genre id"))
            }

    /**
     * Same shape as the genre variant: null from the playlist lookup becomes Error, otherwise the
     * playlist's games are sorted by sortType.
     */
    override suspend fun getPlaylistGames(
        id: String,
        sortType: SortType,
    ): Result<CategoryOfGames<Playlist>> =
        getPlaylistGames(id)?.let { categoryOfGames ->
            Result.Success(
                sort(
                    categoryOfGames,
                    sortType,
                ),
            )
        } ?: run {
            Result.Error(
                Exception("Without valid genre id"),
            )
        }

    /**
     * Resolves the genre's gameIds to stored DiscoveryGame records, returning null only when the
     * genre itself is not stored.
     */
    private suspend fun getGenreGames(id: String): CategoryOfGames<Genre>? {
        return localGenreDataSource.getGenre(id)?.let {
            CategoryOfGames(
                category = it,
                games = localGamesDataSource.getGamesByIds(it.gameIds),
            )
        }
    }

    /**
     * Uses the playlist's games id list, not its items, to fetch the stored records.
     */
    private suspend fun getPlaylistGames(id: String): CategoryOfGames<Playlist>? {
        return localPlaylistDataSource.getPlaylist(id)?.let { playlist ->
            CategoryOfGames(
                category = playlist,
                games = localGamesDataSource.getGamesByIds(playlist.games),
            )
        }
    }

    /**
     * Assembles DiscoveryData from the given genres and playlists plus the stored records for
     * every game referenced by a playlist.
     */
    private suspend fun createDiscoveryData(
        genres: List<Genre>,
        playlists: List<Playlist>,
    ): DiscoveryData {
        // Only PlaylistGame items contribute ids; other item types are dropped. The toSet removes
        // duplicates, so playlists [A,B] and [B,C] produce {A,B,C}, and B is fetched once.
        val pkgNames =
            playlists.map { playlist ->
                playlist.items.mapNotNull { item ->
                    when (item) {
                        is PlaylistGame -> item.id

                        else -> null
                    }
                }
            }.flatten().toSet()
        val games = localGamesDataSource.getGamesByIds(pkgNames.toList())
        return DiscoveryData(
            allGenres = genres,
            playlistGames = games,
            playlists = playlists,
        )
    }

    /**
     * Reads only what is already stored, with no network call, which is why getDiscoveryData can
     * emit it before any remote fetch; the result is always Success unless a local call throws.
     */
    internal suspend fun getLocalDiscoveryData(): Result<DiscoveryData> {
        val genres = localGenreDataSource.getGenres()
        val playlists = localPlaylistDataSource.getPlaylists()
        return Result.Success(createDiscoveryData(genres, playlists))
    }

    /**
     * Fallback path for when neither custom layouts nor Google support are available: it stores
     * all game metadata and returns no genres or playlists.
     */
    internal suspend fun getNoGoogleSupportedDiscoveryData(): Result<DiscoveryData> {
        val funName = ::getNoGoogleSupportedDiscoveryData.name
        Timber.v("$funName: started")
        val allGamesMetaDataResult = remoteDataSource.getAllMetaData()

        if (allGamesMetaDataResult.isSuccess) {
            val allGamesMetaData = allGamesMetaDataResult.getOrNull()?.games
            // Inserts append to the existing records because insertToDB is called without the
            // delete flag; an empty or missing games list writes nothing.
            if (allGamesMetaData?.isNotEmpty() == true) {
                Timber.v("$funName: adding ${allGamesMetaData.size} metadata records")
                val durationTag = "$funName:allMetaData:insertToDB"
                logDuration(TAG, durationTag) {
                    insertToDB(
                        discoveryGames = allGamesMetaData,
                    )
                }
            }
        }
        // Success depends only on the fetch result, so a successful but empty metadata list still
        // returns Success. With empty playlists, the id set is empty and playlistGames is empty
        // too.
        return if (allGamesMetaDataResult.isSuccess) {
            Result.Success(
                createDiscoveryData(
                    genres = emptyList(),
                    playlists = emptyList(),
                ),
            )
        } else {
            Result.Error(
                allGamesMetaDataResult.errorOrNull()
                    ?: IllegalStateException("No result and no error"),
            )
        }
    }

    /**
     * Primary phase: fetches the custom game list and the playlist layouts concurrently, saves
     * them, and returns the data built from them.
     */
    internal suspend fun getPrimaryDiscoveryData(): Result<DiscoveryData> {
        // ==============================================================================
        // Phase 1: Fetch primary data
        // ==============================================================================
        val results =
            coroutineScope {
                // Both requests run in one coroutineScope, so a thrown exception in either cancels
                // the other and propagates out of this function.
                val internalCustomGamesAsync = async { remoteDataSource.getPlaylistGamesAndGenres() }
                val googlePlaylistsAsync = async { remoteDataSource.getPlaylistLayouts() }

                val awaitedResults = awaitAll(internalCustomGamesAsync, googlePlaylistsAsync)
                MultiResults2(
                    result1 = awaitedResults[0] as Result<GameList>,
                    result2 = awaitedResults[1] as Result<List<Playlist>>,
                )
            }

        // The game list is required; if it is missing, the phase ends here with no database write,
        // using MultiResults2's firstError or a generic exception.
        val primaryGamesList =
            results.result1.getOrNull()
                ?: return Result.Error(
                    results.firstError ?: Exception("Unknown error"),
                )

        // Layouts from the second request win only when they are present and non-empty; otherwise
        // the playlists carried in the primary game list are used.
        val playListItems =
            results.result2.getOrNull()?.takeIf { it.isNotEmpty() }
                ?: primaryGamesList.playlists

        // ==============================================================================
        // Phase 1: Local DB Save
        // ==============================================================================
        insertToDB(
            isDeleteExistingDiscoveryGames = false,
            discoveryGames = primaryGamesList.games,
            playlists = playListItems,
            genres = primaryGamesList.genres,
        )
        // ==============================================================================
        // Phase 1: Return data
        // ==============================================================================
        return Result.Success(
            createDiscoveryData(
                genres = primaryGamesList.genres,
                playlists = playListItems,
            ),
        )
    }

    /**
     * Secondary phase: fetches the full game list and all metadata, stores the records, and
     * returns genres from the list with playlists reread from the database.
     */
    internal suspend fun getSecondaryDiscoveryData(): Result<DiscoveryData> {
        val funName = ::getSecondaryDiscoveryData.name
        Timber.v("$funName: started")
        val results =
            coroutineScope {
                val secondaryGamesListAsync = async { remoteDataSource.getAllGames() }
                val secondaryMetaDataAsync = async { remoteDataSource.getAllMetaData() }

                // The two deferreds are awaited together, so this phase waits for the slower of
                // the two requests.
                val awaitedResults = awaitAll(secondaryGamesListAsync, secondaryMetaDataAsync)
                MultiResults2(
                    result1 = awaitedResults[0],
                    result2 = awaitedResults[1],
                )
            }

        // ==============================================================================
        // Insert all secondary non-playlist games into DB
        // ==============================================================================
        if (results.hasData) {
            // Database writes below run only when MultiResults2 reports hasData. Each sub-step
            // then checks its own result, so either part can be written without the other.
            val secondaryList = results.result1.getOrNull()
            if (secondaryList != null) {
                // Copied into a mutable list so that one record's url can be rewritten in place;
                // all other records pass through unchanged.
                val nonPlaylistGames =
                    secondaryList.nonPlaylistGames.toMutableList()
                        .apply {
                            replaceAll { game ->
                                if (game.pkgName == "com.daltanor.neuron") {
                                    game.copy(url = internalTestDownloadLink)
                                } else {
                                    game
                                }
                            }
                        }
                Timber.v("$funName: adding ${nonPlaylistGames.size} non-playlist games")
                val durationTag = "$funName:allMetaData:insertToDB"
                logDuration(TAG, durationTag) {
                    insertToDB(
                        discoveryGames = nonPlaylistGames,
                    )
                }
            }

            // ==============================================================================
            // Insert metadata of games missing from the secondary list into DB
            // ==============================================================================

            val nonPlaylistGamesPkgNames =
                secondaryList?.games?.map { it.pkgName }?.toSet() ?: setOf()

            if (nonPlaylistGamesPkgNames.isNotEmpty()) {
                val allGamesMetaData = results.result2.getOrNull()?.games ?: emptyList()

                val filteredList = mutableListOf<DiscoveryGame>()
                for (game in allGamesMetaData) {
                    if (!nonPlaylistGamesPkgNames.contains(game.pkgName)) {
                        filteredList.add(game)
                    }
                }
                Timber.v("$funName: adding ${filteredList.size} metadata records")
                val durationTag = "$funName:allMetaData:insertToDB"
                logDuration(TAG, durationTag) {
                    insertToDB(
                        discoveryGames = filteredList,
                    )
                }
            }
        }

        // ==============================================================================
        // Phase 2: Return data
        // ==============================================================================
        val secondaryGamesList =
            results.result1.getOrNull()
                ?: return Result.Error(
                    results.firstError
                        ?: IllegalStateException("No result and no error"),
                )
        // These genres come from the remote list and are not written here, so the genre table
        // keeps what the primary phase stored.
        val genres = secondaryGamesList.genres
        // Reads playlists back from the database, so they are the ones the primary phase saved,
        // not data fetched in this phase.
        val playlists = localPlaylistDataSource.getPlaylists()
        return Result.Success(
            createDiscoveryData(
                genres = genres,
                playlists = playlists,
            ),
        )
    }

    /**
     * Single write path: a null argument leaves that table untouched. Non-null genres or playlists
     * replace their table completely, so an empty list clears it. Games are appended and replace
     * nothing unless isDeleteExistingDiscoveryGames is true.
     */
    internal suspend fun insertToDB(
        isDeleteExistingDiscoveryGames: Boolean = false,
        discoveryGames: List<DiscoveryGame>? = null,
        playlists: List<Playlist>? = null,
        genres: List<Genre>? = null,
    ) {
        if (discoveryGames != null) {
            if (isDeleteExistingDiscoveryGames) {
                // The delete runs only when a games list was supplied, so the flag alone never
                // clears the table.
                localGamesDataSource.deleteAll()
            }
            localGamesDataSource.insertGames(discoveryGames)
        }
        if (genres != null) {
            localGenreDataSource.deleteAll()
            localGenreDataSource.insertGenres(genres)
        }
        if (playlists != null) {
            localPlaylistDataSource.deleteAllPlaylists()
            localPlaylistDataSource.insertPlaylists(playlists)
        }
    }

    /**
     * Only NAME and RELEASE_DATE reorder the games; any other SortType keeps the order returned by
     * the local source. The category itself is copied unchanged.
     */
    private fun <T : Category> sort(
        categoryOfGames: CategoryOfGames<T>,
        sortType: SortType,
    ): CategoryOfGames<T> {
        return categoryOfGames.copy(
            games =
                when (sortType) {
                    SortType.NAME -> this.sortByName(categoryOfGames.games)
                    SortType.RELEASE_DATE -> this.sortByReleaseDate(categoryOfGames.games)
                    else -> categoryOfGames.games
                },
        )
    }

    /**
     * Ascending by name.
     */
    private fun sortByName(games: List<DiscoveryGame>) = games.sortedBy { it.name }

    private fun sortByPrice(games: List<DiscoveryGame>) = games.sortedBy { it.price }

    private fun sortByRating(games: List<DiscoveryGame>) = games.sortedByDescending { it.rating }

    /**
     * Descending, so the newest release comes first.
     */
    private fun sortByReleaseDate(games: List<DiscoveryGame>) = games.sortedByDescending { it.releaseDate }

    /**
     * channelFlow lets send be called from inside the locked block, and flowOn moves the whole
     * producer, including the database and remote calls, onto ioDispatcher. A collector receives
     * either the local, primary and secondary results (three values), the local result and a
     * storage error (two values), or a single metadata result.
     */
    override fun getDiscoveryData(): Flow<Result<DiscoveryData>> =
        channelFlow {
            discoveryDataLock.withLock {
                val hasGoogleSupport = hasGoogleSupport()
                // Either capability is enough for the layout-based path; only when both are absent
                // does the metadata-only path run.
                if (remoteDataSource.hasCustomLayoutSupport() || hasGoogleSupport) {
                    val localResult =
                        logDuration(
                            tag = TAG,
                            functionName = "getDiscoveryData:getLocalDiscoveryData",
                        ) {
                            getLocalDiscoveryData()
                        }
                    // Cached data is emitted before any remote work, so the collector can show it
                    // while the network calls run.
                    send(localResult)

                    // Checked after the cached emission, so a full device still gets the stored
                    // data, but no remote phase runs and nothing new is written.
                    if (isStorageFull(context = context)) {
                        send(Result.Error(StorageFullException("Storage is full")))
                    } else {
                        // Get the first list of games
                        val firstGameListResult =
                            logDuration(
                                tag = TAG,
                                functionName = "getDiscoveryData:getPrimaryDiscoveryData",
                            ) {
                                getPrimaryDiscoveryData()
                            }
                        // The secondary phase starts only after this value has been sent, so the
                        // two phases always arrive in this order.
                        send(firstGameListResult)

                        val secondGameListResult =
                            logDuration(
                                tag = TAG,
                                functionName = "getDiscoveryData:getSecondaryDiscoveryData()",
                            ) {
                                getSecondaryDiscoveryData()
                            }
                        send(secondGameListResult)
                    }
                } else {
                    val finalResult =
                        logDuration(
                            tag = TAG,
                            functionName = "getDiscoveryData:getNoGoogleSupportedDiscoveryData()",
                        ) {
                            getNoGoogleSupportedDiscoveryData()
                        }

                    send(finalResult)
                }
            }
        }.flowOn(ioDispatcher)

    /**
     * A lookup error is passed through unchanged. An empty result becomes "Package not found", and
     * when several records match, the first one is returned.
     */
    override suspend fun getGameByPkgName(packageName: String): Result<DiscoveryGame> {
        val error = getGameByPkgNames(setOf(packageName)).errorOrNull()
        if (error != null) {
            return Result.Error(error)
        }
        val games = getGameByPkgNames(setOf(packageName)).getOrNull()
        if (!games.isNullOrEmpty()) {
            return Result.Success(games.first())
        }
        return Result.Error(Exception("Package not found"))
    }

    /**
     * Any exception from the local source is converted into Result.Error instead of being thrown.
     */
    override suspend fun getGameByPkgNames(packageNames: Set<String>): Result<List<DiscoveryGame>> {
        return try {
            Result.Success(localGamesDataSource.getGamesByPkgNames(packageNames.toList()))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Returns Success with the stored genre, or Error when no genre has this id.
     */
    override suspend fun getGenre(genreId: String): Result<Genre> {
        localGenreDataSource.getGenre(genreId)?.let {
            return Result.Success(it)
        } ?: run {
            return Result.Error(Exception("Without valid genre id"))
        }
    }

    /**
     * True when at least one stored record has this package name. Unlike getGameByPkgNames,
     * exceptions from the local source are not caught here.
     */
    override suspend fun isInHouseGame(pkgName: String): Boolean {
        return localGamesDataSource.getGamesByPkgNames(listOf(pkgName)).isNotEmpty()
    }
}
