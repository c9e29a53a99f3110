package com.daltanor.bianca.m3.settings.appearance

import android.content.DialogInterface
import com.daltanor.bianca.start.idleUntil
import com.google.android.material.color.MaterialColors
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.daltanor.bianca.R
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsScreens.clickRail
import com.daltanor.bianca.m3.settings.SettingsScreens.openFromHome
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.m3.settings.ThemeMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The theme chosen on the appearance page is stored by ThemeManager and applied to the settings screen. */
@RunWith(RobolectricTestRunner::class)
class ThemeSettingsTest {
    /** The theme is kept in a file this JVM's later tests read too: leave the default behind. */
    @After
    fun restoreDefaultTheme() = ThemeManager.writeThemeMode(ThemeMode.default)

    @Test
    fun chosenThemeIsStoredAndApplied() {
        val controller = openFromHome()
        val settings = controller.get()
        assertEquals(razerPrimary(settings), primary(settings)) // the default Razer theme and its colours

        val page = clickRail<M3AppearanceFragment>(settings, M3SettingsItem.Companion.CategoryId.APPEARANCE)
        page.requireView().findViewById<android.view.View>(R.id.row_current_theme).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val dark = ThemeManager.getThemeModeChoices().indexOf(ThemeMode.Dark)
        dialog.listView.performItemClick(dialog.listView, dark, dark.toLong())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(ThemeMode.Dark, ThemeManager.readThemeMode())
        // The page recreates its activity, which takes the stored theme before it is created again.
        idleUntil("the recreated settings") { controller.get() !== settings && !controller.get().isFinishing }
        val recreated = controller.get()
        assertNotEquals(razerPrimary(recreated), primary(recreated)) // the dynamic-colour theme, no longer Razer's
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    private fun primary(activity: android.app.Activity) = MaterialColors.getColor(activity, androidx.appcompat.R.attr.colorPrimary, 0)

    private fun razerPrimary(activity: android.app.Activity) = activity.getColor(R.color.razer_dark_primary)
}
