/*
 * Wraps a single RTMPStreamer built from the given Context and forwards each public call to it, so
 * callers publish over RTMP and record to a file through one object. setEncoderHandler must run
 * before any call that reaches the encoder, because the encoder is only created there. Handler
 * setters may otherwise come in any order. Apart from plain forwarding, only resolution support
 * and audio frame sizes are adjusted here.
 */
package com.quabetia.android.streamer;

import android.content.Context;

import com.quabetia.android.handlers.EncoderHandler;
import com.quabetia.android.handlers.RecordHandler;
import com.quabetia.android.handlers.RtmpHandler;
import com.quabetia.android.handlers.StreamerHandler;
import com.quabetia.android.utils.Size;

public class QuabetiaStreamer {
    /**
     * Created once in the constructor and never replaced, so every later setter and state query
     * acts on the same streamer.
     */
    private RTMPStreamer mRTMPStreamer;

    public QuabetiaStreamer(Context context) {
        mRTMPStreamer = new RTMPStreamer(context);
    }

    public Size getCurrentVideoOutputResolution() {
        return mRTMPStreamer.getPreviewResolution();
    }

    public int getFramerate() {
        return mRTMPStreamer.getFramerate();
    }

    public int getKeyframeInterval() {
        return mRTMPStreamer.getKeyframeInterval();
    }

    public StreamerHandler getStreamerHandler() {
        return mRTMPStreamer.getStreamerHandler();
    }

    /**
     * check is audio soft encoder or hard encoder
     *
     * @return true for use soft encoder while false for use hard encoder
     */
    public boolean isAudioSoftEncode() {
        return mRTMPStreamer.isAudioSoftEncode();
    }

    public boolean isPublishing() {
        return mRTMPStreamer.isPublishing();
    }

    public boolean isRecording() {
        return mRTMPStreamer.isRecording();
    }

    /**
     * The size is sent as a one-element list, and the encoder returns the entries it can encode,
     * so a non-empty result means this exact size is accepted.
     */
    public boolean isResolutionSupported(Size size) {
        return !mRTMPStreamer.getSupportedPictureSizes(size).isEmpty();
    }

    public void pauseRecord() {
        mRTMPStreamer.pauseRecord();
    }

    public void resumeRecord() {
        mRTMPStreamer.resumeRecord();
    }

    /**
     * send a PCM audio frame without a timestamp;
     * at most 4096 bytes of the buffer are used.
     *
     * @param data frame input
     */
    public void sendAudioFrames(byte[] data) {
        // The length passed on is capped at 4096, so a 6000-byte buffer is sent as 4096 bytes
        // while a 1024-byte buffer is sent whole; the timestamp is always null.
        mRTMPStreamer.sendAudioFrames(data, Math.min(data.length, 4096), null);
    }



    public void sendVideoFrames(byte[] data) {
        mRTMPStreamer.sendVideoFrames(data);
    }

    /**
     * Switch between soft and hard audio encoding. Only possible
     * while neither publishing nor recording.
     *
     * @param softEncode true for use soft encoder while false for use hard encoder
     * @return true if the encoder was switched
     */
    public boolean setAudioSoftEncode(boolean softEncode) {
        return mRTMPStreamer.setAudioSoftEncode(softEncode);
    }

    public void setColorFormat(int colorFormat) {
        mRTMPStreamer.setColorFormat(colorFormat);
    }

    /**
     * Each call builds a new encoder and attaches any muxers already set, so the getters, setters
     * and frame senders here depend on it having been called first.
     */
    public void setEncoderHandler(EncoderHandler encoderHandler) {
        mRTMPStreamer.setEncoderHandler(encoderHandler);
    }

    public void setFramerate(int framerate) {
        mRTMPStreamer.setFramerate(framerate);
    }

    public void setKeyframeInterval(int keyframeInterval) {
        mRTMPStreamer.setKeyframeInterval(keyframeInterval);
    }

    public void setRecordEventHandler(RecordHandler recordHandler) {
        mRTMPStreamer.setRecordEventHandler(recordHandler);
    }

    public void setRtmpHandler(RtmpHandler rtmpHandler) {
        mRTMPStreamer.setRtmpHandler(rtmpHandler);
    }

    public void setStreamerHandler(StreamerHandler streamerHandler) {
        mRTMPStreamer.setStreamerHandler(streamerHandler);
    }

    public void setVideoBitRate(int bitrate) {
        mRTMPStreamer.setVideoBitrate(bitrate);
    }

    /**
     * The streamer refuses a change while publishing or recording, but its success or failure
     * result is dropped here, so callers cannot see a rejected change.
     */
    public void setVideoOutputResolution(int width, int height) {
        mRTMPStreamer.setOutputResolution(width, height);
    }

    public void startPublish(String url) {
        mRTMPStreamer.startPublish(url);
    }

    /**
     * The result is false when no record handler has been set or the MP4 muxer cannot open the
     * path, yet the encoder is started either way.
     */
    public boolean startRecord(String path) {
        return mRTMPStreamer.startRecord(path);
    }

    public void stopPublish() {
        mRTMPStreamer.stopPublish();
    }

    public void stopRecord() {
        mRTMPStreamer.stopRecord();
    }

    public void switchToGoogleEncoder() {
        mRTMPStreamer.switchToGoogleEncoder();
    }

    public void switchToHardEncoder() {
        mRTMPStreamer.switchToHardEncoder();
    }

    public void switchToNonGoogleEncoder() {
        mRTMPStreamer.switchToNonGoogleEncoder();
    }

    public void switchToSoftEncoder() {
        mRTMPStreamer.switchToSoftEncoder();
    }
}
