package com.daltanor.bianca.ui.landing

import android.content.pm.ResolveInfo
import androidx.lifecycle.ViewModel
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.error.StorageFullException
import com.daltanor.bianca.model.DiscoveryData
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.Genre
import com.daltanor.bianca.model.database.entities.UserApp
import com.daltanor.bianca.model.enums.AppType
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.landing.model.LandingSortable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class LandingViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    val discoveryRepository: IDiscoveryRepository,
    val gameDataRepository: IGameDataRepository,
    internal val discoveryComputerRepository: IDiscoveryComputerRepository
) : ViewModel(), LaunchOptionViewModelHelper, IControllerManager.ControllerStateCallback {

    internal suspend fun DiscoveryData.createDiscoveryRows(): List<LandingRow.DiscoveryRow> {
        if (playlists.isEmpty())
            return emptyList()

        return playlists
            .mapNotNull {
                // Playlists that yield no row are dropped.
                createDiscoveryRow(it)
            }
    }

    internal suspend fun createFavoritesRow(installedApps: List<ResolveInfo>): LandingRow.FavoritesRow? {
        val favoritesList = mutableListOf<LandingItem>()
        val rowId = "fav_row"

        // Selects the user apps that are marked as favorite
        val allFavGames: (UserApp) -> Boolean = { it.isFavorite }
        val userAppList = gameDataRepository.fetchUserApps(allFavGames)
        // If two user apps share a packageName, associateBy keeps the last one.
        val productDetailsById = userAppList.associateBy { it.packageName }

        gameDataRepository.fetchGameData(AppType.FAVORITE, installedApps)
            .let { gameDetailsList ->
                getLaunchOptions(
                    *gameDetailsList.map { it.packageName }.toTypedArray()
                ).let { launchOptions ->
                    gameDetailsList.forEach { gameDetails ->
                        gameDetails.launchOption = launchOptions[gameDetails.packageName]
                        favoritesList.add(
                            LandingItem.FavoriteLocalGame(
                                rowId = rowId,
                                gameDetails = gameDetails,
                                userApp = productDetailsById[gameDetails.packageName]
                            )
                        )
                    }
                }
            }

        if (currentCreationState.isShowXboxGamesOnLandingPage) {
            discoveryRepository.run {
                getGameByPkgNames(productDetailsById.keys)
            }
                .getOrNull()
                ?.filter { it.isXboxGame }
                ?.forEach {
                    // productDetailsById holds only favorite user apps, so Xbox games that aren't
                    // favorites are never added.
                    productDetailsById[it.pkgName]?.let { userApp ->
                        favoritesList.add(
                            LandingItem.FavoriteRemoteGame(
                                rowId = rowId,
                                gameDetails = it,
                                userApp = userApp
                            )
                        )
                    }
                }
        }

        if (currentCreationState.isRemotePlayEnabled) {
            val pcList = gameDataRepository.fetchPcApps()
            val pairedComputers = discoveryComputerRepository.getPairedComputerDetails()
                .associateBy { it.uuid }
                .toMutableMap()

            discoveryComputerRepository.onlineComputerDetailsList.value
                .associateBy { it.uuid }
                .let {
                    // putAll replaces paired entries with the online entry for the same uuid, so
                    // online details win.
                    pairedComputers.putAll(it)
                }

            val computerStatesMap = pairedComputers.values
                .associate { it.uuid to getConnectionState(it) }

            val packageNameList = pcList.map { it.packageName }.toSet()
            val remoteGamesUserApps = gameDataRepository.fetchUserApps(packageNameList)

            pcList.forEach {
                // PC games whose computer is neither paired nor online are skipped, as are games
                // with no user app.
                val computer = pairedComputers[it.computerUuid] ?: return@forEach
                val userApp = remoteGamesUserApps[it.packageName] ?: return@forEach
                if (userApp.isFavorite) {
                    favoritesList.add(
                        LandingItem.MyPcGame(
                            rowId = rowId,
                            gameDetails = it,
                            userApp = userApp,
                            name = computer.name,
                            isRunning = it.isRunningGame(computer),
                            connectionState = computerStatesMap[computer.uuid]
                        )
                    )
                }
            }
        }

        return LandingSortable.sortByLastModified(favoritesList)
            .filterIsInstance<LandingItem>()
            .take(Int.MAX_VALUE)
            .run {
                // With no favorites, no row is returned at all rather than an empty one.
                if (isEmpty()) null
                else LandingRow.FavoritesRow(favoritesList = this)
            }
    }

    internal fun List<Genre>.createGenresRow(
        platform: String,
        isXbox: Boolean = false
    ): LandingRow.GenreRow {
        val genresList: MutableList<LandingItem> = mutableListOf()
        return LandingRow.GenreRow(
            platform = platform,
            genresList = genresList,
            isXbox = isXbox
        ).apply {
            // Items are added after the row exists because each item's rowId comes from the row's
            // getRowId(); the row holds this same mutable list.
            genresList.addAll(
                this@createGenresRow.map {
                    LandingItem.GenreButton(
                        rowId = this.getRowId(),
                        genre = it
                    )
                }
            )
        }
    }

    /**
     * Set only by createLandingPage; createFavoritesRow reads it, so calling that first throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var currentCreationState: LandingPageCreationState

    internal suspend fun createLandingPage(discoveryDataResult: Result<DiscoveryData>) {
        // Snapshot the flags before building, so every row in one pass sees the same values; the
        // snapshot is compared again at the end.
        currentCreationState = latestCreationState()
        when (discoveryDataResult) {
            is Result.Success -> {
                // Only the success path moves to ioDispatcher; errors are handled on the caller's
                // context.
                withContext(ioDispatcher) {
                    createLandingPageOnIo(discoveryDataResult)
                }
            }
            is Result.Error -> {
                Timber.w("createLandingPage: error: ${discoveryDataResult.exception}")
                when (discoveryDataResult.exception) {
                    is StorageFullException -> {
                        // Only a full storage navigates away; any other error is just logged and
                        // recorded.
                        updateState(LandingState.NavigateTo(LandingTarget.StorageFull))
                    }
                    else -> {
                        logAndRecordException(discoveryDataResult.exception)
                    }
                }
            }
        }

        // The retry reuses the same discoveryDataResult and repeats until no change happens
        // mid-build.
        if (currentCreationState != latestCreationState()) {
            // a new creation triggered during the creation process when the latest values are diff than previous values. Do the creation again
            createLandingPage(discoveryDataResult)
        }
    }
}
