/*
 * Hosts the OOBE flow, whose screen is an M3OobeFragment found in fragment_container_view. On
 * creation it inflates the view binding, sets it as content, and then routes controller input to
 * that fragment, so input only reaches it if the fragment exists once setContentView returns.
 * Temporary notification messages are hidden on every resume and again on destroy. When launched
 * with EXTRA_IS_SETTINGS_MODE set, releasing Start closes the screen. Otherwise
 * proceedToLandingPage ends the flow: it starts the controller foreground service, opens recovery
 * or landing depending on the connected device, then finishes this activity.
 */
package com.daltanor.bianca.ui.oobe

import android.os.Bundle
import android.view.KeyEvent
import androidx.core.graphics.Insets
import com.daltanor.bianca.ControllerForegroundService
import com.daltanor.bianca.R
import com.daltanor.bianca.common.TempNotificationHelper
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.hideNavigationBarsOnly
import com.daltanor.bianca.databinding.M3ActivityOobeBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.MainDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.device.BootloaderDevice
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.recovery.RecoveryActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

@AndroidEntryPoint
class M3OobeActivity : Hilt_M3OobeActivity(), TempNotificationHelper, DynamicThemeActivity {
    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var inputModeManager: IInputModeManager

    @Inject
    @UnexpectedExceptionHandler
    lateinit var onUnexpectedError: CoroutineExceptionHandler

    @Inject
    @MainDispatcher
    lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * Read from the launch intent on each access; missing extras or a missing key both yield
     * false.
     */
    val isSettingsMode: Boolean
        get() = intent.extras?.getBoolean("EXTRA_IS_SETTINGS_MODE", false) ?: false

    private lateinit var binding: M3ActivityOobeBinding

    /**
     * Always true; this pairs with the onSystemBarInsetsChanged override below.
     */
    override val isRegisterSystemBarInsetsChange: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = M3ActivityOobeBinding.inflate(layoutInflater)
        Timber.v("onCreate: ")
        setContentView(binding.root)
        setInputTarget()
    }

    private fun setInputTarget() {
        // If no M3OobeFragment is in the container, no input target is set.
        getOobeFragment()?.let {
            controllerInputProcessor.setInputTarget(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.v("onDestroy: hideAllTempNotificationMessage")
        hideAllTempNotificationMessage(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.v("onResume: hideAllTempNotificationMessage")
        hideAllTempNotificationMessage(this)
    }

    override fun dispatchKeyEvent(ke: KeyEvent): Boolean {
        // In settings mode, releasing the Start button closes the screen.
        if (isSettingsMode && ke.action == KeyEvent.ACTION_UP && ke.keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(ke)
    }

    override fun onSystemBarInsetsChanged(insets: Insets) {
        // Steps run in order and stop at the first failure, which is only logged. For example, a
        // null fragment makes checkNotNull throw IllegalStateException, so hideNavigationBarsOnly
        // is skipped.
        runCatching {
            fitSystemWindows(isLayoutNoLimits = false)
            // Customize layout
            checkNotNull(getOobeFragment()) { "oobeFragment is null" }.onSystemBarInsetsChanged(insets)
            hideNavigationBarsOnly()
        }.doOnError {
            Timber.w(it)
        }
    }

    override val isActivityFinishing: Boolean
        get() = isFinishing

    fun proceedToLandingPage() {
        Timber.v("proceedToLandingPage: ControllerForegroundService.start")
        // The service is started before either destination is chosen, so recovery and landing both
        // run with it active.
        ControllerForegroundService.start(applicationContext)
        Timber.v("proceedToLandingPage: startActivity LandingActivity")
        // A BootloaderDevice controller goes to recovery without the launch extras; any other
        // controller goes to landing with them.
        if (controllerManager.razerController is BootloaderDevice) {
            startActivity(RecoveryActivity.createIntent(this))
        } else {
            val intent = LandingActivity.createIntent(this)
            // Missing extras are replaced by an empty Bundle, so nothing is copied in that case.
            intent.putExtras(this.intent?.extras ?: Bundle())
            startActivity(intent)
        }
        Timber.v("proceedToLandingPage: finish")
        // Finishing removes the OOBE screen, so Back from the next screen does not return to it.
        finish()
    }

    fun getOobeFragment(): M3OobeFragment? =
        supportFragmentManager.findFragmentById(R.id.fragment_container_view)
                as? M3OobeFragment
}
