package com.daltanor.bianca.ui.landing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.manager.ICloudMessagingManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.landing.model.LandingTree
import com.daltanor.bianca.ui.landing.model.PendingFocus
import kotlinx.coroutines.launch
import timber.log.Timber

class LandingViewModel(
    private val messagingManager: ICloudMessagingManager,
    val reviewHelper: ReviewHelper,
    private val pcAppViewModelHelper: PcAppViewModelHelper,
) : ViewModel(),
    IControllerManager.ControllerStateCallback,
    LaunchOptionViewModelHelper {

    var pendingFocus: PendingFocus? = null

    var tree: LandingTree? = null

    // Routes each LandingAction to its state update, background task or focus change.
    suspend fun handleAction(event: LandingAction) {
        val tag = "handleAction:${event.javaClass.simpleName}"
        // Computed for every event, including branches that never launch a task.
        val dispatcher = getFlowAndDispatcher(event).second

        when (event) {
            LandingAction.OnPause -> {
                // Runs inline without launchTask, so the cache is cleared before handleAction
                // returns.
                clearCachedInstalledApps()
            }

            LandingAction.OnViewCreated -> {
                // Falls back to an empty tree so the view always receives a tree, even before a
                // page has loaded.
                updateState(LandingState.UpdateUi(tree ?: getEmptyLandingTree()))
            }

            LandingAction.OnBind -> {
                launchTask(tag, dispatcher) {
                    updateBackgroundUi()
                }
            }

            LandingAction.OnResume -> {
                // These steps run in order inside one task: the token and installation id are
                // fetched before the background UI update and the page reload.
                launchTask(tag, dispatcher) {
                    messagingManager.getFcmToken()
                    messagingManager.getInstallationId()
                    updateBackgroundUi()
                    reloadOrFetchLandingPage("onResume")
                }
            }

            is LandingAction.ClickManageLocalGames -> {
                launchTask(tag, dispatcher) {
                    manageLocalGamesTask(event = event)
                }
            }

            is LandingAction.ClickDeviceGame -> {
                launchTask(tag, dispatcher) {
                    deviceGameTask(event = event)
                }
            }

            is LandingAction.ClickNeuronSetupButton -> {
                launchTask(tag, dispatcher) {
                    neuronSetupTask(event = event)
                }
            }

            is LandingAction.ClickPcGame -> {
                launchTask(tag, dispatcher) {
                    pcGameTask(event = event)
                }
            }

            is LandingAction.ClickPcMoreGames -> {
                launchTask(tag, dispatcher) {
                    pcMoreGamesTask(event = event)
                }
            }

            is LandingAction.ClickPcUnavailable -> {
                // The click effect is sent synchronously, before the unavailable task starts,
                // using the row id as both arguments.
                if (event.isApplyClickEffect) {
                    sendOnClickEffect(event.rowId, event.rowId)
                }
                // Runs directly in viewModelScope on its default dispatcher, without the tag or
                // dispatcher that launchTask receives.
                viewModelScope.launch {
                    unavailableTask(event)
                }
            }

            is LandingAction.ClickInstallingGame -> {
                launchTask(tag, dispatcher) {
                    installingGameTask(event = event)
                }
            }

            is LandingAction.ClickRemoteGame -> {
                launchTask(tag, dispatcher) {
                    remoteGameTask(event = event)
                }
            }

            is LandingAction.ClickMoreGames -> {
                launchTask(tag, dispatcher) {
                    moreGamesTask(event = event)
                }
            }

            is LandingAction.ClickGenreButton -> {
                launchTask(tag, dispatcher) {
                    genreButtonTask(event = event)
                }
            }

            is LandingAction.ClickArticle -> {
                launchTask(tag, dispatcher) {
                    articleTask(event)
                }
            }

            is LandingAction.ClickNode -> {
                launchTask(tag, dispatcher) {
                    updateState(LandingState.NavigateTo(LandingTarget.PerformClick(event.item)))
                }
            }

            is LandingAction.ControllerInputAction -> {
                // Controller input is the only task here that passes ignoreErrors = false; every
                // other launchTask call keeps the default.
                launchTask(tag, dispatcher, ignoreErrors = false) {
                    handleInput(event.input)
                }
            }

            LandingAction.InitUI -> {
                launchTask(tag, dispatcher) {
                    // InitUI always fetches, while ReloadUI and OnResume go through
                    // reloadOrFetchLandingPage.
                    fetchLandingPage("InitUI")
                }
            }

            LandingAction.ReloadUI -> {
                launchTask(tag, dispatcher) {
                    reloadOrFetchLandingPage("ReloadUI")
                }
            }

            is LandingAction.OnPackageDidStartInstall -> {
                launchTask(tag, dispatcher) {
                    packageInstallTask(event)
                }
            }

            is LandingAction.ScrollToRow -> {
                launchTask(tag, dispatcher) {
                    // Only records the pending focus; no state update is emitted here.
                    pendingFocus = PendingFocus(rowId = event.rowId)
                }
            }

            is LandingAction.ScrollToDiscoveryRow -> {
                launchTask(tag, dispatcher) {
                    // Every item scanned before the match must be a LandingRow, or the cast
                    // throws. A null page yields a null row and shows the debug toast.
                    val row = page?.items?.firstNotNullOfOrNull { item ->
                        (item as LandingRow).takeIf {
                            it is LandingRow.DiscoveryRow && it.analyticsKey == event.playlistAnalyticsKey
                        }
                    }.also { Timber.v("ScrollToDiscoveryRow: row=$it") }

                    if (row != null) {
                        // appId takes precedence; articleId is used only when appId is null.
                        val focusId = event.appId ?: event.articleId
                        pendingFocus = PendingFocus(row.rowId, focusId)
                    } else {
                        debugToast("Cannot find matching ${event.playlistAnalyticsKey}")
                    }
                }
            }

            is LandingAction.StopOverlay -> {
                launchTask(tag, dispatcher) {
                    stopOverlayTask(event = event)
                }
            }

            is LandingAction.StartOverlay -> {
                launchTask(tag, dispatcher) {
                    startOverlayTask(event = event)
                }
            }

            is LandingAction.FocusAction -> {
                launchTask(tag, dispatcher) {
                    focusActionTask(event)
                }
            }

            is LandingAction.PartialFocusAction -> {
                // Handled in the calling coroutine rather than through launchTask, so handleAction
                // waits for it to finish.
                handle(event)
            }

            is LandingAction.UserIdle -> {
                launchTask(tag, dispatcher) {
                    reviewHelper.onUserIdle()
                }
            }

            is LandingAction.OnSelectLaunchOption -> {
                launchTask(tag, dispatcher) {
                    // The launch option applies only when the focused node is a LocalGame; any
                    // other node, or a null page, shows the debug toast.
                    val focused = page?.clickableFocusNode

                    if (focused is LandingItem.LocalGame) {
                        handleLaunchOption(
                            event.buttonHint,
                            focused,
                            getLaunchOption(focused.packageName),
                            event.value
                        )
                    } else {
                        debugToast("Focused item is not a local game")
                    }
                }
            }

            is LandingAction.PcAppMessageNeverShowAgainChecked -> {
                // Only a checked box marks the message as read; unchecking does nothing here.
                if (event.isChecked) {
                    pcAppViewModelHelper.onPcAppMessageRead(event.pcAppMessage.messageId)
                }
            }

            is LandingAction.PcAppMessageDismissed -> {
                launchTask(tag, dispatcher) {
                    onPcGameClicked(event.pcApp, false)
                }
            }

            is LandingAction.ClickCloudNotification -> {
                launchTask(tag, dispatcher) {
                    cloudNotificationTask(event = event)
                }
            }
        }
    }
}
