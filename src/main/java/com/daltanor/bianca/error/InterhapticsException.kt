package com.daltanor.bianca.error

import com.daltanor.bianca.common.ExceptionMeta
import com.daltanor.bianca.common.Result
import com.zensatec.haptic.encoder.ErrorsHandling

/**
 * Exception thrown when interhaptics fails
 * @param name Name of the method that was invoked. I.e. 'decodeFile"..
 * @param code Code of the error. This is the code thrown by method.. That is inside Interhaptics SDK
 * @param msg a human readable message of the error
 */
class InterhapticsException(val name: String, val code: Int, val msg: String) :
    Exception("$name:$msg"), ExceptionMeta {

    /**
     * Starts false, and is mutable so the flag can be set once this has been logged.
     */
    override var wasLoggedAndRecorded: Boolean = false
    /**
     * Matches the exception message, so repeats of the same failure share one key.
     */
    override val throttleKey = "$name:$msg"
    /**
     * Codes 0 and 155 count as minor; every other code does not.
     */
    override val isMinorError: Boolean
        get() = code == 0 || code == 155

    companion object {
        /**
         * A helper method to create a Result or Error given a status code
         * from calling the interhaptics sdk.
         * 0 Code means the Interhaptics status is success.
         */
        fun <T> Int.toInterhapticsResult(functionName: String, successValue: T): Result<T> {
            // Any non-zero status becomes an Error whose text comes from the SDK. For example, 0
            // gives Success(successValue).
            return if (this != 0) {
                Result.Error(InterhapticsException(functionName, this, ErrorsHandling.toErrorsHandlingString(this)))
            } else {
                Result.Success(successValue)
            }
        }
    }
}
