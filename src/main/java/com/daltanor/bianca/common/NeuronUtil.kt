/*
 * Packs NeuronStreamOptions into a launch Bundle and detects which known streaming-app package is
 * installed. createExtras writes each option under its EXTRA_ key and always sets
 * EXTRA_START_STREAMING to true. The install checks all walk validNeuronPackages, and setOf keeps
 * insertion order, so the debug package is always tried before the release one.
 */
package com.daltanor.bianca.common

import android.content.Context
import android.os.Bundle
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.model.NeuronStreamOptions
import com.daltanor.bianca.neuron.api.model.DisplayMode
import com.daltanor.bianca.util.getAppVersion
import com.daltanor.bianca.util.isAppInstalled

/** An installed app's version name and version code. */
typealias AppVersion = Pair<String, Long>

object NeuronUtil {
    const val EXTRA_START_STREAMING = "StartStreaming"
    const val EXTRA_HOST = "Host"
    const val EXTRA_PORT = "Port"
    const val EXTRA_HTTPS_PORT = "HttpsPort"
    const val EXTRA_APP_NAME = "AppName"
    const val EXTRA_APP_ID = "AppId"
    const val EXTRA_UNIQUEID = "UniqueId"
    const val EXTRA_PC_UUID = "UUID"
    const val EXTRA_PC_NAME = "PcName"
    const val EXTRA_APP_HDR = "HDR"
    const val EXTRA_HOST_ACTIVE_DISPLAY_MODE = "HostActiveDisplayMode"
    const val EXTRA_SERVER_CERT = "ServerCert"

    fun createExtras(neuronStreamOptions: NeuronStreamOptions): Bundle = Bundle().apply {
        putBoolean(EXTRA_START_STREAMING, true)
        putString(EXTRA_HOST, neuronStreamOptions.host)
        putInt(EXTRA_PORT, neuronStreamOptions.port)
        putInt(EXTRA_HTTPS_PORT, neuronStreamOptions.httpsPort)
        putString(EXTRA_APP_NAME, neuronStreamOptions.appName)
        putInt(EXTRA_APP_ID, neuronStreamOptions.appId)
        putString(EXTRA_UNIQUEID, neuronStreamOptions.uniqueId)
        putString(EXTRA_PC_UUID, neuronStreamOptions.pcUuid)
        putString(EXTRA_PC_NAME, neuronStreamOptions.pcName)
        putBoolean(EXTRA_APP_HDR, neuronStreamOptions.isHDR)
        // A 1920 by 1080 mode at 60 becomes "1920x1080@60"; a null mode still writes the key, with
        // a null value.
        putString(EXTRA_HOST_ACTIVE_DISPLAY_MODE, neuronStreamOptions.hostActiveDisplayMode?.format())
    }

    val validNeuronPackages = setOf("com.daltanor.neuron.debug", "com.daltanor.neuron")

    // Exact membership only: "com.daltanor.neuron.beta" gives false even though it starts with
    // packageNamePrefix.
    fun String.isNeuronPackageName(): Boolean = this in validNeuronPackages

    fun getInstalledNeuronPackageName(context: Context): String? {
        for (pkgName in validNeuronPackages) {
            // Returns on the first hit, so with both packages installed the debug name wins.
            if (context.isAppInstalled(pkgName)) return pkgName
        }
        return null
    }

    const val packageNamePrefix = "com.daltanor.neuron"

    const val defaultNeuronAppId = "com.daltanor.neuron"

    const val NEURON_DOWNLOAD_URL = "https://downloads.example/pc-remote-play-app-android"

    // Uses the same first-installed order as getInstalledNeuronPackageName and returns null when
    // no known package is installed.
    fun getNeuronVersion(context: Context = BiancaApplication.appContext): AppVersion? {
        val packageName = validNeuronPackages.find { context.isAppInstalled(it) } ?: return null
        return context.getAppVersion(packageName)
    }

    // The default context lets callers check without holding a Context of their own.
    fun isNeuronInstalled(context: Context = BiancaApplication.appContext): Boolean =
        validNeuronPackages.any { context.isAppInstalled(it) }
}

/** The host's display mode as WIDTHxHEIGHT@REFRESH_RATE, the raw values the host sent. */
private fun DisplayMode.format(): String = "${width}x${height}@${refreshRate}"
