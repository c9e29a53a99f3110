/*
 * Runs the fragment's controller-API group setup as a suspend call.
 */
package com.daltanor.bianca.ui.settings.controller

class ControllerOptionsFragmentSetupControllerApi(private val fragment: ControllerOptionsFragment) {
    suspend fun execute() {
        fragment.setupControllerApiGroup()
    }
}
