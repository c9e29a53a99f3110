/*
 * Wraps the encoder, record and RTMP listeners from the handlers package in three nested callback
 * interfaces. Each gives empty bodies to some callbacks, so implementers override only what they
 * need. A member redeclared without a body stays abstract and must be implemented.
 */
package com.daltanor.bianca.record

import com.quabetia.android.handlers.EncoderHandler
import com.quabetia.android.handlers.RecordHandler
import com.quabetia.android.handlers.RtmpHandler

import java.io.IOException
import java.net.SocketException

/**
 * Uses to host screen recording callback.
 * Some callback methods have empty default implementations, so implementers
 * only need to override the ones they care about.
 */
interface IScreenCast {

    interface EncoderCallback : EncoderHandler.EncodeListener {

        /**
         * Network weak and resume events and the encode exceptions default to no-ops, so an
         * implementer that does not override them drops these events silently.
         */
        override fun onNetworkWeak() {

        }

        override fun onNetworkResume() {

        }

        override fun onEncodeIllegalArgumentException(e: IllegalArgumentException) {

        }

        override fun onEncodeIllegalStateException(e: IllegalStateException) {

        }
    }

    interface RecordCallback : RecordHandler.RecordListener {

        override fun onRecordPause() {
        }

        override fun onRecordResume() {
        }

        /**
         * Declared without a body, so every RecordCallback implementer must handle both the start
         * and the finish messages.
         */
        override fun onRecordStarted(msg: String)

        override fun onRecordFinished(msg: String)

        override fun onRecordIOException(e: IOException) {
        }

        override fun onRecordIllegalArgumentException(e: IllegalArgumentException) {

        }
    }

    interface RtmpCallback : RtmpHandler.RtmpListener {

        override fun onRtmpConnecting(msg: String) {

        }

        /**
         * Connect is required, while the connecting and authenticating updates default to no-ops.
         */
        override fun onRtmpConnected(msg: String)

        override fun onRtmpVideoStreaming() {
        }

        override fun onRtmpAudioStreaming() {
        }

        override fun onRtmpAuthenticationg(msg: String) {

        }

        override fun onRtmpDisconnected()

        override fun onRtmpVideoFpsChanged(fps: Double) {

        }

        override fun onRtmpVideoBitrateChanged(bitrate: Double) {

        }

        override fun onRtmpAudioBitrateChanged(bitrate: Double) {

        }

        /**
         * The socket, IO, argument and state exceptions all stay abstract, so implementers must
         * decide how each RTMP failure is handled.
         */
        override fun onRtmpSocketException(e: SocketException)

        override fun onRtmpIOException(e: IOException)

        override fun onRtmpIllegalArgumentException(e: IllegalArgumentException)

        override fun onRtmpIllegalStateException(e: IllegalStateException)

        override fun onRtmpStopped()

        override fun onRtmpBitrateChanged(bitrate: Double) {
        }
    }

}
