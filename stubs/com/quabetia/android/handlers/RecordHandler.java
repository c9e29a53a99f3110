package com.quabetia.android.handlers;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/** Stand-in for the streaming SDK's RecordHandler: hands MP4 recording events to a listener on the main thread. */
public class RecordHandler {
    public interface RecordListener {
        void onRecordPause();

        void onRecordResume();

        void onRecordStarted(String msg);

        void onRecordFinished(String msg);

        void onRecordIOException(IOException e);

        void onRecordIllegalArgumentException(IllegalArgumentException e);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final RecordListener listener;

    public RecordHandler(RecordListener listener) {
        this.listener = listener;
    }

    public void notifyRecordPause() { main.post(listener::onRecordPause); }

    public void notifyRecordResume() { main.post(listener::onRecordResume); }

    public void notifyRecordStarted(String path) { main.post(() -> listener.onRecordStarted(path)); }

    public void notifyRecordFinished(String path) { main.post(() -> listener.onRecordFinished(path)); }

    public void notifyRecordIllegalArgumentException(IllegalArgumentException e) {
        main.post(() -> listener.onRecordIllegalArgumentException(e));
    }
}
