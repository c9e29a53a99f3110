package com.daltanor.bianca.common.ui.webview

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.daltanor.bianca.common.extension.toUriOrNull
import timber.log.Timber

private const val HUAWEI = "huawei"

const val INTENT_PREFIX_SCHEME = "intent"
const val MARKET_SCHEME = "market"
const val X_RAZER_OPEN_EXTERNAL_WINDOW_PARAM: String = "x_razer_open_external_window"

const val GOOGLE_PLAYSTORE_SITE_URL = "https://play.google.com/store"

fun View.setLayerTypeSafely(layerType: Int, paint: Paint?) {
    val finalLayerType = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
        if (layerType == View.LAYER_TYPE_HARDWARE && isHuaweiDevice()) {
            Timber.w("setLayerTypeSafely: LAYER_TYPE_HARDWARE cannot be used for Android 9 of Huawei device (ANR)")
            View.LAYER_TYPE_SOFTWARE
        } else {
            layerType
        }
    } else {
        layerType
    }
    setLayerType(finalLayerType, paint)
}

fun isHuaweiDevice(): Boolean =
    HUAWEI.equals(Build.BRAND, true) || HUAWEI.equals(Build.MANUFACTURER, true)

@Suppress("DEPRECATION")
fun WebView.allowAssetFolderAccess() {
    settings.allowFileAccessFromFileURLs = true
    settings.allowUniversalAccessFromFileURLs = true
}

fun WebView.init() {
    clearCache(true)
    clearHistory()

    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.javaScriptCanOpenWindowsAutomatically = true
    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

    setLayerTypeSafely(View.LAYER_TYPE_HARDWARE, null)
}

fun String.isPlayStoreUrl(): Boolean = startsWith("market://details") || contains("play.google.com/store")

fun String.toActionViewIntent(context: Context): Intent? {
    val uri = toUriOrNull() ?: return null
    val scheme = uri.scheme ?: return null

    return if (scheme.startsWith(INTENT_PREFIX_SCHEME)) {
        val intent = Intent.parseUri(this, Intent.URI_INTENT_SCHEME)
        val packageManager = context.packageManager
        if (intent.resolveActivity(packageManager) != null) {
            intent
        } else {
            null
        }
    } else if (startsWith(GOOGLE_PLAYSTORE_SITE_URL)) {
        Intent(Intent.ACTION_VIEW, uri)
    } else if (scheme.startsWith(MARKET_SCHEME)) {
        uri.getQueryParameter("id") ?: return null
        // Launch play store directly
        Intent(Intent.ACTION_VIEW, uri)
    } else {
        null
    }
}

fun hasWebViewInstalled(): Boolean = WebView.getCurrentWebViewPackage() != null
