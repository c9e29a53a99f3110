/*
 * Enumerates four Neuron-related actions as a closed set for exhaustive when branches.
 */
package com.daltanor.bianca.ui.landing.model

enum class NeuronAction {
    InstallNeuron, AskUserToSignIn, ComputersSetting, RazerIdSetting
}
