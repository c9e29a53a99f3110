/*
 * One-line static wrappers around newer Android platform APIs. They cover sweep gradients with
 * long colour values, audio playback capture configuration, WebView force-dark and SSL session
 * tickets. The audio methods return the builder from addMatchingUsage, so callers can chain them:
 * create the builder from a MediaProjection, then add one usage per call.
 */
package com.daltanor.bianca.common.extension;

import android.graphics.SweepGradient;
import android.media.AudioAttributes;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;
import android.net.ssl.SSLSockets;
import android.webkit.WebView;

import javax.net.ssl.SSLSocket;

public abstract class PlatformApiHelper {
    /**
     * The colors are packed long colour values; stops, when given, must have the same length as
     * colors.
     */
    public static SweepGradient createSweepGradient(float x, float y, long[] colors, float[] stops) {
        return new SweepGradient(x, y, colors, stops);
    }

    public static AudioPlaybackCaptureConfiguration.Builder addUnknownUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        return builder.addMatchingUsage(AudioAttributes.USAGE_UNKNOWN);
    }

    public static void doNothing() {
    }

    public static void disableForceDark(WebView webView) {
        // Stops the platform from auto-darkening this WebView's content under a dark theme.
        webView.setForceDarkAllowed(false);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        // Turns on TLS session tickets for this socket, which lets later handshakes resume a
        // session; the socket must be one the platform SSL stack supports.
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static AudioPlaybackCaptureConfiguration.Builder addMediaUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        return builder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
    }

    public static AudioPlaybackCaptureConfiguration.Builder addGameUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        return builder.addMatchingUsage(AudioAttributes.USAGE_GAME);
    }

    /**
     * Starts the capture configuration chain; each add…Usage call then adds one more audio usage
     * that the capture will match.
     */
    public static AudioPlaybackCaptureConfiguration.Builder createAudioCaptureBuilder(MediaProjection mediaProjection) {
        return new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
    }
}
