/*
 * Sends a GET to the given URL through genericApi and wraps the outcome in a Result, tagged for
 * errors.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.safeApiCall
import com.daltanor.bianca.error.NetworkApiException

internal suspend fun DeveloperOptionsActivity.testApiError(badUrl: String, tag: String): Result<String> {
    return safeApiCall(tag) {
        val response = genericApi.get(badUrl)

        // A success with no body yields an empty string. A failing status becomes Result.Error
        // with a NetworkApiException built from the response.
        val result = if (response.isSuccessful) {
            Result.Success(response.body()?.string() ?: "")
        } else {
            Result.Error(NetworkApiException.fromResponse(response, "[testApiError message]", tag))
        }
        result
    }
}
