/*
 * Header item for settings; the constant repeats the id passed to the base class.
 */
package com.daltanor.bianca.ui.landing.model

class LandingSetting : LandingHeaderItem("setting") {
    companion object {
        const val id = "setting"
    }
}
