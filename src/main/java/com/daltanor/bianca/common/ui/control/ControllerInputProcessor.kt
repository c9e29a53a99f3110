/*
 * Converts Android controller key events and joystick motion events into ControllerInput values
 * and delivers them to a swappable target on the main thread. Every input goes through one shared
 * flow, collected from the moment the instance is constructed, and each event is handed to the
 * target as a separate main-thread coroutine. Key presses map buttons and D-pad codes to inputs on
 * release, and optionally on press. Joystick moves store the latest axis values in fields that a
 * single repeat coroutine reads after every delay, so a held stick keeps emitting its current
 * direction until the stick is centred, pushed diagonally or cancelled.
 */
package com.daltanor.bianca.common.ui.control

import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.isLowTierDevice
import com.daltanor.bianca.model.enums.ControllerInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Turns controller [KeyEvent]s and joystick [MotionEvent]s into [ControllerInput]s for the [target],
 * repeating the joystick direction while it is held.
 */
class ControllerInputProcessor (
    var target: ControllerInputTarget,
    private val vContinuousInputDelayScale: Float = 1.0f,
    private val hContinuousInputDelayScale: Float = 1.0f,
    private val isSendDpadInputDown: Boolean = false,
) {
    // Joystick tracking variables
    private var xAxisValue = 0F
    private var yAxisValue = 0F
    /**
     * The one repeat coroutine; while it is active, further joystick moves only update the axis
     * fields it reads.
     */
    private var job: Job? = null
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Created without replay or buffer, so emit waits for the collector, and events emitted while
     * no collector is subscribed are lost.
     */
    private val inputFlow = MutableSharedFlow<InputEvent>()
    private var delayAfterTheFirstEmit = 0L
    private var delayBetweenEachEmit = 0L

    init {
        // Starts the collector before any event can be emitted, since the flow keeps nothing for
        // late subscribers.
        setupControllerInputSubject()
        val isLowEndDevice = BiancaApplication.appContext.isLowTierDevice()

        // log under this class's tag, as a warning when the last argument is a Throwable
        val logArgs = emptyArray<Any?>()
        val logTag = ControllerInputProcessor::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag
        Timber.tag(logTag)
        if (logArgs.lastOrNull() as? Throwable == null) {
            Timber.v("ZZZ isLowEndDevice == $isLowEndDevice", *logArgs)
        } else {
            Timber.w("ZZZ isLowEndDevice == $isLowEndDevice", *logArgs)
        }

        // The first repeat waits longer than later ones, for example 500 ms on a low-tier device
        // against 100 ms between each following repeat.
        delayAfterTheFirstEmit = if (isLowEndDevice) 500L else 300L
        delayBetweenEachEmit = MIN_DELAY_FOR_CONTINUOUS_INPUT
    }

    /**
     * Convert [keyCode] to Up, Down, Left and Right
     */
    private fun determineNavDirection(keyCode: Int): ControllerInput? =
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> ControllerInput.DOWN
            KeyEvent.KEYCODE_DPAD_UP -> ControllerInput.UP
            KeyEvent.KEYCODE_DPAD_LEFT -> ControllerInput.LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> ControllerInput.RIGHT
            else -> null
        }

    private fun determineNavDirection(x: Float, y: Float): ControllerInput {
        // The horizontal axis wins, and a centred stick falls back to DOWN. For example x=0.6,
        // y=-0.9 gives RIGHT, and x=0.5 is not past the threshold, so y decides.
        return if (abs(x) > JOYSTICK_MOVEMENT_THRESHOLD) {
            if (x > 0) ControllerInput.RIGHT
            else ControllerInput.LEFT
        } else {
            if (y < 0) ControllerInput.UP
            else ControllerInput.DOWN
        }
    }

    private fun isJoystick(event: MotionEvent): Boolean {
        // Compares the masked bits with the whole constant, so every bit of the joystick source
        // must be set.
        return (event.source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
    }

    private fun processJoystickInput(event: MotionEvent): Boolean =
        try {
            // Update the axis values
            // Ignore axis values that are close to the joystick center
            var deviceMotionRangeFlat = 0f
            // If the device or its range is unavailable, the exception is swallowed and flat stays
            // 0, which disables the dead zone.
            try {
                deviceMotionRangeFlat =
                    event.device.getMotionRange(MotionEvent.AXIS_X, event.source).flat
            } catch (e: Exception) {
            }
            // Dead zone example: with flat 0.1, a reading of 0.05 becomes 0, while -0.3 is kept.
            var x = event.getAxisValue(MotionEvent.AXIS_X).let { if (abs(it) < deviceMotionRangeFlat) 0f else it }
            // A stick reading of zero falls back to the hat axis, so a D-pad reported as a hat
            // drives the same logic.
            if (x == 0f) {
                deviceMotionRangeFlat = 0f
                try {
                    deviceMotionRangeFlat =
                        event.device.getMotionRange(MotionEvent.AXIS_HAT_X, event.source).flat
                } catch (e: Exception) {
                }
                x = event.getAxisValue(MotionEvent.AXIS_HAT_X).let { if (abs(it) < deviceMotionRangeFlat) 0f else it }
            }
            xAxisValue = x
            deviceMotionRangeFlat = 0f
            try {
                deviceMotionRangeFlat =
                    event.device.getMotionRange(MotionEvent.AXIS_Y, event.source).flat
            } catch (e: Exception) {
            }
            var y = event.getAxisValue(MotionEvent.AXIS_Y).let { if (abs(it) < deviceMotionRangeFlat) 0f else it }
            if (y == 0f) {
                deviceMotionRangeFlat = 0f
                try {
                    deviceMotionRangeFlat =
                        event.device.getMotionRange(MotionEvent.AXIS_HAT_Y, event.source).flat
                } catch (e: Exception) {
                }
                y = event.getAxisValue(MotionEvent.AXIS_HAT_Y).let { if (abs(it) < deviceMotionRangeFlat) 0f else it }
            }
            yAxisValue = y
            // endContinuousInput or startContinuousInput
            if (abs(xAxisValue) > JOYSTICK_MOVEMENT_THRESHOLD && abs(yAxisValue) > JOYSTICK_MOVEMENT_THRESHOLD)
                endContinuousInput()
            else if (abs(xAxisValue) > JOYSTICK_MOVEMENT_THRESHOLD || abs(yAxisValue) > JOYSTICK_MOVEMENT_THRESHOLD)
                startContinuousInput()
            else
                endContinuousInput()
        } catch (npe: NullPointerException) {
            // The event is still reported as consumed, because endContinuousInput returns true.
            Timber.w(npe)
            endContinuousInput()
        }

    private fun setupControllerInputSubject() {
        coroutineScope.launch {
            inputFlow.collect { inputEvent ->
                launch(Dispatchers.Main) {
                    // Reads target at delivery time, so events already queued go to whichever
                    // target is set when they arrive, and events without an input are skipped.
                    inputEvent.input?.let { target.onInput(it) }
                }
            }
        }
    }

    private fun startContinuousInput(): Boolean {
        // Returns early without restarting, so the first-emit delay is not applied again while the
        // stick stays held.
        if (job?.isActive == true)
            return true

        job = coroutineScope.launch {
            // The target can refuse repeats; this is checked before the first emit and again after
            // every delay, ending the loop without emitting InputUp.
            if (!target.canCaptureContinuousInput)
                return@launch

            var dir = determineNavDirection(xAxisValue, yAxisValue)
            inputFlow.emit(InputEvent.InputDown(dir))
            var isFirstEmit = true

            do {
                // give different delay for vertical and horizontal input
                val mult = when {
                    dir.isVertical() -> vContinuousInputDelayScale
                    dir.isHorizontal() -> hContinuousInputDelayScale
                    else -> 1f
                }

                // Example: a 100 ms base delay with a vertical scale of 1.5 gives 150 ms, and
                // roundToLong rounds any fraction.
                val nextDelay = (delayBetweenEachEmit * mult).roundToLong()
                val delay = if (isFirstEmit)
                    delayAfterTheFirstEmit
                else
                    nextDelay

                delay(delay)

                if (!target.canCaptureContinuousInput)
                    return@launch

                isFirstEmit = false
                // The direction is re-read from the latest axis values, so sliding the stick from
                // up to left changes the emitted direction without a new job.
                dir = determineNavDirection(xAxisValue, yAxisValue)
                inputFlow.emit(InputEvent.InputDown(dir))
            } while (true)
        }

        return true
    }

    fun endContinuousInput(): Boolean {
        job?.cancel()
        // Emitted on every call, including cancels and centred-stick moves when nothing was
        // repeating.
        coroutineScope.launch {
            inputFlow.emit(InputEvent.InputUp())
        }
        return true
    }

    fun handleKeyEvent(keyEvent: KeyEvent): Boolean {
        // Every key event, whatever its action, reaches the target raw, independent of the mapping
        // below.
        mainScope.launch {
            target.onKeyEvent(ControllerKeyEvent(keyEvent = keyEvent))
        }

        // Buttons and D-pad are reported to the target as InputUp on release. The return value is
        // true only for keys in this mapping.
        if (keyEvent.action == KeyEvent.ACTION_UP) {
            val mappedControllerInputKeyFromDialPadInputKey =
                when (keyEvent.keyCode) {
                    KeyEvent.KEYCODE_A,
                    KeyEvent.KEYCODE_BUTTON_A,
                    KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_NUMPAD_ENTER -> ControllerInput.A
                    KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_BUTTON_B -> ControllerInput.B
                    KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_BUTTON_X -> ControllerInput.X
                    KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_BUTTON_Y -> ControllerInput.Y
                    else -> determineNavDirection(keyEvent.keyCode)
                }

            if (mappedControllerInputKeyFromDialPadInputKey != null) {
                coroutineScope.launch {
                    inputFlow.emit(InputEvent.InputUp(mappedControllerInputKeyFromDialPadInputKey))
                }
            }

            return mappedControllerInputKeyFromDialPadInputKey != null
        }

        // Handle process controller input down with a key event
        else if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            // A, X, Y and Enter presses are consumed with no emit, so their release carries the
            // input. B is not listed, so a B press reaches determineNavDirection, which gives
            // null, and returns false.
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_A,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_BUTTON_A,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_X,
                KeyEvent.KEYCODE_Y,
                KeyEvent.KEYCODE_BUTTON_X,
                KeyEvent.KEYCODE_BUTTON_Y -> return true
                else -> {
                    val mappedControllerInputKey = determineNavDirection(keyEvent.keyCode) ?: return false
                    // D-pad presses are consumed either way, but only produce InputDown when this
                    // flag is set.
                    if (isSendDpadInputDown) {
                        coroutineScope.launch {
                            inputFlow.emit(InputEvent.InputDown(mappedControllerInputKey))
                        }
                    }
                }
            }

            return true
        }

        // Actions other than up or down are not consumed.
        return false
    }

    fun handleMotionEvent(motionEvent: MotionEvent): Boolean {
        val isConsumingEvent =
            if (isJoystick(motionEvent) && motionEvent.action == MotionEvent.ACTION_MOVE) {
                processJoystickInput(motionEvent)
            } else if (isJoystick(motionEvent) && motionEvent.action == MotionEvent.ACTION_CANCEL) {
                endContinuousInput()
            } else {
                false
            }

        return isConsumingEvent
    }

    fun setInputTarget(inputTarget: ControllerInputTarget) {
        target = inputTarget
    }

    companion object {
        /**
         * Axis values must exceed this strictly, so 0.5 itself counts as centred.
         */
        private const val JOYSTICK_MOVEMENT_THRESHOLD: Float = 0.5f
        const val MIN_DELAY_FOR_CONTINUOUS_INPUT = 100L
    }

}
