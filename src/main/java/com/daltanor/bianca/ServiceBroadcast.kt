/*
 * Models the two foreground-app monitoring requests as typed broadcasts. Each subclass fixes its
 * action string and, in its init block, packs the listener id (and, for start, the optional
 * package name) into the shared bundle under fixed extra keys. toString chains the base class name
 * and action with the subclass fields for logging.
 */
package com.daltanor.bianca

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * A broadcast with an action and its extras in a [Bundle].
 */
sealed class ServiceBroadcast(val action: String) {

    /**
     * Starts empty; each subclass replaces it wholesale in init rather than adding to it.
     */
    var bundle: Bundle = Bundle()

    override fun toString() = "${this::class.java.name}(action=$action)"

    class StartMonitoringForegroundApp(helperId: String, packageName: String? = null) :
        ServiceBroadcast("action.start_monitoring_foreground_app") {

        init {
            // A null packageName is still stored under its key, as a null value.
            bundle = bundleOf(
                "extra_monitoring_listener_id" to helperId,
                "extra_monitoring_package_name" to packageName,
            )
        }

        val helperId: String = helperId
        val packageName: String? = packageName

        override fun toString() = "${super.toString()}(helperId=$helperId,packageName=$packageName)"
    }

    class StopMonitoringForegroundApp(helperId: String) :
        ServiceBroadcast("action.stop_monitoring_foreground_app") {

        init {
            bundle = bundleOf(
                "extra_monitoring_listener_id" to helperId,
            )
        }

        val helperId: String = helperId

        override fun toString() = "${super.toString()}(helperId=$helperId)"
    }
}
