/*
 * Sets the pair-with-pin-code preference to false whenever the observed RazerIdStatus is LoggedIn;
 * every other status leaves the preference unchanged.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import kotlinx.coroutines.flow.FlowCollector

object PinCodeResetCollector : FlowCollector<RazerIdStatus> {

    override suspend fun emit(value: RazerIdStatus) {
        when (value) {
            is RazerIdStatus.LoggedIn -> {
                RemotePlaySettingsPref.isPairWithPinCode = false
            }
            else -> {
                //do nothing
            }
        }
    }
}
