/*
 * Captures the device screen through a shared screen projector and can publish it to an RTMP URL,
 * record it to a file, save a single JPEG screenshot, or feed frames to a colour picker. It runs
 * as a bound foreground service. Clients bind through LocalBinder and register CallbackListener
 * objects, and every streamer, recorder and encoder event reaches them as an integer message code
 * or an error. Streaming and recording both go through acquireMediaProjection, which configures
 * the streamer on a worker thread. It then starts the capture callback and one shared audio reader
 * thread on the main thread. Audio stops only when neither publishing nor recording is left
 * running. The foreground notification can carry a stop button that broadcasts the intent handled
 * by ServiceReceiver.
 */
package com.quabetia.android.screencastlib;

import com.daltanor.bianca.R;
import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Icon;
import android.icu.text.SimpleDateFormat;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodecInfo;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.quabetia.android.handlers.EncoderHandler;
import com.quabetia.android.handlers.RecordHandler;
import com.quabetia.android.handlers.RtmpHandler;
import com.quabetia.android.screencastlib.screenmirror.ScreenProjector;
import com.quabetia.android.streamer.QuabetiaStreamer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public class ScreenCastServer extends Service {

    public static final String TAG = "ScreenCastServer";

    /**
     * Message codes passed to CallbackListener.onMessage, and the data argument depends on the
     * code: the URL for STREAMING_STARTED, the file path for the recording codes, a Double for FPS
     * and bitrate changes, and an int[] for COLOR_UPDATED.
     */
    public static final int MESSAGE_STREAMING_STARTED = 1000;
    public static final int MESSAGE_STREAMING_STOPPED = 1001;
    public static final int MESSAGE_RECORDING_STARTED = 1002;
    public static final int MESSAGE_RECORDING_STOPPED = 1003;
    public static final int MESSAGE_SLOW_NETWORK = 1004;
    public static final int MESSAGE_GOOD_NETWORK = 1005;
    public static final int MESSAGE_FPS_CHANGED = 1006;
    public static final int MESSAGE_BITRATE_CHANGED = 1007;
    public static final int MESSAGE_CAPTURE_STOPPED = 1008;
    public static final int MESSAGE_REQUEST_PERMISSION_FAIL = 1009;

    public static final int MESSAGE_COLOR_UPDATED = 1010;
    public static final int MESSAGE_COLOR_STOPPED = 1011;

    /**
     * Posted just before the service stops itself, from onTaskRemoved or from the stop broadcast.
     */
    public static final int MESSAGE_SERVICE_QUIT = 5;

    /**
     * One shared projector instance, which each capture mode acquires and releases under its own
     * type constant.
     */
    private final ScreenProjector screenProjector = ScreenProjector.Companion.getInstance();

    /**
     * Every add, remove and post synchronizes on this list's own monitor.
     */
    private final LinkedList<CallbackListener> mListeners = new LinkedList<>();
    private final IBinder mBinder = new LocalBinder();
    private final ScreenCastServer.ServiceReceiver serviceReceiver = new ScreenCastServer.ServiceReceiver(this);

    /**
     * Runs the step that follows a projection request on the main thread, such as starting the
     * streamer and the audio.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Worker handler created in onCreate; projection requests are posted here so they do not run
     * on the caller's thread.
     */
    private Handler handler;
    private QuabetiaStreamer quabetiaStreamer;
    private AudioRecord mAudioRecord = null;
    private Thread mThread = null;

    /**
     * Sample rate in Hz; at 16-bit stereo one second of audio is 44100 * 2 * 2 = 176400 bytes.
     */
    public static final int AUDIO_SAMPLERATE = 44100;
    /**
     * Scratch array, 4096 bytes at construction; runAudioLoop grows it when a read returns more
     * than it holds.
     */
    private byte[] mAudioOutTempBuf;
    /**
     * Direct buffer filled by AudioRecord.read; its capacity stays at the construction size even
     * if the scratch array grows.
     */
    private final ByteBuffer mAudioOutByteBuffer;
    private final Listeners listeners = new Listeners();
    /**
     * Makes startAudio run only once, so streaming and recording together share one AudioRecord
     * and one reader thread.
     */
    private boolean isAudioRecordingStarted = false;

    /**
     * Default capture size. It is the first projection parameter tried and the size used by
     * screenshots and colour capture.
     */
    private Size resolution = new Size(640, 480);
    /**
     * Sizes tried in insertion order after the primary parameter when starting capture throws;
     * adding a parameter equal to one already present has no effect.
     */
    private Set<MediaProjectionParam> fallbackMediaProjectionParams = new LinkedHashSet<>();
    private boolean useGoogleEncoder = true;
    /**
     * Held here as well as on the streamer, so getColorFormat can report it and configureStreamer
     * applies it in onCreate.
     */
    private int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
    /**
     * Bits per second: 1500 * 1000 = 1,500,000, i.e. 1.5 Mbit/s. It is reapplied to the streamer
     * on every projection attempt.
     */
    private int bitrate = 1500 * 1000;
    private int density = 2;
    private String path = null;
    private String streamingUrl = null;
    /**
     * Text of the notification now shown; onStartCommand compares new text against it to decide
     * whether to take down the foreground notification first.
     */
    private String lastNotificationTitle = "";

    /**
     * Thread whose looper delivers ImageReader frames to the colour listener; each
     * startGameCapture creates a new one and stopGameCapture quits it.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    public NotificationManager notificationManager;
    public static final String CHANNEL_ID = "ScreenCastServer_CHANNEL";
    /**
     * Action of the broadcast sent by the notification's stop button and received by
     * serviceReceiver.
     */
    public static final String SERVICE_STOP_INTENT_FILTER = "com.quabetia.android.screencastlib.ScreenCastServer.STOP_SERVICE";
    public static final int SERVICE_NOTIFICATION_ID = 1338;

    private final PickColorListener pickColorListener = new PickColorListener();
    /**
     * Shared by colour capture and screenshots; whichever starts last replaces the reader held
     * here.
     */
    private ImageReader mImageReader;
    private boolean isChromaRunning = false;

    /**
     * The direct buffer is sized from the scratch array, so both start at 4096 bytes.
     */
    public ScreenCastServer() {
        mAudioOutTempBuf = new byte[4096];
        mAudioOutByteBuffer = ByteBuffer.allocateDirect(mAudioOutTempBuf.length);
    }

    /**
     * Only a cancelled result is handled, by reporting a permission failure; any other result is
     * ignored here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            postMessage(MESSAGE_REQUEST_PERMISSION_FAIL, "Request canceled");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        // Registered here and unregistered in onDestroy, so the stop button works for the whole
        // life of the service.
        registerReceiver(serviceReceiver, new IntentFilter(SERVICE_STOP_INTENT_FILTER));
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        HandlerThread handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // Builds the streamer here, so the setters and the isPublishing and isRecording checks
        // have an instance once onCreate has run.
        configureStreamer();
    }

    @Override
    public void onDestroy() {
        // All four steps share one try, so an exception in an earlier step skips the later ones,
        // including unregistering the receiver. The looper below is quit in every case.
        try {
            stopAudio();
            quabetiaStreamer.stopRecord();
            quabetiaStreamer.stopPublish();
            unregisterReceiver(serviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // quitSafely lets messages that are already due run, then ends the worker thread.
        handler.getLooper().quitSafely();
    }

    /**
     * Called after the record permission request; a grant re-enters startScreenRecord with the
     * path saved by the earlier call.
     */
    public void onRecordPermissionRequestResult(boolean granted) {
        if (granted) {
            startScreenRecord(path);
        } else {
            postMessage(MESSAGE_REQUEST_PERMISSION_FAIL, "Request record permission failed");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT asks the system to restart the service with the last intent
        // delivered again, so the notification extras come back.
        if (intent == null) {
            Log.w(TAG, "onStartCommand: null intent. Returning START_REDELIVER_INTENT");
            return START_REDELIVER_INTENT;
        }
        Bundle extras = intent.getExtras();
        String content = "";
        String buttonMsg = "";

        // A stopAction of 1 adds a stop button to the notification. The icon falls back to
        // R.drawable.ic_adb when no icon extra is given.
        int stopAction = intent.getIntExtra("stopAction", 0);
        int icon = intent.getIntExtra("icon", R.drawable.ic_adb);

        if (extras != null) {
            // The message extra becomes both the notification text and the channel name;
            // stopMessage becomes the stop button's label.
            content = extras.getString("message");
            buttonMsg = extras.getString("stopMessage");
        }
        else {
            Log.e(TAG, "Extras null from intent.");
        }

        // The first call only stores the title. Later, a different title takes down the current
        // foreground notification before the new one is posted, while an equal title keeps the
        // stored string.
        if (lastNotificationTitle.isEmpty()) {
            lastNotificationTitle = content;
        }
        else {
            if (!content.equals(lastNotificationTitle)) {
                stopForeground(true);
                lastNotificationTitle = content;
            }
            else {
                content = lastNotificationTitle;
            }
        }

        // startForeground runs on every command, so the latest notification always replaces the
        // old one under the same id.
        Notification notification = createNotification(icon, content, buttonMsg, stopAction);
        startForeground(SERVICE_NOTIFICATION_ID, notification);
        return START_REDELIVER_INTENT;
    }

    /**
     * A grant re-enters takeScreenShot with the saved path.
     */
    public void onStoragePermissionRequestResult(boolean granted) {
        if (granted) {
            takeScreenShot(path);
        } else {
            postMessage(MESSAGE_REQUEST_PERMISSION_FAIL, "Request storage permission failed");
        }
    }

    /**
     * A grant re-enters startScreenCast with the saved URL.
     */
    public void onStreamingPermissionRequestResult(boolean granted) {
        if (granted) {
            startScreenCast(streamingUrl);
        } else {
            postMessage(MESSAGE_REQUEST_PERMISSION_FAIL, "Request streaming permission failed");
        }
    }

    /**
     * When the app's task is removed, the service shuts down only if nothing is being published or
     * recorded; otherwise it stays in the foreground.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (!this.isRecording() && !this.isPublishing()) {
            postMessage(MESSAGE_SERVICE_QUIT, null);
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * The error is delivered on whichever thread reports it, while the list lock is held.
     */
    public void postError(Exception e) {
        synchronized (this.mListeners) {
            if (this.mListeners.size() > 0) {
                for (CallbackListener listener : mListeners) {
                    listener.onError(this, e);
                }
            }
        }
    }

    /**
     * Listeners run while the list is locked and being iterated, so a listener must not add or
     * remove listeners from inside its callback.
     */
    public void postMessage(int msg, Object data) {
        synchronized (this.mListeners) {
            if (this.mListeners.size() > 0) {
                for (CallbackListener listener : mListeners) {
                    listener.onMessage(this, msg, data);
                }
            }
        }
    }

    /**
     * Compares by identity, so each listener object is stored at most once whatever its equals
     * method does.
     */
    public void addCallbackListener(CallbackListener listener) {
        synchronized (this.mListeners) {
            if (this.mListeners.size() > 0) {
                for (CallbackListener existing : mListeners) {
                    // already registered
                    if (existing == listener) {
                        return;
                    }
                }
            }
            mListeners.add(listener);
        }
    }

    public void removeCallbackListener(CallbackListener listener) {
        synchronized (this.mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * Updates both the stored value and the live streamer.
     */
    public void setColorFormat(int format) {
        this.colorFormat = format;
        quabetiaStreamer.setColorFormat(format);
    }

    /**
     * Read by applySurfaceToDisplay and getMediaProjectionParam; a projection that has already
     * started is not changed.
     */
    public void setDensity(int density) {
        this.density = density;
    }

    /**
     * All three handlers wrap the same Listeners instance, so encoder, RTMP and record events all
     * end in postMessage or postError. The surface handler set here uses the service fields, and
     * acquireMediaProjection later replaces it with one bound to the parameter being tried.
     */
    private void configureStreamer() {
        quabetiaStreamer = new QuabetiaStreamer(this);
        quabetiaStreamer.setEncoderHandler(new EncoderHandler(listeners));
        quabetiaStreamer.setRtmpHandler(new RtmpHandler(listeners));
        quabetiaStreamer.setRecordEventHandler(new RecordHandler(listeners));
        quabetiaStreamer.setColorFormat(colorFormat);
        quabetiaStreamer.setStreamerHandler(surface -> applySurfaceToDisplay(surface));
        quabetiaStreamer.setVideoOutputResolution(resolution.getWidth(), resolution.getHeight());
    }

    private void releaseMediaProjection(int type) {
        screenProjector.releaseMediaProjection(type);
    }

    /**
     * Tries params from paramIndex onward. On the worker thread it sets up the streamer for the
     * parameter and requests the projection, and if a projection is held it posts the success
     * callback and then startAudio to the main thread. If that throws, it calls the error callback
     * and retries at the next index. Past the last index it logs and returns without calling
     * either callback.
     */
    private void acquireMediaProjection(
            int type,
            MediaProjectionParam[] params,
            int paramIndex,
            Function1<MediaProjection, Void> success,
            Function1<Throwable, Void> error
    ) {
        if (paramIndex >= params.length) {
            Log.e(TAG, "No more resolution to try");
            return; // Fallback params are exhausted
        }

        MediaProjectionParam param = params[paramIndex];

        // The locals density and resolution hide the fields, so the surface handler captures this
        // attempt's values.
        handler.post(() -> {
            int density = param.density;
            // For example, a 640x480 parameter in portrait becomes 480x640, and that size also
            // goes to the streamer.
            Size resolution = this.checkOrientation(param.resolution);
            quabetiaStreamer.setStreamerHandler(surface -> applyVirtualDisplaySurface(resolution, density, surface));
            quabetiaStreamer.setVideoOutputResolution(resolution.getWidth(), resolution.getHeight());
            quabetiaStreamer.setVideoBitRate(bitrate);
            // This error lambda only logs; the hasMediaProjection check below decides whether the
            // attempt goes on.
            screenProjector.requestMediaProjection(this, t -> {
                Log.e(TAG, "acquireMediaProjection: " + t.getMessage());
                return null;
            });
            // If no projection is held after the request, this attempt ends silently and neither
            // callback runs.
            if (screenProjector.hasMediaProjection()) {
                mainHandler.post(() -> {
                    try {
                        // startAudio runs only if success returns without throwing.
                        success.invoke(screenProjector.acquireMediaProjection(type));
                        startAudio();
                    } catch (Exception e) {
                        Log.e(TAG, "startScreenRecord error:" + e.getMessage());
                        e.printStackTrace();
                        error.invoke(e);

                        // start from next paramIndex
                        this.acquireMediaProjection(type, params, paramIndex + 1, success, error);
                    }
                });
            }
        });
    }

    /**
     * Orders the sides to match the current orientation: landscape gives width > height and
     * portrait gives width <= height. For example, 480x640 in landscape returns 640x480. A square
     * size comes back unchanged, and an undefined orientation returns the input as it is.
     */
    private Size checkOrientation(Size resolution) {
        int orientation = getResources().getConfiguration().orientation;
        int width = resolution.getWidth();
        int height = resolution.getHeight();
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (width > height) {
                    return new Size(width, height);
                } else {
                    return new Size(height, width);
                }
            case Configuration.ORIENTATION_PORTRAIT:
                if (width > height) {
                    return new Size(height, width);
                } else {
                    return new Size(width, height);
                }
            default:
                return resolution;
        }
    }

    /**
     * Not stored here; getKeyframeInterval reads the value back from the streamer.
     */
    public void setKeyframeInterval(int seconds) {
        quabetiaStreamer.setKeyframeInterval(seconds);
    }

    /**
     * Only takes effect when a later capture or getMediaProjectionParam reads the field; nothing
     * is pushed to the streamer here.
     */
    public void setResolution(Size resolution) {
        this.resolution = resolution;
    }

    public void setUseGoogleEncoder(boolean value) {
        Log.i(TAG, "Use Google encoder " + value);
        this.useGoogleEncoder = value;
        if (value) {
            quabetiaStreamer.switchToGoogleEncoder();
        } else {
            quabetiaStreamer.switchToNonGoogleEncoder();
        }
    }

    /**
     * Stored so that every acquireMediaProjection attempt applies it again.
     */
    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
        quabetiaStreamer.setVideoBitRate(bitrate);
    }

    /**
     * Not stored here; getVideoFramerate reads the value back from the streamer.
     */
    public void setVideoFramerate(int fps) {
        quabetiaStreamer.setFramerate(fps);
    }

    /**
     * Returns true only if every named permission is granted. An empty array returns true, which
     * takeScreenShot relies on from API 33.
     */
    private boolean checkPermission(String[] permissions) {
        for (String name : permissions) {
            int permission = checkSelfPermission(name);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Without RECORD_AUDIO it asks the projector for permission and stops here;
     * onStreamingPermissionRequestResult then re-enters with the saved URL.
     */
    public void startScreenCast(String url) {
        this.streamingUrl = url;

        boolean hasRecordPermission = true;
        if (!checkPermission(new String[]{Manifest.permission.RECORD_AUDIO})) {
            screenProjector.requestPermission(this, ScreenProjector.REQUEST_STREAMING_PERMISSION);
            hasRecordPermission = false;
        }

        if (hasRecordPermission) {
            // The primary parameter comes first, followed by the fallbacks in insertion order.
            ArrayList<MediaProjectionParam> params = new ArrayList<>();
            params.add(getMediaProjectionParam());
            params.addAll(fallbackMediaProjectionParams);
            MediaProjectionParam[] paramsArray = params.toArray(new MediaProjectionParam[0]);

            // The projection type passed here is the same one that stopScreenCast releases.
            // Recording, screenshots and colour capture use their own types.
            this.acquireMediaProjection(
                    ScreenProjector.ACTIVITY_STREAM_CAST,
                    paramsArray,
                    0,
                    (res) -> {
                        quabetiaStreamer.startPublish(streamingUrl);
                        return null;
                    },
                    (e) -> {
                        // Runs for each failed attempt, before the next parameter is tried.
                        quabetiaStreamer.stopPublish();
                        return null;
                    }
            );
        }
    }

    /**
     * From API 33 only the audio permission is checked; below that, write access to external
     * storage is needed as well.
     */
    public void startScreenRecord(String recordPath) {
        this.path = recordPath;
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        }
        if (!checkPermission(permissions)) {
            screenProjector.requestPermission(this, ScreenProjector.REQUEST_RECORD_PERMISSION);
        } else {
            ArrayList<MediaProjectionParam> params = new ArrayList<>();
            params.add(getMediaProjectionParam());
            params.addAll(fallbackMediaProjectionParams);
            MediaProjectionParam[] paramsArray = params.toArray(new MediaProjectionParam[0]);

            this.acquireMediaProjection(
                    ScreenProjector.ACTIVITY_SCREEN_RECORD,
                    paramsArray,
                    0,
                    (res) -> {
                        // Reads the path field, which holds the recordPath passed to this call.
                        quabetiaStreamer.startRecord(path);
                        return null;
                    },
                    (e) -> {
                        quabetiaStreamer.stopRecord();
                        return null;
                    }
            );
        }
    }

    /**
     * Audio keeps running if a stream is still being published, because both modes share the one
     * AudioRecord.
     */
    public void stopScreenRecord() {
        quabetiaStreamer.stopRecord();
        releaseMediaProjection(ScreenProjector.ACTIVITY_SCREEN_RECORD);
        if (!this.isPublishing()) {
            this.stopAudio();
        }
    }

    /**
     * Mirrors stopScreenRecord: audio keeps running if a recording is still active.
     */
    public void stopScreenCast() {
        if (!this.isRecording()) {
            this.stopAudio();
        }
        quabetiaStreamer.stopPublish();
        releaseMediaProjection(ScreenProjector.ACTIVITY_STREAM_CAST);
    }

    public boolean isPublishing() {
        return this.quabetiaStreamer.isPublishing();
    }

    public boolean isRecording() {
        return this.quabetiaStreamer.isRecording();
    }

    public ScreenProjector getScreenProjector() {
        return screenProjector;
    }

    /**
     * Used by acquireMediaProjection so the virtual display matches the parameter being tried
     * rather than the service fields.
     */
    private void applyVirtualDisplaySurface(Size resolution, int density, Surface surface) {
        screenProjector.setSurfaceOnVirtualDisplay(surface, resolution.getWidth(), resolution.getHeight(), density);
    }

    /**
     * Reads resolution and density at call time, so it uses whatever values the service fields
     * hold at that moment.
     */
    private void applySurfaceToDisplay(Surface surface) {
        screenProjector.setSurfaceOnVirtualDisplay(surface, this.resolution.getWidth(), this.resolution.getHeight(), this.density);
    }

    /**
     * Does nothing if audio is already running. Otherwise it uses twice the platform's minimum
     * buffer size. From API 29, when the projector supplies a playback-capture config, it records
     * the audio played by apps; without a config it uses the microphone, and before API 29 it uses
     * the default source.
     */
    private void startAudio() {
        if (isAudioRecordingStarted) {
            return;
        }

        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        int minBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLERATE, channelConfig, audioFormat) * 2;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AudioPlaybackCaptureConfiguration config = screenProjector.getConfig();
            if (config == null) {
                mAudioRecord = new AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        AUDIO_SAMPLERATE,
                        channelConfig,
                        audioFormat,
                        minBufferSize);
            } else {
                AudioFormat audioFormatObject = new AudioFormat.Builder()
                        .setEncoding(audioFormat)
                        .setSampleRate(AUDIO_SAMPLERATE)
                        .setChannelMask(channelConfig)
                        .build();
                mAudioRecord = new AudioRecord.Builder()
                        .setAudioFormat(audioFormatObject)
                        .setBufferSizeInBytes(minBufferSize)
                        .setAudioPlaybackCaptureConfig(config)
                        .build();
            }
        } else {
            mAudioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.DEFAULT,
                    AUDIO_SAMPLERATE,
                    channelConfig,
                    audioFormat,
                    minBufferSize);
        }

        // If startRecording throws, the record reference is dropped and the started flag stays
        // false, so a later call can try again.
        try {
            mAudioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mAudioRecord = null;
            return;
        }

        mThread = new Thread(() -> runAudioLoop());
        mThread.start();

        // Set only after the reader thread has started.
        isAudioRecordingStarted = true;
    }

    /**
     * Runs on its own thread until interrupted. Each read fills the direct buffer with up to 4096
     * bytes, copies them into the scratch array, and sends a new copy of exactly size bytes, so
     * the streamer never gets the reused array. For example, a 3528-byte read sends a 3528-byte
     * array. A RuntimeException ends the loop, such as one raised once stopAudio has cleared
     * mAudioRecord.
     */
    private void runAudioLoop() {
        int size;
        try {
            while (!Thread.interrupted()) {
                size = mAudioRecord.read(mAudioOutByteBuffer, mAudioOutTempBuf.length);
                if (size > 0) {
                    if (mAudioOutTempBuf.length < size) {
                        mAudioOutTempBuf = new byte[size];
                    }

                    ((Buffer) mAudioOutByteBuffer).position(0);
                    mAudioOutByteBuffer.get(mAudioOutTempBuf, 0, size);
                    ((Buffer) mAudioOutByteBuffer).clear();

                    quabetiaStreamer.sendAudioFrames(Arrays.copyOf(mAudioOutTempBuf, size));
                }
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the flag, interrupts the reader thread, then stops and releases the record. The
     * thread is not joined, so the loop may still be in read when the record is released or set to
     * null.
     */
    private void stopAudio() {
        isAudioRecordingStarted = false;
        if (mThread != null) {
            mThread.interrupt();
        }
        try {
            if (this.mAudioRecord != null) {
                this.mAudioRecord.stop();
                this.mAudioRecord.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mAudioRecord = null;
    }

    /**
     * Uses the same permission request code as recording. Each call creates a new frame thread;
     * the projection request itself is posted to the worker handler.
     */
    public void startGameCapture() {
        boolean hasRecordPermission = true;
        if (!checkPermission(new String[]{Manifest.permission.RECORD_AUDIO})) {
            screenProjector.requestPermission(this, ScreenProjector.REQUEST_RECORD_PERMISSION);
            hasRecordPermission = false;
        }

        if (hasRecordPermission) {
            backgroundThread = new HandlerThread("ImageListener");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
            OnGetImageListener listener = new OnGetImageListener(pickColorListener, resolution);
            handler.post(() -> requestImageCapture(listener));
        }
    }

    /**
     * Replaces the foreground notification in place under the same id; lastNotificationTitle is
     * not updated.
     */
    public void updateNotification(int icon, String title, String stopAction, int stopCode) {
        Notification notification = createNotification(icon, title, stopAction, stopCode);
        startForeground(SERVICE_NOTIFICATION_ID, notification);
    }

    /**
     * Clears the flag and releases the projection before quitting the frame thread and closing the
     * reader. MESSAGE_COLOR_STOPPED is posted even if capture never started.
     */
    public void stopGameCapture() {
        isChromaRunning = false;
        releaseMediaProjection(ScreenProjector.ACTIVITY_CHROMA);
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
        }
        backgroundThread = null;
        backgroundHandler = null;
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        postMessage(MESSAGE_COLOR_STOPPED, null);
    }

    public boolean isChromaRunning() {
        return isChromaRunning;
    }

    /**
     * Runs on the main thread. It creates a reader that buffers two RGBA frames at the service
     * resolution and points the virtual display at it. Frames go to the listener on the background
     * thread, which reports colours through PickColorListener. Any exception is logged and
     * isChromaRunning stays false.
     */
    private void startImageCapture(OnGetImageListener listener) {
        try {
            screenProjector.acquireMediaProjection(ScreenProjector.ACTIVITY_CHROMA);
            mImageReader = ImageReader.newInstance(resolution.getWidth(), resolution.getHeight(), PixelFormat.RGBA_8888, 2);
            applySurfaceToDisplay(mImageReader.getSurface());
            isChromaRunning = true;
            mImageReader.setOnImageAvailableListener(listener, backgroundHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread; if no projection is held after the request, capture does not
     * start and nothing is posted.
     */
    private void requestImageCapture(OnGetImageListener listener) {
        screenProjector.requestMediaProjection(this);
        if (screenProjector.hasMediaProjection()) {
            mainHandler.post(() -> startImageCapture(listener));
        }
    }

    /**
     * Builds a new object from the current fields on every call.
     */
    public MediaProjectionParam getMediaProjectionParam() {
        return new MediaProjectionParam(resolution, density);
    }

    public int getVideoBitrate() {
        return bitrate;
    }

    public int getColorFormat() {
        return colorFormat;
    }

    public boolean getUseGoogleEncoder() {
        return useGoogleEncoder;
    }

    public Size getResolution() {
        return resolution;
    }

    public int getDensity() {
        return density;
    }

    public int getVideoFramerate() {
        return quabetiaStreamer.getFramerate();
    }

    public int getKeyframeInterval() {
        return quabetiaStreamer.getKeyframeInterval();
    }

    public boolean isResolutionSupported(com.quabetia.android.utils.Size size) {
        return this.quabetiaStreamer.isResolutionSupported(size);
    }

    /**
     * The new parameter is used by the next start call, after the primary parameter and any
     * fallbacks added earlier.
     */
    public void addFallbackMediaProjectionParam(MediaProjectionParam param) {
        this.fallbackMediaProjectionParams.add(param);
    }

    /**
     * From API 33 the permission list is empty, so checkPermission passes and the capture starts
     * at once.
     */
    public void takeScreenShot(String recordPath) {
        this.path = recordPath;
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (!checkPermission(permissions)) {
            screenProjector.requestPermission(this, ScreenProjector.REQUEST_STORAGE_PERMISSION);
        } else {
            this.handler.post(this::beginScreenShot);
        }
    }

    /**
     * Writes the orientation-corrected size back into the resolution field, so the swap also
     * applies to later captures.
     */
    private void beginScreenShot() {
        this.setResolution(this.checkOrientation(this.getResolution()));
        this.screenProjector.requestMediaProjection(this);
        if (this.screenProjector.hasMediaProjection()) {
            this.mainHandler.post(this::captureScreenShot);
        }
    }

    /**
     * Runs on the main thread. Saving happens on a new thread because prepareImageReader sleeps
     * until a frame arrives.
     */
    private void captureScreenShot() {
        this.screenProjector.acquireMediaProjection(ScreenProjector.ACTIVITY_SCREENSHOT);
        this.mImageReader = ImageReader.newInstance(this.resolution.getWidth(), this.resolution.getHeight(), PixelFormat.RGBA_8888, 2);
        new Thread(this.saveImageRunnable).start();
    }

    /**
     * Points the virtual display at the reader, waits for a frame and converts it to a bitmap. It
     * writes a JPEG at quality 100, named by the local time, into the path directory and asks the
     * media scanner to index it. Then it releases the projection and the reader and posts
     * MESSAGE_CAPTURE_STOPPED.
     */
    private final Runnable saveImageRunnable = () -> {
        this.applySurfaceToDisplay(this.mImageReader.getSurface());
        Image image = this.prepareImageReader();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Rows may be padded past the visible width. For example, a width of 640, a pixelStride of
        // 4 and a rowStride of 2624 give 64 bytes of padding, so the bitmap is 640 + 64/4 = 656
        // pixels wide and matches the buffer layout.
        int rowPadding = rowStride - pixelStride * this.resolution.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(this.resolution.getWidth() + rowPadding / pixelStride, this.resolution.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        image.close();
        // The hh pattern gives the hour on a 12-hour clock.
        String date = new SimpleDateFormat("yyyy-MM-dd_hh_mm_ss", Locale.getDefault()).format(new Date());
        String filename = date + ".jpg";
        File file = new File(path, filename);
        OutputStream outputStream = null;
        try {
            outputStream = Files.newOutputStream(file.toPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        } catch (Exception e) {
            Log.e(TAG, "Exception writing out screenshot", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bitmap.recycle();
        }
        this.releaseMediaProjection(ScreenProjector.ACTIVITY_SCREENSHOT);
        this.mImageReader.close();
        this.mImageReader = null;
        this.postMessage(MESSAGE_CAPTURE_STOPPED, null);
    };

    /**
     * Polls every 50 ms by calling itself until a frame is ready; if the sleep is interrupted it
     * returns the null image.
     */
    private Image prepareImageReader() {
        Image image = mImageReader.acquireLatestImage();
        if (image == null) {
            try {
                Thread.sleep(50);
                return this.prepareImageReader();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    /**
     * Handles the stop broadcast from the notification button. It stops an active recording, tells
     * listeners, leaves the foreground and stops the service; publishing is stopped later by
     * onDestroy.
     */
    public static class ServiceReceiver extends BroadcastReceiver {
        private final ScreenCastServer service;

        public ServiceReceiver(ScreenCastServer service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Received quit message.");

            // If recording is going on, make sure to stop it!
            if (service.isRecording()) {
                Log.i(TAG, "Service is recording, stop recording.");
                service.stopScreenRecord();
            }

            service.postMessage(MESSAGE_SERVICE_QUIT, null);
            service.stopForeground(true);
            service.stopSelf();
        }
    }

    /**
     * Binding within the same process; clients call getService to reach this instance directly.
     */
    public class LocalBinder extends Binder {
        public ScreenCastServer getService() {
            return ScreenCastServer.this;
        }
    }

    /**
     * Creates the channel on every call with the content as its name; creating a channel whose id
     * already exists updates its name. The stop button, shown only when stopAction is 1, sends an
     * immutable broadcast of the stop action.
     */
    private Notification createNotification(int icon, String content, String buttonMsg, int stopAction) {
        CharSequence channelName = content;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);

        notificationManager.createNotificationChannel(notificationChannel);
        Intent stopIntent = new Intent(SERVICE_STOP_INTENT_FILTER);

        PendingIntent intent = PendingIntent.getBroadcast(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        Icon notImageIcon = Icon.createWithResource(this, icon);

        Notification notification;
        if (stopAction == 1) {
            Notification.Action stopServiceAction = new Notification.Action.Builder(notImageIcon, buttonMsg, intent).build();
            notification = new Notification.Builder(this, CHANNEL_ID).setSmallIcon(notImageIcon)
                    .setContentText(content)
                    .addAction(stopServiceAction)
                    .setColor(Color.rgb(68, 214, 44))
                    .build();
        } else {
            notification = new Notification.Builder(this, CHANNEL_ID).setSmallIcon(notImageIcon)
                    .setContentText(content)
                    .setColor(Color.rgb(68, 214, 44))
                    .build();
        }
        return notification;
    }

    /**
     * Both methods are called on whichever thread posts, which can be a background thread such as
     * the screenshot saver.
     */
    public interface CallbackListener {
        void onError(ScreenCastServer server, Exception exception);

        void onMessage(ScreenCastServer server, int msg, Object arg);
    }

    /**
     * There are three listeners we implement in this class, so collect them together.
     */
    public class Listeners implements RtmpHandler.RtmpListener, RecordHandler.RecordListener, EncoderHandler.EncodeListener {

        private Listeners() {}

        /**
         * Immediately stop publishing and recording, then post the given exception.
         *
         * @param e Exception to post
         */
        private void handleException(Exception e) {
            // If a stop call throws, that exception is posted instead of the original one, and any
            // stop call after it is skipped.
            try {
                quabetiaStreamer.stopPublish();
                quabetiaStreamer.stopRecord();
                postError(e);
            } catch (Exception e1) {
                postError(e1);
            }
        }

        @Override
        public void onEncodeIllegalArgumentException(IllegalArgumentException e) {
            handleException(e);
        }

        @Override
        public void onEncodeIllegalStateException(IllegalStateException ex) {
            handleException(ex);
        }

        @Override
        public void onNetworkResume() {
            postMessage(MESSAGE_GOOD_NETWORK, null);
        }

        @Override
        public void onNetworkWeak() {
            postMessage(MESSAGE_SLOW_NETWORK, null);
        }

        @Override
        public void onRecordFinished(String path) {
            postMessage(MESSAGE_RECORDING_STOPPED, path);
        }

        @Override
        public void onRecordIOException(IOException e) {
            handleException(e);
        }

        @Override
        public void onRecordIllegalArgumentException(IllegalArgumentException e) {
            handleException(e);
        }

        @Override
        public void onRecordPause() {
            // Nothing to do here.
        }

        @Override
        public void onRecordResume() {
            // Nothing to do here.
        }

        @Override
        public void onRecordStarted(String path) {
            postMessage(MESSAGE_RECORDING_STARTED, path);
        }

        @Override
        public void onRtmpAudioBitrateChanged(double v) {
            // We don't post audio info, so nothing to do here.
        }

        @Override
        public void onRtmpAudioStreaming() {
            // We don't post audio info, so nothing to do here.
        }

        @Override
        public void onRtmpAuthenticationg(String url) {
            // We don't post auth-specific information, so nothing to do here.
        }

        @Override
        public void onRtmpBitrateChanged(double bitrate) {
            // Boxed as a Double so it fits the Object data argument.
            postMessage(MESSAGE_BITRATE_CHANGED, new Double(bitrate));
        }

        @Override
        public void onRtmpConnected(String url) {
            postMessage(MESSAGE_STREAMING_STARTED, url);
        }

        @Override
        public void onRtmpConnecting(String message) {
            // Nothing interesting to report here.
        }

        @Override
        public void onRtmpDisconnected() {
            // This and onRtmpStopped post the same code, so listeners receive both events as
            // MESSAGE_STREAMING_STOPPED.
            postMessage(MESSAGE_STREAMING_STOPPED, null);
        }

        @Override
        public void onRtmpIOException(IOException e) {
            handleException(e);
        }

        @Override
        public void onRtmpIllegalArgumentException(IllegalArgumentException e) {
            handleException(e);
        }

        @Override
        public void onRtmpIllegalStateException(IllegalStateException e) {
            handleException(e);
        }

        @Override
        public void onRtmpSocketException(SocketException e) {
            handleException(e);
        }

        @Override
        public void onRtmpStopped() {
            postMessage(MESSAGE_STREAMING_STOPPED, null);
        }

        @Override
        public void onRtmpVideoBitrateChanged(double bitrate) {
            // Nothing interesting to report here.
        }

        @Override
        public void onRtmpVideoFpsChanged(double fps) {
            postMessage(MESSAGE_FPS_CHANGED, new Double(fps));
        }

        @Override
        public void onRtmpVideoStreaming() {
            // Nothing interesting to report here
        }
    }

    /**
     * Passes colour results from the image listener on as MESSAGE_COLOR_UPDATED, with the int[] as
     * the data.
     */
    public class PickColorListener implements OnGetImageListener.PickColorListener {

        private PickColorListener() {}

        @Override
        public void pickColors(int[] colors) {
            postMessage(MESSAGE_COLOR_UPDATED, colors);
        }
    }
}
