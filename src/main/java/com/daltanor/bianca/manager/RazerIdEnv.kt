/*
 * Account environments; find matches names ignoring case, giving null for null or unknown input.
 */
package com.daltanor.bianca.manager

enum class RazerIdEnv {
    PROD,
    STAGING;

    companion object {
        fun find(name: String?): RazerIdEnv? {
            name ?: return null
            return values().firstOrNull { it.name.equals(name, true) }
        }
    }
}
