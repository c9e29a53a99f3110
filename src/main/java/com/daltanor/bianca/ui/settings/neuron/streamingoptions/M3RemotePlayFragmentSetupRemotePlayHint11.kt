/*
 * Reacts to each emitted pair of a nullable login-enabled flag and a Razer ID status by showing or
 * hiding the fragment's video settings, install button and note. The note shows when installing is
 * offered, or when neither the flag nor the login is true. Its text prefers the install message.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import com.daltanor.bianca.R
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.manager.inter.RazerIdStatus
import kotlinx.coroutines.flow.FlowCollector

internal class M3RemotePlayFragmentSetupRemotePlayHint11(
  private val fragment: M3RemotePlayFragment,
) : FlowCollector<Pair<Boolean?, RazerIdStatus>> {
  override suspend fun emit(value: Pair<Boolean?, RazerIdStatus>) {
    val (isLoggedEnabled, razerIdStatus) = value
    val isRazerIdLoggedIn = razerIdStatus is RazerIdStatus.LoggedIn
    val isInstalledNeuron = NeuronUtil.isNeuronInstalled(fragment.requireContext())
    val isShowIntall = !isInstalledNeuron && isLoggedEnabled!!
    val isShowRemoteNote = !isLoggedEnabled!! && !isRazerIdLoggedIn
    val isShowVideoSettings = NeuronUtil.isNeuronInstalled(fragment.requireContext())
      && isLoggedEnabled
    fragment.binding.groupVideoSettings.visibleIf(isShowVideoSettings)
    fragment.binding.btnNeuronInstallation.visibleIf(isShowIntall)
    fragment.binding.remotePlayNote.visibleIf(isShowRemoteNote || isShowIntall)
    // For example, if Neuron is missing and the flag is true, the install button and note show
    // with the install text. If Neuron is installed and the flag is true, video settings show and
    // the note is hidden.
    val noteString = if (isShowIntall) {
      fragment.getString(R.string.setting_install_neuron_note)
    } else {
      fragment.getString(R.string.setting_login_razer_id_note)
    }
    fragment.binding.remotePlayNote.text = noteString
    return
  }
}
