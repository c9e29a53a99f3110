/*
 * Runs a permission flow for a JSON list of permission requests passed in intent extras, with
 * MultiPermissionsViewModel deciding each step. After onCreate hands the requests to the view
 * model, the activity collects its navigation stream: it requests permissions, shows reason
 * dialogs, brings itself to the foreground, or finishes. A resume is confirmed to the view model
 * only once the activity has stayed resumed for 500 ms. Finishing recomputes which permissions are
 * still missing and puts a PermissionResponse and any error message into the result intent. It
 * also reports the result to MultiPermissionsHelper. The companion builds launch intents, reads
 * results, and counts reason-dialog showings across all instances in the process.
 */
package com.daltanor.bianca.ui.permissions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.extension.finishWithFade
import com.daltanor.bianca.common.extension.isDrawOverlaySupported
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.selfForeground
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.mediaprojection.HapticsMediaProjection
import com.daltanor.bianca.mediaprojection.ScreenMediaProjection
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.model.enums.hasPermission
import com.daltanor.bianca.model.enums.requestPermission
import com.daltanor.bianca.ui.custom.createAudioHapticInterruptedDialog
import com.daltanor.bianca.ui.custom.createDisplayPopupInBackgroundForNexusButtonDialog
import com.daltanor.bianca.ui.custom.createHapticPermissionDialog
import com.daltanor.bianca.ui.custom.createManageOverlayForAdvanceFunctionalityDialog
import com.daltanor.bianca.ui.custom.createManageOverlayForIndicatorAndMappingDialog
import com.daltanor.bianca.ui.custom.createMediaProjectionPermissionDialog
import com.daltanor.bianca.ui.custom.createUsageAccessForScreenshotAndRecordingDialog
import com.daltanor.bianca.ui.custom.createUsageAccessForVirtualControllerDialog
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.putJsonArray
import com.daltanor.bianca.util.putJsonObject
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONArray
import timber.log.Timber

@AndroidEntryPoint
class MultiPermissionsActivity : Hilt_MultiPermissionsActivity(), DynamicThemeActivity {
    override val isIgnoreForegroundHelper = true

    override val isThemeTransparentBackground: Boolean = true

    // region Injected Dependencies
    @Inject
    lateinit var controllerManager: IControllerManager

    // endregion

    private val viewModel: MultiPermissionsViewModel by viewModels()

    /**
     * Holds the reason dialog currently shown, so a new one can replace it and onDestroy can
     * dismiss it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Each array element is turned back into a string and parsed by defaultJson into a
     * PermissionRequest. A failure on any element drops the whole list: with three elements and a
     * malformed third, the result is empty, not two requests. A missing extra also gives an empty
     * list.
     */
    private val permissionRequests: List<PermissionRequest> by lazy {
        intent.extras?.getString(EXTRA_PERMISSION_REQUESTS)?.let {
            try {
                JSONArray(it).let { jsonArray ->
                    mutableListOf<PermissionRequest>().apply {
                        for (i in 0 until jsonArray.length()) {
                            val itemJson = jsonArray.getJSONObject(i).toString()
                            add(defaultJson.fromJson(itemJson, PermissionRequest::class.java))
                        }
                    }
                }
            } catch (e: Throwable) {
                Timber.w(e)
                null
            }
        } ?: listOf()
    }

    /**
     * Keeps the request order; missingPermissions filters this list against the live grant state.
     */
    private val permissions: List<PermissionType> by lazy {
        permissionRequests.map { it.type }
    }
    /**
     * Defaults to true when the extra is absent, matching the default in createIntent.
     */
    private val isFinishOnPermissionDenied: Boolean by lazy {
        intent.getBooleanExtra(
            EXTRA_IS_FINISH_ON_PERMISSION_DENIED,
            true,
        )
    }

    /**
     * Returns null when the extra is absent; the media projection branches then fall back to
     * "default-request-id".
     */
    private fun getRequestId(): String? = intent?.getStringExtra(EXTRA_REQUEST_ID)

    // region Handle
    private suspend fun handle(target: NavigateTarget.RequestPermission) {
        when (target.permission) {
            PermissionType.ScreenMediaProjection -> {
                try {
                    val requestId = getRequestId() ?: "default-request-id"
                    ScreenMediaProjection.request(
                        this@MultiPermissionsActivity,
                        requestId,
                        MEDIA_PROJECTION_TIMEOUT,
                    )
                    viewModel.onMediaProjectionCompleted(target.permission, true)
                } catch (e: Throwable) {
                    logAndRecordException(e)
                    viewModel.onMediaProjectionError(e)
                }
            }
            PermissionType.HapticsMediaProjection -> {
                try {
                    val requestId = getRequestId() ?: "default-request-id"
                    HapticsMediaProjection.request(
                        this@MultiPermissionsActivity,
                        requestId,
                        MEDIA_PROJECTION_TIMEOUT,
                    )
                    viewModel.onMediaProjectionCompleted(target.permission, true)
                } catch (e: Throwable) {
                    logAndRecordException(e)
                    viewModel.onMediaProjectionError(e)
                }
            }
            else -> requestPermission(target.permission)
        }
    }

    private fun handle(target: NavigateTarget.ShowPermissionReasonDialog) {
        val type = target.type
        val reason = target.reason

        // Hide existing dialog
        val d = dialog
        // Only one reason dialog is kept on screen; the dialog field is overwritten below, so the
        // old one must be dismissed first.
        if (d != null && d.isShowing) {
            Timber.w("Dismissing existing dialog")
            d.dismissSafely()
        }

        // Overlay permission cannot be requested when drawing overlays is not supported
        if (!isDrawOverlaySupported() && type == PermissionType.Overlay) {
            val error = getString(R.string.overapps_not_supported_message)
            toast(getString(R.string.overapps_not_supported_message))
            finish(missingPermissions(), UnsupportedOperationException(error))
            return
        }

        // The dialog appears only while the reason's show count is below maxShowCount. Otherwise,
        // or with no reason, the positive button is simulated and the request goes ahead without
        // explanation. With maxShowCount 2, the third request for that reason skips the dialog.
        if (reason != null && !hasExceededShowCount(reason)) {
            val listener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                // Cancelling skips the view model and finishes directly with whatever permissions
                // are still missing.
                override fun onCancel() {
                    finish(missingPermissions())
                }

                override fun onNegativeClick() {
                    viewModel.onReasonNegativeButtonClicked(target.permissionRequest)
                }

                override fun onPositiveClick() {
                    viewModel.onReasonPositiveButtonClicked(target.permissionRequest)
                }
            }
            // The when is used as an expression, so each PermissionReason maps to its own dialog
            // builder.
            dialog = when (reason) {
                PermissionReason.AudioHapticsInterrupted -> {
                    createAudioHapticInterruptedDialog(this, listener)
                }
                PermissionReason.AllPermissionsForHaptics -> {
                    createHapticPermissionDialog(this, listener)
                }
                PermissionReason.MediaProjectionAndroid14 -> {
                    createMediaProjectionPermissionDialog(
                        this,
                        listener,
                    )
                }
                PermissionReason.DisplayPopupInBackgroundForNexusButton -> {
                    createDisplayPopupInBackgroundForNexusButtonDialog(
                        this,
                        listener,
                    )
                }
                PermissionReason.ManageOverlayForIndicatorAndMapping -> {
                    createManageOverlayForIndicatorAndMappingDialog(this, listener)
                }
                PermissionReason.ManageOverlayForAdvancedFunctionality -> {
                    createManageOverlayForAdvanceFunctionalityDialog(
                        this,
                        listener,
                    )
                }
                PermissionReason.UsageAccessForVirtualController -> {
                    // A null or non-haptic attached controller gives false, because an is-check on
                    // null is false.
                    val device = controllerManager.attachedController
                    val isHapticsSupportedDevice = device is HapticSupported
                    createUsageAccessForVirtualControllerDialog(
                        this,
                        isHapticsSupportedDevice,
                        listener,
                    )
                }
                PermissionReason.UsageAccessForScreenshotAndRecording -> {
                    createUsageAccessForScreenshotAndRecordingDialog(this, listener)
                }
            }
            // The count goes up when the dialog is built and shown, not when the user answers it.
            registerShown(reason)
            dialog?.show()
        } else {
            viewModel.onReasonPositiveButtonClicked(target.permissionRequest)
        }
    }

    private fun handle(target: NavigateTarget) {
        Timber.v("handle: $target")
        when (target) {
            is NavigateTarget.Finish -> {
                finish(target.missingPermissions, target.error)
            }
            is NavigateTarget.RequestPermission -> lifecycleScope.launch {
                handle(target)
            }
            is NavigateTarget.SelfForeground -> {
                selfForeground()
            }
            is NavigateTarget.ShowPermissionReasonDialog -> handle(target)
            // Empty needs no action.
            NavigateTarget.Empty -> {}
        }
    }
    // endregion

    private fun finish(missingPermissions: Set<PermissionType>, error: Throwable? = null) {
        if (error != null) {
            Timber.w("finish: $missingPermissions $error")
        } else {
            Timber.v("finish: $missingPermissions")
        }
        // An error does not change the result code on its own: an error with no missing
        // permissions still gives RESULT_OK.
        val allPermissionsGranted = missingPermissions.isEmpty()
        val response = PermissionResponse(allPermissionsGranted, missingPermissions)
        // The launching intent's extras, including the caller's request bundle and request id, are
        // reused so they come back in the result.
        val bundle = intent.extras ?: Bundle()
        // Stored as JSON text under EXTRA_PERMISSION_RESPONSE; getPermissionResponse reads it back
        // as a string.
        bundle.putJsonObject(EXTRA_PERMISSION_RESPONSE, response)
        if (error != null) {
            // The message may be null; getErrorMessage then returns null.
            bundle.putString(EXTRA_ERROR_MSG, error.message)
        }
        val resultCode = if (allPermissionsGranted) {
            // Set RESULT_OK when all permissions are granted
            RESULT_OK
        } else {
            // Set RESULT_CANCELED on all other cases
            RESULT_CANCELED
        }
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(resultCode, intent)
        // The helper gets the same bundle, response and error that go into the result intent.
        MultiPermissionsHelper.onPermissionRequestFinished(bundle, response, error)
        finishWithFade()
    }

    /**
     * Checked against the current grant state on every call, so grants made during the flow are
     * counted.
     */
    private fun missingPermissions(): Set<PermissionType> {
        return permissions.filter { !it.hasPermission(applicationContext) }.toSet()
    }

    private fun observe() {
        // lifecycleScope runs on the main thread, so handle is always called there.
        lifecycleScope.launch {
            viewModel.navigation.collect {
                Timber.w("observe: navigation: $it")
                handle(it)
            }
        }
    }

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observe()
        Timber.v("onCreate: $savedInstanceState permissionRequests.size=${permissionRequests.size}")
        // The view model receives the parsed requests and whether a denial should end the flow.
        viewModel.onCreate(permissionRequests, isFinishOnPermissionDenied)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        dialog?.dismissSafely()
        super.onDestroy()
    }

    /**
     * The pending resume confirmation, cancelled by onPause or by the next onResume.
     */
    private var onResumeJob: Job? = null
    override fun onPause() {
        super.onPause()
        // A pause within 500 ms of resuming cancels the confirmation, so a brief resume never
        // reaches the view model.
        onResumeJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Cancels an earlier pending confirmation, so at most one is waiting.
        onResumeJob?.cancel()
        onResumeJob = lifecycleScope.launch {
            // Confirm the resume only if the activity stays resumed for a short while
            delay(500)
            if (!isActive) {
                Timber.v("onResume: cancelled")
                return@launch
            }
            Timber.v("onResume: onResumeConfirmed")
            viewModel.onResumeConfirmed()
        }
    }
    // endregion

    companion object {
        // region Intent Arguments
        const val EXTRA_PERMISSION_REQUESTS = "EXTRA_PERMISSION_REQUESTS"
        const val EXTRA_REQUEST_ID = "EXTRA_REQUEST_ID"
        const val EXTRA_IS_FINISH_ON_PERMISSION_DENIED =
            "EXTRA_IS_FINISH_ON_PERMISSION_DENIED"
        const val EXTRA_PERMISSION_RESPONSE = "EXTRA_PERMISSION_RESPONSE"
        const val EXTRA_ERROR_MSG = "EXTRA_ERROR_MSG"
        // endregion

        private const val MEDIA_PROJECTION_TIMEOUT = 15 * 1000L

        /**
         * createIntent rejects any request whose type is not in this set.
         */
        val supportedPermissionRequests: Set<PermissionType> = setOf(
            PermissionType.UsageAccess,
            PermissionType.RecordAudio,
            PermissionType.Notification,
            PermissionType.Overlay,
            PermissionType.WriteExternalStorage,
            PermissionType.ScreenMediaProjection,
            PermissionType.HapticsMediaProjection,
            PermissionType.DisplayPopupInBackground,
            PermissionType.AccessFineLocation,
            PermissionType.BluetoothScanAndConnect,
            PermissionType.BluetoothEnabled,
        )

        /**
         * Lives in the companion object, so counts are shared by all instances and last as long as
         * the process; they are not saved anywhere.
         */
        private val permissionReasonShowCount = mutableMapOf<PermissionReason, Int>()
        /**
         * An unseen reason counts as 0. A reason with maxShowCount 1 that was shown once has
         * exceeded its count.
         */
        private fun hasExceededShowCount(reason: PermissionReason): Boolean {
            val count = permissionReasonShowCount[reason] ?: 0
            return count >= reason.maxShowCount
        }

        private fun registerShown(reason: PermissionReason) {
            val count = permissionReasonShowCount[reason] ?: 0
            permissionReasonShowCount[reason] = count + 1
        }

        /**
         * Returns null when the result has no data intent or no response extra.
         */
        fun ActivityResult.getPermissionResponse(): PermissionResponse? {
            return data?.getStringExtra(EXTRA_PERMISSION_RESPONSE)?.let {
                defaultJson.fromJson(it, PermissionResponse::class.java)
            }
        }

        fun ActivityResult.getErrorMessage(): String? = data?.getStringExtra(EXTRA_ERROR_MSG)

        /**
         * Never null; returns an empty Bundle when the result carries no data.
         */
        fun ActivityResult.getRequestBundle(): Bundle = data?.extras ?: Bundle()

        fun createIntent(
            context: Context,
            requestId: String,
            requestBundle: Bundle,
            isFinishOnPermissionDenied: Boolean = true,
            vararg requests: PermissionRequest,
        ): Intent {
            // associateBy keeps the last request per type. Two Overlay requests with different
            // reasons become just the second one.
            val uniqueRequests = requests.associateBy { it.type }.values.toList()
            if (uniqueRequests.isNotEmpty()) {
                // The check runs over the original requests, duplicates included, and is skipped
                // when no requests were given.
                require(supportedPermissionRequests.containsAll(requests.map { it.type })) {
                    "Some permissions are not supported"
                }
            }
            return Intent(context, MultiPermissionsActivity::class.java).apply {
                // The caller's bundle goes in first, so the request id and the extras below
                // override any keys with the same names.
                putExtras(requestBundle)
                putExtra(EXTRA_REQUEST_ID, requestId)
                val extras = Bundle()
                // Written as a JSON array under EXTRA_PERMISSION_REQUESTS, which is the form
                // permissionRequests parses.
                extras.putJsonArray(EXTRA_PERMISSION_REQUESTS, uniqueRequests)
                putExtras(extras)
                putExtra(EXTRA_IS_FINISH_ON_PERMISSION_DENIED, isFinishOnPermissionDenied)
            }.also { Timber.v("createIntent: $it uniqueRequestsNeeded=${uniqueRequests.size}") }
        }
    }
}
