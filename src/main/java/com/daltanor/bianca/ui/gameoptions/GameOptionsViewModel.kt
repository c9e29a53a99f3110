/*
 * Converts a GameData into GameOptions and publishes the result to observers. onViewCreated does
 * the conversion on the injected IO dispatcher, then emits it from the view model scope into a
 * shared flow that collectors read.
 */
package com.daltanor.bianca.ui.gameoptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.repository.inter.IOverlayRepository
import com.daltanor.bianca.ui.landing.LaunchOptionViewModelHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class GameOptionsViewModel(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    override val discoveryRepository: IDiscoveryRepository,
    override val gameDataRepository: IGameDataRepository,
    override val overlayRepository: IOverlayRepository,
    override val controllerManager: IControllerManager,
    override val audioHapticsManager: IAudioHapticsManager,
    override val localConfig: ILocalConfigManager,
) : ViewModel(), LaunchOptionViewModelHelper {

    companion object {
        const val tag = "GameOptionsViewModel"
    }

    /**
     * With no replay or buffer, a value emitted while nothing collects is dropped, so collectors
     * must subscribe before onViewCreated emits.
     */
    private val _gameOptionsFlow = MutableSharedFlow<GameOptions?>()
    val gameOptionsFlow = _gameOptionsFlow.asSharedFlow()

    private fun emit(options: GameOptions): Job = viewModelScope.launch {
        _gameOptionsFlow.emit(options)
    }

    /**
     * Returns the launched Job so callers can cancel or join it; it is also cancelled when the
     * view model scope is cleared.
     */
    fun onViewCreated(gameData: GameData): Job = viewModelScope.launch {
        // Expanding the pair's first element and building GameOptions run on the IO dispatcher;
        // emitting happens after returning to the scope's dispatcher.
        val gameOptions = withContext(ioDispatcher) {
            val hintAndItem = gameData.getButtonHintAndLaunchOption()
            val options = hintAndItem.first.expand()
            GameOptions(options, hintAndItem.second, gameData)
        }
        _gameOptionsFlow.emit(gameOptions)
    }
}
