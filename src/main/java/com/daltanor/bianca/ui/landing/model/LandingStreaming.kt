/*
 * Header item for streaming; the constant repeats the id passed to the base class.
 */
package com.daltanor.bianca.ui.landing.model

class LandingStreaming : LandingHeaderItem("streaming") {
    companion object {
        const val id = "streaming"
    }
}
