package com.daltanor.bianca.ui.landing

import androidx.lifecycle.ViewModel
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget
import com.daltanor.bianca.ui.landing.model.LandingPage
import com.daltanor.bianca.ui.landing.model.LandingTree
import com.daltanor.bianca.ui.landing.model.NeuronAction
import com.daltanor.bianca.ui.landing.model.PendingFocus
import com.daltanor.bianca.util.randomInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

// Members declared elsewhere in this class and used here:
//   private suspend fun fetchLandingPage(logTag: String)
//   internal val page: LandingPage?
//   private fun hasPairedOnlineComputer(): Boolean
//   private suspend fun latestCreationState(): LandingPageCreationState
//   internal suspend fun updateState(newState: LandingState)
//   class LandingPageCreationState
class LandingViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val razerIdManager: IRazerIdManager,
) : ViewModel(),
    LaunchOptionViewModelHelper,
    IControllerManager.ControllerStateCallback {

    var pendingFocus: PendingFocus? = null

    var tree: LandingTree? = null

    private var currentCreationState: LandingPageCreationState? = null

    private val pcAppViewModelHelper = object : PcAppViewModelHelper() {}

    companion object

    internal suspend fun nextNeuronSetupAction(): NeuronAction {
        // Loading is shown before the try so that the finally block hides it on every return path
        // and on any exception.
        updateState(LandingState.NavigateTo(LandingTarget.ShowLoading(::nextNeuronSetupAction.name)))
        try {
            val isPairWithPinCode = RemotePlaySettingsPref.isPairWithPinCode()
            // Only an explicit false counts as cloud-only pairing; null means no pairing mode has
            // been chosen yet.
            val isNeuronCloudPairingOnly = isPairWithPinCode == false
            val isRazerIdLoggedIn = razerIdManager.getStatus().getOrNull() is RazerIdStatus.LoggedIn

            // pairing mode never chosen and not signed in with Razer ID
            if (isPairWithPinCode == null && !isRazerIdLoggedIn) {
                // This check comes before the Neuron install check, so a user with no pairing mode
                // and no Razer ID sign-in is asked to sign in first.
                return NeuronAction.AskUserToSignIn
            }

            if (!NeuronUtil.isNeuronInstalled(BiancaApplication.appContext)) {
                return NeuronAction.InstallNeuron
            }

            // Cloud-only pairing needs a Razer ID login, so in that mode a logged-out user goes to
            // the Razer ID setting instead of the computers setting.
            if (isNeuronCloudPairingOnly && !isRazerIdLoggedIn) {
                return NeuronAction.RazerIdSetting
            }
            return NeuronAction.ComputersSetting
        } finally {
            updateState(LandingState.NavigateTo(LandingTarget.HideLoading(::nextNeuronSetupAction.name)))
        }
    }

    internal suspend fun onPcGameClicked(pcApp: PcApp, isShowPcAppMessage: Boolean) {
        pcAppViewModelHelper.onPcAppClicked(pcApp, isShowPcAppMessage)
    }

    private suspend fun reloadLandingPage(
        tag: String = "",
        isRefreshPcApps: Boolean = false,
        discoveryGamePackages: List<String> = emptyList(),
    ): Result<Boolean> = withContext(ioDispatcher) {
        LandingViewModelPlugins.reloadLandingPage(tag, this@LandingViewModel, isRefreshPcApps, discoveryGamePackages)
    }

    private suspend fun reloadOrFetchLandingPage(logTag: String) {
        var isTriedFetch: Boolean
        // A reload is only tried while the creation state is unchanged. Otherwise the page is
        // fetched again, as it also is when the reload returns an error.
        if (currentCreationState == latestCreationState()) {
            // PC apps are refreshed only when a paired computer is online.
            val isRefreshPcApps = hasPairedOnlineComputer()
            val result = reloadLandingPage(tag = logTag, isRefreshPcApps = isRefreshPcApps)
            isTriedFetch = result is Result.Error
        } else {
            isTriedFetch = true
        }

        if (isTriedFetch) {
            fetchLandingPage(logTag)
        }

    }

    private fun resumeAllPositions(landingTree: LandingTree, isReload: Boolean) {
        // A random suffix per call lets the log lines of overlapping calls be told apart.
        val identifier = ::resumeAllPositions.name + "(${randomInt(0, 999)})"
        Timber.v("$identifier: ${"=".repeat(20)}")
        val oldlandingPage = page
        val oldLandingTree = tree
        val newlandingPage = landingTree.page
        val savedPendingFocus = ::pendingFocus.get()
        // A pending row is kept only if it exists in the new page, and its item only if that row
        // holds it. Otherwise pendingFocusRowId stays null and the pending focus is left set for a
        // later call.
        val pendingFocusRowId = savedPendingFocus?.rowId?.takeIf { newlandingPage.indexOfRowById(it) > -1 }
        val pendingFocusItemId = pendingFocusRowId?.let { rowId ->
            savedPendingFocus?.itemId?.takeIf { newlandingPage.findRowById(rowId)?.indexOfItemById(it) ?: -1 > -1 }
        }
        Timber.v("$identifier: isReload=$isReload pendingFocusRowId=$pendingFocusRowId, pendingFocusItemId=$pendingFocusItemId")
        try {
            newlandingPage.items.forEach { newLandingRow ->
                if(!newLandingRow.items.isEmpty()) {
                    val oldLandingRow = oldlandingPage?.findRowById(newLandingRow.rowId)
                    val oldPartialFocusPos = oldLandingRow?.getPartialFocusPosition()
                    val oldFocusedItemPos =
                        oldLandingRow?.currentFocusPosition
                    val pendingFocusItemPos = pendingFocusRowId?.takeIf { pendingFocusRowId == newLandingRow.rowId }
                        ?.let { pendingFocusItemId?.let { reachedPendingFocusItemId ->
                            newLandingRow.indexOfItemById(reachedPendingFocusItemId)
                        } }
                    val focusedItemPos=
                        pendingFocusItemPos ?: oldPartialFocusPos ?: oldFocusedItemPos ?: 0
                    Timber.v("$identifier: oldPartialFocusPos=$oldPartialFocusPos")
                    newLandingRow.setPositionWithoutFocusEvent(focusedItemPos)
                }

            }
            val pendingFocusRowPos = pendingFocusRowId?.let { newlandingPage.indexOfRowById(it) }
            val oldFocusedRowPos = oldlandingPage?.currentFocusPosition
            val focusedRowPos = pendingFocusRowPos ?: oldFocusedRowPos ?: 0
            Timber.v("$identifier: focusedRowPos=$focusedRowPos " +
                "(pendingFocusRowPos=$pendingFocusRowPos, oldFocusedRowPos=$oldFocusedRowPos)")
            newlandingPage.setPositionWithoutFocusEvent(focusedRowPos)
            landingTree.header.run {
                val oldFocusHeaderItemPos = oldLandingTree?.header?.currentFocusPosition
                // The header never takes the pending focus; it keeps its old position or starts at
                // 0.
                val focusedHeaderItemPos =oldFocusHeaderItemPos
                    ?: 0
                Timber.v("$identifier: focusedHeaderItemPos=$focusedHeaderItemPos (oldFocusHeaderItemPos=$oldFocusHeaderItemPos)")
                setPositionWithoutFocusEvent(focusedHeaderItemPos)
            }
            val focusedSectionPos = (if (pendingFocusRowPos != null) {
                // A pending row moves section focus to the first LandingPage child, so the focused
                // row is visible.
                landingTree.indexOfFirstChildren { it is LandingPage }
            } else {
                oldLandingTree?.currentFocusPosition
            }) ?: LandingTree.defaultFocusSectionPos
            Timber.v("$identifier: focusedSectionPos=$focusedSectionPos")
            landingTree.setPosition(focusedSectionPos)
        } finally {
            // the pending focus is consumed even if restoring the positions failed
            if (pendingFocusRowId != null) {
                Timber.v("$identifier: clearing pendingRowFocus")
                ::pendingFocus.set(null)
            }
            Timber.v("$identifier: ended")
        }
    }
}
