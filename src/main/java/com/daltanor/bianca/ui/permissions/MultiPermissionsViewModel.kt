/*
 * Runs a one-at-a-time permission request flow and publishes each next step on the navigation
 * StateFlow. onCreate builds a queue of only the missing requests. Each step then picks a reason
 * dialog, a system request, or Finish carrying the permissions still missing. Grant and deny
 * outcomes arrive three ways: from repository flows observed since init, from UI callbacks for
 * reason dialogs and media projection results, and from onResumeConfirmed re-checking the last
 * RequestPermission target. The queue, reasonsShown and the media projection map are shared
 * mutable state, and only the observers and onResumeConfirmed serialize through
 * permissionChangeMutex.
 */
package com.daltanor.bianca.ui.permissions

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.canSelfForeground
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.model.enums.hasPermission
import com.daltanor.bianca.model.enums.isRequestPermissionAllowed
import com.daltanor.bianca.repository.inter.IPermissionRepository
import com.daltanor.bianca.util.now
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Processes permissions one by one from a list, requesting if needed (either by navigating to the system settings screen or showing a dialog).
 */
class MultiPermissionsViewModel(
    @GlobalCoroutineScope private val globalScope: CoroutineScope,
    private val permissionRepository: IPermissionRepository
) : ViewModel() {

    val context: Context by lazy { BiancaApplication.appContext }

    /**
     * Reasons whose dialog the user has answered; once a reason is here, requestNextPermission
     * skips its dialog and goes straight to RequestPermission for any request carrying it.
     */
    private val reasonsShown = mutableSetOf<PermissionReason>()
    /**
     * Makes onCreate run once; a second call only logs, so the queue and the media projection
     * snapshot are not rebuilt.
     */
    private var isCreated = false
    /**
     * Kept whole so missingPermissions can report every still-missing request at Finish, including
     * ones already dropped from the queue.
     */
    private var originalPermissionRequests: List<PermissionRequest> = listOf()
    /**
     * Filter for onPermissionChanged: changes to types outside this set are ignored, and until
     * onCreate runs it is empty, so every change is ignored.
     */
    private var originalPermissions: Set<PermissionType> = setOf()
    /**
     * Head is the request currently being worked on; entries are removed by type, which drops all
     * of that type's entries, when granted, denied or not requestable.
     */
    private var permissionRequestsQueue: MutableList<PermissionRequest> = mutableListOf()
    /**
     * Snapshot of granted state per media projection type, compared in
     * checkMediaProjectionPermissionChange so a grant is acted on only on a false to true
     * transition.
     */
    private var wasMediaProjectionGrantedMap: MutableMap<PermissionType, Boolean> = mutableMapOf()
    /**
     * True makes any denial end the flow with Finish; false lets a denial skip to the next queued
     * request.
     */
    private var isFinishOnPermissionDenied = true

    // Navigation

    private val _navigation = MutableStateFlow<NavigateTarget>(NavigateTarget.Empty)
    /**
     * Holds only the latest target; onResumeConfirmed reads it back through currentNavigation to
     * decide what the resume means.
     */
    val navigation: StateFlow<NavigateTarget> by lazy { _navigation.asStateFlow() }

    /**
     * Held by each observer reaction and by onResumeConfirmed, so one permission change cannot
     * advance the queue twice from both paths at once.
     */
    internal val permissionChangeMutex = Mutex()

    init {
        // Starts collecting before onCreate; any change seen before then is dropped by
        // onPermissionChanged because originalPermissions is still empty.
        observePermissions()
    }

    fun onCreate(
        permissionRequests: List<PermissionRequest>,
        isFinishOnPermissionDenied: Boolean,
    ) {
        if (isCreated) {
            Timber.e("onCreate called again")
            return
        }
        isCreated = true
        this.isFinishOnPermissionDenied = isFinishOnPermissionDenied
        originalPermissionRequests = permissionRequests
        originalPermissions = permissionRequests.map { it.type }.toSet()
        originalPermissions.forEach {
            Timber.v("onCreate: ${it.name} -> ${if (it.hasPermission(context)) "ALREADY_GRANTED" else "MISSING"}")
        }
        // add a queue item only if we don't have the permission
        permissionRequestsQueue = permissionRequests.filter { !it.hasPermission() }.toMutableList()

        // record the initial granted status of media projection permissions
        wasMediaProjectionGrantedMap =
            PermissionType.values().filter { it.isMediaProjection }.associateWith {
                it.hasPermission(
                    context
                )
            }.toMutableMap()
        Timber.v("onCreate: queue is [$permissionRequestsQueue]")
        Timber.v("onCreate: requestNextPermission")
        // send emits from a launched coroutine, so the first target reaches collectors
        // asynchronously.
        send(requestNextPermission())
    }

    fun PermissionType.wasMediaProjectionGranted(): Boolean {
        return wasMediaProjectionGrantedMap[this] == true
    }

    fun PermissionType.setWasMediaProjectionGranted(granted: Boolean) {
        wasMediaProjectionGrantedMap[this] = granted
    }

    /**
     * Checks to see if a media projection permission has become granted
     */
    private fun checkMediaProjectionPermissionChange(permissionType: PermissionType): NavigateTarget? {
        // Precondition: throws IllegalStateException for any type that is not a media projection.
        if (!permissionType.isMediaProjection) {
            error("$permissionType is not a MediaProjection permission")
        }
        val wasGranted = permissionType.wasMediaProjectionGranted()
        val isGranted = permissionType.hasPermission(context)
        Timber.v("checkMediaProjectionPermissionChange: isGranted=$isGranted wasGranted=$wasGranted")
        // Example: snapshot false, now granted and requested, so the queue advances; the snapshot
        // is then set to true, so a repeat call returns null. If it was already granted at
        // onCreate, this returns null.
        if (isGranted && !wasGranted && permissionType in originalPermissions) {
            Timber.v("checkMediaProjectionPermissionChange: $wasGranted -> $isGranted")
            val nextNavigate =
                onPermissionChanged(
                    permissionType,
                    wasGranted,
                    isGranted
                )
            permissionType.setWasMediaProjectionGranted(isGranted)
            return nextNavigate
        }
        Timber.v("checkMediaProjectionPermissionChange: no change in permission")
        return null
    }

    // observes each permission's state and reacts when it changes
    private fun observePermissions() {
        // Media projection types are not in this list; their outcomes come only through
        // onMediaProjectionCompleted and onMediaProjectionError.
        val permissionFlowMap = listOf(
            PermissionType.Notification to permissionRepository.areNotificationsEnabled,
            PermissionType.Overlay to permissionRepository.hasOverlayPermission,
            PermissionType.UsageAccess to permissionRepository.hasUsageAccessPermission,
            PermissionType.RecordAudio to permissionRepository.hasRecordAudioPermission,
            PermissionType.WriteExternalStorage to permissionRepository.hasWriteExternalStoragePermission,
            PermissionType.DisplayPopupInBackground to permissionRepository.isDisplayPopupInBackgroundEnabled,
            PermissionType.AccessFineLocation to permissionRepository.hasAccessFineLocationPermission,
            PermissionType.BluetoothScanAndConnect to permissionRepository.hasBluetoothScanAndConnectPermission,
        )
        for ((permissionType, permissionFlow) in permissionFlowMap) {
            viewModelScope.launch {
                // Per-type baseline read at launch and updated after every collected value, so
                // only real transitions count and repeated equal values are ignored.
                var wasGranted = permissionType.hasPermission(context)
                permissionFlow
                    .collect {
                        permissionChangeMutex.withLock {
                            Timber.v("observePermissions: $permissionType wasGranted=$wasGranted -> isGranted=$it")
                            val isGranted = it
                            if (wasGranted != isGranted) {
                                // Acts only when the app can bring itself forward and is in the
                                // background: it sends SelfForeground, waits, then advances. When
                                // already in the foreground this observer does not advance the
                                // queue, and onResumeConfirmed handles the outcome.
                                val didSelfForeground =
                                    maybeSelfForeground()?.run {
                                        send(this)
                                        Timber.v("observePermissions: maybeSelfForeground")
                                        // The 500 ms wait happens while holding the mutex, so
                                        // other observers and onResumeConfirmed wait behind it.
                                        delay(500)
                                        true
                                    } ?: false
                                Timber.v("observePermissions: didSelfForeground=$didSelfForeground")
                                if (didSelfForeground) {
                                    Timber.v("observePermissions: onPermissionChanged")
                                    onPermissionChanged(
                                        permissionType,
                                        wasGranted,
                                        isGranted
                                    )?.also {
                                        Timber.v("observePermissions: emit $it")
                                        emit(it)
                                    }
                                }
                            }
                            wasGranted = isGranted
                        } // mutex
                    }
            }
        }
    }

    internal suspend fun emit(navigate: NavigateTarget) {
        Timber.i("send: $navigate")
        _navigation.emit(navigate)
    }

    private val currentNavigation get() = _navigation.value

    private fun PermissionRequest.hasPermission() = type.hasPermission(context)

    internal fun maybeSelfForeground(): NavigateTarget.SelfForeground? {
        val canSelfForeground = context.canSelfForeground()
        val isForeground = BiancaApplication.inForeground
        Timber.v("maybeSelfForeground: canSelfForeground=$canSelfForeground, isForeground=$isForeground")
        return if (canSelfForeground && !isForeground) {
            NavigateTarget.SelfForeground
        } else {
            null
        }
    }

    /**
     * Recomputed from the original requests at call time, so it reflects the current grant state
     * rather than the queue.
     */
    private fun missingPermissions(): Set<PermissionType> {
        return originalPermissionRequests.filter { !it.hasPermission() }.map { it.type }.toSet()
    }

    /**
     * Handles a change in a requested permission's status.
     *
     * @param permissionType The permission that changed its status.
     * @param wasGranted True if the permission was granted before the change.
     * @param isGranted True if the permission is granted, false otherwise.
     */
    internal fun onPermissionChanged(
        permissionType: PermissionType,
        wasGranted: Boolean,
        isGranted: Boolean,
    ): NavigateTarget? {
        if (permissionType !in originalPermissions) return null

        // remove the changed permission from the queue
        permissionRequestsQueue.removeIf { it.type == permissionType }

        return if (isGranted) {
            requestNextPermission()
        } else {
            onPermissionDenied(permissionType)
        }
    }

    private fun onPermissionDenied(permissionType: PermissionType): NavigateTarget {
        Timber.w("onPermissionDenied: $permissionType")
        // Example: flag false, queue [Overlay] after RecordAudio was denied and removed, so
        // Overlay is requested next; with an empty queue or flag true, the flow finishes.
        return if (isFinishOnPermissionDenied || permissionRequestsQueue.isEmpty()) {
            NavigateTarget.Finish(missingPermissions())
        } else {
            requestNextPermission()
        }
    }

    private fun peekFirst() = permissionRequestsQueue.firstOrNull()

    /**
     * Does not remove the head when it returns a dialog or request; the head is removed only when
     * its outcome is handled.
     */
    private fun requestNextPermission(): NavigateTarget {
        Timber.v("requestNextPermission:")

        // continue with the next permission request in the queue
        val next = peekFirst()
        return when {
            // nothing left in the queue
            next == null -> {
                Timber.v("requestNextPermission: No more in queue")
                NavigateTarget.Finish(missingPermissions())
            }

            // permission request cannot be requested
            !next.type.isRequestPermissionAllowed() -> {
                Timber.w("requestNextPermission: cannot request ${next.type}")
                // Drops the unrequestable type and retries; the recursion ends because each pass
                // removes at least the head.
                permissionRequestsQueue.removeIf { it.type == next.type }
                requestNextPermission()
            }

            // get permission
            else -> {
                Timber.v("requestNextPermission: next is $next")
                when {
                    // A request with reason R not yet shown gets the dialog first; after the
                    // positive button marks R shown, the same request is sent as
                    // RequestPermission.
                    next.reason == null || next.reason.wasReasonShown() -> {
                        NavigateTarget.RequestPermission(next.type)
                    }
                    else -> {
                        NavigateTarget.ShowPermissionReasonDialog(next)
                    }
                }
            }
        }
    }

    internal fun send(navigate: NavigateTarget) {
        viewModelScope.launch {
            emit(navigate)
        }
    }

    private fun PermissionReason.setReasonShown() = reasonsShown.add(this)

    private fun PermissionReason.wasReasonShown() = reasonsShown.contains(this)

    // Callbacks from the UI

    fun onMediaProjectionCompleted(permissionType: PermissionType, hasMediaProjection: Boolean) {
        Timber.i("onMediaProjectionCompleted: checkMediaProjectionPermissionChange permissionType=$permissionType hasMediaProjection=$hasMediaProjection hasPermission=${permissionType.hasPermission(context)}")
        // When no new grant is detected, the queue is left unchanged here, so
        // requestNextPermission returns whatever is still at its head.
        val nextNavigate = checkMediaProjectionPermissionChange(permissionType) ?: if (isFinishOnPermissionDenied) {
            NavigateTarget.Finish(missingPermissions())
        } else {
            requestNextPermission()
        }
        send(nextNavigate)
    }

    fun onMediaProjectionError(error: Throwable) {
        toast(error.message)
        Timber.e("onMediaProjectionCompleted: onMediaProjectionError hasPermssion=${PermissionType.ScreenMediaProjection.hasPermission(context)} ${error.message}")
        send(
            if (isFinishOnPermissionDenied) {
                // The Finish target carries the error along with the missing set.
                NavigateTarget.Finish(missingPermissions(), error)
            } else {
                requestNextPermission()
            }
        )
    }

    fun onReasonNegativeButtonClicked(permissionRequest: PermissionRequest) {
        val permissionType = permissionRequest.type
        Timber.v("onReasonNegativeButtonClicked: $permissionType")
        // Marked shown so a later pass never shows this dialog again.
        permissionRequest.reason?.setReasonShown()
        // Removed before onPermissionDenied so its emptiness check sees only the requests that
        // remain.
        permissionRequestsQueue.removeIf { it.type == permissionType }
        send(onPermissionDenied(permissionType))
    }

    fun onReasonPositiveButtonClicked(permissionRequest: PermissionRequest) {
        val permissionType = permissionRequest.type
        Timber.v("onReasonPositiveButtonClicked: $permissionType")
        permissionRequest.reason?.setReasonShown()
        // The request stays at the queue head; its outcome arrives through an observer or
        // onResumeConfirmed.
        send(NavigateTarget.RequestPermission(permissionType))
    }

    fun onResumeConfirmed() {
        viewModelScope.launch {
            permissionChangeMutex.withLock {
                Timber.v("onResumeConfirmed: currentNavigation=$currentNavigation")
                val navigateTarget = currentNavigation
                if (navigateTarget is NavigateTarget.RequestPermission) {
                    if (navigateTarget.permission.hasPermission(context)) {
                        Timber.v("onResumeConfirmed: permission granted")
                        // onPermissionChanged returns null only for a type outside
                        // originalPermissions, in which case the next queued request is taken.
                        val nextNavigate = onPermissionChanged(navigateTarget.permission, false, true) ?: requestNextPermission()
                        emit(nextNavigate)
                    } else if (now() - navigateTarget.timestamp > 1000L) {
                        Timber.v("onResumeConfirmed: emit onPermissionDenied $navigateTarget")
                        // Removed first so onPermissionDenied decides on the remaining queue.
                        permissionRequestsQueue.removeIf { it.type == navigateTarget.permission }
                        val nextNavigate = onPermissionDenied(navigateTarget.permission)
                        emit(nextNavigate)
                    } else {
                        Timber.v("onResumeConfirmed: emit requestNextPermission")
                        // A resume soon after the request leaves the queue unchanged, so the same
                        // head is requested again.
                        val nextNavigate = requestNextPermission()
                        emit(nextNavigate)
                    }
                } else {
                    Timber.v("onResumeConfirmed: currentNavigation is not RequestPermission")
                }
            }
        }
    }
}
