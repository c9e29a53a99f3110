/*
 * An audio-record failure that also carries a read's integer error code.
 */
package com.daltanor.bianca.haptic

class ReadAudioDataException(val readErrorCode: Int, msg: String) :
    AudioRecordException(msg)
