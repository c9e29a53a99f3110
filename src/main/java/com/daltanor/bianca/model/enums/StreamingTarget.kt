/*
 * Which service, if any, a stream is going to: none, YouTube or Facebook.
 */
package com.daltanor.bianca.model.enums

enum class StreamingTarget {
    IS_NOT_STREAMING,
    IS_YOUTUBE,
    IS_FACEBOOK
}
