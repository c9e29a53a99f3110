/*
 * Intent and Uri helpers for nexus deeplinks. An intent counts as a deeplink if its data starts
 * with the nexus scheme or it carries a parsable EXTRA_ORIGINAL_DEEPLINK string.
 */
@file:JvmName("NexusDeeplinkKt")

package com.daltanor.bianca.common

import android.content.Intent
import android.net.Uri
import com.daltanor.bianca.common.extension.toUriOrNull

const val EXTRA_ORIGINAL_DEEPLINK = "EXTRA_ORIGINAL_DEEPLINK"

fun Intent.originalDeeplink(): Uri? = getStringExtra(EXTRA_ORIGINAL_DEEPLINK)?.toUriOrNull()

fun Intent.hasOriginalDeeplink(): Boolean = originalDeeplink() != null

fun Intent.isDeeplink(): Boolean {
    return data?.toString()?.startsWith(NexusDeeplink.SCHEME) == true || hasOriginalDeeplink()
}

fun Intent.host(): String? = data?.host

fun Uri.paths(): List<String>? {
    // For "/a//b/", the empty pieces are dropped, giving [a, b]; a null path gives null.
    return path?.split("/")
        ?.filter { it.isNotEmpty() }
}
