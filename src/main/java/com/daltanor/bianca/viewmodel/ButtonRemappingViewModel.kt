/*
 * Reads and rewrites a controller's M1 and M2 macro button mappings for a remapping screen. UI
 * calls go through sendAction into a shared flow, and a single collector started in init passes
 * each action to handle in order. handle stores the chosen function key, and a later
 * UpdateFunctionKeyTo uses that stored key to decide which macro slot updateKeyMapping writes, so
 * SelectFunctionKey has to be handled first. getKeyMappings reads both slots on the IO dispatcher
 * and posts the matching KeyData to the LiveData fields.
 */
package com.daltanor.bianca.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.pref.FunctionButtonPref
import com.daltanor.bianca.ui.remap.KeyData
import com.daltanor.bianca.ui.remap.KeyMappingAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class ButtonRemappingViewModel(
    private val controllerManager: IControllerManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    companion object {
        const val TAG = "KeyMappingViewModel"
        /**
         * Lookup table for converting device key ids and layout ids into KeyData; find returns the
         * first match in this set, and an id missing from it resolves to KeyData.None.
         */
        private val keyboardKeys = setOf(
            KeyData.A, KeyData.B, KeyData.X, KeyData.Y,
            KeyData.Up, KeyData.Down, KeyData.Left, KeyData.Right,
            KeyData.L1, KeyData.R1, KeyData.L2, KeyData.R2,
            KeyData.L3, KeyData.R3,
            KeyData.Blank,

            KeyData.C, KeyData.Z,

            KeyData.ClutchLeft, KeyData.ClutchDual, KeyData.ClutchRight,
            KeyData.RapidFire,

            KeyData.OptionButton, KeyData.MenuButton, KeyData.HomeButton
        )
    }

    /**
     * Written only by handle on SelectFunctionKey and read through selectedFunctionKey; it stays
     * null until the first selection.
     */
    private var _selectedFunctionKey: KeyData? = null
    var mode: Int = 0
    /**
     * Has no replay and no buffer, so each emit suspends until the collector has taken the action.
     */
    private val actionFlow = MutableSharedFlow<KeyMappingAction>()
    /**
     * These three LiveData fields are filled only by getKeyMappings, through postValue from the IO
     * dispatcher.
     */
    val m1KeyData = MutableLiveData<KeyData>()
    val m2KeyData = MutableLiveData<KeyData>()
    val m1m2KeyData = MutableLiveData<List<KeyData>>()
    var m1SelectedValue: KeyData = KeyData.Blank
    var m2SelectedValue: KeyData = KeyData.Blank
    var nexusMappingValue: FunctionButtonPref.FunctionType = FunctionButtonPref.FunctionType.NEXUS

    init {
        // A single collector handles actions one at a time. It subscribes before init returns
        // (undispatched), since with no replay an action emitted while nothing collects is lost.
        viewModelScope.launch(ioDispatcher, CoroutineStart.UNDISPATCHED) {
            actionFlow.collect {
                handle(it)
            }
        }
    }

    private fun handle(action: KeyMappingAction) {
        when (action) {
            is KeyMappingAction.SelectFunctionKey -> {
                _selectedFunctionKey = action.key
            }
            is KeyMappingAction.UpdateFunctionKeyTo -> {
                // The stored selection picks the slot: M1 passes the key id as m1 with null for
                // m2, so only one mapping is written. Any other key, or no selection at all,
                // writes nothing.
                when (selectedFunctionKey) {
                    is KeyData.M1 -> updateKeyMapping(action.mode, action.key.keyId, null)
                    is KeyData.M2 -> updateKeyMapping(action.mode, null, action.key.keyId)
                    is KeyData.ShareButton -> {}
                    is KeyData.NexusButton -> {}
                    else -> {}
                }
            }
            is KeyMappingAction.SetNexusButton -> {
                // If the current controller does not implement ButtonMappingSupported, the action
                // is dropped without any call.
                val device = controllerManager.razerController
                (device as? ButtonMappingSupported)?.let {
                    // Only HOME and NEXUS send a command; any other FunctionType is ignored.
                    when (action.option) {
                        FunctionButtonPref.FunctionType.HOME -> {
                            it.setNexusButtonAsHomeButton()
                        }
                        FunctionButtonPref.FunctionType.NEXUS -> {
                            it.setNexusButtonAsLaunchButton()
                        }
                        else -> {}
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Mode 2 selects WINDOWS, and every other value, including the default 1 used by
     * getKeyMappings, selects ANDROID.
     */
    private fun toControllerClass(mode: Int) =
        if (mode == 2) ControllerCommandProvider.ControllerClasses.WINDOWS else ControllerCommandProvider.ControllerClasses.ANDROID

    fun getKeyDataByKeyId(id: Int): KeyData {
        return keyboardKeys.find { it.keyId == id } ?: KeyData.None
    }

    fun getKeyDataByLayoutId(layoutId: Int): KeyData {
        return keyboardKeys.find { it.layoutId == layoutId } ?: KeyData.None
    }

    /**
     * Returns right away and does its work in a coroutine, so results arrive later through the
     * LiveData fields.
     */
    fun getKeyMappings(controllerMode: Int = 1) {
        viewModelScope.launch(ioDispatcher) {
            val device = controllerManager.razerController
            val controllerClass = toControllerClass(controllerMode)

            if (device !is ButtonMappingSupported) {
                return@launch
            }
            // Button 16 is M1, button 17 is M2
            val buttonMapping1 = device.getButtonMapping(controllerClass, ButtonID.MACRO_1).value.values[0].toInt()
            val buttonMapping2 = device.getButtonMapping(controllerClass, ButtonID.MACRO_2).value.values[0].toInt()
            m1KeyData.postValue(getKeyDataByKeyId(buttonMapping1))
            m2KeyData.postValue(getKeyDataByKeyId(buttonMapping2))
            // Both keys go into one list in the order M1 then M2, so an observer of the pair gets
            // both values in a single update.
            m1m2KeyData.postValue(arrayListOf(getKeyDataByKeyId(buttonMapping1), getKeyDataByKeyId(buttonMapping2)))
        }
    }

    val selectedFunctionKey: KeyData?
        get() {
            return _selectedFunctionKey
        }

    /**
     * UNDISPATCHED starts emit on the caller's thread right away, but the call still returns
     * without waiting for handle to run.
     */
    fun sendAction(action: KeyMappingAction) {
        viewModelScope.launch(ioDispatcher, CoroutineStart.UNDISPATCHED) {
            actionFlow.emit(action)
        }
    }

    /**
     * A null slot leaves that mapping unchanged. toByte keeps only the low eight bits, so 0x110
     * becomes 0x10. If fromValue returns null, nothing is written for that slot.
     */
    fun updateKeyMapping(mode: Int, m1: Int?, m2: Int?) {
        viewModelScope.launch(ioDispatcher) {
            val device = controllerManager.razerController
            if (device is ButtonMappingSupported) {
                m1?.let {
                    // The key id is the one-byte button code, so 0x10 maps to M1 itself.
                    ButtonID.fromValue(byteArrayOf(it.toByte()))?.let { target ->
                        device.setButtonMapping(toControllerClass(mode), ButtonID.MACRO_1, target)
                    }
                }

                // When both ids are given, M2 is written after M1 inside the same coroutine.
                m2?.let {
                    ButtonID.fromValue(byteArrayOf(it.toByte()))?.let { target ->
                        device.setButtonMapping(toControllerClass(mode), ButtonID.MACRO_2, target)
                    }
                }
            }
        }
    }
}
