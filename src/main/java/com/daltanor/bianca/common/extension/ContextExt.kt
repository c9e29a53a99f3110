/*
 * Collects Context and Activity extension helpers for device capability and setting queries,
 * permission checks and requests, display metrics, asset reading and small UI transitions. Most
 * queries wrap platform calls in runCatching, so a thrown exception becomes null, false or a
 * logged warning instead of propagating. Three file-level caches (total memory, RAM tier and
 * low-RAM status) are shared by the whole process and filled on first use. ramTier builds on
 * getTotalMemory, and isLowTierDevice checks isAndroidGo before ramTier. Each permission request
 * function reads a PermissionStatus, then shows the system dialog, opens the app's settings screen
 * or only shows a debug toast.
 */
package com.daltanor.bianca.common.extension

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.hardware.input.InputManager
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Size
import android.view.Display
import android.view.Window
import android.view.WindowManager

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat

import com.daltanor.bianca.R
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.mediaprojection.HapticsMediaProjection
import com.daltanor.bianca.mediaprojection.ScreenMediaProjection
import com.daltanor.bianca.ui.permission.RequestUsbDevicePermissionActivity
import com.daltanor.bianca.util.isAppEnabled
import com.daltanor.bianca.util.isAppInstalled
import com.daltanor.bianca.util.isOneplusDevice
import com.daltanor.bianca.util.DisplayPopupFromBgPermissionUtils
import com.daltanor.bianca.util.toSizeString

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import kotlin.math.abs

import timber.log.Timber

/**
 * Settings.System keys read by isAndroidHapticFeedbackEnable and isVibrateInputDevices, each with
 * -1 as the "not defined" default.
 */
const val HAPTIC_FEEDBACK_ENABLED = "haptic_feedback_enabled"
const val VIBRATE_INPUT_DEVICES = "vibrate_input_devices"

fun Context.areNotificationsEnabled(): Boolean {
    val manager = NotificationManagerCompat.from(this)

    return manager.areNotificationsEnabled()
}

fun Context.canSelfForeground(): Boolean {
    // && binds tighter than ||, so this reads: overlay permission granted, OR (the background
    // popup permission applies on this device AND it is enabled); the second check runs only
    // without overlay permission.
    return hasDrawOverlayPermission() ||
        DisplayPopupFromBgPermissionUtils.isDisplayPopupFromBgPermissionNeeded() &&
        isDisplayPopupInBackgroundEnabled()
}

fun Context.copyTextToClipboard(text: String) {
    // The safe cast leaves clipboard null if the service is unavailable, and then nothing is
    // copied; "text" is only the clip label.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clip = ClipData.newPlainText("text", text)
    clipboard?.setPrimaryClip(clip)
}

private fun createRequestManageOverlayPermissionIntent(packageName: String): Intent {
    return Intent(
        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        Uri.parse("package:$packageName"),
    ).apply {
        // NEW_TASK lets the intent start from a non-Activity Context; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents list
        // once the user leaves it.
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}

private fun createRequestUsageAccessPermissionIntent(packageName: String): Intent {
    return Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
        // The package URI is attached only on Q and above; older versions open the general usage
        // access list.
        if (isAboveOrEqual(Build.VERSION_CODES.Q)) {
            data = Uri.fromParts("package", packageName, null)
        }
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}

fun Activity.finishWithFade() {
    finish()
    // Called after finish() so it applies to this exit: 0 means no enter animation for the screen
    // underneath, while the closing screen fades out.
    overridePendingTransition(0, R.anim.quick_fade_out)
}

fun Context.getDefaultDisplayRefreshRateHz(): Float {
    return windowManager().defaultDisplay.refreshRate
}

fun Context.getDisplayCutout(window: Window): List<Rect> {
    // Both branches can yield null (no cutout, or insets not yet attached), and the Elvis operator
    // then returns an empty list.
    val displayCutout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        window.windowManager.defaultDisplay.cutout
    } else {
        window.decorView.rootWindowInsets?.displayCutout
    }
    return displayCutout?.boundingRects ?: emptyList()
}

fun Context.getFullScreenSize(): Size {
    val wm = windowManager()
    // On S and above the size comes from the current window metrics bounds; older versions ask the
    // default display for its real size, which includes system bar areas.
    if (isAboveOrEqual(Build.VERSION_CODES.S)) {
        val bounds = wm.currentWindowMetrics.bounds
        return Size(bounds.width(), bounds.height())
    } else {
        val size = Point()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealSize(size)
        return Size(size.x, size.y)
    }
}

fun Context.getInputManger(): InputManager {
    return getSystemService(Context.INPUT_SERVICE) as InputManager
}

/**
 * Returns *true* if the oneplus otg feature has been enabled
 */
fun Context.getOneplusUsbOtgChecked(): Boolean? {
    // Returns null rather than false on other devices, so callers can tell "not applicable" from
    // "disabled".
    if (!isOneplusDevice()) {
        return null
    }
    val settingsKey = if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
        "persist.sys.oplus.otg_support"
    } else {
        "oneplus_otg_auto_disable"
    }
    // The key differs by OS version; a missing or unreadable setting makes getSettingsGlobalInt
    // return null, and null == 1 is false.
    return getSettingsGlobalInt(settingsKey) == 1
}

fun Activity.getPostNotificationPermissionStatus(): PermissionStatus? {
    // Below TIRAMISU there is no POST_NOTIFICATIONS runtime permission, so null means "no status
    // to report".
    return when {
        isAboveOrEqual(Build.VERSION_CODES.TIRAMISU) -> {
            getPermissionStatus(Manifest.permission.POST_NOTIFICATIONS)
        }

        else -> {
            null
        }
    }
}

/**
 * Get the real screen size resolution
 */
fun Context.getScreenResolution(): Point {
    val size = Point()
    val displayMetrics = DisplayMetrics()
    windowManager().defaultDisplay.getRealMetrics(displayMetrics)
    // The indexed assignment is Kotlin operator syntax for Point.set(x, y), so this sets x to the
    // width and y to the height in real pixels.
    size[displayMetrics.widthPixels] = displayMetrics.heightPixels
    return size
}

fun Context.getSettingsGlobalInt(name: String): Int? {
    // Settings.Global.getInt without a default throws SettingNotFoundException when the key is
    // absent, which runCatching turns into null.
    return runCatching {
        Settings.Global.getInt(contentResolver, name)
    }.getOrNull()
}

fun Context.getSettingsGlobalString(name: String): String? {
    return runCatching {
        Settings.Global.getString(contentResolver, name)
    }.getOrNull()
}

/**
 * Opens the asset and reads it fully as text; a missing file or read error logs the message and
 * yields null.
 */
fun Context.getStringFromAssetFile(filePath: String) = kotlin.runCatching {
    assets.open(filePath).use { inputStream ->
        inputStream.readAllAsText()
    }
}.onFailure {
    Timber.w(it.message)
}.getOrNull()

/**
 * Process-wide caches, filled on first call and never reset in this file; they are shared across
 * every Context.
 */
private var ramTierCache: RamTier? = null
private var totalMemCache: Long? = null

fun Context.getTotalMemory(): Long {
    // Only the first call queries ActivityManager; later calls reuse totalMemCache whatever
    // Context they are called on.
    val memory = totalMemCache ?: run {
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager().getMemoryInfo(memoryInfo)
        memoryInfo.totalMem.also {
            totalMemCache = it
            Timber.v("getTotalMemory: $it = ${it.toSizeString()}")
        }
    }
    return memory
}

fun Context.hasDrawOverlayPermission(): Boolean {
    return Settings.canDrawOverlays(this)
}

fun hasHapticsMediaProjection(): Boolean {
    return HapticsMediaProjection.hasMediaProjection
}

fun Context.hasPictureInPicture(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
}

fun hasScreenMediaProjection(): Boolean {
    return ScreenMediaProjection.hasMediaProjection
}

fun Context.hasSensorAccelerometer(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
}

fun Context.hasSensorGyroscope(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
}

fun Context.hasTouchScreen(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
}

fun Context.hasUsageAccessPermission(): Boolean {
    // Checks the usage stats app-op for this app's own uid and package without throwing on an
    // unknown op.
    val mode = (getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).checkOpNoThrowExt(
        "android:get_usage_stats",
        android.os.Process.myUid(),
        packageName,
    )

    // MODE_DEFAULT means the app-op defers to the normal permission, so the PACKAGE_USAGE_STATS
    // grant decides; any other mode is granted only when it is MODE_ALLOWED.
    return if (mode == AppOpsManager.MODE_DEFAULT) {
        checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
    } else {
        mode == AppOpsManager.MODE_ALLOWED
    }
}

fun Context.hasUsbHost(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)
}

fun Context.hasVibratorAmplitudeControl(): Boolean {
    // A missing vibrator gives null here, and null == true is false.
    return vibrator()?.hasAmplitudeControl() == true
}

fun Context.hasVibratorSupport(): Boolean {
    return vibrator() != null
}

fun Context.isAmazonFireOS(): Boolean {
    return packageManager.hasSystemFeature("com.amazon.software.fireos")
}

private var isAndroidGoCache: Boolean? = null
fun Context.isAndroidGo(): Boolean {
    // The cache is written only after a successful check; if the query throws, false is returned
    // uncached and the next call tries again.
    if (isAndroidGoCache != null) return isAndroidGoCache!!
    // Counts as a low-RAM device if either the ActivityManager flag or the FEATURE_RAM_LOW system
    // feature says so.
    return runCatching {
        (activityManager().isLowRamDevice || packageManager.hasSystemFeature(
            PackageManager.FEATURE_RAM_LOW,
        )).also {
            isAndroidGoCache = it
        }
    }.getOrDefault(false)
}

fun Context.isAndroidHapticFeedbackEnable(): Boolean? {
    return runCatching {
        // -1 marks an absent setting; throwing turns it into null after logging, so the result is
        // null when undefined, true for 1 and false for any other stored value.
        val value = Settings.System.getInt(contentResolver, HAPTIC_FEEDBACK_ENABLED, -1)
        if (value == -1) {
            throw Exception("$HAPTIC_FEEDBACK_ENABLED setting not defined")
        }
        value == 1
    }.onFailure {
        Timber.v(it.message)
    }.getOrNull()
}

fun Context.isBluetoothEnabled(): Boolean {
    return runCatching {
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // A missing Bluetooth service or adapter gives null, which compares unequal to true, so
        // the result is false rather than an exception.
        bluetoothManager?.adapter?.isEnabled == true
    }.getOrDefault(false)
}

fun Context.isChromeDefaultBrowser(): Boolean {
    // Resolves the activity that would handle a plain web URL; with flags 0 this is the default
    // handler if one is set, and the result is compared to a fixed package name.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))
    val resolveInfo = packageManager.resolveActivityExt(intent, 0)
    return resolveInfo?.activityInfo?.packageName == "com.android.chrome"
}

fun Context.isChromeEnabled() = isAppEnabled("com.android.chrome")

fun Context.isChromeInstalled() =
    isAppInstalled("com.android.chrome", false)

fun Context.isDisplayPopupInBackgroundEnabled() =
    DisplayPopupFromBgPermissionUtils.isDisplayPopupFromBackgroundEnabled(this).also {
        Timber.v("isDisplayPopupInBackgroundEnabled: $it")
    }

fun Context.isDrawOverlaySupported(): Boolean {
    // True if overlay permission is already held, or the device is not a low-RAM device; low-RAM
    // devices without the grant report false.
    return hasDrawOverlayPermission() || !isAndroidGo()
}

fun Context.isHdrSupported(): Boolean {
    return runCatching {
        // Any null along the chain or a thrown exception ends in false; only HDR10 among the
        // supported types counts.
        windowManager().defaultDisplay?.hdrCapabilities?.supportedHdrTypes?.any {
            it == Display.HdrCapabilities.HDR_TYPE_HDR10
        }

    }.getOrNull() ?: false
}

fun Context.isLandScapeMode(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Context.isLowTierDevice(): Boolean {
    // Low-RAM devices count as low tier whatever their measured memory.
    if (isAndroidGo()) return true
    return ramTier().let {
        it == RamTier.Low
    }
}

fun Context.isMidTierDevice(): Boolean {
    return ramTier().let {
        it == RamTier.Mid
    }
}

fun isNotificationPermissionRequiredForForegroundService() = isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)

fun Context.isSystemInDarkMode(): Boolean {
    // uiMode packs several fields, so the night bits are masked out first; the application context
    // is used so the result follows the app configuration, not an Activity override.
    val currentNightMode = applicationContext.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
}

fun Context.isVibrateInputDevices(): Boolean? {
    return runCatching {
        // Same pattern as the haptic feedback check: -1 means undefined and yields null, 1 yields
        // true, anything else false; failures are not logged here.
        val value = Settings.System.getInt(contentResolver, VIBRATE_INPUT_DEVICES, -1)
        if (value == -1) {
            throw Exception("VIBRATE_INPUT_DEVICES setting not defined")
        }
        value == 1

    }.getOrNull()
}

fun Context.ramTier(): RamTier {
    // Picks the RamTier whose meanTotalMemory is closest in absolute terms to the device total;
    // for example, if tiers averaged 3 GB and 6 GB, a 5 GB device differs by 2 and 1 and gets the
    // 6 GB tier. High is the fallback only when RamTier has no values.
    val currentTotalRam = ramTierCache ?: run {
        val totalMemory = getTotalMemory()
        RamTier.values().minByOrNull {
            abs(totalMemory - it.meanTotalMemory)
        } ?: RamTier.High
    }.also {
        ramTierCache = it
    }
    return currentTotalRam
}

fun InputStream.readAllAsText(): String {
    // reader() decodes as UTF-8 by default, and use closes the reader and so the underlying
    // stream.
    return reader()
        .use { it.readText() }
}

fun Context.readJsonFileFromAssets(fileName: String): String? {
    var json: String? = null
    // Lines are appended with no separator, so line breaks are dropped from the result; an
    // IOException prints its stack trace and returns null.
    try {
        val inputStream = assets.open(fileName)
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        val stringBuilder = StringBuilder()
        try {
            var line: String? = bufferedReader.readLine()
            while (line != null) {
                stringBuilder.append(line)
                line = bufferedReader.readLine()
            }
        } finally {
            // Closing in finally releases the asset stream even if a read fails part way.
            bufferedReader.close()
        }
        json = stringBuilder.toString()
    } catch (ioException: IOException) {
        ioException.printStackTrace()
    }
    return json
}

fun Activity.requestBluetoothEnabled(requestCode: Int) {
    // Only starts the system enable dialog when hasPermissionToRequestBluetoothEnable allows it;
    // the result comes back through onActivityResult with requestCode.
    if (hasPermissionToRequestBluetoothEnable()) {
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
    } else {
        debugToast("Sorry cannot request")
    }
}

fun Activity.requestBluetoothScan(requestPermissionCode: Int = 0) {
    val status = getPermissionStatus(Manifest.permission.BLUETOOTH_SCAN)
    Timber.v("requestRecordAudioPermission: status=$status")
    // ProceedToAsk and PreviouslyDenied show the system dialog; DisabledBySystem means the dialog
    // can no longer be shown, so the user is sent to the app details screen after a toast.
    when (status) {
        PermissionStatus.ProceedToAsk,
        PermissionStatus.PreviouslyDenied,
            -> {
            this.showBluetoothScanPermissionDialog(requestPermissionCode)
        }

        PermissionStatus.DisabledBySystem -> {
            toast(getString(R.string.bluetooth_scan_permission_denied_too_many_times))
            showAppInfo(packageName)
        }

        PermissionStatus.AlreadyGranted,
            -> {
            debugToast("Already granted")
        }

        else -> {
            // no-op
        }
    }
}

private fun Activity.showBluetoothScanPermissionDialog(requestCode: Int) {
    // Asks for both scan and connect together under one request code, so the permission result
    // carries both grants.
    ActivityCompat.requestPermissions(
        this,
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        ),
        requestCode,
    )
}

fun Activity.requestNotificationEnableForApp(
    preferDialogMode: Boolean = true,
    requestPermissionCode: Int = 0,
): Boolean {
    // onFailure is inline, so return false leaves this function; any thrown exception gives false,
    // while every other path, including AlreadyGranted and the no-op branch, returns true.
    runCatching {
        when {
            // If OS is Tiramisu or above and preferred using confirmation dialog
            isAboveOrEqual(Build.VERSION_CODES.TIRAMISU) && preferDialogMode -> {
                val status = getPermissionStatus(Manifest.permission.POST_NOTIFICATIONS)
                Timber.v("requestNotificationEnableForApp: status=$status")
                when (status) {
                    PermissionStatus.ProceedToAsk,
                    PermissionStatus.PreviouslyDenied,
                        -> {
                        this.showNotificationPermissionDialog(requestPermissionCode)
                    }

                    PermissionStatus.DisabledBySystem -> {
                        showAppInfoNotificationSetting()
                    }

                    PermissionStatus.AlreadyGranted,
                        -> {
                        debugToast("Already granted")
                    }

                    else -> {
                        // no-op
                    }
                }
            }

            else -> {
                showAppInfoNotificationSetting()
            }
        }
    }.onFailure {
        Timber.w(it)
        return false
    }
    return true
}

private fun Activity.showAppInfoNotificationSetting() {
    val intent = Intent()
    // Uses the notification settings action and package extra by their string values; a missing
    // handler throws, which requestNotificationEnableForApp catches.
    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
    intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

private fun Activity.showNotificationPermissionDialog(requestCode: Int) {
    ActivityCompat.requestPermissions(
        this,
        arrayOf(
            Manifest.permission.POST_NOTIFICATIONS,
        ),
        requestCode,
    )
}

fun Activity.requestOverlayPermissionForResult(requestCode: Int) {
    // Failures such as no activity to handle the settings intent are logged instead of crashing.
    runCatching {
        startActivityForResult(
            createRequestManageOverlayPermissionIntent(packageName),
            requestCode,
        )
    }.onFailure {
        Timber.w(it)
    }
}

fun Activity.requestRecordAudioPermission(requestPermissionCode: Int = 0) {
    val status = getPermissionStatus(Manifest.permission.RECORD_AUDIO)
    Timber.v("requestRecordAudioPermission: status=$status")
    // Same status handling as requestBluetoothScan, but only RECORD_AUDIO is asked for.
    when (status) {
        PermissionStatus.ProceedToAsk,
        PermissionStatus.PreviouslyDenied,
            -> {
            this.showRecordAudioPermissionDialog(requestPermissionCode)
        }

        PermissionStatus.DisabledBySystem -> {
            toast(getString(R.string.record_audio_permission_denied_too_many_times))
            showAppInfo(packageName)
        }

        PermissionStatus.AlreadyGranted,
            -> {
            debugToast("Already granted")
        }

        else -> {
            // no-op
        }
    }
}

private fun Activity.showRecordAudioPermissionDialog(requestCode: Int) {
    ActivityCompat.requestPermissions(
        this,
        arrayOf(Manifest.permission.RECORD_AUDIO),
        requestCode,
    )
}

fun Context.requestUsageAccessPermission() {
    runCatching {
        // Failures to start the settings screen are only logged.
        startActivity(createRequestUsageAccessPermissionIntent(packageName))
    }.onFailure {
        Timber.w(it)
    }
}

fun Context.requestUsbDevicePermission() {
    RequestUsbDevicePermissionActivity.requestUsbDevicePermission(this)
}

fun Activity.requestWriteExternalPermission(requestPermissionCode: Int = 0) {
    val status = getPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    Timber.v("requestWriteExternalPermission: status=$status")
    // Same flow as the other request functions; the DisabledBySystem toast reuses the
    // permission_title string before opening app details.
    when (status) {
        PermissionStatus.ProceedToAsk,
        PermissionStatus.PreviouslyDenied,
            -> {
            this.showPermissionDialog(requestPermissionCode)
        }

        PermissionStatus.DisabledBySystem -> {
            toast(getString(R.string.permission_title))
            showAppInfo(packageName)
        }

        PermissionStatus.AlreadyGranted,
            -> {
            debugToast("Already granted")
        }

        else -> {
            // no-op
        }
    }
}

private fun Activity.showPermissionDialog(requestCode: Int) {
    ActivityCompat.requestPermissions(
        this,
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        requestCode,
    )
}

fun Context.restartApp() {
    // Does nothing when the package has no launch intent; otherwise it starts the launcher
    // activity in a fresh task, then ends the process with exit(0) so the next launch starts from
    // scratch.
    packageManager.getLaunchIntentForPackage(packageName)?.run {
        startActivity(Intent.makeRestartActivityTask(component))
        Runtime.getRuntime().exit(0)
    }
}

fun Activity.showAppInfo(packageName: String) {
    // If no activity handles the app details screen, falls back to the general list of
    // applications; that second startActivity is not guarded.
    try {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.parse("package:" + packageName)
        intent.data = uri
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
        startActivity(intent)
    }
}

fun Context.startActivityWithFade(intent: Intent) {
    // Only an Activity can override transitions, so a plain Context starts the intent without the
    // fade.
    startActivity(intent)
    (this as? Activity)?.overridePendingTransition(R.anim.quick_fade_in, 0)
}

fun Context.unregisterReceiverSafely(receiver: BroadcastReceiver) {
    runCatching {
        unregisterReceiver(receiver)
    }.onFailure {
        // IllegalArgumentException is what unregistering a receiver that is not registered throws,
        // so both expected types are logged as harmless; anything else is logged with its stack
        // trace.
        when (it) {
            is IllegalStateException, is IllegalArgumentException -> {
                Timber.w("%s (But it is ok)", it.message)
            }

            else -> {
                Timber.w(it, "Error unregistering receiver: %s", receiver)
            }
        }
    }
}

fun Context.usbManager(): UsbManager? {
    // Safe cast returns null when the USB service is absent, unlike windowManager, whose hard cast
    // would throw.
    return getSystemService(Context.USB_SERVICE) as? UsbManager
}

fun Context.windowManager(): WindowManager {
    return getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
