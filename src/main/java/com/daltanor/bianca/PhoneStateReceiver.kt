/*
 * Reacts to screen, power, battery and Bluetooth broadcasts by updating the injected
 * IAndroidDeviceManager and, where the current controller supports it, driving the controller's
 * power LED. onReceive dispatches on the action: screen and power actions only record state,
 * battery changes also decide whether to show the full-charge effect, and Bluetooth actions are
 * unpacked by the two handle methods. On a battery change the plug state is stored first and then
 * read back for that decision. State that must outlive one broadcast lives in the companion
 * object.
 */
package com.daltanor.bianca

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import com.daltanor.bianca.common.BiancaDebugTree.LogTag.Dev
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager.BluetoothDeviceState
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager.BluetoothState
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager.ScreenState
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * Broadcast Receiver to get phone state.
 */
@AndroidEntryPoint
class PhoneStateReceiver : Hilt_PhoneStateReceiver() {
    /**
     * These values live in the companion object, so every receiver instance in the process shares
     * them.
     */
    companion object {
        private var previousBatteryLevel = 0
        /**
         * Set once the full-charge LED effect is applied, so repeated battery broadcasts do not
         * apply it again until the level drops below 100.
         */
        private var fullChargedEffectedApplied = false
    }

    @Inject
    lateinit var androidDeviceManager: IAndroidDeviceManager

    @Inject
    lateinit var controllerManager: IControllerManager

    /**
     * Returns true only when power is connected, the screen is on, the battery is full and the
     * effect is not yet applied. For example, when plugged in and full with the screen off it
     * returns false, and the effect waits for a later broadcast.
     */
    private fun shouldTurnOnFullChargedLed(isPowerConnected: Boolean): Boolean {
        return isPowerConnected &&
            androidDeviceManager.isScreenOn() &&
            androidDeviceManager.isFullCharged() &&
            !fullChargedEffectedApplied
    }

    private fun setControllerPowerLedEffect(isFullCharged: Boolean) {
        // With no controller nothing happens, and a controller that does not implement
        // PowerLedSupported is skipped.
        val controller = controllerManager.razerController ?: return
        if (controller is PowerLedSupported) {
            controller.setBatteryChargingEffect(fullCharged = isFullCharged)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action ?: return) {
            Intent.ACTION_SCREEN_ON -> {
                Timber.i("battery level:${androidDeviceManager.getPercentage()}, power connected:${androidDeviceManager.isPowerConnected()}")
                // When the screen turns on, the LED effect is refreshed from the current
                // full-charge state, but only while power is connected. This path leaves the latch
                // alone.
                if (androidDeviceManager.isPowerConnected()) {
                    setControllerPowerLedEffect(androidDeviceManager.isFullCharged())
                }

                androidDeviceManager.setScreenState(ScreenState.ON)
            }
            Intent.ACTION_SCREEN_OFF -> androidDeviceManager.setScreenState(ScreenState.OFF)
            Intent.ACTION_USER_PRESENT -> androidDeviceManager.setScreenState(ScreenState.PRESENT)
            Intent.ACTION_POWER_CONNECTED -> androidDeviceManager.setPowerConnected(true)
            Intent.ACTION_POWER_DISCONNECTED -> androidDeviceManager.setPowerConnected(false)
            Intent.ACTION_BATTERY_CHANGED -> {
                // EXTRA_PLUGGED is 0 on battery and positive for a plug source. The -1 default for
                // a missing extra also counts as unplugged.
                val chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                androidDeviceManager.setPowerConnected(chargePlug > 0)
                // This holds the level read on this broadcast, and the else branch uses it to
                // reset the latch.
                previousBatteryLevel = androidDeviceManager.getPercentage()
                if (shouldTurnOnFullChargedLed(androidDeviceManager.isPowerConnected())) {
                    setControllerPowerLedEffect(true)
                    fullChargedEffectedApplied = true
                } else if (previousBatteryLevel < 100) {
                    fullChargedEffectedApplied = false
                }
            }

            BluetoothDevice.ACTION_ACL_CONNECTED -> handleBluetoothDeviceStateChange(intent,
                BluetoothDeviceState.CONNECTED)

            BluetoothDevice.ACTION_ACL_DISCONNECTED -> handleBluetoothDeviceStateChange(intent,
                BluetoothDeviceState.DISCONNECTED)

            BluetoothAdapter.ACTION_STATE_CHANGED -> handleBluetoothStateChanged(intent)
        }
    }

    @Suppress("DEPRECATION")
    private fun handleBluetoothDeviceStateChange(intent: Intent, state: BluetoothDeviceState) {
        // On TIRAMISU and later the type-safe getParcelableExtra overload is used. Older releases
        // use the deprecated untyped call, which the suppression covers.
        val btDeviceExtra: BluetoothDevice? = if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
            intent.getParcelableExtra(
                BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
        } else {
            intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        }
        // A broadcast without a device extra is ignored.
        if (btDeviceExtra != null) {
            val stateText = if (state == BluetoothDeviceState.CONNECTED) "connected" else "disconnected"
            Timber.tag(Dev.tag).v("BluetoothConnectionReceiver Device $stateText: ${btDeviceExtra.name} - ${btDeviceExtra.address}")
            androidDeviceManager.setBluetoothDeviceState(btDeviceExtra, state)
        }
    }

    private fun handleBluetoothStateChanged(intent: Intent) {
        // A missing extra defaults to ERROR, which matches no branch and is ignored. The turning
        // states are only logged, so the manager only ever receives ON or OFF.
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_OFF -> {
                Timber.tag(Dev.tag).v("BluetoothStateReceiver: Bluetooth is off")
                androidDeviceManager.setBluetoothState(BluetoothState.OFF)
            }
            BluetoothAdapter.STATE_TURNING_OFF -> {
                Timber.tag(Dev.tag).v("BluetoothStateReceiver: Bluetooth is turning off")
            }
            BluetoothAdapter.STATE_ON -> {
                Timber.tag(Dev.tag).v("BluetoothStateReceiver: Bluetooth is on")
                androidDeviceManager.setBluetoothState(BluetoothState.ON)
            }
            BluetoothAdapter.STATE_TURNING_ON -> {
                Timber.tag(Dev.tag).v("BluetoothStateReceiver: Bluetooth is turning on")
            }
        }
    }
}
