/*
 * Keeps the user's chosen theme mode in private shared preferences and applies it to activities,
 * their night mode and their system bars. When the build flag allows, onApplicationCreated
 * registers lifecycle callbacks that set each DynamicThemeActivity's theme and night mode before
 * onCreate and record that mode per activity class. On resume, those callbacks either recreate the
 * activity if its mode has changed since, or restyle its status and navigation bars. A coroutine
 * on the global scope watches the foreground flow and restarts the app when the system dark mode
 * flips while SystemDefault is saved. readThemeMode is the fallback wherever no activity-specific
 * mode is available.
 */
package com.daltanor.bianca.m3.settings

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.color.DynamicColors
import com.google.android.material.color.MaterialColors
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.isSystemInDarkMode
import com.daltanor.bianca.common.extension.restartApp
import com.daltanor.bianca.common.ui.BaseActivityLifeCycleCallbacks
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.showNavigationBarsOnly
import com.daltanor.bianca.di.globalSingletonEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

object ThemeManager {
    private const val THEME_MODE_KEY = "shared_preferences_key_theme_mode"
    internal const val SHARED_PEREFERENCES_NAME = "shared_preferences_name_app_settings"
    /**
     * Opened lazily on the first read or write, so BiancaApplication.appContext must already be
     * set by then.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        BiancaApplication.appContext.getSharedPreferences(SHARED_PEREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Stays null until the first dark mode check, so that first check only records the current
     * state and never restarts the app.
     */
    private var wasSystemInDarkMode: Boolean? = null

    fun setStatusBarIconColor(
        window: Window,
        isUseWhiteSystemBarIcons: Boolean,
    ) {
        window.setStatusBarIconColor(isUseWhiteSystemBarIcons)
    }

    fun setNavigationBarIconColor(
        window: Window,
        isUseWhiteSystemBarIcons: Boolean,
    ) {
        window.setNavigationBarIconColor(isUseWhiteSystemBarIcons)
    }

    /**
     * Both bar colors default to the window background, and passing null for either leaves that
     * bar's current color unchanged. The icon colors are applied to both bars in every case.
     */
    fun setWindowBackground(
        window: Window,
        isUseWhiteSystemBarIcons: Boolean,
        windowBackgroundColor: Int,
        statusBarBgColor: Int? = windowBackgroundColor,
        navigationBarBgColor: Int? = windowBackgroundColor,
    ) = with(window) {
        if (navigationBarBgColor != null) {
            this.navigationBarColor = navigationBarBgColor
        }
        if (statusBarBgColor != null) {
            this.statusBarColor = statusBarBgColor
        }
        val windowBg = ColorDrawable(windowBackgroundColor)
        this.setBackgroundDrawable(windowBg)

        setStatusBarIconColor(
            this,
            isUseWhiteSystemBarIcons
        )
        setNavigationBarIconColor(
            this,
            isUseWhiteSystemBarIcons
        )
    }

    private fun printLog(msg: String) {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("AAA [ThemeManager] $msg")
    }

    internal fun Activity.setupStatusBar() {
        // A DynamicThemeActivity uses its own isUseWhiteSystemBarIcons, and any other activity
        // follows the saved mode. Only a DynamicThemeActivity also gets its status bar painted
        // with the theme's colorSurface, which falls back to black if the attribute cannot be
        // resolved.
        val activity = this as? DynamicThemeActivity
        setStatusBarIconColor(
            window,
            activity?.isUseWhiteSystemBarIcons ?: readThemeMode().isUseWhiteSystemBarIcons()
        )

        if (this is DynamicThemeActivity) {
            window.statusBarColor = MaterialColors.getColor(
                this,
                R.attr.colorSurface,
                defaultSystemBarBgColor
            )
        }
    }

    /**
     * Compares the current state with the one from the previous call. For example, previous=false,
     * current=true and a saved SystemDefault mode restarts the app. A previous value of null only
     * records the state, and any other saved mode ignores the change.
     */
    internal fun restartIfSystemDarkModeChanged(context: Context) {
        val isSystemInDarkMode = context.isSystemInDarkMode()
        val wasInDarkMode = wasSystemInDarkMode
        Timber.v("restartOnSystemThemeChange: previous=$wasInDarkMode, current=$isSystemInDarkMode")
        // Stored before the decision, so the next call compares against this observation whether
        // or not a restart happens.
        wasSystemInDarkMode = isSystemInDarkMode
        if (
            wasInDarkMode != null &&
            wasInDarkMode != isSystemInDarkMode &&
            readThemeMode() == ThemeMode.SystemDefault
        ) {
            // restart the app if the system default is chosen
            context.debugToast("Restart app due to dark mode change")
            context.restartApp()
        }
    }

    internal fun Activity.setupNavigationBar() {
        val activity = this as? DynamicThemeActivity
        setNavigationBarIconColor(
            window,
            activity?.isUseWhiteSystemBarIcons ?: readThemeMode().isUseWhiteSystemBarIcons()
        )

        if (this is DynamicThemeActivity) {

            // A transparent-background theme draws behind the system bars and shows only the
            // navigation bars, so it does not get a solid navigation bar color.
            if (isThemeTransparentBackground) {
                fitSystemWindows(false, true)
                showNavigationBarsOnly()
            } else {
                window.navigationBarColor = MaterialColors.getColor(
                    this,
                    R.attr.colorSurface,
                    defaultSystemBarBgColor
                )
            }
        }
    }

    /**
     * Applies the theme of every DynamicThemeActivity and watches system dark mode changes.
     * Does nothing unless BuildConfig.IS_M3 is set.
     */
    @Synchronized
    fun onApplicationCreated(context: Context) {
        if (!BuildConfig.IS_M3) {
            Timber.w("onApplicationCreated: Skipped since IS_M3 = false")
            return
        }
        /**
         * The theme and its day/night mode are set in onActivityPreCreated, before Activity#onCreate
         * runs, so a starting activity is not recreated for them. An activity whose theme mode
         * changed since it was created is recreated on resume.
         */

        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(
            object : BaseActivityLifeCycleCallbacks {

                // Keyed by class name, so instances of the same activity class share one entry,
                // and the most recently pre-created instance sets its value.
                private val activityThemeModeCache = mutableMapOf<String, ThemeMode>()

                override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                    super.onActivityPreCreated(activity, savedInstanceState)
                    if (activity is DynamicThemeActivity) {
                        // An explicit themeId overrides the theme derived from the mode. This call
                        // must happen here, before onCreate inflates any views, or those views
                        // would be built with the wrong theme.
                        activity.setTheme(activity.themeId ?: activity.themeMode.getThemeId(isTransparentBackground = activity.isThemeTransparentBackground))
                        activity.applyLightDarkMode()
                        activityThemeModeCache[activity::class.java.name] = activity.themeMode
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    Timber.v("onApplicationCreated:onActivityResumed:${activity::class.java.simpleName}")
                    if (activity is DynamicThemeActivity) {
                        val cachedThemeMode = activityThemeModeCache[activity::class.java.name]
                        // With no entry, the activity is only restyled. When the mode differs,
                        // recreate runs the pre-create step again and refreshes the entry, and the
                        // return skips restyling the instance that is being torn down.
                        if (cachedThemeMode != null && cachedThemeMode != activity.themeMode) {
                            Timber.v("onApplicationCreated:onActivityResumed:${activity::class.java.simpleName} theme changed from $cachedThemeMode to ${activity.themeMode}")
                            activity.recreate()
                            return
                        }
                        activity.setupStatusBar()
                        activity.setupNavigationBar()
                        // Applied again on resume because the default night mode is process-wide,
                        // and another activity may have changed it in the meantime.
                        activity.applyLightDarkMode()
                    }
                }
            }
        )


        // Only true emissions from the foreground flow trigger the check, using the last resumed
        // activity as the context. If there is no such activity, nothing happens.
        globalSingletonEntryPoint().globalScope().launch {
            // restart the app when the system dark mode changes and the current theme mode is system default
            BiancaApplication.foregroundFlow.collect {
                if (it) {
                    BiancaApplication.lastResumed?.let { activity ->
                        ThemeManager.restartIfSystemDarkModeChanged(activity)
                    }
                }
            }
        }
    }

    /**
     * Applies the activity's theme mode, or the saved one, as the default night mode.
     */
    fun Activity.applyLightDarkMode() {
        // The receiver is null for an activity that is not a DynamicThemeActivity, and in that
        // case the saved mode supplies the night mode.
        with(this as? DynamicThemeActivity) {
            val mode = this?.themeMode ?: readThemeMode()
            AppCompatDelegate.setDefaultNightMode(mode.mode)
            Timber.v("${this@applyLightDarkMode}: applyLightDarkMode, mode=${mode}")
        }
    }

    fun getDialogThemeResId(): Int {
        val themeMode = readThemeMode()
        return themeMode.dialogThemeId
    }

    fun getThemeModeChoices(): List<ThemeMode> {
        // Without dynamic color support, the only choice offered is the default mode.
        return if (DynamicColors.isDynamicColorAvailable()) {
            ThemeMode.values().toList()
        } else {
            listOf(ThemeMode.default)
        }
    }

    fun writeThemeMode(themeMode: ThemeMode) {
        printLog("saveThemeMode( ${themeMode.name} )")

        val editor = sharedPreferences.edit()
        editor.putString(THEME_MODE_KEY, themeMode.name)
        // apply writes to disk asynchronously, but a readThemeMode call made right after it
        // already sees the new value.
        editor.apply()
    }

    fun readThemeMode(): ThemeMode {
        // A missing stored value, or a stored name that matches no ThemeMode entry, makes valueOf
        // throw inside runCatching, and the result falls back to ThemeMode.default.
        val themeModeName = sharedPreferences.getString(THEME_MODE_KEY, ThemeMode.default.name)

        return themeModeName?.let {
            runCatching {
                ThemeMode.valueOf(it)
            }.getOrNull()
        } ?: ThemeMode.default
    }

    // region Provide system bar background colors

    const val defaultSystemBarBgColor = android.graphics.Color.BLACK // 0xFF000000

    // Opaque fg
    const val defaultSystemBarFgColor = android.graphics.Color.WHITE // 0xFFFFFFFF

// endregion
}
