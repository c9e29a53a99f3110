/*
 * Exposes a camera publishing and recording API by forwarding each public call to one
 * RTMPPublisher, which the constructor builds from the given camera preview and context. Apart
 * from that delegate the wrapper keeps no state, so results, side effects and any needed call
 * order come from RTMPPublisher. The androidx Keep annotations tell code shrinking to keep these
 * members and their names for outside callers.
 */
package com.quabetia.android;

import android.content.Context;

import androidx.annotation.Keep;

import com.quabetia.android.handlers.EncoderHandler;
import com.quabetia.android.handlers.RecordHandler;
import com.quabetia.android.handlers.RtmpHandler;
import com.quabetia.android.utils.Size;

import java.util.List;

@Keep
public class QuabetiaPublisher {

    /**
     * The single delegate is assigned only in the constructor, so every method acts on the same
     * publisher instance for the whole life of this object.
     */
    private RTMPPublisher mRTMPPublisher;

    public QuabetiaPublisher(CameraPreview cameraPreview, Context context) {
        mRTMPPublisher = new RTMPPublisher(cameraPreview, context);
    }

    @Keep
    public double getCurrentBitrate(){
        return mRTMPPublisher.getCurrentBitrate();
    }

    @Keep
    public Size getCurrentVideoOutputResolution() {
       // Returns what the delegate reports as its preview resolution, under the output-resolution
       // name.
       return mRTMPPublisher.getPreviewResolution();
    }

    @Keep
    public int getFramerate(){
        return mRTMPPublisher.getFramerate();
    }


    @Keep
    public int getKeyframeInterval() {
        return mRTMPPublisher.getKeyframeInterval();
    }

    @Keep
    public List<Size> getSupportedPictureSizes(int cameraId){
        return mRTMPPublisher.getSupportedPictureSizes(cameraId);
    }

    @Keep
    public boolean isAudioSoftEncode() {
        return mRTMPPublisher.isAudioSoftEncode();
    }

    @Keep
    public boolean isMute() {
        return mRTMPPublisher.isMute();
    }

    @Keep
    public void pauseRecord() {
        mRTMPPublisher.pauseRecord();
    }

    @Keep
    public void resumeRecord(){
        mRTMPPublisher.resumeRecord();
    }

    @Keep
    public boolean setAudioSoftEncode(boolean enableSoftEncode) {
        return mRTMPPublisher.setAudioSoftEncode(enableSoftEncode);
    }

    @Keep
    public void setCameraFacing(int cameraId) {
        // The value goes unchanged to the delegate's setCameraId, so it must be the kind of camera
        // id the delegate expects, the same kind getSupportedPictureSizes takes.
        mRTMPPublisher.setCameraId(cameraId);
    }

    @Keep
    public void setEncoderHandler(EncoderHandler encoderHandler) {
        mRTMPPublisher.setEncoderHandler(encoderHandler);
    }

    @Keep
    public boolean setFramerate(int fps) {
        return mRTMPPublisher.setFramerate(fps);
    }

    @Keep
    public void setKeyframeInterval(int interval) {
        mRTMPPublisher.setKeyframeInterval(interval);
    }

    @Keep
    public void setMute() {
        // Muting here is done by asking the delegate to send video only, and isMute reads its
        // state back from the delegate.
        mRTMPPublisher.sendVideoOnly();
    }

    @Keep
    public void setRecordEventHandler(RecordHandler recordHandler) {
        mRTMPPublisher.setRecordEventHandler(recordHandler);
    }

    @Keep
    public void setRtmpHandler(RtmpHandler rtmpHandler) {
        mRTMPPublisher.setRtmpHandler(rtmpHandler);
    }

    @Keep
	public void setScreenOrientation(int orientation){
        mRTMPPublisher.setScreenOrientation(orientation);
    }

    @Keep
    public void setTimeHandler(TimeHandler timeHandler) {
        mRTMPPublisher.setTimeHandler(timeHandler);
    }

    @Keep
    public void setVideoBitRate(int kbps) {
        mRTMPPublisher.setVideoBitrate(kbps);
    }

    /*
    * Set the preferred output resolution.
    * */
    @Keep
    public void setVideoOutputResolution(int width, int height, int fpsDivider) {
        // The fpsDivider is passed through untouched with width and height, so the delegate
        // decides how it affects the frame rate.
        mRTMPPublisher.setOutputResolution(width, height, fpsDivider);
    }

    @Keep
    public void startPublish(String rtmpUrl) {
        mRTMPPublisher.startPublish(rtmpUrl);
    }

    @Keep
    public boolean startRecord(String filePath) {
        return mRTMPPublisher.startRecord(filePath);
    }

    @Keep
    public void stopPublish() {
        mRTMPPublisher.stopPublish();
    }

    @Keep
    public void stopRecord() {
        mRTMPPublisher.stopRecord();
    }

    @Keep
    public void switchCamera() {
        mRTMPPublisher.switchCamera();
    }

    @Keep
    public void switchToHardEncoder() {
        mRTMPPublisher.switchToHardEncoder();
    }

    @Keep
    public void switchToSoftEncoder() {
        mRTMPPublisher.switchToSoftEncoder();
    }

}
