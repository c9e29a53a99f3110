package com.quabetia.android.rtmp.io;

import java.io.IOException;
import java.net.SocketException;

/** Stand-in for the streaming SDK's RtmpConnection: only its error listener is used here. */
public final class RtmpConnection {
    private RtmpConnection() {}

    public interface RtmpInternalListener {
        void onIOException(IOException e);

        void onIllegalStateException(IllegalStateException e);

        void onSocketException(SocketException e);
    }
}
