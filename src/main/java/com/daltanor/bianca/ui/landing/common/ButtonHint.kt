/*
 * Models the actions a button can hint at as a serializable sealed hierarchy of objects and data
 * classes. Each variant supplies a string resource id for its label. Toggle variants also expose a
 * checked state and a ButtonHintType. The getLabelText extension turns labelId into display text,
 * and Options nests further hints as its selectable values.
 */
package com.daltanor.bianca.ui.landing.common

import androidx.annotation.StringRes

import com.daltanor.bianca.R

import java.io.Serializable

sealed interface ButtonHint : Serializable {

    /**
     * Empty keeps the default labelId of -1, so it has no real label.
     */
    data object Empty : ButtonHint

    /**
     * -1 is not a valid resource id, so getLabelText catches the failed lookup and returns an
     * empty string.
     */
    @get:StringRes
    val labelId: Int get() = -1

    data object Enable : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.enable
    }

    data object Disable : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.disable
    }

    /**
     * The label depends only on isGame; selectableValues carries the hints offered as choices.
     */
    data class Options(val isGame: Boolean, val selectableValues: List<ButtonHint>) : ButtonHint {
        override val labelId: Int
            get() = if (isGame) R.string.key_game_option else R.string.key_app_option
    }

    data object Detail : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.details
    }

    data object TryToConnect : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.try_to_connect
    }

    data object Settings : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.settings
    }

    data object View : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.view
    }

    data object Hide : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.hide
    }

    data object Play : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.play
    }

    data object RemotePlay : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.remote_play
    }

    /**
     * The label flips with the state: true shows the unfavorite text, false shows the favorite
     * action.
     */
    data class Favorite(val isFavorite: Boolean) : ButtonHint {
        override val labelId: Int
            @StringRes
            get() = if (isFavorite) R.string.unfavorite else R.string.action_favorite
    }

    data object NeuronSetup : ButtonHint {
        @StringRes
        override val labelId = R.string.button_setup
    }

    /**
     * null marks a hint that is not a toggle; the data classes below override it with their enable
     * flag.
     */
    val checked: Boolean? get() = null

    /**
     * Only VirtualController, AudioHaptics and AutoControllerInputMode override this default.
     */
    val type: ButtonHintType get() = ButtonHintType.DEFAULT

    data class VirtualController(val enable: Boolean) : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.virtual_controller
        override val checked: Boolean = enable
        override val type: ButtonHintType = ButtonHintType.VIRTUAL_CONTROLLER
    }

    data class AudioHaptics(val enable: Boolean) : ButtonHint {
        @StringRes
        override val labelId = R.string.audio_haptics
        override val checked: Boolean = enable
        override val type: ButtonHintType = ButtonHintType.AUDIO_HAPTICS
    }

    data class AutoControllerInputMode(val enable: Boolean) : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.xinput_mode_capitalized
        override val checked: Boolean = enable
        override val type: ButtonHintType = ButtonHintType.AUTO_CONTROLLER_INPUT_MODE
    }

    /**
     * This one reports a checked state but keeps type DEFAULT.
     */
    data class NoLaunchOption(val enable: Boolean) : ButtonHint {
        @StringRes
        override val labelId: Int = R.string.key_none
        override val checked: Boolean = enable
    }

}
