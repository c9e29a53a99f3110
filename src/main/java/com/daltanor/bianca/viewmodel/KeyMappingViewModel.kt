/*
 * Sends remapped button codes to the connected controller. Pairs emitted on mappingFlow are
 * collected from init and handed to updateKeyMapping, which writes each non-null code into one of
 * two fixed mapping slots on the injected dispatcher. The class also holds the current primary and
 * secondary key selections, and maps raw codes back to RemapKey values, falling back to
 * RemapKeyVariantS when no supported key matches.
 */
package com.daltanor.bianca.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.pref.FunctionButtonPref
import com.daltanor.bianca.ui.remap.RemapKey

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class KeyMappingViewModel(
    private val controllerManager: IControllerManager,
    private val dispatcher: CoroutineDispatcher,
): ViewModel() {
    var selectedButton: RemapKey?  = null
    val mappingFlow: MutableSharedFlow<Pair<Int?, Int?>> = MutableSharedFlow()
    val primaryKeyLiveData = MutableLiveData<RemapKey>()
    val secondaryKeyLiveData = MutableLiveData<RemapKey>()

    var primaryKey: RemapKey = RemapKey.RemapKeyVariantC2
        private set

    /**
     * Declaration order matters here: primaryKey is already initialised, so secondaryKey also
     * starts as RemapKeyVariantC2.
     */
    var secondaryKey: RemapKey = primaryKey
        private set

    var functionType: FunctionButtonPref.FunctionType = FunctionButtonPref.FunctionType.NEXUS
        private set

    /**
     * Returns at once because the write runs in a new coroutine; a null code leaves that slot
     * unchanged.
     */
    fun updateKeyMapping(primaryCode: Int?, secondaryCode: Int?) {
        viewModelScope.launch(dispatcher) {
            val razerController = controllerManager.razerController
            // If there is no controller, or it cannot remap buttons, nothing is sent and no error
            // is reported.
            if (razerController == null || razerController !is ButtonMappingSupported) return@launch
            if (primaryCode != null) {
                // Slot 16 takes the primary code and slot 17 the secondary. toByte keeps only the
                // low eight bits, so for example 200 is sent as -56.
                razerController.setButtonMapping(16.toByte(), primaryCode.toByte())
            }
            if (secondaryCode != null) {
                razerController.setButtonMapping(17.toByte(), secondaryCode.toByte())
            }
        }
    }

    /**
     * The collector lives until viewModelScope is cancelled. The flow has no replay or buffer, so
     * pairs emitted before this collector subscribes are dropped. Each collected pair starts its
     * own write coroutine.
     */
    init {
        viewModelScope.launch(dispatcher) {
            mappingFlow.collect { (primaryCode, secondaryCode) ->
                updateKeyMapping(primaryCode, secondaryCode)
            }
        }
    }

    /**
     * Only the listed supportedButtons are searched, so a code belonging to any other key also
     * resolves to RemapKeyVariantS.
     */
    fun findKeyByPrimaryCode(code: Int): RemapKey {
        return supportedButtons.firstOrNull { it.primaryCode == code } ?: RemapKey.RemapKeyVariantS
    }

    companion object {
        /**
         * setOf keeps insertion order, so when two keys share a code, the lookups return the one
         * listed first. RemapKeyVariantS is not in the set; it is only ever returned as the
         * fallback.
         */
        private val supportedButtons = setOf(
            RemapKey.RemapKeyVariantA,
            RemapKey.RemapKeyVariantB,
            RemapKey.RemapKeyVariantB0,
            RemapKey.RemapKeyVariantC0,
            RemapKey.RemapKeyVariantA0,
            RemapKey.RemapKeyVariantH,
            RemapKey.RemapKeyVariantM,
            RemapKey.RemapKeyVariantY,
            RemapKey.RemapKeyVariantJ,
            RemapKey.RemapKeyVariantU,
            RemapKey.RemapKeyVariantK,
            RemapKey.RemapKeyVariantV,
            RemapKey.RemapKeyVariantL,
            RemapKey.RemapKeyVariantW,
            RemapKey.RemapKeyVariantC2,
            RemapKey.RemapKeyVariantD,
            RemapKey.RemapKeyVariantD0,
            RemapKey.RemapKeyVariantF,
            RemapKey.RemapKeyVariantE,
            RemapKey.RemapKeyVariantG,
            RemapKey.RemapKeyVariantX,
            RemapKey.RemapKeyVariantT,
            RemapKey.RemapKeyVariantP,
            RemapKey.RemapKeyVariantI
        )

        fun findKeyBySecondaryCode(code: Int): RemapKey {
            return supportedButtons.firstOrNull { it.secondaryCode == code } ?: RemapKey.RemapKeyVariantS
        }
    }
}
