package com.daltanor.bianca.start

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * Android's part in starting [intent] over [task] (the screens shown, bottom first), which Robolectric leaves to its
 * host: where the manifest makes the activity singleTask and one is in the task, the screens above it are closed and
 * it gets the intent in onNewIntent and comes to the front. Returns it, or null where Android creates a new one (another
 * launch mode, or none in the task).
 */
fun deliverToSingleTask(task: MutableList<ActivityController<out Activity>>, intent: Intent): ActivityController<out Activity>? {
    val component = intent.component ?: return null
    val info = RuntimeEnvironment.getApplication().packageManager.getActivityInfo(component, 0)
    if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) return null
    val at = task.indexOfLast { it.get().javaClass.name == info.name && !it.get().isFinishing }
    if (at < 0) return null
    task.subList(at + 1, task.size).apply { asReversed().forEach { it.get().finish(); it.close() }; clear() }
    val found = task[at]
    val state = (found.get() as? LifecycleOwner)?.lifecycle?.currentState
    if (state == Lifecycle.State.RESUMED) found.pause() // an activity is paused before it gets a new intent
    found.newIntent(intent)
    if (state?.isAtLeast(Lifecycle.State.STARTED) != true) found.restart()
    return found.resume()
}
