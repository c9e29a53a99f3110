/*
 * A Lazy whose value can be cleared with reset, so that the next read runs the initializer again,
 * or that can be set directly.
 */
package com.daltanor.bianca.util

import java.io.Serializable
import kotlin.reflect.KProperty

class LazyWithReset<T>(lock: Any? = null, private val initializer: () -> T) : Lazy<T>,
    Serializable {
    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this

    override val value: T
        get() {
            // Fast path: this volatile read skips the lock once a value is stored.
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                return _v1 as T
            }

            return synchronized(lock) {
                // Re-checked under the lock so that two threads racing past the first check run
                // the initializer only once.
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    val typedValue = initializer()
                    _value = typedValue
                    typedValue
                }
            }
        }

    fun reset() {
        _value = UNINITIALIZED_VALUE
    }

    /**
     * Stores the value so that later reads skip the initializer.
     */
    fun setValue(any: Any, property: KProperty<*>, value: T) {
        this._value = value
    }

    override fun isInitialized() = _value !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
