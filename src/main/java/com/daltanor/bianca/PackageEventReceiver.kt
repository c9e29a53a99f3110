/*
 * Turns system package install and removal broadcasts into PackageEvent values and hands them to
 * the injected install repository. onReceive filters the intent, then onPackageAdded or
 * onPackageRemoved launches a coroutine on a shared scope, so the version lookup, preference
 * updates and analytics run off the main thread. For packages NeuronUtil recognizes, an install
 * analytics event is sent once, guarded by a flag in RemotePlaySettingsPref; a removal reports the
 * time since the recorded install and clears the flag. Broadcasts arrive only after
 * registerWithPackageIntentFilter registers the receiver, and cleanUp cancels coroutines still
 * running.
 */
package com.daltanor.bianca

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.util.getAppVersion
import com.daltanor.bianca.util.now
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/** Listen to apk install/uninstall action. */
@AndroidEntryPoint
class PackageEventReceiver : Hilt_PackageEventReceiver() {
    @Inject
    lateinit var appInstallingRepository: IAppInstallRepository

    @Inject
    lateinit var analyticsManager: IAnalyticsManager

    /**
     * A supervisor job keeps one failing event coroutine from cancelling the others, and uncaught
     * failures go to globalUnexpectedExceptionHandler.
     */
    private val supervisorJob = SupervisorJob()
    private var coroutineScope = CoroutineScope(
        Dispatchers.Default + supervisorJob + globalUnexpectedExceptionHandler
    )

    private fun onPackageAdded(context: Context, packageName: String, isReplacing: Boolean) {
        Timber.v("onPackageAdded: $packageName: Started")
        coroutineScope.launch {
            val appVersion = context.getAppVersion(packageName)
            // NeuronInstalled is built from appVersion, so the analytics event needs it non-null,
            // but the repository event below is still sent when it is null.
            if (with(NeuronUtil) { packageName.isNeuronPackageName() } && appVersion != null) {
                // Send-once latch: updates and reinstalls send nothing more until a removal clears
                // the flag.
                if (!RemotePlaySettingsPref.isNeuronInstalledEventSent) {
                    analyticsManager.send(AnalyticsEvent.NeuronInstalled(appVersion))
                    // The timestamp is stored with the flag so onPackageRemoved can compute how
                    // long the package stayed installed.
                    RemotePlaySettingsPref.apply {
                        neuronInstalledTimestamp = now()
                        isNeuronInstalledEventSent = true
                    }
                }
            }
            val packageAdded = PackageEvent.PackageAdded(
                packageName = packageName,
                isReplacing = isReplacing,
                appVersion = appVersion
            )
            appInstallingRepository.onPackageEvent(packageAdded)
        }
    }

    private fun onPackageRemoved(context: Context, packageName: String) {
        Timber.v("onPackageRemoved: $packageName: Started")
        coroutineScope.launch {
            if (with(NeuronUtil) { packageName.isNeuronPackageName() }) {
                val neuronInstalledTimestamp = RemotePlaySettingsPref.neuronInstalledTimestamp
                // The duration is now() minus the stored timestamp. For example, an install at
                // 1000 and a removal at 5000 report 4000, in whatever unit now() uses.
                analyticsManager.send(AnalyticsEvent.NeuronUninstalled(now() - neuronInstalledTimestamp))
                RemotePlaySettingsPref.isNeuronInstalledEventSent = false
            }

            val packageRemoved = PackageEvent.PackageRemoved(packageName)
            appInstallingRepository.onPackageEvent(packageRemoved)
        }
    }

    fun cleanUp() {
        supervisorJob.cancel()
        coroutineScope.cancel()
    }

    fun finalize() {
        Timber.v("finalize:")
        cleanUp()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Timber.v("onReceive: action=${intent.action} extras=${intent.extras}")
        // Intents without an action or a data URI are dropped. For package:com.example.app the
        // scheme-specific part is com.example.app.
        val action = intent.action ?: return
        val packageName = intent.data?.encodedSchemeSpecificPart ?: return
        // An update sends REMOVED and then ADDED, both with EXTRA_REPLACING true, so that REMOVED
        // is skipped and only the ADDED is forwarded, marked as replacing.
        val isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
        if (action == Intent.ACTION_PACKAGE_ADDED) {
            onPackageAdded(context, packageName, isReplacing)
        } else if (action == Intent.ACTION_PACKAGE_REMOVED && !isReplacing) {
            onPackageRemoved(context, packageName)
        }
    }

    /**
     * Callable only where this receiver is in scope. Without the package data scheme, package
     * broadcasts would not match the filter.
     */
    fun Context.registerWithPackageIntentFilter() {
        registerReceiver(this@PackageEventReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        })
    }
}
