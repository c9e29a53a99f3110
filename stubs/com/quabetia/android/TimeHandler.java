package com.quabetia.android;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the streaming SDK's TimeHandler: receives the elapsed time of a publish or record, in ms. */
public class TimeHandler extends Handler {
    public interface TimeListener {
        void onTime(long elapsedMs);
    }

    private final TimeListener listener;

    public TimeHandler(TimeListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    public void notifyTime(long elapsedMs) {
        post(() -> listener.onTime(elapsedMs));
    }
}
