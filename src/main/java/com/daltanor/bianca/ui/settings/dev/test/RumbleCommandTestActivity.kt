/*
 * A developer test screen that runs the connected controller's rumble motors, using amplitudes and
 * a duration typed into text fields. On resume it checks the controller's capabilities on the
 * global scope and sends the results to the main thread. Those results set whether the run button
 * is clickable, which API label is shown and which firmware version is shown. The run button
 * switches between start and stop based on its own label text, and a countdown job stops vibration
 * after the chosen duration. Pausing always stops vibration.
 */
package com.daltanor.bianca.ui.settings.dev.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.daltanor.bianca.common.countdownTimer
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.hideStatusBar
import com.daltanor.bianca.databinding.ActivityRumbleCommandTestBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.IHapticsManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.interfaces.FirmwareVersionSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class RumbleCommandTestActivity : Hilt_RumbleCommandTestActivity() {

    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    private lateinit var binding: ActivityRumbleCommandTestBinding

    /**
     * Holds the countdown that ends a timed vibration. It stays null until the first timed run,
     * and stopVibration cancels it.
     */
    private var countDownJob: Job? = null

    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var hapticsManager: IHapticsManager

    companion object {
        fun createIntent(context: Context) =
            Intent(context, RumbleCommandTestActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRumbleCommandTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideStatusBar()
        fitSystemWindows(isLayoutNoLimits = false)

        binding.toolbar.tvToolbarTitle.text = "Rumble Test"
        binding.toolbar.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        stopVibration()
    }

    override fun onResume() {
        super.onResume()

        // The controller is read once here and captured by every coroutine below.
        val razerController = controllerManager.razerController

        globalScope.launch {
            // Capability checks run on the global scope, and only the view updates switch to
            // Dispatchers.Main.
            if ((razerController as? InterhapticsSupported)?.isManualXInputVibrationSupported() == true) {
                withContext(Dispatchers.Main) {
                    binding.btnRun.isClickable = true
                }
            } else {
                withContext(Dispatchers.Main) {
                    binding.btnRun.isClickable = false
                    toast(msg = "fw version not supported")
                }
            }
        }

        // API mode
        binding.api.let { tv ->
            globalScope.launch {
                val apiLabel =
                    if ((razerController as? InterhapticsSupported)?.isSensaEndpointSupported == true) {
                        "API: Sensa HID Endpoint"
                    } else {
                        "API: Razer Protocol 2.5"
                    }
                withContext(Dispatchers.Main) {
                    tv.text = apiLabel
                }
            }
        }

        binding.fwVer.let { tv ->
            if (razerController is FirmwareVersionSupported) {
                globalScope.launch {
                    val fwResult = razerController.getFirmwareVersion()
                    val fwInfo = fwResult.getOrNull()
                    // A failed result or a missing version label both show "Unknown".
                    val versionString = fwInfo?.versionLabel ?: "Unknown"
                    withContext(Dispatchers.Main) {
                        tv.text = "Firmware: $versionString"
                    }
                }
            }
        }


        binding.btnRun.setOnClickListener { runTest() }
    }

    private fun startCountdownToStopVibration(durationMs: Long) {
        countDownJob = countdownTimer(
            totalTimeMs = durationMs,
            onTick = { },
            onComplete = {
                stopVibration()
            }
        )
    }

    private fun startVibration() {
        // Blank or non-numeric fields fall back to defaults: 100 ms duration and amplitude 255 for
        // each motor. For example, left "128" with right empty gives 128 and 255.
        val duration = binding.etDuration.text.toString().toIntOrNull() ?: 100
        val left = (binding.etLeftAmp.text.toString().toIntOrNull() ?: 255).toShort()
        val right = (binding.etRightAmp.text.toString().toIntOrNull() ?: 255).toShort()

        val razerController = controllerManager.razerController
        // The vibration command is sent only to a connected controller with Interhaptics support.
        // The button label and the timer still change either way, so the next press still runs the
        // stop path.
        if (razerController?.isConnected() == true && razerController is InterhapticsSupported) {
            hapticsManager.vibrateByLegacySpecialMode(left, right)
        }
        binding.btnRun.text = "Stop"

        // A duration of 0 starts no countdown, so vibration continues until Stop is pressed or the
        // screen pauses.
        if (duration != 0) {
            startCountdownToStopVibration(duration.toLong())
        }
    }

    private fun stopVibration() {
        countDownJob?.cancel()
        // Amplitudes 0 and 0 turn off both motors. This is sent whether or not a vibration was
        // started, including on every pause.
        hapticsManager.vibrateByLegacySpecialMode(0, 0)
        binding.btnRun.text = "Vibrate"
    }

    fun runTest() {
        // The button label doubles as the state: "Vibrate" means idle, and any other text means
        // running.
        if (binding.btnRun.text == "Vibrate") {
            startVibration()
        } else {
            stopVibration()
        }
    }
}
