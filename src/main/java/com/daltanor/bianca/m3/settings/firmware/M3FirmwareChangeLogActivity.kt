/*
 * Shows the firmware release notes for the connected controller's product as a checkable menu in
 * the navigation view, with the selected note's title and text beside it. Notes flow from
 * FirmwareUpdateViewModel into M3FirmwareChangeLogViewModel through an observer; each new list
 * rebuilds the menu and selects its first note, and each selection updates the checked item and
 * the text views. The screen closes on a Start button release, on up navigation or when the
 * controller reports a disconnect.
 */
package com.daltanor.bianca.m3.settings.firmware

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import androidx.activity.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.databinding.M3ActivityFirmwareChangeLogsBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.FirmwareReleaseNote
import com.daltanor.bianca.ui.settings.firmware.formatFirmwareVersion
import com.daltanor.bianca.common.getLocalizedContent
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import javax.inject.Inject

/**
 * Activity to show firmware changelog
 */

@AndroidEntryPoint
class M3FirmwareChangeLogActivity : Hilt_M3FirmwareChangeLogActivity(), DynamicThemeActivity, UsbEventCallback {

    @Inject
    lateinit var controllerManager: IControllerManager

    private val firmwareUpdateViewModel: FirmwareUpdateViewModel by viewModels()
    private val firmwareChangeLogViewModel: M3FirmwareChangeLogViewModel by viewModels()

    //region override from Activity
    private lateinit var binding: M3ActivityFirmwareChangeLogsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = M3ActivityFirmwareChangeLogsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        populateChangeLogList()

        // Connect-state events reach callback so the screen can close on disconnect; the
        // registration is removed in onDestroy, which keeps this activity from being called after
        // it is gone.
        controllerManager.registerUsbEventCallbacks(this, UsbDeviceEvent.ConnectState.Factory)
    }

    override fun onDestroy() {
        super.onDestroy()
        controllerManager.unregisterUsbEventCallback(this)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the release of Start is consumed, so its press and every other key still reach the
        // default handling.
        if (event.action == KeyEvent.ACTION_UP) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BUTTON_START -> {
                    closeActivity()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    //endregion

    private fun closeActivity() {
        finish()
    }

    private fun populateChangeLogList() {
        // With no controller connected nothing is requested or observed, and the menu stays empty.
        val razerController = controllerManager.razerController ?: return
        firmwareUpdateViewModel.getFirmwareReleaseNotes(razerController.product)
        firmwareUpdateViewModel.firmwareReleaseNote.observe(this) {
            firmwareChangeLogViewModel.setNotes(it)
        }

        firmwareChangeLogViewModel.firmwareReleaseNotesLiveData.observe(this) {
            // A null or empty list leaves the menu, listener and selection from the previous list
            // untouched.
            if (it == null) return@observe
            if (it.isEmpty()) return@observe
            val menu = binding.navView.menu
            // Items are added in list order, so menu index i matches note i; the listener and
            // updateSubMenuCheckedState depend on that.
            refreshMenuItems(menu, it)

            // The item's title is the formatted version, which two notes may share; the note at the
            // item's place in the menu gives the full version the selection is looked up by.
            // Returning true shows the item as selected.
            binding.navView.setNavigationItemSelectedListener { item ->
                val versionName = it[(0 until menu.size()).first { i -> menu.getItem(i) === item }].firmwareVersion
                // The listener is replaced on every emission and reads the list captured at that
                // time, which is the same list the menu was just built from.
                firmwareChangeLogViewModel.navigationTo(versionName)
                true
            }

            // Each new list resets the selection to its first note, even if another note was
            // picked before.
            firmwareChangeLogViewModel.navigationTo(it.first().firmwareVersion)
        }

        firmwareChangeLogViewModel.selectedFirmwareReleaseNoteLiveData.observe(this) {
            if (it == null) return@observe
            val menu = binding.navView.menu
            updateSubMenuCheckedState(menu, it.firmwareVersion)
            populateChangeLogContent(it)

        }
    }

    private fun refreshMenuItems(menu: Menu, firmwareReleaseNoteItems: List<FirmwareReleaseNote>) {
        menu.clear()
        for (item in firmwareReleaseNoteItems) {
            val title = item.firmwareVersion.formatFirmwareVersion()
            menu.add(title)
                .setCheckable(true)
        }
    }

    private fun updateSubMenuCheckedState(currentItemsMenu: Menu, currentFirmwareVersionName: String?) {
        // The menu holds one item per note, in the notes' order.
        val selected = firmwareChangeLogViewModel.firmwareReleaseNotesLiveData.value?.indexOfFirst { it.firmwareVersion == currentFirmwareVersionName }
        // The index comes from the first note whose version matches. For notes with versions X, Y,
        // Z and Y selected, the index is 1, so item 1 is checked and items 0 and 2 are not. If no
        // note matches, indexOfFirst gives -1; if the list is null, the index is null. In both
        // cases every item is unchecked.
        for (i in 0 until currentItemsMenu.size()) {
            val menuItem = currentItemsMenu.getItem(i)
            menuItem.isChecked = i == selected
        }
    }

    private fun populateChangeLogContent(selectedFirmwareReleaseNoteItem: FirmwareReleaseNote) {
        printLog("version name = ${selectedFirmwareReleaseNoteItem.firmwareVersion}")
        // The string resource takes the formatted version as its format argument, so the title
        // shows the same text as the menu item.
        val title = getString(R.string.firmware_version_title, selectedFirmwareReleaseNoteItem.firmwareVersion.formatFirmwareVersion())
        binding.tvTitle.text = title
        binding.tvContent.text = selectedFirmwareReleaseNoteItem.localizedReleaseNotes.getLocalizedContent()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setSupportActionBar(this)
            // Set back button description for visual impairments
            setNavigationContentDescription(getString(R.string.release_notes))
        }

        supportActionBar?.title = getString(R.string.release_notes)
        // Set up back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    /**
     * Only a ConnectState with connected set to false closes the screen; connect events and any
     * other event type are ignored.
     */
    override fun callback(event: UsbDeviceEvent) {
        when (event) {
            is UsbDeviceEvent.ConnectState -> {
                if (!event.connected) finish()
            }
            else -> {}
        }
    }

    private fun printLog(message: String) {
        // The message is logged at verbose level under the Dev tag.
        Timber.Forest.tag(BiancaDebugTree.LogTag.Dev.tag).v("AAA [M3FirmwareChangeLogActivity] $message")
    }
}
