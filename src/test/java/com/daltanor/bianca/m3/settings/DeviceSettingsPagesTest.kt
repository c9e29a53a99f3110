package com.daltanor.bianca.m3.settings

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.NavHostFragment
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ui.M3NavigationView3
import com.daltanor.bianca.common.M3ButtonHintsBar
import com.daltanor.bianca.databinding.M3ItemSettingsSliderBinding
import com.daltanor.bianca.dfu.usb.command.ChromaCommandProvider
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.AnalogStickCircularityMode
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControlIds
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.TriggerMode
import com.daltanor.bianca.dfu.usb.command.InterHapticCommandProvider
import com.daltanor.bianca.m3.settings.M3SettingsItem.Companion.CategoryId
import com.daltanor.bianca.m3.settings.SettingsScreens.plugInWithFirmware2
import com.daltanor.bianca.m3.settings.SettingsScreens.stored
import com.daltanor.bianca.m3.settings.chroma_config.M3ColorPickerActivity
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsFragment
import com.daltanor.bianca.m3.settings.custom_view.chroma.M3ChromaStaticColorButton
import com.daltanor.bianca.m3.settings.custom_view.chroma.M3ChromaStaticColorConfigRow
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareChangeLogActivity
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareFragment
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteContentFragment
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareUpdateActivity
import com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionFragment
import com.daltanor.bianca.m3.settings.no_controller.M3NoControllerViewModel
import com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsFragment
import com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsViewModel
import com.daltanor.bianca.m3.settings.thumbstick.M3ThumbStickSettingsActivity
import com.daltanor.bianca.m3.settings.trigger_option.M3TriggerOptionsActivity
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.model.ControllerManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.chroma.ColorConfigItem
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.services.EstherDeviceConnectionHelper
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.custom.M3ImageRadioButton
import com.daltanor.bianca.ui.custom.RangeSliderMaterialAlertDialog
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigViewModel
import com.daltanor.bianca.ui.settings.deadzone.DeadZoneLevel
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import com.google.android.material.navigation.NavigationView
import com.google.android.material.slider.RangeSlider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer

/**
 * The controller's settings pages, entered from the settings hub's device entry with the stand-in controller plugged
 * in. Trigger options turn the left trigger digital with an actuation point. The PC thumbstick page sets a
 * dead zone and circularity. Sensa haptics' slider sets the haptics gain. Chroma offers a fresh controller its
 * effects and sends the one switched on and the one picked; colours picked in the colour picker, opened from Chroma's
 * add button, light the controller while they are picked and join the static colours, which a tap keeps. The
 * firmware page offers the server's newer firmware (also one published during the visit), shows its release note, and
 * its update flashes it; the change log checks the note shown. Without a controller the entry says so; a
 * controller the app may not use yet is offered Allow. Closed, the pages no longer listen to the controllers.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsPagesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer.start().apply { firmwareVersion = "1.3.0.12" }
    /**
     * Set by devicePage from the controller list page, so only tests that have reached a device
     * page may read it.
     */
    private lateinit var manager: IControllerManager

    private var hub: ActivityController<M3SettingsActivity>? = null

    /** The hub's view models refresh the rail's (process-wide) device entries: they end with the test. */
    @After
    fun closeSettings() {
        // Null-safe, so a test that never opens settings, or cleared hub after closing it, skips
        // the teardown.
        hub?.pause()?.stop()?.destroy()
    }

    /** Settings as M3SettingsActivity.start opens them, then the rail's entry [itemId] chosen. */
    private fun settingsOn(itemId: Int): Pair<M3SettingsActivity, NavHostFragment> {
        // setup runs the activity through create, start, post-create and resume and makes it
        // visible.
        val controller = Robolectric.buildActivity(M3SettingsActivity::class.java, Intent(app, M3SettingsActivity::class.java)).setup()
        hub = controller
        // the rail's groups built (the device entry follows the controller), and settled
        idleUntil { controller.get().findViewById<M3NavigationView3>(R.id.nav_view).menu.size() > 0 }
        // A further 1.5 s of main-looper time for the rail to settle before its entry is looked
        // up.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        var item: M3SettingsItem? = null
        // getSettingsItemById gives null until the entry exists; the found item is kept for the
        // handle call.
        idleUntil { M3SettingsItem.getSettingsItemById(itemId).also { item = it } != null }
        val settings = controller.get()
        // The entry is selected through the activity's handle method rather than a click on the
        // rail; the NavHostFragment in fl_container is then returned for the caller.
        settings.handle(SelectedSettingsItem(item!!, true))
        return settings to settings.supportFragmentManager.findFragmentById(R.id.fl_container) as NavHostFragment
    }

    /** The plugged-in controller's entry (the controller plugged in first unless [plugIn] is false), then its [item] page. */
    private fun devicePage(item: M3ControllerItem, plugIn: Boolean = true): Pair<M3SettingsActivity, Fragment> {
        // With plugIn false the caller has already plugged the controller in, as
        // plugInWithFirmware2 does, so it is not attached a second time.
        if (plugIn) StandInDevice.joinApp(app).also { StandInDevice.attach(app) }
        val (settings, host) = settingsOn(CategoryId.CONTROLLER_DEVICE)
        // A local function, so each call reads the navigation fragment shown at that moment, not
        // the one shown on entry.
        fun top() = host.childFragmentManager.primaryNavigationFragment
        // The item is clicked only once the list page's manager reports a connected controller.
        idleUntil { (top() as? M3ControllerItemsFragment)?.controllerManager?.razerController?.isConnected() == true }
        val items = top() as M3ControllerItemsFragment
        manager = items.controllerManager
        items.onItemClick(item)
        // Waits until the list page has been replaced by a resumed fragment of another type, the
        // item's page.
        idleUntil { top()?.isResumed == true && top() !is M3ControllerItemsFragment }
        return settings to top()!!
    }

    /** Controller options' row [rowId] clicked (firmware 2.1, which trigger and circularity options need): the screen it starts. */
    private inline fun <reified A : Activity> fromControllerOptions(rowId: Int): ActivityController<A> {
        // plugInWithFirmware2 plugs the controller in itself, so devicePage is told not to attach
        // again.
        plugInWithFirmware2()
        val (settings, options) = devicePage(M3ControllerItem.CONTROLLER_OPTIONS, plugIn = false)
        val row = options.requireView().findViewById<View>(rowId)
        // The row is clicked only once it is visible.
        idleUntil { row.visibility == View.VISIBLE }
        row.performClick()
        // The row starts an activity; its intent is taken from the hub's started-activity queue,
        // checked, and used to build that activity with setup.
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(A::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(A::class.java, next).setup()
    }

    @Test
    fun triggerOptionsMakeTheLeftTriggerDigital() {
        val screen = fromControllerOptions<M3TriggerOptionsActivity>(R.id.preference_trigger_options)
        val activity = screen.get()
        // The page is used only after its view model has read the left trigger's mode from the
        // controller.
        idleUntil { activity.viewModel.leftTriggerModeData.value != null }
        // The second radio button of the left trigger's list is the one the assertions below
        // expect to be the digital mode.
        activity.findViewById<ViewGroup>(R.id.left_trigger_modes).findViewById<ViewGroup>(R.id.radio_button_list).getChildAt(1).performClick()
        activity.findViewById<View>(R.id.left_actuation_point).performClick()
        ShadowLooper.idleMainLooper()
        // The actuation dialog is a fragment found by its tag, once the main looper has shown it.
        val dialog = activity.supportFragmentManager.findFragmentByTag("SliderMaterialAlertDialog") as RangeSliderMaterialAlertDialog
        (dialog.customContentContainer.getChildAt(0) as RangeSlider).values = listOf(42f)
        // The slider value of 42 is confirmed with the dialog's positive button.
        dialog.btnPositive.performClick()
        // Button B leaves the page, and the page is destroyed before the controller's state is
        // checked.
        activity.findViewById<M3ButtonHintsBar>(R.id.bottomBar).buttonB.performClick()
        screen.pause().stop().destroy()

        val cls = ControllerClasses.ANDROID.value
        val left = ControlIds.JOYSTICK_L.value
        // Both values are stored as class, control, value. GetTriggerMode must hold ANDROID,
        // JOYSTICK_L, DIGITAL_TRIGGER, and GetDigitalTriggerAdjustment 42 in its third byte.
        idleUntil("the controller's state") {
            stored("GetTriggerMode", cls, left)[2] == TriggerMode.DIGITAL_TRIGGER.value && stored("GetDigitalTriggerAdjustment", cls, left)[2] == 42.toByte()
        }
        assertArrayEquals(byteArrayOf(cls, left, TriggerMode.DIGITAL_TRIGGER.value), stored("GetTriggerMode", cls, left))
        assertEquals(42, stored("GetDigitalTriggerAdjustment", cls, left)[2].toInt())
    }

    @Test
    fun thumbstickPageWritesDeadZoneAndCircularityForPc() {
        val screen = fromControllerOptions<M3ThumbStickSettingsActivity>(R.id.pref_thumbstick_calibration_pc)
        val activity = screen.get()
        val circularity = activity.findViewById<ViewGroup>(R.id.group_circularity_mode_options).findViewById<ViewGroup>(R.id.radio_button_list)
        val left = ControlIds.JOYSTICK_L.value
        // the page has read the sticks and put the controller in calibration (volatile dead zone 1)
        idleUntil("the controller's state") { circularity.childCount == 2 && stored("GetAnalogControlZones", ControllerClasses.VOLATILE.value, left)[3] == 1.toByte() }
        // The slider position is LEVEL_FOUR's ordinal; the stored byte is compared with
        // LEVEL_FOUR's value, which need not equal the ordinal.
        M3ItemSettingsSliderBinding.bind(activity.findViewById(R.id.deadzone_size_row)).slider.value = DeadZoneLevel.LEVEL_FOUR.ordinal.toFloat()
        // The second circularity option, which the assertions below expect to be CIRCULAR.
        circularity.getChildAt(1).performClick()
        activity.findViewById<M3ButtonHintsBar>(R.id.bottomBar).buttonB.performClick()
        val pc = ControllerClasses.WINDOWS.value
        // The result intent reports the platform the page wrote, WINDOWS, under PLATFORM.
        assertEquals(pc, shadowOf(activity).resultIntent.getByteExtra(M3ThumbStickSettingsActivity.PLATFORM, 0))
        screen.pause().stop().destroy()

        idleUntil("the controller's state") {
            // The PC settings are checked, not the volatile ones the page used while calibrating.
            stored("GetAnalogStickCircularityConfig", pc, left)[2] == AnalogStickCircularityMode.CIRCULAR.value &&
                stored("GetAnalogControlZones", pc, left)[3] == DeadZoneLevel.LEVEL_FOUR.value.toByte()
        }
        assertArrayEquals(byteArrayOf(pc, left, AnalogStickCircularityMode.CIRCULAR.value), stored("GetAnalogStickCircularityConfig", pc, left))
        // Bytes 2 and 3 of the zones value are 0 and then the dead-zone level, after the class and
        // control bytes.
        assertArrayEquals(byteArrayOf(0, DeadZoneLevel.LEVEL_FOUR.value.toByte()), stored("GetAnalogControlZones", pc, left).copyOfRange(2, 4))
    }

    @Test
    fun hapticsSliderWritesTheGain() {
        val haptics = devicePage(M3ControllerItem.HAPTIC_OPTIONS).second as M3HapticOptionFragment
        // The slider is read only after the view model has the controller's current gain.
        idleUntil { haptics.viewModel.controllerHapticsGain.value != null }
        val slider = M3ItemSettingsSliderBinding.bind(haptics.requireView().findViewById(R.id.preference_controller_haptics)).slider
        val before = slider.value
        slider.requestFocus()
        // A D-pad left key on the focused slider lowers it by one step, as the assertion checks.
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertEquals(before - 1, slider.value)

        // The expected gain byte comes from the controller's own mapping of the slider position,
        // not from a fixed number.
        val gain = (manager.razerController as InterhapticsSupported).getHapticGainLevel(slider.value.toInt()).value
        val get = InterHapticCommandProvider.provideGetInterhapticsHapticsGainCommand()
        // The get command's first three bytes select the stored state; the gain is byte 4 of the
        // value stored there.
        idleUntil("the controller's state") { stored(get.key, *get.value.copyOf(3))[4] == gain }
        assertEquals(gain, stored(get.key, *get.value.copyOf(3))[4])
    }

    @Test
    fun closedHapticsPageNoLongerListensToTheControllers() {
        val model = (devicePage(M3ControllerItem.HAPTIC_OPTIONS).second as M3HapticOptionFragment).viewModel
        // The helpers are read from the view model before the pages close, so their listener lists
        // can still be checked afterwards.
        val helper = ReflectionHelpers.getField<EstherDeviceConnectionHelper>(model, "estherConnectionHelper")
        val wireless = ReflectionHelpers.getField<IWirelessDeviceManager>(model, "wirelessDeviceManager")
        closeSettings()
        hub = null
        // The view model must be gone from all four collections: the manager's registers, its USB
        // device manager's registers, the connection helper's listeners and the wireless manager's
        // listeners.
        assertFalse(model in registers(manager))
        assertFalse(model in ReflectionHelpers.getField<Map<*, *>>((manager as ControllerManager).usbDeviceManager, "registers").keys)
        assertFalse(model in ReflectionHelpers.getField<Collection<*>>(helper, "listeners"))
        assertFalse(model in ReflectionHelpers.getField<Collection<*>>(wireless, "connectionStateListeners"))
    }

    /** The controller state callbacks [manager] calls. */
    private fun registers(manager: IControllerManager) = ReflectionHelpers.getField<Collection<*>>(manager, "registers")

    @Test
    fun chromaOffersAFreshControllerItsEffectsAndSendsThem() {
        // With SPECTRUM as the last effect used, switching Chroma on must bring SPECTRUM back.
        SettingPref.lastChromaEffect = ChromaCommandProvider.Effect.SPECTRUM.value.toInt()
        plugInWithFirmware2() // its lighting as it left the factory: off
        val chroma = devicePage(M3ControllerItem.CHROMA_CONFIG, plugIn = false).second
        val page = chroma.requireView()
        fun inUse() = stored(ChromaCommandProvider.GetChromaEffect, 1, 0, 0)[2]
        val chromaState = ViewModelProvider(chroma)[ChromaConfigViewModel::class.java]
        // A controller with its lighting off is offered these three effects, in this order.
        idleUntil("the effects offered") { chromaState.effectPool.value?.map { it.config.effectName } == listOf("Spectrum", "Static", "Wave") }
        idleUntil("the controller's lighting read") { chromaState.chromaBrightnessLevel.value != null }

        page.findViewById<View>(R.id.row_chroma_switch).findViewById<View>(R.id.switch_action).performClick() // on: the effect last used
        idleUntil("the controller's spectrum") { inUse() == ChromaCommandProvider.Effect.SPECTRUM.value }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.row_speed_config).visibility)
        // effect2 is the third effect button, Wave in the list offered above.
        page.findViewById<M3ImageRadioButton>(R.id.effect2).clickableLayout.performClick() // Wave
        idleUntil("the controller's wave") { inUse() == ChromaCommandProvider.Effect.WAVE.value }
    }

    @Test
    fun pickedColoursAreAddedToTheStaticColoursAndKeptByATap() {
        // the controller lit statically in one colour (00 FF 00), its first
        val static = ChromaCommandProvider.Effect.STATIC.value
        // The stored value is 1, 0, then STATIC, selected index 0, rate 0, one colour and the
        // colour 00 FF 00.
        plugInWithFirmware2 { stored("SetChromaEffect", 1, 0, static, 0, 0, 1, 0, 0xFF.toByte(), 0) }
        val (settings, page) = devicePage(M3ControllerItem.CHROMA_CONFIG, plugIn = false)
        val row = page.requireView().findViewById<M3ChromaStaticColorConfigRow>(R.id.row_color_config)
        // Only shown colour buttons count, so hidden placeholders in the flexbox are left out.
        fun buttons() = row.getFlexboxLayout().children.mapNotNull { it as? M3ChromaStaticColorButton }.filter { it.isShown }
        val key = ChromaCommandProvider.provideGetChromaEffect().value.copyOf(3) // effect 0: the one in use
        fun held() = stored(ChromaCommandProvider.GetChromaEffect, *key)
        fun addColour(hex: String) {
            // The add button is waited for on each call, since the row is rebuilt as colours are
            // sent.
            idleUntil { buttons().any { it.type == ColorConfigItem.ColorConfigItemAdd } }
            buttons().first { it.type == ColorConfigItem.ColorConfigItemAdd }.performClick()
            val pick = shadowOf(settings).nextStartedActivity
            assertEquals(M3ColorPickerActivity::class.java.name, pick.component!!.className)
            val picker = Robolectric.buildActivity(M3ColorPickerActivity::class.java, pick).setup().get()
            picker.findViewById<EditText>(R.id.hashValueEditText).setText(hex)
            ShadowLooper.idleMainLooper()
            // the picker's live preview: the controller's four zones in the colour being picked
            val colour = ByteArray(3) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
            // Bytes 5 to 16 of ChromaFrame are four zones of three bytes each, so FF8000 must
            // appear four times as FF 80 00.
            idleUntil("the preview on the controller") { StandInDevice.state["ChromaFrame"]?.copyOfRange(5, 17)?.contentEquals(colour + colour + colour + colour) == true }
            picker.findViewById<View>(R.id.btn_save).performClick()
            // The picker returns the colour as #RRGGBB; upper-casing makes the comparison ignore
            // case.
            assertEquals("#$hex", shadowOf(picker).resultIntent.getStringExtra(M3ColorPickerActivity.EXTRA_COLOR_OUT)!!.uppercase())
            // The hub receives the picker's result for the intent it started, which brings the
            // picked colour back to the Chroma page.
            shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        }

        addColour("FF8000")
        // Byte 5 is the colour count, so 2 means the picked colour has joined the first.
        idleUntil("the controller's state") { held()[5] == 2.toByte() }
        // static, the new (second) colour selected, rate 0, two colours: 00 FF 00, FF 80 00
        assertArrayEquals(byteArrayOf(static, 1, 0, 2, 0, 0xFF.toByte(), 0, 0xFF.toByte(), 0x80.toByte(), 0), held().copyOfRange(2, 12))

        addColour("0000FF")
        // the row shows the three colours as they are sent; once the controller holds them, a tap on the first selects
        // it and keeps all three
        assertEquals(3, buttons().count { it.type != ColorConfigItem.ColorConfigItemAdd })
        idleUntil("the controller's state") { held()[5] == 3.toByte() }
        // buttons() lists only shown buttons, and its first is the first colour, 00 FF 00.
        buttons().first().performClick()
        idleUntil("the controller's state") { held()[3] == 0.toByte() }
        // After the tap, byte 3, the selected index, is 0, and the three colours follow: 00 FF 00,
        // FF 80 00, 00 00 FF.
        assertArrayEquals(byteArrayOf(static, 0, 0, 3, 0, 0xFF.toByte(), 0, 0xFF.toByte(), 0x80.toByte(), 0, 0, 0, 0xFF.toByte()),
            held().copyOfRange(2, 15))
    }

    @Test
    fun aHexCodeThatIsNotAColourIsNotTakenByThePicker() {
        val static = ChromaCommandProvider.Effect.STATIC.value
        plugInWithFirmware2 { stored("SetChromaEffect", 1, 0, static, 0, 0, 1, 0, 0xFF.toByte(), 0) }
        val (settings, page) = devicePage(M3ControllerItem.CHROMA_CONFIG, plugIn = false)
        val row = page.requireView().findViewById<M3ChromaStaticColorConfigRow>(R.id.row_color_config)
        fun add() = row.getFlexboxLayout().children.mapNotNull { it as? M3ChromaStaticColorButton }
            .firstOrNull { it.isShown && it.type == ColorConfigItem.ColorConfigItemAdd }
        idleUntil { add() != null }
        add()!!.performClick()
        val picker = Robolectric.buildActivity(M3ColorPickerActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val hex = picker.findViewById<EditText>(R.id.hashValueEditText)
        val shown = hex.text.toString()
        // GGGGGG has six characters but is not hexadecimal, so the field must reject it.
        hex.setText("GGGGGG")
        ShadowLooper.idleMainLooper()
        // the field goes back to the last colour it held
        assertEquals(shown, hex.text.toString())
    }

    @Test
    fun firmwarePageShowsNotesAndUpdatesTheController() {
        // the process-wide "server check running" flag a screen of an earlier test may have left set
        ReflectionHelpers.setStaticField(FirmwareUpdateViewModel::class.java, "checkingWithServer", false)
        val (settings, page) = devicePage(M3ControllerItem.FIRMWARE)
        val update = page.requireView().findViewById<View>(R.id.row_firmware_update)
        idleUntil { update.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, update.visibility)
        // The release note must have been requested from the server before the notes button is
        // used.
        idleUntil { server.received.any { it.path.endsWith("firmware_release_note.json") } }
        repeat(20) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) } // the notes stored

        page.requireView().findViewById<View>(R.id.button_release_notes).performClick()
        val host = settings.supportFragmentManager.findFragmentById(R.id.fl_container) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is M3FirmwareReleaseNoteContentFragment }
        val note = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The title is the note text StandInServer publishes for this version.
        assertEquals("Steadier sticks and quicker pairing.", note.findViewById<TextView>(R.id.title).text.toString())
        // Back returns from the note to the firmware page, whose update button is pressed next.
        settings.onBackPressedDispatcher.onBackPressed()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is M3FirmwareFragment }

        (host.childFragmentManager.primaryNavigationFragment as M3FirmwareFragment).requireView()
            .findViewById<View>(R.id.row_firmware_update).findViewById<View>(R.id.mb_button).performClick()
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(M3FirmwareUpdateActivity::class.java.name, next.component!!.className)
        val flashing = Robolectric.buildActivity(M3FirmwareUpdateActivity::class.java, next).setup().get()
        // btn_fw starts the flash; GetFirmwareVersion must end as 1, 3, 0, 12, the version the
        // server published.
        flashing.findViewById<View>(R.id.btn_fw).performClick()
        idleUntil("the controller's state") { stored("GetFirmwareVersion").contentEquals(byteArrayOf(1, 3, 0, 12)) }
        assertArrayEquals(byteArrayOf(1, 3, 0, 12), stored("GetFirmwareVersion"))
    }

    @Test
    fun firmwarePublishedDuringTheVisitIsOfferedAndItsNoteIsCheckedInTheChangeLog() {
        ReflectionHelpers.setStaticField(FirmwareUpdateViewModel::class.java, "checkingWithServer", false)
        SettingPref.isDevMode = false // versions show short outside developer mode (the setting outlives a test in this JVM)
        fun asked(file: String) = server.received.count { it.path.endsWith(file) }
        // A request for either manifest file counts as one check.
        fun manifests() = asked("firmware_update_v3.json") + asked("firmware_update.json")
        val before = manifests()
        plugInWithFirmware2() // the controller on 2.1, newer than the server's 1.3.0.12
        val page = devicePage(M3ControllerItem.FIRMWARE, plugIn = false).second
        idleUntil { manifests() > before && asked("firmware_1.3.0.12.bin") > 0 }
        repeat(20) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) } // no update: the check ends
        // Counts after the first check; the second visit must raise both.
        val checked = manifests()
        val notes = asked("firmware_release_note.json")

        server.firmwareVersion = "2.2.0.0"
        hub!!.pause().resume() // back in settings: it checks the server again
        val update = page.requireView().findViewById<View>(R.id.row_firmware_update)
        idleUntil { manifests() > checked && update.visibility == View.VISIBLE }
        idleUntil { asked("firmware_release_note.json") > notes }
        repeat(20) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) } // the notes stored

        // The change log must list one version, shown short as 2.2, and have it checked.
        val menu = Robolectric.buildActivity(M3FirmwareChangeLogActivity::class.java).setup().get().findViewById<NavigationView>(R.id.nav_view).menu
        idleUntil { menu.size() == 1 }
        assertEquals("2.2", menu.getItem(0).title.toString())
        assertTrue(menu.getItem(0).isChecked)
    }

    @Test
    fun noControllerIsReported() {
        val (_, host) = settingsOn(CategoryId.NO_CONTROLLER)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is M3UnconnectedControllerSettingsFragment }
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val message = page.findViewById<TextView>(R.id.message)
        idleUntil { message.text.isNotEmpty() }
        assertEquals(app.getString(R.string.no_controller_detected), message.text.toString())
        // Without a controller the bottom bar and its buttons are hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.bottomBar).visibility)
    }

    @Test
    fun closedNoControllerPageNoLongerListensToTheController() {
        val (_, host) = settingsOn(CategoryId.NO_CONTROLLER)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is M3UnconnectedControllerSettingsFragment }
        val page = host.childFragmentManager.primaryNavigationFragment as M3UnconnectedControllerSettingsFragment
        // Same owner as the page, so this returns the page's own view model instance.
        val model = ViewModelProvider(page)[M3UnconnectedControllerSettingsViewModel::class.java]
        closeSettings()
        hub = null
        assertFalse(model in registers(page.controllerManager))
    }

    @Test
    fun clearedNoControllerModelNoLongerListensToTheController() {
        val manager = (app as BiancaApplication).controllerManager
        val store = ViewModelStore()
        // Built outside any page with the app's manager; clearing its store runs onCleared, after
        // which the model must be gone from the manager's registers.
        val model = ViewModelProvider(store, viewModelFactory { initializer { M3NoControllerViewModel(manager) } })[M3NoControllerViewModel::class.java]
        store.clear()
        assertFalse(model in registers(manager))
    }

    @Test
    fun controllerWithoutUsbPermissionIsOfferedAllow() {
        StandInDevice.joinApp(app)
        // permitted = false attaches the controller without USB permission being granted.
        StandInDevice.attach(app, permitted = false)
        val (_, host) = settingsOn(CategoryId.CONTROLLER_SETTINGS)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is M3UnconnectedControllerSettingsFragment }
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val message = page.findViewById<TextView>(R.id.message)
        idleUntil { message.text.isNotEmpty() }
        assertEquals(app.getString(R.string.permission_title), message.text.toString())
        // Button A of the bottom bar carries the Allow offer and must be visible.
        val allow = page.findViewById<M3ButtonHintsBar>(R.id.bottomBar).buttonA
        assertEquals(View.VISIBLE, allow.visibility)
        assertEquals(app.getString(R.string.allow), allow.text.toString())
    }
}
