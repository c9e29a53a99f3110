/*
 * Header item identified by the fixed id "controller_detection" from its companion.
 */
package com.daltanor.bianca.ui.landing.model

class LandingControllerDetection : LandingHeaderItem(id) {
    companion object {
        const val id = "controller_detection"
    }
}
