package com.daltanor.bianca.manager

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.isTesterBadgeAppInstalled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Manage the logic about dev mode of app.
 * All logic about dev mode should go through this class.
 * */
object DevModeManager {

    /** Count of consecutive triggers. */
    private var triggerCount = 0

    /** Resets [triggerCount] when no further trigger comes within 500 ms. */
    private var resetCountJob: Job? = null

    /** Set the flag if dev mode is enabled. */
    private fun setDevMode(value: Boolean) {
        SettingPref.isDevMode = value
    }


    /** Indicates whether the dev mode is enabled. */
    fun isDevMode(): Boolean = SettingPref.isDevMode

    /**
     * Whether the tester badge app is installed.
     * */
    fun isTester(): Boolean = BiancaApplication.appContext.isTesterBadgeAppInstalled()

    /**
     * Counts a trigger; the tenth consecutive trigger, each within 500 ms of the previous one,
     * toggles dev mode.
     *
     * @return `null` if dev mode is not triggered.
     * @return [isDevMode] if dev mode is triggered.
     * */
    fun triggerDevMode(): Boolean? {
        // Cancel [resetCountJob] since [triggerCount] is not expired.
        resetCountJob?.cancel()

        // A count of 9 means nine earlier triggers arrived without a 500 ms gap, so this call is
        // the tenth. It toggles the mode rather than incrementing.
        if (triggerCount == 9) {
            setDevMode(!isDevMode())
            // isDevMode is read after setDevMode, so the toast shows the new state.
            BiancaApplication.appContext.toast(
                "Dev mode ${if (isDevMode()) "enabled" else "disabled"}"
            )

            // After a reset, the next toggle again needs ten quick triggers.
            triggerCount = 0
            return isDevMode()
        }

        triggerCount++
        resetCountJob = GlobalScope.launch(Dispatchers.Main) {
            // If no trigger comes within 500 ms, the sequence restarts from zero. The next trigger
            // cancels this job before it fires.
            delay(500L)
            triggerCount = 0
        }

        return null
    }
}
