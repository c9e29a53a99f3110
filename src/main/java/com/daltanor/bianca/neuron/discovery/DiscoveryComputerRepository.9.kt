package com.daltanor.bianca.neuron.discovery

import android.app.Activity
import android.content.SharedPreferences
import com.daltanor.bianca.manager.IWakeOnLanManager
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource
import com.daltanor.bianca.util.now
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Tracks the computers found by discovery and starts, stops and restarts discovery.
 */
class DiscoveryComputerRepository(
    private val computerDetailsSource: NexusComputerDetailsSource,
    private val wakeOnLanManager: IWakeOnLanManager,
    private val globalScope: CoroutineScope,
) : IDiscoveryComputerRepository, SharedPreferences.OnSharedPreferenceChangeListener {

    private var discoveryMutex = Mutex()
    private var isDiscovering = false
    private var restartDiscoveryAt = 0L

    private val _remotePlayEnabledFlow = MutableStateFlow(RemotePlaySettingsPref.isRemotePlayEnabled)
    private val _onlineComputerDetailsList = MutableStateFlow<List<ComputerDetails>>(emptyList())

    private var onActivityStartedJob: Job? = null
    private var rediscoveryJob: Job? = null

    companion object

    override fun isComputerIgnored(uuid: String): Boolean {
        return RemotePlaySettingsPref.ignoredComputers.contains(uuid)
    }

    override fun isComputerInInitialRediscovery(uuid: String): Boolean {
        // Also true while a rediscovery job is still running for a computer woken in the last 4
        // seconds.
        return getDiscoveryStats(uuid).isInitialRediscovery() ||
                (isRediscovering() && isComputerRecentlyWakeOnLan(uuid))
    }

    override fun isComputerOnline(uuid: String): Boolean {
        val allComputers = getOnlineComputerDetailsList().value
        return allComputers.any { it.uuid == uuid }
    }

    override fun isComputerRecentlyWakeOnLan(uuid: String): Boolean {
        // A computer counts as recently woken for 4 seconds after Wake-on-LAN was sent.
        return this.getDiscoveryStats(uuid).let {
            // The bound is inclusive: with Wake-on-LAN sent at 10000 ms, this holds until now()
            // reaches 14000 and is false from 14001.
            now() - it.lastWakeOnLanAt <= 4000L
        }
    }

    override fun isDiscovering(): Boolean {
        return isDiscovering
    }

    override fun isRediscovering(): Boolean {
        // No rediscovery job has been started yet.
        val job = rediscoveryJob ?: return false
        return !job.isCompleted
    }

    override fun onActivityStarted(activity: Activity) {
        // Cancel the previous run so only the most recently started activity is handled.
        onActivityStartedJob?.cancel(null)
        onActivityStartedJob = globalScope.launch {
            runOnActivityStarted(
                activity = activity,
                discoveryRepository = this@DiscoveryComputerRepository
            )
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "nexus_is_remote_play_enable") {
            val isEnabled = RemotePlaySettingsPref.isRemotePlayEnabled
            if (isEnabled) {
                this.startDiscovery("remote play enabled")
            } else {
                this.stopDiscovery("remote play disabled")
            }
            // emit is a suspend call, so it is launched. A StateFlow skips a value equal to the
            // current one.
            globalScope.launch {
                _remotePlayEnabledFlow.emit(isEnabled)
            }
        }
    }

    override suspend fun restartDiscovery(reason: String, uuid: String) {
        restartDiscoveryAt = now()

        // Stop with the cache cleared but discovery stats kept, so the Wake-on-LAN time and
        // initial-rediscovery state survive the restart. The restart is recorded before waiting
        // for the lock.
        this.discoveryMutex.withLock {
            if (this.isDiscovering()) {
                this.stopDiscoveryImpl(
                    reason = reason,
                    isClearCache = true,
                    isResetDiscoveryStats = false,
                    uuid = uuid,
                )
                this.setDiscovering(false)
            }
        }

        // Called after the lock block has ended, with stats again kept.
        this.startDiscovery(
            reason = reason,
            isResetDiscoveryStats = false,
        )
    }

    override fun setComputerIgnored(uuid: String, ignored: Boolean) {
        RemotePlaySettingsPref.ignoredComputers = if (ignored) {
            RemotePlaySettingsPref.ignoredComputers + uuid
        } else {
            RemotePlaySettingsPref.ignoredComputers - uuid
        }
    }

    fun setDiscovering(isDiscovering: Boolean) {
        this.isDiscovering = isDiscovering
    }

    override suspend fun updateUnpairedComputer(uuid: String) {
        val upState = getOnlineComputerDetailsList().value.toMutableList()
        // Only the matching entry changes and the list order is kept.
        upState.replaceAll {
            if (it.uuid == uuid) it.copyWithServerCert(null) else it
        }
        _onlineComputerDetailsList.value = upState

        // A computer that is not stored is only changed in the online list.
        computerDetailsSource.getByUuid(uuid)?.let {
            computerDetailsSource.update(it.copyWithServerCert(null))
        }

        // Remember that this computer was unpaired by the user.
        RemotePlaySettingsPref.manuallyUnpaired = RemotePlaySettingsPref.manuallyUnpaired + uuid
    }

    override suspend fun wakeOnLan(uuid: String): Result<Unit> {
        val computerDetails = getComputerDetails(uuid) ?: return Result.failure(Exception("Computer not found"))

        // Recorded before sending, so the computer counts as recently woken even if the send
        // fails. An unknown uuid returns early and records nothing.
        this.getDiscoveryStats(uuid).also {
            it.lastWakeOnLanAt = now()
        }

        return wakeOnLanManager.wakeOnLan(computerDetails)
    }

    override fun wasManuallyUnpaired(uuid: String): Boolean {
        return RemotePlaySettingsPref.manuallyUnpaired.contains(uuid)
    }
}
