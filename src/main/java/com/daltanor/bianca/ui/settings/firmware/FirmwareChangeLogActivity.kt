/*
 * Shows the firmware release notes for the connected controller's product as a vertical list
 * beside a title and content pane. onCreate inflates the layout, sets up the toolbar, asks the
 * view model for the notes and registers for USB connect-state events, which onDestroy
 * unregisters. When a non-empty list arrives, the first note fills the pane. Later, focus or
 * clicks on list items replace what the pane shows. The screen closes on the back icon, on a Start
 * button release or when the controller disconnects.
 */
package com.daltanor.bianca.ui.settings.firmware

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.getLocalizedContent
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.recyclerview.VerticalItemDecoration
import com.daltanor.bianca.databinding.ActivityChangeLogBinding
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.FirmwareReleaseNote
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FirmwareChangeLogActivity : Hilt_FirmwareChangeLogActivity(), UsbEventCallback {
    private lateinit var binding: ActivityChangeLogBinding

    @Inject
    lateinit var controllerManager: IControllerManager
    private lateinit var changeLogAdapter: FirmwareChangeLogAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * The viewModels delegate scopes this view model to the activity, so the observed notes
     * outlive configuration changes.
     */
    private val firmwareUpdateViewModel: FirmwareUpdateViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeLogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        populateChangeLogList()
        // Registers only with the Factory connect-state filter, paired with the unregister call in
        // onDestroy.
        controllerManager.registerUsbEventCallbacks(this, UsbDeviceEvent.ConnectState.Factory)
    }

    override fun onDestroy() {
        super.onDestroy()
        controllerManager.unregisterUsbEventCallback(this)
    }

    override fun onResume() {
        super.onResume()
        this.fitSystemWindows(isLayoutNoLimits = false)
    }

    private fun closeActivity() {
        finish()
    }

    private fun onItemFocused(item: FirmwareReleaseNote) {
        populateChangeLogContent(item)
    }

    private fun populateChangeLogContent(firmwareReleaseNote: FirmwareReleaseNote) {
        val titleText = getString(
            R.string.firmware_version_title, firmwareReleaseNote.firmwareVersion.formatFirmwareVersion()
        )
        binding.tvTitle.text = titleText
        binding.tvContent.text = firmwareReleaseNote.localizedReleaseNotes.getLocalizedContent()
    }

    private fun populateChangeLogList() {
        // When the manager has no controller, nothing is requested or observed, and the list and
        // pane stay empty.
        controllerManager.razerController?.let {
            firmwareUpdateViewModel.getFirmwareReleaseNotes(it.product)
            // The observer is tied to this activity's lifecycle. Null or empty results leave the
            // list and pane untouched.
            firmwareUpdateViewModel.firmwareReleaseNote.observe(this) {
                if (!it.isNullOrEmpty()) {
                    // Each non-empty emission replaces the adapter and layout manager with ones
                    // built for the new list.
                    changeLogAdapter = FirmwareChangeLogAdapter(it)
                    layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    binding.rvVersion.adapter = changeLogAdapter
                    binding.rvVersion.layoutManager = layoutManager
                    binding.rvVersion.addItemDecoration(
                        VerticalItemDecoration(resources.getDimensionPixelSize(R.dimen._8dp))
                    )
                    // Links list focus to the content pane, so moving focus between versions swaps
                    // the notes shown.
                    changeLogAdapter.onItemFocused = ::onItemFocused

                    // Fills the pane at once, before any row has focus. Index 0 exists because the
                    // emptiness check above passed.
                    populateChangeLogContent(it[0])
                }
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.simpleToolBar)
        binding.toolbar.tvToolbarTitle.text = getString(R.string.release_notes)

        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Only connect-state events are acted on. A disconnect closes the screen, while a connect or
     * any other event type is ignored.
     */
    override fun callback(event: UsbDeviceEvent) {
        when (event) {
            is UsbDeviceEvent.ConnectState -> {
                if (!event.connected) finish()
            }
            else -> {}
        }
    }

    /**
     * Start is handled on release: its ACTION_DOWN goes to super untouched, and the matching
     * ACTION_UP closes the activity and is consumed by returning true. Every other key and action
     * falls through to the default dispatch.
     */
    override fun dispatchKeyEvent(ke: KeyEvent): Boolean {
        return when (ke.action) {
            KeyEvent.ACTION_UP -> {
                if (ke.keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                    closeActivity()
                    true
                } else {
                    super.dispatchKeyEvent(ke)
                }
            }

            else -> {
                super.dispatchKeyEvent(ke)
            }
        }
    }
}
