/*
 * Routes analytics items to Firebase Analytics and, for big-data items, to a big-data upload
 * queue, gated by the user's legal-terms consent and a remote-config switch. Public send launches
 * handle on a supervisor scope; under a mutex, handle queues each item in a deque and, when
 * consent is given and no drain job is running, starts a drain coroutine that polls items one at a
 * time, 100 ms apart, and hands each to both senders. User properties are rebuilt after a 2 s
 * debounce whenever controllers, wireless devices, app foreground or one setting change. Screen
 * views come from started activities that implement ScreenView, delayed 1 s and dropped if that
 * activity stops first.
 */
package com.daltanor.bianca.manager

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.hardware.usb.UsbDevice
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.bigdata.IBigDataManager
import com.daltanor.bianca.bigdata.model.KinesisAnalyticsData
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.extension.getFirstAttachedUsbDevice
import com.daltanor.bianca.common.extension.toProductString
import com.daltanor.bianca.common.ui.BaseActivityLifeCycleCallbacks
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.analytics.AnalyticsData
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.analytics.ScreenView
import com.daltanor.bianca.model.analytics.UserProps
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getAppConfig
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.left
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.pollFirstOrNull
import com.daltanor.bianca.util.toISO8601String
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.ConcurrentLinkedDeque

class AnalyticsManager(
    val appContext: Context,
    @UnexpectedExceptionHandler private val onUnexpectedError: CoroutineExceptionHandler,
    @IoDispatcher private val io: CoroutineDispatcher,
    @GlobalCoroutineScope private val globalScope: CoroutineScope,
    val controllerManager: IControllerManager,
    val wirelessDeviceManager: IWirelessDeviceManager,
    val bigDataManager: IBigDataManager,
) : BaseActivityLifeCycleCallbacks, IAnalyticsManager,
    IControllerManager.ControllerStateCallback,
    IWirelessDeviceManager.ConnectionStateCallback {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)

    /**
     * SupervisorJob keeps one failed child from cancelling the scope or its siblings; uncaught
     * failures go to onUnexpectedError, and work runs on the io dispatcher.
     */
    private val trackerScope: CoroutineScope = CoroutineScope(SupervisorJob() + io + onUnexpectedError)

    /**
     * Holds the pending debounced user-property job so that a newer sendUserProp call can cancel
     * it.
     */
    private var sendUserPropJob: Job? = null

    /**
     * FIFO queue of items accepted by handle and polled by the drain job; while consent is missing
     * nothing drains it, so items build up until consent is given.
     */
    private val pendingEvents = ConcurrentLinkedDeque<Any>()

    /**
     * Keeps the first 25 parameters, then shortens each name and each string value; null values
     * stay null. Example: an event with 30 parameters loses its last 5 before the Bundle is built.
     */
    private fun getFirebaseParams(event: AnalyticsEvent): Bundle {
        val eventParamsList = event.paramsList.toMutableList()

        // Firebase event parameters trim to only 25 items
        while (eventParamsList.size > 25) {
            eventParamsList.removeLast()
        }

        return eventParamsList.map { (name, value) ->
            Pair(trimFirebaseParamName(name), value?.let { trimFirebaseParamValue(it) })
        }.toTypedArray().let {
            bundleOf(*it)
        }
    }


    /**
     * Names go through left with 40; sendEvent applies the same limit to the event name itself.
     */
    private fun trimFirebaseParamName(name: String) = name.left(40)

    /**
     * Only String values are shortened, with left and 100; numbers and other types are returned
     * unchanged.
     */
    private fun trimFirebaseParamValue(value: Any) = if(value is String){
        value.left(100)
    }else{
        value
    }

    /**
     * The single drain coroutine; the drain clears this itself when it finds the queue empty, and
     * only if it is still the current job.
     */
    private var sendPendingEventsJob: Job? = null

    /**
     * Every item is queued, whatever the consent state. Without consent the drain is cancelled so
     * queued items wait; with consent, an already running drain will pick the item up, otherwise a
     * new drain is started.
     */
    private suspend fun handle(data: AnalyticsData) {
        sendLock.withLock {
            val currentAnalyticsAllowed = UserPref.allLegalTermsAccepted
            if (currentAnalyticsAllowed != wasAnalyticsAllowed) {
                firebaseAnalytics.setAnalyticsCollectionEnabled(currentAnalyticsAllowed)
            }
            wasAnalyticsAllowed = currentAnalyticsAllowed

            // Local snapshot of the field so the checks and cancel below all see one value; the
            // field itself is written through this@AnalyticsManager.
            val sendPendingEventsJob: Job? = sendPendingEventsJob
            if (!currentAnalyticsAllowed) {
                sendPendingEventsJob?.cancel()
                pendingEvents.add(data)
            } else {
                if (sendPendingEventsJob != null && sendPendingEventsJob.isActive && sendPendingEventsJob.isCompleted.not()) {
                    pendingEvents.add(data)
                } else {
                    pendingEvents.add(data)
                    sendPendingEventsJob?.cancel()
                    // The drain holds the lock only while polling, so handle can keep queueing
                    // while sendImmediately runs. Because this launch starts inside handle's
                    // withLock, the new coroutine waits until handle releases the lock.
                    this@AnalyticsManager.sendPendingEventsJob = trackerScope.launch {
                        while (true) {
                            val event = sendLock.withLock {
                                pendingEvents.pollFirstOrNull().also {
                                    // Clearing the field under the same lock as the empty poll
                                    // means any item queued afterwards sees no running drain and
                                    // starts one, so it is not stranded. The identity check stops
                                    // a cancelled older drain from clearing a newer one.
                                    if (it == null && this@AnalyticsManager.sendPendingEventsJob === coroutineContext[Job]) {
                                        this@AnalyticsManager.sendPendingEventsJob = null
                                    }
                                }
                            } ?: break
                            sendImmediately(event)
                            // Spaces sends out; for example 10 queued items take about one second
                            // to drain.
                            delay(100)
                        }
                    }
                }

            }
        }
    }

    /**
     * Guards the consent state, polling of pendingEvents and the sendPendingEventsJob field.
     */
    private val sendLock = Mutex()

    /**
     * True only when the remote app config exists and its flag is true; a null config counts as
     * disabled. Checked on every Firebase send, separately from user consent.
     */
    private suspend fun isAnalyticsEnabled(): Boolean {
        val appConfig = RemoteConfig.getInstance().getAppConfig()
        if (appConfig?.isAnalyticsEnabled == true) {
            return true
        } else {
            Timber.w("Analytics disabled remotely")
            return false
        }
    }

    /**
     * Null until the first handle call, so the first item always pushes the consent state to
     * Firebase; after that it is pushed only on change.
     */
    private var wasAnalyticsAllowed: Boolean? = null

    private suspend fun sendEvent(analyticsEvent: AnalyticsEvent) {
        Timber.v("sendEvent: $analyticsEvent")
        if (isAnalyticsEnabled().not()) return
        firebaseAnalytics.logEvent(
            trimFirebaseParamName(analyticsEvent.name),
            getFirebaseParams(analyticsEvent)
        )
    }

    /**
     * Each item goes to both sinks; each sink logs a warning for types it does not handle.
     */
    private suspend fun sendImmediately(data: Any) {
        sentToFirebase(data)
        sentToBigData(data)
    }

    /**
     * Logs a SCREEN_VIEW event with screen name and screen class parameters, shortened like other
     * Firebase parameters.
     */
    private suspend fun sendScreenView(screenView: ScreenView) {
        Timber.v("sendScreenView: eventName=${FirebaseAnalytics.Event.SCREEN_VIEW}, screen_name=${screenView.analyticsScreenName}")
        if (isAnalyticsEnabled().not()) return
        listOf(
            FirebaseAnalytics.Param.SCREEN_NAME to screenView.analyticsScreenName,
            FirebaseAnalytics.Param.SCREEN_CLASS to screenView.analyticsScreenClassName,
        ).map { (key, value) ->
            Pair(trimFirebaseParamName(key), trimFirebaseParamValue(value))
        }.toTypedArray().let {
            bundleOf(*it)
        }.let {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, it)
        }
    }

    /**
     * Debounced: each call cancels the pending job and waits delayMs (2000 by default) on
     * globalScope. Example: three calls within 2 s give one snapshot taken 2 s after the last
     * call. The built UserProps go through send, so they obey consent and queue order like any
     * other item.
     */
    private fun sendUserProp(delayMs: Long = 2000) {
        Timber.v("sendUserProp")
        val sendUserPropStartedAt = now()
        sendUserPropJob?.cancel()
        sendUserPropJob = globalScope.launch {
            Timber.v("sendUserProp: wait a bit..")

            delay(delayMs)

            val attachedController = controllerManager.attachedController
            // Only the first wireless device reporting itself connected is described.
            val connectedWirelessDevice =
                wirelessDeviceManager.connectedDevices.firstOrNull { it.isConnected() }
            Timber.v("sendUserProp: connectedWirelessDevice = $connectedWirelessDevice")

            // A failed or missing firmware read becomes null rather than stopping the snapshot.
            val connectedWirelessDeviceFirmwareVersion =
                connectedWirelessDevice?.getDeviceFirmwareVersion()?.getOrNull()?.toString()
            Timber.v("sendUserProp: connectedWirelessDeviceFirmwareVersion = $connectedWirelessDeviceFirmwareVersion")


            UserProps(
                productString = attachedController.toProductString(),
                userSessionCount = UserPref.userSessionCount,
                lastReviewDateISO8601 = UserPref.lastRequestReviewLaunchedAt?.toISO8601String(false),
                backgroundOption = SettingPref.backgroundOption.name,
                neuronInstalledVersion = NeuronUtil.getNeuronVersion(appContext)?.first,
                attachedControllerProductName = attachedController.getUsbDevice()?.productName,
                attachedControllerMode = (attachedController as? ControllerDevice.RazerDevice)?.product?.let {
                    if (it.isXInputMode) "x-input" else "hid"
                },
                attachedControllerFirmwareVersion = (attachedController as? ControllerDevice.RazerDevice)?.firmwareVersionStr?.value,
                connectedWirelessDevice = connectedWirelessDevice?.name,
                connectedWirelessDeviceFirmwareVersion = connectedWirelessDeviceFirmwareVersion,
                isShowReceivedMessage = SettingPref.isShowReceivedMessage
            ).let {
                Timber.v("sendUserProp: userProps=$it took ${now() - sendUserPropStartedAt}ms")
                send(it)
            }
        }
    }

    /**
     * Only changes to "key_show_received_message" trigger a user-property rebuild. The listener is
     * kept in a field, so it stays referenced while SharedPreferences holds it.
     */
    private val settingsPrefSharedPreferencesListener by lazy {
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                "key_show_received_message" -> {
                    sendUserProp()
                }
            }
        }
    }

    // Runs after all fields above are set, since the callbacks may use them right away
    init {
        controllerManager.registerControllerStateCallback(this)
        wirelessDeviceManager.registerConnectionStateListener(this)
        trackerScope.launch {
            // Each switch to foreground sends OnAppForeground with the product string of the first
            // attached USB device, then refreshes user properties.
            BiancaApplication.foregroundFlow.collect { isForeground ->
                if (isForeground) {
                    send(AnalyticsEvent.OnAppForeground(attachedProductName = appContext.getFirstAttachedUsbDevice()?.toProductString()))
                    sendUserProp()
                }
            }
        }
        SettingPref.sharedPreferences.registerOnSharedPreferenceChangeListener(
            settingsPrefSharedPreferencesListener
        )
    }

    /**
     * Serializes the props with defaultJson and sets each top-level JSON key as a user property
     * using its value's string form; keys whose value is null are skipped. Logging happens before
     * the remote check, so props are logged even when analytics is disabled.
     */
    private suspend fun sendUserProps(userProps: UserProps) {
        Timber.v("sendUserProps: userProps=$userProps")
        val jsonObj = JSONObject(defaultJson.toJson(userProps))
        Timber.v("sendUserProps: jsonObj=$jsonObj")
        val props = jsonObj.keys().asSequence().toList()
            .map { key -> Pair(key, jsonObj.opt(key)?.toString()) }
        Timber.v("sendUserProps: $props")

        if (isAnalyticsEnabled().not()) return

        props.forEach { (name, value) ->
            value?.let { firebaseAnalytics.setUserProperty(name, it) }
        }
    }

    /**
     * Only KinesisAnalyticsData goes to the big-data manager; events, screen views and user props
     * only reach Firebase.
     */
    private suspend fun sentToBigData(data: Any) {
        when (data) {
            is KinesisAnalyticsData -> {
                bigDataManager.queueToSend(data)
            }

            else -> {
                Timber.w("Unsupported analytics ${data.javaClass.simpleName}")
            }
        }
    }

    /**
     * Dispatches by runtime type to the matching Firebase sender.
     */
    private suspend fun sentToFirebase(data: Any) {
        when (data) {
            is AnalyticsEvent -> {
                sendEvent(data)
            }

            is ScreenView -> {
                sendScreenView(data)
            }

            is UserProps -> {
                sendUserProps(data)
            }

            else -> {
                Timber.w("Unsupported analytics ${data.javaClass.simpleName}")
            }
        }
    }

    /**
     * Fire-and-forget: returns at once, and a throwable from handle is only logged by its message.
     */
    override fun send(data: AnalyticsData) {
        trackerScope.launch {
            try {
                handle(data)
            } catch (e: Throwable) {
                Timber.w(e.message)
            }
        }
    }

    /**
     * Only RazerDevice controllers that are attached and have a USB device produce
     * ControllerAttached.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        val device = controllerDevice as? ControllerDevice.RazerDevice ?: return
        val usbController: UsbDevice? = device.getUsbDevice()

        if (device.isAttached() && usbController != null) {
            send(AnalyticsEvent.ControllerAttached(usbDevice = usbController))
        }
    }

    /**
     * Branches on device.isConnected(); a connect event carries isStuck from
     * isConnectedWithNoInputController. Both branches refresh user properties, for RazerDevice
     * controllers only.
     */
    override fun onControllerConnectStateChanged(
        controllerDevice: ControllerDevice,
        isConnected: Boolean
    ) {
        super.onControllerConnectStateChanged(controllerDevice, isConnected)
        (controllerDevice as? ControllerDevice.RazerDevice)?.let { device ->
            if (device.isConnected()) {
                val connectedWithNoInputController = device.isConnectedWithNoInputController()
                send(
                    AnalyticsEvent.ControllerConnected(
                        product = device.toProductString(),
                        isStuck = connectedWithNoInputController
                    )
                )
            } else {
                send(AnalyticsEvent.ControllerDetached(product = device.toProductString()))
            }
            sendUserProp()
        }
    }

    /**
     * Wireless connect and disconnect both just rebuild user properties.
     */
    override fun onDeviceConnected(device: EstherT2Device) {
        sendUserProp()
    }

    override fun onDeviceDisconnected(device: EstherT2Device) {
        sendUserProp()
    }

    /**
     * These pass-through overrides add no analytics work of their own.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
    }

    /**
     * If the stopped activity is the one waiting for its screen view, the delayed send is
     * cancelled and no screen view is recorded.
     */
    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        if (activity == sendScreenViewJob?.first) {
            sendScreenViewJob?.second?.cancel()
        }
    }

    /**
     * Pairs the ScreenView, which is the activity itself, with its delayed send job.
     */
    private var sendScreenViewJob: Pair<ScreenView, Job>? = null

    /**
     * Each start of a ScreenView activity replaces any pending screen view. Example: A starts, B
     * starts 300 ms later; A's job is cancelled and only B is sent, 1 s after its start.
     */
    override fun onActivityStarted(activity: Activity) {
        (activity as? ScreenView)?.let { screenView ->
            sendScreenViewJob?.second?.cancel()
            sendScreenViewJob = screenView to trackerScope.launch {
                delay(1000)
                send(screenView)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
    }

    /**
     * Nothing is recorded at creation; screen views wait for onActivityStarted.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
    }
}
