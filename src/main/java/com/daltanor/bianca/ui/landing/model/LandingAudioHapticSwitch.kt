/*
 * Header item identified by the fixed id "audio_haptics" from its companion.
 */
package com.daltanor.bianca.ui.landing.model

class LandingAudioHapticSwitch : LandingHeaderItem(id) {
    companion object {
        const val id = "audio_haptics"
    }
}
