/*
 * Common contract for parsed responses that may carry an error message.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

interface RawResponse {
    val errorMessage: String?
}
