package com.daltanor.bianca.ui.neuron.installer

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.daltanor.bianca.AppInstallTrackerBasicService
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.appinstall.AppInstallViewHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The companion app's installer sends the user to its download with install tracking, and reports the install back to its caller once the package is added. */
@RunWith(RobolectricTestRunner::class)
class NeuronInstallerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The install below marks the companion app's install event sent; the pref object outlives this test's app in the JVM. */
    @After
    fun forgetTheInstall() {
        RemotePlaySettingsPref.isNeuronInstalledEventSent = false
    }

    @Test
    fun downloadIsOpenedAndTrackedAndTheInstallIsReportedBack() {
        ShadowSettings.setCanDrawOverlays(true) // the tracker's permissions: overlay, and notifications (on by default)
        // Started for a result, as the screens that launch a PC game do while the companion app is missing.
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val launcher = caller.activityResultRegistry.register("installer", ActivityResultContracts.StartActivityForResult()) {}
        M3NeuronInstallerActivity.startForResult(caller, launcher, bundleOf("EXTRA_PENDING_PC_APP_LAUNCH" to "{\"name\":\"Racing Game\"}"))
        val request = shadowOf(caller).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(M3NeuronInstallerActivity::class.java, request.intent).setup().get()

        val dialog = { activity.supportFragmentManager.findFragmentByTag("M3NeuronInstallDialog") as? M3NeuronInstallDialog }
        idleUntil("the download page") { dialog()?.isAdded == true }
        dialog()!!.btnPositive.performClick()

        val started = mutableListOf<Intent>()
        idleUntil("the download, started: $started") {
            generateSequence { shadowOf(activity).nextStartedActivity }.toCollection(started).any { it.action == Intent.ACTION_VIEW }
        }
        val browser = started.first { it.action == Intent.ACTION_VIEW }
        assertEquals("/pc-remote-play-app-android", browser.data!!.path)
        val neuron = "com.daltanor.neuron"
        val tracking = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == AppInstallTrackerBasicService::class.java.name }
        assertEquals(neuron, tracking!!.getStringExtra("EXTRA_APP_PACKAGE_NAME"))

        // The store installs it: the system's package-added broadcast ends the installer with its result.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = neuron; applicationInfo = ApplicationInfo().apply { packageName = neuron } })
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$neuron")))
        idleUntil("the installer's end") { activity.isFinishing }
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertTrue(shadow.resultIntent.getBooleanExtra(AppInstallViewHelper.EXTRA_DID_START_INSTALL, false))
        assertEquals(neuron, shadow.resultIntent.getStringExtra(AppInstallViewHelper.EXTRA_APP_INSTALL_PACKAGE))
        assertEquals("{\"name\":\"Racing Game\"}", shadow.resultIntent.getStringExtra("EXTRA_PENDING_PC_APP_LAUNCH"))
        assertTrue(NeuronUtil.isNeuronInstalled(app))
    }
}
