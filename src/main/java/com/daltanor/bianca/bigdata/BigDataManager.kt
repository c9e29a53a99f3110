package com.daltanor.bianca.bigdata

import com.daltanor.bianca.api.address.GenericApi
import com.daltanor.bianca.bigdata.model.KinesisEnv
import java.io.IOException

@Throws(BigDataApiException::class, IllegalStateException::class, IOException::class)
internal suspend fun createBigDataSession(
    genericApi: GenericApi,
    config: KinesisEnv,
    razerUuid: String,
    jwt: String,
): BigDataSession {
    val response = genericApi.createBigDataSession(
        config.apiKey,
        "$razerUuid&$jwt",
        "application/json",
        config.createSessionUrl,
        BigDataSessionApi.Request(razerUuid = razerUuid),
    )
    val code = response.code()
    val resp = if (code in 200..205) {
        response.body()?.body
    } else {
        // Outside 200..205, an error body throws BigDataApiException; a null error body falls to
        // the missing-body error.
        response.errorBody()?.let { error ->
            throw BigDataApiException(
                code,
                error.string(),
                error.contentType()?.toString(),
            )
        }
    }
    return resp ?: throw IllegalStateException("Missing response body $code")
}
