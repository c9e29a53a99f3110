package com.daltanor.bianca.common

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.daltanor.bianca.common.extension.registerBroadcastReceiver
import com.daltanor.bianca.common.extension.startForegroundCompat
import com.daltanor.bianca.common.extension.stopForegroundAndSelf
import com.daltanor.bianca.common.extension.unregisterReceiverSafely

/**
 * Subclasses supply the notification, the service type and the broadcast actions.
 * isBroadcastExported is passed straight to the receiver registration.
 */
abstract class BaseForegroundService(
    private val isBroadcastExported: Boolean
) : Service() {

    val listeners = mutableSetOf<ServiceLifeCycleListener>()

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Null intents are dropped. The subclass handler always runs before any listener.
            intent ?: return
            this@BaseForegroundService.onReceive(intent)
            synchronized(this@BaseForegroundService) { listeners.toList() }
                .forEach { it.onReceive(context, intent) }
        }
    }

    /**
     * Receiver that must be implemented in subclass.
     * Will be called before listeners' [ServiceLifeCycleListener.onReceive].
     */
    abstract fun onReceive(intent: Intent)

    /**
     * What action should your broadcast be listening to?
     *
     * @return set of action that is allowed from its broadcast receiver
     */
    abstract val validBroadcastActions: Set<String>

    /**
     * Foreground notification id and notification
     *
     * @return Pair of integer notification id and a pre-generated notification
     */
    abstract fun getForegroundNotification(): Pair<Int, Notification>

    /**
     * Service type that your foreground service will ask from operating system
     */
    internal abstract val foregroundServiceType: Int?

    override fun onCreate() {
        super.onCreate()
        val (id, notification) = getForegroundNotification()
        // A failure here is rethrown, so creating the service fails. restartForegroundService
        // instead logs the failure and stops the service.
        startForegroundCompat(
            id = id,
            notification = notification,
            triggerServiceType = foregroundServiceType
        ).onFailure { throw it }

        // Register the broadcast receiver that supply with given actions
        validBroadcastActions.takeIf { it.isNotEmpty() }?.also {
            val intentFilter = IntentFilter().also { intentFilter ->
                validBroadcastActions.forEach { action ->
                    intentFilter.addAction(action)
                }
            }
            registerBroadcastReceiver(
                broadcastReceiver = broadcastReceiver,
                intentFilter = intentFilter, // The filter which cares about certain actions
                exported = isBroadcastExported
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners get onDestroy before they are cleared, so this call must stay above
        // unregisterLifeCycleListeners.
        listeners.forEach { it.onDestroy() }
        unregisterReceiverSafely(broadcastReceiver)
        unregisterLifeCycleListeners()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        var superResult = super.onStartCommand(intent, flags, startId)

        // Promote the service to foreground again on every start command
        val (id, notification) = getForegroundNotification()
        // The result is ignored here, so a failed promotion does not stop the command from being
        // handled.
        startForegroundCompat(
            id = id,
            notification = notification,
            triggerServiceType = foregroundServiceType
        )

        val listenersResult = mutableListOf<Int>()
        synchronized(this) { listeners.toList() }.forEach {
            // Null results are skipped and take no part in the decision below.
            it.onStartCommand(intent, flags, startId)?.also { value ->
                listenersResult.add(value)
            }
        }

        // If any listener returned a value, do logic OR in between the values.
        // This super class will return sticky by default.
        if (listenersResult.isNotEmpty()) {
            // Only START_STICKY from a listener changes the result. Any other listener value never
            // overrides superResult.
            if (listenersResult.any { it == START_STICKY }) {
                superResult = START_STICKY
            }
        }

        return superResult
    }

    /**
     * On failure the error is recorded and the service stops itself rather than throwing.
     */
    fun restartForegroundService() {
        val (id, notification) = getForegroundNotification()
        startForegroundCompat(
            id = id,
            notification = notification,
            triggerServiceType = foregroundServiceType
        ).onFailure {
            logAndRecordException(it)
            stopForegroundAndSelf()
        }
    }

    /**
     * Add, remove and clear share the service's monitor.
     */
    @Synchronized
    fun registerLifeCycleListener(listener: ServiceLifeCycleListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun unregisterLifeCycleListener(listener: ServiceLifeCycleListener) {
        listeners.remove(listener)
    }

    @Synchronized
    fun unregisterLifeCycleListeners() {
        listeners.clear()
    }
}
