/*
 * Pairs this device with computers found on the network and tracks each attempt. Automatic pairing
 * follows the online-computer list: startPairingAutomatically collects it and calls
 * maybePairAutomatically, which hands the unpaired computers to executePairingAutomatically. That
 * method schedules one background job per computer while holding pairingMutex and records it in
 * currentlyPairingMetaMap. Manual pairing and unpairing run directly in the caller's coroutine.
 * Every path reports progress on pairingStageFlow. A successful pair stores the server
 * certificate, fetches the app list and then emits the host on onPairedHostReady.
 */
package com.daltanor.bianca.neuron

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.TempNotificationHelper
import com.daltanor.bianca.common.extension.delayUntil
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.api.interfaces.IPairingManager
import com.daltanor.bianca.neuron.api.model.PairState
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.neuron.exceptions.NeuronPairingException
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource
import com.daltanor.bianca.util.randomInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.xmlpull.v1.XmlPullParserException
import com.daltanor.bianca.neuron.api.interfaces.INeuronApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class StreamingManager(
    internal val context: Context,
    @GlobalCoroutineScope internal val globalScope: CoroutineScope,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    internal val computerDetailsSource: NexusComputerDetailsSource,
    private val pcAppDataSource: PcAppLocalDataSource,
    internal val razerIdManager: IRazerIdManager,
    internal val discoveryComputerRepository: IDiscoveryComputerRepository,
    internal val neuronContentProvider: INeuronContentProvider,
    internal val analyticsManager: IAnalyticsManager,
) : IStreamingManager, TempNotificationHelper {

    /**
     * UUID of the computer being paired through pairingManually. The private overload sets it just
     * before pairing starts and clears it in its finally block, so it is null whenever no manual
     * attempt is running.
     */
    override var currentPairingManuallyComputerUuid: String? = null
        internal set

    /**
     * The one collector of the online-computer list. startPairingAutomatically replaces it, and
     * stopPairingAutomatically cancels it, which also unregisters the preference listener.
     */
    private var pairAutomaticallyJob: Job? = null
    private val _onPairedHostReady = MutableSharedFlow<INeuronHost>()
    override val onPairedHostReady: SharedFlow<INeuronHost> by lazy { _onPairedHostReady.asSharedFlow() }

    internal val _pairingStageFlow = MutableSharedFlow<PairingStage>()
    override val pairingStageFlow: SharedFlow<PairingStage> by lazy { _pairingStageFlow.asSharedFlow() }

    /**
     * Starts as a success holding 0, so collectors get a value before any foreground sync has run.
     */
    internal val _onSyncCompletedFlow = MutableStateFlow(Result.success(0L))
    override val onSyncCompletedFlow: StateFlow<Result<Long>> by lazy { _onSyncCompletedFlow.asStateFlow() }

    /**
     * One entry per in-flight automatic attempt, keyed by computer UUID. isPairing,
     * getPairingPriority and getLastPinCode read this map, and the pairing job removes its own
     * entry when it finishes.
     */
    private val currentlyPairingMetaMap = ConcurrentHashMap<String, ComputerPairingMeta>()
    /**
     * Shared by executePairingAutomatically and unpair, so scheduling automatic attempts and
     * unpairing never interleave.
     */
    private val pairingMutex = Mutex()

    init {
        globalScope.launch {
            razerIdManager.statusFlow.collect { }
        }
        globalScope.launch {
            // Coming to the foreground syncs with the companion app and reports it on onSyncCompletedFlow.
            BiancaApplication.foregroundFlow.collect(ForegroundSyncCollector(this@StreamingManager))
        }
        // Temporary notifications are hidden each time the app reports it is in the foreground.
        // Null and false are ignored.
        globalScope.launch {
            BiancaApplication.foregroundFlow.collect { isForeground ->
                if (isForeground == true) {
                    hideAllTempNotificationMessage(context)
                }
            }
        }
        // Starts the remote-play switch observer, which starts or stops automatic pairing.
        observeSharedPreferenceUpdate()
    }

    private fun getPairingPriority(details: ComputerDetails): Int? {
        return currentlyPairingMetaMap[details.uuid]?.pairingPriority
    }

    private fun getLastPinCode(details: ComputerDetails): String? {
        return currentlyPairingMetaMap[details.uuid]?.pin
    }

    private fun isPairing(details: ComputerDetails): Boolean {
        return currentlyPairingMetaMap.containsKey(details.uuid)
    }

    /**
     * Stops only the PIN notification job and keeps the map entry, so the attempt itself goes on.
     */
    private fun cancelTimerJob(uuid: String) {
        currentlyPairingMetaMap[uuid]?.apply {
            pinNotifyJob?.cancel()
            pinNotifyJob = null
        }
    }

    private fun observeSharedPreferenceUpdate() {
        globalScope.launch {
            // A null value counts as disabled, just like false, and stops automatic pairing.
            discoveryComputerRepository.remotePlayEnabledFlow.collect { isRemotePlayEnable ->
                if (isRemotePlayEnable == true) {
                    startPairingAutomatically()
                } else {
                    stopPairingAutomatically()
                }
            }
        }
    }

    /**
     * Filters and gates one round of automatic pairing. It returns early when nothing is left to
     * pair, or when the user is neither logged in nor using PIN mode.
     */
    internal suspend fun maybePairAutomatically(
        computersToPair: List<ComputerDetails>,
        razerIdStatus: RazerIdStatus,
    ) {
        var tempComputersToPair = computersToPair
        Timber.v("maybePairAutomatically: ${razerIdStatus.displayStatus} ${computersToPair.joinToString { it.uuid }}")
        if (neuronContentProvider.isSyncInProgress) {
            // Wait for the computer sync to complete before checking currently online computers
            delayUntil(500L, 5000L) {
                !neuronContentProvider.isSyncInProgress
            }
            // The list is rebuilt only after a sync. It keeps computers that are still online,
            // were asked for, and are still unpaired, because the sync may have marked some of
            // them as paired.
            val uuidsToPair = tempComputersToPair.map { it.uuid }.toSet()
            tempComputersToPair = discoveryComputerRepository.onlineComputerDetailsList.value
                .filter { onlineComputer ->
                    uuidsToPair.contains(onlineComputer.uuid) && !onlineComputer.isPaired
                }
            Timber.v("sync-before-auto-pair: _computersToPair=${tempComputersToPair.map { it.uuid }.joinToString()}")
        }
        if (tempComputersToPair.isEmpty()) {
            Timber.w(
                "maybePairAutomatically: no longer need to pair"
            )
            return
        }
        val isLoggedIn = razerIdStatus is RazerIdStatus.LoggedIn
        // Pairing can go ahead when the user is logged in, or when PIN pairing is switched on in
        // the settings. In PIN mode a logged-out status still passes this check.
        val isReadyForPairing = isLoggedIn || RemotePlaySettingsPref.isPairWithPinCode == true
        if (!isReadyForPairing) {
            Timber.v("Computer found but Nexus is not ready to pair")
            return
        }

        val isPairWithPinCode = RemotePlaySettingsPref.isPairWithPinCode == true
        executePairingAutomatically(
            tempComputersToPair,
            razerIdStatus,
            isPairWithPinCode
        )
    }

    /**
     * Cancels any earlier collector first, so at most one collector and one preference listener
     * are active at a time.
     */
    override fun startPairingAutomatically() {
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                when (key) {
                    "nexus_is_pair_with_pin_code" -> {
                        Timber.v("OnSharedPreferenceChangeListener: $key")
                        globalScope.launch {
                            maybePairAutomatically(
                                discoveryComputerRepository.onlineComputerDetailsList.value.filterNot { it.isPaired },
                                razerIdManager.getStatus().getOrNull() ?: RazerIdStatus.LoggedOut
                            )
                        }
                    }
                }
            }

        pairAutomaticallyJob?.cancel()
        pairAutomaticallyJob = globalScope.launch {
            // The listener is registered inside the job, so it lives exactly as long as the job.
            // The invokeOnCompletion below removes it on cancellation or failure.
            RemotePlaySettingsPref.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            discoveryComputerRepository.onlineComputerDetailsList.collect { onlineComputers ->
                val status = razerIdManager.getStatus().getOrNull() ?: RazerIdStatus.LoggedOut
                maybePairAutomatically(onlineComputers.filterNot { it.isPaired }, status)
            }
        }.apply {
            invokeOnCompletion {
                RemotePlaySettingsPref.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
    }

    override fun stopPairingAutomatically() {
        pairAutomaticallyJob?.cancel()
    }

    @Throws(IllegalArgumentException::class)
    private suspend fun getNeuronHost(
        computerDetails: ComputerDetails,
        isCacheAllowed: Boolean,
    ): INeuronHost {
        return discoveryComputerRepository.getNeuronHost(computerDetails, isCacheAllowed)
    }

    /**
     * Throws IllegalArgumentException through requireNotNull when the repository has no details
     * for the UUID.
     */
    @Throws(IllegalArgumentException::class)
    override suspend fun getNeuronHost(
        computerDetailsUuid: String,
        isCacheAllowed: Boolean,
    ): INeuronHost {
        val computerDetails = requireNotNull(
            discoveryComputerRepository.getComputerDetails(computerDetailsUuid)
        ) { "Computer $computerDetailsUuid not found" }
        return getNeuronHost(computerDetails, isCacheAllowed)
    }

    override val isActivityFinishing: Boolean
        get() = false

    /**
     * Returns an empty list and leaves the stored apps untouched when the host reports it is not
     * paired. Otherwise it replaces every stored app for that computer with the fetched list.
     */
    override suspend fun fetchAppList(host: INeuronHost): List<PcApp> {
        val computerDetailsUuid = host.computerDetails.uuid
        if (!checkIsHostPaired(host)) return emptyList()

        val appList = withContext(ioDispatcher) {
            host.api.getAppList(computerDetailsUuid)
        }

        pcAppDataSource.replaceAll(computerDetailsUuid, appList)

        return appList
    }

    @Throws(IOException::class)
    private suspend fun checkIsHostPaired(host: INeuronHost): Boolean {
        // Only NOT_PAIRED counts as unpaired here; every other state returns true. When the host
        // is unpaired, the stored server certificate is cleared so the local record no longer
        // counts as paired.
        val pair = withContext(ioDispatcher) { host.pairState }
        if (pair == PairState.NOT_PAIRED) {
            val computerDetails = host.computerDetails.copyWithServerCert(null)
            computerDetailsSource.update(computerDetails)
            return false
        }
        return true
    }


    /**
     * The app list is fetched before the host is emitted, so collectors of onPairedHostReady find
     * the apps already stored.
     */
    private suspend fun onHostPaired(pairedHost: INeuronHost) {
        Timber.v("onHostPaired: prefetchAppList")
        fetchAppList(pairedHost)

        Timber.v("onHostPaired: onPairedHostReady")
        _onPairedHostReady.emit(pairedHost)
    }

    /**
     * Start to pair with specified razerId status
     */
    private suspend fun executePairingAutomatically(
        computersToPair: List<ComputerDetails>,
        razerIdStatus: RazerIdStatus,
        isPairWithPinCode: Boolean
    ) {
        // Lower number first
        fun pairingPriority(status: RazerIdStatus): Int {
            // A logged-in attempt gets priority 0 and anything else gets 999. For example, a
            // logged-out attempt with 999 is replaced when the user logs in (0 < 999). A logged-in
            // attempt is not replaced by a later logged-out scan.
            return if (status is RazerIdStatus.LoggedIn) 0 else 999
        }

        pairingMutex.withLock {// Don't allow multiple pairing at once
            // The random number only tells apart overlapping runs in the log.
            val tag = "executePairingAutomatically(${randomInt(0, 100)})"
            Timber.v("$tag for razerIdStatus ${razerIdStatus.displayStatus} onlineComputers=${computersToPair.size}")
            for (details in computersToPair) {
                val tag = "$tag(${details.name})"
                // A computer with no entry gets 999, the same as a logged-out attempt.
                val existingPriority = getPairingPriority(details) ?: 999
                val pin = getLastPinCode(details)

                // Skip computers on the ignore list
                if (discoveryComputerRepository.isComputerIgnored(details.uuid)) {
                    // Any attempt already running for an ignored computer is cancelled, and no new
                    // one is started.
                    cancelPairingJob(details.uuid)
                    Timber.w("$tag cannot auto pair. Computer is on ignore list")
                    continue
                }

                if (isPairing(details)) {
                    // In PIN mode, or when the priority is unchanged, the running attempt is kept.
                    // Its PIN is emitted again so a dismissed prompt can come back.
                    if (!isPairWithPinCode && pairingPriority(razerIdStatus) != existingPriority) {
                        // Replace the existing job only if the new status has a higher priority
                        if (pairingPriority(razerIdStatus) < existingPriority) {
                            Timber.w("$tag Cancelling existing job since status is now ${razerIdStatus.displayStatus}")
                            cancelPairingJob(details.uuid)
                        } else {
                            Timber.w("$tag Existing $existingPriority but now is ${razerIdStatus.displayStatus}, skipping executePairingAutomatically")
                            continue
                        }
                    } else {
                        // Prompt still showing previous pin code
                        Timber.w("$tag Pairing is already in progress with priority $existingPriority")
                        pin?.let {
                            Timber.w("$tag Show pin $pin again")
                            _pairingStageFlow.emit(
                                PairingStage.ShowPinCode(
                                    true,
                                    details,
                                    pin
                                )
                            )
                        }
                        continue
                    }
                }

                // Clears any leftover entry before a new one is stored. cancelPairingJob waits for
                // the old job to finish, so its cleanup cannot remove the new entry.
                cancelPairingJob(details.uuid)
                val pairingMeta = ComputerPairingMeta(
                    pairingPriority = pairingPriority(razerIdStatus),
                )
                currentlyPairingMetaMap[details.uuid] = pairingMeta

                // The attempt runs in globalScope, not under the mutex. Its reference is stored in
                // the meta after launch, so cancelPairingJob can cancel and join it later.
                val pairingJob = globalScope.launch(ioDispatcher) {
                    details.executePairingAutomatically(tag, razerIdStatus, pairingMeta, isPairWithPinCode)
                }
                Timber.i("$tag adding job")
                pairingJob.invokeOnCompletion { cause ->
                    Timber.i("$tag job finished: $cause")
                }
                pairingMeta.pairingJob = pairingJob
            }
        }
    }

    /**
     * One automatic attempt for this computer. Every outcome ends in a Success or Error stage; the
     * early return for an already paired host emits neither.
     */
    internal suspend fun ComputerDetails.executePairingAutomatically(
        tag: String,
        razerIdStatus: RazerIdStatus,
        meta: ComputerPairingMeta,
        isPairWithPinCode: Boolean,
    ) {
        try {
            Timber.v("$tag getNeuronHost")
            // Allowing the cached host lets repeated scans reuse the same host object.
            val host = getNeuronHost(this, true)
            val api = host.api
            val pairingManager = api.pairingManager
            if (host.pairState == PairState.PAIRED) {
                Timber.w("$tag already paired.")
                return
            }
            val serverInfo = withContext(ioDispatcher) {
                api.getServerInfo(false)
            }
            // If the status carries no razerUuid, NeuronPairingException is thrown and reported as
            // an Error stage.
            val razerUuid = razerIdStatus.razerUuid
                ?: throw NeuronPairingException("User not logged in for auto pairing")
            // require throws IllegalArgumentException with the message below. The lambda also logs
            // the server's match fields first.
            require(serverInfo.canPairAutomatically(razerUuid)) {
                Timber.w("razerIdMatchesRequest=${serverInfo.razerIdMatchesRequest}, razerIdUsedForRequest=${serverInfo.razerIdUsedForRequest}, razerIdPairStatus=${serverInfo.razerIdPairStatus}")
                "User not the same Razer ID as host"
            }
            val pin = IPairingManager.generatePinString()
            _pairingStageFlow.emit(PairingStage.Start(true, this, pin))

            toast(getStringExt(R.string.pairing_with_x, name))
            Timber.v("$tag start timeout for $pin")
            // The PIN is stored in the meta before any prompt, so a later scan of the same
            // computer can show it again.
            meta.pin = pin
            meta.pinNotifyJob = globalScope.launch {
                // The prompt is shown only in PIN mode or when the user is not logged in. A
                // logged-in, non-PIN attempt never shows the PIN.
                if (isPairWithPinCode || razerIdStatus !is RazerIdStatus.LoggedIn) {
                    _pairingStageFlow.emit(
                        PairingStage.ShowPinCode(true, this@executePairingAutomatically, pin)
                    )
                }
            }
            Timber.i("$tag Pairing...")
            _pairingStageFlow.emit(PairingStage.Pairing(true, this))

            // Each time pair invokes this callback while a notify job is set, that job is
            // cancelled. After pair returns, the job is cancelled again whatever happened.
            val pairState = pairingManager.pair(serverInfo, pin, razerIdStatus) {
                if (meta.pinNotifyJob != null) {
                    cancelTimerJob(uuid)
                }
            }
            Timber.v("$tag Result is $pairState")
            cancelTimerJob(uuid)
            if (pairState != PairState.PAIRED) {
                Timber.v("$tag Pairing automatically failed ($pairState)")
                throw NeuronPairingException("Unable to pair $name")
            }
            // The certificate obtained by pair is copied into the details, and those details are
            // saved as paired.
            val pairedComputerDetails = copyWithServerCert(pairingManager.pairedCert)
            val isLoggedIn = razerIdManager.getStatus().getOrNull() is RazerIdStatus.LoggedIn
            analyticsManager.send(AnalyticsEvent.NeuronHostPaired(isLoggedIn, isPairWithPinCode, true))
            discoveryComputerRepository.addOrUpdatePairedComputer(pairedComputerDetails)

            Timber.v("$tag onHostPaired")
            onHostPaired(host)
            _pairingStageFlow.emit(PairingStage.Success(true, this, true))
            Timber.v("$tag Pairing automatically successful")
        } catch (e: Exception) {
            // XmlPullParserException is also recorded as an exception. Every other exception is
            // only logged and emitted.
            if (e is XmlPullParserException) {
                logAndRecordException(e)
            }
            _pairingStageFlow.emit(PairingStage.Error(true, this, e))
            Timber.e("$tag error ${e.message}", e)
        } finally {
            // This runs on success, failure and cancellation, so this attempt's entry always leaves
            // currentlyPairingMetaMap and a later scan can start a fresh attempt.
            meta.pinNotifyJob?.cancel()
            // The two-argument remove deletes the entry only while it still maps to this attempt's
            // meta, so a newer attempt's entry stays in place.
            currentlyPairingMetaMap.remove(uuid, meta)
            Timber.i("$tag Completed")
        }
    }

    @Throws(NeuronPairingException::class, IOException::class)
    override suspend fun pairingManually(computerDetails: ComputerDetails): INeuronHost {
        // If the status lookup fails, the user is treated as logged out.
        val status = razerIdManager.getStatus().getOrNull() ?: RazerIdStatus.LoggedOut
        val isLoggedIn = status is RazerIdStatus.LoggedIn

        // Determine initial attempt delay
        val initialAttemptDelayMs = if (isLoggedIn && RemotePlaySettingsPref.isPairWithPinCode != true) {
            6000L
        } else {
            0L
        }
        val tag = "pairingManually:"
        val pairingAutomatically = false

        // The cache is bypassed so the pair state read below comes fresh from the host.
        val newHost =
            getNeuronHost(
                computerDetails = computerDetails,
                isCacheAllowed = false
            )
        val api = newHost.api
        val pairingManager = api.pairingManager
        val pin = IPairingManager.generatePinString()

        val existingPairedComputerDetails: ComputerDetails? =
            computerDetailsSource.getByUuid(computerDetails.uuid)?.takeIf {
                it.isPaired
            }

        val pairState = api.pairState
        Timber.v("$tag: PairState is $pairState")

        // If the host is not paired or not stored as paired, emit Start with the pin
        if (pairState != PairState.PAIRED || existingPairedComputerDetails == null) {
            _pairingStageFlow.emit(
                PairingStage.Start(
                    pairingAutomatically,
                    computerDetails,
                    pin
                )
            )
        } else {
            _pairingStageFlow.emit(
                PairingStage.AlreadyPaired(
                    pairingAutomatically,
                    computerDetails
                )
            )
            onHostPaired(newHost)
            return newHost
        }

        // The private overload fills these two holders as out-parameters. pairResult holds the
        // outcome of pair, and pairError holds any failure outside it.
        val pairResult = Ref.ObjectRef<Result<PairState>?>()
        _pairingStageFlow.emit(
            PairingStage.GettingRazerIdStatus(
                pairingAutomatically,
                computerDetails
            )
        )
        val pairError = Ref.ObjectRef<Throwable?>()
        pairingManually(computerDetails, pairError, tag, initialAttemptDelayMs, pin, pairResult, pairingManager, api, status)

        Timber.v("$tag new=${pairResult.element?.getOrNull()} old=$pairState")
        // With no result, the state read before the attempt is used. If the host already said
        // PAIRED while no local paired record existed, that state counts as NOT_PAIRED.
        val finalPairState = pairResult.element?.getOrNull()
            ?: pairState.takeIf { it != PairState.PAIRED }
            ?: PairState.NOT_PAIRED
        Timber.v("$tag pairState=$finalPairState")
        if (finalPairState != PairState.PAIRED) {
            // Error priority is: the failure from pair itself, then any other failure caught
            // during the attempt, then a generic NeuronPairingException.
            val error = pairResult.element?.exceptionOrNull()
                ?: pairError.element
                ?: NeuronPairingException("Failed to pair")
            _pairingStageFlow.emit(
                PairingStage.Error(
                    pairingAutomatically,
                    computerDetails,
                    error
                )
            )
            Timber.w("$tag: ${pairResult.element?.exceptionOrNull()}")
            // PIN_WRONG gets its own message; every other state puts its name into a general error
            // message.
            val message = when (finalPairState) {
                PairState.PIN_WRONG -> getStringExt(R.string.neuron_pair_state_error_pin_wrong)
                else -> getStringExt(R.string.neuron_pair_state_error_other, finalPairState.name)
            }
            throw NeuronPairingException(message, error)
        }

        Timber.v("$tag Pair success")
        // Only after a successful pair is the certificate stored. The host is then emitted through
        // onHostPaired before the Success stage.
        val pairedComputerDetails = computerDetails.copyWithServerCert(pairingManager.pairedCert)
        discoveryComputerRepository.addOrUpdatePairedComputer(pairedComputerDetails)

        onHostPaired(newHost)

        _pairingStageFlow.emit(
            PairingStage.Success(
                pairingAutomatically,
                computerDetails,
                true
            )
        )
        return newHost
    }

    /**
     * Writes the host's current details to storage on the IO dispatcher. Any failure is returned
     * inside the Result instead of being thrown.
     */
    override suspend fun updateComputerDetails(host: INeuronHost): Result<ComputerDetails> {
        return runCatching {
            withContext(ioDispatcher) {
                val computerDetails = host.computerDetails
                computerDetailsSource.update(computerDetails)
                computerDetails
            }
        }
    }



    @Throws(IOException::class, NeuronPairingException::class)
    override suspend fun unpair(computerDetailsUuid: String) {
        // Holding the same mutex as automatic scheduling keeps a new automatic attempt from being
        // scheduled while unpairing runs.
        pairingMutex.withLock {// Don't allow multiple unpairing at once
            val tag = "unpairedHost:"
            val newHost =
                getNeuronHost(
                    computerDetailsUuid,
                    false
                )

            val api = newHost.api
            val pairingManager = api.pairingManager
            val existingComputerDetails: ComputerDetails? =
                computerDetailsSource.getByUuid(computerDetailsUuid)?.takeIf {
                    it.isPaired
                }
            val existingAddresses: AddressTuple? =
                existingComputerDetails?.addresses?.getReachableAddress()

            // Unpair with computer if still reachable on network
            if (existingAddresses == null) {
                Timber.w("$tag computer not reachable. Going to just remove locally")
            } else {
                Timber.v("$tag call unpair API")
                val unpairResult = runCatching {
                    // The unpair request is sent only if the host answering on that address
                    // reports the same unique id. This keeps the request from going to a different
                    // machine.
                    if (api.getServerInfo(false).uniqueid == computerDetailsUuid) {
                        pairingManager.unpair(computerDetailsUuid)
                    }
                }.doOnError { Timber.w(it) }
                // Analytics reports failure only for an IOException. Other errors, or a skipped
                // call because the id did not match, count as success.
                val isNetworkError = unpairResult.exceptionOrNull() is IOException
                analyticsManager.send(AnalyticsEvent.NeuronHostUnpaired(!isNetworkError))
            }

            Timber.v("$tag removeComputer")
            // Local removal always runs, whether the API call was skipped, failed or succeeded.
            discoveryComputerRepository.updateUnpairedComputer(computerDetailsUuid)

            Timber.v("$tag success")
        }
    }


    /**
     * Cancels and then waits for the pairing job and the notify job, so the attempt's finally
     * block has run before the entry is removed. With no entry, it returns without waiting.
     */
    private suspend fun cancelPairingJob(uuid: String) {
        val id = randomInt(0, 100)
        Timber.v("cancelPairingJob($id): started $uuid")
        val meta = currentlyPairingMetaMap[uuid]
        if (meta == null) {
            currentlyPairingMetaMap.remove(uuid)
            Timber.v("cancelPairingJob($id): done")
            return
        }
        meta.pairingJob?.cancelAndJoin()
        meta.pinNotifyJob?.cancelAndJoin()

        currentlyPairingMetaMap.remove(uuid)
        Timber.v("cancelPairingJob($id): done")
    }

    override suspend fun cancelPairing(uuid: String) {
        cancelPairingJob(uuid)
    }

    /**
     * Per-attempt state stored in currentlyPairingMetaMap. The default priority of 999 matches the
     * value for a non-logged-in status.
     */
    inner class ComputerPairingMeta(
        var pairingPriority: Int = 999,
        var pin: String? = null,
        var pairingJob: Job? = null,
        var pinNotifyJob: Job? = null,
    )

    /**
     * Runs two child coroutines: one shows the PIN after pinCodeInitialDelayMs, and one performs
     * the pair. coroutineScope returns only after both have finished or been cancelled.
     */
    private suspend fun pairingManually(
        computerDetails: ComputerDetails,
        otherPairingError: Ref.ObjectRef<Throwable?>,
        tag: String,
        pinCodeInitialDelayMs: Long,
        pinCode: String,
        pairResult: Ref.ObjectRef<Result<PairState>?>,
        pm: IPairingManager,
        api: INeuronApi,
        razerIdStatus: RazerIdStatus,
    ): Any = coroutineScope {
        var pairState: PairState? = null
        try {
            val showPinDeferred = async {
                // Show PIN code only after delay if we have to wait
                if (pinCodeInitialDelayMs > 0) {
                    Timber.v("$tag Wait ${pinCodeInitialDelayMs}ms before showing PIN")
                    delay(pinCodeInitialDelayMs)
                }
                Timber.i("$tag show PIN $pinCode")
                _pairingStageFlow.emit(PairingStage.ShowPinCode(false, computerDetails, pinCode))
            }

            // Each step is emitted from a separate globalScope coroutine, because the callback
            // itself is not suspending. Steps with an ordinal above 2 cancel the pending PIN
            // display.
            val onPairingProgress: (step: IPairingManager.PairingStep) -> Unit = { step ->
                Timber.d("$tag $step")

                // Emit pairing progress
                globalScope.launch {
                    _pairingStageFlow.emit(
                        PairingStage.PairingProgress(
                            false,
                            computerDetails,
                            step,
                        ),
                    )
                }

                // Once pairing has moved past the early steps, stop showing the PIN
                if (step.ordinal > 2) {
                    showPinDeferred.cancel()
                }
            }

            currentPairingManuallyComputerUuid = computerDetails.uuid
            val pairJob = async {
                Timber.v("$tag pairing")
                // runCatching stores the failure of getServerInfo or pair in pairResult instead of
                // throwing it. Exceptions from outside this block reach the catch below and go
                // into otherPairingError.
                pairResult.element =
                    runCatching {
                        _pairingStageFlow.emit(PairingStage.Pairing(false, computerDetails))

                        val serverInfo = api.getServerInfo(true)
                        pm.pair(
                            serverInfo,
                            pinCode,
                            razerIdStatus,
                            onPairingProgress,
                        ).also {
                            pairState = it
                        }
                    }
                // Once pairing has finished, the PIN no longer needs to appear, even if the delay
                // has not yet passed.
                showPinDeferred.cancel()
                Timber.d("$tag complete. Cancelling showPinDeferred")
            }

            pairJob.await()
        } catch (e: Throwable) {
            otherPairingError.element = e
            Timber.w("$tag ${e.message}")
        } finally {
            // A zero initial delay is reported as PIN pairing. That holds when the user is not
            // logged in or PIN mode is on.
            if (pairState == PairState.PAIRED) {
                val isLoggedIn = razerIdManager.getStatus().getOrNull() is RazerIdStatus.LoggedIn
                analyticsManager.send(
                    AnalyticsEvent.NeuronHostPaired(
                        isLoggedIn,
                        pinCodeInitialDelayMs == 0L,
                        false,
                    ),
                )
            }

            currentPairingManuallyComputerUuid = null
        }
    }
}

/**
 * Returns null for AlreadyPaired and a short description for every other stage.
 */
fun PairingStage.toDebugString() = when (this) {
    is PairingStage.AlreadyPaired -> null
    is PairingStage.ShowPinCode -> "Show PIN $pinCode"
    is PairingStage.GettingRazerIdStatus -> "Getting Razer ID"
    is PairingStage.Start -> "Start pairing ${computerDetails.name}"
    is PairingStage.Pairing -> "${this::class.java.simpleName} ${computerDetails.name}"
    is PairingStage.PairingProgress -> "${this::class.java.simpleName} ${computerDetails.name}"
    is PairingStage.Error -> "Error pairing ${computerDetails.name} ${e.message ?: ""}"
    is PairingStage.Success -> "Paired with ${computerDetails.name}"
}
