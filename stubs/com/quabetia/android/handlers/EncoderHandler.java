package com.quabetia.android.handlers;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the streaming SDK's EncoderHandler: hands encoder events to a listener on the main thread. */
public class EncoderHandler {
    public interface EncodeListener {
        void onNetworkWeak();

        void onNetworkResume();

        void onEncodeIllegalArgumentException(IllegalArgumentException e);

        void onEncodeIllegalStateException(IllegalStateException e);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final EncodeListener listener;

    public EncoderHandler(EncodeListener listener) {
        this.listener = listener;
    }

    public void notifyEncodeIllegalStateException(IllegalStateException e) {
        main.post(() -> listener.onEncodeIllegalStateException(e));
    }

    public void notifyEncodeIllegalArgumentException(IllegalArgumentException e) {
        main.post(() -> listener.onEncodeIllegalArgumentException(e));
    }
}
