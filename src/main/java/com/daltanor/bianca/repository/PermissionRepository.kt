package com.daltanor.bianca.repository

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.areNotificationsEnabled
import com.daltanor.bianca.common.extension.hasDrawOverlayPermission
import com.daltanor.bianca.common.extension.hasUsageAccessPermission
import com.daltanor.bianca.common.extension.isBluetoothEnabled
import com.daltanor.bianca.common.extension.isDisplayPopupInBackgroundEnabled
import com.daltanor.bianca.common.extension.unregisterReceiverSafely
import com.daltanor.bianca.common.extension.hasAccessFineLocationPermission
import com.daltanor.bianca.common.extension.hasBluetoothScanAndConnectPermission
import com.daltanor.bianca.common.extension.hasWriteExternalStoragePermission
import com.daltanor.bianca.common.ui.BaseActivityLifeCycleCallbacks
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.model.enums.hasPermission
import com.daltanor.bianca.repository.inter.IPermissionRepository
import com.daltanor.bianca.util.isScreenOn
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.randomInt
import com.daltanor.bianca.util.runOnUiThreadDelayed
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Keeps one StateFlow per permission or device setting, seeded at construction and refreshed from
 * four sources: a resume check in every activity, app-op watchers, a Bluetooth state broadcast and
 * on-demand polling for the background popup setting.
 */
class PermissionRepository (
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @UnexpectedExceptionHandler private val onUnexpectedError: CoroutineExceptionHandler,
    internal val context: Context,
    @GlobalCoroutineScope private val globalScope: CoroutineScope,
) : IPermissionRepository {

    /**
     * The public flow is lazy because the backing field is declared on the next line, and
     * properties initialize in declaration order; a plain initializer here would read a still-null
     * field.
     */
    override val hasAccessFineLocationPermission: StateFlow<Boolean> by lazy { _hasAccessFineLocationPermission.asStateFlow() }
    /**
     * Seeded from the current state, so collectors get a real value before any change arrives; the
     * same seed-from-current pattern holds for each backing flow below.
     */
    private val _hasAccessFineLocationPermission = MutableStateFlow(hasAccessFineLocationPermission())

    override val hasBluetoothScanAndConnectPermission: StateFlow<Boolean> by lazy { _hasBluetoothScanAndConnectPermission.asStateFlow() }
    private val _hasBluetoothScanAndConnectPermission = MutableStateFlow(hasBluetoothScanAndConnectPermission())

    override val isBluetoothEnabled: StateFlow<Boolean> by lazy { _isBluetoothEnabled.asStateFlow() }
    private val _isBluetoothEnabled = MutableStateFlow(context.isBluetoothEnabled())

    /**
     * Created on first use, which is the first startWatchingMode call in init.
     */
    private val appOps: AppOpsManager by lazy { context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager }

    override val areNotificationsEnabled: StateFlow<Boolean> by lazy { _areNotificationsEnabled.asStateFlow() }
    private val _areNotificationsEnabled = MutableStateFlow(context.areNotificationsEnabled())

    override val hasOverlayPermission: StateFlow<Boolean> by lazy { _hasOverlayPermission.asStateFlow() }
    private val _hasOverlayPermission = MutableStateFlow(context.hasDrawOverlayPermission())

    override val hasUsageAccessPermission: StateFlow<Boolean> by lazy { _hasUsageAccessPermission.asStateFlow() }
    private val _hasUsageAccessPermission = MutableStateFlow(context.hasUsageAccessPermission())

    override val hasRecordAudioPermission: StateFlow<Boolean> by lazy { _hasRecordAudioPermission.asStateFlow() }
    /**
     * The seed is checked against the application-wide context rather than the injected one; the
     * watcher and resume check do the same.
     */
    private val _hasRecordAudioPermission = MutableStateFlow(
        ContextCompat.checkSelfPermission(
            BiancaApplication.appContext,
            Manifest.permission.RECORD_AUDIO,
        ) == PackageManager.PERMISSION_GRANTED
    )

    override val hasWriteExternalStoragePermission: StateFlow<Boolean> by lazy { _hasWriteExternalStoragePermission.asStateFlow() }
    private val _hasWriteExternalStoragePermission = MutableStateFlow(hasWriteExternalStoragePermission())

    override val isDisplayPopupInBackgroundEnabled: StateFlow<Boolean> by lazy { _isDisplayPopupInBackgroundEnabled.asStateFlow() }
    private val _isDisplayPopupInBackgroundEnabled = MutableStateFlow(context.isDisplayPopupInBackgroundEnabled())

    /**
     * Declared before init so it is already built when watchBluetoothEnabled registers it. It
     * re-reads the adapter state instead of reading the intent extras, and emits only when that
     * differs from the last stored value.
     */
    private val btStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isBluetoothEnabled = context.isBluetoothEnabled()
            val prevValue = _isBluetoothEnabled.value
            if (isBluetoothEnabled != prevValue) {
                Timber.v("checkPermissionChanged: isBluetoothEnabled $prevValue -> $isBluetoothEnabled")
                emitFromDispatcher(_isBluetoothEnabled, isBluetoothEnabled)
            }
        }
    }

    /**
     * If the application context is not an Application, the safe cast yields null and no resume
     * hook is registered, leaving these flows to the watchers alone.
     */
    init {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(object : BaseActivityLifeCycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                checkPermissionChanged()
            }
        })

        // Only this watcher is guarded: a failure here is logged and the remaining watchers still
        // register. A notification op change triggers the full resume check rather than updating
        // one flow.
        try {
            startWatchingMode(OPSTR_POST_NOTIFICATION) {
                Timber.v("startWatchingMode: areNotificationsEnabled=${context.areNotificationsEnabled()}")
                checkPermissionChanged()
            }
        } catch (ex: Throwable) {
            Timber.w(ex)
        }
        // Unlike checkPermissionChanged, these watchers emit without comparing to the previous
        // value; a StateFlow ignores a value equal to its current one, so repeats cause no extra
        // emission.
        startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW) {
            val hasOverlayPermission = context.hasDrawOverlayPermission()
            Timber.v("startWatchingMode: hasOverlayPermission=$hasOverlayPermission")
            emitFromDispatcher(_hasOverlayPermission, hasOverlayPermission)
        }
        startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS) {
            val hasUsageAccess = context.hasUsageAccessPermission()
            Timber.v("startWatchingMode: hasUsageAccessPermission=${hasUsageAccess}")
            emitFromDispatcher(_hasUsageAccessPermission, hasUsageAccess)
        }
        startWatchingMode(AppOpsManager.OPSTR_RECORD_AUDIO) {
            val hasRecordAudioPermission = ContextCompat.checkSelfPermission(
                BiancaApplication.appContext,
                Manifest.permission.RECORD_AUDIO,
            ) == PackageManager.PERMISSION_GRANTED
            Timber.v("startWatchingMode: hasAudioRecordPermissions=$hasRecordAudioPermission")
            emitFromDispatcher(_hasRecordAudioPermission, hasRecordAudioPermission)
        }
        startWatchingMode(AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE) {
            val hasWriteStoragePermission = hasWriteExternalStoragePermission()
            Timber.v("startWatchingMode: hasWriteExternalStoragePermission=$hasWriteStoragePermission")
            emitFromDispatcher(_hasWriteExternalStoragePermission, hasWriteStoragePermission)
        }
        startWatchingMode(AppOpsManager.OPSTR_FINE_LOCATION) {
            val hasAccessFineLocation = hasAccessFineLocationPermission()
            Timber.v("startWatchingMode: hasAccessFineLocation=$hasAccessFineLocation")
            emitFromDispatcher(_hasAccessFineLocationPermission, hasAccessFineLocation)
        }

        // Bluetooth on/off is a device state with no app op, so it is tracked through a broadcast
        // instead.
        watchBluetoothEnabled()
    }

    /**
     * Re-reads notifications, record audio, write storage and Bluetooth scan/connect, and emits
     * only those that changed. Overlay, usage access, location and Bluetooth on/off are not
     * checked here; they rely on their watchers or the receiver. All reads happen before any emit,
     * so each comparison uses the values as they stood at entry.
     */
    private fun checkPermissionChanged() {
        val areNotificationsEnabled = context.areNotificationsEnabled()
        val areNotificationsEnabledPrev = _areNotificationsEnabled.value

        val hasRecordAudioPermission = ContextCompat.checkSelfPermission(
            BiancaApplication.appContext,
            Manifest.permission.RECORD_AUDIO,
        ) == PackageManager.PERMISSION_GRANTED
        val hasRecordAudioPermissionPrev = _hasRecordAudioPermission.value

        val hasWriteExternalStoragePermission = hasWriteExternalStoragePermission()
        val hasWriteExternalStoragePermissionPrev = _hasWriteExternalStoragePermission.value

        val hasBluetoothScanAndConnectPermission = hasBluetoothScanAndConnectPermission()
        val hasBluetoothScanAndConnectPermissionPrev = _hasBluetoothScanAndConnectPermission.value
        if (areNotificationsEnabled != areNotificationsEnabledPrev) {
            Timber.v("checkPermissionChanged: areNotificationsEnabled $areNotificationsEnabledPrev -> $areNotificationsEnabled")
            emitFromDispatcher(_areNotificationsEnabled, areNotificationsEnabled)
        }
        if (hasRecordAudioPermission != hasRecordAudioPermissionPrev) {
            Timber.v("checkPermissionChanged: hasRecordAudioPermission $hasRecordAudioPermissionPrev -> $hasRecordAudioPermission")
            emitFromDispatcher(_hasRecordAudioPermission, hasRecordAudioPermission)
        }
        if (hasWriteExternalStoragePermission != hasWriteExternalStoragePermissionPrev) {
            Timber.v("checkPermissionChanged: hasWriteExternalStoragePermission $hasWriteExternalStoragePermissionPrev -> $hasWriteExternalStoragePermission")
            emitFromDispatcher(_hasWriteExternalStoragePermission, hasWriteExternalStoragePermission)
        }
        if (hasBluetoothScanAndConnectPermission != hasBluetoothScanAndConnectPermissionPrev) {
            Timber.v("checkPermissionChanged: hasBluetoothScanAndConnectPermission $hasBluetoothScanAndConnectPermissionPrev -> $hasBluetoothScanAndConnectPermission")
            emitFromDispatcher(_hasBluetoothScanAndConnectPermission, hasBluetoothScanAndConnectPermission)
        }
    }

    /**
     * Returns at once; the value lands later on the IO dispatcher, so a caller reading flow.value
     * right after may still see the old value. Each call builds a fresh scope that nothing
     * cancels, and errors go to the injected handler.
     */
    internal fun <T> emitFromDispatcher(flow: MutableStateFlow<T>, value: T) {
        CoroutineScope(ioDispatcher + onUnexpectedError).launch {
            flow.emit(value)
        }
    }

    /**
     * Never emits false, only true once granted. A new call cancels the previous job for the same
     * type. If already granted, it emits true and returns without a job. Otherwise it loops until
     * the permission is granted, the time runs out or the job is cancelled.
     */
    private fun pollPermissionGranted(permissionType: PermissionType, flow: MutableStateFlow<Boolean>, maxDurationMs: Long) {
        // The random number separates log lines of overlapping runs for the same type.
        val tag = "pollPermissionGranted:(${randomInt(0, 100)}):${permissionType.name}:"
        Timber.v("$tag ${"=".repeat(20)}")
        Timber.v("$tag cancel")
        // The cancel runs before the immediate check, so even a call that finds the permission
        // already granted stops an older poll.
        polling[permissionType]?.cancel()

        val wasGranted = permissionType.hasPermission(context)
        Timber.v("$tag wasGranted=$wasGranted")
        if (wasGranted) {
            emitFromDispatcher(flow = flow, value = true)
            return
        }

        Timber.v("$tag Start polling")
        polling[permissionType] = globalScope.launch {
            val start = now()
            // With maxDurationMs = 5000 in the foreground, checks run near 0, 2000 and 4000 ms.
            // Near 6000 ms the elapsed time exceeds the limit and the loop ends. With the screen
            // on in the background, checks run about every second, roughly five in all.
            while (((now() - start) < maxDurationMs) && isActive) {
                Timber.v("$tag Polling hasPermission=${permissionType.hasPermission(context)}")
                if (permissionType.hasPermission(context)) {
                    emitFromDispatcher(flow, true)
                    Timber.v("$tag Polling success")
                    break
                }
                // Poll more often while the screen is on and the app is in the background
                val pollInterval = if (context.isScreenOn() && !BiancaApplication.inForeground) {
                    1000L
                } else {
                    2000L
                }
                Timber.v("$tag Polling delay is ${pollInterval}ms")
                // delay is cancellable, so stopMonitorDisplayPopupInBackground ends a wait at once
                // rather than after the interval.
                delay(pollInterval)
            }
        }
    }

    /**
     * The AppOps listener may fire for other ops or packages, so it is filtered to the requested
     * op and a fixed package name. The callback is posted to the UI thread 500 ms later, and the
     * state is read then, not when the change was reported.
     */
    private fun startWatchingMode(
        targetOp: String,
        callback: Runnable,
    ) {
        appOps.startWatchingMode(
            targetOp,
            context.packageName,
        ) { op, packageName ->
            if (targetOp == op && packageName == "com.daltanor.bianca") {
                runOnUiThreadDelayed(runnable = callback, delayMs = 500L)
            }
        }
    }

    private fun watchBluetoothEnabled() {
        // Clearing the receiver before registering keeps one registration if this runs again.
        context.unregisterReceiverSafely(btStateReceiver)
        context.registerReceiver(
            btStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    /**
     * One job per permission type. Entries are replaced but never removed; cancelling a finished
     * job does nothing. The map is only touched after construction, so declaring it after init is
     * fine.
     */
    private val polling = mutableMapOf<PermissionType, Job>()

    /**
     * Only the display-popup-in-background flow is polled. Other flows rely on the watchers, the
     * receiver and the resume check.
     */
    override fun startMonitorDisplayPopupInBackground(maxDurationMs: Long) {
        pollPermissionGranted(
            permissionType = PermissionType.DisplayPopupInBackground,
            flow = _isDisplayPopupInBackgroundEnabled,
            maxDurationMs = maxDurationMs,
        )
    }

    /**
     * Stops polling, but the flow keeps its last value. If nothing has been granted yet, that is
     * still the value read at construction or by an earlier update.
     */
    override fun stopMonitorDisplayPopupInBackground() {
        polling[PermissionType.DisplayPopupInBackground]?.cancel()
    }

    companion object {
        /**
         * The app op name used for specifying if a notification could be displayed.
         */
        private const val OPSTR_POST_NOTIFICATION = "android:post_notification"
    }
}
