/*
 * Holds a string status code and message; statusCodeInt parses the code, giving null when it is
 * not an integer.
 */
package com.daltanor.bianca.neuron.api.model

open interface WithStatusCode {
    val statusCode: String
    val statusMessage: String?
    val statusCodeInt: Int?
        get() {
            return statusCode.toIntOrNull()
        }
}
