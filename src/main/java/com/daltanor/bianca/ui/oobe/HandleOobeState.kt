package com.daltanor.bianca.ui.oobe

import timber.log.Timber

/**
 * Handle OOBE state update from the observer.
 */
internal suspend fun OobeFragment.handleOobeState(state: OobeState) {
    Timber.v("oobeViewModel.state collect = $state")
    // Every state is logged at verbose level before updateState applies it.
    updateState(state)
}
