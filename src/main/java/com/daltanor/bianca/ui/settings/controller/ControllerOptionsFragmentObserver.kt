/*
 * Adapts a plain function to a LiveData Observer, passing each changed value straight to it.
 */
package com.daltanor.bianca.ui.settings.controller

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ControllerOptionsFragmentObserver(private val function: (Any) -> Unit) :
    Observer<Any>, FunctionAdapter {
    override fun onChanged(value: Any) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Equal to any observer adapter that wraps the same function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter &&
            this.getFunctionDelegate() == other.getFunctionDelegate()
        ) {
            return true
        }
        return false
    }

    /**
     * Hashes the wrapped function, the same basis that equals uses, so equal adapters always share
     * a hash code.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
