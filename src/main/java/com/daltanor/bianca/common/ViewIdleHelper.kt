/*
 * Fires a callback after a period with no touches on a view, and stops timing while the lifecycle
 * is paused. The caller calls init once, which registers for lifecycle events, reads the timeout
 * from remote config and installs a touch listener. Each touch or resume restarts a single
 * coroutine timer in the lifecycle's scope, and pause or destroy cancels it. The callback, timeout
 * and listener are set inside a launched coroutine, so touches made before it runs do not restart
 * the timer.
 */
package com.daltanor.bianca.common

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getAppConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ViewIdleHelper : LifecycleEventObserver {
  private var touchDetector: View? = null
  private var lifecycle: Lifecycle? = null
  private var idleTimer: Job? = null
  private var idleTimerMs = 5000L
  private var callback: (() -> Unit)? = null

  fun init(lifecycle: Lifecycle, touchDetector: View, onIdle: () -> Unit) {
    lifecycle.addObserver(this)
    idleTimerMs = idleTimerMs

    this.touchDetector = touchDetector
    this.lifecycle = lifecycle

    val self = this
    lifecycle.coroutineScope.launch {
      // Remote config may override the default idle timeout
      self.idleTimerMs = RemoteConfig.getInstance().getAppConfig()?.idleTimerMs ?: idleTimerMs
      callback = onIdle

      touchDetector.setOnTouchListener { _, _ ->
        self.resetIdle()
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        false
      }
    }
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_PAUSE -> onPause()
      Lifecycle.Event.ON_RESUME -> onResume()
      Lifecycle.Event.ON_DESTROY -> onDestroy()
      else -> Unit
    }
  }

  fun cancel() {
    idleTimer?.cancel()
  }

  /**
   * Cancel before launching so that only one timer is ever pending. With the 5000 ms default, a
   * touch at 3 s restarts the count, and the callback fires at 8 s. Before init, the lifecycle is
   * null and no timer starts.
   */
  fun resetIdle() {
    idleTimer?.cancel()
    idleTimer = lifecycle?.coroutineScope?.launch {
      delay(idleTimerMs)
      callback?.invoke()
    }
  }

  private fun onPause() {
    this.cancel()
  }

  private fun onResume() {
    resetIdle()
  }

  private fun onDestroy() {
    // Removes the listener so that later touches cannot start new timers.
    this.touchDetector?.setOnTouchListener(null)
    this.cancel()
  }
}
