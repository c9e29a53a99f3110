/*
 * Checks under Robolectric that the remote-play page writes its choices to RemotePlaySettingsPref,
 * and that its remote-play switch adds or removes the COMPUTERS item on the settings rail. The
 * page is reached through the ACCESSORY rail item. Each click is followed by idleUntil on both the
 * stored value and what the screen shows. The switch is first driven on, whatever state an earlier
 * run stored, so the click that turns it off starts from a known state.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import android.view.View
import android.widget.CompoundButton
import com.daltanor.bianca.R
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsScreens.clickRail
import com.daltanor.bianca.m3.settings.SettingsScreens.openFromHome
import com.daltanor.bianca.m3.settings.SettingsScreens.railItems
import com.daltanor.bianca.model.DisplayModeOption
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.custom.M3ImageRadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The remote-play page stores its options; turning remote play off takes Computers off the rail. */
@RunWith(RobolectricTestRunner::class)
class RemotePlaySettingsTest {
    private val computers = M3SettingsItem.Companion.CategoryId.COMPUTERS

    @Test
    fun optionsPersistAndRemotePlaySwitchDrivesTheRail() {
        val settings = openFromHome().get()
        // The ACCESSORY rail item is the one whose page is M3RemotePlayFragment.
        val page = clickRail<M3RemotePlayFragment>(settings, M3SettingsItem.Companion.CategoryId.ACCESSORY).requireView()

        val remotePlay = page.findViewById<View>(R.id.row_remote_play)
        val switch = remotePlay.findViewById<CompoundButton>(R.id.switch_action)
        // Waiting for the switch to match the stored pref means the page has finished loading its
        // stored state.
        idleUntil("the stored switch state") { switch.isChecked == RemotePlaySettingsPref.isRemotePlayEnabled }
        // Clicks only when off, so the steps below always start from remote play on.
        if (!switch.isChecked) remotePlay.performClick()
        idleUntil("Computers on the rail") { railItems(settings).any { it.itemId == computers } }

        // The second click turns remote play off; the rail must then drop COMPUTERS and the pref
        // must read false.
        remotePlay.performClick()
        idleUntil("Computers off the rail") { railItems(settings).none { it.itemId == computers } }
        assertEquals(false, RemotePlaySettingsPref.isRemotePlayEnabled)

        // Phone-only display also mutes the PC's speakers while streaming.
        page.findViewById<M3ImageRadioButton>(R.id.irb_phone_only).clickableLayout.performClick()
        val mute = page.findViewById<View>(R.id.row_mute_host_pc)
        idleUntil("the phone-only mode, stored and shown") { // muting is offered for the duplicate display only
            RemotePlaySettingsPref.displayMode == DisplayModeOption.PhoneOnlyDisplay.displayModeName && mute.visibility == View.GONE
        }
        // Returning to the duplicate display brings the mute row back, and its switch must show
        // on.
        page.findViewById<M3ImageRadioButton>(R.id.irb_duplicate_screen).clickableLayout.performClick()
        idleUntil("the mute row") { mute.visibility == View.VISIBLE }
        assertTrue(mute.findViewById<CompoundButton>(R.id.switch_action).isChecked)
    }
}
