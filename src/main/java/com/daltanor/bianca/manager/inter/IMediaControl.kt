package com.daltanor.bianca.manager.inter

/**
 * Both volume methods default steps to -1, and the shown code gives that value no further meaning.
 */
interface IMediaControl {
    /**
     * Simulates a volume up event.
     * @param steps
     */
    fun simulateSendVolumeUpEvent(steps : Int = -1)

    /**
     * Simulates a volume down event.
     * @param steps
     */
    fun simulateSendVolumeDownEvent(steps : Int = -1)
    fun simulateSendMediaPreviousEvent()
    fun simulateSendMediaNextEvent()

    /**
     * Toggle the playback state of the current media.
     */
    fun simulateSendPlayPause()
}
