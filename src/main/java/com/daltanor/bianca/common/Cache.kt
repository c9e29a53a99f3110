/*
 * Holds one value that reads as null once it is marked expired, unless get is asked to ignore
 * expiry, and set clears the expiry.
 */
package com.daltanor.bianca.common

class Cache<T> {
    private var data: T? = null
    private var isExpired: Boolean = true

    fun get(ignoreExpired: Boolean = false): T? = if (ignoreExpired || !isExpired) data else null
    fun isExpired(): Boolean = isExpired

    fun set(value: T) {
        isExpired = false
        data = value
    }

    fun setExpired() {
        isExpired = true
    }
}
