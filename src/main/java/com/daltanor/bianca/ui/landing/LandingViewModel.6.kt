package com.daltanor.bianca.ui.landing

import android.content.pm.ResolveInfo
import androidx.lifecycle.ViewModel
import com.daltanor.bianca.R
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.UserApp
import com.daltanor.bianca.model.enums.AppType
import com.daltanor.bianca.model.enums.BackgroundOption
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.ui.landing.behavior.ConnectionState
import com.daltanor.bianca.ui.landing.model.BackgroundUi
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingSortable.Companion.sortByLastModified
import timber.log.Timber

class LandingViewModel(
    override val discoveryRepository: IDiscoveryRepository,
    override val gameDataRepository: IGameDataRepository,
    private val appInstallRepository: IAppInstallRepository,
) : ViewModel(), LaunchOptionViewModelHelper, IControllerManager.ControllerStateCallback {

    companion object

    private var currentCreationState = LandingPageCreationState()

    private var wallpaperUrl: String? = null

    private suspend fun getBackgroundUi(): BackgroundUi? {
        return when (SettingPref.backgroundOption) {
            BackgroundOption.BLACK -> {
                // The non-wallpaper options clear wallpaperUrl so one set under the wallpaper
                // option does not stay set.
                wallpaperUrl = null
                BackgroundUi.SolidColor(getColorExt(R.color.black))
            }

            BackgroundOption.GRAY -> {
                wallpaperUrl = null
                BackgroundUi.SolidColor(getColorExt(R.color.dark_jungle_green))
            }

            BackgroundOption.DYNAMIC_COLOR -> {
                wallpaperUrl = null
                BackgroundUi.Dynamic
            }

            BackgroundOption.WALLPAPER -> {
                // Null when no landing item has focus.
                currentFocusableLandingItem()?.getWallpaperBackgroundUi()
            }
        }
    }

    private suspend fun fetchMyGames(installedApps: List<ResolveInfo>): List<LandingItem> {
        val tag = "fetchMyGames"
        val myGameItems = mutableListOf<LandingItem>()

        // Capped at 20 before the user-app and launch-option lookups, so those lookups only cover
        // these packages.
        val deviceApps =
            gameDataRepository.fetchGameData(AppType.MY_GAMES, installedApps).take(20)
        Timber.v("$tag: deviceGames=${deviceApps.size}")

        val deviceAppPkgs = deviceApps.map { it.packageName }.toSet()
        val usrAppMap =
            gameDataRepository.fetchUserApps(deviceAppPkgs)

        val launchOptionMap = getLaunchOptions(*deviceApps.map { it.packageName }.toTypedArray())

        appInstallRepository.printTrackingInfos("LandingViewModel")
        val installedTrackingInfos = appInstallRepository.getVisibleTrackingInfos()
        val inDiscoveryInfo = installedTrackingInfos.map { it.appPackageName }.toSet()
        val gamesInDiscovery =
            discoveryRepository.getGameByPkgNames(inDiscoveryInfo).getOrNull()?.associateBy { it.pkgName }
        myGameItems += installedTrackingInfos.map {
            LandingItem.InstallingGame(
                "my_games",
                packageName = it.appPackageName,
                displayName = it.appName,
                sessionCreatedAt = it.sessionCreatedAt,
                lastProgress = it.lastProgress,
                imageUrl = gamesInDiscovery?.get(it.appPackageName)?.squareImageUrl
            )
        }

        // Neuron itself is not listed as a game
        val restPhoneApps = deviceApps
            .filter { !NeuronUtil.isNeuronPackageName(it.packageName) }

        myGameItems += restPhoneApps.map {
            // This sets the launch option on the fetched app object itself; it is null when the
            // package has no option.
            it.launchOption = launchOptionMap[it.packageName]
            LandingItem.MyLocalGame(
                "my_games",
                it,
                usrAppMap[it.packageName]
            )
        }

        if (currentCreationState.isShowXboxGamesOnLandingPage) {
            // The predicate accepts every user app, so Xbox games are picked from all user apps,
            // not only those installed on the device.
            val allMyGames: (UserApp) -> Boolean = { true }
            val usrApps = gameDataRepository.fetchUserApps(allMyGames)
            val userAppPkgs = usrApps.map { it.packageName }.toSet()

            val gameDatas =
                discoveryRepository.getGameByPkgNames(userAppPkgs).getOrNull()?.associateBy { it.pkgName }.orEmpty()

            val xboxGameDatas = usrApps.filter { gameDatas[it.packageName]?.isXboxGame == true }

            // Sorting before take keeps the 20 most recently modified Xbox apps.
            val xboxAppPickedAndWithGameInfo = xboxGameDatas
                .sortedByDescending { it.lastModified }
                .take(20)
                .mapNotNull {
                    // trade the user app for Game
                    gameDatas[it.packageName]?.let { gameData -> it to gameData }
                }

            myGameItems += xboxAppPickedAndWithGameInfo.map { (usrApp, gameData) ->
                LandingItem.MyRemoteGame("my_games", gameData, usrApp)
            }
        }

        val sorted = myGameItems.sortByLastModified()
        // The combined list of installing, local and Xbox games is sorted before the cap, so only
        // the 20 most recently modified items survive; one trailing item is then added, giving at
        // most 21.
        val finalItems = sorted.filterIsInstance<LandingItem>().take(20).toMutableList()

        // Exactly one trailing entry is added: the no-game hint for an empty list, otherwise the
        // manage-games button.
        if (finalItems.isEmpty()) {
            finalItems += LandingItem.NoGameHint
        } else {
            finalItems += LandingItem.ManageGamesButton
        }

        return finalItems
    }

    private suspend fun fetchPCGames(
        computerDetails: ComputerDetails,
        computerName: String,
    ): List<LandingItem> {
        val tag = "fetchPCGames"
        val items = mutableListOf<LandingItem>()

        val computerId = computerDetails.uuid

        val connectionState = getConnectionState(computerDetails)
        Timber.v("$tag: ${computerDetails.name} runningGameId=${computerDetails.runningGameId}")

        val pcAppInstalled =
            gameDataRepository.fetchPcAppsByComputerUuid(computerId)

        val gamePkgs = pcAppInstalled.map { it.packageName }.toSet()

        val usrAppMap = gameDataRepository.fetchUserApps(gamePkgs)
        val landingItems = pcAppInstalled.mapNotNull {
            val myFav = usrAppMap[it.packageName]

            // favorites are left out of this list
            if (myFav?.isFavorite == true)
                return@mapNotNull null
            LandingItem.MyPcGame(
                it.computerUuid,
                it,
                usrAppMap[it.packageName],
                computerDetails.name,
                it.isRunningGame(computerDetails),
                connectionState
            )
        }.sortByLastModified()
            .toMutableList()

        landingItems.firstOrNull { it.pcApp.isDesktop }?.let {
            _COROUTINE.a.u(landingItems, it)
        }
        landingItems.firstOrNull { it.isRunning }?.let {
            _COROUTINE.a.u(landingItems, it)
        }

        // At most 8 PC games are shown; the more button appears only above 8, e.g. 10 games give 8
        // items plus the button.
        if (landingItems.isNotEmpty()) {
            items.addAll(
                landingItems.take(8)
            )
            // add PC More button if needed
            if (landingItems.size > 8)
                items += LandingItem.PcMoreGameButton(computerDetails.uuid, computerName)
        } else
            items += LandingItem.NeuronSetup(computerId)

        return items
    }

}
