package com.quabetia.android;

import com.quabetia.android.handlers.RecordHandler;

import java.io.File;

/**
 * Stand-in for the streaming SDK's MP4 muxer: records only behind a running encoder; when the encoder
 * is refused (no licence) recording fails.
 */
public class Mp4Muxer {
    private final RecordHandler handler;
    private IllegalStateException refusal;
    private File file;

    public Mp4Muxer(RecordHandler handler) {
        this.handler = handler;
    }

    void refuse(IllegalStateException e) {
        refusal = e;
    }

    public boolean record(File file) {
        if (refusal != null) {
            handler.notifyRecordIllegalArgumentException(new IllegalArgumentException(refusal.getMessage(), refusal));
            refusal = null;
            return false;
        }
        this.file = file;
        handler.notifyRecordStarted(file.getPath());
        return true;
    }

    public void pause() {
        if (file != null) handler.notifyRecordPause();
    }

    public void resume() {
        if (file != null) handler.notifyRecordResume();
    }

    public void stop() {
        if (file != null) handler.notifyRecordFinished(file.getPath());
        file = null;
    }
}
