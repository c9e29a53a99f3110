/*
 * Turns UI input events from the developer neuron settings screen into repository reads and
 * writes, and emits the resulting screen state. onInput pushes each event onto a shared flow, and
 * one collector started in init handles the events in order on the default dispatcher. A failure
 * is logged and toasted, and the collector keeps running. InitUI must come first, because it loads
 * and stores the settings definition that the other handlers reach through requireDef. A second
 * collector forwards repository-driven setting changes as UpdateData once a definition exists.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings

import android.view.Window
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.di.DefaultDispatcher
import com.daltanor.bianca.model.NeuronSettingsDef
import com.daltanor.bianca.repository.inter.INeuronSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class DevNeuronSettingsViewModel @Inject constructor(
    @DefaultDispatcher val defaultDispatcher: CoroutineDispatcher,
    private val repository: INeuronSettingsRepository
) : ViewModel() {

    /**
     * With no replay or buffer, emit suspends until the collector takes the event, and events
     * emitted before it subscribes are dropped.
     */
    private val inputFlow: MutableSharedFlow<NeuronSettingsInput> = MutableSharedFlow()
    /**
     * With no replay, states emitted while nothing collects are lost, so the UI must be collecting
     * before InitUI to receive InitData.
     */
    private val _stateFlow: MutableSharedFlow<NeuronSettingsState> = MutableSharedFlow()
    /**
     * Set by onInitUI and read by requireDef and the auto-change collector.
     */
    var def: NeuronSettingsDef? = null

    val stateFlow = _stateFlow.asSharedFlow()

    val unexpectedErrorHandler = CoroutineExceptionHandler { _, exception ->
        Timber.w(exception)
        debugToast(exception.message)
    }

    init {
        viewModelScope.launch {
            inputFlow.collect { input ->
                try {
                    // Each input runs to completion inside withContext before the next is
                    // collected, so handlers never overlap.
                    withContext(defaultDispatcher + unexpectedErrorHandler) {
                        when (input) {
                            is NeuronSettingsInput.InitUI -> onInitUI(input.window)
                            is NeuronSettingsInput.ListItemSelected -> onListItemSelected(input)
                            is NeuronSettingsInput.SeekBarValueChanged -> onSeekBarValueChanged(input)
                            is NeuronSettingsInput.CheckBoxClicked -> onCheckboxClicked(input)
                            is NeuronSettingsInput.Confirmed -> onConfirmed(input)
                        }
                    }
                } catch (e: CancellationException) {
                    // Rethrown so cancellation of viewModelScope stops collection, while other
                    // exceptions are reported and the loop goes on.
                    throw e
                } catch (e: Exception) {
                    unexpectedErrorHandler.handleException(coroutineContext, e)
                }
            }
        }
        viewModelScope.launch(defaultDispatcher + unexpectedErrorHandler) {
            repository.autoChangedSettingFlow.collect {
                val key = it.first
                // Changes arriving before InitUI are ignored because def is still null.
                def?.let { def ->
                    onStateChanged(NeuronSettingsState.UpdateData(def, key to it.second))
                }
            }
        }
    }

    fun onInput(input: NeuronSettingsInput) = viewModelScope.launch {
        inputFlow.emit(input)
    }

    internal fun onStateChanged(state: NeuronSettingsState) = viewModelScope.launch {
        _stateFlow.emit(state)
    }

    internal fun onSeekBarValueChanged(seekBarValueChanged: NeuronSettingsInput.SeekBarValueChanged) {
        // A setting without a key is skipped entirely, so nothing is written or emitted.
        val key = seekBarValueChanged.setting.key ?: return
        val value = seekBarValueChanged.progress
        val prefDef = seekBarValueChanged.setting
        with(repository) { prefDef.putInt(value) }
        // If InitUI has not run, requireDef throws after the write, and the collector catches and
        // reports it.
        onStateChanged(NeuronSettingsState.UpdateData(requireDef(), key to value))
    }

    internal fun onListItemSelected(listItemSelected: NeuronSettingsInput.ListItemSelected) {
        val setting = listItemSelected.setting
        val key = setting.key ?: return
        val value = listItemSelected.value
        val prefDef = listItemSelected.setting
        with(repository) { prefDef.putString(value) }
        onStateChanged(NeuronSettingsState.UpdateData(requireDef(), key to value))
    }

    internal fun onInitUI(window: Window?) {
        // Rebuilt on every InitUI, replacing any earlier definition.
        val def = repository.getNeuronSettingsDef(window)
        this.def = def
        Timber.v("onInitUI ${def.sections.map { section -> section.settings.map { it.key } }}")

        val all = with(repository) { def.getAll() }
        onStateChanged(NeuronSettingsState.InitData(def, all))
    }

    internal fun onConfirmed(confirmed: NeuronSettingsInput.Confirmed) {
        val def = confirmed.setting
        // Hands the loaded definition to the setting's own onConfirmed, and no state is emitted
        // here.
        with(repository) { def.onConfirmed(requireDef()) }
    }

    internal fun onCheckboxClicked(checkBoxClicked: NeuronSettingsInput.CheckBoxClicked) {
        val prefDef = checkBoxClicked.setting
        val key = prefDef.key ?: return
        // A missing stored value counts as false, so the first click stores true.
        val value = with(repository) { prefDef.getBoolean() } ?: false
        val newValue = !value
        with(repository) { prefDef.putBoolean(newValue) }
        onStateChanged(NeuronSettingsState.UpdateData(requireDef(), key to newValue))
    }

    private fun requireDef(): NeuronSettingsDef =
        def ?: throw IllegalArgumentException("InitUI not called. Def not defined")
}
