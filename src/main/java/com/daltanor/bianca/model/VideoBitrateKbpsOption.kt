package com.daltanor.bianca.model

import com.daltanor.bianca.model.database.entities.HasValidationCheck

data class VideoBitrateKbpsOption(val kbps: Int) : HasValidationCheck {
    companion object {
        const val MIN = 1000
        const val MAX = 150_000
    }

    fun getValueOrDefault(): Int {
        return kbps
    }

    override fun isValid(): Boolean {
        // Inclusive range: 1000 and 150000 kbps both pass, 999 fails.
        return kbps in MIN..MAX
    }
}
