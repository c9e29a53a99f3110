/*
 * Hosts the mandatory firmware fragment under a toolbar and closes itself when the controller
 * disconnects or the user navigates back, unless back navigation has been locked. One flag,
 * switched by disableBackKey and enableBackKey, gates each exit path: the toolbar navigation icon,
 * the USB disconnect, the B button and the Start button. USB connect-state callbacks are
 * registered in onCreate and removed in onDestroy.
 */
package com.daltanor.bianca.m3.settings.firmware

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.databinding.M3ActivityFirmwareUpdateBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class M3FirmwareUpdateActivity : Hilt_M3FirmwareUpdateActivity(), UsbEventCallback, DynamicThemeActivity {

    @Inject
    lateinit var controllerManager: IControllerManager
    private lateinit var binding: M3ActivityFirmwareUpdateBinding
    /**
     * Starts true, so every exit path works until disableBackKey is called.
     */
    private var isNavigationIconEnabled: Boolean = true

    /**
     * Built with each activity instance, but only added to the container when there is no saved
     * state.
     */
    private val fragment = M3MandatoryFirmwareFragment.newInstance()

    override fun callback(event: UsbDeviceEvent) {
        // Only disconnects act here; a disconnect while the flag is false leaves the screen open.
        if (event is UsbDeviceEvent.ConnectState) {
            if (!event.connected) {
                if (isNavigationIconEnabled) closeActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = M3ActivityFirmwareUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be paired with the unregister call in onDestroy so this activity is not called back
        // after it is destroyed.
        controllerManager.registerUsbEventCallbacks(this, UsbDeviceEvent.ConnectState.Factory)
        setupToolbar()
        // On recreation the FragmentManager restores the earlier fragment, so adding again would
        // stack a second copy.
        if (savedInstanceState == null)
            showMandatoryFirmwareFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        controllerManager.unregisterUsbEventCallback(this)
    }

    private fun closeActivity() {
        finish()
    }

    private fun handleNavigationClick(view: View) {
        if (isNavigationIconEnabled) {
            finish()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.root.apply {
            title = getText(R.string.firmware)
            navigationContentDescription = getString(R.string.settings)
            setNavigationOnClickListener(onNavigationClicked)
            setDescendantsUnfocusableUntilLayout()
        }
    }

    private val onNavigationClicked = View.OnClickListener {
        handleNavigationClick(it)
    }

    private fun showMandatoryFirmwareFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_fw_container, fragment, null)
            .commit()
    }

    fun disableBackKey() {
        isNavigationIconEnabled = false
    }

    fun enableBackKey() {
        isNavigationIconEnabled = true
    }

    override fun dispatchKeyEvent(ke: KeyEvent): Boolean {
        // Key-down events always go straight to the default dispatch.
        if (ke.action == KeyEvent.ACTION_UP) {
            when (ke.keyCode) {
                // When unlocked, B is not consumed and falls through to the default dispatch
                // below.
                KeyEvent.KEYCODE_BUTTON_B -> {
                    //Disable Back Key
                    if (!isNavigationIconEnabled)
                        return true
                }

                KeyEvent.KEYCODE_BUTTON_START -> {
                    //Go Back
                    if (isNavigationIconEnabled) closeActivity()
                    // Start is consumed even while locked, so it never reaches the default
                    // dispatch.
                    return true
                }

            }
        }
        return super.dispatchKeyEvent(ke)
    }
}
