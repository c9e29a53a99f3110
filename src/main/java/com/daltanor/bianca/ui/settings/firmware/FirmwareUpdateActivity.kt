/*
 * Hosts the firmware update fragment and keeps one flag, isBackKeyEnabled, that decides whether
 * the toolbar back icon, the gamepad B key and a USB disconnect may close the screen. The activity
 * registers itself for USB connect-state events in onCreate and unregisters in onDestroy.
 * disableBackKey and enableBackKey only flip the flag, and each exit path reads it when it fires.
 */
package com.daltanor.bianca.ui.settings.firmware

import android.os.Bundle
import android.view.KeyEvent
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.ActivityFirmwareUpdateBinding
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Legacy (non-M3) host of [MandatoryFirmwareFragment]. While the update runs the fragment locks
 * the back key, so neither B, the toolbar back button nor a disconnect leaves the screen.
 */
@AndroidEntryPoint
class FirmwareUpdateActivity : Hilt_FirmwareUpdateActivity(), UsbEventCallback {

    @Inject
    lateinit var controllerManager: IControllerManager
    private lateinit var binding: ActivityFirmwareUpdateBinding
    /**
     * Starts true, so every exit path works until disableBackKey is called.
     */
    private var isBackKeyEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFirmwareUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        controllerManager.registerUsbEventCallbacks(this, UsbDeviceEvent.ConnectState.Factory)
        setSupportActionBar(binding.toolbar.simpleToolBar)
        binding.toolbar.tvToolbarTitle.text = getString(R.string.firmware)
        binding.toolbar.ivBack.setOnClickListener { if (isBackKeyEnabled) finish() }
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fw_container, MandatoryFirmwareFragment.newInstance())
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        controllerManager.unregisterUsbEventCallback(this)
    }

    override fun callback(event: UsbDeviceEvent) {
        // Only a disconnect closes the screen: connect events and other event types are ignored,
        // and a disconnect while the flag is false leaves the screen open.
        if (event is UsbDeviceEvent.ConnectState && !event.connected && isBackKeyEnabled) finish()
    }

    fun disableBackKey() {
        isBackKeyEnabled = false
    }

    fun enableBackKey() {
        isBackKeyEnabled = true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returning true consumes both the down and the up event of B, so it never reaches the
        // default back handling. Other keys, and B while the flag is true, pass through.
        if (event.keyCode == KeyEvent.KEYCODE_BUTTON_B && !isBackKeyEnabled) return true
        return super.dispatchKeyEvent(event)
    }
}
