/*
 * Shows one modal dialog picked from the intent extras and then either finishes or forwards to the
 * next screen. Each onResume checks for a showing dialog and otherwise runs the usage access
 * request, the storage full notice, or the default overlay check. The overlay request's state is
 * shared by the dialog buttons, the settings result callback and verifyPermissions. The flow
 * therefore re-enters through onResume and acts on the latest decision before routing to recovery
 * or landing by controller type. Creation also asks for notification permission on Android 13+ and
 * starts a controller connect.
 */
package com.daltanor.bianca.ui.permission

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialog
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.hasPostNotificationPermissions
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.databinding.ActivityPermissionBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.BootloaderDevice
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.overlay.OverlayHud
import com.daltanor.bianca.overlay.OverlayService
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.recovery.RecoveryActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class PermissionActivity : Hilt_PermissionActivity(), DynamicThemeActivity {

    companion object {
        const val EXTRA_PERMISSION_TYPE = "EXTRA_PERMISSION_TYPE"
        const val EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE"
    }

    @Inject
    lateinit var controllerManager: IControllerManager

    override val isIgnoreForegroundHelper = true
    override val isThemeTransparentBackground = true

    private var binding: ActivityPermissionBinding? = null
    /**
     * Read once, on first access. Uses the typed getSerializableExtra on API 33+ and the untyped
     * one below, and as? turns a missing or mismatched extra into null, which onResume sends to
     * verifyPermissions.
     */
    private val dialogType by lazy {
        intent.run {
            if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
                getSerializableExtra(EXTRA_DIALOG_TYPE, DialogType::class.java)
            } else {
                this.getSerializableExtra(EXTRA_DIALOG_TYPE)
            } as? DialogType
        }
    }

    /**
     * Same lookup as dialogType; a null or unsupported value only produces a warning in onResume.
     */
    private val permissionType by lazy {
        intent.run {
            if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
                getSerializableExtra(EXTRA_PERMISSION_TYPE, PermissionType::class.java)
            } else {
                this.getSerializableExtra(EXTRA_PERMISSION_TYPE)
            } as? PermissionType
        }
    }

    /**
     * Both start in State.NONE and live only as long as this activity instance, so a new instance
     * asks again.
     */
    private val usagePermissionRequest = UsagePermissionRequest()
    private val overlayPermissionRequest = OverlayPermissionRequest()

    /**
     * The result code is ignored and the permission is checked directly. Results arrive before
     * onResume, so the following verifyPermissions already sees ALLOW, or sees NONE and shows the
     * dialog again.
     */
    private val overlayPermissionRequestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (overlayPermissionRequest.hasPermission()) {
            overlayPermissionRequest.state = State.ALLOW
            OverlayService.start(this)
        } else {
            overlayPermissionRequest.state = State.NONE
        }
    }

    /**
     * Only a denial is logged; nothing else waits on this result.
     */
    private val requestPostNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            when (isGranted) {
                true -> {}
                false -> Timber.e("post notification permission is NOT allowed")
            }
        }

    /**
     * Kept so onResume can avoid stacking a second dialog and so button handlers can dismiss the
     * current one.
     */
    private var permissionDialog: AppCompatDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionBinding.inflate(layoutInflater)
        val view = binding?.root
        setContentView(view)

        OverlayHud.stopTouchMapping("")

        // POST_NOTIFICATIONS is a runtime permission only from TIRAMISU on.
        if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
            if (!hasPostNotificationPermissions()) {
                requestPostNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // A null controller skips the connect.
        controllerManager.razerController?.startConnect(true)
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when this activity regains focus while a dialog is still up; without
        // this guard a duplicate dialog would appear.
        if (permissionDialog?.isShowing == true) return
        // Example: no dialog extra goes to verifyPermissions; PERMISSION_REQUEST with UsageAccess
        // shows the usage dialog.
        when (dialogType) {
            DialogType.PERMISSION_REQUEST -> when (permissionType) {
                PermissionType.UsageAccess -> showRequestUsagePermission()
                else -> Timber.w("$permissionType not supported")
            }

            DialogType.STORAGE_FULL -> showStorageFullDialog()
            else -> verifyPermissions()
        }
    }

    private fun requestOverlayPermission() {
        val title = getString(R.string.required_permission)
        val body = getString(R.string.required_permissions_desc)
        val listener = object : BaseAlertDialog.BaseAlertDialogClickListener {
            override fun onPositiveClick() {
                permissionDialog?.dismiss()
                // Dismissed first so that, on return, the isShowing guard lets onResume continue.
                overlayPermissionRequestLauncher.launch(overlayPermissionRequest.requestIntent)
            }

            override fun onNegativeClick() {
                // DENY makes verifyPermissions skip both the request and the service start and go
                // straight to routing.
                overlayPermissionRequest.state = State.DENY
                permissionDialog?.dismiss()
                onResume() // The rest of the flow is launched in onResume
            }
        }
        // Not cancelable, so only a button closes it; the reference is stored after show for the
        // guard and the listeners.
        BaseAlertDialog.newInstance(
            context = this,
            title = title,
            message = body,
            isCancelable = false,
            negativeButtonLabel = this.getString(R.string.not_now),
            onAlertDialogClickedListener = listener,
        ).apply {
            show()
            permissionDialog = this
        }
    }

    private fun showRequestUsagePermission() {
        val title = getString(R.string.usage_permission_title)
        val body = getString(R.string.usage_permission_message)
        val listener = object : BaseAlertDialog.BaseAlertDialogClickListener {
            override fun onPositiveClick() {
                permissionDialog?.dismiss()
                // NEW_TASK plus finish means this activity does not resume after the settings
                // screen.
                startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
                finish()
            }

            override fun onNegativeClick() {
                permissionDialog?.dismiss()
                usagePermissionRequest.state = State.DENY
                finish()
            }
        }
        BaseAlertDialog.newInstance(
            context = this,
            title = title,
            message = body,
            isCancelable = false,
            onAlertDialogClickedListener = listener,
        ).apply {
            show()
            permissionDialog = this
        }
    }

    /**
     * The only button finishes the activity; negativeButtonLabel null leaves no second choice.
     */
    private fun showStorageFullDialog() {
        val title = resources.getString(R.string.storage_full)
        val body = resources.getString(R.string.storage_full_desc2)
        val listener = object : BaseAlertDialog.BaseAlertDialogClickListener {
            override fun onPositiveClick() {
                finish()
            }
        }
        BaseAlertDialog.newInstance(
            context = this,
            title = title,
            message = body,
            isCancelable = false,
            negativeButtonLabel = null,
            onAlertDialogClickedListener = listener
        ).apply {
            show()
            permissionDialog = this
        }
    }

    private fun verifyPermissions() {
        when (overlayPermissionRequest.state) {
            // apply { return } exits verifyPermissions right after the dialog is shown, so routing
            // waits for a later onResume.
            State.NONE -> requestOverlayPermission().apply {
                return
            }

            // ALLOW starts the service on every pass through here; DENY falls through to routing
            // without it.
            State.ALLOW -> OverlayService.start(this)
            else -> {}
        }

        // A BootloaderDevice goes to recovery; any other controller, including null, goes to
        // landing.
        val intent = when (controllerManager.razerController) {
            is BootloaderDevice -> RecoveryActivity.createIntent(this)
            else -> LandingActivity.createIntent(this)
        }
        startActivity(intent)
        // Finishing keeps back navigation from returning to this transparent screen.
        finish()
    }
}
