/*
 * Adds a helper that pushes an encoder parameter set to one device as stripped JSON and maps the
 * Int status to a Result.
 */
@file:JvmName("InterhapticsEncoderKt")

package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.error.InterhapticsException.Companion.toInterhapticsResult
import com.daltanor.bianca.model.InterhapticsEncoderParams
import timber.log.Timber

/**
 * Set up general encoder params
 * return: true if successful, the error result if failed
 */
fun InterhapticsEncoder.setupEncoderParams(deviceId: Int, params: InterhapticsEncoderParams): Result<Boolean> {

    updateEncoderParametersFromJSONOnDevice(deviceId, params.toStrippedJsonString()).also {
        // The call name labels the converted result; an error is returned as is, and only a
        // non-error reaches Success(true).
        val result = it.toInterhapticsResult("updateEncoderParametersFromJSONOnDevice", true)
        if (result.isError) return result
        Timber.v("setupEncoderParams: applied updateEncoderParametersFromJSONOnDevice: $result")
    }

    return Result.Success(true)
}
