package com.daltanor.bianca.ui.landing

import androidx.lifecycle.ViewModel
import com.daltanor.bianca.common.extension.toProductString
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.PlaylistArticle
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingTree
import timber.log.Timber

class LandingViewModel(
    private val gameDataRepository: IGameDataRepository,
    private val discoveryComputerRepository: IDiscoveryComputerRepository,
    private val analyticsManager: IAnalyticsManager,
) : ViewModel(),
    LaunchOptionViewModelHelper,
    IControllerManager.ControllerStateCallback {

    /**
     * Stays null until a tree is set, so the focused child passed to a launch option can be null.
     */
    private var tree: LandingTree? = null

    private suspend fun FocusableNode.handleXClick() {
        val node = this
        Timber.v("FocusableNode.handleXClick: ${node.javaClass.simpleName}")
        when (node) {
            is LandingItem.FavoriteLocalGame -> {
                analyticsManager.send(AnalyticsEvent.GameUnfav(node.game.packageName))
                val pkg = node.game.packageName
                getGameDataRepository().setFavorite(pkg, false)
                // Only the changed package is reloaded, not the whole page.
                reloadLandingPage(packageNames = listOf(pkg))
            }
            is LandingItem.MyLocalGame -> {
                analyticsManager.send(AnalyticsEvent.GameFav(node.game.packageName))
                val pkg = node.game.packageName
                getGameDataRepository().setFavorite(pkg, true)
                reloadLandingPage(packageNames = listOf(pkg))
            }
            is LandingItem.FavoriteRemoteGame -> {
                analyticsManager.send(AnalyticsEvent.GameUnfav(node.game.pkgName))
                val pkg = node.game.pkgName
                getGameDataRepository().setFavorite(pkg, false)
                reloadLandingPage(packageNames = listOf(pkg))
            }
            is LandingItem.RemoteGame -> {
                // Remote games can only be favorited here. If one already is, nothing is sent or
                // reloaded, so no duplicate GameFav event is logged.
                val pkg = node.game.pkgName
                if (isAlreadyFavorited(pkg)) {
                    return
                }
                analyticsManager.send(AnalyticsEvent.GameFav(node.game.pkgName))
                getGameDataRepository().setFavorite(pkg, true)
                reloadLandingPage(packageNames = listOf(pkg))
            }
            is LandingItem.MyPcGame -> {
                // A PC game with no user-app record counts as not favorite, so the first press
                // favorites it. This branch toggles and sends no analytics event.
                val isFav = node.userApp?.isFavorite ?: false
                val pkg = node.pcApp.packageName
                getGameDataRepository().setFavorite(pkg, !isFav)
                reloadLandingPage(packageNames = listOf(pkg))
            }
            else -> {
                Timber.w("FocusableNode.handleXClick: not handled")
            }
        }
    }

    private suspend fun FocusableNode.handleYClick() {
        val node = this
        if (node is LandingItem.ArticleTile) {
            analyticsManager.send(AnalyticsEvent.ArticleHideClicked(node.article.id))
            getGameDataRepository().setArticleViewable(node.id, false)

            // Hiding an article reloads every package, because the article rows change.
            reloadLandingPage()
            return
        }

        if (node !is LandingItem.LocalGame) {
            return
        }

        val (buttonHint, launchOption) = getButtonHintAndLaunchOption(node.game)

        // Several launch options open a selection screen. Otherwise the hint toggles the option in
        // place.
        if (buttonHint is ButtonHint.Options) {
            val selectLaunchOptionStr = LandingTarget.SelectLaunchOption(
                node.game.packageName,
                node.game,
                node.toAClickLandingAction(tree?.focusedChildNode),
                buttonHint.selectableValues,
                node,
                launchOption
            )

            updateState(LandingState.NavigateTo(selectLaunchOptionStr))
            analyticsManager.send(AnalyticsEvent.LaunchOptionsClicked(node.game.packageName))
            return
        }

        buttonHint.handleLaunchOptionToggle(node, launchOption)

    }

    private fun hasPairedOnlineComputer(): Boolean {
        // Returns false when no computer is online.
        val paired = discoveryComputerRepository.onlineComputerDetailsList.value.any { it.isPaired }
        return paired
    }

    private suspend fun isAlreadyFavorited(pkgName: String): Boolean {
        // A package with no user-app entry is treated as not favorited.
        val userApp = getGameDataRepository().fetchUserApps(setOf(pkgName)).entries.firstOrNull()
        return userApp?.value?.isFavorite ?: false
    }

    private fun PlaylistArticle.isTargetedAtUser(
        currentRegion: String?,
        ctrlDev: ControllerDevice?
    ): Boolean {
        // Untargeted articles never match, whatever the region or controller.
        if (!isTargeted) return false

        val deviceName = ctrlDev?.usbDevice?.productName
        val deviceCodeName = ctrlDev?.usbDevice?.toProductString()

        // Without target products, only the region decides.
        if (targetProducts.isEmpty()) {
            // An empty region list or an unknown current region gives no match.
            return targetRegions.isNotEmpty() && currentRegion?.let { cRegion ->
                targetRegions.any { it.equals(cRegion, true) }
            } ?: false
        }

        // Once target products are set, the region is ignored. Either the USB product name or its
        // product string may match, ignoring case, and no controller means no match.
        return deviceName?.let { dName ->
            targetProducts.any { it.equals(dName, true) }
        } ?: false || deviceCodeName?.let { dCodeName ->
            targetProducts.any { it.equals(dCodeName, true) }
        } ?: false
    }
}
