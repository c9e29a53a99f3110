/*
 * Backs a firmware recovery screen for Razer controllers, exposing LiveData for connection state,
 * matched product, server firmware label, update availability and flash progress. Lookup is a
 * chain: fetchFirmwareManifest posts the release label, then fetches the latest firmware, and the
 * outcome sets updateAvailable. startFirmwareUpdate registers this object for USB events before
 * flashing a bootloader device, and callback routes connect and progress events into LiveData. The
 * registration is removed in onCleared or when starting the update throws.
 */
package com.daltanor.bianca.ui.recovery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.dfu.usb.model.FirmwareManifest
import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbDeviceEvent.ConnectState
import com.daltanor.bianca.manager.UsbDeviceEvent.FirmwareUpdateProgress
import com.daltanor.bianca.manager.UsbDeviceEvent.FirmwareVersion
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.BootloaderDevice
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class RecoveryViewModel(
    private val remoteDeviceResourcesRepository: RemoteDeviceResourcesRepository,
    private val controllerManager: IControllerManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : ViewModel(), UsbEventCallback {

    /**
     * Only these three event kinds are requested; FirmwareVersion events still reach callback but
     * fall into its empty else branch.
     */
    private val filter = arrayOf<UsbDeviceEvent.UsbDeviceEventFactory>(
        ConnectState.Factory,
        FirmwareUpdateProgress.Factory,
        FirmwareVersion.Factory
    )

    private val razerProduct = MutableLiveData<RazerProducts?>()
    /**
     * Starts at 0, is reset to 0 by resetUpdateProgress and is forced to 100 when a flash reports
     * finished.
     */
    private val updateProgress = MutableLiveData(0)
    private val serverFirmwareVersion = MutableLiveData<String?>()
    private val updateAvailable: MutableLiveData<Boolean>
    private val deviceConnected: MutableLiveData<Boolean>

    init {
        // Reuse the attached Razer device's state when there is one
        val attachedController = controllerManager.attachedController
        // When shared, posts from callback or handleUpdateProgress change the device's own
        // LiveData, so other observers of that device see them too; the fallback objects start
        // false and are seen only through this view model.
        if (attachedController is ControllerDevice.RazerDevice) {
            updateAvailable = attachedController.updateAvailable
            deviceConnected = attachedController.deviceConnected
        } else {
            updateAvailable = MutableLiveData(false)
            deviceConnected = MutableLiveData(false)
        }
    }

    fun isRazerDeviceConnected(): Boolean {
        // Reports false when the manager has no Razer controller at all.
        return controllerManager.razerController?.isConnected() ?: false
    }

    fun getDeviceConnected(): MutableLiveData<Boolean> {
        return deviceConnected
    }

    fun getRazerProduct(): MutableLiveData<RazerProducts?> {
        return razerProduct
    }

    fun getServerFirmwareVersion(): MutableLiveData<String?> {
        return serverFirmwareVersion
    }

    fun getUpdateAvailable(): MutableLiveData<Boolean> {
        return updateAvailable
    }

    fun getUpdateProgress(): MutableLiveData<Int> {
        return updateProgress
    }

    override fun onCleared() {
        controllerManager.unregisterUsbEventCallback(this)
        super.onCleared()
    }

    fun resetUpdateProgress() {
        updateProgress.postValue(0)
    }

    fun startFirmwareUpdate() {
        // Registration happens before the flash so that progress events raised while
        // updateFirmware runs reach callback.
        controllerManager.registerUsbEventCallbacks(this, *filter)
        try {
            // With no Razer controller this returns without flashing, and the callback stays
            // registered until onCleared.
            val attachedController = controllerManager.razerController ?: return
            // Only a controller that both supports firmware updates and is a bootloader device is
            // flashed; any other returns silently.
            if (attachedController is FirmwareUpdateSupported && attachedController is BootloaderDevice) {
                val firmwareContent = remoteDeviceResourcesRepository.getContent()
                attachedController.updateFirmware(firmwareContent)
            }
        } catch (e: Exception) {
            // Any exception from reading the content or flashing is recorded, and unregistering
            // stops further events from reaching this view model.
            logAndRecordException(e)
            controllerManager.unregisterUsbEventCallback(this)
        }
    }

    /**
     * The success payload is ignored; only the success or failure of the fetch decides
     * updateAvailable.
     */
    private fun handleLatestFirmware(result: Result<String>) {
        when (result) {
            is Result.Success -> {
                updateAvailable.postValue(true)
            }

            is Result.Error -> {
                Timber.e("fetchLatestFirmware: ${result.exception.message}")
                logAndRecordException(result.exception)
                updateAvailable.postValue(false)
            }
        }
    }

    fun fetchFirmwareManifest(firmwareUrls: FirmwareUrls) {
        // Work runs on the IO dispatcher, so every LiveData change down this chain uses postValue.
        viewModelScope.launch(ioDispatcher) {
            val fetchManifestResult = remoteDeviceResourcesRepository.fetchManifest(firmwareUrls)
            handleManifest(fetchManifestResult)
        }
    }

    private fun handleManifest(result: Result<FirmwareManifest>) {
        when (result) {
            is Result.Success -> {
                val firmwareManifest = result.data
                Timber.d("onFetchManifest: ${firmwareManifest.firmwareVersion}")
                // The release label is what observers see, while the log line above shows
                // firmwareVersion.
                serverFirmwareVersion.postValue(firmwareManifest.firmwareReleaseLabel)
                // The firmware fetch is a second coroutine in viewModelScope, so it is cancelled
                // if the view model is cleared first.
                viewModelScope.launch(ioDispatcher) {
                    val fetchLatestResult = remoteDeviceResourcesRepository.fetchLatest(firmwareManifest)
                    handleLatestFirmware(fetchLatestResult)
                }
            }
            is Result.Error -> {
                Timber.e("onFetchManifest: ${result.exception.message}")
                logAndRecordException(result.exception)
                // A manifest failure clears the repository's need-update flag but leaves
                // updateAvailable at its current value.
                remoteDeviceResourcesRepository.markNeedUpdate(false)
            }
        }
    }

    fun handleUpdateProgress(it: FirmwareUpdateProgress) {
        // An unfinished state with progress 42 posts 42; a finished state posts 100 whatever
        // progress it carries, then clears both availability and the repository flag.
        if (!it.state.finished) {
            updateProgress.postValue(it.state.progress)
        } else {
            updateProgress.postValue(100)
            updateAvailable.postValue(false)
            remoteDeviceResourcesRepository.markNeedUpdate(false)
        }
    }

    fun findRazerProduct(bootloaderDevice: BootloaderDevice) {
        viewModelScope.launch(ioDispatcher) {
            val deviceInfo = bootloaderDevice.getDeviceInformation()
            val pid = deviceInfo.PID
            // The lookup result is posted as is, including null when no product matches.
            val product = RazerProducts.findRazerProduct(pid, 5426, null)
            razerProduct.postValue(product)
        }
    }

    override fun callback(event: UsbDeviceEvent) {
        // Handling happens in a viewModelScope coroutine, so callback returns at once; events
        // arriving after the scope is cancelled in onCleared are dropped.
        viewModelScope.launch {
            when (event) {
                is ConnectState -> deviceConnected.postValue(event.connected)
                is FirmwareUpdateProgress -> handleUpdateProgress(event)
                else -> {}
            }
        }
    }
}
