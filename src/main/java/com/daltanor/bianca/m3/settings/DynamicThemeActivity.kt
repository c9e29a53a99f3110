package com.daltanor.bianca.m3.settings

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.daltanor.bianca.BuildConfig

interface DynamicThemeActivity {

    /**
     * Null by default, so implementers that do not override it supply no theme id.
     */
    fun getThemeId(): Int? = null

    /**
     * Read again on every call, so a changed theme mode shows up in later calls.
     */
    fun getThemeMode(): ThemeMode = ThemeManager.readThemeMode()

    fun isThemeTransparentBackground(): Boolean = false

    fun isUseWhiteSystemBarIcons(): Boolean = getThemeMode().isUseWhiteSystemBarIcons()

    /**
     * Only M3 builds wrap the context in the current theme, using the transparent-background
     * variant when requested; other builds get the context back unchanged.
     */
    fun dialogContext(context: Context): Context {
        if (BuildConfig.IS_M3) {
            return ContextThemeWrapper(
                context,
                getThemeMode().getThemeId(transparentBackground = isThemeTransparentBackground())
            )
        }
        return context
    }
}
