/*
 * Opens the hub from the home screen through SettingsScreens, waits for M3LauncherFragment and
 * clicks its rows, checking after each click both the SettingPref value and the control on screen.
 * Every switch check reads the preference first and expects its inverse, so the tests hold
 * whichever value a switch starts with. The second test recreates the activity, so the switch
 * state it sees must come from storage rather than from the old view.
 */
package com.daltanor.bianca.m3.settings.launcher

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.daltanor.bianca.R
import com.daltanor.bianca.m3.settings.SettingsScreens
import com.daltanor.bianca.m3.settings.SettingsScreens.awaitPage
import com.daltanor.bianca.m3.settings.SettingsScreens.openFromHome
import com.daltanor.bianca.model.enums.BackgroundOption
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.start.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The launcher page (the hub's first page) stores its switches and the background chosen in its dialog. */
@RunWith(RobolectricTestRunner::class)
class LauncherSettingsTest {
    @Test
    fun switchesAndBackgroundDialogPersist() {
        val page = awaitPage<M3LauncherFragment>(openFromHome().get()).requireView()
        val detection = page.findViewById<View>(R.id.row_controller_detection)
        val before = SettingPref.controllerDetection
        // The click lands on the whole row, not on the switch, and must still flip the switch.
        detection.performClick()
        assertEquals(!before, SettingPref.controllerDetection)
        assertEquals(!before, detection.findViewById<CompoundButton>(R.id.switch_action).isChecked)

        val haptics = page.findViewById<View>(R.id.row_interface_haptics).findViewById<CompoundButton>(R.id.switch_action)
        val hapticsBefore = SettingPref.isUIHapticsEnabled
        haptics.performClick()
        assertEquals(!hapticsBefore, SettingPref.isUIHapticsEnabled)

        val background = page.findViewById<View>(R.id.row_launcher_background)
        background.performClick()
        // The row opens an AlertDialog, which Robolectric keeps as the latest dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val gray = BackgroundOption.getDisplayIndex(BackgroundOption.GRAY)
        // The list position comes from getDisplayIndex rather than the enum ordinal, and the same
        // number serves as the item id.
        dialog.listView.performItemClick(dialog.listView, gray, gray.toLong())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the posted work, so the subtitle reflects the stored choice before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals(BackgroundOption.GRAY, SettingPref.backgroundOption)
        assertEquals(page.context.getString(R.string.gray), background.findViewById<android.widget.TextView>(R.id.tv_subtitle).text.toString())
    }

    @Test
    fun toggledSwitchKeepsItsStateWhenRecreated() {
        val hub = openFromHome()
        val detection = awaitPage<M3LauncherFragment>(hub.get()).requireView().findViewById<View>(R.id.row_controller_detection)
        val before = SettingPref.controllerDetection
        detection.performClick()
        // recreate rebuilds the activity and its fragments, so the old view is dropped and a new
        // resumed launcher page is awaited.
        hub.recreate()
        idleUntil("the recreated page") { (SettingsScreens.page(hub.get()) as? M3LauncherFragment)?.isResumed == true }
        val row = SettingsScreens.page(hub.get())!!.requireView().findViewById<View>(R.id.row_controller_detection)
        assertEquals(!before, row.findViewById<CompoundButton>(R.id.switch_action).isChecked)
        assertEquals(!before, SettingPref.controllerDetection)
        // This test holds the hub controller itself, so it ends the activity here.
        hub.pause().stop().destroy()
    }
}
