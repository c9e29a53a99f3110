/*
 * Adds a geo-IP lookup to FastApi: it builds the endpoint URL, adds an ip query parameter only
 * when one is given, fetches it and parses the body into a GeoIp.
 */
@file:JvmName("FastApiKt")

package com.daltanor.bianca.api.address

import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.manager.GeoIp
import com.daltanor.bianca.util.fromJson
import com.daltanor.bianca.util.getDefaultJson

suspend fun FastApi.geoIp(ip: String? = null): GeoIp {
    val url = requireNotNull(FastApi.rzrgeoipUrl.toUriOrNull()).buildUpon().also {
        if (ip != null) {
            it.appendQueryParameter("ip", ip)
        }
    }.build().toString()
    // A null parse result or a GeoIp whose isValid is false both end in IllegalArgumentException,
    // so callers only ever receive a valid GeoIp.
    return getDefaultJson().fromJson(GeoIp::class.java, get(url).body()?.string())
        ?.takeIf {
            it.isValid
        } ?: throw IllegalArgumentException("Invalid response or no body")
}
