/*
 * Private lambda that hands out the shared Dispatchers.Default pool for CPU-bound image work.
 */
package com.daltanor.bianca.ui.landing

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

private val processingDispatcher: () -> CoroutineDispatcher = { Dispatchers.Default }
