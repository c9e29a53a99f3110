/*
 * Shows the loading overlay while the input-mode manager reports a switch in progress. It also
 * reverts an auto-switched input mode when the screen resumes after the app went to the
 * background. observeInputModeManager sets this up in three parts: a collector in the owner's
 * lifecycle scope drives the overlay, a global-scope collector records backgrounding in a local
 * flag, and a lifecycle observer uses that flag on ON_RESUME and stops the global collector on
 * ON_DESTROY. Each call adds another set of collectors and observers.
 */
package com.daltanor.bianca.common.ui.helpers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.SwitchingInputMeta
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

interface InputModeViewHelper {
    val lifecycleOwner: LifecycleOwner
    val globalScope: CoroutineScope
    val inputModeManager: IInputModeManager
    val loadingLayoutHelper: LoadingLayoutHelper

    /**
     * @return true when we are auto-switching input mode
     */
    val isAutoSwitchingInputMode: Boolean
        get() = inputModeManager.isSwitchingInputFlow.value.inProgress

    fun observeInputModeManager() {
        // Runs in the owner's lifecycle scope, so it stops when the owner is destroyed. Because
        // the tag is fixed, repeated in-progress emissions count once in the overlay's tag set,
        // and one false emission removes the tag.
        lifecycleOwner.lifecycleScope.launch {
            val tag = "auto-xinput-mode-loading"
            inputModeManager.isSwitchingInputFlow.collect {
                Timber.v("setLoadingObservers: $it")
                if (it.inProgress)
                    loadingLayoutHelper.showLoading(tag)
                else
                    loadingLayoutHelper.hideLoading(tag)
            }
        }

        // Set once the app goes to the background; the auto-switched input mode is reverted
        // on the next ON_RESUME only if this is set
        var wasBackgroundedBeforeOnResume = false

        // Collected in the global scope rather than the lifecycle owner's scope
        val foregroundJob = globalScope.launch {
            BiancaApplication.foregroundFlow.collect {
                if (!it) {
                    wasBackgroundedBeforeOnResume = true
                }
            }
        }

        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // The flag is cleared before reverting, so one trip to the background triggers
                    // at most one revert, however many ON_RESUME events follow.
                    if (wasBackgroundedBeforeOnResume) {
                        wasBackgroundedBeforeOnResume = false
                        Timber.v("onResume: revertAutoSwitchInputMode (isRevertEnabled=${inputModeManager.isRevertEnabled})")
                        inputModeManager.revertAutoSwitchInputMode()
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    // The global-scope job is not bound to this lifecycle, so it is cancelled here
                    // explicitly. Any running overlay animation is cancelled as well.
                    loadingLayoutHelper.loadingLayoutAnimator?.cancel()
                    foregroundJob.cancel()
                }
                else -> {
                }
            }
        })
    }
}
