/*
 * Opens web content and store pages from an Activity. Targets are an in-app web view screen picked
 * by build flavor, the default browser, Chrome in particular, or the Play Store. Chrome and Play
 * Store launches fall back to a generic browser intent or the https store page when the preferred
 * target cannot be resolved. The in-app screen is started only after checking that the system
 * WebView package is present and enabled. The Xbox cloud path first decides, from the controller
 * type and OS level, whether a vibration check dialog is needed.
 */
package com.daltanor.bianca.common.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.os.bundleOf
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.isBelowOrEqual
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.ui.dialog.ChromeVibrationCheckDialogBuilder
import com.daltanor.bianca.m3.webview.M3WebViewActivity
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.help.WebViewActivity
import com.daltanor.bianca.util.isHarmonyOS

private const val GOOGLE_PLAY_STORE_SHORT_URL = "market://details?id="
private const val GOOGLE_PLAY_STORE_LONG_URL = "https://play.google.com/store/apps/details?id="

fun Activity.openInAppBrowser(
    title: String?,
    url: String,
    backgroundColor: Int? = null,
    foregroundColor: Int? = null,
    lockOrientation: Boolean = false
) {
    // M3 builds hand every option to the M3 web view activity; otherwise only url and title go
    // into the extras, so colors and lockOrientation have no effect.
    if (BuildConfig.IS_M3) {
        M3WebViewActivity.start(this, title, url, backgroundColor, foregroundColor, lockOrientation)
    } else {
        val extras = bundleOf("url_string" to url)

        // A null or empty title is left out of the extras rather than stored as blank.
        title?.takeIf { it.isNotEmpty() }?.let {
            extras.putString("title", title)
        }

        // When WebView is unavailable nothing is launched and the call returns silently.
        if (isWebViewInstalledAndEnabled()) launch(WebViewActivity::class.java, extras)
    }
}

fun Activity.openInAppBrowser(type: Web) {
    openInAppBrowser(type.title, type.url)
}

/**
 * True only for a HapticSupported controller on Android 12 (S) or later, and only while the user
 * has not opted out through the setting.
 */
private fun shouldShowChromeVibrationCheckDialog(controllerDevice: ControllerDevice?): Boolean {
    val hugoDualMotorVibrationSupported =
        controllerDevice is HapticSupported
            && isAboveOrEqual(Build.VERSION_CODES.S)
    return hugoDualMotorVibrationSupported
        && !SettingPref.neverShowChromeVibrationCheckDialog
}

fun Activity.checkLaunchXboxCloudConditions(
    openChromeUrl: String,
    controllerDevice: ControllerDevice?,
    onUserSkipped: () -> Unit,
) {
    // The dialog's OK action opens the URL in Chrome and its cancel action calls onUserSkipped;
    // when no dialog is needed, onUserSkipped runs at once.
    if (shouldShowChromeVibrationCheckDialog(controllerDevice)) {
        ChromeVibrationCheckDialogBuilder(this)
            .setOkButtonAction {
                // Launch xbox
                openChromeBrowser(openChromeUrl)
            }
            .setCancelButtonAction {
                // Exit dialog
                onUserSkipped()
            }
            .build()
    } else {
        onUserSkipped()
    }
}

fun Activity.goToStore(pkg: String) {
    try {
        // The market scheme needs an installed store app; if none handles it the https store page
        // is tried, and a failure there is not caught.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_SHORT_URL + pkg)))
    } catch (exception: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_LONG_URL + pkg)))
    }
}

const val CHROME_PACKAGE_NAME = "com.android.chrome"
const val WEB_VIEW_PACKAGE_NAME = "com.google.android.webview"

private const val FAQ_URL = "https://mysupport.vendor.example/app/answers/detail/a_id/5944"

fun Context.isWebViewInstalledAndEnabled(): Boolean {
    // HarmonyOS is treated as always having a usable WebView, with no package lookup.
    if (isHarmonyOS()) {
        return true
    }

    // Android 13 and later use the flags-object overload; older versions use the int form, with 0
    // meaning no extra flags.
    val packages = if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
        packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(0))
    } else {
        packageManager.getInstalledApplications(0)
    }
    val webView = packages.find { it.packageName == WEB_VIEW_PACKAGE_NAME }
    return when {
        webView == null -> false
        // On Android 9 and below the package being installed is enough; the enabled flag is only
        // read on newer versions.
        isBelowOrEqual(Build.VERSION_CODES.P) -> true
        else -> webView.enabled
    }
}

/**
 * Returns false instead of throwing when parsing or launching fails, after logging and recording
 * the exception.
 */
fun Activity.openBrowser(url: String): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
        true
    } catch (e: Throwable) {
        e.logAndRecordException()
        false
    }
}

fun Activity.openChromeBrowser(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .apply {
                // Assigning flags replaces any existing ones. setPackage limits resolution to
                // Chrome, so a missing Chrome throws ActivityNotFoundException and the URL goes to
                // any browser instead.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                setPackage(CHROME_PACKAGE_NAME)
            }
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        openBrowser(url)
    }
}
