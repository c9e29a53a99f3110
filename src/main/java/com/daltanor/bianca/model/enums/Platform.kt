/*
 * Maps store identifiers to platforms, matching case-insensitively and falling back to GooglePlay
 * for an unknown value.
 */
package com.daltanor.bianca.model.enums

enum class Platform(val store: String) {
    GooglePlay("android"),
    Xbox("xbox");

    companion object {
        fun fromValue(store: String): Platform {
            return entries.find { it.store.equals(store, true) } ?: GooglePlay
        }
    }
}
