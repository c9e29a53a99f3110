/*
 * Drives a firmware update over USB DFU control transfers to the first attached USB device, and
 * reports start, progress, error, end and permission results to registered listeners. Callers add
 * a RazerUsbDfuListener and use requestPermission to get access to the device. They then call
 * startUpdate with the image bytes, which blocks on transfers and sleeps for the whole update.
 * startUpdate opens the device, claims interface 0, sends status and clear-status requests,
 * streams the image in DOWNLOAD packets of up to 1024 bytes, then sends an empty DOWNLOAD and
 * final status requests. Every listener callback and log line is posted to the main looper, and
 * lastProcess is refreshed throughout so isRunning can report activity to other threads.
 */
package com.daltanor.usbdfu;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import at.favre.lib.bytes.Bytes;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class RazerDfuUpdater {
    /**
     * Static, so each constructor call replaces the pool that every instance sees.
     */
    public static ThreadPoolExecutor executor;

    public static RazerDfuUpdater sInstance;
    /**
     * Broadcast action used for the permission result whenever requestPermission is given an empty
     * or null action.
     */
    public static String FILTER_USB_PERMISSION = "com.daltanor.USB.USB_PERMISSION";
    private Context context;
    private UsbManager usbManager;
    private Set<RazerUsbDfuListener> listeners;

    /**
     * Keyed by device. startUpdate refuses to start when the device is already a key, and removes
     * the device on each way out of the method.
     */
    private Map<UsbDevice, Runnable> runningUpdate;
    boolean attachListenerRegistered = false;
    /**
     * Bound to the main looper, so every listener callback and log line runs on the UI thread in
     * the order it was posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver attachDetachReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // The attach flag is true only for ACTION_USB_DEVICE_ATTACHED; any other action is
            // passed on as a detach.
            sendAttachState(usbDevice, UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction()));
        }
    };
    /**
     * Volatile because startUpdate writes it on its own thread while isRunning may read it from
     * another. Zero means no update is in progress.
     */
    volatile long lastProcess = 0;

    private PendingIntent createPermissionIntent() {
        return createPermissionIntent(FILTER_USB_PERMISSION);
    }

    /**
     * Checks only the first device in the manager's map iteration order, and throws when no device
     * is attached.
     */
    public boolean hasPermission() throws NotConnectedException {
        if (usbManager.getDeviceList().values().isEmpty()) throw new NotConnectedException();

        return hasPermission(usbManager.getDeviceList().values().iterator().next());
    }

    private PendingIntent createPermissionIntent(String intentfilter) {
        // Request code 0 and flags 0. A later call with the same action string yields an equal
        // PendingIntent.
        return PendingIntent.getBroadcast(context, 0, new Intent(intentfilter), 0);
    }

    public boolean hasPermission(UsbDevice device) {
        return usbManager.hasPermission(device);
    }

    public RazerDfuUpdater(Context context) {
        // Keeps the application context, so holding it does not pin an Activity.
        this.context = context.getApplicationContext();
        usbManager =  (UsbManager)context.getSystemService(Context.USB_SERVICE);
        listeners = Collections.synchronizedSet(new HashSet<>());
        runningUpdate = Collections.synchronizedMap(new HashMap<UsbDevice, Runnable>());
        int queueSize = 2;
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(queueSize);
        // One core thread, up to two threads, idle extra threads end after 5000 ms, and at most
        // two tasks wait in the queue.
        executor = new ThreadPoolExecutor(1, queueSize, 5000, TimeUnit.MILLISECONDS, workQueue);
        // Tasks offered once both threads are busy and the queue is full are dropped silently,
        // with no exception.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * Pads each one-digit dot-separated part to two digits. For example "1.2" becomes "01.02",
     * "1.10" becomes "01.10", and an empty or null version becomes "00.00".
     */
    private String cleanUpVersionString(String version) {
        if (TextUtils.isEmpty(version)) return "00.00";

        // split takes a regex, so the dot is quoted; an unquoted "." would match every character.
        String[] splitStringArr = version.split(Pattern.quote("."));
        StringBuffer strBuffer = new StringBuffer();
        for (String subString : splitStringArr) {
            strBuffer.append(paddInt(subString));
            strBuffer.append(".");
        }
        String strBufferStr = strBuffer.toString();
        // Drops the dot appended after the last part.
        return strBufferStr.substring(0, strBufferStr.length() - 1);
    }

    private void log(String log) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("razerDfu", log);
            }
        });
    }

    /**
     * An empty part stays empty, a single character gets a leading zero, and longer parts are
     * returned unchanged.
     */
    private String paddInt(String padd) {
        if (TextUtils.isEmpty(padd)) return "";
        if (padd.length() == 1) {
            return "0" + padd;
        }

        return padd;
    }

    private boolean registerAttachDetach() {
        // The flag is set before registering, and unregisterAttachDetach clears it.
        attachListenerRegistered = true;
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        context.registerReceiver(attachDetachReceiver, filter);
        return true;
    }

    private void sendAttachState(UsbDevice device, boolean isAttach) {
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // Reports the device's current permission as read from UsbManager, not from an extra
            // in the broadcast.
            sendOnPermission(hasPermission(device), device);
            // The receiver removes itself after the first broadcast, so each requestPermission
            // call registers it again.
            context.unregisterReceiver(this);
        }

    };

    /**
     * Each notifier below posts one Runnable per non-null listener to the main handler, so
     * callbacks run later on the UI thread and not on the caller's thread.
     */
    private void sendOnEnd() {
        for (final RazerUsbDfuListener listener : listeners) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateEnd();
                    }
                });
            }
        }
    }

    private void sendOnError(final Exception e) {
        for (final RazerUsbDfuListener listener : listeners) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateError(e);
                    }
                });
            }
        }
    }

    private void sendOnPermission(final boolean permissionRequestStatus, final UsbDevice device) {
        for (final RazerUsbDfuListener listener : listeners) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPermission(permissionRequestStatus, device);
                    }
                });
            }
        }
    }

    private void sendOnProgress(final float f) {
        for (final RazerUsbDfuListener listener : listeners) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(f);
                    }
                });
            }
        }

    }

    private void sendOnStart() {
        for (final RazerUsbDfuListener listener : listeners) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateStart();
                    }
                });
            }
        }
    }

    /**
     * Sends one control transfer using the command's type, request and index, with optionalIndex
     * passed as the value field. It throws NotConnectedException when the transfer fails.
     */
    private byte[] sendRequest(UsbDeviceConnection connection, DfuCommands.DFU dfuCommand, byte[] data, int timeout, byte optionalIndex) throws NotConnectedException {
        log("sending type:" + ByteArrayhelper.toString(dfuCommand.type) +
                ", request:" + ByteArrayhelper.toString(dfuCommand.request) +
                ", value:" + ByteArrayhelper.toString(optionalIndex) +
                ", index:" + dfuCommand.index +
                ", data[xx]");
        int ret = connection.controlTransfer(dfuCommand.type, dfuCommand.request, optionalIndex, dfuCommand.index,
                data != null ? data : new byte[0], data != null ? data.length : 0, timeout);
        // controlTransfer returns -1 on failure, and any non-negative byte count counts as
        // success.
        if (ret == -1) {
            throw new NotConnectedException();
        }

        try {
            // Waits 10 ms after every transfer before the caller sends the next request.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        // Returns the caller's own buffer, so the result is whatever controlTransfer left in it,
        // or null when data was null.
        return data;
    }

    /**
     * Runs sendRequest on a new thread and waits at most 300 ms for it. It returns the response,
     * or null on timeout or interrupt, so a stalled first transfer cannot block the update
     * indefinitely.
     */
    private byte[] sendRequestWithLatch(final UsbDeviceConnection connection, final DfuCommands.DFU dfuCommand, final byte[] data, final int timeout, final byte optionalIndex) {
        final ResponseLatch responseLatch = new ResponseLatch();
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                byte[] result = new byte[0];
                log("latch thread started");
                try {
                    log("sending request");
                    result = sendRequest(connection, dfuCommand, data, timeout, optionalIndex);
                    responseLatch.response = result;
                    log("latch return" + ByteArrayhelper.toStringFlat(result));
                } catch (NotConnectedException e) {
                    // On a failed transfer the latch is released early, and the empty result is
                    // then stored below.
                    responseLatch.countDown();
                }

                // Stores the result and releases the waiting caller; when the transfer failed this
                // is an empty array.
                responseLatch.returnResponse(result);
            }
        };
        t.start();

        try {
            // The worker may already have finished before the caller reaches this check.
            if (responseLatch.response != null) {
                log("latch has value already");
                return responseLatch.response;
            } else {
                if (responseLatch.await(300, TimeUnit.MILLISECONDS)) {
                    log("latch success");
                    return responseLatch.response;
                } else {
                    log("latch timeoued");
                    return null;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;


    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered; that
     * is swallowed so this call always returns true.
     */
    private boolean unregisterAttachDetach() {
        attachListenerRegistered = false;
        try {
            context.unregisterReceiver(attachDetachReceiver);
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Returns true when the listener is already present, so adding twice is not reported as a
     * failure.
     */
    public boolean addObserver(RazerUsbDfuListener listener) {

        if (!listeners.contains(listener)) {
            return listeners.add(listener);
        }

        return true;
    }

    /**
     * Reads the version of the first attached device and normalizes it with cleanUpVersionString.
     */
    public String getVersion() throws NotConnectedException, NoUsbPermission {
        if (usbManager.getDeviceList().values().isEmpty()) throw new NotConnectedException();

        return cleanUpVersionString(usbManager.getDeviceList().values().iterator().next().getVersion());
    }

    public boolean isBootloaderMode() throws NotConnectedException {
        if (usbManager.getDeviceList().values().isEmpty()) throw new NotConnectedException();

        String productName = usbManager.getDeviceList().values().iterator().next().getProductName();
        // A case-insensitive match on "bootloader" in the product name; a null name counts as not
        // in bootloader mode.
        return productName != null && productName.toLowerCase().contains("bootloader");

    }

    public boolean isRunning() {
        // True only when lastProcess was refreshed within the last 400 ms. After an update ends it
        // is reset to 0, so the result is false.
        return (System.currentTimeMillis() - lastProcess) < 400;
    }

    /**
     * Returns false when the listener was never added.
     */
    public boolean removeObserver(RazerUsbDfuListener listener) {
        if (!listeners.contains(listener)) {
            return false;
        }

        return listeners.remove(listener);
    }

    /**
     * Registers the permission receiver for the given action, or for FILTER_USB_PERMISSION when
     * the action is empty, then asks the system to show the permission dialog for the first
     * device.
     */
    public void requestPermission(String intent) throws NotConnectedException {
        if (usbManager.getDeviceList().values().isEmpty()) throw new NotConnectedException();

        UsbDevice device = usbManager.getDeviceList().values().iterator().next();

        if (TextUtils.isEmpty(intent)) {
            context.registerReceiver(receiver, new IntentFilter(FILTER_USB_PERMISSION));
            usbManager.requestPermission(device, createPermissionIntent());
        } else {
            context.registerReceiver(receiver, new IntentFilter(intent));
            usbManager.requestPermission(device, createPermissionIntent(intent));
        }


    }

    /**
     * Synchronized, so overlapping calls run one after another. It makes up to two attempts, each
     * with its own connection, and ends with true on both the success path and the path where
     * every attempt failed.
     */
    public synchronized boolean startUpdate(final byte[] eepromBytes) throws NotConnectedException {
        if (usbManager.getDeviceList().values().isEmpty()) throw new NotConnectedException();
        lastProcess = System.currentTimeMillis();

        final UsbDevice device = usbManager.getDeviceList().values().iterator().next();


        // Returns false with no listener callbacks at all, not even onUpdateStart.
        if (runningUpdate.containsKey(device)) {
            log("This Usb already has a running update Task");
            return false;
        }
        sendOnStart();

        // On any exception an attempt reports onUpdateError, closes its connection and waits one
        // second before the next attempt.
        int retries = 2;
        for (int retry = 0; retry < retries; retry++) {
            log("retries" + retry);
            lastProcess = System.currentTimeMillis();
            UsbDeviceConnection usbConnection = null;

            try {
                usbConnection = usbManager.openDevice(device);
                // Passing true for force makes the system detach any kernel driver from interface
                // 0 before claiming it.
                if (usbConnection.claimInterface(device.getInterface(0), true)) {


                    byte[] bytes;
                    DfuCommands.DFU mCurrentCmd = DfuCommands.DFU.GET_STATUS;
                    bytes = DfuCommands.createGetStatus();

                    log("send:GET_STATE1");
                    // A 200 ms timeout for the two opening status reads. Later calls pass 0, which
                    // controlTransfer treats as no timeout.
                    byte[] returnResponse = sendRequest(usbConnection, mCurrentCmd, bytes, 200, (byte) 0);
                    log(MessageFormat.format("GET_STATE:{0}", ByteArrayhelper.toStringFlat(returnResponse)));

                    log("send:GET_STATE2");
                    returnResponse = sendRequest(usbConnection, mCurrentCmd, bytes, 200, (byte) 0);
                    lastProcess = System.currentTimeMillis();

                    log(MessageFormat.format("GET_STATE:{0}", ByteArrayhelper.toStringFlat(returnResponse)));


                    byte[] emptyBytes = DfuCommands.createEmptyByte();
                    log("send:clear_status3");

                    returnResponse = sendRequest(usbConnection, DfuCommands.DFU.CLEAR_STATUS, emptyBytes, 0, (byte) 0);
                    log(MessageFormat.format("clear_status:{0}", ByteArrayhelper.toString(returnResponse)));

                    log("send:GET_STATE4");
                    returnResponse = sendRequest(usbConnection, mCurrentCmd, bytes, 0, (byte) 0);
                    log(MessageFormat.format("GET_STATE:{0}", ByteArrayhelper.toStringFlat(returnResponse)));
                    lastProcess = System.currentTimeMillis();


                    int packetIndex = 0;
                    ArrayList<Byte> list = new ArrayList<>();
                    byte[] data = eepromBytes;

                    // Bytes are collected into packets of up to 1024 bytes, and the last byte
                    // flushes the remainder. For example 2500 bytes go out as 1024, 1024 and 452
                    // bytes with packet indices 0, 1 and 2.
                    for (int i = 0; i < data.length; i++) {
                        list.add(data[i]);
                        lastProcess = System.currentTimeMillis();

                        boolean toSendPacket = false;
                        boolean isLastPacket = i == data.length - 1;

                        if (list.size() == 1024 || isLastPacket) {
                            toSendPacket = true;
                        }

                        if (toSendPacket) {
                            log("\n ");
                            log("\n ");
                            log("\n ");

                            // Turns the boxed list into a byte array for the transfer.
                            byte[] packetData = Bytes.from(list).array();
                            log("data size: " + packetData.length);
                            log("packet index: " + packetIndex);

                            if (!isLastPacket) {
                                log("is lastPacket: false");
                            } else {
                                log("is lastPacket: true");

                            }


                            mCurrentCmd = DfuCommands.DFU.DOWNLOAD;

                            log("send:DOWNLOAD5");
                            // Only the first packet goes through the 300 ms latch; later packets
                            // use a plain blocking transfer.
                            if (packetIndex == 0) {
                                log("send:using latch");
                                returnResponse = sendRequestWithLatch(usbConnection, mCurrentCmd, packetData, 200, (byte) packetIndex);
                            } else {
                                log("send:using non latch");

                                returnResponse = sendRequest(usbConnection, mCurrentCmd, packetData, 200, (byte) packetIndex);
                            }
                            lastProcess = System.currentTimeMillis();

                            log(MessageFormat.format("DOWNLOAD:{0}", ByteArrayhelper.toStringFlat(returnResponse)));

                            // A null or empty result ends this attempt. The exception is caught
                            // below, reported as an error, and the whole attempt is retried from
                            // the first status request.
                            if (returnResponse == null || returnResponse.length == 0) {
                                log("DOWNLOAD bad response. retrying");
                                // stop sending packets, report the error and retry the attempt
                                throw new NotConnectedException();
                            } else {
                                log("send:GET_STATE6");
                                returnResponse = sendRequest(usbConnection, DfuCommands.DFU.GET_STATUS, bytes, 0, (byte) 0);
                                log(MessageFormat.format("GET_STATE:{0}", ByteArrayhelper.toStringFlat(returnResponse)));

                                log("send:GET_STATE7");
                                returnResponse = sendRequest(usbConnection, DfuCommands.DFU.GET_STATUS, bytes, 0, (byte) 0);
                                log(MessageFormat.format("GET_STATE:{0}", ByteArrayhelper.toStringFlat(returnResponse)));
                                // The packet index is the DOWNLOAD value field. It is cast to a
                                // byte, so after index 127 the value becomes negative.
                                packetIndex++;
                                list = new ArrayList<>();
                                Thread.sleep(10);
                                // Progress is taken from the bytes sent so far minus 0.05, with a
                                // floor of 0.05. For example after 1024 of 4096 bytes it is 0.25 -
                                // 0.05 = 0.20, and after 10 of 4096 bytes it is 0.05.
                                float progress = ((float) i + 1f) / (float) eepromBytes.length;
                                progress = progress - 0.05f <= 0f ? 0.05f : progress - 0.05f;
                                sendOnProgress(progress);
                            }
                        }

                    }
                    // Waits one second after the last data packet before sending the empty packet.
                    Thread.sleep(1000);

                    log("\n ");
                    log("\n ");
                    log("\n ");

                    log("sending final empty packet : index" + ByteArrayhelper.toStringFlat(new byte[]{(byte)packetIndex}));
                    // The zero-length DOWNLOAD carries the next packet index, the one after the
                    // last data packet.
                    returnResponse = sendRequest(usbConnection, DfuCommands.DFU.DOWNLOAD, new byte[0], 0, (byte) packetIndex);
                    log(MessageFormat.format("empty packet DOWNLOAD:{0}", ByteArrayhelper.toStringFlat(returnResponse)));

                    log(MessageFormat.format("GET_STATE:{0}", ByteArrayhelper.toStringFlat(returnResponse)));
                    lastProcess = System.currentTimeMillis();

                    // Errors from the closing status and clear-status requests are ignored, so
                    // they cannot turn a finished transfer into a retry.
                    try {
                        bytes = DfuCommands.createGetStatus();
                        returnResponse = sendRequest(usbConnection, DfuCommands.DFU.GET_STATUS, bytes, 0, (byte) 0);
                        log(MessageFormat.format("GET_STATE:{0}", ByteArrayhelper.toStringFlat(returnResponse)));
                    } catch (Exception e) {

                    }

                    lastProcess = System.currentTimeMillis();

                    try {

                        emptyBytes = DfuCommands.createEmptyByte();
                        returnResponse = sendRequest(usbConnection, DfuCommands.DFU.CLEAR_STATUS, emptyBytes, 0, (byte) 0);
                    } catch (Exception e) {

                    }

                    lastProcess = System.currentTimeMillis();


                    try {
                        log(MessageFormat.format("clear_status:{0}", ByteArrayhelper.toString(returnResponse)));
                        returnResponse = sendRequest(usbConnection, DfuCommands.DFU.GET_STATUS, bytes, 0, (byte) 0);
                        log(MessageFormat.format("GET_STATE:{0}", ByteArrayhelper.toStringFlat(returnResponse)));
                    } catch (Exception e) {

                    }

                    // Full progress is posted before onUpdateEnd, and both go through the main
                    // handler in that order.
                    sendOnProgress(1f);
                    sendOnEnd();
                    runningUpdate.remove(device);
                    lastProcess = 0;
                    return true;
                }
                // Reached when interface 0 cannot be claimed, which sends this attempt into the
                // error and retry path.
                throw new NotConnectedException();
            } catch (Exception e) {
                sendOnError(e);
            } finally {
                // The connection is closed on success and on failure, and also when openDevice
                // returned null.
                if (usbConnection != null) {
                    usbConnection.close();
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Reached only after every attempt threw; failure then shows only through the
        // onUpdateError callbacks.
        runningUpdate.remove(device);
        lastProcess = 0;
        return true;
    }


    /**
     * A one-count latch that also holds the transfer result, so the waiting thread can read the
     * result once the latch opens.
     */
    public class ResponseLatch extends CountDownLatch {
        private byte[] response;

        public ResponseLatch() {
            super(1);
        }

        public byte[] getResponse() {
            return response;
        }

        /**
         * The result is stored before the count drops, so a caller woken by await reads the stored
         * value.
         */
        public void returnResponse(byte[] response) {
            this.response = response;
            countDown();
        }
    }
}
