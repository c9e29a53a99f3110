/*
 * Lifecycle stages of a tracked session; Success and Failure count as finished.
 */
package com.daltanor.bianca.model

enum class TrackingState {
    Created,
    ProgressChanged,
    Success,
    Failure,
}
