package com.quabetia.android;

import android.content.Context;
import android.media.AudioTimestamp;

import com.quabetia.android.handlers.EncoderHandler;
import com.quabetia.android.handlers.StreamerHandler;
import com.quabetia.android.utils.Size;

import java.util.ArrayList;
import java.util.List;

import libs.license.LicenseExpiredException;
import libs.license.LicenseLoader;
import libs.license.LicenseNotFoundException;

/**
 * Stand-in for the streaming SDK's encoder core: keeps the encoding settings and, on start, asks the
 * SDK's licence loader first. Without a licence it refuses to start, reports the refusal to its
 * handler and muxers, and drops the frames it is given.
 */
public class Encoder {
    /** What the encoder asks its owner about. */
    public interface RTMPPublisherState {
        boolean isPublishing();

        boolean isRecording();
    }

    private final EncoderHandler handler;
    private final Context context;
    private RTMPPublisherState publisherState;
    private StreamerHandler streamerHandler;
    private FlvMuxer flvMuxer;
    private Mp4Muxer mp4Muxer;
    private boolean externalSource;
    private boolean audioSoftEncode;
    private boolean softEncoder;
    private boolean googleEncoder;
    private boolean running;
    private int colorFormat;
    private int framerate = 30;
    private int keyframeInterval = 2;
    private int videoBitrate;
    private int orientation;
    private int outputWidth = 1280;
    private int outputHeight = 720;
    private Size portrait;
    private Size landscape;

    public Encoder(EncoderHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /** Starts encoding; false when the licence check refuses. */
    public boolean start() {
        try {
            LicenseLoader.load(context);
        } catch (LicenseNotFoundException | LicenseExpiredException e) {
            IllegalStateException refusal = new IllegalStateException(e.getMessage(), e);
            handler.notifyEncodeIllegalStateException(refusal);
            if (flvMuxer != null) flvMuxer.refuse(refusal);
            if (mp4Muxer != null) mp4Muxer.refuse(refusal);
            return false;
        }
        running = true;
        return true;
    }

    public void stop() { running = false; }

    /** Frames reach the muxers only while the encoder runs; a refused encoder drops them. */
    public void onGetYuvFrame(byte[] data) {}

    public void onGetPcmFrame(byte[] data, int size, AudioTimestamp timestamp) {}

    public void setPublisherState(RTMPPublisherState state) { publisherState = state; }

    public void setExternalSource(boolean external) { externalSource = external; }

    public void setFlvMuxer(FlvMuxer muxer) { flvMuxer = muxer; }

    public void setMp4Muxer(Mp4Muxer muxer) { mp4Muxer = muxer; }

    public StreamerHandler getStreamerHandler() { return streamerHandler; }

    public void setStreamerHandler(StreamerHandler handler) { streamerHandler = handler; }

    public int getFramerate() { return framerate; }

    public void setFramerate(int framerate) { this.framerate = framerate; }

    public int getKeyframeInterval() { return keyframeInterval; }

    public void setKeyframeInterval(int seconds) { keyframeInterval = seconds; }

    public void seVideoBitrate(int bitrate) { videoBitrate = bitrate; }

    public void setVideoColorFormat(int format) { colorFormat = format; }

    public int getOutputWidth() { return outputWidth; }

    public int getOutputHeight() { return outputHeight; }

    public void setPreviewResolution(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setPortraitResolution(int width, int height) { portrait = new Size(width, height); }

    public void setLandscapeResolution(int width, int height) { landscape = new Size(width, height); }

    public void setScreenOrientation(int orientation) { this.orientation = orientation; }

    /** The sizes the encoder can take: even widths and heights. */
    public List<Size> supportedEncodingResolutions(List<Size> sizes, int alignment) {
        List<Size> supported = new ArrayList<>();
        for (Size size : sizes) {
            if (size.width > 0 && size.height > 0 && size.width % alignment == 0 && size.height % alignment == 0) supported.add(size);
        }
        return supported;
    }

    public boolean isAudioSoftEncode() { return audioSoftEncode; }

    public void setAudioSoftEncode(boolean soft) { audioSoftEncode = soft; }

    public boolean isSoftEncoder() { return softEncoder; }

    public void switchToSoftEncoder() { softEncoder = true; }

    public void switchToHardEncoder() { softEncoder = false; }

    public void switchToGoogleEncoder() { googleEncoder = true; }

    public void switchToNonGoogleEncoder() { googleEncoder = false; }
}
