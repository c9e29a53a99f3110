package com.daltanor.bianca.common.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Usage example:
 *
 * override val viewModel by viewModels<MyActivityViewModelFactory> { BaseViewModelFactory {
 * MyActivityViewModelFactory(this) } }
 */
class BaseViewModelFactory<out T>(private val creator: () -> T) : ViewModelProvider.Factory {
  /**
   * Returns creator's result for any requested modelClass. A type mismatch surfaces only later as
   * a ClassCastException where the result is used.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
