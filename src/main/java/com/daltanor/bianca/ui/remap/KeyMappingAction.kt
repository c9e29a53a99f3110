/*
 * A sealed set of three remapping actions, carrying a KeyData, a FunctionButtonPref.FunctionType,
 * or an Int mode with a KeyData.
 */
package com.daltanor.bianca.ui.remap

import com.daltanor.bianca.model.pref.FunctionButtonPref

sealed class KeyMappingAction {

    class SelectFunctionKey(val key: KeyData) : KeyMappingAction()
    class SetNexusButton(val option: FunctionButtonPref.FunctionType) : KeyMappingAction()
    class UpdateFunctionKeyTo(val mode: Int, val key: KeyData) : KeyMappingAction()
}
