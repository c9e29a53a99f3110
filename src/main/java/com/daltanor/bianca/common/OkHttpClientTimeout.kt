/*
 * Connect and read timeouts in milliseconds, defaulting to 5 and 7 seconds.
 */
package com.daltanor.bianca.common

data class OkHttpClientTimeout(
    val connectTimeoutMs: Long = 5000,
    val readTimeoutMs: Long = 7000,
)
