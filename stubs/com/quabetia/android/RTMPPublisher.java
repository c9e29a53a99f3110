package com.quabetia.android;

import android.content.Context;
import android.util.Log;

import com.quabetia.android.handlers.EncoderHandler;
import com.quabetia.android.handlers.RecordHandler;
import com.quabetia.android.handlers.RtmpHandler;
import com.quabetia.android.utils.Size;

import java.util.ArrayList;
import java.util.List;

import libs.license.LicenseExpiredException;
import libs.license.LicenseLoader;
import libs.license.LicenseNotFoundException;

/**
 * Stand-in for the streaming SDK's camera publisher core. It keeps the publish settings; publishing
 * and recording need the SDK's licence, which LicenseLoader refuses, so neither starts.
 */
public class RTMPPublisher {
    private static final String TAG = "RTMPPublisher";
    private final Context context;
    private int cameraId;
    private int framerate = 30;
    private int keyframeInterval = 2;
    private int videoBitrateKbps = 1500;
    private Size outputResolution = new Size(1280, 720);
    private int orientation;
    private boolean audioSoftEncode;
    private boolean videoOnly;
    private boolean softEncoder;
    private EncoderHandler encoderHandler;
    private RecordHandler recordHandler;
    private RtmpHandler rtmpHandler;
    private TimeHandler timeHandler;

    public RTMPPublisher(CameraPreview preview, Context context) {
        this.context = context;
    }

    private boolean licensed() {
        try {
            return LicenseLoader.load(context) != null;
        } catch (LicenseNotFoundException | LicenseExpiredException e) {
            Log.e(TAG, "No streaming licence: " + e.getMessage());
            return false;
        }
    }

    /** Bits per second currently sent: none, as nothing is published. */
    public double getCurrentBitrate() { return 0; }

    public Size getPreviewResolution() { return outputResolution; }

    public int getFramerate() { return framerate; }

    public int getKeyframeInterval() { return keyframeInterval; }

    /** The picture sizes the camera offers: none is driven here. */
    public List<Size> getSupportedPictureSizes(int cameraId) { return new ArrayList<>(); }

    public boolean isAudioSoftEncode() { return audioSoftEncode; }

    public boolean isMute() { return videoOnly; }

    public void pauseRecord() {}

    public void resumeRecord() {}

    public boolean setAudioSoftEncode(boolean enable) {
        audioSoftEncode = enable;
        return true;
    }

    public void setCameraId(int id) { cameraId = id; }

    public void setEncoderHandler(EncoderHandler handler) { encoderHandler = handler; }

    public boolean setFramerate(int fps) {
        if (fps <= 0) return false;
        framerate = fps;
        return true;
    }

    public void setKeyframeInterval(int interval) { keyframeInterval = interval; }

    public void sendVideoOnly() { videoOnly = true; }

    public void setRecordEventHandler(RecordHandler handler) { recordHandler = handler; }

    public void setRtmpHandler(RtmpHandler handler) { rtmpHandler = handler; }

    public void setScreenOrientation(int orientation) { this.orientation = orientation; }

    public void setTimeHandler(TimeHandler handler) { timeHandler = handler; }

    public void setVideoBitrate(int kbps) { videoBitrateKbps = kbps; }

    public void setOutputResolution(int width, int height, int fpsDivider) {
        outputResolution = new Size(width, height);
        if (fpsDivider > 0) framerate = Math.max(1, 30 / fpsDivider);
    }

    public void startPublish(String url) {
        if (!licensed() && rtmpHandler != null) rtmpHandler.notifyRtmpStopped();
    }

    public boolean startRecord(String path) {
        return licensed();
    }

    public void stopPublish() {
        if (rtmpHandler != null) rtmpHandler.notifyRtmpStopped();
    }

    public void stopRecord() {}

    public void switchCamera() { cameraId = cameraId == 0 ? 1 : 0; }

    public void switchToHardEncoder() { softEncoder = false; }

    public void switchToSoftEncoder() { softEncoder = true; }
}
