/*
 * Hosts the OOBE flow in a fragment container, routes controller input to the OobeFragment found
 * there, and hands off to the next screen when setup ends. The injected fields are filled by the
 * Hilt base class. onCreate inflates the binding, sets it as content, fits system windows and then
 * sets the input target. Temporary notifications are hidden on every resume and again on destroy.
 * proceedToLandingPage starts the controller foreground service, chooses the recovery or landing
 * screen from the current controller type, and finishes this activity.
 */
package com.daltanor.bianca.ui.oobe

import android.os.Bundle
import com.daltanor.bianca.ControllerForegroundService
import com.daltanor.bianca.R
import com.daltanor.bianca.common.TempNotificationHelper
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.databinding.ActivityOobeBinding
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
class OobeActivity : Hilt_OobeActivity(), TempNotificationHelper,
    DynamicThemeActivity {

    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var inputModeManager: IInputModeManager

    @GlobalCoroutineScope
    @Inject
    lateinit var globalScope: CoroutineScope

    @MainDispatcher
    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    @UnexpectedExceptionHandler
    @Inject
    lateinit var onUnexpectedError: CoroutineExceptionHandler

    @IoDispatcher
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    private lateinit var binding: ActivityOobeBinding

    /**
     * Obtain OOBE Fragment instance
     * @return [OobeFragment?][OobeFragment]
     */
    val oobeFragment: OobeFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container_view) as? OobeFragment

    /**
     * Meets an interface member by reporting the activity's own isFinishing state.
     */
    override val isActivityFinishing: Boolean get() = this.isFinishing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOobeBinding.inflate(layoutInflater)
        Timber.v("onCreate: ")
        setContentView(binding.root)
        fitSystemWindows(isLayoutNoLimits = false)
        // Runs after setContentView because the fragment is looked up inside the inflated layout;
        // if no OobeFragment is found there, no input target is set.
        setInputTarget()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies window fitting each time the window regains focus, for example after another
        // window had taken it.
        if (hasFocus)
            fitSystemWindows(isLayoutNoLimits = false)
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

    private fun setInputTarget() {
        // Makes the fragment the receiver of controller input events.
        oobeFragment?.let { oobeFragment -> controllerInputProcessor.setInputTarget(oobeFragment) }
    }

    fun proceedToLandingPage() {

        // Start foreground service
        Timber.v("proceedToLandingPage: ControllerForegroundService.start")
        ControllerForegroundService.start(applicationContext)

        // Navigate to Landing
        Timber.v("proceedToLandingPage: startActivity LandingActivity")
        // A controller in bootloader mode is sent to recovery instead of landing.
        if (controllerManager.razerController is BootloaderDevice) {
            startActivity(RecoveryActivity.createIntent(this))
        } else {
            startActivity(LandingActivity.createIntent(this).apply {
                // Forwards this activity's launch extras to the landing screen, or an empty Bundle
                // when the intent has none.
                putExtras(this@OobeActivity.intent?.extras ?: Bundle())
            })
        }

        // Finish OOBE Activity
        Timber.v("proceedToLandingPage: finish")
        // Finishing here takes the OOBE screen off the back stack, so going back from the next
        // screen does not return to setup.
        finish()
    }
}
