package com.quabetia.android;

import com.quabetia.android.handlers.RtmpHandler;
import com.quabetia.android.rtmp.io.RtmpConnection;

/**
 * Stand-in for the streaming SDK's FLV muxer and RTMP publisher: reports the connection attempt and
 * ends it when the encoder is refused (no licence), so nothing is published.
 */
public class FlvMuxer {
    private final RtmpHandler handler;
    private final RtmpConnection.RtmpInternalListener listener;
    private String url;
    private int width;
    private int height;

    public FlvMuxer(RtmpHandler handler, RtmpConnection.RtmpInternalListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void start(String url) {
        this.url = url;
        handler.notifyRtmpConnecting(url);
    }

    public void setVideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void refuse(IllegalStateException e) {
        handler.notifyRtmpIllegalStateException(e);
        listener.onIllegalStateException(e);
    }

    public void stop() {
        if (url != null) handler.notifyRtmpStopped();
        url = null;
    }
}
