/*
 * Runs a short-lived screen that either asks the controller manager to connect with a USB
 * permission request or handles any other launch and closes. An intent built by
 * requestUsbDevicePermission carries EXTRA_REQUEST_USB_PERMISSION=true and takes the connect path;
 * any other intent may start the foreground service and then finishes at once. On the connect
 * path, a non-error result sets isFinishOnResume, so the next onResume closes the screen. The flag
 * is written in both onSaveInstanceState overloads and read back in onCreate, so it survives
 * recreation.
 */
package com.daltanor.bianca.ui.permission

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.ControllerForegroundService
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.error.DeviceNotAttachedException
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.ui.oobe.OobeViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class RequestUsbDevicePermissionActivity : Hilt_RequestUsbDevicePermissionActivity() {

    @Inject
    @UnexpectedExceptionHandler
    lateinit var onUnexpectedError: CoroutineExceptionHandler

    @Inject
    lateinit var controllerManager: IControllerManager

    /**
     * Set only when startConnect returns without an error; onResume then finishes, so the screen
     * closes when it next comes to the foreground.
     */
    private var isFinishOnResume = false

    override val isIgnoreForegroundHelper = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.v("RequestUsbDevicePermissionActivity: onCreate: ${intent?.extras}")

        // On first creation savedInstanceState is null, so the flag keeps its default of false.
        isFinishOnResume = savedInstanceState?.getBoolean(
            BUNDLE_IS_FINISH_ON_RESUME,
            isFinishOnResume,
        ) ?: isFinishOnResume

        // A null intent has nothing to act on, so the screen just finishes.
        lifecycleScope.launch {
            intent?.let {
                handle(it)
            } ?: run {
                finish()
            }
        }
    }

    private fun handle(intent: Intent) {
        // isRequestUsbPermission reads the activity's intent property, so it must be set before
        // that check.
        setIntent(intent)
        Timber.v("handleIntent: ${intent.extras}")

        if (isRequestUsbPermission()) {
            Timber.v("handleIntent: requestUsbAccess (called by Nexus)")
            requestUsbPermission()
        } else {
            Timber.v("handleIntent: requestUsbAccess (called by System)")
            // The foreground service starts only when OobeViewModel reports no pending OOBE
            // content for the attached controller; the screen finishes either way.
            if (OobeViewModel.hasNoPendingOobeContent(
                    context = this,
                    attachedController = controllerManager.attachedController,
                )
            ) {
                ControllerForegroundService.start(this)
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFinishOnResume) {
            Timber.v("onResume: finish")
            finish()
        } else {
            Timber.v("onResume: isFinishOnResume=$isFinishOnResume")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(BUNDLE_IS_FINISH_ON_RESUME, isFinishOnResume)
    }

    /**
     * Writes the same key as the one-argument overload, so the flag is saved whichever overload
     * the framework calls.
     */
    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle
    ) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean(BUNDLE_IS_FINISH_ON_RESUME, isFinishOnResume)
    }

    private fun isRequestUsbPermission() =
        intent.getBooleanExtra(EXTRA_REQUEST_USB_PERMISSION, false)

    private fun requestUsbPermission() {
        // Any throwable, whether thrown by startConnect or rethrown from a Result.Error, ends in
        // onFailure. A null razerController gives a null result, which takes the else branch and
        // still sets the flag.
        runCatching {
            Timber.v("requestUsbAccess: requestConnect")
            val result = controllerManager.razerController?.startConnect(requestPermission = true)
            Timber.v("requestUsbAccess: startConnect(requestPermission = true)")
            when (result) {
                is Result.Error -> result.errorOrNull()?.let { throw it }
                else -> {
                    Timber.w("requestUsbAccess: $result")
                    isFinishOnResume = true
                }
            }
        }.onFailure { throwable ->
            if (throwable is DeviceNotAttachedException) toast(getString(R.string.no_controller)) else debugToast(
                throwable.message
            )
            Timber.w("requestUsbAccess: ${throwable.message} finish()")
            finish()
        }
    }

    companion object {
        const val EXTRA_REQUEST_USB_PERMISSION = "EXTRA_REQUEST_USB_PERMISSION"
        private const val BUNDLE_IS_FINISH_ON_RESUME = "BUNDLE_IS_FINISH_ON_RESUME"

        /**
         * Starts this activity with the extra set to true, so handle takes the connect path.
         */
        fun requestUsbDevicePermission(context: Context) {
            Timber.v("requestUsbDevicePermission:")
            val intent =
                Intent(context, RequestUsbDevicePermissionActivity::class.java).apply {
                    putExtras(bundleOf(EXTRA_REQUEST_USB_PERMISSION to true))
                }
            context.startActivity(intent)
        }
    }
}
