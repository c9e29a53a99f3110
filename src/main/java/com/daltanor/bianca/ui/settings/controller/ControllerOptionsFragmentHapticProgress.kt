/*
 * Emits one progress value into the fragment's haptic flow as a suspend call.
 */
package com.daltanor.bianca.ui.settings.controller

class ControllerOptionsFragmentHapticProgress(private val fragment: ControllerOptionsFragment, private val progress: Int) {
    suspend fun execute() {
        fragment.hapticFlow.emit(progress)
    }
}
