/*
 * Collects analytics events and ships them to an Amazon Kinesis stream using temporary credentials
 * from a session endpoint, and keeps events in a local database when they can't be sent.
 * createBigDataSession fetches the credentials. restartSession stores them for one user together
 * with a start time. queueToSend either sends an event at once on bigDataScope or saves it through
 * the DAO. processQueue later loads stored records, assigns unowned ones to the current session,
 * sends them in one batch, and then deletes them or raises their attempt counts. Network,
 * login-status, foreground, activity and preference callbacks registered in init drive these
 * calls.
 */
package com.daltanor.bianca.bigdata

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import androidx.annotation.VisibleForTesting
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.api.address.GenericApi
import com.daltanor.bianca.bigdata.model.KinesisAnalyticsData
import com.daltanor.bianca.bigdata.model.KinesisEnv
import com.daltanor.bianca.bigdata.model.KinesisEvent
import com.daltanor.bianca.common.BiancaDebugTree.LogTag
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.extension.getFirstAttachedUsbDevice
import com.daltanor.bianca.common.toKotlinResult
import com.daltanor.bianca.common.ui.BaseActivityLifeCycleCallbacks
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.analytics.UserProps
import com.daltanor.bianca.model.database.dao.KinesisEventRecordDao
import com.daltanor.bianca.model.database.entities.KinesisEventRecord
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.neuron.discovery.publicip.IPublicIPAddressService
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.util.LazyWithReset
import com.daltanor.bianca.util.NetworkUtils
import com.daltanor.bianca.util.connectivityManager
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.registerDefaultNetworkCallbackSafely
import com.daltanor.bianca.util.toJsonString
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Sends "$razerUuid&$jwt" as the second argument, together with the API key and URL from config.
 * Codes 200 to 205 return the inner body. Any other code with an error body throws
 * BigDataApiException carrying the code, the text and the content type. A success whose body or
 * inner body is null ends in IllegalStateException, and so does a failing code without an error
 * body; for example, a 204 with no body gives "Missing response body 204".
 */
@Throws(BigDataApiException::class, IllegalStateException::class, IOException::class)
internal suspend fun createBigDataSession(
    genericApi: GenericApi,
    config: KinesisEnv,
    razerUuid: String,
    jwt: String,
): BigDataSession {
    val response = genericApi.createBigDataSession(
        config.apiKey,
        "$razerUuid&$jwt",
        "application/json",
        config.createSessionUrl,
        BigDataSessionApi.Request(razerUuid = razerUuid),
    )
    val code = response.code()
    val resp = if (code in 200..205) {
        response.body()?.body
    } else {
        response.errorBody()?.let { error ->
            throw BigDataApiException(
                code,
                error.string(),
                error.contentType()?.toString(),
            )
        }
    }
    return resp ?: throw IllegalStateException("Missing response body $code")
}

/**
 * Registers itself for controller-state and activity-lifecycle callbacks and owns bigDataScope,
 * where all its background work runs. The session fields are set together in restartSession and
 * cleared together in killSession.
 */
class BigDataManager(
    val appContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @UnexpectedExceptionHandler private val onUnexpectedError: CoroutineExceptionHandler,
    private val genericApi: GenericApi,
    private val razerIdManager: IRazerIdManager,
    private val controllerManager: IControllerManager,
    internal val publicIPAddressService: IPublicIPAddressService,
    private val localConfigManager: ILocalConfigManager,
    internal val kinesisEventRecordDao: KinesisEventRecordDao
) : IBigDataManager, IControllerManager.ControllerStateCallback, BaseActivityLifeCycleCallbacks {
    /**
     * Fixed switches read by convertToKinesisEvent. If isIncludeRazerId were false, both sessionId
     * and razerUuid would use NO_USER.
     */
    private val isIncludeFirstInstallationUuid = true
    private val isIncludeRegion = true
    private val isIncludeRazerId = true

    /**
     * Checked by the network, status, foreground and controller callbacks and by restartSession,
     * queueToSend and processQueue. autoGuestSignIn does not check it.
     */
    internal val isEnabled = BuildConfig.SEND_DATA_TO_KINESIS

    /**
     * Set by onControllerConnectStateChanged and read when building controllerProps, the product
     * name and the edition name.
     */
    private var controllerDevice: ControllerDevice? = null
    /**
     * Not assigned in this class. ipAddress goes into events only when isIncludeIpAddress is true,
     * and region only when isIncludeRegion is true.
     */
    internal var ipAddress: String? = null
    internal var region: String? = null
    internal var isIncludeIpAddress = false
    /**
     * Refreshed from firstLaunchCountry() on each session start and sent next to region.
     */
    private var buildCountry: String? = null

    /**
     * Session of the current Razer ID user (logged in or guest)
     */
    private var currentSession: BigDataSession? = null

    /**
     * Owner of currentSession. It stays NO_USER until a session is created and goes back to
     * NO_USER in killSession. It is stamped into every converted event and selects which records
     * loadEventRecords returns.
     */
    internal var currentSessionRazerUuid: String = NO_USER

    /**
     * Holds the value of now() at session creation, and 0 means no session, which claimEvent
     * refuses. It forms the sessionId suffix: user U1 started at 1700 gives U1-1700.
     */
    private var currentSessionStartAt: Long = 0

    /**
     * Makes sure AppInformation is queued once per instance, whether the foreground collector or
     * restartSession gets there first. Volatile makes the flag visible across dispatcher threads.
     */
    @Volatile
    private var isSentAppOpen = false

    /**
     * SupervisorJob keeps a failing child from cancelling its siblings, and uncaught errors go to
     * onUnexpectedError.
     */
    internal val bigDataScope = CoroutineScope(ioDispatcher + onUnexpectedError + SupervisorJob())
    /**
     * restartSession and processQueue read isLocked to fail at once with an error instead of
     * waiting for this lock.
     */
    private val createSessionLock = Mutex()

    /**
     * Dimensions gathered from UserProps events, held only in memory and merged into later events
     * that ask for user props.
     */
    private val userProps = mutableMapOf<String, Any?>()
    /**
     * Computed on first read and rebuilt after reset(). VID, PID and ProductName are present only
     * when both a controller and its USB device exist. A RazerDevice adds edition, firmware,
     * xinput or hid mode, and connection state.
     */
    private val controllerProps = LazyWithReset<Map<String, Any?>> {
        val controller = controllerDevice
        val usbDevice = controller?.getUsbDevice()
        val props: MutableMap<String, Any?> = if (controller != null && usbDevice != null) {
            mutableMapOf(
                "VID" to usbDevice.vendorId.toString(),
                "PID" to usbDevice.productId.toString(),
                "ProductName" to usbDevice.productName.toString()
            )
        } else {
            linkedMapOf()
        }
        when (controller) {
            is ControllerDevice.RazerDevice -> {
                props["Edition"] = controller.editionInformation?.toString()
                props["FWVersion"] = controller.firmwareVersionStr.value
                props["ControllerMode"] = if (controller.product.isXInputMode) "xinput" else "hid"
                props["IsConnected"] = controller.isConnected()
            }
            else -> Unit
        }
        props
    }

    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly, so a listener
     * with no strong reference could be collected and stop firing.
     */
    private val userPrefSharedPreferencesListener by lazy {
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "key_all_legal_terms_accepted_time") {
                autoGuestSignIn()
            }
        }
    }

    init {
        UserPref.sharedPreferences.registerOnSharedPreferenceChangeListener(userPrefSharedPreferencesListener)
        (appContext as? Application)?.registerActivityLifecycleCallbacks(this)

        // On each newly available default network, tries a new session and then flushes the queue.
        // processQueue runs even if restartSession fails, so an existing session can still send
        // stored events. Both results are ignored.
        appContext.connectivityManager()
            .registerDefaultNetworkCallbackSafely(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    if (!isEnabled) return
                    bigDataScope.launch {
                        restartSession("network_available")
                        processQueue("network_available")
                    }
                }
            })

        // From here on, onControllerConnectStateChanged receives connect and disconnect updates.
        controllerManager.registerControllerStateCallback(this)

        // Session related
        bigDataScope.launch {
            // Clears the session whenever the status user differs from the session owner, as on
            // logout (null) or a switch to another user. A first null status with no session only
            // resets fields that are already empty.
            razerIdManager.statusFlow.collect { status ->
                if (!isEnabled) return@collect
                // A session belongs to a single user only
                if (status?.razerUuid != currentSessionRazerUuid) {
                    killSession()
                }
            }
        }

        bigDataScope.launch {
            razerIdManager.statusFlow.collect { status ->
                if (!isEnabled) return@collect
                // Starts a session once a user is known and none exists. Failures are only logged
                // inside restartSession.
                if (status?.razerUuid != null && currentSession == null) {
                    restartSession("razer_id_status_changed")
                }
            }
        }

        // Send the app information once the app has gone foreground
        bigDataScope.launch {
            // The app-open event is sent only once per manager instance.
            BiancaApplication.foregroundFlow
                .collect { foreground ->
                    if (!isEnabled) return@collect
                    if (foreground == true && !isSentAppOpen) {
                        isSentAppOpen = true
                        queueToSend(AnalyticsEvent.AppInformation)
                    }
                }
        }
    }

    /**
     * Checks its preconditions in order (enabled, network, no creation in progress, terms
     * accepted), and each failure becomes a failed Result that doOnError logs. Inside the lock it
     * needs a user uuid and a JWT before it replaces the session and its owner. Because those
     * fields are set first, the AppInformation queueToSend call finds a matching session and does
     * not start another one. It ends by flushing the queue with the new session.
     */
    internal suspend fun restartSession(reason: String): Result<Unit> = kotlin.runCatching<Unit> {
        require(isEnabled) { "Not enabled" }

        val hasNetwork = NetworkUtils.isNetworkAvailable(appContext)
        require(hasNetwork) { "Network needed" }

        if (createSessionLock.isLocked) throw IllegalStateException("Session creation in progress")

        val allTermsAccepted = UserPref.allLegalTermsAccepted
        require(allTermsAccepted) { "Terms not accepted yet" }

        createSessionLock.withLock {
            val statusValue = razerIdManager.statusFlow.value
            Timber.i("startSession: $statusValue (reason=$reason)")
            val uuid = statusValue?.razerUuid ?: throw IllegalArgumentException("User must be logged in or guest")
            val jwtToken = razerIdManager.getJwt(emptyMap()) ?: throw IllegalArgumentException("Failed to generate JWT token")

            // Refreshed per session so that events built from now on carry buildCountry.
            buildCountry = localConfigManager.firstLaunchCountry()

            // If this throws, the previous session and its owner stay unchanged.
            currentSession = createBigDataSession(genericApi, kinesisEnv, uuid, jwtToken)
            Timber.i("startSession: success currentSession=$currentSession")
            currentSessionStartAt = now()
            currentSessionRazerUuid = uuid
        }

        if (!isSentAppOpen) {
            isSentAppOpen = true
            queueToSend(AnalyticsEvent.AppInformation)
        }

        processQueue("session_created")
    }.doOnError {
        Timber.e("startSession: failed $reason $it")
    }

    /**
     * Returns true when a session was available and sending was launched, false when the event was
     * stored for later, and a failure when disabled. Timestamp and uuid are fixed first so that a
     * stored event keeps them. An event stored without a session carries whatever
     * currentSessionRazerUuid holds (NO_USER after killSession), which lets processQueue claim it
     * later.
     */
    override suspend fun queueToSend(data: KinesisAnalyticsData): Result<Boolean> = kotlin.runCatching {
        require(isEnabled) { "Not enabled" }

        val timestamp = data.eventTimestamp ?: now()
        val kinesisUuid = data.eventUuid ?: UUID.randomUUID().toString()

        val currentSession = try {
            val razerIdStatus = razerIdManager.statusFlow.value

            val hasNetwork = NetworkUtils.isNetworkAvailable(appContext)
            require(hasNetwork) { "Network required" }

            require(UserPref.allLegalTermsAccepted) { "Terms not accepted yet" }

            // A new session is needed when none exists or when the status user has changed since
            // the session was created.
            if (this.currentSession == null || currentSessionRazerUuid != razerIdStatus?.razerUuid) {

                Timber.tag(LogTag.Vv.tag).v("queueToSend: starting session")
                // No session for the current user yet, start one
                restartSession("queue_to_send_no_session").getOrThrow()
            }

            this.currentSession ?: error("Failed to create session, but no error? WTF")
        } catch (e: Throwable) {
            Timber.e("queueToSend: ${e.message}")
            saveEventRecords(convertToKinesisEvent(kinesisUuid, timestamp, data))
            return@runCatching false
        }

        Timber.tag(LogTag.Vv.tag).v("queueToSend: convertToBigDataEvent")
        // Built before launching, so it captures the session owner and props as they are at this
        // call.
        val currentUserBigDataEvent = convertToKinesisEvent(kinesisUuid, timestamp, data)

        Timber.d("queueToSend: ${currentUserBigDataEvent.debugString()}")
        // Sending runs asynchronously. Anything thrown by sendKinesisEvent puts the event in the
        // database for processQueue to retry.
        bigDataScope.launch {
            try {
                sendKinesisEvent(currentSession, currentUserBigDataEvent)
            } catch (e: Throwable) {
                Timber.e("queueToSend: failed to send event of $timestamp ${e.message}")
                saveEventRecords(currentUserBigDataEvent)
            }
        }

        return@runCatching true
    }

    /**
     * isConnected is not read, so connecting and disconnecting both make the device current.
     * reset() runs only when the new value is non-null, and controllerProps is then rebuilt on its
     * next read.
     */
    override fun onControllerConnectStateChanged(controllerDevice: ControllerDevice, isConnected: Boolean) {
        if (!isEnabled) return
        this.controllerDevice = when (controllerDevice) {
            is ControllerDevice.GenericDevice -> controllerDevice
            is ControllerDevice.RazerDevice -> controllerDevice
            else -> null
        }?.apply {
            controllerProps.reset()
        }
    }

    /**
     * Events stored with NO_USER have no owner and can be claimed by the current session.
     */
    private fun hasNoUser(event: KinesisEvent) = event.razerUuid == NO_USER

    /**
     * Hands an unowned event to the current session and keeps its eventId, so the stored row can
     * still be deleted by id. It throws IllegalStateException if the event already has an owner or
     * no session exists. Owner U1 started at 1700 yields sessionId U1-1700 and razerUuid U1.
     */
    @Throws(IllegalStateException::class)
    private fun KinesisEvent.claimEvent(): KinesisEvent {
        check(hasNoUser(this)) { "Event not be claimed" }
        check(currentSessionRazerUuid != NO_USER) { "Session not created yet, cannot claim" }
        check(currentSessionStartAt > 0) { "Session not created yet, cannot claim" }
        val razerUuid = currentSessionRazerUuid
        return copy(
            sessionId = "$currentSessionRazerUuid-$currentSessionStartAt",
            razerUuid = razerUuid
        )
    }

    /**
     * Resuming LandingActivity starts a guest sign-in attempt.
     */
    override fun onActivityResumed(activity: Activity) {
        if (activity is LandingActivity) {
            autoGuestSignIn()
        }
    }

    @VisibleForTesting
    internal fun autoGuestSignIn() = bigDataScope.launch {
        if (currentSession != null) { Timber.tag(LogTag.Vv.tag).v("autoGuestSignIn: Already sign-in"); return@launch }
        if (!UserPref.allLegalTermsAccepted) {
            Timber.w("autoGuestSignIn: Cannot continueAsGuest because terms not accepted")
            return@launch
        }
        Timber.w("autoGuestSignIn: continueAsGuest")
        razerIdManager.continueAsGuest().toKotlinResult()
            .also { Timber.w("autoGuestSignIn: $it") }
            .takeIf { it.isSuccess }
            ?.run { debugToast("Auto sign-in as guest success!") }
    }

    /**
     * A UserProps event first updates the cached userProps, so it carries its own values. The
     * dimension is filled in this order: userProps, controllerProps, the event's own dimension,
     * then first_installation_uuid. Later puts overwrite earlier ones, so the event's own key
     * beats a cached key with the same name. With no session the sessionId reads NO_USER-0.
     */
    private fun convertToKinesisEvent(
        kinesisUuid: String,
        timestamp: Long,
        data: KinesisAnalyticsData
    ): KinesisEvent {
        val now = now()

        val eventCategory = data.eventCategory
        val eventAction = data.eventAction
        val eventLabel = data.eventLabel
        val eventValue = data.eventValue
        val eventDimension = data.eventDimension

        if (data is UserProps) {
            KinesisEvent.dimensionToMap(data.eventDimension)
                ?.run { userProps.putAll(this) }
        }

        val event = KinesisEvent.create(
            kinesisUuid,
            currentSessionRazerUuid.let { if (isIncludeRazerId) it else NO_USER } + "-$currentSessionStartAt",
            AnalyticsEvent.appVersionBigDataFormat,
            "Android",
            if (isIncludeIpAddress) ipAddress else null,
            if (isIncludeRegion) region else null,
            if (isIncludeRegion) buildCountry else null,
            getCurrentProductName(),
            currentEditionName,
            if (isIncludeRazerId) currentSessionRazerUuid else NO_USER,
            timestamp,
            eventCategory.name.lowercase(),
            eventAction,
            eventLabel,
            eventValue?.toString(),
            eventDimension
        )
        return event.copy(
            dimension = mutableMapOf<String, Any?>().apply {
                if (data.isEventWithUserProps) {
                    putAll(userProps)
                }

                if (data.isEventWithControllerProps) {
                    putAll(controllerProps.value)
                }

                event.dimension?.let { putAll(it.toMap()) }

                if (isIncludeFirstInstallationUuid) {
                    put("first_installation_uuid", UserPref.firstInstallationUuid)
                }
            }
        ).also {
            Timber.tag(LogTag.Vv.tag).v("convertToKinesisEvent: took ${now()-now}ms")
        }
    }

    /**
     * Prefers the USB product name of the current RazerDevice and otherwise falls back to the
     * first attached USB device.
     */
    private fun getCurrentProductName(): String? {
        val controller = controllerDevice as? ControllerDevice.RazerDevice
        val usbDevice = controller?.getUsbDevice()
        usbDevice?.productName?.run { return this }

        return this.appContext.getFirstAttachedUsbDevice()?.productName
    }

    private val currentEditionName: String?
        get() {
            val controller = controllerDevice as? ControllerDevice.RazerDevice
            return controller?.editionInformation?.toString()
        }

    /**
     * Logs any failure and returns null without rethrowing. The DAO helpers below use it, so a
     * database error does not reach their callers.
     */
    private suspend fun <T> tryLogError(task: suspend () -> T) = runCatching { task() }
        .doOnError { Timber.e(it) }
        .getOrNull()

    /**
     * Serialised with the other DAO calls through kinesisEventRecordDaoMutex. A failed insert is
     * only logged.
     */
    internal suspend fun saveEventRecords(vararg events: KinesisEvent) {
        tryLogError {
            kinesisEventRecordDaoMutex.withLock {
                events.forEach { Timber.d("saveEventRecords: ${it.debugString()}") }
                kinesisEventRecordDao.insertAll(events.map(::KinesisEventRecord))
            }
        }
    }

    /**
     * Returns records owned by NO_USER or by the current owner, limited by maxCount and
     * maxSendAttempt as the DAO applies them, or null on error.
     */
    private suspend fun loadEventRecords(maxCount: Int, maxSendAttempt: Int): List<KinesisEventRecord>? {
        return tryLogError {
            kinesisEventRecordDaoMutex.withLock {
                kinesisEventRecordDao.getEventRecords(setOf(NO_USER, currentSessionRazerUuid), maxCount, maxSendAttempt)
                    .also { Timber.tag(LogTag.Vv.tag).v("loadEventRecords: ${it.size} records") }
            }
        }
    }

    /**
     * Read from localConfigManager on every access, so a config change applies to the next session
     * or send.
     */
    internal val kinesisEnv: KinesisEnv get() = localConfigManager.kinesisEnv


    /**
     * Lets processQueue turn down a second run while one is in progress.
     */
    private val processQueueMutex = Mutex()

    /**
     * Needs the same preconditions as restartSession plus an existing session, and each failure
     * becomes a logged failed Result. Unowned records are claimed for the current user; those that
     * can't be claimed are skipped for this batch but stay stored. On success only the sent events
     * are deleted by eventId. On error every loaded record, skipped ones included, has its
     * sendAttemptCount raised by one, for example from 0 to 1.
     */
    internal suspend fun processQueue(reason: String, maxCount: Int = 100, maxSendAttempt: Int = 2) : Result<Unit> = runCatching {
        require(isEnabled) { "Not enabled" }
        check(createSessionLock.isLocked.not()) { "Session creation in progress" }

        val hasNetwork = NetworkUtils.isNetworkAvailable(appContext)
        require(hasNetwork) { "Network required" }

        require(UserPref.allLegalTermsAccepted) { "Terms not accepted yet" }

        check(processQueueMutex.isLocked.not()) { "Queue processing" }

        processQueueMutex.withLock {
            Timber.tag(LogTag.Vv.tag).v("processQueue: start to process queue (reason=$reason)")
            val currentSession = currentSession
                ?: error("Cannot process queue when user is not logged in ")

            val start = now()

            val itemsToProcess = loadEventRecords(maxCount, maxSendAttempt)
            // A null result from a DAO error is treated like an empty queue.
            if (itemsToProcess.isNullOrEmpty()) {
                Timber.tag(LogTag.Vv.tag).v("processQueue: no item to process")
                return@withLock
            }

            Timber.tag(LogTag.Vv.tag).v("processQueue: ${itemsToProcess.size} to send")

            val currentReadyItems = mutableListOf<KinesisEvent>() // Unauthenticated event + LoggedIn event

            itemsToProcess.map { it.kinesisEvent }
                .forEach { item ->
                    val itemToSend = if (hasNoUser(item)) {
                        // No user item, try claim
                        runCatching { item.claimEvent() }
                            .doOnError { Timber.w("processQueue: Cannot claim ${item.action}: ${it.message}") }
                            .getOrNull()
                            ?.also { Timber.w("processQueue: Claiming ${item.action} for current user ${currentSessionRazerUuid}") }
                    } else {
                        // Already belongs to a user
                        item
                    }

                    itemToSend?.run(currentReadyItems::add)
                }

            Timber.tag(LogTag.Vv.tag).v("processQueue: sending events")
            try {
                val sendArray = currentReadyItems.toTypedArray()
                sendKinesisEvent(currentSession, *sendArray)
                Timber.tag(LogTag.Vv.tag).v("processQueue: Sent ${currentReadyItems.size} events. Removing records...")
                removeEventRecords(currentReadyItems)
                Timber.tag(LogTag.Vv.tag).v("processQueue: Success")
            } catch (e: Throwable) {
                Timber.e("processQueue: Failed ${e.message}")

                val newRecords = itemsToProcess.map {
                    it.copy(sendAttemptCount = it.sendAttemptCount + 1)
                }

                updateEventRecords(newRecords)
                Timber.tag(LogTag.Vv.tag).v("processQueue: sendAttemptCount incremented for all failed events")
            } finally {
                Timber.tag(LogTag.Vv.tag).v("processQueue: took ${now() - start}ms")
            }
        }
    }.doOnError {
        Timber.e("processQueue: failed $reason $it")
    }

    /**
     * Uses the same locking and error logging as saveEventRecords.
     */
    private suspend fun updateEventRecords(eventRecords: List<KinesisEventRecord>) {
        tryLogError {
            kinesisEventRecordDaoMutex.withLock {
                Timber.tag(LogTag.Vv.tag).v("updateEventRecords: ${eventRecords.size} records")
                kinesisEventRecordDao.updateAll(eventRecords)
            }
        }
    }

    /**
     * Deletes by eventId, which claimed copies share with their stored rows.
     */
    private suspend fun removeEventRecords(events: Collection<KinesisEvent>) {
        tryLogError {
            kinesisEventRecordDaoMutex.withLock {
                Timber.tag(LogTag.Vv.tag).v("removeEventRecords: ${events.size} records")
                kinesisEventRecordDao.deleteAllByEventIds(events.map { it.eventId })
            }
        }
    }

    @VisibleForTesting
    internal fun killSession() {
        currentSession = null
        currentSessionRazerUuid = NO_USER
        currentSessionStartAt = 0
    }

    /**
     * Shared by every record DAO call here and by the removeEventRecords extension, so reads,
     * inserts, updates and deletes don't interleave.
     */
    internal val kinesisEventRecordDaoMutex = Mutex()

    @VisibleForTesting
    @Throws(Exception::class)
    internal fun sendKinesisEvent(currentSession: BigDataSession, vararg events: KinesisEvent) {
        val now = now()

        try {
            KinesisHelper.sendEvents(kinesisEnv.streamName, currentSession, *events)
            events.forEach { Timber.d("sendKinesisEvent: ${it.toJsonString(prettyPrinting = false)}") }
        } finally {
            Timber.tag(LogTag.Vv.tag).v("sendKinesisEvent: completed (took ${now() - now}ms) ${events.size} events")
        }
    }

    companion object {
        /**
         * Owner value for unowned events and for the time with no session. It is the same literal
         * as IBigDataManager.EMPTY_RAZER_UUID.
         */
        private const val NO_USER = "RZR_0000000000000000000000000000"
    }
}
