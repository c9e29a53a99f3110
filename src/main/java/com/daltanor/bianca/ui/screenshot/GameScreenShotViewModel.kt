/*
 * Runs a screenshot viewer. Callers push ScreenshotAction values through sendAction, and one
 * collector started at construction handles them in arrival order. That collector owns images,
 * currentPos and size, fills them on InitUi, then moves currentPos within 0 until size and emits
 * MoveEvent on stateFlow. Neither flow replays, so states emitted while nothing collects are lost.
 */
package com.daltanor.bianca.ui.screenshot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.ui.screenshot.behavior.ScreenshotAction
import com.daltanor.bianca.ui.screenshot.behavior.ScreenshotState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GameScreenShotViewModel : ViewModel() {
    /**
     * Each emit from sendAction waits until the collector started in init takes the action.
     */
    private val actionFlow = MutableSharedFlow<ScreenshotAction>()
    private val _stateFlow = MutableSharedFlow<ScreenshotState>()
    val stateFlow: SharedFlow<ScreenshotState> = _stateFlow.asSharedFlow()
    /**
     * Set only by setup, and read by handleInput and setPosition.
     */
    private lateinit var images: List<String>
    private var currentPos = 0
    /**
     * Holds images.size for the bounds checks in handleInput and setPosition.
     */
    private var size = 0

    init {
        handleAction()
    }

    private fun handleAction() {
        viewModelScope.launch {
            // A single collector handles each action to completion before the next, so position
            // updates never interleave.
            actionFlow.collect {
                when (it) {
                    is ScreenshotAction.InitUi -> {
                        setup(it.initPos, it.urls)
                    }

                    is ScreenshotAction.ControllerAction -> {
                        handleInput(it.input)
                    }

                    is ScreenshotAction.MoveTo -> {
                        setPosition(it.position)
                    }
                    is ScreenshotAction.UpdateCoversAction -> {
                        updateState(ScreenshotState.UpdateCoverViews())
                    }
                }
            }
        }
    }

    private suspend fun handleInput(input: ControllerInput) {
        when (input) {
            ControllerInput.LEFT -> {
                if (currentPos > 0) {
                    currentPos--
                    val url = images.getOrNull(currentPos)
                    updateState(ScreenshotState.MoveEvent(currentPos, url))
                }
            }

            ControllerInput.RIGHT -> {
                // At the last index nothing moves: with size 5 and currentPos 4, the check 4 < 4
                // fails and no event is emitted.
                if (currentPos < size - 1) {
                    currentPos++
                    val url = images.getOrNull(currentPos)
                    updateState(ScreenshotState.MoveEvent(currentPos, url))
                }
            }

            ControllerInput.B -> {
                val url = images[currentPos]
                updateState(ScreenshotState.Finish(url))
            }

            else -> {
                // other inputs are ignored
            }
        }
    }

    private suspend fun setPosition(position: Int) {
        // Out-of-range positions and a move to the current position emit nothing.
        if (position < 0 || position >= size || currentPos == position) {
            return
        }
        currentPos = position
        val url = images.getOrNull(position)
        updateState(ScreenshotState.MoveEvent(position, url))

    }

    private suspend fun setup(initPos: Int, urls: List<String>) {
        images = urls
        // Clamps the start to the last index: initPos 7 with three urls gives currentPos 2.
        currentPos = initPos.coerceAtMost(urls.lastIndex)
        size = urls.size
        updateState(ScreenshotState.UpdateUi(initPos, urls))
    }

    /**
     * Each call launches its own coroutine, so the caller never suspends.
     */
    fun sendAction(action: ScreenshotAction) {
        viewModelScope.launch {
            actionFlow.emit(action)
        }
    }

    private suspend fun updateState(newState: ScreenshotState) {
        _stateFlow.emit(newState)
    }
}
