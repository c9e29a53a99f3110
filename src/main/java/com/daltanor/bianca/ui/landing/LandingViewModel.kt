package com.daltanor.bianca.ui.landing

import android.content.Context
import android.content.pm.ResolveInfo
import androidx.lifecycle.ViewModel
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.ICloudMessagingManager
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.TrackingInfo
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.api.INeuronMediaManager
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.overlay.IOverlayHud
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository
import com.daltanor.bianca.repository.inter.IOverlayRepository
import com.daltanor.bianca.repository.inter.IPermissionRepository
import com.daltanor.bianca.ui.landing.behavior.ConnectionState
import com.daltanor.bianca.ui.landing.behavior.LandingUIState
import com.daltanor.bianca.ui.landing.model.LandingTree
import com.daltanor.bianca.ui.landing.model.PendingFocus
import com.daltanor.bianca.util.now
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

class LandingViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val onUnexpectedError: CoroutineExceptionHandler,
    private val discoveryRepository: IDiscoveryRepository,
    private val gameDataRepository: IGameDataRepository,
    private val permissionRepository: IPermissionRepository,
    private val overlayRepository: IOverlayRepository,
    private val discoveryComputerRepository: IDiscoveryComputerRepository,
    private val neuronMediaManager: INeuronMediaManager,
    private val localConfig: ILocalConfigManager,
    private val controllerManager: IControllerManager,
    private val audioHapticsManager: IAudioHapticsManager,
    private val analyticsManager: IAnalyticsManager,
    private val streamingManager: IStreamingManager,
    private val overlayHud: IOverlayHud,
    private val appInstallRepository: IAppInstallRepository,
    private val razerIdManager: IRazerIdManager,
    private val neuronStreamSettingRepository: INeuronStreamSettingRepository,
    private val messagingManager: ICloudMessagingManager,
    private val appContext: Context
) :
    ViewModel(),
    LaunchOptionViewModelHelper,
    IControllerManager.ControllerStateCallback {

    private val emptyLandingPage by lazy {
        LandingUIState(
            listOf(
                LandingUIState.LandingGroupState(
                    "",
                    null,
                    TODO()
                )
            ),
            TODO()
        )
    }

    private val emptyLandingTree: LandingTree by lazy {
        TODO()
    }

    private var cachedInstalledApps: List<ResolveInfo>? = null
    private var fetchPcAppsJob: Job? = null
    private var lastFetchLandingPageError: Throwable? = null
    private var pendingFetchPcAppsJob: Job? = null
    private lateinit var pendingFocus: PendingFocus
    private lateinit var tree: LandingTree
    private var wallpaperUrl: String? = null

    private val fetchLandingPageMutex: Mutex = Mutex()
    private val landingPageMutex: Mutex = Mutex()
    private val wakeOnLanMutex: Mutex = Mutex()

    /**
     * Streams of actions
     */
    private val controllerActionFlow: MutableSharedFlow<Any?> = MutableSharedFlow()
    private val defaultActionFlow: MutableSharedFlow<Any> = MutableSharedFlow()

    private val _itemStateFlow: MutableSharedFlow<LandingUIState> = MutableSharedFlow()
    val itemStateFlow: SharedFlow<LandingUIState> = _itemStateFlow.asSharedFlow()

    /**
     * Holds the UI state; exposed read-only as [stateFlow].
     */
    private val _stateFlow: MutableSharedFlow<LandingUIState> = MutableSharedFlow()
    val stateFlow: SharedFlow<LandingUIState> = _stateFlow.asSharedFlow()

    private var currentCreationState: LandingPageCreationState? = null

    private val reviewHelper = object : ReviewHelper {}

    private val pcAppViewModelHelper = object : PcAppViewModelHelper {}

    companion object {
        const val TAG = "LandingViewModel"
        const val MAX_DISPLAY_MY_GAMES = 20
        const val MAX_DISPLAY_PC_GAMES = 8
        const val MAX_DISPLAY_FAVORITE_GAMES = Int.MAX_VALUE
        const val MAX_DISPLAY_DISCOVERY_ITEMS = 8
        const val isScrollToPendingInstallNeuron = false
    }

    /**
     * This returns null when no stored details exist for the uuid, so the item carries no
     * connection state rather than OFFLINE.
     */
    private suspend fun getConnectionState(computerDetailsUuid: String): ConnectionState? =
        discoveryComputerRepository.getComputerDetails(computerDetailsUuid)?.let {
            getConnectionState(it)
        }

    private suspend fun LaunchOption.toLandingItemState(
        packageName: String
    ): LandingUIState.LandingItemState {
        val android = PcApp.isPcAppPackageName(packageName)
        // Only PC-app package names encode a computer uuid. Any other package skips the lookup and
        // ends up with a null connection state.
        val old = if (android) {
            PcApp.getComputerUuid(packageName)
        } else {
            null
        }
        val connectionState = old?.let {
            getConnectionState(it)
        }
        return LandingUIState.LandingItemState(
            itemId = packageName,
            launchOption = this,
            connectionState = connectionState
        )
    }

    /**
     * An offline computer still counts as connecting while discovery has just started,
     * while it is being rediscovered, or while it is the computer being added.
     */
    private fun getConnectionState(computerDetails: ComputerDetails): ConnectionState {
        val uuid = computerDetails.uuid
        var localState: ConnectionState
        // The rediscovery and adding-computer checks run only when the computer is not online, so
        // an online computer never logs here.
        if (discoveryComputerRepository.isComputerOnline(uuid)) {
            localState = ConnectionState.ONLINE
        } else {
            val started = discoveryComputerRepository.discoveryStartedAt
            val isJustStarted = started?.toLong()?.let {
                val now = now()
                // Discovery counts as just started for 10,000 ms. For example, if it started at
                // 1,000 and now is 9,500, the gap of 8,500 is under the limit, so the computer
                // shows as connecting. A null start time never counts as just started.
                now - it < 10000L
            } == true
            val isComputerInInitialRediscovery = discoveryComputerRepository.isComputerInInitialRediscovery(uuid)
            val computerFound = discoveryComputerRepository.computerFound.value
            // This is true only when a found computer exists and its address tuple is among this
            // computer's known addresses. A null found computer or null address list gives false
            // rather than failing.
            val isAddingComputer = computerFound?.let {
                val all = computerDetails.addresses?.all
                // Converting to a set makes the membership check a hash lookup; duplicate
                // addresses collapse harmlessly.
                val set = all?.toSet()
                val addressTuple = computerFound.toAddressTuple()
                val contains = set?.contains(addressTuple)
                contains ?: false
            } == true
            // Online always wins. Otherwise any one of the three flags gives CONNECTING, and
            // OFFLINE results only when all three are false. Reordering these checks changes
            // nothing, but turning one into an AND would.
            localState = if (!isJustStarted) {
                if (!isComputerInInitialRediscovery) {
                    if (!isAddingComputer) {
                        ConnectionState.OFFLINE
                    } else {
                        ConnectionState.CONNECTING
                    }
                } else {
                    ConnectionState.CONNECTING
                }
            } else {
                ConnectionState.CONNECTING
            }
            "getConnectionState: ${computerDetails.name} isJustStarted=$isJustStarted, isComputerInInitialRediscovery=$isComputerInInitialRediscovery, isAddingComputer=$isAddingComputer".apply {
                val args = arrayOf<Any?>()
                if (args.lastOrNull() is Throwable) {
                    Timber.w(this, *args)
                } else {
                    Timber.v(this, *args)
                }
            }
        }
        return localState
    }

    /**
     * Tracked-activity items never carry a connection state, since they are not tied to a
     * computer.
     */
    private fun TrackingInfo.toLandingItemState(): LandingUIState.LandingItemState =
        LandingUIState.LandingItemState(
            itemId = appPackageName,
            recordingActivities = this,
            connectionState = null
        )
}
