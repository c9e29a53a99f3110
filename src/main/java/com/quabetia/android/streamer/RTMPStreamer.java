/*
 * Connects one Encoder to an FLV muxer for RTMP publishing and an MP4 muxer for file recording,
 * and tracks whether each output is active. Publishing and recording share the encoder: either one
 * starts it, and it is stopped only once both flags are false. Muxers and the encoder can be
 * created in either order, because each setter attaches whatever already exists. Connection errors
 * reported through RtmpConnection are sent to the main looper, where they stop both outputs.
 * License helpers load a License from the Context and check its expiry and package name.
 */
package com.quabetia.android.streamer;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioTimestamp;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.quabetia.android.Encoder;
import com.quabetia.android.FlvMuxer;
import com.quabetia.android.Mp4Muxer;
import com.quabetia.android.SettingsResponse;
import com.quabetia.android.handlers.EncoderHandler;
import com.quabetia.android.handlers.RecordHandler;
import com.quabetia.android.handlers.RtmpHandler;
import com.quabetia.android.handlers.StreamerHandler;
import com.quabetia.android.rtmp.io.RtmpConnection;
import com.quabetia.android.utils.Size;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import libs.license.License;
import libs.license.LicenseExpiredException;
import libs.license.LicenseLoader;
import libs.license.LicenseNotFoundException;

public class RTMPStreamer implements RtmpConnection.RtmpInternalListener, Encoder.RTMPPublisherState {

    private static final String TAG = "RTMPStreamer";
    /**
     * Set by startPublish and startRecord and read by the Encoder through RTMPPublisherState. The
     * stop methods also read these flags to decide whether the shared encoder may be stopped.
     */
    private boolean isPublishing = false;
    private boolean isRecording = false;
    private Context mContext;
    private Mp4Muxer mMp4Muxer;
    private FlvMuxer mFlvMuxer;
    /**
     * Null until setEncoderHandler runs; most methods use it without a null check, and
     * setColorFormat is the one exception.
     */
    private Encoder mEncoder;

    /**
     * Written only when checkIfLicenseExists loads successfully, so after a failed load it keeps
     * any earlier value.
     */
    private License mLicense;

    public RTMPStreamer(Context context) {
        mContext = context;
    }

    /**
     * On a missing license it logs and shows a short Toast, and on an expired one it only logs;
     * both failures return null.
     */
    private License checkIfLicenseExists(){
        try {
            mLicense = LicenseLoader.load(mContext);
            return mLicense;
        } catch (LicenseNotFoundException e) {
            Log.e(TAG, "License not found!");
            Toast.makeText(mContext, "License not found!",Toast.LENGTH_SHORT).show();
            return null;
        } catch (LicenseExpiredException e) {
            Log.e(TAG, "License expired! ------> Please contact the supplier!");
            return null;
        }
    }

    private boolean checkPackageName(Context context, License license) {
        String bundleId = context.getPackageName();
        String licensedId = license.properties.getProperty("bundleId");
        // A license passes when its bundleId property equals this app's package name or holds the
        // value "unlimited".
        return bundleId.equals(licensedId) || licensedId.equals("unlimited");
    }

    private boolean isLicenseExpired(){
        License license = checkIfLicenseExists();
        // Loads the license again on every call, and treats a failed load the same as an expired
        // license.
        return (license == null || license.isExpired());
    }

    private boolean isSupportExpired(){
        // Uses only the cached license, so it reports expired until a load has succeeded.
        return (mLicense == null || mLicense.isSupportExpired());
    }

    public int getFramerate() {
        return mEncoder.getFramerate();
    }

    public int getKeyframeInterval() {
        return mEncoder.getKeyframeInterval();
    }

    public Size getPreviewResolution() {
        return new Size(mEncoder.getOutputWidth(), mEncoder.getOutputHeight());
    }

    public StreamerHandler getStreamerHandler() {
        return mEncoder.getStreamerHandler();
    }

    public List<Size> getSupportedPictureSizes(Size size) {
        List<Size> sizeList = new ArrayList<>();
        sizeList.add(size);
        // The second argument is passed to the encoder as given; the returned list holds the
        // requested sizes it reports as usable.
        return mEncoder.supportedEncodingResolutions(sizeList, 2);
    }

    /**
     * check is audio soft encoder or hard encoder
     *
     * @return true for use soft encoder while false for use hard encoder
     */
    public boolean isAudioSoftEncode() {
        return mEncoder.isAudioSoftEncode();
    }

    @Override
    public boolean isPublishing() {
        return isPublishing;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    public boolean isSoftEncoder() {
        return mEncoder.isSoftEncoder();
    }



    @Override
    public void onIOException(IOException e) {
        // All three connection error callbacks take the same path, so no error type is handled
        // differently.
        stopOnMainThread();
    }

    @Override
    public void onIllegalStateException(IllegalStateException e) {
        stopOnMainThread();
    }

    @Override
    public void onSocketException(SocketException e) {
        stopOnMainThread();
    }

    public void pauseRecord() {
        if (mMp4Muxer != null) {
            mMp4Muxer.pause();
        }
    }

    public void resumeRecord() {
        if (mMp4Muxer != null) {
            mMp4Muxer.resume();
        }
    }

    public void sendAudioFrames(byte[] data, int size, AudioTimestamp audioTimestamp) {
        mEncoder.onGetPcmFrame(data, size, audioTimestamp);
    }

    public void sendVideoFrames(byte[] data) {
        mEncoder.onGetYuvFrame(data);
    }

    /**
     * switch the audio encoder, you can only use
     * this method while neither publishing nor recording
     *
     * @param softEncode true for use soft encoder while false for use hard encoder
     * @return true if the encoder was switched
     */
    public boolean setAudioSoftEncode(boolean softEncode) {

        // Once either output is active the encoder is left unchanged and false is returned.
        if (isPublishing || isRecording)
            // you can only set the encoder while neither publishing nor recording
            return false;

        mEncoder.setAudioSoftEncode(softEncode);
        return true;
    }

    public void setColorFormat(int colorFormat) {
        if (mEncoder != null)
            mEncoder.setVideoColorFormat(colorFormat);
    }

    /**
     * Marks the encoder as fed by an external source and registers this object as its publisher
     * state. Any muxers already created are attached, so handlers may be set before or after this
     * call.
     */
    public void setEncoderHandler(EncoderHandler encoderHandler) {
        mEncoder = new Encoder(encoderHandler, mContext);
        mEncoder.setPublisherState(this);
        mEncoder.setExternalSource(true);
        if (mFlvMuxer != null) {
            mEncoder.setFlvMuxer(mFlvMuxer);
        }
        if (mMp4Muxer != null) {
            mEncoder.setMp4Muxer(mMp4Muxer);
        }
    }

    public void setFramerate(int framerate) {
        mEncoder.setFramerate(framerate);
    }

    public void setKeyframeInterval(int keyframeInterval) {
        mEncoder.setKeyframeInterval(keyframeInterval);
    }

    public SettingsResponse.VideoResolutionChangeResponse setOutputResolution(int width, int height) {

        if (isPublishing || isRecording)
            // you can only set the resolution while neither publishing nor recording
            return SettingsResponse.VideoResolutionChangeResponse.FAIL_STREAMING_ON;

        // The same width and height go to the preview, portrait and landscape settings, so the
        // output size does not change with orientation.
        this.mEncoder.setPreviewResolution(width, height);
        this.mEncoder.setPortraitResolution(width, height);
        this.mEncoder.setLandscapeResolution(width, height);
        return SettingsResponse.VideoResolutionChangeResponse.SUCCESS;
    }

    public void setRecordEventHandler(RecordHandler recordHandler) {
        // Replaces any earlier MP4 muxer; when no encoder exists yet, setEncoderHandler attaches
        // this muxer later.
        mMp4Muxer = new Mp4Muxer(recordHandler);
        if (mEncoder != null) {
            mEncoder.setMp4Muxer(mMp4Muxer);
        }
    }

    public void setRtmpHandler(RtmpHandler rtmpHandler) {
        mFlvMuxer = new FlvMuxer(rtmpHandler, this);
        if (mEncoder != null) {
            mEncoder.setFlvMuxer(mFlvMuxer);
        }
    }

    public void setStreamerHandler(StreamerHandler streamerHandler) {
        mEncoder.setStreamerHandler(streamerHandler);
    }

    public void setVideoBitrate(int bitrate) {
        mEncoder.seVideoBitrate(bitrate);
    }

    public void startEncode() {
        // The landscape orientation is applied only when the encoder reports that it started.
        if (mEncoder.start()) {
            mEncoder.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    public void startPublish(String url) {
        isPublishing = true;
        if (mFlvMuxer != null) {
            mFlvMuxer.start(url);
            // The resolution is read from the encoder after the URL is passed on and before
            // encoding starts, so the muxer gets the currently configured output size.
            mFlvMuxer.setVideoResolution(mEncoder.getOutputWidth(), mEncoder.getOutputHeight());
            startEncode();
        }
    }

    public boolean startRecord(String path) {
        // The flag is raised before the encoder starts, so the encoder already sees recording as
        // active while it starts.
        isRecording = true;
        startEncode();
        return mMp4Muxer != null && mMp4Muxer.record(new File(path));
    }

    public void stopEncode() {
        mEncoder.stop();
    }

    public void stopPublish() {
        if (mFlvMuxer != null) {
            isPublishing = false;
            // The encoder is kept running while recording continues. For example, with both
            // outputs active this call stops only the FLV muxer, and a later stopRecord stops the
            // encoder.
            if (!isRecording)
                stopEncode();

            mFlvMuxer.stop();
        }
    }

    private void stopOnMainThread() {
        // Error callbacks may come from a non-main thread, so the stop work is posted to the main
        // looper. Stopping the publish first and the record second means the second call finds
        // both flags false and stops the encoder.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                stopPublish();
                stopRecord();
            }
        });
    }

    public void stopRecord() {
        isRecording = false;
        // Like stopPublish, the shared encoder is stopped only when publishing is also inactive.
        // The MP4 muxer is then stopped whether or not the encoder was.
        if (!isPublishing)
            stopEncode();

        if (mMp4Muxer != null) {
            mMp4Muxer.stop();
        }
    }

    public void switchToGoogleEncoder() {
        mEncoder.switchToGoogleEncoder();
    }

    public void switchToHardEncoder() {
        mEncoder.switchToHardEncoder();
    }

    public void switchToNonGoogleEncoder() {
        mEncoder.switchToNonGoogleEncoder();
    }

    public void switchToSoftEncoder() {
        mEncoder.switchToSoftEncoder();
    }
}
