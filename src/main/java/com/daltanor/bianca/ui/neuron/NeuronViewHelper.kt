/*
 * Provides default Activity-side behavior for Neuron flows: opening the computer or Razer ID
 * settings, starting the Neuron installer, asking the user whether to sign in, and launching a
 * stream. Each settings and installer path chooses the M3 screen or the standard screen from
 * BuildConfig.IS_M3. The sign-in dialog's buttons record the pairing mode in
 * RemotePlaySettingsPref.isPairWithPinCode before they start Razer ID auth or, when Neuron is
 * missing, open the installer. Implementers supply the dialog slot and both managers.
 * startNeuronStream decides the controller input mode and hands the launch to
 * packageLaunchManager.
 */
package com.daltanor.bianca.ui.neuron

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.bundleOf
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.R
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.NeuronStreamOptions
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.inputModeFeature
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.neuron.installer.M3NeuronInstallerActivity
import com.daltanor.bianca.ui.neuron.installer.NeuronInstallerActivity
import com.daltanor.bianca.ui.settings.SettingsActivity
import com.daltanor.bianca.util.putJsonObject
import timber.log.Timber

/**
 * Interface to handle neuron specific view logic, ex:
 * opening the computer and Razer ID settings, starting the Neuron installer,
 * asking the user to sign in and launching a Neuron stream
 */
interface NeuronViewHelper {
    /**
     * Holds the dialog last shown by showSignInConfirmationDialog, so that a later call can
     * dismiss it before showing a new one and dialogs do not stack.
     */
    var signInConfirmDialog: AppCompatDialog?

    val razerIdManager: IRazerIdManager

    /**
     * Performs the actual package launch at the end of startNeuronStream.
     */
    val packageLaunchManager: IPackageLaunchManager

    fun showComputersSetting(activity: Activity): Unit = with(activity) {
        when {
            BuildConfig.IS_M3 -> M3SettingsActivity.start(this, M3SettingsItem.COMPUTERS.itemId)
            else -> SettingsActivity.start(this, R.id.pc_view)
        }
    }

    fun showRazerIdSettings(activity: Activity): Unit = with(activity) {
        when {
            BuildConfig.IS_M3 -> M3SettingsActivity.start(this, M3SettingsItem.RAZER_ID.itemId)
            else -> SettingsActivity.start(this, R.id.razer_id_options)
        }
    }

    /**
     * When pendingLaunch is given it is stored as JSON under EXTRA_PENDING_PC_APP_LAUNCH, and a
     * null value sends an empty bundle. The installer is started through appInstallResultLauncher,
     * so the caller's registered callback receives the installer's result.
     */
    fun showNeuronInstaller(activity: Activity,
                            pendingLaunch: PcApp? = null,
                            appInstallResultLauncher: ActivityResultLauncher<Intent>
    ): Unit = with(activity) {
        if (BuildConfig.IS_M3) {
            val bundle = bundleOf()

            pendingLaunch?.let {
                bundle.putJsonObject("EXTRA_PENDING_PC_APP_LAUNCH", it)
            }

            M3NeuronInstallerActivity.startForResult(
                this,
                appInstallResultLauncher,
                bundle)
        } else {
            val bundle = bundleOf()

            pendingLaunch?.let {
                bundle.putJsonObject("EXTRA_PENDING_PC_APP_LAUNCH", it)
            }

            NeuronInstallerActivity.startForResult(
                this,
                appInstallResultLauncher,
                bundle)
        }
    }

    /**
     * Both buttons store the chosen pairing mode in RemotePlaySettingsPref.isPairWithPinCode,
     * which StreamingManagerViewImpl.showPin later reads to decide whether to show a PIN.
     */
    fun showSignInConfirmationDialog(activity: Activity,
                                     pendingLaunch: PcApp? = null,
                                     appInstallResultLauncher: ActivityResultLauncher<Intent>): Unit = with(activity) {
        // Closes any dialog from an earlier call first; the new dialog replaces it in
        // signInConfirmDialog only after show().
        signInConfirmDialog.dismissSafely()

        val alertDialog = BaseAlertDialog.newInstance(
            this,
            getString(com.daltanor.bianca.R.string.neuron_signin_confirm_title),
            getString(com.daltanor.bianca.R.string.neuron_signin_confirm_message),
            true,
            getString(com.daltanor.bianca.R.string.cux_label_sign_in),
            getString(com.daltanor.bianca.R.string.neuron_signin_confirm_negative),
            false,
            false,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    // User clicked sign in - use Razer ID pairing
                    RemotePlaySettingsPref.isPairWithPinCode = false
                    activity.startRazerIdSignIn()
                }

                override fun onNegativeClick() {
                    // User chose manual setup - use PIN pairing
                    RemotePlaySettingsPref.isPairWithPinCode = true
                    // If Neuron is already installed, choosing manual setup only records PIN
                    // pairing and opens nothing.
                    if (!NeuronUtil.isNeuronInstalled(activity)) {
                        // Only show Neuron installer if Neuron is NOT installed
                        showNeuronInstaller(activity, pendingLaunch, appInstallResultLauncher)
                    }
                }

                override fun onCancel() {
                    // Do nothing when dialogue is dismissed due to user interaction such as pressing back or touching outside.
                }
            }
        )
        alertDialog.show()
        signInConfirmDialog = alertDialog
    }

    /**
     * Starts the auth intent that razerIdManager builds from this activity and an intent for
     * LandingActivity.
     */
    private fun Activity.startRazerIdSignIn() {
        Timber.v("reinitRazerIdOptions: Sign-In clicked")
        startActivity(
            razerIdManager.createAuthIntent(
                this,
                Intent(this, LandingActivity::class.java)
            )
        )
    }

    /**
     * Returns without launching, showing only a debug toast, when no installed Neuron package name
     * is found. Otherwise it launches that package with the input-mode option and with extras
     * built from neuronStreamOptions.
     */
    suspend fun startNeuronStream(context: Context,
                                  neuronStreamOptions: NeuronStreamOptions,
                                  attachedRazerController: ControllerDevice?,
                                  discoveryGame: DiscoveryGame? = null) {

        val neuronPackageName = NeuronUtil.getInstalledNeuronPackageName(context)
        if (neuronPackageName == null) {
            debugToast("Neuron not installed")
            return
        }

        // This is true only when the controller implements ConnectSupported, reports that it is
        // connected, and is InterhapticsSupported with isSensaEndpointSupported true. A null
        // controller fails the first check and gives false.
        val sensaConnected = ((attachedRazerController is ConnectSupported)
                && attachedRazerController.isConnected()
                && (attachedRazerController as? InterhapticsSupported)?.isSensaEndpointSupported == true)

        // A Sensa connection always forces auto input mode off. Otherwise both controller support
        // and the user setting are needed. For example, a connected controller without Sensa that
        // supports auto XInput gives true with the setting on and false with it off.
        val autoControllerInputModeEnabled =
            if(sensaConnected) {
                false
            } else {
                // The comparison with true turns a null controller or a missing inputModeFeature
                // into false.
                val autoXInputModeSupported = attachedRazerController?.let {
                    it.inputModeFeature()?.isAutoXInputModeSupported
                } == true
                val autoInputModeSettingEnabled = SettingPref.isAutoControllerInputModeEnabled
                autoXInputModeSupported && autoInputModeSettingEnabled
            }

        packageLaunchManager.launchPackage(context,
            neuronPackageName,
            LaunchOption(
                autoControllerInputModeEnabled
            ),
            bundle = NeuronUtil.createExtras(neuronStreamOptions))

    }
}
