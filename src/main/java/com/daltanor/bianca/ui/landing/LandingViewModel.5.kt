package com.daltanor.bianca.ui.landing

import android.content.pm.ResolveInfo
import androidx.lifecycle.ViewModel
import com.daltanor.bianca.hasGoogleSupport
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.pref.CastPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.ui.landing.behavior.ConnectionState
import com.daltanor.bianca.ui.landing.behavior.LandingUIState
import com.daltanor.bianca.ui.landing.model.LandingAudioHapticSwitch
import com.daltanor.bianca.ui.landing.model.LandingControllerDetection
import com.daltanor.bianca.ui.landing.model.LandingHeader
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingPage
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.landing.model.LandingSetting
import com.daltanor.bianca.ui.landing.model.LandingSortable
import com.daltanor.bianca.ui.landing.model.LandingStreaming
import com.daltanor.bianca.ui.landing.model.LandingTree
import com.daltanor.bianca.util.now
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import javax.inject.Inject

class LandingViewModel @Inject constructor(
    private val discoveryComputerRepository: IDiscoveryComputerRepository
) : ViewModel(), LaunchOptionViewModelHelper,
    IControllerManager.ControllerStateCallback {

    var tree: LandingTree? = null
        private set

    private val fetchLandingPageMutex = Mutex()

    lateinit var currentCreationState: LandingPageCreationState

    suspend fun createMyGamesRow(installedApps: List<ResolveInfo>): LandingRow.MyGamesRow {
        return LandingRow.MyGamesRow(fetchMyGames(installedApps))
    }

    private fun createNeuronSetupRow() = LandingRow.NeuronSetupRow()

    suspend fun createPCGamesRows(): List<LandingRow> {
        // currentCreationState must be assigned before this call, or the lateinit access throws.
        if (!currentCreationState.isRemotePlayEnabled()) {
            return emptyList()
        }
        // Map to merge all computers
        val computerDetailsMap = mutableMapOf<String, ComputerDetails>()

        discoveryComputerRepository.getPairedComputerDetails()
            .associateByTo(computerDetailsMap) {
                it.uuid
            }
        // Online entries are put after paired ones, so for the same uuid the online details
        // replace the paired details, and their isPaired decides the filter below.
        discoveryComputerRepository.getOnlineComputerDetailsList()
            .value
            .associateBy {
                it.uuid
            }
            .run {
                computerDetailsMap.putAll(this)
            }

        val allComputerRows = mutableListOf<LandingRow>()
        computerDetailsMap.values
            .filter { it.isPaired }
            .forEach { computerDetails ->
                val computerName = computerDetails.name
                val connectionState = getConnectionState(computerDetails)
                val listOfItems = mutableListOf<LandingItem>()
                Timber.v("createPCGamesRows: $computerName $connectionState")
                when (connectionState) {
                    ConnectionState.ONLINE -> {
                        // An online computer keeps its items only if at least one is a MyPcGame.
                        // Otherwise the list stays empty and no row is built for it.
                        fetchPCGames(computerDetails, computerName)
                            .takeIf { it.any { item -> item is LandingItem.MyPcGame } }
                            ?.also { listOfItems.addAll(it) }
                    }

                    else -> {
                        listOfItems.addAll(
                            listOf(
                                LandingItem.PcUnavailable(
                                    computerDetails.uuid,
                                    computerDetails,
                                    connectionState
                                )
                            )
                        )
                    }
                }
                Timber.v("createPCGamesRows: items = ${listOfItems.joinToString()}")
                // Computers that yield no items get no row at all.
                if (listOfItems.isNotEmpty()) {
                    // Reuses this computer's existing row state from the current page, with the
                    // new connection state. Without a current page or row, it starts a fresh
                    // state.
                    val row = LandingRow.PCGamesRow(
                        id = computerDetails.uuid,
                        title = computerDetails.name,
                        items = listOfItems,
                        rowState = getPage()
                            ?.getLandingRowState(computerDetails.uuid)
                            ?.copy(connectionState) ?: LandingUIState.LandingRowState(
                            connectionState
                        )
                    )
                    allComputerRows.add(row)
                }
            }
        return mutableListOf<LandingRow>().also { list ->
            list.addAll(LandingSortable.sortByLastModified(allComputerRows))
            // When no computer produced a row, one NeuronSetupRow stands in. This does not happen
            // when remote play is disabled, which returns an empty list above.
            if (list.isEmpty()) {
                Timber.v("createLandingPage: createNeuronSetupRow")
                list.add(createNeuronSetupRow())
            }
        }
    }

    fun createTree(page: LandingPage, isReload: Boolean): LandingTree {
        val landingHeader = LandingHeader(buildList {
            if (getAudioHapticsManager().isGlobalAudioHapticsVisible()) add(
                LandingAudioHapticSwitch()
            )
            if (SettingPref.controllerDetection && getControllerManager().getAttachedController() == ControllerDevice.NoDevice) {
                add(LandingControllerDetection())
            }
            if (CastPref.hasAnyLinked) {
                add(LandingStreaming())
            }
            // Settings is always added, and it comes last in the header.
            add(LandingSetting())
        })
        return LandingTree(
            header = landingHeader,
            page = page
        ).also {
            // Positions are restored before the tree is published to the tree property.
            it.resumeAllPositions(isReload = isReload)
            tree = it
        }
    }

    /**
     * Returns a currently focused LandingItem Element (i.e. an Item inside a Row) if focused item is inside a LandingItem. Else returns null.
     */
    private fun currentFocusableLandingItem(): LandingItem? {
        // With no page this returns null. With no focused node it falls back to the first item of
        // the first row. A node that is not a LandingItem also gives null.
        return (getPage() ?: return null).let {
            it.clickableFocusNode?.clickableFocusNode ?: run {
                it.items.firstOrNull()?.items?.firstOrNull()
            }
        } as? LandingItem
    }

    private suspend fun fetchLandingPage(logTag: String? = null) {
        Timber.v("fetchLandingPage: $logTag")
        // A call made while a fetch holds the lock returns at once. The request is dropped, not
        // queued.
        if (fetchLandingPageMutex.isLocked) {
            Timber.w("fetchLandingPage: $logTag. Fetch already in progress")
            return
        }
        fetchLandingPageMutex.withLock {
            val now = now()
            val txParam = "fetchLandingPage: $logTag. "
            val txMethod = ::fetchLandingPage.name
            Timber.w(txParam + "Fetch started")
            if (hasGoogleSupport()) {
                SettingPref.applyRemoteConfig()
            }
            Timber.w("${txParam}getDiscoveryData started")
            // collect suspends until the flow completes, so the lock is held and the timing below
            // runs for the whole collection.
            getDiscoveryRepository().getDiscoveryData().collect(
                fetchLandingPageCollector(
                    txMethod = txMethod, txParam = logTag, viewModel = this@LandingViewModel
                )
            )
            Timber.i("${txParam}fetch completed took ${now() - now} ms")
        }
    }
}
