/*
 * Runs a Hilt-injected Android service that stays in the foreground while a controller is
 * connected, showing a notification with the controller's product name. The companion starts it
 * with a command intent only when the preference allows background service. It stops it by
 * broadcasting an action that onReceive turns into stop(). onCreate hands the service, its
 * main-thread coroutine scope and the foreground app poller to the controller and audio haptics
 * helpers, then registers any helper that is a ServiceLifeCycleListener. Broadcasts add or remove
 * the overlay helper as a poller listener, and onDestroy cancels the scope and closes the poller.
 */
package com.daltanor.bianca

import android.app.Notification
import android.content.Context
import android.content.Intent
import com.daltanor.bianca.common.BaseForegroundServiceCompanion
import com.daltanor.bianca.common.NexusNotificationIds
import com.daltanor.bianca.common.ServiceLifeCycleListener
import com.daltanor.bianca.common.TempNotificationHelper
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.stopForegroundAndSelf
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.manager.AIDLManager
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.pref.BackgroundServicePref
import com.daltanor.bianca.services.AudioHapticsForegroundAppMonitorHelper
import com.daltanor.bianca.services.ControllerHelper
import com.daltanor.bianca.services.OverlayHelper
import com.daltanor.bianca.services.StopSelfException
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.internal.closeQuietly
import timber.log.Timber

@AndroidEntryPoint
class ControllerForegroundService : Hilt_ControllerForegroundService(true), TempNotificationHelper {
  companion object : BaseForegroundServiceCompanion {
    fun start(context: Context) {
      // When the preference disallows background service, start returns without sending anything,
      // so the service is not started.
      if (!BackgroundServicePref.allowBackgroundService) {
        return
      }

      startCommand(
        context, ControllerForegroundService::class.java, ACTION_START_FOREGROUND_SERVICE
      )
    }

    fun stop(context: Context) {
      // Stopping goes through a broadcast rather than a service call; onReceive maps this action
      // to stop().
      sendBroadcast(context, ACTION_STOP_FOREGROUND_SERVICE)
    }

    fun sendBroadcast(context: Context, broadcast: ServiceBroadcast) {
      Timber.v("sendBroadcast: $broadcast")
      // Unpacks the broadcast into its action and bundle and forwards them to the three-argument
      // sendBroadcast.
      sendBroadcast(context, broadcast.action, broadcast.bundle)
    }

    /**
     * Intent extra keys read in onReceive: the listener id is required for both monitoring
     * actions, while the package name may be absent.
     */
    const val EXTRA_MONITORING_LISTENER_ID = "extra_monitoring_listener_id"
    const val EXTRA_MONITORING_PACKAGE_NAME = "extra_monitoring_package_name"
    const val EXTRA_PACKAGE_NAME = "extra_package_name"

    const val ACTION_STOP_FOREGROUND_SERVICE = "action.service.stop"
    const val ACTION_START_FOREGROUND_SERVICE = "action.service.start"

    const val ACTION_START_MONITORING_FOREGROUND_APP =
      "action.start_monitoring_foreground_app"
    const val ACTION_STOP_MONITORING_FOREGROUND_APP = "action.stop_monitoring_foreground_app"

  }

  // dependency injection
  @Inject
  @GlobalCoroutineScope
  lateinit var globalScope: CoroutineScope

  @Inject
  @UnexpectedExceptionHandler
  lateinit var onUnexpectedError: CoroutineExceptionHandler

  @Inject
  lateinit var controllerHelper: ControllerHelper

  @Inject
  lateinit var audioHapticsHelper: AudioHapticsForegroundAppMonitorHelper


  @Inject
  lateinit var packageLaunchManager: IPackageLaunchManager

  @Inject
  lateinit var controllerManager: IControllerManager

  @Inject
  lateinit var aidlManager: AIDLManager

  // connected device foreground service type (16) from API 29 on
  override val foregroundServiceType: Int? = if (isAboveOrEqual(29)) 16 else null

  /**
   * Explicit alias for the service, used where this would otherwise refer to something else, such
   * as inside apply blocks.
   */
  private val service = this

  private val supervisorJob = SupervisorJob()

  /**
   * Lazy, so the injected lateinit onUnexpectedError is read only after Hilt injection has run in
   * super.onCreate(). The supervisor job keeps one failing child coroutine from cancelling the
   * others.
   */
  private val serviceScope by lazy {
    CoroutineScope(Dispatchers.Main + supervisorJob + onUnexpectedError)
  }

  private val foregroundAppPoller by lazy {
    ForegroundAppPoller(service, serviceScope)
  }

  private val overlayHelper by lazy { OverlayHelper() }

  /**
   * Typed as Any because the three helpers share no common type here; onCreate keeps only those
   * that implement ServiceLifeCycleListener.
   */
  private val helpers by lazy {
    setOf<Any>(controllerHelper, audioHapticsHelper, overlayHelper)
  }

  override val validBroadcastActions: Set<String> = setOf(
    ACTION_START_MONITORING_FOREGROUND_APP,
    ACTION_STOP_MONITORING_FOREGROUND_APP,
    ACTION_START_FOREGROUND_SERVICE,
    ACTION_STOP_FOREGROUND_SERVICE
  )

  /**
   * Resolves a listener id taken from a broadcast: only "virtual_controller" is known and maps to
   * overlayHelper. Any other id throws, and onReceive catches and logs that.
   */
  private fun findForegroundAppMonitorListener(helperId: String): ForegroundAppMonitorListener {
    return when (helperId) {
      "virtual_controller" -> overlayHelper
      else -> throw IllegalArgumentException("ForegroundAppMonitorListener not implemented for $helperId")
    }
  }

  private fun startMonitorForegroundApp(helperId: String, appPackageName: String?) {
    findForegroundAppMonitorListener(helperId).apply {
      foregroundAppPoller.addListener(this)
    }
  }

  private fun stopMonitorForegroundApp(helperId: String) {
    findForegroundAppMonitorListener(helperId).apply {
      foregroundAppPoller.removeListener(this)
    }
  }

  /**
   * Closes the poller before asking the system to stop the service.
   */
  private fun stopSelf(reason: String) {
    Timber.v("stopSelf: reason=$reason")

    foregroundAppPoller.closeQuietly()
    stopSelf()
  }

  fun stop() {
    // Leaves the foreground state and removes its notification, then closes the poller and stops
    // the service.
    stopForeground(STOP_FOREGROUND_REMOVE)
    stopSelf("stop() called")
  }

  override val isActivityFinishing: Boolean = false

  override fun getForegroundNotification(): Pair<Int, Notification> {
    val controller = controllerManager.razerController
    val product = controller?.product
    val productName = product?.productName

    // Falls back to the generic controller string when the controller, its product or the product
    // name is null; e.g. a controller whose product is null still shows the generic name.
    val razerProductName = if (controller != null && product != null && productName != null) {
      productName
    } else {
      R.string.generic_controller.getStringExt()
    }

    val foregroundServiceContentText = getString(R.string.controller_connected, razerProductName)
    val notification = ForegroundServiceViewUtil.createForegroundNotification(service, foregroundServiceContentText)

    // notification id
    val notificationId = NexusNotificationIds.CONTROLLER_FOREGROUND_SERVICE_NOTIFICATION_ID
    return Pair(notificationId, notification)
  }


  /**
   * Clients binding to the service receive the AIDL stub held by aidlManager.
   */
  override fun onBind(intent: Intent?) = aidlManager.controllerAIDLStub

  override fun onCreate() {
    // Any exception during setup, including one from super.onCreate(), lands in getOrElse and
    // stops the service.
    runCatching {
    super.onCreate()

    // The controller helper gets the poller's resume and pause functions as callbacks rather than
    // the poller itself.
    controllerHelper.onCreate(
      service,
      serviceScope,
      foregroundAppPoller::resumeIfNecessary,
      foregroundAppPoller::pauseIfNecessary
    )
    audioHapticsHelper.onCreate(service, serviceScope, foregroundAppPoller)

    helpers.filterIsInstance<ServiceLifeCycleListener>().forEach {
      registerLifeCycleListener(it)
    }
  }.getOrElse { throwable ->
    if (throwable !is StopSelfException) {
      logAndRecordException(throwable)
    }
    stopForegroundAndSelf()
  }
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)

    Timber.v("onStartCommand: intent=$intent")

    // START_STICKY asks the system to recreate the service after it is killed.
    return START_STICKY
  }

  /**
   * Cancels the coroutines launched in serviceScope before the poller is closed and the base
   * teardown runs.
   */
  override fun onDestroy() {
    // cancel all coroutines here
    supervisorJob.cancel()
    serviceScope.cancel()

    foregroundAppPoller.closeQuietly()
    super.onDestroy()
  }

  private fun showTempNotification(message: String) {
    showTempNotification(service, message, null)
  }

  override fun onReceive(intent: Intent) {
    // Intents without an action are ignored.
    val action = intent.action ?: return

    kotlin.runCatching {
      when (action) {
        // A missing listener id throws here; runCatching passes that, like an unknown id, to
        // logAndRecordException instead of letting it escape onReceive.
        ACTION_START_MONITORING_FOREGROUND_APP -> startMonitorForegroundApp(
          intent.getStringExtra(
            EXTRA_MONITORING_LISTENER_ID
          ) ?: throw IllegalArgumentException("Required value was null."),
          intent.getStringExtra(EXTRA_MONITORING_PACKAGE_NAME)
        )
        ACTION_STOP_MONITORING_FOREGROUND_APP -> stopMonitorForegroundApp(
          intent.getStringExtra(
            EXTRA_MONITORING_LISTENER_ID
          ) ?: throw IllegalArgumentException("Required value was null.")
        )

        ACTION_STOP_FOREGROUND_SERVICE -> stop()
      }
    }.onFailure(::logAndRecordException)
  }

}
