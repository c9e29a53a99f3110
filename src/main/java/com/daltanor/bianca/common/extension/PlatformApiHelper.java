package com.daltanor.bianca.common.extension;

import android.graphics.SweepGradient;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;
import android.net.ssl.SSLSockets;
import android.webkit.WebView;

import javax.net.ssl.SSLSocket;

/**
 * Thin static wrappers that keep each newer framework call in its own method.
 */
public abstract class PlatformApiHelper {
    /**
     * When stops is null the colors are spread evenly; otherwise both arrays must have the same
     * length.
     */
    public static SweepGradient createSweepGradient(float x, float y, long[] colors, float[] stops) {
        return new SweepGradient(x, y, colors, stops);
    }

    public static AudioPlaybackCaptureConfiguration.Builder addUnknownUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        // Usage 0 is AudioAttributes.USAGE_UNKNOWN; 1 and 14 below are USAGE_MEDIA and USAGE_GAME.
        return builder.addMatchingUsage(0);
    }

    public static void doNothing() {
    }

    public static void disableForceDark(WebView webView) {
        webView.setForceDarkAllowed(false);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        // Throws IllegalArgumentException when the socket was not created by the platform
        // provider.
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static AudioPlaybackCaptureConfiguration.Builder addMediaUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        return builder.addMatchingUsage(1);
    }

    public static AudioPlaybackCaptureConfiguration.Builder addGameUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        return builder.addMatchingUsage(14);
    }

    public static AudioPlaybackCaptureConfiguration.Builder createAudioCaptureBuilder(MediaProjection mediaProjection) {
        return new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
    }
}
