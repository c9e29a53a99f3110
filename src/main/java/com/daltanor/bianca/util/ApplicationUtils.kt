/*
 * Wraps Android platform queries in helpers for the rest of the app: device brand and ABI checks,
 * system properties, installed-package version and signature lookups, launcher and browser
 * discovery, locale, device name, screen state and bitmap color. Brand flags and the launcher
 * package set are lazy, so each is computed once per process and reused by its getter. Most
 * lookups catch failures and return null, false, an empty string or an empty collection rather
 * than throwing. The signature checks first confirm the package is installed, then hash its
 * signing certificates with getApplicationSignature.
 */
package com.daltanor.bianca.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.Display
import androidx.appcompat.app.AppCompatDelegate
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.getApplicationInfoExt
import com.daltanor.bianca.common.extension.getPackageInfoExt
import com.daltanor.bianca.repository.getPackageInfoInternal
import com.daltanor.bianca.common.extension.queryIntentActivitiesExt
import com.daltanor.bianca.common.isAboveOrEqual
import timber.log.Timber
import java.security.MessageDigest
import java.util.Locale

private const val ONEPLUS = "oneplus"
private const val XIAOMI = "XiaoMi"

private const val SAMSUNG = "samsung"

private const val OPPO = "Oppo"

private const val VIVO = "Vivo"

/**
 * Matches when the brand equals the constant ignoring case or the manufacturer contains it
 * ignoring case, so a brand string differing only in letter case still counts; the other brand
 * flags below follow the same rule.
 */
private val samsungDevice: Boolean by lazy {
    SAMSUNG.equals(Build.BRAND, true) || Build.MANUFACTURER.contains(SAMSUNG, true)
}

private val xiaoMiDevice: Boolean by lazy {
    XIAOMI.equals(Build.BRAND, true) || Build.MANUFACTURER.contains(XIAOMI, true)
}

private val oppoDevice: Boolean by lazy {
    OPPO.equals(Build.BRAND, true) || Build.MANUFACTURER.contains(OPPO, true)
}

private val vivoDevice: Boolean by lazy {
    VIVO.equals(Build.BRAND, true) || Build.MANUFACTURER.contains(VIVO, true)
}

private val oneplusDevice: Boolean by lazy {
    ONEPLUS.equals(Build.BRAND, true) || Build.MANUFACTURER.contains(ONEPLUS, true)
}

/**
 * Read once from the application context; home apps installed later are not seen, and an empty set
 * from a failed query stays cached.
 */
private val launcherPackages: Set<String> by lazy {
    BiancaApplication.appContext.getAllAndroidLauncherPackages()
}

fun Context.defaultBrowser(): Triple<String, String, Long>? {
    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://cdn.example")).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
    }

    // From TIRAMISU on, the flags-object overload is used; older versions go through the int-flag
    // extension.
    val allPackages = if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
        packageManager.queryIntentActivities(
            browserIntent,
            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
        )
    } else {
        packageManager.queryIntentActivitiesExt(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
    }

    // The first matching activity is taken as the browser; no match, or a match without
    // activityInfo, yields null.
    val info = allPackages.getOrNull(0) ?: return null
    val pkg = info.activityInfo?.packageName ?: return null

    val pkgInfo = if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
        packageManager.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(PackageManager.MATCH_ALL.toLong()))
    } else {
        packageManager.getPackageInfoExt(pkg, PackageManager.MATCH_ALL)
    }
    // A missing package info still returns the package name, with an empty version name and a
    // version code of 0.
    return Triple(pkg, pkgInfo?.versionName.orEmpty(), pkgInfo?.longVersionCode ?: 0)
}

/**
 * Brand with its first letter capitalized, followed by the model.
 */
fun defaultDeviceName(): String {
    val manufacturer = with(Build.BRAND) {
        // An empty brand is returned unchanged.
        if (isNotEmpty()) {
            this[0].run {
                // Only a lowercase first character changes, so "acme" gives "Acme" while "ACME" or
                // "1acme" stay as they are.
                if (isLowerCase()) {
                    val uppercased = toString().uppercase(Locale.ENGLISH)
                    // The uppercase form can be longer than one character, as 'ß' gives "SS"; then
                    // only its first letter stays uppercase, giving "Ss".
                    if (uppercased.length > 1) {
                        // 'ŉ' keeps its full uppercase form
                        if (this == 'ŉ') uppercased else uppercased[0] + uppercased.substring(1).lowercase()
                    } else {
                        val result = titlecase()
                        // The titlecase form is used only when the default-locale uppercase agrees
                        // with the English one; otherwise the English uppercase is kept.
                        if (uppercased == uppercase()) result else uppercased
                    }
                } else {
                    toString()
                }
            } + substring(1)
        } else {
            this
        }
    }

    return "$manufacturer + ${Build.MODEL}"
}

fun Context.getAllAndroidLauncherPackages(): Set<String> {
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_HOME)

    return runCatching {
        // Uses flags 0 to list every activity that answers the home intent; duplicates collapse
        // into one package name.
        packageManager.queryIntentActivitiesExt(intent, 0)
            .map { it.activityInfo.packageName }
            .toSet()
    }
        .onFailure {
            Timber.w(it.message)
        }
        .getOrDefault(emptySet())
}

fun getAllLauncherPackages(): Set<String> {
    return launcherPackages
}

fun Context.getAppVersion(
    appPackageName: String
): Pair<String, Long>? {
    // Uses the fast installed check before reading package info, and returns null for a package
    // that is not installed.
    val installed = isAppInstalled(appPackageName, true)

    if (!installed) {
        return null
    }

    val packageInfo = packageManager.getPackageInfoInternal(appPackageName)

    return packageInfo?.run {
        (versionName ?: "unknown") to longVersionCode
    }
}

/**
 * @param packageName The name of the package
 * @param hashAlgo The digest algorithm applied to each signature
 * @return The application's signatures, hashed with [hashAlgo] and hex encoded
 */
fun Context.getApplicationSignature(packageName: String, hashAlgo: String = "SHA"): List<String> {
    return try {
        val packageInfo = packageManager.getPackageInfoExt(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        // With several signers, the current APK signers are hashed; with a single signer, its
        // whole certificate history is hashed instead.
        val signatures = if (packageInfo?.signingInfo?.hasMultipleSigners() == true) {
            packageInfo.signingInfo?.apkContentsSigners
        } else {
            packageInfo?.signingInfo?.signingCertificateHistory
        } ?: return emptyList()
        signatures.map { signature ->
            val md = MessageDigest.getInstance(hashAlgo)
            md.update(signature.toByteArray())
            md.digest().convertToHex()
        }
    } catch (e: Exception) {
        Timber.w("Failed to get ApplicationSignature $packageName, $e")
        emptyList()
    }

}

fun Context.getApplicationSignatureSHA256(
    packageName: String
): List<String> {
    return getApplicationSignature(packageName, "SHA-256")
}

fun getCurrentLocale(default: Locale = Locale.getDefault()): Locale {
    return runCatching {
        // An empty locale list gives null and falls back to default, as does any exception.
        AppCompatDelegate.getApplicationLocales().get(0)
    }.getOrNull() ?: default
}

fun Context.getDeviceNickName(default: String = defaultDeviceName()): String {
    // Checked in this order; each read is wrapped so a failing or blocked setting only moves on to
    // the next key.
    val deviceNameCheckList = listOf(
        { runCatching { Settings.System.getString(contentResolver, "bluetooth_name") } },
        { runCatching { Settings.Secure.getString(contentResolver, "bluetooth_name") } },
        { runCatching { Settings.System.getString(contentResolver, "device_name") } },
        { runCatching { Settings.Secure.getString(contentResolver, "lock_screen_owner_info") } },
    )

    deviceNameCheckList.forEach {
        val result = it().getOrNull()
        if (!result.isNullOrBlank()) {
            return result
        }
    }
    return default
}

fun Bitmap.getDominantColor(): Int {
    // The scaled single pixel is taken as the dominant color; it depends on the scaler's
    // filtering, not on counting colors.
    val smallBitmap = Bitmap.createScaledBitmap(this, 1, 1, true)
    val color = smallBitmap.getPixel(0, 0)
    smallBitmap.recycle()
    return color
}

fun getRazerEdgePcbSerial(): String = getSystemProperty("persist.sys.pcb.serialno")

/**
 * @return The value of a system property
 */
fun getSystemProperty(key: String): String {
    return try {
        // Reads the property through reflection; any failure, including a missing class or method,
        // gives an empty string, the same as an unset property.
        val systemProperties = Class.forName("android.os.SystemProperties")
        val get = systemProperties.getMethod("get", String::class.java)
        get.invoke(null, key) as String
    } catch (e: Exception) {
        Timber.w("getSystemProperty $e")
        ""
    }
}

/**
 * Whether [Build.CPU_ABI] contains the abi type, e.g. `arm64-v8a`, `armeabi-v7a`
 * */
fun isABI(type: String): Boolean {
    // Build.CPU_ABI holds only the primary ABI, so a device whose primary ABI is arm64-v8a but
    // also runs armeabi-v7a returns false for the latter.
    return Build.CPU_ABI?.contains(type, true) == true
}

fun String.isAndroidLauncher(): Boolean {
    // Checks against the cached launcher set from the top of this file.
    return this in getAllLauncherPackages()
}

fun String.isAndroidSystemApp(): Boolean {
    // A plain prefix test, so "com.android.settings" is true while "android" is false.
    return startsWith("com.android.");
}

fun Context.isAppEnabled(packageName: String): Boolean {
    return runCatching {
        // A package that is not found, or any other failure, counts as disabled.
        packageManager.getApplicationInfoExt(packageName, 0).enabled
    }.getOrDefault(false)
}

fun Context.isAppInstalled(
    packageName: String,
    fastCheck: Boolean = false
): Boolean {
    if (fastCheck) {
        // getPackageGids throws for an unknown package, and the return inside onFailure leaves
        // this whole function with false.
        runCatching {
            packageManager.getPackageGids(packageName)
        }.onFailure {
            return false
        }
    } else {
        if (packageManager.getPackageInfoInternal(packageName) == null) {
            return false
        }
    }
    return true
}

fun Context.isAppSignedByProdCert(): Boolean {
    return runCatching {
        // The installed check short-circuits, so no signatures are read for a missing package; the
        // hash comparison ignores case.
        isAppInstalled("com.daltanor.bianca", true)
                && getApplicationSignature("com.daltanor.bianca")
            .any { it.equals("666E4BAA5A4A588D55AC61146821E3620910F770", ignoreCase = true) }
    }.getOrDefault(false)
}

fun isArm64V8a(): Boolean {
    return isABI("arm64-v8a")
}

fun isArmeabiV7a(): Boolean {
    return isABI("armeabi-v7a")
}

fun isHarmonyOS(): Boolean {
    val build = getSystemProperty("ro.build.version.emui");
    val harmony = build.contains("harmony")
    val harmonyHN = getSystemProperty("hw_sc.build.platform.version").isNotEmpty()
    // The non-short-circuit or reads both properties; either one alone is enough to return true.
    return harmony or harmonyHN
}

fun isOnUiThread(): Boolean {
    // Threads without a looper get null from myLooper and count as off the UI thread.
    return Looper.myLooper() == Looper.getMainLooper()
}

fun isOneplusDevice(): Boolean {
    return oneplusDevice
}

fun isOppoDevice(): Boolean {
    return oppoDevice
}

fun isRazerEdgeDevice(): Boolean {
    return Build.MODEL.contains("Razer Edge")
}

fun isSamsungDevice(): Boolean {
    return samsungDevice
}

fun Context.isScreenOn(): Boolean {
    // Without a display service the screen is reported off.
    val dm = getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager ?: return false
    for (display in dm.displays) {
        // Any display in a state other than STATE_OFF, doze states included, counts as on.
        if (display.state != Display.STATE_OFF) {
            return true
        }
    }
    return false
}

fun Context.isTesterBadgeAppInstalled(): Boolean {
    return runCatching {
        // Same two-step check as the release signature test, against the badge package and its own
        // expected hash.
        isAppInstalled("com.daltanor.cortex.testerbadge", true)
                && getApplicationSignature("com.daltanor.cortex.testerbadge")
            .any { it.equals("7947579ece9ff83212e5f7ae0233d5890f656260", ignoreCase = true) }
    }.getOrDefault(false)
}

fun isVivoDevice(): Boolean {
    return vivoDevice
}

fun isXiaoMiDevice(): Boolean {
    return xiaoMiDevice
}
