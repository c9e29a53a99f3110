package com.daltanor.bianca.m3.settings.controller_option

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ui.M3DropdownButtonView
import com.daltanor.bianca.databinding.M3ItemSettingsSliderBinding
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider.DevicePollingPeriod
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.m3.settings.M3ControllerItem
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsScreens.awaitPage
import com.daltanor.bianca.m3.settings.SettingsScreens.clickRail
import com.daltanor.bianca.m3.settings.SettingsScreens.openFromHome
import com.daltanor.bianca.m3.settings.SettingsScreens.stored
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsFragment
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.pref.HapticPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.settings.preference.M3ButtonRemappingPreference
import com.daltanor.bianca.ui.settings.remap.ButtonRemappingKeyboardFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/**
 * With the stand-in controller attached, the hub's controller pages list its options; the options page sets its
 * input mode, auto mode, haptics strength and (a Denise V2's) PC polling rate, and a remap row's keyboard maps a
 * button on the controller.
 */
@RunWith(RobolectricTestRunner::class)
class ControllerOptionsTest {
    private val app = RuntimeEnvironment.getApplication()

    private var hub: ActivityController<M3SettingsActivity>? = null

    /** The hub's view models refresh the rail's (process-wide) device entries: they end with the test. */
    @After
    fun closeSettingsAndUnplug() {
        hub?.pause()?.stop()?.destroy()
        StandInDevice.detach(app)
    }

    @Test
    fun inputModeReachesTheController() {
        val (settings, page) = optionsPage(RazerProducts.DENISE_TIER1_HID)
        assertEquals(settings.getString(M3ControllerItem.CONTROLLER_OPTIONS.titleTextResId), page.getFragmentTitle())
        val view = page.requireView()

        // Controller API: the dropdown's choice is set on the controller, which comes back in that mode.
        val manual = view.findViewById<View>(R.id.preference_manual_controller_input_mode)
        idleUntil("the input mode row") { manual.visibility == View.VISIBLE }
        pick(manual.findViewById(R.id.ddbv_dropdown_menu), ControllerInputMode.INPUT_MODE_XINPUT)
        idleUntil("the new input mode") { StandInDevice.controller!!.inputMode == ControllerInputMode.INPUT_MODE_XINPUT.value }

        // This controller's haptics follow the audio (Interhaptics): it offers no haptics strength.
        assertEquals(View.GONE, view.findViewById<View>(R.id.preference_haptics_strength).visibility)
    }

    @Test
    fun autoModeIsStoredAndHidesTheManualChoice() {
        val view = optionsPage(RazerProducts.DENISE_TIER1_HID).second.requireView()
        val manual = view.findViewById<View>(R.id.preference_manual_controller_input_mode)
        val auto = view.findViewById<View>(R.id.preference_auto_xinput_mode)
        idleUntil("the input mode rows") { auto.visibility == View.VISIBLE && manual.visibility == View.VISIBLE }
        auto.performClick()
        assertTrue(SettingPref.isAutoControllerInputModeEnabled)
        assertEquals(View.GONE, manual.visibility)
    }

    @Test
    fun hapticsStrengthReachesTheController() {
        val view = optionsPage(RazerProducts.KISHI_V2_TIER1_HID).second.requireView()
        val row = view.findViewById<View>(R.id.preference_haptics_strength)
        idleUntil("the haptics strength row") { row.visibility == View.VISIBLE }
        val slider = M3ItemSettingsSliderBinding.bind(row).slider
        assertEquals(HapticPref.intensity.ordinal.toFloat(), slider.value)
        slider.requestFocus()
        val key = if (slider.value > 0) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT
        slider.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        val chosen = HapticStrength.entries[slider.value.toInt()]

        assertEquals(chosen, HapticPref.intensity)
        // both motors (profile 0, channels 1 and 2) take the strength
        idleUntil("the controller's state") { (1..2).all { stored("GetHapticIntensity", 0, it.toByte()).last() == chosen.value } }
        assertEquals(chosen.value, stored("GetHapticIntensity", 0, 1).last())
        assertEquals(chosen.value, stored("GetHapticIntensity", 0, 2).last())
    }

    @Test
    fun remapRowMapsTheChosenKeyOnTheController() {
        val (settings, page) = optionsPage(RazerProducts.DENISE_TIER1_HID)
        // on firmware 1 this controller offers no remapping for a PC
        assertEquals(0, remapRows(page, R.id.group_button_remapping_pc).count())
        openKeyboard(settings, page, R.id.group_button_remapping_android).findViewById<View>(R.id.key_a).performClick()

        val cls = ControllerClasses.ANDROID.value
        val m1 = ButtonID.MACRO_1.values.single()
        idleUntil("the controller's state") { mapping(cls, m1) == ButtonID.A }
        assertEquals(ButtonID.A, mapping(cls, m1))
        idleUntil("the keyboard closed") { settings.supportFragmentManager.findFragmentByTag(KEYBOARD) == null }
    }

    @Test
    fun pollingRateIsReadFromAndWrittenToTheController() {
        val pc = ControllerClasses.WINDOWS.value
        StandInDevice.joinApp(app)
        StandInDevice.attach(app, RazerProducts.DENISE_V2_TIER1_HID)
        stored("SetUSBHighSpeedPollingPeriod", pc, DevicePollingPeriod.HZ_500.value)
        val row = optionsPage(null).second.requireView().findViewById<View>(R.id.pref_polling_rate_pc)
        val dropdown = row.findViewById<M3DropdownButtonView>(R.id.ddbv_dropdown_menu)
        idleUntil("the controller's PC polling rate") { row.visibility == View.VISIBLE && dropdown.selectedItem == DevicePollingPeriod.HZ_500 }

        pick(dropdown, DevicePollingPeriod.HZ_250)
        idleUntil("the controller's state") { stored("GetUSBHighSpeedPollingPeriod", pc)[1] == DevicePollingPeriod.HZ_250.value }
        idleUntil("the new rate shown") { dropdown.selectedItem == DevicePollingPeriod.HZ_250 }
    }

    /** Clicks the first remap row of [groupId] once it is set up; the keyboard it opens, all its keys set up. */
    private fun openKeyboard(settings: M3SettingsActivity, page: M3ControllerOptionFragment, groupId: Int): View {
        fun row() = remapRows(page, groupId).firstOrNull { it.hasOnClickListeners() }
        idleUntil("a remap row") { row() != null }
        row()!!.performClick() // the first programmable button: MACRO_1 (L4 on this controller)
        fun keys() = (settings.supportFragmentManager.findFragmentByTag(KEYBOARD) as? ButtonRemappingKeyboardFragment)?.dialog?.findViewById<View>(R.id.key_clutch_dual)
        idleUntil("the keyboard's keys") { keys()?.hasOnClickListeners() == true } // the last key set up
        return keys()!!.rootView
    }

    /** The mapping the stand-in controller holds for [button] of controller class [cls], read as the app reads it. */
    private fun mapping(cls: Byte, button: Byte) = UsbDeviceEvent.SingleButtonAssignment(stored("GetSingleButtonAssignment", cls, button)).value

    /**
     * [product] plugged in (unless null: plugged in already), START on the home screen, the controller's rail entry,
     * then its first page: controller options, once its remap rows are set up.
     */
    private fun optionsPage(product: RazerProducts?): Pair<M3SettingsActivity, M3ControllerOptionFragment> {
        if (product != null) {
            StandInDevice.joinApp(app)
            StandInDevice.attach(app, product)
        }
        val settings = openFromHome(connectController = true).also { hub = it }.get()
        val items = clickRail<M3ControllerItemsFragment>(settings, M3SettingsItem.Companion.CategoryId.CONTROLLER_DEVICE)
        val rows = items.requireView().findViewById<RecyclerView>(R.id.rv_sub_items)
        idleUntil("the controller's pages") { rows.adapter!!.itemCount > 0 && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // CONTROLLER_OPTIONS comes first
        val page = awaitPage<M3ControllerOptionFragment>(settings)
        idleUntil("the remap rows") { remapRows(page, R.id.group_button_remapping_android).any { it.hasOnClickListeners() } }
        return settings to page
    }

    private fun remapRows(page: M3ControllerOptionFragment, groupId: Int) =
        page.requireView().findViewById<ViewGroup>(groupId).children.filterIsInstance<M3ButtonRemappingPreference>()

    private companion object {
        const val KEYBOARD = "ButtonRemappingKeyboardFragment"
    }

    /** Picks [item] from a dropdown row's menu as a tap on its menu entry does. */
    private fun pick(dropdown: M3DropdownButtonView, item: Any) {
        val listener = ReflectionHelpers.getField<(Any?) -> Boolean>(dropdown, "onItemClicked")
        listener(item)
    }
}
