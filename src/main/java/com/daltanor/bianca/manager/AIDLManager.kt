/*
 * Exposes an IControllerAIDLService binder stub whose vibration call scales each motor value, caps
 * it at 255 and hands it to the haptics manager as a Short. Incoming doVibrate calls run one at a
 * time on the stub and go to doVibrate2, the legacy special-mode path, and stopping the game ends
 * that mode. doVibrate0 instead runs the request asynchronously on a private IO scope, and
 * doVibrate1 streams it synchronously.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.IControllerAIDLService
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Provides the controller AIDL service stub and forwards vibration requests to the haptics manager.
 **/
class AIDLManager(
    private val hapticsManager: IHapticsManager
) {
    val version = 3800024

    private val supervisorJob = SupervisorJob()
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later vibration
     * requests still run.
     */
    private val aidlScope = CoroutineScope(Dispatchers.IO + supervisorJob + globalUnexpectedExceptionHandler)

    private fun doVibrate0(lowFreqMotor: Int, highFreqMotor: Int): Boolean {
        Timber.i("doVibrate0: lowFreqMotor:$lowFreqMotor highFreqMotor:$highFreqMotor")

        // This handler is made for each launch and replaces the scope's global handler for that
        // coroutine only, so a failure there is just logged as a warning.
        val coroutineExceptionHandler = object : AbstractCoroutineContextElement(key = CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Timber.w(exception.message)
            }
        }

        val defaultCoefficient = 1f
        aidlScope.launch(
            coroutineExceptionHandler
        ) {
            with(hapticsManager) {
                // The coefficient 1f rounds to 1, so the values pass through unscaled, and min
                // caps them: for example, 300 becomes 255 before the Short conversion.
                vibrateByFreq(
                    duration = 100,
                    leftFreq = min(255,(defaultCoefficient.roundToInt() * lowFreqMotor)).toShort(),
                    rightFreq = min(255,(defaultCoefficient.roundToInt() * highFreqMotor)).toShort()
                )
            }
        }

        // This returns before the launched vibration runs, so true only means the request was
        // queued.
        return true
    }

    private fun doVibrate1(lowFreqMotor: Int, highFreqMotor: Int): Boolean {
        Timber.i("doVibrate1: lowFreqMotor:$lowFreqMotor highFreqMotor:$highFreqMotor")
        with(hapticsManager) {
            streamByFreq(
                duration = 100,
                leftFreq = min(255,(1f.roundToInt() * lowFreqMotor)).toShort(),
                rightFreq = min(255,(1f.roundToInt() * highFreqMotor)).toShort()
            )
        }
        return true
    }

    private fun doVibrate2(lowFreqMotor: Int, highFreqMotor: Int): Boolean {
        Timber.i("doVibrate2: lowFreqMotor:$lowFreqMotor highFreqMotor:$highFreqMotor")
        with(hapticsManager) {
            vibrateByLegacySpecialMode(
                leftFreq = min(255,(1f.roundToInt() * lowFreqMotor)).toShort(),
                rightFreq = min(255,(1f.roundToInt() * highFreqMotor)).toShort()
            )
        }
        return true
    }

    val controllerAIDLStub = object : IControllerAIDLService.Stub() {
        @Synchronized
        override fun doVibrate(lowFreqMotor: Int, highFreqMotor: Int): Boolean {
            // @Synchronized makes concurrent binder calls run one after another, and each goes to
            // the legacy special-mode path.
            return doVibrate2(lowFreqMotor, highFreqMotor)
        }

        override fun onStartNeuronGame() {}

        override fun onStopNeuronGame() = hapticsManager.stopLegacySpecialMode()

    }
}
