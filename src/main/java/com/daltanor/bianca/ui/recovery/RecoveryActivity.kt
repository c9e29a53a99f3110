/*
 * Drives the firmware recovery screen for a controller that is attached in bootloader mode.
 * onCreate builds the layout and registers for USB connect-state events. It then sets up the
 * toolbar and the initial UI, and observes the view model. onResume checks the attached
 * controller: for a BootloaderDevice it asks the view model for the firmware manifest and the
 * product, and otherwise it closes. The start button starts the update and a looping animation,
 * and progress of 100 settles the animation and shows the done state. The back icon's enabled flag
 * is shared state that the disconnect and key handlers read before leaving.
 */
package com.daltanor.bianca.ui.recovery

import com.jalveza.utils.onClick
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.databinding.ActivityRecoveryBinding
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.BootloaderDevice
import com.daltanor.bianca.ui.landing.LandingActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class RecoveryActivity: Hilt_RecoveryActivity(), UsbEventCallback {
    /**
     * Set in onCreate before any other method runs, and every UI method reads it.
     */
    private lateinit var binding: ActivityRecoveryBinding
    private val viewModel: RecoveryViewModel by viewModels()

    @Inject lateinit var controllerManager: IControllerManager

    private fun closeActivity() {
        finish()
    }

    /**
     * While the back icon is disabled, a disconnect, the Start key and the B key cannot leave the
     * screen.
     */
    private fun disableBackKey() {
        binding.toolbar.ivBack.isEnabled = false
    }

    private fun enableBackKey() {
        binding.toolbar.ivBack.isEnabled = true
    }

    /**
     * Set when the update starts and cleared when progress reaches 100, so the display stays awake
     * only during the update.
     */
    private fun keepScreenOn(enable: Boolean) {
        if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun observeThis(model: RecoveryViewModel) {
        // Null progress values are ignored. Any other value is shown as a percentage, for example
        // 42 as text only, while exactly 100 also stops the animation and switches to the complete
        // UI.
        model.getUpdateProgress().observe(this) {
            it?.let {
                binding.tvProgress.text = getString(R.string.progress_percentage, it)

                if (it == PERCENT_100) {
                    keepScreenOn(false)

                    binding.lottie.stopAnimation()
                    setCompleteUI()
                }
            }
        }

        model.getDeviceConnected().observe(this) { _ ->
        }

        // Reads the current value instead of the lambda argument, so a null or false value
        // disables the button.
        model.getUpdateAvailable().observe(this) { hasUpdate ->
            Timber.d("updateAvailable: $hasUpdate")

            binding.btnFw.isEnabled = model.getUpdateAvailable().value == true
        }

        model.getServerFirmwareVersion().observe(this) {
            Timber.d("server firmware version: $it")
        }

        // The description is rebuilt with the product's label each time the product changes,
        // replacing the unknown-controller text.
        model.getRazerProduct().observe(this) {product ->
            val name = getString(model.getRazerProduct().value?.labelId ?: 0)
            binding.tvFwDesc.text = getString(R.string.recovery_desc, name)
        }
    }

    private fun setCompleteUI() {
        binding.tvFwTitle.text = getString(R.string.firmware_updated)
        binding.tvFwDesc.text = getString(R.string.firmware_updated_desc)
        // Reveals the bottom controller bar, and the button becomes Done for the click handler in
        // setInitialUI.
        binding.layoutButtonBottom.rvControllerBar.isVisible = true

        binding.btnFw.text = getString(R.string.done)
        binding.btnFw.isVisible = true
    }

    private fun setInitialUI() {
        binding.tvFwTitle.text = getString(R.string.recovery)
        // The controller's name fills the text once the bootloader tells which it is.
        binding.tvFwDesc.text = getString(R.string.recovery_desc, getString(R.string.recovery_unknown_controller))
        binding.btnFw.text = getString(R.string.start)
        binding.btnFw.isVisible = true
        binding.tvProgress.text = getString(R.string.initial_progress_hyphen)

        // The button's text decides the branch: Done opens the landing screen and finishes, and
        // any other text starts the update.
        binding.btnFw.onClick {
            if (binding.btnFw.text == getString(R.string.done)) {
                startActivity(LandingActivity.createIntent(this))
                closeActivity()
            } else {
                keepScreenOn(true)

                viewModel.startFirmwareUpdate()
                binding.lottie.startAnimation()

                setProgressUI()
                // Disables the clicked button so a second tap cannot start another update while it
                // runs.
                it.isEnabled = false
                binding.tvFwTitle.text = getString(R.string.updating_firmware)
                binding.tvFwDesc.text = getString(R.string.updating_firmware_desc)
            }
        }
        binding.btnFw.isEnabled = true
        binding.btnFw.requestFocus()
        enableBackKey()
    }

    private fun setProgressUI() {
        binding.tvFwTitle.text = getString(R.string.updating_firmware)
        binding.tvFwDesc.text = getString(R.string.updating_firmware_desc)

        binding.btnFw.isVisible = false
    }

    private fun setupToolbar() {
        val appBar = binding.toolbar
        appBar.ivBack.setOnClickListener {
            finish()
        }
        appBar.tvToolbarTitle.text = getText(R.string.recovery)
    }

    /**
     * Loads the end composition asynchronously and plays it once, because the caller has already
     * set repeatCount to 0; the button is re-enabled at once, not when loading finishes.
     */
    private fun LottieAnimationView.settlingAnimation() {
        cancelAnimation()

        LottieCompositionFactory.fromRawRes(context, R.raw.lottie_end).addListener { result ->
            setComposition(result)

            renderMode = RenderMode.SOFTWARE
            playAnimation()
        }
        binding.btnFw.isEnabled = true
    }

    /**
     * The back key is disabled immediately, even before the looping start composition has loaded.
     */
    private fun LottieAnimationView.startAnimation() {
        LottieCompositionFactory.fromRawRes(context, R.raw.lottie_start).addListener { result ->
            setComposition(result)
            repeatCount = LottieDrawable.INFINITE
            renderMode = RenderMode.SOFTWARE
            playAnimation()
        }
        disableBackKey()
    }

    private fun LottieAnimationView.stopAnimation() {
        val lottieView = this

        // If nothing is playing, the end animation can start at once; otherwise a repeatCount of 0
        // lets the current loop finish, and the listener below then starts the end animation.
        if (!lottieView.isAnimating) {
            lottieView.repeatCount = 0
            lottieView.settlingAnimation()
            return
        } else {
            lottieView.repeatCount = 0
        }

        // Play the end animation once the current loop has finished
        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Timber.i("[stopDfuAnimation] onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animator) {
                // Removes this listener so it does not fire again when the end animation itself
                // ends.
                lottieView.removeAllAnimatorListeners()
                lottieView.settlingAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    override fun callback(event: UsbDeviceEvent) {
        // A disconnect closes the screen only while the back icon is enabled, which means no
        // update is running.
        if (event is UsbDeviceEvent.ConnectState && !event.connected) {
            if (binding.toolbar.ivBack.isEnabled) {
                closeActivity()
            }
        }
    }

    /**
     * On key release, Start closes the screen when leaving is allowed and is always consumed. B is
     * consumed only while leaving is blocked; otherwise it falls through to default handling, like
     * every other key.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BUTTON_START -> {
                    if (binding.toolbar.ivBack.isEnabled) {
                        closeActivity()
                    }
                    return true
                }
                KeyEvent.KEYCODE_BUTTON_B -> {
                    if (!binding.toolbar.ivBack.isEnabled) {
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecoveryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Paired with the unregister call in onDestroy.
        controllerManager.registerUsbEventCallbacks(this, UsbDeviceEvent.ConnectState.Factory)

        fitSystemWindows(
            isLayoutNoLimits = true
        )
        setupToolbar()
        setInitialUI()
        observeThis(viewModel)
    }

    override fun onResume() {
        super.onResume()

        fitSystemWindows(
            isLayoutNoLimits = true
        )
        // Runs on every resume, so the manifest and product lookups repeat each time the screen
        // returns to the foreground.
        when (val device = controllerManager.attachedController) {
            is BootloaderDevice -> {
                val firmwareUrls = device.getFirmwareUrls()
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("this device firmware url = $firmwareUrls")
                viewModel.fetchFirmwareManifest(firmwareUrls)
                viewModel.findRazerProduct(device)
            }
            else -> {
                closeActivity()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        controllerManager.unregisterUsbEventCallback(this)
    }

    companion object {
        /**
         * Progress value that marks the update as complete.
         */
        private const val PERCENT_100 = 100

        fun createIntent(context: Context) = Intent(context, RecoveryActivity::class.java)
    }
}
