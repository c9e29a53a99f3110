package com.daltanor.bianca.m3.settings.controller_option

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ui.M3DropdownButtonView
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode
import com.daltanor.bianca.m3.settings.M3ControllerItem
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsScreens.awaitPage
import com.daltanor.bianca.m3.settings.SettingsScreens.clickRail
import com.daltanor.bianca.m3.settings.SettingsScreens.openFromHome
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsFragment
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.start.StandInDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import com.daltanor.bianca.start.idleUntil

/** J27: with the stand-in controller attached, the hub's controller pages list its options and set its input mode. */
@RunWith(RobolectricTestRunner::class)
class ControllerOptionsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun unplug() = StandInDevice.detach(app)

    @Test
    fun inputModeReachesTheController() {
        StandInDevice.joinApp(app)
        val controller = StandInDevice.attach(app, RazerProducts.DENISE_TIER1_HID)
        val settings = openFromHome(connectController = true).get()
        val items = clickRail<M3ControllerItemsFragment>(settings, M3SettingsItem.Companion.CategoryId.CONTROLLER_DEVICE)
        val rows = items.requireView().findViewById<RecyclerView>(R.id.rv_sub_items)
        idleUntil("the controller's pages") { rows.adapter!!.itemCount > 0 && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // CONTROLLER_OPTIONS comes first
        val page = awaitPage<M3ControllerOptionFragment>(settings)
        assertEquals(settings.getString(M3ControllerItem.CONTROLLER_OPTIONS.titleTextResId), page.getFragmentTitle())
        val view = page.requireView()

        // Controller API: the dropdown's choice is set on the controller, which comes back in that mode.
        val manual = view.findViewById<View>(R.id.preference_manual_controller_input_mode)
        idleUntil("the input mode row") { manual.visibility == View.VISIBLE }
        pick(manual.findViewById(R.id.ddbv_dropdown_menu), ControllerInputMode.INPUT_MODE_XINPUT)
        idleUntil("the new input mode") { controller.inputMode == ControllerInputMode.INPUT_MODE_XINPUT.value }

        // This controller's haptics follow the audio (Interhaptics): it offers no haptics strength.
        assertEquals(View.GONE, view.findViewById<View>(R.id.preference_haptics_strength).visibility)
    }

    /** Picks [item] from a dropdown row's menu as a tap on its menu entry does. */
    private fun pick(dropdown: M3DropdownButtonView, item: Any) {
        val listener = ReflectionHelpers.getField<(Any?) -> Boolean>(dropdown, "onItemClicked")
        listener(item)
    }
}
