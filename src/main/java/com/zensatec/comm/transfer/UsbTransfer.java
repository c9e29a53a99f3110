/*
 * Keeps one USB device connection for the whole app and moves data over it. open finds a device by
 * product id, vendor id and name, asks for permission through a broadcast if needed, and connect
 * wraps the opened connection in a LibUsbDeviceConnection stored per device.
 * claimInterfaceHashtable then claims the configured interfaces. read, write, send, recv and the
 * async request helpers find endpoints and interfaces only among those claimed ones. init must
 * come before open, and claimInterfaceHashtable must run after a connection exists; close releases
 * everything and resets the shared state.
 */
package com.zensatec.comm.transfer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Build;
import android.text.TextUtils;

import com.zensatec.comm.abstracts.BaseTransfer;
import com.zensatec.comm.constant.UsbUseApiType;
import com.zensatec.comm.interfs.IUsbConnectListener;
import com.zensatec.comm.tools.libusb.LibUsbDeviceConnection;
import com.zensatec.comm.tools.libusb.LibUsbRequest;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements BaseTransfer's open, close, isOpen, read and write over USB. getNewInstance hands
 * every caller the same object, so all of them configure and share one device state.
 */
public class UsbTransfer extends BaseTransfer {
    private final static String TAG = "UsbTransfer";

    /**
     * Transfer modes for usbMode and for the mode argument of send and recv. Bulk, interrupt and
     * accessory modes all use bulkTransfer on an endpoint, control mode uses class control
     * requests on an interface, and USB_NONE moves no data.
     */
    public static final int USB_NONE = 0;
    public static final int USB_BULK_TRANSMIT = 1;
    public static final int USB_CONTROL_TRANSMIT = 2;
    public static final int USB_INTERRUPT_TRANSMIT = 3;
    public static final int USB_AOA_TRANSMIT = 4;
    /**
     * Equal to the default of usbValue.
     */
    public static final int USB_CONTROL_TRANSMIT_VALUE = 0x0300;
    /**
     * Match criteria used by open and by the permission receiver. A device must have this product
     * id, this vendor id, and a device name containing name. The empty default name matches every
     * device, since contains("") is true.
     */
    private String name = "";
    private int pid = 0;
    private int vid = 0;
    /**
     * Mode used by read and write. It starts as control transfer, so without setUsbMode those
     * calls take the interface control path.
     */
    private AtomicInteger usbMode = new AtomicInteger(USB_CONTROL_TRANSMIT);
    private IUsbConnectListener usbConnectListener = null;
    private Context mContext = null;
    private PendingIntent mPendingIntent = null;
    private UsbManager mUsbManager = null;
    private UsbDevice mUsbDevice = null;
    /**
     * Interfaces claimed by claimInterfaceHashtable, keyed by interface index. Every endpoint and
     * interface lookup for a transfer reads only this map, so an unclaimed interface is never
     * found. close sets it to null.
     */
    private ConcurrentHashMap<Integer/*InterfaceIndex*/, UsbInterface> mUsbInterfaceHashtable = new ConcurrentHashMap<>();
    /**
     * Connection wrapper per device. Methods only ever look up the entry for mUsbDevice; connect
     * adds it, and close clears the map and nulls it.
     */
    private ConcurrentHashMap<UsbDevice, LibUsbDeviceConnection> mUsbDeviceConnection = new ConcurrentHashMap<>();

    /**
     * Action of the permission broadcast. The PendingIntent built in open is limited to this app's
     * package, so it reaches this app's receiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.daltanor.app.USB_PERMISSION";
    private UsbReceiver mUsbReceiver = null;
    /**
     * Registered by open. On a granted permission it connects the granted device, but only if
     * nothing is open and the device matches pid, vid and name. On a refusal it reports
     * onConnectFail. On any device detach it closes an open connection without checking which
     * device left.
     */
    public class UsbReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            if (ACTION_USB_PERMISSION.contentEquals(action)) {
                // "permission" and "device" are the string values of
                // UsbManager.EXTRA_PERMISSION_GRANTED and UsbManager.EXTRA_DEVICE; a missing extra
                // counts as refused.
                boolean hasPermission = intent.getBooleanExtra("permission", false);
                if (!hasPermission) {
                    if (usbConnectListener != null) {
                        usbConnectListener.onConnectFail();
                    }
                    return;
                }
                //允许权限申请
                UsbDevice usbDevice = intent.getParcelableExtra("device");
                // The same match as in open, so a grant for a device with other ids or name is
                // ignored here.
                if (!isOpen() && null != usbDevice) {
                    if (pid == usbDevice.getProductId() && vid == usbDevice.getVendorId() &&
                            usbDevice.getDeviceName().contains(name)) {
                        connect(usbDevice);
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.contentEquals(action)) {
                if (isOpen()) {
                    close();
                }
            }
        }
    }

    /**
     * Passed as the force flag of claimInterface, which lets the platform detach a kernel driver
     * that holds the interface.
     */
    private boolean mUsbForceClaim = true;
    /**
     * Parallel arrays filled by setInterfaceIndexArray and setInterfaceClassArray. Entry i names
     * an interface index and the class that interface must have to be claimed.
     */
    private AtomicInteger[] interfaceIndexArray = null;
    private AtomicInteger[] interfaceClassArray = null;
    /**
     * Interface index that read and write use when they look up an endpoint or interface.
     */
    private AtomicInteger interfaceIndex = new AtomicInteger(0);
    /**
     * wValue of the control requests in read, write, send and recv. In read and write a nonzero
     * low byte also acts as a one-byte prefix on the data: 0x0302 gives prefix 0x02, while the
     * default 0x0300 has low byte 0 and adds no prefix.
     */
    private int usbValue = 0x0300;
    /**
     * Endpoint type that read and write search for on the chosen interface; it defaults to
     * interrupt.
     */
    private int usbEndpointType = UsbConstants.USB_ENDPOINT_XFER_INT;
    /**
     * Ordinal handed to LibUsbDeviceConnection each time connect wraps a new connection; changing
     * it affects only later connects.
     */
    private int usbUseApiType = UsbUseApiType.USB_USE_ANDROID_SYS_API.ordinal();

    /**
     * Queues one read of a full max packet on a request from initBulkReadAsync, then blocks in
     * requestWait until some request on the connection completes. The call succeeds only if that
     * completion is this request; if another request completes first, that completion is consumed
     * and the call returns false. outLen gets the buffer capacity, not a received count. With a
     * 64-byte max packet, outLen is 64, and a dataIn shorter than 64 gets no copy while the call
     * still returns true.
     */
    public boolean bulkReadAsync(LibUsbRequest usbRequest, byte[] dataIn, int[] outLen) {
        if (usbRequest == null) return false;
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return false;

        UsbEndpoint endpoint = usbRequest.getEndpoint();
        Objects.requireNonNull(endpoint);
        int endpointMaxPacketSize = endpoint.getMaxPacketSize();
        ByteBuffer byteBuffer = ByteBuffer.allocate(endpointMaxPacketSize);
        if (usbRequest.queue(byteBuffer, endpointMaxPacketSize)) {
            if (mUsbDeviceConnection != null) {
                LibUsbRequest iuRequest = usbDeviceConnection.requestWait();
                if (iuRequest == usbRequest) {
                    byte[] array = byteBuffer.array();
                    outLen[0] = array.length;
                    if (null != dataIn && (dataIn.length >= array.length)) {
                        System.arraycopy(array, 0, dataIn, 0, array.length);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies nOutCount bytes into a buffer of the endpoint's max packet size, queues it, and waits
     * until a request completes; it returns true only when that completion is this request. An
     * nOutCount above the max packet size makes put throw BufferOverflowException, so larger data
     * has to be split by the caller.
     */
    public boolean bulkWriteAsync(LibUsbRequest usbRequest, byte[] dataOut, int nOutCount) {
        if (usbRequest == null) return false;
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return false;
        UsbEndpoint endpoint = usbRequest.getEndpoint();
        Objects.requireNonNull(endpoint);
        int endpointMaxPacketSize = endpoint.getMaxPacketSize();
        ByteBuffer byteBuffer = ByteBuffer.allocate(endpointMaxPacketSize);
        byteBuffer.put(dataOut, 0, nOutCount);
        if (usbRequest.queue(byteBuffer, nOutCount)) {
            if (mUsbDeviceConnection != null) {
                LibUsbRequest iuRequest = usbDeviceConnection.requestWait();
                if (iuRequest == usbRequest) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends a control transfer whose wIndex is the interface's id. It returns -1 when no
     * connection is open or the interface is null, otherwise the connection's result.
     */
    public int controlTransfer(int requestType, int request, int value, UsbInterface usbInterface, byte[] buffer, int length, int timeout) {
        if (!isOpen()) {
            return -1;
        }
        if (usbInterface == null) {
            return -1;
        }
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return -1;

        return usbDeviceConnection.controlTransfer(requestType, request, value, usbInterface.getId(), buffer, length, timeout);
    }

    /**
     * Queues an asynchronous transfer on the request; with no buffer, one of the endpoint's packet
     * size is used, readable through the request's buffer once requestWait returns it.
     */
    public boolean requestQueue(LibUsbRequest usbRequest, ByteBuffer buffer) {
        if (usbRequest == null || !isOpen()) return false;
        return usbRequest.queue(buffer, buffer == null ? 0 : buffer.capacity());
    }

    /**
     * Blocks until any queued request on the current connection completes and returns it, or
     * returns null when no connection exists for mUsbDevice.
     */
    public LibUsbRequest requestWait() {
        if (mUsbDeviceConnection == null || mUsbDevice == null) return null;
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return null;
        return usbDeviceConnection.requestWait();
    }
    /**
     * Private, so the instance held by SingletonClass is the only one.
     */
    private UsbTransfer() {}

    /**
     * Holder class. The instance is built when this class first loads, which getNewInstance
     * triggers, and JVM class initialization makes that happen exactly once.
     */
    public static class SingletonClass {
        public static UsbTransfer singletonState = new UsbTransfer();

        private SingletonClass() {}
    }

    /**
     * Returns the same shared instance on every call, despite the method's name.
     */
    public static UsbTransfer getNewInstance() {
        return SingletonClass.singletonState;
    }

    /**
     * Waits at most timeout for a completed request. On TimeoutException it prints the trace and
     * returns null, so null means either no connection or no completion in time.
     */
    public LibUsbRequest requestWait(int timeout) {
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return null;
        try {
            return usbDeviceConnection.requestWait(timeout);
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the interface overload, except that the caller supplies wIndex directly.
     */
    public int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        if (!isOpen()) {
            return -1;
        }
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return -1;

        return usbDeviceConnection.controlTransfer(requestType, request, value, index, buffer, length, timeout);
    }

    /**
     * Timed form of bulkWriteAsync. A TimeoutException from the wait is printed and gives false,
     * as does a completion belonging to another request.
     */
    public boolean bulkWriteAsync(LibUsbRequest libUsbRequest, byte[] bytes, int len, int timeout) {
        if (libUsbRequest == null) return false;
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return false;
        UsbEndpoint endpoint = libUsbRequest.getEndpoint();
        Objects.requireNonNull(endpoint);
        int endpointMaxPacketSize = endpoint.getMaxPacketSize();
        ByteBuffer byteBuffer = ByteBuffer.allocate(endpointMaxPacketSize);
        byteBuffer.put(bytes, 0, len);
        try {
            if (libUsbRequest.queue(byteBuffer, len)) {
                if (mUsbDeviceConnection != null) {
                    LibUsbRequest iuRequest = usbDeviceConnection.requestWait(timeout);
                    if (iuRequest == libUsbRequest) {
                        return true;
                    }
                }
            }
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Timed form of bulkReadAsync, with the same outLen and copy rules; a timeout gives false.
     */
    public boolean bulkReadAsync(LibUsbRequest libUsbRequest, byte[] dataIn, int[] outLen, int timeout) {
        if (libUsbRequest == null) return false;
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return false;

        UsbEndpoint endpoint = libUsbRequest.getEndpoint();
        Objects.requireNonNull(endpoint);
        int endpointMaxPacketSize = endpoint.getMaxPacketSize();
        ByteBuffer byteBuffer = ByteBuffer.allocate(endpointMaxPacketSize);
        try {
            if (libUsbRequest.queue(byteBuffer, endpointMaxPacketSize)) {
                if (mUsbDeviceConnection != null) {
                    LibUsbRequest iuRequest = usbDeviceConnection.requestWait(timeout);
                    if (iuRequest == libUsbRequest) {
                        byte[] array = byteBuffer.array();
                        outLen[0] = array.length;
                        if (null != dataIn && (dataIn.length >= array.length)) {
                            System.arraycopy(array, 0, dataIn, 0, array.length);
                        }
                        return true;
                    }
                }
            }
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the device when permission is already held; otherwise it requests permission and
     * returns false. The answer arrives later in UsbReceiver, which calls this method again.
     * mUsbDevice is set first, so after a failure it still names this device and the next open
     * retries it directly.
     */
    private synchronized boolean connect(UsbDevice device) {
        if (device != null) {
            mUsbDevice = device;
            if (mUsbManager.hasPermission(device)) {
                UsbDeviceConnection usbDeviceConnection = mUsbManager.openDevice(mUsbDevice);
                if (usbDeviceConnection == null) {
                    if (usbConnectListener != null) {
                        usbConnectListener.onConnectFail();
                    }
                    return false;
                }
                // A file descriptor of zero or less is treated as a failed open.
                int fd = usbDeviceConnection.getFileDescriptor();
                if (fd <= 0) {
                    if (usbConnectListener != null) {
                        usbConnectListener.onConnectFail();
                    }
                    return false;
                }

                LibUsbDeviceConnection iusbDeviceConnection = new LibUsbDeviceConnection(usbDeviceConnection, usbUseApiType);
                // If the wrapper cannot take the descriptor, it is closed at once and the failure
                // is reported, so no half-set-up connection is stored.
                if (!iusbDeviceConnection.setFD(fd)){
                    iusbDeviceConnection.close();
                    if (usbConnectListener != null) {
                        usbConnectListener.onConnectFail();
                    }
                    return false;
                }

                // Only this path stores the connection in the map, which makes isOpen true, and
                // only it reports onConnectSuccess.
                if (mUsbDevice != null) {
                    if (null == mUsbDeviceConnection) {
                        mUsbDeviceConnection = new ConcurrentHashMap<>();
                    }
                    mUsbDeviceConnection.put(mUsbDevice, iusbDeviceConnection);
                    if (usbConnectListener != null) {
                        usbConnectListener.onConnectSuccess(mUsbDevice);
                    }
                    return true;
                }

                if (usbConnectListener != null) {
                    usbConnectListener.onConnectFail();
                }
            } else {
                // The answer comes back as the ACTION_USB_PERMISSION broadcast through
                // mPendingIntent. That is why open registers the receiver and builds the intent
                // before it calls connect.
                mUsbManager.requestPermission(device, mPendingIntent);
            }
        }
        return false;
    }

    /**
     * Sends one identifying string of the accessory handshake into string slot index. The length
     * passed is string.length(), which equals the byte count only when every char encodes to one
     * byte.
     */
    private void initStringControlTransfer(LibUsbDeviceConnection deviceConnection, int index, String string) {
        deviceConnection.controlTransfer(
                0x40,          /* bRequestType */
                52,            /* bRequest */
                0,             /* wValue */
                index,         /* wIndex */
                string.getBytes(), /* buffer */
                string.length(),     /* length */
                100);          /* timeout */
    }

    /**
     * Synchronous transfer on any endpoint. It returns -1 for a null endpoint or a closed
     * connection, otherwise the connection's result.
     */
    public int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        if (endpoint == null) {
            return -1;
        }
        if (!isOpen()) {
            return -1;
        }
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return -1;

        return usbDeviceConnection.bulkTransfer(endpoint, buffer, length, timeout);
    }

    /**
     * Claims a single interface directly on the connection. Interfaces claimed here are not added
     * to mUsbInterfaceHashtable, so transfers and find methods don't see them and close doesn't
     * release them.
     */
    public Boolean claimInterface(UsbInterface usbInterface, boolean mode) {
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return false;

        return usbDeviceConnection.claimInterface(usbInterface, mode);
    }

    /**
     * Rebuilds the claimed-interface map from the parallel arrays. For each i, the interface at
     * interfaceIndexArray[i] is claimed only if the device has more interfaces than that index and
     * its class equals interfaceClassArray[i]; a failed claim is released and left out. Example:
     * with indices {0, 1}, classes {3, 10} and a device of two interfaces, interface 1 is claimed
     * only if its class is 10. The class array must be at least as long as the index array, or
     * indexing throws.
     */
    public synchronized void claimInterfaceHashtable() {
        // A fresh map replaces the old one, so afterwards only this call's successful claims are
        // listed.
        mUsbInterfaceHashtable = new ConcurrentHashMap<>();
        LibUsbDeviceConnection usbDeviceConnection = (mUsbDevice != null && mUsbDeviceConnection != null) ?
                mUsbDeviceConnection.get(mUsbDevice) : null;
        if (interfaceIndexArray != null &&
                interfaceClassArray != null &&
                mUsbDevice != null &&
                usbDeviceConnection != null) {
            for (int i = 0; i < interfaceIndexArray.length; i++) {
                if (mUsbDevice.getInterfaceCount() > interfaceIndexArray[i].get()) {
                    UsbInterface usbInterface = mUsbDevice.getInterface(interfaceIndexArray[i].get());
                    if (usbInterface.getInterfaceClass() == interfaceClassArray[i].get()) {
                        if (!usbDeviceConnection.claimInterface(usbInterface, mUsbForceClaim)) {
                            usbDeviceConnection.releaseInterface(usbInterface);
                        } else {
                            mUsbInterfaceHashtable.put(interfaceIndexArray[i].get(), usbInterface);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregisters the receiver, releases each claimed interface and closes the connection. It then
     * clears and nulls all device state and reports onDisConnected before BaseTransfer's close
     * runs.
     */
    @Override
    public boolean close() {
        if (mContext != null) {
            if (mUsbReceiver != null) {
                // Uses the application context, matching the registration in open.
                mContext.getApplicationContext().unregisterReceiver(mUsbReceiver);
            }
            // Resetting the receiver together with the PendingIntent lets the next open register
            // both again.
            mUsbReceiver = null;
        }
        if (mUsbDeviceConnection != null) {
            if (mUsbInterfaceHashtable != null) {
                if (mUsbDevice != null) {
                    LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
                    if (usbDeviceConnection != null) {
                        Collection<UsbInterface> values = mUsbInterfaceHashtable.values();
                        for (UsbInterface usbInterface : values) {
                            usbDeviceConnection.releaseInterface(usbInterface);
                        }
                        usbDeviceConnection.close();
                    }
                    mUsbInterfaceHashtable.clear();
                    mUsbDeviceConnection.clear();
                }
            }
        }
        mPendingIntent = null;
        mUsbDeviceConnection = null;
        mUsbInterfaceHashtable = null;
        // With mUsbDevice null, the next open scans the device list again instead of reusing this
        // device.
        mUsbDevice = null;
        if (usbConnectListener != null) {
            usbConnectListener.onDisConnected();
        }
        return super.close();
    }

    /**
     * Returns the first endpoint of the given type whose direction is IN on a claimed interface.
     * It returns null if the map is empty, the index was not claimed, or no endpoint matches.
     */
    public UsbEndpoint findUsbEndpointIn(int interfaceIndex, int endpointType) {
        if (mUsbInterfaceHashtable != null &&
                !mUsbInterfaceHashtable.isEmpty()) {
            UsbInterface usbInterface = mUsbInterfaceHashtable.get(interfaceIndex);
            if (usbInterface == null) return null;

            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() == endpointType) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        return endpoint;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same search as findUsbEndpointIn, but it accepts only OUT endpoints.
     */
    public UsbEndpoint findUsbEndpointOut(int interfaceIndex, int endpointType) {
        if (mUsbInterfaceHashtable != null &&
                !mUsbInterfaceHashtable.isEmpty()) {
            UsbInterface usbInterface = mUsbInterfaceHashtable.get(interfaceIndex);
            if (usbInterface == null) return null;

            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() == endpointType) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        return endpoint;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds only interfaces claimed through claimInterfaceHashtable.
     */
    public UsbInterface findUsbInterface(int interfaceIndex) {
        return mUsbInterfaceHashtable != null ? mUsbInterfaceHashtable.get(interfaceIndex) : null;
    }

    /**
     * Needs init to have run, since mUsbManager is set there.
     */
    public HashMap<String, UsbDevice> getDeviceList() {
        return mUsbManager.getDeviceList();
    }

    public int getInterfaceIndex() {
        return interfaceIndex.get();
    }

    public AtomicInteger[] getInterfaceIndexArray() {
        return interfaceIndexArray;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    /**
     * Raw descriptors of the current connection, or null when no connection exists for mUsbDevice.
     */
    public byte[] getRawDescriptors() {
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return null;

        return usbDeviceConnection.getRawDescriptors();
    }

    public IUsbConnectListener getUsbConnectListener() {
        return usbConnectListener;
    }

    public UsbDevice getUsbDevice() {
        return mUsbDevice;
    }

    public int getUsbEndpointType() {
        return usbEndpointType;
    }

    public int getUsbMode() {
        return usbMode.get();
    }

    public int getUsbUseApiType() {
        return usbUseApiType;
    }

    public int getVid() {
        return vid;
    }

    /**
     * Stores the context and fetches UsbManager from the application context, only the first time.
     * A null context leaves state unchanged. open returns false until this has run.
     */
    public synchronized UsbTransfer init(Context context) {
        if (context == null) return this;
        mContext = context;
        if (mUsbManager == null) {
            mUsbManager = (UsbManager) context.getApplicationContext().
                    getSystemService(Context.USB_SERVICE);
        }
        return this;
    }

    /**
     * Runs the Android Open Accessory start sequence on the current connection. It sends six
     * identifying strings into slots 0 to 5, then the start request, then closes the connection.
     */
    public void initAccessory() {
        LibUsbDeviceConnection deviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (deviceConnection == null) return;
        // accessory
        initStringControlTransfer(deviceConnection, 0, "Google, Inc."); //MANUFACTURER
        initStringControlTransfer(deviceConnection, 1, "AccessoryChat"); //MODEL
        initStringControlTransfer(deviceConnection, 2, "Accessory Chat"); //DESCRIPTION
        initStringControlTransfer(deviceConnection, 3, "1.0"); //VERSION
        initStringControlTransfer(deviceConnection, 4, "http://www.android.com"); //URI
        initStringControlTransfer(deviceConnection, 5, "0123456789"); //SERIAL

        // start accessory mode
        deviceConnection.controlTransfer(
                0x40,          /* bRequestType */
                53,            /* bRequest */
                0,             /* wValue */
                0,             /* wIndex */
                new byte[]{},    /* buffer */
                0,             /* length */
                100);          /* timeout */

        // The connection is closed here while its map entry and mUsbDevice stay in place.
        deviceConnection.close();
    }

    /**
     * Builds a reusable async request on the first IN endpoint of the given type on a claimed
     * interface, with the request itself as client data. It returns null when there is no endpoint
     * or connection, or when initialize fails. The result is meant for bulkReadAsync.
     */
    public LibUsbRequest initBulkReadAsync(int interfaceIndex, int endpointType) {
        UsbEndpoint endpoint = findUsbEndpointIn(interfaceIndex, endpointType);
        if (endpoint == null) return null;
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return null;
        LibUsbRequest usbRequest = new LibUsbRequest(new UsbRequest());
        if (!usbRequest.initialize(usbDeviceConnection, endpoint)){
            return null;
        }
        usbRequest.setClientData(usbRequest);
        return usbRequest;
    }

    /**
     * Same as initBulkReadAsync, but for the first OUT endpoint; the result is meant for
     * bulkWriteAsync.
     */
    public LibUsbRequest initBulkWriteAsync(int interfaceIndex, int endpointType) {
        UsbEndpoint endpoint = findUsbEndpointOut(interfaceIndex, endpointType);
        if (endpoint == null) return null;
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return null;
        LibUsbRequest usbRequest = new LibUsbRequest(new UsbRequest());
        if (!usbRequest.initialize(usbDeviceConnection, endpoint)){
            return null;
        }
        usbRequest.setClientData(usbRequest);
        return usbRequest;
    }

    /**
     * Open only when a device is set, its wrapper is stored, and the wrapper reports open. Any
     * exception during the check counts as closed. It is synchronized with connect and
     * claimInterfaceHashtable.
     */
    @Override
    public synchronized boolean isOpen() {
        try {
            return mUsbDevice != null &&
                    mUsbDeviceConnection != null &&
                    mUsbDeviceConnection.get(mUsbDevice) != null &&
                    Objects.requireNonNull(mUsbDeviceConnection.get(mUsbDevice)).isOpen();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * If already open, it reports onConnectSuccess again and returns true. Otherwise it registers
     * the receiver once, then connects the remembered device or the first listed device matching
     * pid, vid and name. It returns false while permission is pending; the later outcome reaches
     * the listener instead.
     */
    @Override
    public boolean open() {
        if (isOpen()) {
            if (usbConnectListener != null) {
                usbConnectListener.onConnectSuccess(mUsbDevice);
            }
            return true;
        } else {
            if (mUsbManager == null || mContext == null) return false;
            if (mUsbReceiver == null) {
                // From API 31 a PendingIntent must state its mutability. This one must be mutable
                // because the system adds the permission and device extras when it fires.
                int flags_pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : 0;
                mPendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(),
                        0, new Intent(ACTION_USB_PERMISSION)
                                .setPackage(mContext.getPackageName()),
                        flags_pendingIntent
                );
                mUsbReceiver = new UsbReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ACTION_USB_PERMISSION);
                intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                intentFilter.setPriority(Integer.MAX_VALUE);
                // From API 33 the receiver is registered as not exported, so only the system's
                // broadcasts, such as the detach, and those from inside this app, such as the
                // permission PendingIntent, reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.getApplicationContext().registerReceiver(mUsbReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    mContext.getApplicationContext().registerReceiver(mUsbReceiver, intentFilter);
                }
            }
            // A device set through setUsbDevice, or left behind by a failed connect, is tried
            // without checking pid, vid or name.
            if (mUsbDevice != null) {
                return connect(mUsbDevice);
            } else {
                HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
                if (deviceList != null) {
                    Collection<UsbDevice> usbDevices = deviceList.values();
                    // The first match wins; HashMap iteration order is unspecified, so with
                    // several matching devices the choice is not fixed.
                    for (UsbDevice usbDevice : usbDevices) {
                        if (pid == usbDevice.getProductId() && vid == usbDevice.getVendorId() &&
                                usbDevice.getDeviceName().contains(name)) {
                            return connect(usbDevice);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean read(byte[] dataIn, int[] outLen, int timeout) {
        if (!isOpen()) return false;
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return false;
        int len = -1;
        switch (usbMode.get()) {
            case USB_BULK_TRANSMIT:
            case USB_INTERRUPT_TRANSMIT:
            case USB_AOA_TRANSMIT:
                UsbEndpoint endpoint = findUsbEndpointIn(interfaceIndex.get(), usbEndpointType);
                if (endpoint == null) return false;

                len = usbDeviceConnection.bulkTransfer(endpoint, dataIn, dataIn.length, timeout);
                break;
            case USB_CONTROL_TRANSMIT:
                UsbInterface usbInterfaceIn = mUsbInterfaceHashtable.get(interfaceIndex.get());
                if (usbInterfaceIn == null) return false;

                // 0xA1: class request, interface recipient, device to host
                if ((byte) (usbValue & 0xFF) != (byte) 0x00) {
                    byte[] usbControlRecv = new byte[dataIn.length + 1];
                    len = usbDeviceConnection.controlTransfer(0xA1,
                            0x01, usbValue, usbInterfaceIn.getId(), usbControlRecv, usbControlRecv.length, timeout);
                    if (len > 0) {
                        len = len - 1;
                        System.arraycopy(usbControlRecv, 1, dataIn, 0, len);
                    }

                } else {
                    len = usbDeviceConnection.controlTransfer(0xA1,
                            0x01, usbValue, usbInterfaceIn.getId(), dataIn, dataIn.length, timeout);
                }
                break;
            case USB_NONE:
            default:
                break;
        }
        outLen[0] = len;
        return len > 0;
    }

    /**
     * Same as read, but mode, interface index and endpoint type come per call and no fields
     * change. In control mode no prefix byte is stripped, whatever usbValue holds.
     */
    public boolean recv(int usbMode, int interfaceIndex, int endpointType, byte[] dataIn, int[] outLen, int timeout) {
        if (!isOpen()) return false;
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return false;
        int len = -1;
        switch (usbMode) {
            case USB_BULK_TRANSMIT:
            case USB_INTERRUPT_TRANSMIT:
            case USB_AOA_TRANSMIT:
                UsbEndpoint endpoint = findUsbEndpointIn(interfaceIndex, endpointType);
                if (endpoint == null) return false;

                len = usbDeviceConnection.bulkTransfer(endpoint, dataIn, dataIn.length, timeout);
                break;
            case USB_CONTROL_TRANSMIT:
                UsbInterface usbInterfaceIn = mUsbInterfaceHashtable.get(interfaceIndex);
                if (usbInterfaceIn == null) return false;
                len = usbDeviceConnection.controlTransfer(0xA1,
                        0x01, usbValue, usbInterfaceIn.getId(), dataIn, dataIn.length, timeout);
                break;
            case USB_NONE:
            default:
                break;
        }
        outLen[0] = len;
        return len > 0;
    }

    /**
     * Releases on the connection only; the interface stays listed in mUsbInterfaceHashtable.
     */
    public Boolean releaseInterface(UsbInterface usbInterface) {
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return false;

        return usbDeviceConnection.releaseInterface(usbInterface);
    }

    /**
     * Same as write, but with mode, interface index and endpoint type given per call. Control mode
     * sends dataOut as is, with no prefix byte. It reports only success, as a positive count, not
     * the count itself.
     */
    public boolean send(int usbMode, int interfaceIndex, int endpointType, byte[] dataOut, int nOutCount, int timeout) {
        if (!isOpen()) return false;
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return false;
        int len = -1;
        switch (usbMode) {
            case USB_BULK_TRANSMIT:
            case USB_INTERRUPT_TRANSMIT:
            case USB_AOA_TRANSMIT:
                UsbEndpoint endpoint = findUsbEndpointOut(interfaceIndex, endpointType);
                if (endpoint == null) return false;

                len = usbDeviceConnection.bulkTransfer(endpoint, dataOut, nOutCount, timeout);
                break;
            case USB_CONTROL_TRANSMIT:
                UsbInterface usbInterfaceOut = mUsbInterfaceHashtable.get(interfaceIndex);
                if (usbInterfaceOut == null) return false;

                // 0x21: class request, interface recipient, host to device
                len = usbDeviceConnection.controlTransfer(0x21,
                        0x09, usbValue, usbInterfaceOut.getId(), dataOut, nOutCount, timeout);
                break;
            case USB_NONE:
            default:
                break;
        }
        return len > 0;
    }

    /**
     * Copies the values into new AtomicIntegers, so later edits to the caller's array have no
     * effect. Pair it with setInterfaceIndexArray before claimInterfaceHashtable.
     */
    public synchronized UsbTransfer setInterfaceClassArray(int[] interfaceClassArray) {
        this.interfaceClassArray = new AtomicInteger[interfaceClassArray.length];
        for (int i = 0; i < this.interfaceClassArray.length; i++) {
            this.interfaceClassArray[i] = new AtomicInteger(interfaceClassArray[i]);
        }
        return this;
    }

    public UsbTransfer setInterfaceIndex(int interfaceIndex) {
        this.interfaceIndex.set(interfaceIndex);
        return this;
    }

    public synchronized UsbTransfer setInterfaceIndexArray(int[] interfaceIndexArray) {
        this.interfaceIndexArray = new AtomicInteger[interfaceIndexArray.length];
        for (int i = 0; i < this.interfaceIndexArray.length; i++) {
            this.interfaceIndexArray[i] = new AtomicInteger(interfaceIndexArray[i]);
        }
        return this;
    }

    public UsbTransfer setName(String name) {
        this.name = name;
        return this;
    }

    public UsbTransfer setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public UsbTransfer setUsbConnectListener(IUsbConnectListener usbConnectListener) {
        this.usbConnectListener = usbConnectListener;
        return this;
    }

    /**
     * The next open connects this device without checking pid, vid or name.
     */
    public UsbTransfer setUsbDevice(UsbDevice usbDevice) {
        mUsbDevice = usbDevice;
        return this;
    }

    public UsbTransfer setUsbEndpointType(int usbEndpointType) {
        this.usbEndpointType = usbEndpointType;
        return this;
    }

    public UsbTransfer setUsbMode(int usbModeIn) {
        usbMode.set(usbModeIn);
        return this;
    }

    /**
     * Takes effect only when connect next wraps a connection.
     */
    public void setUsbUseApiType(int usbUseApiType) {
        this.usbUseApiType = usbUseApiType;
    }

    public UsbTransfer setUsbValue(int usbValue) {
        this.usbValue = usbValue;
        return this;
    }

    public UsbTransfer setVid(int vid) {
        this.vid = vid;
        return this;
    }

    @Override
    public boolean write(byte[] dataOut, int nOutCount, int timeout) {
        if (!isOpen()) return false;
        LibUsbDeviceConnection usbDeviceConnection = mUsbDeviceConnection.get(mUsbDevice);
        if (usbDeviceConnection == null) return false;
        int len = -1;
        switch (usbMode.get()) {
            case USB_BULK_TRANSMIT:
            case USB_INTERRUPT_TRANSMIT:
            case USB_AOA_TRANSMIT:
                UsbEndpoint endpoint = findUsbEndpointOut(interfaceIndex.get(), usbEndpointType);
                if (endpoint == null) return false;

                len = usbDeviceConnection.bulkTransfer(endpoint, dataOut, nOutCount, timeout);
                break;
            case USB_CONTROL_TRANSMIT:
                UsbInterface usbInterfaceOut = mUsbInterfaceHashtable.get(interfaceIndex.get());
                if (usbInterfaceOut == null) return false;

                // A nonzero low byte is sent first, ahead of the data, so nOutCount + 1 bytes go
                // out. For example, usbValue 0x0302 with 8 data bytes sends 9 bytes starting with
                // 0x02.
                if ((byte) (usbValue & 0xFF) != (byte) 0x00) {
                    byte[] usbControlSend = new byte[dataOut.length + 1];
                    usbControlSend[0] = (byte) (usbValue & 0xFF);//一般是reportID或者自定义头内容
                    System.arraycopy(dataOut, 0, usbControlSend, 1, nOutCount);

                    len = usbDeviceConnection.controlTransfer(0x21,
                            0x09, usbValue, usbInterfaceOut.getId(), usbControlSend, nOutCount + 1, timeout);
                } else {
                    len = usbDeviceConnection.controlTransfer(0x21,
                            0x09, usbValue, usbInterfaceOut.getId(), dataOut, nOutCount, timeout);
                }
                break;
            case USB_NONE:
            default:
                break;
        }
        return len > 0;
    }
}
