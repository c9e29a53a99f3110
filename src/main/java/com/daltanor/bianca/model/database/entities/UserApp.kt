/*
 * Holds one app's per-user record: favorite flag, optional per-app preferences, usage counters and
 * timestamps. It also holds the column names under which these values are stored.
 */
package com.daltanor.bianca.model.database.entities

import kotlin.math.max

data class UserApp(
    val packageName: String,

    val isFavorite: Boolean,

    val isAutoControllerInputModePreferred: Boolean? = null,

    val lastUsed: Long = 0,

    val launchCount: Int = 0,

    val isAudioHapticsEnabled: Boolean? = null,

    val lastFavorite: Long = 0,
) {
    /**
     * Takes the later of the two timestamps. For example, lastFavorite 500 and lastUsed 300 give
     * 500, and an untouched record gives 0.
     */
    val lastModified: Long
        get() = max(lastFavorite, lastUsed)

    /**
     * Some of these column names differ from the property names, and some have no matching
     * property here.
     */
    companion object {
        const val COL_PACKAGE_NAME = "packageName"
        const val COL_IS_FAV = "is_marked_game"
        const val COL_IS_GAME = "is_game"
        const val COL_IS_AUTO_XINPUT_MODE_PREFERRED = "is_auto_controller_input_mode_preferred"
        const val COL_LAST_USED = "last_used"
        const val COL_ACTUAL_LAST_USED = "actual_last_used"
        const val COL_LAUNCH_COUNT = "launch_count"
        const val COL_IS_AUDIO_HAPTICS_ENABLED = "is_audio_haptics_enabled"
        const val COL_LAST_FAV = "last_favorite"
        const val COL_SUPPORT_VC = "support_virtual_controller"
        const val COL_SUPPORT_HAPTIC = "support_haptic"
    }
}
