package com.daltanor.bianca.overlay

import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.daltanor.bianca.model.IControllerManager
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Turns the key presses of game controllers that reach the overlay into [OverlayEvents.ControllerEvent]s,
 * so the mapping editor can assign them to the selected button. Other keys are left to the view.
 */
class KeyEventProcessor(
    context: Context,
    private val controllerManager: IControllerManager?,
) : InputManager.InputDeviceListener {
    private val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager

    /** Ids of the attached input devices that are gamepads or joysticks. */
    private val controllerDeviceIds = mutableSetOf<Int>()

    init {
        inputManager.inputDeviceIds.forEach(::onInputDeviceAdded)
        inputManager.registerInputDeviceListener(this, Handler(Looper.getMainLooper()))
    }

    fun unregisterInputDeviceListener() {
        inputManager.unregisterInputDeviceListener(this)
    }

    private fun isFromController(event: KeyEvent): Boolean =
        event.deviceId in controllerDeviceIds ||
            event.isFromSource(InputDevice.SOURCE_GAMEPAD) || event.isFromSource(InputDevice.SOURCE_JOYSTICK)

    fun onKeyDown(keyCode: Int, event: KeyEvent): State =
        if (isFromController(event) && keyCode != KeyEvent.KEYCODE_UNKNOWN) State.TRUE else State.SKIP

    /** A controller key is reported on release, once per press. */
    fun onKeyUp(keyCode: Int, event: KeyEvent): State {
        if (!isFromController(event) || keyCode == KeyEvent.KEYCODE_UNKNOWN) return State.SKIP
        Timber.v("onKeyUp: ${KeyEvent.keyCodeToString(keyCode)} from ${controllerManager?.razerController ?: event.device?.name}")
        EventBus.getDefault().post(OverlayEvents.ControllerEvent(event))
        return State.TRUE
    }

    /** Stick and trigger motion is not mapped to keys; it passes on unchanged. */
    fun onGenericMotionEvent(event: MotionEvent): Boolean = false

    override fun onInputDeviceAdded(deviceId: Int) {
        val sources = InputDevice.getDevice(deviceId)?.sources ?: return
        if (sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD ||
            sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK
        ) {
            controllerDeviceIds.add(deviceId)
        }
    }

    override fun onInputDeviceRemoved(deviceId: Int) {
        controllerDeviceIds.remove(deviceId)
    }

    override fun onInputDeviceChanged(deviceId: Int) {
        onInputDeviceRemoved(deviceId)
        onInputDeviceAdded(deviceId)
    }

    companion object {
        /** Whether a key event was consumed ([TRUE]/[FALSE]) or goes on to the view ([SKIP]). */
        enum class State { TRUE, FALSE, SKIP }
    }
}
