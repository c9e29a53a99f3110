/*
 * Keeps a foreground service running while EstherDeviceConnectionHelper starts, holds and ends a
 * device connection. The companion's start helpers send actions to onStartCommand, which runs
 * connect and disconnect on the service's own IO coroutine scope. onCreate registers the service
 * for connection status changes and Bluetooth state changes, and onDestroy unregisters both.
 * Status updates refresh the notification, while a disconnect status or Bluetooth turning off
 * stops the service. onDestroy hands a final disconnect to the injected global scope, because the
 * service scope is cancelled in that same call.
 */
package com.daltanor.bianca.services

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleObserver
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BaseForegroundServiceCompanion
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.Constant
import com.daltanor.bianca.common.NexusNotificationIds
import com.daltanor.bianca.common.NexusNotificationChannels
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceStateCallback
import com.daltanor.bianca.manager.inter.IBluetoothManager
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.util.notificationManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class EstherConnectionForegroundService :
    Hilt_EstherConnectionForegroundService(false),
    LifecycleObserver,
    EstherDeviceConnectionHelper.ConnectionStatusListener,
    IAndroidDeviceStateCallback {
    /**
     * Both helpers go through startCommand from BaseForegroundServiceCompanion with the matching
     * action, and return its Result.
     */
    companion object : BaseForegroundServiceCompanion {

        const val ACTION_START = "com.daltanor.bianca.services.EstherConnectionService.ACTION_START"
        const val ACTION_START_AUTO_CONNECT =
            "com.daltanor.bianca.services.EstherConnectionService.ACTION_START_CONNECTION"
        const val ACTION_STOP = "com.daltanor.bianca.services.EstherConnectionService.ACTION_STOP"

        fun start(context: Context): Result<Boolean> =
            startCommand(context, EstherConnectionForegroundService::class.java, ACTION_START)

        fun autoConnect(context: Context): Result<Boolean> =
            startCommand(context, EstherConnectionForegroundService::class.java, ACTION_START_AUTO_CONNECT)
    }

    /**
     * A supervisor job keeps one failed connect or disconnect coroutine from cancelling the
     * others. Cancelling the scope in onDestroy ends all of them.
     */
    private val supervisorJob = SupervisorJob()
    /**
     * The scope is built on first use. It joins the IO dispatcher, the supervisor job and the
     * global handler, so uncaught coroutine exceptions go to globalUnexpectedExceptionHandler.
     */
    private val serviceScope by lazy { CoroutineScope(Dispatchers.IO.plus(supervisorJob).plus(globalUnexpectedExceptionHandler)) }

    /**
     * It is used only in onDestroy, so a disconnect started there can outlive the cancelled
     * serviceScope.
     */
    @GlobalCoroutineScope
    @Inject
    lateinit var globalScope: CoroutineScope

    /**
     * The set is empty and onReceive does nothing, so no broadcast action is handled by this
     * service.
     */
    override val validBroadcastActions: Set<String> = setOf()

    override fun onReceive(intent: Intent) = Unit

    private val notificationId: Int = NexusNotificationIds.ESTHER_CONNECTION_SERVICE_NOTIFICATION_ID

    /**
     * Foreground service types exist from API 29 (Q). On older versions null is given.
     */
    override val foregroundServiceType: Int? =
        if (isAboveOrEqual(Build.VERSION_CODES.Q)) ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE else null

    /**
     * The text reflects the connection state at the moment this is called. updateNotification
     * posts under the same id, so later updates replace this notification.
     */
    override fun getForegroundNotification(): Pair<Int, Notification> {
        val connectedText = if (connectionHelper.isEstherDeviceConnected()) {
            getString(R.string.razer_freyja_connected)
        } else {
            getString(R.string.razer_freyja_is_connecting)
        }
        return Pair(
            notificationId,
            createNotification(connectedText),
        )
    }

    /**
     * When no intent is passed, as from getForegroundNotification, the content intent is built for
     * DEBUG_UNKNOWN.
     */
    private fun createNotification(
        bigText: String,
        pendingIntent: PendingIntent = EstherDeviceConnectionHelper.getConnectionPendingIntent(
            EstherDeviceConnectionHelper.ConnectionInformation.DEBUG_UNKNOWN,
        ),
    ): Notification =
        NotificationCompat.Builder(this, NexusNotificationChannels.defaultChannel.id)
            .apply {
                setDefaults(NotificationCompat.DEFAULT_ALL)
                priority = NotificationCompat.PRIORITY_MIN
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                setCategory(NotificationCompat.CATEGORY_SERVICE)
                setSilent(true)
                setSmallIcon(Constant.NOTIFICATION_ICON)
                color = getColorExt(R.color.accent)
                setContentIntent(pendingIntent)
                // This later setStyle replaces the DecoratedCustomViewStyle set above, so the
                // built notification uses BigTextStyle.
                setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
            }
            .build()
            .apply { flags = Notification.FLAG_FOREGROUND_SERVICE }

    @Inject
    lateinit var connectionHelper: EstherDeviceConnectionHelper

    @Inject
    lateinit var androidDeviceManager: IAndroidDeviceManager

    @Inject
    lateinit var wirelessDeviceManager: IWirelessDeviceManager

    @Inject
    lateinit var localBluetoothManager: IBluetoothManager

    /**
     * A null intent or an unknown action does nothing. START_STICKY asks the system to recreate
     * the service after it is killed, and it is then redelivered with a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("start service")
            }
            ACTION_START_AUTO_CONNECT -> {
                // Connect and disconnect run on serviceScope so the main thread is not blocked.
                // They are cancelled with the service.
                serviceScope.launch {
                    connectionHelper.startConnect()
                }
            }
            ACTION_STOP -> {
                serviceScope.launch {
                    connectionHelper.disconnect()
                }
            }
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * cancelAll clears every notification of the app, not only this one. If clearing or
     * stopForeground fails, the error is logged and stopSelf still runs.
     */
    private fun finishService() {
        try {
            notificationManager().cancelAll()
            stopForeground(true)
        } catch (e: Throwable) {
            Timber.w(e)
        }
        stopSelf()
    }

    private fun onEstherDisconnect() {
        finishService()
    }

    /**
     * A connected status shows its message and its own pending intent. A disconnected status stops
     * the service. Any other status is always logged, and is also shown in the notification in dev
     * mode.
     */
    override fun onConnectionStatusChanged(status: EstherDeviceConnectionHelper.ConnectionInformation) {
        if (status == EstherDeviceConnectionHelper.ConnectionInformation.DEVICE_CONNECTED) {
            updateNotification(status, status.message)
        } else if (status == EstherDeviceConnectionHelper.ConnectionInformation.DEVICE_DISCONNECTED) {
            onEstherDisconnect()
        } else {
            if (DevModeManager.isDevMode()) {
                updateNotification(status, status.message)
            }
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("Device status:${status.message}")
        }
    }

    override fun onCreate() {
        super.onCreate()
        connectionHelper.registerConnectionStatusListener(this)
        androidDeviceManager.registerAndroidDeviceStateCallback(this)
    }

    /**
     * The disconnect goes to globalScope because serviceScope is cancelled below, which would
     * cancel a disconnect launched there. Both registrations are removed before the scope is
     * cancelled.
     */
    override fun onDestroy() {
        if (connectionHelper.isEstherDeviceConnected()) {
            globalScope.launch(Dispatchers.IO) { connectionHelper.disconnect() }
        }
        androidDeviceManager.unregisterAndroidDeviceStateCallback(this)
        connectionHelper.unregisterConnectionStatusListener(this)
        serviceScope.cancel("Service destroyed")
        super.onDestroy()
    }

    /**
     * Reposting under notificationId replaces the foreground notification's text and tap target.
     */
    private fun updateNotification(
        status: EstherDeviceConnectionHelper.ConnectionInformation,
        newMessage: String,
    ) {
        val notification =
            createNotification(newMessage, EstherDeviceConnectionHelper.getConnectionPendingIntent(status))
        notificationManager().notify(notificationId, notification)
    }

    /**
     * Only BluetoothState.OFF stops the service; every other state is ignored.
     */
    override fun onBluetoothStateChanged(state: IAndroidDeviceManager.BluetoothState) {
        if (state == IAndroidDeviceManager.BluetoothState.OFF) {
            onEstherDisconnect()
        }
    }
}
