/*
 * Keeps the last focused list position for the controller items screen, starting at -1 until the
 * fragment saves one before navigating away.
 */
package com.daltanor.bianca.m3.settings.controller_items

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class M3ControllerItemsViewModel: ViewModel() {
    
    private val _lastFocusedPosition = MutableStateFlow(-1)
    val lastFocusedPosition: StateFlow<Int> = _lastFocusedPosition
    
    fun setLastFocusedPosition(position: Int) {
        _lastFocusedPosition.value = position
    }
}
