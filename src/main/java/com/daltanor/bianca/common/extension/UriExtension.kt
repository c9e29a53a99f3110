/*
 * Helpers for getting a host's domain, opening a browser and parsing a string into a Uri
 * leniently.
 */
package com.daltanor.bianca.common.extension

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.daltanor.bianca.R
import com.daltanor.bianca.common.logAndRecordException

import timber.log.Timber

/**
 * Returns the last two dot-separated labels: for "a.b.co" the last dot is at 3, 'b' from index 2
 * is prepended to ".co", and the dot at 1 stops the loop, giving "b.co".
 */
fun Uri.getHostDomain(): String? {
    val host = this.host ?: return null
    var domainStartIndex = host.lastIndexOf(".")
    // Hosts without a dot, such as localhost, have no domain
    if (domainStartIndex == -1)
        return null

    val tld = host.substring(domainStartIndex)
    val sb = StringBuilder(tld)
    domainStartIndex--

    while (domainStartIndex != -1 && host[domainStartIndex] != '.') {
        sb.insert(0, host[domainStartIndex])
        domainStartIndex--
    }

    return sb.toString()
}

fun Uri?.openInBrowser(context: Context) {
    if (this == null)
        return

    // If no app handles ACTION_VIEW, the exception is logged and recorded and a toast is shown
    // instead of a crash.
    try {
      context.startActivity(
        Intent(Intent.ACTION_VIEW, this),
        null
      )
    } catch (e: ActivityNotFoundException) {
      e.logAndRecordException()
      context.toast(context.getString(R.string.no_browser))
    }
}

fun String.toUriOrNull() =
        try {
            Uri.parse(this)
        } catch (error: Throwable) {
            Timber.w(error)
            null
        }
