/*
 * Streaming states with numeric codes; the codes do not follow declaration order, since
 * IS_START_STREAMING is 5.
 */
package com.daltanor.bianca.model.enums

enum class StreamingState(val value: Int) {
    IS_IDLE(0),
    IS_RECORDING(1),
    IS_START_STREAMING(5),
    IS_STREAMING_YOUTUBE(2),
    IS_STREAMING_FACEBOOK(3),
    IS_END_STREAMING(4)
}
