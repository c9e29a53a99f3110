/*
 * Events of the streaming flow, from menu clicks to stopping the stream or stopping on error. Only
 * StartStream carries data, the chosen StreamType.
 */
package com.daltanor.bianca.ui.landing.model

sealed class StreamAction {
    object ClickEmptySpace : StreamAction()
    object Connecting : StreamAction()
    object ClickStreamOption : StreamAction()
    class StartStream(val type: StreamType) : StreamAction()
    object RequestPlatformLive: StreamAction()
    object StopStream: StreamAction()
    object StreamMenuDismissed: StreamAction()
    object StopStreamOnError: StreamAction()

}
