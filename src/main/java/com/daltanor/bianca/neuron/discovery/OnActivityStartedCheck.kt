/*
 * One second after an activity starts, discovery is started or stopped to match whether that
 * activity allows it. This happens only if the coroutine is still active, the activity is still
 * the last resumed one and the app is in the foreground.
 */
package com.daltanor.bianca.neuron.discovery

import android.app.Activity
import com.daltanor.bianca.BiancaApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

suspend fun CoroutineScope.onActivityStartedCheck(activity: Activity, repository: DiscoveryComputerRepository) {
    // Wait before checking whether this activity is still the last resumed one
    delay(1000L)
    val last = BiancaApplication.lastResumed == activity
    Timber.v("onActivityStarted: inForeground=${BiancaApplication.inForeground} isDiscovering=${repository.isDiscovering} activity=$activity lastResumed=${BiancaApplication.lastResumed}")
    // If another activity resumed during the delay, or the app went to the background, discovery
    // is left unchanged.
    if (isActive && last && BiancaApplication.inForeground) {
        if (repository.isDiscoveryAllowed(activity)) {
            // Discovery is toggled only when its state differs, so repeated starts don't restart
            // it.
            if (!repository.isDiscovering) {
                val method = "${activity::class.java.simpleName})"
                repository.startDiscovery(method)
            }
        } else {
            if (repository.isDiscovering) {
                val method = "${activity::class.java.simpleName})"
                repository.stopDiscovery(method)
            }
        }
    }
}
