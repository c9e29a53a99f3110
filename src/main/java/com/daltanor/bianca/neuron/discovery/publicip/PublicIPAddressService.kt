/*
 * Looks up the public IP by calling GenericApi on each PublicIpSource entry's url and reading the
 * JSON string field named by that entry's ipKey. Because of runCatching, HTTP errors, missing
 * bodies, bad JSON and absent keys all become a failed Result, so one broken source never stops
 * the loop.
 */
package com.daltanor.bianca.neuron.discovery.publicip

import com.daltanor.bianca.api.address.GenericApi
import java.io.IOException
import org.json.JSONObject
import unnamed.PublicIpSource

class PublicIPAddressService(
    val genericApi: GenericApi,
) : IPublicIPAddressService {
    private suspend fun getPublicIp(
        uri: String,
        argument: String,
    ): Result<String> =
        runCatching {
            val response = genericApi.get(uri)
            val body = response.body()?.string()

            // A non-success status throws an IOException that carries the status code and the body
            // text, so the loop moves on to the next source.
            if (response.isSuccessful.not()) throw IOException("Error ${response.code()} - ${body ?: ""}")
            JSONObject(body ?: error("Response body missing")).getString(argument)
        }

    // Tries each source in order and returns the first successful lookup
    private suspend fun getPublicIpBySources(): Result<String> {
        PublicIpSource.entries.forEach {
            val ip = getPublicIp(it.url, it.ipKey)
            if (ip.isSuccess) return ip
        }

        // Reached only when every entry failed, or when there are no entries; the errors from each
        // source are discarded.
        return Result.failure(IOException("No public IP found"))
    }

    override suspend fun getPublicIPAddress(): Result<String> = getPublicIpBySources()
}
