/*
 * Adapts a Kotlin lambda to a LiveData Observer, passing each changed value straight to that
 * lambda.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class M3RemotePlayFragmentSamAndroidxLifecycleObserver0(
  private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(value: Any?) {
    function.invoke(value)
  }

  /**
   * Equality and hashing go by the wrapped function, so two adapters around the same lambda
   * compare equal and hash alike.
   */
  override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
      function == other.functionDelegate
  
  override fun hashCode(): Int = getFunctionDelegate().hashCode()
  
  override fun getFunctionDelegate(): Function<*> = function
}
