/*
 * A composite listener: the implementing class holds a mutable set of GameOptionsListener, and
 * each callback it receives is forwarded to every listener in that set, in the set's iteration
 * order. Because it is a set, adding the same listener twice registers it only once.
 */
package com.daltanor.bianca.ui.gameoptions

import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.ui.landing.common.ButtonHint

interface GameOptionsListeners : GameOptionsListener {
    var gameOptionsListeners: MutableSet<GameOptionsListener>

    fun addGameOptionsListener(listener: GameOptionsListener) {
        gameOptionsListeners.add(listener)
    }

    /**
     * Calls func on each listener separately, so an exception from one listener is logged and
     * recorded, and the remaining listeners still receive the call.
     */
    private fun invokeForAllListeners(func: (GameOptionsListener) -> Unit) {
        for (it in gameOptionsListeners) {
            runCatching { func(it) }
                .onFailure { throwable -> throwable.logAndRecordException() }

        }
    }

    override fun onGameOptionsCheckedOrClicked(packageName: String, buttonHint: ButtonHint?, checked: Boolean?) {
        invokeForAllListeners { it.onGameOptionsCheckedOrClicked(packageName, buttonHint, checked) }
    }

    override fun onGameOptionsCancel(packageName: String) {
        invokeForAllListeners { it.onGameOptionsCancel(packageName) }
    }

    fun removeAllGameOptionsListener(){
        gameOptionsListeners.clear()
    }

    fun removeGameOptionsListener(listener: GameOptionsListener){
        gameOptionsListeners.remove(listener)
    }

    override fun onGameOptionsDismiss(packageName: String) {
        invokeForAllListeners { it.onGameOptionsDismiss(packageName) }
    }

}
