/*
 * Bitrate choice in kbps, checked against an inclusive range.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.model.database.entities.HasValidationCheck

data class VideoBitrateKbpsOption(val kbps: Int) : HasValidationCheck {
    companion object {
        const val MIN = 1000
        const val MAX = 150_000
    }

    val valueOrDefault: Int
        get() = kbps

    /**
     * Valid from 1000 through 150000 kbps inclusive, so 999 fails.
     */
    override val isValid: Boolean
        get() = kbps in MIN..MAX
}
