/*
 * Runs one controller command as a WorkManager job: clearing the touch profile, writing button,
 * joystick, dpad and smart-cast mappings, or switching the active profile. startWork reads the
 * command code from the input data, registers this worker for the matching USB reply event, then
 * sends the request and returns a future that is completed later. For mappings,
 * startButtonAssignment works out how many device replies to expect and sends the commands from an
 * IO coroutine. callback then counts the replies under a lock on the worker until that total is
 * reached.
 */
package com.daltanor.bianca.overlay

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.Result as DeviceResult
import com.daltanor.bianca.di.globalSingletonEntryPoint
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.converters.ProfileListConverter
import com.daltanor.bianca.model.database.entities.Button
import com.daltanor.bianca.model.database.entities.Dpad
import com.daltanor.bianca.model.database.entities.Joystick
import com.daltanor.bianca.model.database.entities.SmartCast
import com.daltanor.bianca.model.device.interfaces.BasicOperationsSupported
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported
import com.daltanor.bianca.overlay.views.component.ViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class CommandWorker(
    appContext: Context,
    workerParams: WorkerParameters
) :
    ListenableWorker(appContext, workerParams), UsbEventCallback {

    /**
     * Resolved on first use, so the controller manager is fetched only when a command actually
     * runs.
     */
    private val controllerManager: IControllerManager by lazy {
        globalSingletonEntryPoint().controllerManager()
    }
    /**
     * Returned by startWork and completed either by the send routines or by callback. A
     * SettableFuture keeps the first value set and ignores later set calls, so the earliest
     * failure or success decides the result.
     */
    private val future = SettableFuture.create<Result>()

    override fun startWork(): ListenableFuture<Result> {
        // The callback is registered before the request is sent, so a fast device reply still
        // reaches this worker. Codes other than the three constants start nothing.
        when (inputData.keyValueMap["command"] as? Int ?: -1) {
            CMD_CLEAR_PROFILE -> {
                controllerManager.registerUsbEventCallbacks(
                    this,
                    UsbDeviceEvent.SetResetProfile.Factory
                )
                startClearProfile()
            }

            CMD_BUTTON_MAPPING -> {
                controllerManager.registerUsbEventCallbacks(
                    this,
                    UsbDeviceEvent.SetSingleButtonAssignmentResult.Factory
                )
                startButtonAssignment()
            }

            CMD_SET_ACTIVE_PROFILE -> {
                controllerManager.registerUsbEventCallbacks(
                    this,
                    UsbDeviceEvent.SetActiveProfile.Factory
                )
                setActiveProfile()
            }
        }
        return future
    }

    /**
     * Picks the profile id and sends it. The device's answer arrives later as a SetActiveProfile
     * event in callback.
     */
    private fun setActiveProfile() {
        // Profile 1 while the app is in the foreground, otherwise the requested profile id (default 1)
        val profileId = if (BiancaApplication.inForeground) {
            1
        } else {
            (inputData.keyValueMap["profileId"] as? Int) ?: 1
        }
        (controllerManager.razerController as? BasicOperationsSupported)?.setActiveProfile(profileId) ?: run {
            future.set(Result.failure())
            controllerManager.unregisterUsbEventCallback(this)
        }
    }


    /**
     * Returns the parsed list stored at index of the input array. A missing array, a missing
     * element, a blank string or the text "null" gives an empty list. A converter exception is
     * logged and also gives an empty list, so one bad section never stops the others.
     */
    private fun <T> getDataList(
        array: Array<String>?,
        index: Int,
        converter: (String) -> List<T>
    ): List<T> {
        val dataStr = array?.getOrNull(index) ?: ""
        if (dataStr.isBlank() || dataStr.equals("null", ignoreCase = true)) return emptyList()
        return runCatching { converter(dataStr) }
            .onFailure {
                Timber.e(it, "getDataList: parse failed at index=%d; data=%s", index, dataStr)
            }
            .getOrElse { emptyList() }
    }

    /**
     * These three counters are shared between startButtonAssignment and callback. callback updates
     * them only inside synchronized(this@CommandWorker).
     */
    private var count = 0
    private var totalCommandCount = 0
    private var failedCommandCount = 0

    /**
     * Position of each JSON section inside the "assignButtons" string array.
     */
    enum class DataIndex(val index: Int) {
        BUTTONS(0),
        JOYSTICKS(1),
        DPAD(2),
        SMARTCAST(3)
    }

    private fun startButtonAssignment() {
        val converter = ProfileListConverter()
        val array =
            inputData.keyValueMap["assignButtons"] as? Array<String>
        val buttonList = getDataList(array, DataIndex.BUTTONS.index, converter::jsonToButton)
        val joystickList = getDataList(array, DataIndex.JOYSTICKS.index, converter::jsonToJoystick)
        val dpadList = getDataList(array, DataIndex.DPAD.index, converter::jsonToDpad)
        val smartCastList = getDataList(array, DataIndex.SMARTCAST.index, converter::jsonToSmartCast)
        // Counters are reset before any command is sent, so replies are always counted against
        // this run's total.
        count = 0
        failedCommandCount = 0
        // Each dpad is answered four times and each smart cast twice
        totalCommandCount = buttonList.count { it.type == ViewType.Button.value } +
                joystickList.size +
                (dpadList.size * 4) +
                (smartCastList.size * 2)
        // With nothing to send, no reply will ever arrive. The job therefore succeeds immediately
        // instead of waiting.
        if (totalCommandCount == 0) {
            future.set(Result.success())
            controllerManager.unregisterUsbEventCallback(this)
            return
        }

        // The four groups are sent in a fixed order on one IO coroutine. toFirmwareSmartCast
        // suspends, so it needs a coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            toFirmware(buttonList)
            toFirmwareJoystick(joystickList)
            toFirmwareDpad(dpadList)
            toFirmwareSmartCast(smartCastList)
        }
    }

    private fun startClearProfile() {
        (controllerManager.razerController as? VirtualControllerSupported)?.cleanTouchProfile() ?: run {
            future.set(Result.failure())
            controllerManager.unregisterUsbEventCallback(this)
        }
    }

    /**
     * Sends only entries whose type is ViewType.Button, matching the filter used for
     * totalCommandCount. The mode argument is 0.
     */
    private fun toFirmware(
        list: List<Button>
    ) {
        list.forEach { button ->
            if (button.type == ViewType.Button.value) {
                // An unknown code marks the job failed and skips that button without sending
                // anything.
                val razerButton = RazerButton.getRazerButton(button.code)?.key?.toShort() ?: let {
                    future.set(Result.failure())
                    return@forEach
                }
                Timber.d("Applying Button:${button.code}")
                (controllerManager.razerController as? VirtualControllerSupported)?.setVirtualControllerButton(
                    razerButton,
                    0.toShort(),
                    button.touchPointX.toShort(),
                    button.touchPointY.toShort()
                ) ?: run {
                    future.set(Result.failure())
                }
            }
        }
    }

    /**
     * Each dpad contributes its own button list. button.code is sent directly, without a
     * RazerButton lookup. With four buttons per dpad, this matches the factor of four in the
     * expected total.
     */
    private fun toFirmwareDpad(list: List<Dpad>) {
        list.forEach { dpad ->
            dpad.buttons.forEach { button ->
                Timber.d("Applying Dpad.Button:${button.code}")
                (controllerManager.razerController as? VirtualControllerSupported)?.setVirtualControllerButton(
                    button.code.toShort(),
                    0.toShort(),
                    button.touchPointX.toShort(),
                    button.touchPointY.toShort()
                ) ?: run {
                    future.set(Result.failure())
                }
            }
        }
    }

    /**
     * One command per joystick. The controller builds the payload from the whole Joystick entity.
     */
    private fun toFirmwareJoystick(list: List<Joystick>) {
        list.forEach { joystick ->
            Timber.d("Applying Joystick : ${joystick.code}")
            (controllerManager.razerController as? VirtualControllerSupported)?.setVirtualControllerJoystick(
                joystick
            ) ?: run {
                future.set(Result.failure())
            }
        }
    }

    /**
     * Each element sends two commands, which is why the expected total counts two per smart cast.
     * The first is a button in mode 2 at the element's touch point, and the second is the
     * smart-cast joystick command for the same button.
     */
    private suspend fun toFirmwareSmartCast(list: List<SmartCast>) {
        list.forEach { scElement ->
            val btn = RazerButton.getRazerButton(scElement.assocBtnId)?.key
                ?: run {
                    future.set(Result.failure())
                    // An element whose assocBtnId has no RazerButton is skipped, so neither of its
                    // two commands is sent.
                    return@forEach
                }
            Timber.d("Applying SmartCast:${scElement.assocBtnId}")
            val controller = controllerManager.razerController as? VirtualControllerSupported
            controller?.setVirtualControllerButton(
                btn.toShort(),
                2.toShort(),
                scElement.tpX.toShort(),
                scElement.tpY.toShort()
            ) ?: run {
                future.set(Result.failure())
            }
            // Short pause between the button command and the smart cast command
            delay(10)
            controller?.setVirtualControllerJoystickSmartCast(
                scElement, btn
            ) ?: run {
                future.set(Result.failure())
            }
        }
    }

    companion object {
        /**
         * The command codes are the values expected under the "command" key of the input data.
         */
        const val TAG = "CommandWorker"
        const val CMD_CLEAR_PROFILE = 0
        const val CMD_BUTTON_MAPPING = 1
        const val CMD_SET_ACTIVE_PROFILE = 2
    }

    override fun callback(event: UsbDeviceEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            when (event) {
                is UsbDeviceEvent.SetSingleButtonAssignmentResult -> {
                    // Replies may arrive on several IO coroutines at once, so the counter updates
                    // and the completion check need the same lock. Example: with a total of 9 and
                    // one Error reply, the ninth reply sets failure. The following success call is
                    // then ignored.
                    synchronized(this@CommandWorker) {
                        count++
                        if (event.result is DeviceResult.Error) {
                            failedCommandCount++
                        }
                        if (count == totalCommandCount) {
                            if (failedCommandCount > 0) future.set(Result.failure())
                            future.set(Result.success())
                            controllerManager.unregisterUsbEventCallback(this@CommandWorker)
                        }
                        // The log runs after the completion check, so the final line shows count
                        // equal to the total.
                        Timber.d("$this apply button sequence: ($count / $totalCommandCount)")
                    }
                }

                is UsbDeviceEvent.SetActiveProfile -> {
                    // Only DeviceResult.Success counts as success. Any other result fails the job,
                    // and the callback is removed either way.
                    if (event.result is DeviceResult.Success) {
                        future.set(Result.success())
                    } else {
                        future.set(Result.failure())
                    }
                    controllerManager.unregisterUsbEventCallback(this@CommandWorker)
                }

                is UsbDeviceEvent.SetResetProfile -> {
                    // Handled the same way as the active-profile reply, but for the profile reset
                    // started by startClearProfile.
                    if (event.result is DeviceResult.Success) {
                        future.set(Result.success())
                    } else {
                        future.set(Result.failure())
                    }
                    controllerManager.unregisterUsbEventCallback(this@CommandWorker)
                }
                else -> Unit
            }
        }
    }
}
