/*
 * Adds install-tracking behaviour to activities. observeAppInstallHelper collects an
 * install-progress flow in helperScope, brings the activity forward once on a progress change, and
 * shows or hides progress. finish returns the launching intent's extras plus install flags as the
 * activity result. openBrowserForAppDownload starts install tracking when permissions, install
 * state and settings allow, then opens the download link. Implementers supply helperScope and
 * selfForegroundCount. showProgress and hideProgress do nothing unless overridden.
 */
package com.daltanor.bianca.ui.appinstall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.daltanor.bianca.AppInstallTrackerService
import com.daltanor.bianca.common.extension.canSelfForeground
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.launchMode
import com.daltanor.bianca.common.extension.openInBrowser
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.selfForeground
import com.daltanor.bianca.model.TrackingState
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.isAppInstalled

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

interface AppInstallViewHelper {

    val helperScope: CoroutineScope
    /**
     * Counts how often the activity has brought itself forward; observeAppInstallHelper does so
     * only while this is 0, so resetting it to 0 allows one more.
     */
    var selfForegroundCount: Int


    fun BaseActivity.observeAppInstallHelper(appInstallViewModel: AppInstallViewModelHelper) {
        val launchMode = this.launchMode
        if (launchMode != "singleTask") {
            // Only the singleTask launch mode is supported
            debugToast(
                "launchMode $launchMode is not supported for AppInstallViewHelper"
            )
        }
        // Each call launches another collector, which runs for as long as helperScope is active.
        helperScope.launch {
            appInstallViewModel.installProgress
                .collect { info ->
                    // Bring this activity to the foreground once when install progress changes
                    if (this@observeAppInstallHelper.canSelfForeground()
                        && selfForegroundCount == 0 && !isFinishing
                        && info?.state == TrackingState.ProgressChanged
                    ) {
                        // Incremented before selfForeground, so later ProgressChanged emissions do
                        // not bring the activity forward again.
                        selfForegroundCount++
                        this@observeAppInstallHelper.selfForeground()
                    }
                    // Update UI

                    if (info != null && !info.isFinished() && info.active && info.hasSession) {
                        // Progress shows only for a non-null info that is unfinished, active and
                        // has a session; a null info or any failed check hides it.
                        showProgress(info.lastProgress)
                    } else {
                        hideProgress()
                    }

                }
        }
    }

    fun showProgress(progress: Float) {

    }

    fun hideProgress() {}

    fun BaseActivity.finish(didStartInstall: Boolean, appInstallPackage: String) {
        // Return result to calling activity
        if (didStartInstall) {
            val result = Intent()
            // The two install extras are put after the copied ones, so they override any
            // same-named keys from the incoming intent.
            if (intent != null) {
                result.putExtras(intent)
            }
            result.putExtra(EXTRA_DID_START_INSTALL, true)
            result.putExtra(EXTRA_APP_INSTALL_PACKAGE, appInstallPackage)
            setResult(Activity.RESULT_OK, result)
        }
        // Runs whether or not an install started; without one, the result is left as it was.
        finish()
    }

    companion object {
        const val EXTRA_DID_START_INSTALL = "EXTRA_DID_START_INSTALL"
        const val EXTRA_APP_INSTALL_PACKAGE = "EXTRA_APP_INSTALL_PACKAGE"
    }

    fun Context.openBrowserForAppDownload(
        uri: Uri,
        appInstallPackageName: String,
        appInstallName: String?
    ) {
        val hasPermissions = AppInstallTrackerService.hasAppInstallTrackerPermissions(this)
        val isAppInstalled = isAppInstalled(appInstallPackageName)
        val isTrackAppInstallation = SettingPref.isTrackAppInstallation
        Timber.v("openBrowserForAppDownload: hasAppInstallTrackerPermissions=$hasPermissions,isAppInstalled=$isAppInstalled,isTrackAppInstallation=$isTrackAppInstallation")
        // Tracking needs all three checks to pass; for example, an app that is already installed
        // skips tracking even when permissions are granted.
        if (hasPermissions && !isAppInstalled && isTrackAppInstallation) {
            AppInstallTrackerService.trackInstall(this, appInstallPackageName, appInstallName ?: "")
        } else {
            val missingPermissions =
                AppInstallTrackerService.getMissingAppInstallTrackerPermissions(this)
            // This branch also runs when the app is already installed, so missing permissions are
            // still reported whenever the tracking setting is on.
            if (SettingPref.isTrackAppInstallation && missingPermissions.isNotEmpty()) {
                debugToast(
                    "Permissions ${missingPermissions.map { it.displayName }} needed for app installation tracking"
                )
            }
        }
        // The browser opens in every case, after any tracking has been started.
        uri.openInBrowser(this)
    }
}
