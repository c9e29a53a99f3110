package com.daltanor.bianca.ui.landing

import android.content.Context
import androidx.lifecycle.ViewModel
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.TrackingInfo
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.GameImageType
import com.daltanor.bianca.model.enums.BackgroundOption
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.neuron.discovery.DiscoveryStats
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.model.BackgroundUi
import com.daltanor.bianca.ui.landing.model.BackgroundUi.MissingWallpaper
import com.daltanor.bianca.ui.landing.model.BackgroundUi.RemoteWallpaper
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingItem.GameItem
import com.daltanor.bianca.ui.landing.model.LandingItem.ManageGamesButton
import com.daltanor.bianca.ui.landing.model.LandingItem.MoreGameButton
import com.daltanor.bianca.ui.landing.model.LandingItem.MyPcGame
import com.daltanor.bianca.ui.landing.model.LandingItem.PcMoreGameButton
import com.daltanor.bianca.ui.landing.model.LandingPage
import com.daltanor.bianca.ui.landing.model.LandingTree
import com.daltanor.bianca.util.getRandomPlaceholderImage
import com.daltanor.bianca.util.isAppInstalled
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow

class LandingViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    override val discoveryRepository: IDiscoveryRepository,
    override val gameDataRepository: IGameDataRepository,
    private val discoveryComputerRepository: IDiscoveryComputerRepository,
    private val appContext: Context,
) : ViewModel(), LaunchOptionViewModelHelper, IControllerManager.ControllerStateCallback {

    private var tree: LandingTree? = null

    private var wallpaperUrl: String? = null

    /**
     * The first hint is the main action, the second is favorite, and the last is launch options or
     * hide. Items without a case get Empty.
     */
    private suspend fun getButtonHints(item: LandingItem): LandingState.ButtonHints {
        val firstButton =
            when (item) {
                is LandingItem.MyLocalGame, is LandingItem.FavoriteLocalGame -> ButtonHint.Play
                is LandingItem.MyPcGame -> ButtonHint.RemotePlay
                is LandingItem.PcUnavailable -> ButtonHint.TryToConnect
                is LandingItem.RemoteGame -> if (item.game.isXboxGame) ButtonHint.Play else ButtonHint.Detail
                is LandingItem.ArticleTile -> ButtonHint.View
                is LandingItem.NeuronSetup -> ButtonHint.NeuronSetup
                else -> ButtonHint.Empty
            }
        val secondButton =
            when (item) {
                is LandingItem.MyLocalGame -> ButtonHint.Favorite(item.game.isFavorite)
                is LandingItem.FavoriteLocalGame -> ButtonHint.Favorite(item.game.isFavorite)
                is LandingItem.FavoriteRemoteGame -> ButtonHint.Favorite(true)
                is LandingItem.MyRemoteGame -> ButtonHint.Favorite(isFavorite = item.userApp?.isFavorite == true)
                is LandingItem.RemoteGame -> if (item.game.isXboxGame) {
                    // Only a not yet favorited Xbox game offers the favorite action
                    if (item.userApp?.isFavorite != true) {
                        ButtonHint.Favorite(isFavorite = false)
                    } else {
                        ButtonHint.Empty
                    }
                } else {
                    ButtonHint.Empty
                }

                is LandingItem.MyPcGame -> ButtonHint.Favorite(isFavorite = item.userApp?.isFavorite == true)
                else -> ButtonHint.Empty
            }
        val lastButton =
            when (item) {
                is LandingItem.MyLocalGame -> getButtonHintAndLaunchOption(item.game).first
                is LandingItem.FavoriteLocalGame -> getButtonHintAndLaunchOption(item.game).first
                is LandingItem.ArticleTile -> ButtonHint.Hide
                else -> ButtonHint.Empty
            }
        return LandingState.ButtonHints(item, firstButton, secondButton, lastButton)
    }

    private fun getDiscoveryStats(computerDetails: ComputerDetails): DiscoveryStats? =
        discoveryComputerRepository.getDiscoveryStats(computerDetails.uuid)

    private val controllerActionFlow: MutableSharedFlow<LandingAction> = MutableSharedFlow()
    private val defaultActionFlow: MutableSharedFlow<LandingAction> = MutableSharedFlow()

    /**
     * Holds the four rows at index 0 with no data, in this order.
     */
    private val emptyLandingPage: LandingPage by
        unsafeLazy {
            builder().apply {
                row(ActionRow, 0, list(defaultTags, null) {})
                row(FreeGame, 0, list(defaultTags, null) {})
                row(MyNeuron, 0, list(defaultTags, null) {})
                row(Favorite, 0, list(defaultTags, null) {})
            }.build()
        }

    /**
     * Same four rows as the empty page, filled with each row's placeholder data.
     */
    private val emptyLandingTree: LandingTree by
        unsafeLazy {
            tree {
                row(
                    ActionRow,
                    list(
                        ActionRow.tags,
                        ActionRow.placeholderData,
                    ) {
                    },
                )
                row(
                    FreeGame,
                    list(
                        FreeGame.tags,
                        FreeGame.placeholderData,
                    ) {
                    },
                )
                row(
                    MyNeuron,
                    list(
                        MyNeuron.tags,
                        MyNeuron.placeholderData,
                    ) {
                    },
                )
                row(
                    Favorite,
                    list(
                        Favorite.tags,
                        Favorite.placeholderData,
                    ) {
                    },
                )
            }
        }

    /**
     * Controller input actions go to their own flow and run on the default dispatcher. All other
     * actions share a second flow on the IO dispatcher, so the two kinds never sit in one flow.
     */
    private fun getFlowAndDispatcher(action: LandingAction): Pair<MutableSharedFlow<LandingAction>, CoroutineDispatcher> =
        if (action is LandingAction.ControllerInputAction) {
            controllerActionFlow to defaultDispatcher
        } else {
            defaultActionFlow to ioDispatcher
        }

    private fun getPage(): LandingPage? = tree?.page

    private fun getVisibleTrackingInfos(repository: IAppInstallRepository): List<TrackingInfo> {
        val all = ArrayList<TrackingInfo>()

        repository.allTrackingInfos.values.forEach { trackingInfo ->
            val relevantForContext =
                with(trackingInfo) {
                    // Keeps only active, unfinished tracking entries with a session whose app is
                    // not installed yet. If none match, the result is an empty list.
                    hasSession && active && !isFinished && !appContext.isAppInstalled(appPackageName)
                }

            if (relevantForContext) {
                all.add(trackingInfo)
            }
        }

        // Ordered by TrackingInfoDescendingComparator; the repository map itself has no defined
        // order.
        return all.sortedWith(TrackingInfoDescendingComparator())
    }

    private suspend fun getWallpaperBackgroundUi(
        item: LandingItem,
        isUseRandomPlaceholderImage: Boolean = false,
    ): BackgroundUi? {
        // only get wallpaper if the background option is set to wallpaper
        if (SettingPref.backgroundOption != BackgroundOption.WALLPAPER) return null

        return when {
            // These buttons never show a game wallpaper, even in rows that clear the wallpaper on
            // focus.
            item is ManageGamesButton || item is MoreGameButton -> MissingWallpaper(shouldShowDynamicGlow = true)
            else -> {
                val packageName = (item as? GameItem)?.packageName
                // Returns null before a tree exists or when no row matches. Then only the last
                // branch can apply.
                val row = getPage()?.items?.find { it.rowId == item.rowId }

                when {
                    item is PcMoreGameButton && row?.isShowClearWallpaperOnFocus == true -> {
                        // For this button the row id is used as the computer UUID. It shows that
                        // computer's desktop app wallpaper, or a glowing missing wallpaper if it
                        // has none.
                        val desktopPcApp = gameDataRepository.fetchPcAppsByComputerUuid(item.rowId).firstOrNull { it.isDesktop }
                        desktopPcApp?.getBackgroundUi() ?: MissingWallpaper(shouldShowDynamicGlow = true)
                    }

                    row?.isShowClearWallpaperOnFocus == true && packageName != null -> {
                        if (item is MyPcGame) {
                            // A desktop entry supplies its own wallpaper. Any other PC game
                            // borrows the desktop app of the same computer.
                            val desktopPcApp =
                                if (item.pcApp.isDesktop) {
                                    item.pcApp
                                } else {
                                    gameDataRepository.fetchPcAppsByComputerUuid(item.pcApp.computerUuid).firstOrNull { it.isDesktop }
                                }
                            desktopPcApp?.getBackgroundUi() ?: MissingWallpaper(shouldShowDynamicGlow = true)
                        } else {
                            discoveryRepository
                                .getGameByPkgName(packageName)
                                .getOrNull()
                                ?.gameImageUrl(GameImageType.Wallpaper)
                                ?.takeIf { it.isNotBlank() }
                                ?.let {
                                    // Remembers the URL so that later focus on rows without their
                                    // own wallpaper can fall back to it.
                                    wallpaperUrl = it
                                    RemoteWallpaper(url = it, isDefault = false)
                                }
                                ?: run {
                                    // Get a random placeholder image
                                    if (isUseRandomPlaceholderImage) {
                                        // The placeholder is requested at 1280x720 for this
                                        // package name. It is also stored as the fallback URL.
                                        val placeholderImageUrl =
                                            getRandomPlaceholderImage(packageName, 1280, 720)
                                        wallpaperUrl = placeholderImageUrl
                                        RemoteWallpaper(url = placeholderImageUrl, isDefault = false)
                                    } else {
                                        MissingWallpaper(false)
                                    }
                                }
                        }
                    }

                    else -> {
                        // Reuses the last wallpaper URL found for a focused game, marked as
                        // default. Until one has been found, this shows a missing wallpaper with
                        // the dynamic glow.
                        wallpaperUrl?.let {
                            RemoteWallpaper(url = it, isDefault = true)
                        } ?: MissingWallpaper(shouldShowDynamicGlow = true)
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a tree exists or if the item's row is not on the page. The already
     * focused row is checked first to avoid searching all rows.
     */
    private fun handle(action: LandingAction.PartialFocusAction) {
        val freshPage = getPage() ?: return
        // fast path (already focused row)
        val focusedRow = freshPage.focusedRow?.takeIf { it.rowId == action.item.rowId }
        if (focusedRow != null) {
            focusedRow.onPartialFocusGained(action.focusProgress, action.item)
            return
        }

        // fallback
        val row = freshPage.items.find { it.rowId == action.item.rowId } ?: return
        row.onPartialFocusGained(action.focusProgress, action.item)
    }

    private suspend fun handleAClick(
        node: FocusableNode,
        parent: FocusableNode,
    ) {
        // Nodes that map to no landing action are ignored.
        node.toAClickLandingAction(parent)
            ?.let { handleAction(it) }
    }
}
