/*
 * Reads battery, power, screen, audio-route and volume information from Android system services on
 * demand, and fans state changes out to every callback in registers. The screen and Bluetooth
 * setters, and the volume observer installed by registerReceiver, are the points where events
 * enter; each one notifies all callbacks in registration order. registerReceiver must be called
 * before any volume changes are reported, since it installs both the broadcast receiver and the
 * settings observer. The media-key methods simulate a press and release on the global coroutine
 * scope, and the volume methods step the music stream by a share of its maximum and show the
 * system volume UI.
 */
package com.daltanor.bianca.manager

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaRouter
import android.os.BatteryManager
import android.os.PowerManager
import android.provider.Settings
import android.view.KeyEvent
import com.daltanor.bianca.PhoneStateReceiver
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.inter.AudioSystemInformation.AudioOutputDevice
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager.BluetoothDeviceState
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager.BluetoothState
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager.ScreenState
import com.daltanor.bianca.manager.inter.IAndroidDeviceStateCallback
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

// Manager class for handling Android device-related operations.
class AndroidDeviceManager(
    private val context: Context,
    @GlobalCoroutineScope private val globalScope: CoroutineScope
) : IAndroidDeviceManager {

    /**
     * This is only a stored flag: it changes through setPowerConnected and is never read back from
     * the system.
     */
    private var _powerConnected: Boolean = false
    // list of all callback listeners for device state events
    val registers: MutableList<IAndroidDeviceStateCallback> = CopyOnWriteArrayList()

    /**
     * Holds the last value passed to setScreenState and starts as UNKNOWN.
     */
    private var screenState : ScreenState = ScreenState.UNKNOWN
    // watcher for volume level changes
    private fun registerVolumeListener() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The observer closure captures and updates this local, so each onChange reports the
        // previous and the current music volume.
        var currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The observer watches all of Settings.System with descendants, so it can fire for
        // non-volume settings, and callbacks may then get onVolumeChanged with equal old and new
        // values.
        context.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI, true, object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    super.onChange(selfChange)
                    val newVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // notify all callback listeners of this change
                    registers.forEach { it.onVolumeChanged(currentVolume, newVolume) }
                    // update to the newly changed volume value
                    currentVolume = newVolume
                }
            })
    }

    // current media volume as a percentage of the maximum
    override fun getMediaVolumePercentage(): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamType = AudioManager.STREAM_MUSIC
        val currentVolume = audioManager.getStreamVolume(streamType)
        val maxVolume = audioManager.getStreamMaxVolume(streamType)

        // Check if maxVolume is zero to avoid division by zero
        if (maxVolume == 0) {
            Timber.d("Max volume is 0, indicating an issue with the audio stream.")
            return 0
        }

        // Integer truncation applies here: current 7 with max 15 gives 46.67, which becomes 46.
        val percentVolume = (currentVolume.toFloat() / maxVolume.toFloat() * 100).toInt()
        Timber.d("current volume(0-100):$percentVolume")
        return percentVolume
    }

    override fun setPowerConnected(connected: Boolean) {
        _powerConnected = connected
    }

    override fun isPowerConnected(): Boolean {
        return _powerConnected
    }

    override fun getPercentage(): Int {
        var percentage = 0
        try {
            val batteryManager =
                context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

            // If the battery service lookup or cast throws, the error is logged and 0 is returned.
            percentage = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

        } catch (e: Exception) {
            Timber.e(e.message)
        }

        return percentage

    }

    override fun isFullCharged(): Boolean {
        // Only exactly 100 counts as full, and a failed battery read gives 0, so this returns
        // false in that case.
        return getPercentage() == 100
    }

    override fun getStreamMaxMusicVolume(): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // get maximum media volume
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    override fun isCharging(): Boolean {
        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return batteryManager.isCharging
    }

    override fun isScreenOn(): Boolean {
        // The service is cast as nullable, so a missing PowerManager reports the screen as off.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        return powerManager?.isInteractive ?: false
    }

    override fun setScreenState(screenState: ScreenState) {
       // The state is stored before callbacks are notified, so a callback that reads it sees the
       // new value.
       this.screenState = screenState
        registers.forEach { it.onScreenStateChanged(screenState) }
    }

    override fun setBluetoothDeviceState(device: BluetoothDevice, state: BluetoothDeviceState) {
        registers.forEach { it.onBluetoothDeviceStateChanged(device, state) }
    }

    override fun setBluetoothState(state: BluetoothState) {
        registers.forEach { it.onBluetoothStateChanged(state) }
    }

    private fun isWiredHeadsetOutput(): Boolean {
        val headsetOutputDeviceTypes = listOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_USB_HEADSET,
        )

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // True means a headset-type output is attached, not that audio is currently routed to it.
        val audioOutputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)

        audioOutputDevices.forEach {
            if (headsetOutputDeviceTypes.contains(it.type)) return true
        }
        return false
    }

    /*
    getAudioOutputDevice: which device is the audio currently output
     */
    override fun getAudioOutputDevice(): AudioOutputDevice {
        val mediaRouter = context.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
        val selectedRoute = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO)
        Timber.v("mediaRouter.selectedRoute.name=${selectedRoute.name}")
        Timber.v("mediaRouter.selectedRoute.deviceType=${selectedRoute.deviceType}")
        // Speaker, TV and unknown routes are checked against the attached outputs to detect a
        // wired or USB headset. Bluetooth maps directly, and every other route type is OTHER.
        return when (selectedRoute.deviceType) {
            MediaRouter.RouteInfo.DEVICE_TYPE_BLUETOOTH -> AudioOutputDevice.BLUETOOTH
            MediaRouter.RouteInfo.DEVICE_TYPE_TV,
            MediaRouter.RouteInfo.DEVICE_TYPE_UNKNOWN,
            MediaRouter.RouteInfo.DEVICE_TYPE_SPEAKER -> {
                if (isWiredHeadsetOutput()) AudioOutputDevice.WIRED_HEADSET else AudioOutputDevice.OTHER
            }
            else -> AudioOutputDevice.OTHER
        }
    }


    /**
     * Sends a media play/pause key press, releasing it after a short delay.
     */
    override fun simulateSendPlayPause()
    {
        // Launched on the global scope so that the 300 ms hold between key down and key up does
        // not block the caller, which returns at once.
        globalScope.launch {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            audioManager.dispatchMediaKeyEvent(
                KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                )
            )
            delay(300)
            audioManager.dispatchMediaKeyEvent(
                KeyEvent(
                    KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                )
            )
        }
    }

    /**
     * Sends a media next key press, releasing it after a short delay.
     */
    override fun simulateSendMediaNextEvent()
    {
        // The same down, wait and up pattern as play/pause, with the next-track key code.
        globalScope.launch {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            audioManager.dispatchMediaKeyEvent(
                KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_MEDIA_NEXT
                )
            )
            delay(300)
            audioManager.dispatchMediaKeyEvent(
                KeyEvent(
                    KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_NEXT
                )
            )
        }
    }

    /**
     * Sends a media previous key press, releasing it after a short delay.
     */
    override fun simulateSendMediaPreviousEvent()
    {
        // The same down, wait and up pattern as play/pause, with the previous-track key code.
        globalScope.launch {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            audioManager.dispatchMediaKeyEvent(
                KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS
                )
            )
            delay(300)
            audioManager.dispatchMediaKeyEvent(
                KeyEvent(
                    KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS
                )
            )
        }
    }

    // Lowers volume by increment steps
    override fun simulateSendVolumeDownEvent(steps : Int)
    {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volumeRange = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // The step is the stream maximum split by steps using integer division: with a maximum of
        // 15 and steps of 4, each call moves 3. A non-positive step count falls back to a single
        // unit.
        val stepSize = if(steps <= 0)
        {
            1
        }
        else
        {
            volumeRange / steps
        }
        // A direction of -1 lowers the volume. The result is clamped to the range from 0 to the
        // maximum, so current 2 with step 3 gives -1, which is set as 0.
        adjustVolumeWithSystemUI(audioManager, -1, stepSize)
    }

    // increases volume by increment steps
    override fun simulateSendVolumeUpEvent(steps : Int)
    {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volumeRange = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // The step size is derived as in the volume-down method, from integer division of the
        // stream maximum.
        val stepSize = if(steps <= 0)
        {
            1
        }
        else
        {
            volumeRange / steps
        }
        // A direction of 1 raises the volume, and the result is clamped at the stream maximum:
        // current 14 with step 3 on a maximum of 15 sets 15.
        adjustVolumeWithSystemUI(audioManager, 1, stepSize)
    }
    /**
     * Changes the music volume by direction * stepSize and shows the system volume UI.
     */
    private fun adjustVolumeWithSystemUI(audioManager: AudioManager, direction: Int, stepSize: Int) {
        // Get the maximum volume
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // Get the current volume
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        // Calculate the new volume and ensure it stays within the valid range
        val newVolume = (currentVolume + direction * stepSize).coerceIn(0, maxVolume)

        // Set the new volume with the system UI flag
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_SHOW_UI)
    }



    // registers the phone state receiver and the volume observer
    override fun registerReceiver(context: Context) {
        // These actions are handed to PhoneStateReceiver, which receives battery, power, screen,
        // unlock and Bluetooth adapter or connection broadcasts.
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED) // battery state changes
            addAction(Intent.ACTION_POWER_CONNECTED) // charging started
            addAction(Intent.ACTION_POWER_DISCONNECTED) // charging stopped
            addAction(Intent.ACTION_SCREEN_OFF)      // screen turns off
            addAction(Intent.ACTION_SCREEN_ON)       // screen turns on
            addAction(Intent.ACTION_USER_PRESENT)    // unlock/present
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED) // bluetooth state changes
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)  // bluetooth device connect
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)  // bluetooth device disconnect
        }
        val phoneStateReceiver = PhoneStateReceiver()
        // The receiver is registered on the context passed in, while the volume observer uses the
        // constructor's context. Each call creates a new receiver and a new observer.
        context.registerReceiver(phoneStateReceiver, intentFilter)
        registerVolumeListener()
    }

    override fun unregisterAndroidDeviceStateCallback(callback: IAndroidDeviceStateCallback)
    {
        // Removes the first matching entry. Because the list is copy-on-write, a callback may
        // unregister during a notification loop without breaking the iteration.
        registers.remove(callback)
    }

    override fun registerAndroidDeviceStateCallback(callback: IAndroidDeviceStateCallback)
    {
        // Duplicates are not checked, so a callback added twice is notified twice for each event.
        registers.add(callback)
    }
}
