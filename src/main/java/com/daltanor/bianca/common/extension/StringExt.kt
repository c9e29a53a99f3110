package com.daltanor.bianca.common.extension

import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.URLEncoder

/** This string encoded for a URL query (UTF-8). */
fun String.urlEncode(): String = URLEncoder.encode(this, Charsets.UTF_8.name())

private val downloadClient by lazy { OkHttpClient() }

/** Downloads the content at this URL, blocking the calling thread. */
fun String.download(): Result<ByteArray> = runCatching {
    downloadClient.newCall(Request.Builder().url(this).build()).execute().use { response ->
        if (!response.isSuccessful) throw DownloadException("Download failed: HTTP ${response.code} for $this")
        response.body?.bytes() ?: throw DownloadException("Download failed: empty body for $this")
    }
}
