/*
 * Runs a developer test screen for an Esther BLE device. A switch either asks for the needed
 * permissions and then starts auto-connect through a foreground service, or disconnects. Two
 * buttons send a fixed haptics frame and start audio-driven haptics. Connection events reach the
 * screen through two listener interfaces, which are registered in onCreate and removed in
 * onDestroy; they cache the device and refresh the status and report text. onResume reads the
 * permission, Bluetooth and connection state again, so the screen reflects changes made while it
 * was hidden.
 */
package com.daltanor.bianca.ui.settings.dev.test

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.hasPostNotificationPermissions
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.databinding.ActivityBleCommandTestBinding
import com.daltanor.bianca.dfu.ble.interfaces.IInterhapticsCommands
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsHapticsGain
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.services.EstherConnectionForegroundService
import com.daltanor.bianca.services.EstherDeviceConnectionHelper
import com.daltanor.bianca.ui.permissions.MultiPermissionsHelper
import com.daltanor.bianca.ui.permissions.PermissionReason
import com.daltanor.bianca.ui.permissions.PermissionRequest
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as both the connection-helper status listener and the wireless-manager state callback, so
 * progress events and gain changes both reach the same report-refresh path.
 */
@AndroidEntryPoint
class BleCommandTestActivity : Hilt_BleCommandTestActivity(),
    EstherDeviceConnectionHelper.ConnectionStatusListener,
    IWirelessDeviceManager.ConnectionStateCallback {

    /**
     * Coroutines launched on this scope are not cancelled with the activity. The UI helpers launch
     * on it with Dispatchers.Main, so their callers do not have to be on the main thread.
     */
    @GlobalCoroutineScope
    @Inject
    lateinit var globalScope: CoroutineScope

    @Inject
    lateinit var audioHapticsManager: IAudioHapticsManager

    @Inject
    lateinit var connectionHelper: EstherDeviceConnectionHelper

    @Inject
    lateinit var wirelessDeviceManager: IWirelessDeviceManager

    /**
     * Read again from the system BluetoothManager on every access, so each onResume sees the
     * current adapter state.
     */
    private val isBluetoothEnabled: Boolean
        get() {
            val bluetoothManager: BluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return bluetoothManager.adapter.isEnabled
        }

    private lateinit var binding: ActivityBleCommandTestBinding

    /**
     * Set by a DEVICE_CONNECTED event or by onResume when a connection exists. Every read uses a
     * safe call, so code runs with no device and shows "null" instead.
     */
    private var device: EstherT2Device? = null

    /**
     * Does nothing while no device is cached.
     */
    private fun sendFakeFrame() {
        device?.setInterhapticsStreamFrame(IInterhapticsCommands.fakeFrame)
    }

    /**
     * Rebuilds the whole report text: device name and address, firmware version, haptics gain,
     * bound devices and encoder parameters, separated by blank lines, followed by the device's
     * remote report. With no device it starts "current device: null (null)". The fake-frame button
     * is always made visible; only its enabled state follows the flag.
     */
    private fun updateButtonsStatus(enable: Boolean) {
        globalScope.launch(Dispatchers.Main) {
            val testInfo1 =
                "current device: ${device?.product?.productName} (${device?.address})\n\n"
            // getOrNull turns a missing firmware or gain value into null, which the template
            // prints as "null".
            val testInfo2 = "${device?.getDeviceFirmwareVersion()?.getOrNull()}\n\n"
            val testInfo3 = "${device?.getInterhapticsHapticsGain()?.getOrNull()}\n\n"
            val wirelessConnectionStatus = wirelessDeviceManager.boundEstherDevices
            val testInfo4 = "bound devices:" + wirelessConnectionStatus.joinToString(", ") { "${it.name} (${it.address})" } + "\n\n"
            // Null when there are no local encoder parameters, in which case the concatenation
            // below appends "null" for this section.
            val testInfo5 = device?.getLocalEncoderParams(this@BleCommandTestActivity)?.let {
                "${InterhapticsSupported.baseInterhapticsEncoderParams(
                    RazerProducts.ESTHER,
                    it
                )}\n\n"
            }
            binding.tvReport.text =
                testInfo1 + testInfo2 + testInfo3 + testInfo4 + testInfo5 + device?.remoteDeviceReport
            binding.btnSendFakeFrame.visible()
            binding.btnSendFakeFrame.isEnabled = enable
            binding.btnStartHapticAudioRecorder.isEnabled = enable
        }
    }

    /**
     * Shows the given text inside the R.string.device_status format.
     */
    fun updateDeviceStatus(status: String) {
        globalScope.launch(Dispatchers.Main) {
            binding.tvStatus.text = getString(R.string.device_status, status)
        }
    }

    /**
     * Only ever turns the switch on, never off. The checked listener from onCreate is already
     * attached, so turning it on here runs the connect path (permission request and auto-connect)
     * again.
     */
    private fun updatePermissionRequirementStatus() {
        if (connectionHelper.isEstherDeviceConnected()) {
            binding.swEsther.isChecked = true
        }

        if (connectionHelper.hasBluetoothPermissions()) {
            binding.tvBtPermissionStatus.text = getString(R.string.bluetooth_permissions, "OK")
        } else {
            binding.tvBtPermissionStatus.text = getString(R.string.bluetooth_permissions, "Failed")
        }

        if (isBluetoothEnabled) {
            binding.tvBtEnableStatus.text = getString(R.string.bluetooth_enable, "OK")
        } else {
            binding.tvBtEnableStatus.text = getString(R.string.bluetooth_enable, "Failed")
        }

        val recordAudioPermission =
            ContextCompat.checkSelfPermission(BiancaApplication.appContext, Manifest.permission.RECORD_AUDIO)
        if (recordAudioPermission == PackageManager.PERMISSION_GRANTED) {
            binding.tvAudioPermissionStatus.text = getString(R.string.recording_audio_permission, "OK")
        } else {
            binding.tvAudioPermissionStatus.text = getString(R.string.recording_audio_permission, "Failed")
        }

        // Before API 33 notification posting is not a runtime permission, so those versions are
        // always reported as OK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (hasPostNotificationPermissions()) {
                binding.tvPostNotificationStatus.text = getString(R.string.post_notification_permission, "OK")
            } else {
                binding.tvPostNotificationStatus.text = getString(R.string.post_notification_permission, "Failed")
            }
        } else {
            binding.tvPostNotificationStatus.text =
                getString(R.string.post_notification_permission, "OK for below TIRAMISU")
        }
    }

    /**
     * DEVICE_CONNECTED only caches the device and leaves the UI alone. The buttons are enabled
     * only once the encoder-init success event arrives, and every other status just shows its
     * message.
     */
    override fun onConnectionStatusChanged(status: EstherDeviceConnectionHelper.ConnectionInformation) {
        when (status) {
            EstherDeviceConnectionHelper.ConnectionInformation.DEVICE_CONNECTED -> {
                device = connectionHelper.connectedDevice
            }

            EstherDeviceConnectionHelper.ConnectionInformation.DEBUG_INIT_INTERHAPTIC_ENCODER_SUCCESS -> {
                updateDeviceStatus(status.message)
                updateButtonsStatus(true)
            }

            else -> updateDeviceStatus(status.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBleCommandTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.tvToolbarTitle.text = "Test BLE"
        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }

        // Must be matched by the unregister calls in onDestroy, because both managers hold a
        // reference to this activity while it is registered.
        connectionHelper.registerConnectionStatusListener(this)
        wirelessDeviceManager.registerConnectionStateListener(this)

        binding.tvAppVersion.text = BuildConfig.VERSION_NAME

        binding.swEsther.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                globalScope.launch {
                    // Requests four permissions in one call. The scan-and-connect permission is
                    // asked for on Android 12 (S) and later, and fine location is asked for on
                    // older versions.
                    val allPermissions = MultiPermissionsHelper.requestPermissions(
                        this@BleCommandTestActivity,
                        "ble_commadn_test",
                        30000L,
                        true,
                        PermissionRequest(
                            PermissionType.RecordAudio,
                            PermissionReason.AllPermissionsForHaptics
                        ),
                        PermissionRequest(
                            if (isAboveOrEqual(Build.VERSION_CODES.S)) PermissionType.BluetoothScanAndConnect
                            else PermissionType.AccessFineLocation
                        ),
                        PermissionRequest(PermissionType.BluetoothEnabled),
                        PermissionRequest(PermissionType.Notification)
                    )

                    // Rethrows the failure carried by the result inside the coroutine. If the
                    // result holds neither a value nor an exception, an IllegalStateException is
                    // thrown instead.
                    val response = allPermissions.getOrNull()
                        ?: throw (allPermissions.exceptionOrNull() ?: IllegalStateException("No result or exception"))

                    response.run {
                        // Connects only when the request succeeded and nothing is missing.
                        // Otherwise the toast lists the display names joined by ", ", for example
                        // "Missing A, B permissions".
                        if (isOk && missingPermissions.isEmpty()) {
                            EstherConnectionForegroundService.autoConnect(this@BleCommandTestActivity)
                        } else {
                            toast("Cannot connect. Missing ${missingPermissions.joinToString { it.displayName }} permissions")
                        }
                    }
                }
            } else {
                globalScope.launch {
                    // The status text changes only when disconnect reports DEVICE_DISCONNECTED;
                    // any other result leaves the previous text.
                    if (connectionHelper.disconnect() == EstherDeviceConnectionHelper.ConnectionInformation.DEVICE_DISCONNECTED) {
                        withContext(Dispatchers.Main) { updateDeviceStatus("Disconnected") }
                    }
                }
                // Runs right away and does not wait for the disconnect coroutine above, so the
                // buttons are disabled at once.
                updateButtonsStatus(false)
            }
        }

        binding.btnSendFakeFrame.setOnClickListener {
            sendFakeFrame()
        }

        binding.btnStartHapticAudioRecorder.setOnClickListener {
            globalScope.launch {
                // Skips the start while audio haptics are already active, so repeated taps do not
                // start a second session.
                if (!audioHapticsManager.isAudioHapticsActive) {
                    audioHapticsManager.startHaptic(true, 15_000)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        connectionHelper.unregisterConnectionStatusListener(this)
        wirelessDeviceManager.unregisterConnectionStateListener(this)
    }

    override fun onDeviceConnected(device: EstherT2Device) {
        // Only calls the interface's default implementation and does not update the cached device
        // or the UI.
        super<IWirelessDeviceManager.ConnectionStateCallback>.onDeviceConnected(device)
    }

    override fun onDeviceDisconnected(device: EstherT2Device) {
        super<IWirelessDeviceManager.ConnectionStateCallback>.onDeviceDisconnected(device)
    }

    override fun onDeviceInterhapticsHapticGainChanged(hapticGain: InterhapticsHapticsGain) {
        // Refreshes the report so the new gain appears, and enables the buttons.
        updateButtonsStatus(true)
    }

    override fun onResume() {
        super.onResume()

        updatePermissionRequirementStatus()

        // The connecting state is checked first, so a connection still in progress shows
        // "Connecting..." and leaves the buttons as they are.
        if (connectionHelper.isConnecting()) {
            updateDeviceStatus("Connecting...")
        } else if (connectionHelper.isEstherDeviceConnected()) {
            device = connectionHelper.connectedDevice
            updateDeviceStatus("Connected")
            updateButtonsStatus(true)
        } else {
            updateDeviceStatus("Disconnected")
            updateButtonsStatus(false)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, BleCommandTestActivity::class.java)
    }
}
