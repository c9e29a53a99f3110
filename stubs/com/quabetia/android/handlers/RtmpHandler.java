package com.quabetia.android.handlers;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.SocketException;

/** Stand-in for the streaming SDK's RtmpHandler: hands RTMP publishing events to a listener on the main thread. */
public class RtmpHandler {
    public interface RtmpListener {
        void onRtmpConnecting(String msg);

        void onRtmpConnected(String msg);

        void onRtmpVideoStreaming();

        void onRtmpAudioStreaming();

        void onRtmpAuthenticationg(String msg);

        void onRtmpStopped();

        void onRtmpDisconnected();

        void onRtmpVideoFpsChanged(double fps);

        void onRtmpVideoBitrateChanged(double bitrate);

        void onRtmpAudioBitrateChanged(double bitrate);

        void onRtmpBitrateChanged(double bitrate);

        void onRtmpSocketException(SocketException e);

        void onRtmpIOException(IOException e);

        void onRtmpIllegalArgumentException(IllegalArgumentException e);

        void onRtmpIllegalStateException(IllegalStateException e);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final RtmpListener listener;

    public RtmpHandler(RtmpListener listener) {
        this.listener = listener;
    }

    public void notifyRtmpConnecting(String msg) { main.post(() -> listener.onRtmpConnecting(msg)); }

    public void notifyRtmpStopped() { main.post(listener::onRtmpStopped); }

    public void notifyRtmpIllegalStateException(IllegalStateException e) {
        main.post(() -> listener.onRtmpIllegalStateException(e));
    }
}
