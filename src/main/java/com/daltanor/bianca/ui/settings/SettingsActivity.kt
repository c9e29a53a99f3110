/*
 * Runs the settings screen: a category list whose adapter is filled from SettingsViewModel state,
 * and a NavHostFragment that shows the page for the chosen option. Adapter clicks become
 * SettingsAction values sent to the view model, and its stateFlow emits SettingsState values that
 * handle() applies to the adapter or to navigation. Controller and connection callbacks from the
 * injected managers are turned into DeviceState actions, and firmware update availability goes
 * back to the view model as NeedUpdate. Both listeners are registered in onCreate and removed in
 * onDestroy, while key, back and touch events are routed to the current child fragment first.
 */
package com.daltanor.bianca.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.dpFromIdRes
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.recyclerview.VerticalItemDecoration
import com.daltanor.bianca.databinding.ActivitySettingsBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.inter.IDeviceManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.neuron.discovery.DiscoveryAllowedActivity
import com.daltanor.bianca.services.EstherDeviceConnectionHelper
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigFragment
import com.daltanor.bianca.ui.settings.controller.ControllerOptionsFragment
import com.daltanor.bianca.ui.settings.interfaces.HandlesBackKey
import com.daltanor.bianca.ui.settings.model.Option
import com.daltanor.bianca.ui.settings.model.SettingsAction
import com.daltanor.bianca.ui.settings.model.SettingsState
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity(), IControllerManager.ControllerStateCallback,
    EstherDeviceConnectionHelper.ConnectionStatusListener, DiscoveryAllowedActivity {

    companion object {
        /**
         * Intent extra naming the option to select at launch; a value of 0 or a missing extra
         * means no preselection.
         */
        const val EXTRA_SETTING_OPTION_ID = "EXTRA_SETTING_OPTION_ID"

        /**
         * A null optionId is stored as a null entry, which getIntExtra reads back as its default
         * 0, so it selects nothing.
         */
        fun start(activity: Activity, optionId: Int? = null) {
            activity.launch(
                SettingsActivity::class.java,
                bundleOf(
                    EXTRA_SETTING_OPTION_ID to optionId
                )
            )
        }
    }

    private lateinit var binding: ActivitySettingsBinding
    private val firmwareUpdateViewModel: FirmwareUpdateViewModel by viewModels()
    private val settingsViewModel: SettingsViewModel by viewModels()
    /**
     * Set once the intent's option has been matched, so later InitOptions states do not move the
     * selection back to it.
     */
    private var isDefaultSettingOptionApplied = false
    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    @Inject
    lateinit var inputModeManager: IInputModeManager

    @Inject
    lateinit var deviceManager: IDeviceManager

    @Inject
    lateinit var connectionHelper: EstherDeviceConnectionHelper

    override val isEventWithControllerProps: Boolean
        get() = true

    /**
     * Does nothing for an option without an id or when that destination is already shown.
     * Otherwise it pops the current destination inclusively, navigates up only if that pop
     * succeeded, then navigates to the new id. For example, going from page A to page B removes A
     * first, so B does not stack on top of A.
     */
    private fun navigationTo(toOption: Option) {
        val hostFragment = binding.flContainer.getFragment<NavHostFragment>()
        val navController = hostFragment.navController
        toOption.id?.let { destinationId ->
            if (navController.currentDestination?.id == destinationId) return
            // With no current destination the id 0 is passed, which matches no destination, so the
            // pop fails and navigateUp is skipped.
            val isExitSuccess = navController.popBackStack(navController.currentDestination?.id ?: 0, true)
            if (isExitSuccess) {
                navController.navigateUp()
            }
            navController.navigate(destinationId, toOption.bundle)
        }
    }

    private fun observeThis(viewModel: SettingsViewModel) {
        // The collection lives in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                handle(state)
            }
        }
    }

    /**
     * Only options with a destination id can be preselected from the intent.
     */
    private fun isFocusable(option: Option): Boolean {
        return option.id != null
    }

    private fun getDefaultSettingOptionId(): Int? {
        val optionId = intent.getIntExtra(EXTRA_SETTING_OPTION_ID, 0)
        return if (optionId == 0) null else optionId
    }

    private fun handle(state: SettingsState) {
        when (state) {
            is SettingsState.InitOptions -> {
                // Titles are built only for the log line; an option without a title id shows as
                // "?".
                val optionTitles = state.options.map { option ->
                    option.titleId?.let { titleId ->
                        getString(titleId)
                    } ?: "?"

                }

                Timber.v("${"SettingsState.handle: InitOptions: $optionTitles"}")

                // Default setting option injected from intent, applied only once

                val defaultSettingOptionId = getDefaultSettingOptionId()
                // Once applied, optionId becomes null, and because isFocusable rejects null ids
                // the search then finds nothing. Example: the intent carries 7 and option 7 sits
                // at index 2, so setData(options, 2) runs and sets the flag, and any later
                // InitOptions calls setData(options) only.
                val optionId = if (isDefaultSettingOptionApplied) null else defaultSettingOptionId

                (binding.rvCategory.adapter as? SettingsAdapter)?.let { adapter ->
                    val index =
                        state.options.indexOfFirst { option ->
                            isFocusable(option) && option.id == optionId
                        }
                    val foundIndex = if (index != -1) index else null
                    if (foundIndex != null) {
                        isDefaultSettingOptionApplied = true
                        adapter.setData(state.options, foundIndex)
                    } else {
                        adapter.setData(state.options)
                    }
                }
            }
            is SettingsState.NavigationTo -> {
                navigationTo(state.option)
            }
            is SettingsState.RefreshOptions -> {
                (binding.rvCategory.adapter as? SettingsAdapter)?.refreshOptions(state.options)
            }
            is SettingsState.AddOption -> {
                (binding.rvCategory.adapter as? SettingsAdapter)?.addOption(
                    state.position,
                    state.option
                )
            }
            is SettingsState.RemoveOption -> {
                (binding.rvCategory.adapter as? SettingsAdapter)?.removeOption(state.position)
            }
            else -> {}
        }
    }

    /**
     * Enabled from creation, so every system back press goes through onBackAction.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackAction()
            }
        }

    /**
     * Last device reported to onControllerChanged; it stays NoDevice until onCreate passes in the
     * attached controller.
     */
    private var controllerDevice: ControllerDevice = ControllerDevice.NoDevice

    /**
     * The current fragment gets the back key first; the activity finishes only if the fragment is
     * not a HandlesBackKey or reports it unhandled.
     */
    private fun onBackAction() {
        val fragment = getCurrentFragment()
        val handled = if (fragment is HandlesBackKey) {
            fragment.processBackKey()
        } else {
            false
        }
        if (!handled) {
            finish()
        }
    }

    private fun sendAction(action: SettingsAction) {
        settingsViewModel.sendAction(action)
    }

    private fun setupCategoryView() {
        binding.rvCategory.adapter = SettingsAdapter {
            sendAction(it)
        }
        binding.rvCategory.addItemDecoration(VerticalItemDecoration(dpFromIdRes(R.dimen._6dp)))
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.simpleToolBar)
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        binding.toolbar.tvToolbarTitle.text = getString(R.string.settings)
        // The toolbar arrow finishes at once and skips the fragment back handling used by the
        // system back key.
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun startMonitoringFocus() {
        globalScope.launch {
            while (true) {
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("Focus is at: ${currentFocus}")
                delay(1000)
            }
        }
    }

    private fun getCurrentFragment(): Fragment? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fl_container)
        // Takes the first child of the nav host; null if the container holds no NavHostFragment or
        // it has no children.
        return ((navHostFragment as? NavHostFragment)?.childFragmentManager?.fragments?.firstOrNull())
    }

    /**
     * Releasing the Start button closes settings and consumes the event; every other key goes to
     * the default dispatch.
     */
    override fun dispatchKeyEvent(ke: KeyEvent): Boolean {
        when(ke.action) {
            KeyEvent.ACTION_UP -> {
                when(ke.keyCode) {
                    KeyEvent.KEYCODE_BUTTON_START -> {
                        finish()
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(ke)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val fragment = getCurrentFragment()
        // Any touch first dismisses tooltips on the controller options page, then dispatches as
        // usual.
        if (fragment != null && fragment is ControllerOptionsFragment) {
            fragment.hideTooltips(event)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fl_container)
        // Unlike getCurrentFragment, this picks the first visible child, so the result goes to the
        // page on screen.
        val currentFragment = ((navHostFragment as? NavHostFragment)?.childFragmentManager?.fragments?.firstOrNull { fragment ->
            fragment.isVisible
        })
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConnectionStatusChanged(status: EstherDeviceConnectionHelper.ConnectionInformation) {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("onConnectionStatusChanged ${status.message}")
        // Connect and disconnect both resend the stored controllerDevice rather than any device
        // carried by the status; other statuses are ignored.
        when (status) {
            EstherDeviceConnectionHelper.ConnectionInformation.DEVICE_CONNECTED,
            EstherDeviceConnectionHelper.ConnectionInformation.DEVICE_DISCONNECTED -> {
                sendAction(SettingsAction.DeviceState(controllerDevice))
            }
            else -> {}
        }
    }

    /**
     * Stores the device and clears the update flag; the updateAvailable observer then sends
     * NeedUpdate(false). A RazerDevice with permission starts a connection by pid and vid and
     * sends no DeviceState here; a null permission counts as none. Any other device is reported
     * straight away.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        Timber.v("onControllerChanged: controllerDevice=${controllerDevice}")
        this.controllerDevice = controllerDevice
        firmwareUpdateViewModel.updateAvailable.value = false
        when(controllerDevice) {
            is ControllerDevice.RazerDevice -> {
                if (controllerDevice.getHasPermission() == true) {
                    Timber.v("onControllerChanged: ${controllerDevice.product} registerCallbackWithRequestConnect")
                    controllerManager.startConnect(false, controllerDevice.product.pid, controllerDevice.product.vid)
                } else {
                    Timber.v("onControllerChanged: ${controllerDevice.product} no permission. OS will trigger RequestUsbDevicePermissionActivity")
                }
            }
            else -> {
                Timber.v("onControllerChanged: ${controllerDevice}")
                sendAction(SettingsAction.DeviceState(controllerDevice))
            }
        }
    }

    private fun isAutoSwitchingInputMode(): Boolean {
        // True while the input mode manager is in the middle of switching modes.
        return inputModeManager.isSwitchingInputFlow.value.inProgress
    }

    override fun onControllerConnectStateChanged(
        controllerDevice: ControllerDevice,
        isConnected: Boolean
    ) {
        handleControllerConnectStateChanged(controllerDevice,isConnected)
    }

    /**
     * Reports the device passed by the callback, not the stored one, then rechecks firmware
     * updatability from the cache.
     */
    private fun handleControllerConnectStateChanged(
        controllerDevice: ControllerDevice,
        isConnected: Boolean
    ) {
        Timber.v("handleControllerConnectStateChanged: ${isConnected}")
        sendAction(SettingsAction.DeviceState(controllerDevice))
        firmwareUpdateViewModel.checkUpdatableFromCache()
    }

    /**
     * The binding must exist before the toolbar and list are set up, and the state observer starts
     * before InitUI is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupCategoryView()
        fitSystemWindows(isHideNavigationBar = true, isLayoutNoLimits = false)
        observeThis(settingsViewModel)
        sendAction(SettingsAction.InitUI)
        // A null value is sent as no update needed.
        firmwareUpdateViewModel.updateAvailable.observe(this) { isUpdatable ->
            sendAction(SettingsAction.NeedUpdate(isUpdatable == true))
        }
        // After registering, the already attached controller is fed in by hand so a device present
        // before launch is still handled.
        controllerManager.registerControllerStateCallback(this)
        onControllerChanged(controllerManager.attachedController)
        connectionHelper.registerConnectionStatusListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        controllerManager.unregisterControllerStateCallback(this)
        connectionHelper.unregisterConnectionStatusListener(this)
    }

    /**
     * Y key presses are always consumed on key down; the release is handled in onKeyUp.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_Y -> {
                return true
            }
            else -> {
                return super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Only the chroma page reacts to Y; on other pages the release falls through to the
            // default handling.
            KeyEvent.KEYCODE_BUTTON_Y -> {
                val fragment = getCurrentFragment()
                if (fragment is ChromaConfigFragment) {
                    fragment.onPressButtonY()
                    return true
                }
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The new intent is not stored with setIntent, so getDefaultSettingOptionId keeps reading the
     * launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Each resume rechecks firmware from the cache and the device version.
     */
    override fun onResume() {
        super.onResume()
        firmwareUpdateViewModel.checkUpdatableFromCache()
        firmwareUpdateViewModel.checkDeviceFirmwareVersion()

        // The USB failure toast is shown only when no input mode switch is running and the stored
        // Razer device is connected without an input controller.
        if (!isAutoSwitchingInputMode()) {
            val controller = controllerDevice
            when (controller) {
                is ControllerDevice.RazerDevice -> {
                    if (controller.isConnectedWithNoInputController()) {
                        // connected without an input controller: show USB failure toast
                        showUsbFailToast()
                    }
                }
                else -> {}
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Window insets are applied again whenever focus changes, keeping the navigation bar
        // hidden.
        fitSystemWindows(isHideNavigationBar = true, isLayoutNoLimits = false)
    }

}
