package com.daltanor.bianca.m3.settings.appearance

import android.content.DialogInterface
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.daltanor.bianca.R
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsScreens.clickRail
import com.daltanor.bianca.m3.settings.SettingsScreens.openFromHome
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.m3.settings.ThemeMode
import com.tallavik.android.ui.activity.SdkScreens.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** J24: the theme chosen on the appearance page is stored by ThemeManager and applied to the settings screen. */
@RunWith(RobolectricTestRunner::class)
class ThemeSettingsTest {
    /** The theme is kept in a file this JVM's later tests read too: leave the default behind. */
    @After
    fun restoreDefaultTheme() = ThemeManager.writeThemeMode(ThemeMode.default)

    @Test
    fun chosenThemeIsStoredAndApplied() {
        val controller = openFromHome()
        val settings = controller.get()
        assertFalse(isLightTheme(settings)) // the default Razer theme is dark

        val page = clickRail<M3AppearanceFragment>(settings, M3SettingsItem.Companion.CategoryId.APPEARANCE)
        page.requireView().findViewById<android.view.View>(R.id.row_current_theme).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val light = ThemeManager.getThemeModeChoices().indexOf(ThemeMode.Light)
        dialog.listView.performItemClick(dialog.listView, light, light.toLong())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(ThemeMode.Light, ThemeManager.readThemeMode())
        // The page recreates its activity, which takes the stored theme before it is created again.
        idleUntil("the recreated settings") { controller.get() !== settings && !controller.get().isFinishing }
        val recreated = controller.get()
        assertTrue(isLightTheme(recreated))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    private fun isLightTheme(activity: android.app.Activity): Boolean {
        val value = TypedValue()
        activity.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true)
        return value.data != 0
    }
}
