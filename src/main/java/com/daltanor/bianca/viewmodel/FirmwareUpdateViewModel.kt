/*
 * Checks whether the attached controller needs new firmware, then drives the update and reports
 * its progress through LiveData. The check runs as a chain: checkDeviceFirmwareVersion reads the
 * device version, handleVersionEvent posts it and calls checkServerFirmwareVersion, which fetches
 * the manifest. handleManifest then fetches the latest firmware, and handleLatestFirmware decides
 * whether an update is needed and may fetch release notes for handleReleaseNotes to store. Each
 * step hands off by launching a new coroutine on ioDispatcher. The shared checkingWithServer flag
 * blocks a second chain until one of the ending branches clears it. USB events arrive through
 * callback, and startFirmwareUpdate pushes the downloaded content to the controller.
 */
package com.daltanor.bianca.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.dfu.usb.model.FirmwareManifest
import com.daltanor.bianca.dfu.usb.model.ReleaseNote
import com.daltanor.bianca.model.database.entities.FirmwareReleaseNote
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.repository.FirmwareReleaseNoteRepository
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements UsbEventCallback so the instance itself can be passed to controllerManager for
 * registration, and unregistered again in onCleared or when startFirmwareUpdate fails.
 */
class FirmwareUpdateViewModel(
    private val releaseNoteRepository: FirmwareReleaseNoteRepository,
    private val remoteDeviceResourcesRepository: RemoteDeviceResourcesRepository,
    private val controllerManager: IControllerManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel(), UsbEventCallback {
    companion object {
        /**
         * Shared by every instance, so only one server check runs at a time across all screens. It
         * is cleared when the controller cannot be updated, when a manifest or latest-firmware
         * fetch fails, when no update is needed, after release notes are handled, and in onCleared.
         */
        private var checkingWithServer = false
    }

    /**
     * These event kinds are passed with every registration; callback acts only on ConnectState and
     * FirmwareUpdateProgress.
     */
    private val filter = arrayOf(
        UsbDeviceEvent.ConnectState.Factory,
        UsbDeviceEvent.FirmwareUpdateProgress.Factory,
        UsbDeviceEvent.FirmwareVersion.Factory
    )

    /**
     * Progress of a running update: set from each unfinished progress event, forced to 100 when
     * the update finishes, and set back to 0 by resetUpdateProgress.
     */
    val updateProgress = MutableLiveData(0)
    val serverFirmwareVersionStr = MutableLiveData<String>()
    val firmwareReleaseNote: MutableLiveData<List<FirmwareReleaseNote>> = MutableLiveData()
    val updateAvailable: MutableLiveData<Boolean>
    val deviceFirmwareVersionStr: MutableLiveData<String>
    private val deviceFirmwareVersion: MutableLiveData<Int>
    val deviceConnected: MutableLiveData<Boolean>

    /**
     * When the attached controller is the matched subtype, these four fields are the controller's
     * own LiveData objects, so values posted here also reach the controller. Otherwise they are
     * placeholders, and a firmware version of 0 makes shouldPerformFirmwareUpdate return false.
     */
    init {
        when (val controller = controllerManager.attachedController) {
            is ControllerDevice.RazerDevice -> {
                updateAvailable = controller.updateAvailable
                deviceFirmwareVersionStr = controller.firmwareVersionStr
                deviceFirmwareVersion = controller.firmwareVersion
                deviceConnected = controller.deviceConnected
            }
            else -> {
                updateAvailable = MutableLiveData(false)
                deviceFirmwareVersionStr = MutableLiveData("N/a")
                deviceFirmwareVersion = MutableLiveData(0)
                deviceConnected = MutableLiveData(false)
            }
        }
    }

    /**
     * Does nothing unless the matched controller subtype is attached. When init shared the
     * controller's LiveData, both posts go to the same object.
     */
    private fun changeValueOfUpdateAvailable(value: Boolean) {
        val controller = controllerManager.attachedController
        if (controller is ControllerDevice.RazerDevice) {
            controller.updateAvailable.postValue(value)
            updateAvailable.postValue(value)
        }
    }

    /**
     * Fetches the firmware manifest from the server, unless a check is already running.
     */
    private fun checkServerFirmwareVersion() {
        Timber.d("request check firmware server by $this, checking server:$checkingWithServer")
        if (!checkingWithServer) {
            checkingWithServer = true
            // The flag was set before launching, so another call made while the fetch runs is
            // turned away at the check above.
            viewModelScope.launch(ioDispatcher) {
                try {
                    val controller = controllerManager.attachedController
                    if (controller is FirmwareUpdateSupported && controller.isFirmwareUpdateSupportedByHardwareModel()) {
                        val manifest = remoteDeviceResourcesRepository.fetchManifest(controller.getFirmwareUrls())
                        handleManifest(manifest)
                    } else {
                        checkingWithServer = false
                    }
                } catch (e: Exception) {
                    // Clearing the flag before rethrowing keeps a failed fetch from blocking every
                    // later check.
                    checkingWithServer = false
                    throw e
                }
            }
        } else {
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("requesting firmware version from server")
        }
    }

    /**
     * result.data is only logged. The decision uses the manifest's firmware version number and its
     * minimum supported app version code.
     */
    private fun handleLatestFirmware(result: Result<String>, manifest: FirmwareManifest) {
        when (result) {
            is Result.Success -> {
                val controller = controllerManager.attachedController
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
                    .v("fetchLatestFirmware: ${result.data}, latest app version:${manifest.latestNexusVersionCode}")
                val needUpdate =
                    shouldPerformFirmwareUpdate(manifest.getFirmwareVersionNumber(), manifest.minSupportedNexusVersionCode)
                // The repository keeps this decision, which checkUpdatableFromCache later reads
                // without a network call.
                remoteDeviceResourcesRepository.markNeedUpdate(needUpdate)
                Timber.d("onUpdateAvailable:$needUpdate")
                changeValueOfUpdateAvailable(needUpdate)

                viewModelScope.launch(ioDispatcher) {
                    // Release notes are fetched only when an update is offered, and handling them
                    // clears checkingWithServer; without an update the check ends here.
                    if (needUpdate) {
                        if (controller is FirmwareUpdateSupported && controller.isFirmwareUpdateSupportedByHardwareModel()) {
                            val releaseNotes = remoteDeviceResourcesRepository.fetchReleaseNotes(
                                controller.getFirmwareUrls()
                            )
                            handleReleaseNotes(releaseNotes)
                        }
                    } else {
                        checkingWithServer = false
                    }
                }
            }

            else -> {
                if (result is Result.Error) {
                    Timber.e("fetchLatestFirmware: ${result.exception.message}")
                    logAndRecordException(result.exception)
                }
                checkingWithServer = false
            }
        }
    }

    /**
     * On success, this posts the server's release label and continues the chain. On error, it ends
     * the chain and records that no update is needed.
     */
    private fun handleManifest(result: Result<FirmwareManifest>) {
        when (result) {
            is Result.Success -> {
                val manifest = result.data
                Timber.d("onFetchManifest: ${manifest.firmwareVersion}")
                serverFirmwareVersionStr.postValue(manifest.firmwareReleaseLabel)
                viewModelScope.launch(ioDispatcher) {
                    val latestFirmware: Result<String> = remoteDeviceResourcesRepository.fetchLatest(manifest)
                    handleLatestFirmware(latestFirmware, manifest)
                }
            }

            is Result.Error -> {
                checkingWithServer = false
                Timber.e("onFetchManifest: ${result.exception.message}")
                logAndRecordException(result.exception)
                // Without this, checkUpdatableFromCache could still report an update left over
                // from an earlier check.
                remoteDeviceResourcesRepository.markNeedUpdate(false)
            }
        }
    }

    /**
     * The flag is cleared on both branches right after the store coroutine is launched, so a new
     * check may start before the notes are saved.
     */
    private fun handleReleaseNotes(result: Result<List<ReleaseNote>>) {
        when (result) {
            is Result.Success -> {
                val data = result.data
                Timber.d("onFetchReleaseNotes: ${data.firstOrNull()?.version}")
                viewModelScope.launch(ioDispatcher) {
                    releaseNoteRepository.addReleaseNotes(data)
                }
            }

            is Result.Error -> {
                Timber.e("onFetchReleaseNotes: ${result.exception.message}")
                logAndRecordException(result.exception)
                Timber.e("onFetchReleaseNotes: fail")
            }
        }
        checkingWithServer = false
    }

    /**
     * When the update finishes, the offered update is withdrawn both in LiveData and in the
     * repository, so checkUpdatableFromCache reports false afterwards.
     */
    private fun handleUpdateProgress(event: UsbDeviceEvent.FirmwareUpdateProgress) {
        if (!event.state.finished) {
            updateProgress.postValue(event.state.progress)
        } else {
            updateProgress.postValue(100)
            changeValueOfUpdateAvailable(false)
            remoteDeviceResourcesRepository.markNeedUpdate(false)
        }
    }

    /**
     * Check against the min supported app version from server,
     * and decide whether we can push the update.
     * Return true if firmwareVersionNumber is newer than current device firmware version
     * else false.
     */
    private fun shouldPerformFirmwareUpdate(serverFirmwareVersion: Int, minimumSupportedAppVersionCode: Int): Boolean {
        val appVersionCode = BuildConfig.VERSION_CODE
        Timber.d("App version code: $appVersionCode, Minimum supported app version: $minimumSupportedAppVersionCode")
        // Check if the app version is compatible with the firmware update
        if (appVersionCode < minimumSupportedAppVersionCode) {
            Timber.d("App version is below minimum supported version.")
            return false
        }
        // This reads the value already applied to the LiveData. A version posted just before may
        // not be visible yet.
        val currentVersion: Int = deviceFirmwareVersion.value ?: run {
            Timber.d("Controller version is not available.")
            return false
        }
        if (currentVersion == 0) {
            Timber.d("Controller version is invalid.")
            return false
        }

        // Check if the current firmware version is older than the server version
        return if (serverFirmwareVersion > currentVersion) {
            Timber.d("Firmware update is needed.")
            true
        } else {
            Timber.d("Firmware update is not needed.")
            false
        }
    }

    /**
     * Handling is moved onto viewModelScope's default dispatcher. Any other event type in the
     * filter falls into the empty branch.
     */
    override fun callback(event: UsbDeviceEvent) {
        viewModelScope.launch {
            when (event) {
                is UsbDeviceEvent.ConnectState -> {
                    deviceConnected.postValue(event.connected)
                }

                is UsbDeviceEvent.FirmwareUpdateProgress -> {
                    handleUpdateProgress(event)
                }
                else -> {}
            }
        }
    }

    /**
     * Use to check and connect for firmware update.
     */
    fun checkDeviceConnection() {
        // This registers the callback and posts the current connection state. Any other controller
        // type is only logged.
        when (val controller = controllerManager.attachedController) {
            is ControllerDevice.RazerDevice -> {
                controllerManager.registerUsbEventCallbacksAndConnect(
                    false,
                    controller.product.pid,
                    controller.product.vid,
                    this,
                    *filter
                )
                deviceConnected.postValue(controller.isConnected())
            }

            else -> {
                Timber.d("Current device is $controller")
            }
        }
    }

    /**
     * Starts the server check chain. It registers for events first, then reads the firmware
     * version only if the controller is connected and its PID passes
     * isValidDevicePIDForFirmwareUpdate.
     */
    fun checkDeviceFirmwareVersion() {
        val controller = controllerManager.attachedController
        if (controller !is ControllerDevice.RazerDevice) {
            Timber.w("Current device is not RazerDevice:$controller")
            return
        }
        val product = controller.product
        controllerManager.registerUsbEventCallbacksAndConnect(
            false,
            product.pid,
            product.vid,
            this,
            *filter
        )
        if (controller.isConnected()) {
            viewModelScope.launch {
                if (controller.isValidDevicePIDForFirmwareUpdate()) {
                    controller.getFirmwareVersion().handleVersionEvent()
                }
            }
        }
    }

    /**
     * Restores the update flag from the repository's stored result, so a screen can show it
     * without running a new server check.
     */
    fun checkUpdatableFromCache() {
        val needUpdate = remoteDeviceResourcesRepository.isUpdateAvailable()
        changeValueOfUpdateAvailable(needUpdate)
    }

    /**
     * Reads the notes that handleReleaseNotes stored, looked up by the product's pid and vid, and
     * posts them from the IO dispatcher.
     */
    fun getFirmwareReleaseNotes(deviceID: RazerProducts) {
        viewModelScope.launch(ioDispatcher) {
            val notes = releaseNoteRepository.getReleaseNotes(deviceID.pid, deviceID.vid)
            firmwareReleaseNote.postValue(notes)
        }
    }

    /**
     * As a member extension, this can only be called with the view model in scope. A failed
     * version read logs a warning and starts no server check.
     */
    fun Result<UsbDeviceEvent.FirmwareVersion.VersionInfo>.handleVersionEvent() {
        val version = getOrNull()
        if (version == null) {
            Timber.w("Failed to handle firmware version event")
        } else {
            // The new device version is posted before the server check starts. The comparison uses
            // whatever value deviceFirmwareVersion holds when the manifest result arrives.
            if (controllerManager.attachedController is ControllerDevice.RazerDevice) {
                deviceFirmwareVersionStr.postValue(version.versionLabel)
                deviceFirmwareVersion.postValue(version.version)
            }
            checkServerFirmwareVersion()
        }
    }

    /**
     * Returns false when controllerManager has no razerController.
     */
    fun isRazerDeviceConnected(): Boolean {
        return controllerManager.razerController?.isConnected() ?: false
    }

    /**
     * Reset when the view model is cleared.
     * Making sure checkingWithServer is set back to false.
     */
    override fun onCleared() {
        // The flag is shared, so this also ends the guard for a check started by another instance.
        checkingWithServer = false
        controllerManager.unregisterUsbEventCallback(this)
        super.onCleared()
    }

    fun resetUpdateProgress() {
        updateProgress.postValue(0)
    }

    /**
     * Registers for events without the connect step used by the check methods. The update starts
     * only if the controller supports firmware updates, its hardware model qualifies, and its
     * updateAvailable value is exactly true.
     */
    fun startFirmwareUpdate() {
        controllerManager.registerUsbEventCallbacks(this, *filter)
        try {
            val razerController = controllerManager.razerController ?: return
            val product = razerController.product
            if (razerController is FirmwareUpdateSupported && razerController.isFirmwareUpdateSupportedByHardwareModel() && razerController.updateAvailable.value == true) {
                if (razerController is InterhapticsSupported) {
                    // For controllers that also implement InterhapticsSupported, the stored
                    // product property is rewritten with its first copy parameter set to null
                    // before the update begins.
                    SettingPref.setProductProp(product) { p -> p.copy(null) }
                }
                // The firmware content comes from the repository, which is expected to hold what
                // the latest-firmware fetch downloaded.
                razerController.updateFirmware(remoteDeviceResourcesRepository.getContent())
            }
        } catch (e: Exception) {
            logAndRecordException(e)
            // unregister callback if something went wrong before firmware update has been started
            controllerManager.unregisterUsbEventCallback(this)
        }
    }
}
