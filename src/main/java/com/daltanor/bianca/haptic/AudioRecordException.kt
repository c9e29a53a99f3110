/*
 * Open exception for audio recording failures, carrying only a message.
 */
package com.daltanor.bianca.haptic

open class AudioRecordException(msg: String) : Exception(msg)
