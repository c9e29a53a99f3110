/*
 * Lifecycle states a permission request can be in.
 */
package com.daltanor.bianca.ui.permission

enum class State {
    NONE,
    ALLOW,
    DENY,
    SKIP
}
