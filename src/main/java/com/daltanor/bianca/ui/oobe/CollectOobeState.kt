/*
 * Logs each collected OOBE state verbosely, then passes it to updateState.
 */
package com.daltanor.bianca.ui.oobe

import timber.log.Timber

private suspend fun M3OobeFragment.collectOobeState(state: OobeState) {
    Timber.v("oobeViewModel.state collect = $state")
    updateState(state)
}
