/*
 * Tracks onboarding progress in the private oobe_sp file: whether the welcome step was completed,
 * and which intro steps were finished, stored as a set of IntroStateId names. Creating the object
 * runs a migration from the older boolean flag. This means the first access to OobePref converts
 * old data before callers read completedIntroStates.
 */
package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.ui.oobe.IntroStateId
import hu.valnerio.krate.Krate
import hu.valnerio.krate.booleanPref
import hu.valnerio.krate.stringSetPref

/**
 * The variable [isIntroCompleted] is replaced by [completedIntroStates],
 * so to migrate to the newer structure we use [migrateIsIntroCompletedPref]
 * and the key [KEY_WAS_INTRO_COMPLETED] is still used
 * to check if we should migrate
 */
object OobePref : Krate {
    override val sharedPreferences: SharedPreferences by lazy {
        BiancaApplication.appContext.getSharedPreferences(OOBE_SHARED_PREFERENCE, Context.MODE_PRIVATE)
    }

    private const val OOBE_SHARED_PREFERENCE = "oobe_sp"
    private const val KEY_WAS_INTRO_COMPLETED = "key_was_intro_completed"
    private const val KEY_WAS_WELCOME_SHOWN_ALREADY = "key_was_welcome_shown_already"
    private const val KEY_COMPLETED_OOBE_STATES = "key_completed_oobe_states"


    /**
     * Private and read only by the migration. The false default means installs without the old key
     * never migrate.
     */
    private var isIntroCompleted by booleanPref(KEY_WAS_INTRO_COMPLETED, false)
    var isWelcomeCompleted by booleanPref(KEY_WAS_WELCOME_SHOWN_ALREADY, false)
    /**
     * Holds enum names as strings, so renaming an IntroStateId constant leaves older stored
     * entries unmatched.
     */
    var completedIntroStates: Set<String> by stringSetPref(KEY_COMPLETED_OOBE_STATES, mutableSetOf())

    /**
     * Runs on first access to the object, after the property delegates above are set up; reading
     * them here opens the lazy preferences file.
     */
    init {
        migrateIsIntroCompletedPref()
    }

    private fun migrateIsIntroCompletedPref(){
        // Migrates only when the set is still empty and the old flag is true. For example, an old
        // install with the flag set and no states gets all three intro steps marked done.
        if (completedIntroStates.isEmpty() && isIntroCompleted){
            completedIntroStates = listOf(
                IntroStateId.PressOrHoldShareButton,
                IntroStateId.PressNexusButton,
                IntroStateId.RemapControls
            ).map { it.name }.toSet()

            // Removing the old key makes the check fail on later launches, even if the set is
            // emptied again.
            with(sharedPreferences.edit()){
                remove(KEY_WAS_INTRO_COMPLETED)
                apply()
            }
        }
    }
}
