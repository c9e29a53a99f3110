/*
 * Drives one Bluetooth Low Energy link on Android: it switches the adapter on, scans for devices,
 * opens a GATT connection and moves bytes through characteristics chosen by UUID, with bonding and
 * HID helpers alongside. Callers configure it through chained setters, registering a service UUID
 * before its characteristic UUIDs so that placeholder entries exist, then pick a device with
 * scan() or setBleDevInfo() and call open(). When the link comes up, service discovery swaps the
 * placeholders in mServiceUuid for the device's real characteristics, and only after that can
 * write, read, notification and indicate succeed. Results the platform delivers later, such as
 * scan hits, read and write outcomes, MTU and adapter state, reach the caller through the listener
 * fields the setters fill.
 */
package com.zensatec.comm.transfer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zensatec.comm.abstracts.BaseTransfer;
import com.zensatec.comm.abstracts.BleConnectCallBack;
import com.zensatec.comm.abstracts.BleScanCallBack;
import com.zensatec.comm.constant.BleScanManner;
import com.zensatec.comm.constant.BluetoothState;
import com.zensatec.comm.infos.BleDevInfo;
import com.zensatec.comm.interfs.IBleIndicateCallBack;
import com.zensatec.comm.interfs.IBleMtuCallBack;
import com.zensatec.comm.interfs.IBleNotifyCallBack;
import com.zensatec.comm.interfs.IBleReadCallBack;
import com.zensatec.comm.interfs.IBleWriteCallBack;
import com.zensatec.comm.interfs.IBluetoothStateCallBack;
import com.zensatec.comm.interfs.IHidOperateCallBack;
import com.zensatec.comm.tools.HidConnectUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds a single target device and a single GATT connection at a time, so opening a new link first
 * closes the previous one. Most state lives in plain fields that are shared between caller threads
 * and the Bluetooth and main-thread callbacks. Only the transfer methods and the device setters
 * are synchronized.
 */
@SuppressLint("MissingPermission")
public class BleTransfer extends BaseTransfer {
    /**
     * Descriptor looked up on the notify and indicate characteristics; writing enable or disable
     * values to it is what switches delivery on the remote side.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Bound to the main looper, so the scan-timeout runnable always runs on the main thread
     * whatever thread called scan().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so this object does not keep an Activity alive; every use calls get(), which
     * returns null once the context has been collected.
     */
    private WeakReference<Context> mContext = null;
    private BleScanManner mBleScanManner = BleScanManner.SCAN_BY_NAME;
    private BleScanCallBack mBleScanCallBack = null;
    private BleConnectCallBack mBleConnectCallBack = null;
    private IBleReadCallBack mIBleReadCallBack = null;
    private IBleWriteCallBack mIBleWriteCallBack = null;
    private IBleNotifyCallBack mIBleNotifyCallBack = null;
    private IBleIndicateCallBack mIBleIndicateCallBack = null;
    private IBleMtuCallBack mIBleMtuCallBack = null;
    private IBluetoothStateCallBack mIBluetoothStateCallBack = null;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    /**
     * Devices accepted during the current scan. scan() replaces it with a fresh list, and it
     * doubles as the duplicate filter in bleScan.
     */
    private List<BleDevInfo> mBleDevList = new ArrayList<>();
    private BluetoothBroadcastReceiver mBluetoothBroadcastReceiver = null;

    private String mDeviceAddress = "";
    private String mDeviceServiceUuid = "";
    private String mDeviceWriteUuid = "";
    private String mDeviceReadUuid = "";
    private String mDeviceNotifyUuid = "";
    private String mDeviceIndicateUuid = "";
    private String mDeviceName = "";
    /**
     * Milliseconds; read when scan() posts the timeout, so a change takes effect from the next
     * scan.
     */
    private long mScanTimeOut = 10 * 1000;//扫描超时设置
    private UUID[] mScanUuid = null;//扫描指定服务uuid

    private BluetoothGatt mBluetoothGatt = null;
    /**
     * Service UUID to (characteristic UUID to characteristic), with all keys in upper-case full
     * form. The inner values start as placeholders and are replaced by the device's objects in
     * onServicesDiscovered.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, BluetoothGattCharacteristic>> mServiceUuid = new ConcurrentHashMap<>();

    private boolean mAutoConnect = false;//自动重连

    private int mIntervalTime = 20;//蓝牙数据写入间隔

    /**
     * Target of open(), pair() and the HID calls; the failure and disconnect paths set it to null,
     * so a new open() needs setBleDevInfo() first.
     */
    private BleDevInfo mBleDevInfo;

    private HidConnectUtil mHidConnectUtil = null;
    private IHidOperateCallBack mIHidOperateCallBack = null;

    /**
     * Platform callbacks, which arrive on a Bluetooth binder thread, not on the caller's thread.
     */
    private final BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every changed characteristic goes to both listeners; nothing here tells notify
            // traffic apart from indicate traffic.
            if (mIBleNotifyCallBack != null) {
                mIBleNotifyCallBack.onNotify(gatt.getDevice().getAddress(), characteristic.getValue());
            }
            if (mIBleIndicateCallBack != null) {
                mIBleIndicateCallBack.onIndicate(gatt.getDevice().getAddress(), characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mIBleReadCallBack != null) {
                // The success flag comes from the status; the bytes are whatever the
                // characteristic object holds when the callback runs.
                mIBleReadCallBack.onReadCallBack(gatt.getDevice().getAddress(), status == BluetoothGatt.GATT_SUCCESS, characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mIBleWriteCallBack != null) {
                mIBleWriteCallBack.onWriteCallBack(gatt.getDevice().getAddress(), status == BluetoothGatt.GATT_SUCCESS, characteristic.getValue());
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Connect success is not reported here: discovery is started first, and
            // onServicesDiscovered reports success once the characteristics are mapped.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
                //连接成功
                gatt.discoverServices();
            } else if (status == BluetoothGatt.GATT_FAILURE){
                // The handle is closed before the listener runs, so the gatt passed along in later
                // callbacks is no longer usable for requests.
                gatt.disconnect();
                gatt.close();
                // The device is copied out before the field is cleared, so the listener still
                // learns which device failed.
                BleDevInfo bleDevInfo = mBleDevInfo;
                mBleDevInfo = null;

                if (mBleConnectCallBack != null) {
                    mBleConnectCallBack.onConnectFail(bleDevInfo, status);
                }
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                //断开连接
                gatt.disconnect();
                // Reached for any status other than GATT_SUCCESS and GATT_FAILURE when the new
                // state is disconnected, so such errors arrive through onDisConnected, not
                // onConnectFail. A connected state with such a status hits no branch and nothing
                // is reported.
                gatt.close();
                BleDevInfo bleDevInfo = mBleDevInfo;
                mBleDevInfo = null;
                if (mBleConnectCallBack != null) {
                    mBleConnectCallBack.onDisConnected(bleDevInfo, gatt, status);
                }
            }

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (mIBleNotifyCallBack != null) {
                // Zero is the GATT_SUCCESS value. Both listeners hear every descriptor write,
                // whether it came from notification() or indicate().
                mIBleNotifyCallBack.onEnable(gatt.getDevice().getAddress(), status == 0);
            }
            if (mIBleIndicateCallBack != null) {
                mIBleIndicateCallBack.onEnable(gatt.getDevice().getAddress(), status == 0);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (mIBleMtuCallBack != null) {
                // Reports the usable payload per packet: the 3-byte ATT header is subtracted, so a
                // negotiated MTU of 247 is reported as 244.
                mIBleMtuCallBack.onMtu(gatt.getDevice().getAddress(), status == BluetoothGatt.GATT_SUCCESS, mtu - 3);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> bluetoothGattServices = gatt.getServices();
                for(BluetoothGattService bluetoothGattService : bluetoothGattServices) {
                    // Upper-cased so that the substring comparison lines up with the keys, which
                    // bluetoothUuid also upper-cases.
                    String serviceUuid = bluetoothGattService.getUuid().toString().toUpperCase();
                    for (Map.Entry<String, ConcurrentHashMap<String, BluetoothGattCharacteristic>> map : mServiceUuid.entrySet()) {
                        // Only characters 4 to 7 are compared, the 16-bit part of a base-form
                        // UUID. For example, a discovered "0000FFE0-0000-1000-8000-00805F9B34FB"
                        // gives "FFE0" and matches the registered key "0000FFE0-…".
                        if (serviceUuid.substring(4, 8).equalsIgnoreCase( map.getKey().toUpperCase().substring(4, 8))) {
                            List<BluetoothGattCharacteristic> bluetoothGattCharacteristics1 = bluetoothGattService.getCharacteristics();
                            for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattCharacteristics1) {
                                String characteristicUuid = bluetoothGattCharacteristic.getUuid().toString().toUpperCase();
                                ConcurrentHashMap<String, BluetoothGattCharacteristic> concurrentHashMap = mServiceUuid.get(map.getKey());
                                if (concurrentHashMap != null) {
                                    for (Map.Entry<String, BluetoothGattCharacteristic> entry : concurrentHashMap.entrySet()) {
                                        // The same four-character rule picks characteristics.
                                        // Replacing the value under the existing key keeps lookups
                                        // by the registered UUID string working.
                                        if (characteristicUuid.substring(4, 8).equalsIgnoreCase(entry.getKey().toUpperCase().substring(4, 8))) {
                                            concurrentHashMap.put(entry.getKey(), bluetoothGattCharacteristic);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Stored only after the map is filled, so read and write see real characteristics
                // once isOpen() is true.
                mBluetoothGatt = gatt;

                if (mBleConnectCallBack != null) {
                    BleDevInfo bleDevInfo = mBleDevInfo;
                    mBleConnectCallBack.onConnectSuccess(bleDevInfo, gatt, status);
                }
            } else {
                // Discovery failed: the link is torn down and reported as a connect failure with
                // the discovery status.
                gatt.disconnect();
                gatt.close();
                BleDevInfo bleDevInfo = mBleDevInfo;
                mBleDevInfo = null;
                if (mBleConnectCallBack != null) {
                    mBleConnectCallBack.onConnectFail(bleDevInfo, status);
                }
            }
        }
    };

    /**
     * Legacy adapter-level scan callback. It has no timestamp, so it goes through the overload
     * that passes 0.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            bleScan(bluetoothDevice, rssi, scanRecord);
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results from the BluetoothLeScanner started in scan(), carrying the timestamp in
            // nanoseconds.
            bleScan(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes(), result.getTimestampNanos());
        }
    };

    private void bleScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        bleScan(device, rssi, scanRecord, 0L);
    }

    private void bleScan(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamps) {
        // Duplicates are checked against accepted devices only, so a device rejected by the filter
        // is checked again on every advertisement.
        BleDevInfo bleDevInfo = new BleDevInfo(device, rssi, scanRecord, timestamps);
        //解决一次扫描同一设备回调onScanning两次问题
        for (int i = 0; i < mBleDevList.size(); i ++) {
            // With equal-length MAC strings, contains acts as equality and drops a device already
            // listed in this scan.
            if (mBleDevList.get(i).getMac().contains(bleDevInfo.getMac())) {
                return;
            }
        }
        bleScan(bleDevInfo);
    }

    private void bleScan(BleDevInfo bleDevInfo) {
        if (bleDevInfo == null) {
            return;
        }
        // Filtering by name or MAC is done here in software; SCAN_BY_UUID falls to default,
        // because the scanner's own filters built in scan() already apply.
        switch (mBleScanManner) {
            case SCAN_BY_MAC:
                // Substring match, so a partial address such as "AA:BB" accepts every device whose
                // MAC contains it.
                if (!TextUtils.isEmpty(bleDevInfo.getMac()) && bleDevInfo.getMac().contains(mDeviceAddress)) {
                    mBleDevList.add(bleDevInfo);
                    if (mBleScanCallBack != null) {
                        mBleScanCallBack.onScanning(bleDevInfo);
                    }
                }
                break;

            case SCAN_BY_NAME:
                // Devices without an advertised name are never accepted in this mode.
                if (!TextUtils.isEmpty(bleDevInfo.getName()) && bleDevInfo.getName().contains(mDeviceName)) {
                    mBleDevList.add(bleDevInfo);

                    if (mBleScanCallBack != null) {
                        mBleScanCallBack.onScanning(bleDevInfo);
                    }
                }
                break;

            default:
                mBleDevList.add(bleDevInfo);

                if (mBleScanCallBack != null) {
                    mBleScanCallBack.onScanning(bleDevInfo);
                }
                break;
        }
    }

    /**
     * Scan timeout posted by scan(). It removes any further queued copies of itself, so several
     * posts still give one finish.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mRunnable);
            // With no adapter or scanner, the timeout ends without calling onScanFinished.
            if (mBluetoothAdapter == null || mBluetoothLeScanner == null) {
                return;
            }
            // With Bluetooth off, the scan is already dead, so the list is reported without
            // calling stopScan.
            if (isBluetoothNoAvailable()) {
                if (mBleScanCallBack != null) {
                    mBleScanCallBack.onScanFinished(mBleDevList);
                }
                return;
            }
            try {
                mBluetoothLeScanner.stopScan(mScanCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mBleScanCallBack != null) {
                mBleScanCallBack.onScanFinished(mBleDevList);
            }
        }
    };

    private void getBoundedDevices() {
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return;
        }
        // Bonded devices go straight to the filtering overload, skipping the per-scan duplicate
        // check, and are added with no RSSI or scan record.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice bluetoothDevice : pairedDevices.isEmpty() ? new HashSet<BluetoothDevice>(0) : pairedDevices) {
            bleScan(new BleDevInfo(bluetoothDevice));
        }
    }

    /**
     * Reloads the manager and adapter on every call, so availability checks always see the current
     * adapter object.
     */
    @Nullable
    private BluetoothAdapter initBluetoothAdapter() {
        if (mContext == null) {
            return null;
        }

        // mContext.get() is not null-checked here, so this needs the context to still be
        // reachable.
        mBluetoothManager = (BluetoothManager) mContext.get().getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager != null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        return mBluetoothAdapter;
    }

    private boolean isBluetoothNoAvailable() {
        BluetoothAdapter bluetoothAdapter = initBluetoothAdapter();
        // True when there is no adapter, it is disabled, or its state is anything but STATE_ON,
        // including the turning-on and turning-off stages.
        return bluetoothAdapter == null || !bluetoothAdapter.isEnabled() || bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON;
    }


    private void registerBluetoothStateChanged(Context context) {
        // Registers at most once; unregisterBluetoothStateChanged resets the field so a later call
        // can register again. The filter holds only ACTION_STATE_CHANGED.
        if (mBluetoothBroadcastReceiver == null) {
            mBluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.setPriority(Integer.MAX_VALUE);
            if (context != null) {
                // On API 33 and later the receiver is registered with an export flag so it gets
                // broadcasts only from the system and this app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(mBluetoothBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(mBluetoothBroadcastReceiver, intentFilter);
                }
            }
        }
    }

    /**
     * Returns whether the adapter is on or an enable request was accepted; the final STATE_ON
     * arrives later through the state listener.
     */
    public boolean OpenBluetooth(Context context) {
        mContext = new WeakReference<>(context);
        BluetoothAdapter bluetoothAdapter = initBluetoothAdapter();
        if (bluetoothAdapter != null) {
            if (isBluetoothNoAvailable()) {
                // Registered before enable() so that the STATE_ON broadcast cannot be missed; the
                // receiver unregisters itself once it sees STATE_ON.
                registerBluetoothStateChanged(context);
                boolean open = bluetoothAdapter.enable();
                if (!open) {
                    unregisterBluetoothStateChanged(context);
                }
                return open;
            } else {
                // Already on: the listener is told at once, since no broadcast will follow.
                if (mIBluetoothStateCallBack != null) {
                    mIBluetoothStateCallBack.onState(BluetoothState.STATE_ON);
                }
                return true;
            }
        }
        return false;
    }

    public void unregisterBluetoothStateChanged(Context context) {
        if (mBluetoothBroadcastReceiver != null) {
            if (context != null) {
                try {
                    context.unregisterReceiver(mBluetoothBroadcastReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared even when context is null, so the next registration creates a new receiver.
            mBluetoothBroadcastReceiver = null;
        }
    }

    /**
     * Expands a four-character short UUID into the base form and upper-cases the result: "ffe1"
     * becomes "0000FFE1-0000-1000-8000-00805F9B34FB". Any other length is only upper-cased.
     */
    public String bluetoothUuid(String uuid) {
        if (uuid.length() == 4) {
            uuid = "0000" + uuid + "-0000-1000-8000-00805f9b34fb";
        }
        return uuid.toUpperCase();
    }

    /**
     * Looks up only in the current service's map, so a characteristic UUID registered under
     * another service is not found.
     */
    private BluetoothGattCharacteristic getCharacteristic(String characteristicUuid) {
        ConcurrentHashMap<String, BluetoothGattCharacteristic> characteristics = mServiceUuid.get(mDeviceServiceUuid);
        return characteristics == null ? null : characteristics.get(characteristicUuid);
    }

    @Override
    public synchronized boolean write(byte[] buf, int size, int interval) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = getCharacteristic(mDeviceWriteUuid);

        if (!isOpen() || bluetoothGattCharacteristic == null || buf == null) {
            return false;
        }
        int properties = bluetoothGattCharacteristic.getProperties();
        int permissions = bluetoothGattCharacteristic.getPermissions();
        // The -1 pair marks a placeholder from setWriteUuid that discovery never replaced, meaning
        // the device has no matching characteristic.
        if (properties == -1 && permissions == -1) {
            return false;
        }

        byte[] writeBuf = new byte[size];
        System.arraycopy(buf, 0, writeBuf, 0, writeBuf.length);

        // Write-without-response is chosen when the characteristic supports it; the outcome still
        // arrives later in onCharacteristicWrite.
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) {
            bluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        } else {
            bluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        }
        bluetoothGattCharacteristic.setValue(writeBuf);//设置数据内容
        boolean status = mBluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
        // A rejected request is tried once more with a write that expects a response, and the
        // second result is returned.
        if (!status) {//写入失败才写入获取状态
            bluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            bluetoothGattCharacteristic.setValue(writeBuf);//设置数据内容
            status = mBluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
        }
        return status;
    }

    @Override
    public boolean stopScan() {
        mHandler.removeCallbacks(mRunnable);

        if (mBluetoothAdapter == null || mBluetoothLeScanner == null) {
            return false;
        }

        if (isBluetoothNoAvailable()) {
            return false;
        }

        try {
            mBluetoothLeScanner.stopScan(mScanCallback);
        } catch (Exception e) {
            e.printStackTrace();
            if (mBleScanCallBack != null) {
                mBleScanCallBack.onScanFinished(mBleDevList);
            }
        }
        return true;
    }

    @Override
    public synchronized boolean read(byte[] buf, int[] size, int interval) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = getCharacteristic(mDeviceReadUuid);
        if (!isOpen() || bluetoothGattCharacteristic == null) {
            return false;
        }

        int properties = bluetoothGattCharacteristic.getProperties();
        int permissions = bluetoothGattCharacteristic.getPermissions();
        if (properties == -1 && permissions == -1) {
            return false;
        }

        // This only queues the read: the result returns true if the request was sent, and the
        // reply arrives later in onCharacteristicRead.
        boolean status = mBluetoothGatt.readCharacteristic(bluetoothGattCharacteristic);
        // Read straight away, so this is the value the characteristic object held before the new
        // reply arrived.
        byte[] rbuf = bluetoothGattCharacteristic.getValue();
        // The value is copied only when buf is at least as long as it. With a shorter
        // buffer nothing is copied and size[0] keeps its previous value.
        if (buf != null && rbuf != null && buf.length >= rbuf.length) {
            System.arraycopy(rbuf, 0, buf, 0, rbuf.length);
            size[0] = rbuf.length;
        }
        return status;
    }

    @Override
    public synchronized boolean open() {
        if (isBluetoothNoAvailable()) {
            return false;
        }
        if (mBleConnectCallBack != null) {
            // onStartConnect fires before the device check, so the listener can see a start that
            // returns false with no later callback.
            mBleConnectCallBack.onStartConnect();
        }

        BleDevInfo bleDevInfo = mBleDevInfo;
        if (bleDevInfo == null) {
            return false;
        }

        if (mBluetoothGatt != null) {
            // The previous handle is released first so the instance never keeps two connections.
            mBluetoothGatt.close();
        }
        BluetoothGatt bluetoothGatt = null;
        try {
            // TRANSPORT_LE forces a Low Energy link even for dual-mode devices; mAutoConnect lets
            // the platform keep waiting for the device instead of timing out.
            bluetoothGatt = bleDevInfo.getDevice().connectGatt(mContext.get(), mAutoConnect, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored before the link is up; isOpen() still reports false until the manager shows the
        // device as connected.
        mBluetoothGatt = bluetoothGatt;
        return bluetoothGatt != null;
    }

    @Override
    public synchronized boolean disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            mBleDevInfo = null;
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean isOpen() {
        if (isBluetoothNoAvailable()) {
            return false;
        }
        BleDevInfo bleDevInfo = mBleDevInfo;
        if (bleDevInfo == null) {
            return false;
        }
        return mBluetoothGatt != null && mBluetoothManager != null
                && BluetoothProfile.STATE_CONNECTED == mBluetoothManager.getConnectionState(bleDevInfo.getDevice(), BluetoothProfile.GATT);
    }

    @Override
    public boolean scan() {
        if (isBluetoothNoAvailable()) {
            return false;
        }
        boolean scan = false;

        try {
            // A new list per scan, so the list an earlier caller got from getBleDevInfoList stays
            // as it was.
            mBleDevList = new ArrayList<>();

            if (mBleScanCallBack != null) {
                mBleScanCallBack.onScanStarted();
            }

            List<ScanFilter> filters = new ArrayList<>();
            if (mBleScanManner == BleScanManner.SCAN_BY_UUID) {
                // mScanUuid must be set by setScanUuid for this mode; if it is null the loop
                // throws, and the catch reports an empty finish.
                for (UUID uuid : mScanUuid) {
                    ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build();
                    filters.add(filter);
                }
            }
            // Low-latency mode scans at the highest rate, trading power for faster discovery
            // within the timeout.
            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            if (mBluetoothLeScanner != null) {
                mBluetoothLeScanner.startScan(filters, scanSettings, mScanCallback);
            }

            if (mBluetoothLeScanner != null) {
                scan = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (mBleScanCallBack != null) {
                mBleScanCallBack.onScanFinished(mBleDevList);
            }
        }

        // Posted on every path past the availability check, including after an exception, so the
        // runnable always runs once the timeout expires.
        mHandler.postDelayed(mRunnable, mScanTimeOut);

        return scan;
    }

    /**
     * 配对
     * **/
    public boolean pair() {
        // Checks the bond state of the current target; bonding and bonded both count as success
        // without starting anything.
        BleDevInfo bleDevInfo = mBleDevInfo;
        if (bleDevInfo == null) {
            return false;
        }
        if (bleDevInfo.getDevice().getBondState() == BluetoothDevice.BOND_BONDING ||
                bleDevInfo.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
            return true;
        } else if (bleDevInfo.getDevice().getBondState() == BluetoothDevice.BOND_NONE) {
            if (mHidConnectUtil != null) {
                // Pairing is started by HidConnectUtil; without it, set up in init(), this returns
                // false.
                return mHidConnectUtil.pair(bleDevInfo.getDevice());
            }
        }
        return false;
    }

    /**
     * 解除配对
     * **/
    public boolean unPair() {
        // Returns true once the request is passed to HidConnectUtil; the bond state is not
        // checked.
        BleDevInfo bleDevInfo = mBleDevInfo;
        if (bleDevInfo == null) {
            return false;
        }
        if (mHidConnectUtil != null) {
            mHidConnectUtil.unPair(bleDevInfo.getDevice());
            return true;
        }
        return false;
    }

    public boolean hidConnect() {
        BleDevInfo bleDevInfo = mBleDevInfo;
        if (bleDevInfo == null) {
            return false;
        }
        if (mHidConnectUtil != null) {
            // The listener is replaced on each call and relays the connection status to the HID
            // operate callback.
            mHidConnectUtil.setHidConnectListener(new HidConnectUtil.HidConnectListener() {
                @Override
                public void isConnect(boolean status) {
                    if (mIHidOperateCallBack != null)
                        mIHidOperateCallBack.connectCallBack(status);
                }
            });
            // The true result means only that the request was sent; the outcome comes through
            // connectCallBack.
            mHidConnectUtil.connect(bleDevInfo.getDevice());
            return true;
        }
        return false;
    }

    public boolean hidDisConnect() {
        BleDevInfo bleDevInfo = mBleDevInfo;
        if (bleDevInfo == null) {
            return false;
        }
        if (mHidConnectUtil != null) {
            mHidConnectUtil.setHidConnectListener(new HidConnectUtil.HidConnectListener() {
                @Override
                public void isConnect(boolean status) {
                    if (mIHidOperateCallBack != null)
                        mIHidOperateCallBack.connectCallBack(status);
                }
            });
            // Uses the same relay as hidConnect, so the listener reports the state that follows
            // the disconnect.
            mHidConnectUtil.disConnect(bleDevInfo.getDevice());
            return true;
        }
        return false;
    }

    /**
     * The answer arrives through connectCallBack; the return value only says whether the query was
     * issued.
     */
    public boolean isHidConnected(BleDevInfo bleDevInfo) {
        if (bleDevInfo == null) {
            if (mIHidOperateCallBack != null)
                mIHidOperateCallBack.connectCallBack(false);
            return false;
        }
        if (mHidConnectUtil != null) {
            mHidConnectUtil.getHidConnectList(new HidConnectUtil.GetHidConnectListListener() {
                @Override
                public void getSuccess(ArrayList<BluetoothDevice> arrayList) {
                    for (BluetoothDevice bluetoothDevice : arrayList) {
                        // Addresses are compared ignoring case, so the listed device matches
                        // however either side spells the hex.
                        if (bleDevInfo.getDevice().getAddress().equalsIgnoreCase(bluetoothDevice.getAddress())) {
                            if (mIHidOperateCallBack != null)
                                mIHidOperateCallBack.connectCallBack(true);
                            return;
                        }
                    }
                    if (mIHidOperateCallBack != null) {
                        mIHidOperateCallBack.connectCallBack(false);
                    }
                }
            });
            return true;
        }
        return false;
    }

    public boolean isProfileConnect() {
        // mBluetoothAdapter must already be loaded by init() or OpenBluetooth, as it is not
        // null-checked here.
        if (mBluetoothAdapter.isEnabled()) {
            int headset = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);// 获取对应profile的连接状态
            int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int health = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
            int gatt = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.GATT);
            int connect;
            // The profiles are checked in fixed order and the first connected one wins; only the
            // -1 case matters for the result below.
            if (headset == BluetoothProfile.STATE_CONNECTED) {
                connect = headset;
            } else if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                connect = a2dp;
            } else if (health == BluetoothProfile.STATE_CONNECTED) {
                connect = health;
            } else if (gatt == BluetoothProfile.STATE_CONNECTED) {
                connect = gatt;
            } else {
                connect = -1;
            }
            if (connect != -1) {//有蓝牙设备已连接
                return true;
            } else {
                if (mContext == null) {
                    return  false;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return false;
                }
                // Fallback when no profile reports a link: true if the system's Bluetooth network
                // type is available.
                NetworkInfo mBluetooth = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
                if (mBluetooth == null) {
                    return false;
                }
                return mBluetooth.isAvailable();
            }
        }
        return false;
    }

    public BleDevInfo getRemoteDevice(String address) {
        BleDevInfo bleDevInfo = null;
        try {
            if (mBluetoothAdapter != null) {
                // Upper-cased because getRemoteDevice accepts only upper-case hex addresses; a
                // null or malformed address throws and this returns null.
                bleDevInfo = new BleDevInfo(mBluetoothAdapter.getRemoteDevice(address.toUpperCase()));
            }
        } catch (Exception ignored) {}

        return bleDevInfo;
    }

    /**
     * Calls BluetoothGatt's refresh method, which is not in the public API, through reflection to
     * drop the cached services; any failure returns false.
     */
    public Boolean refreshCache() {
        if (mBluetoothGatt != null) {
            try {
                BluetoothGatt localBluetoothGatt = mBluetoothGatt;
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");
                return (Boolean) localMethod.invoke(localBluetoothGatt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean requestMtu(int mtu) {
        if (isOpen()) {
            // The negotiated size arrives later in onMtuChanged, reduced by the header.
            return mBluetoothGatt.requestMtu(mtu);
        }
        return false;
    }

    /**
     * Turns notifications on or off for the current notify characteristic in two steps: local
     * routing with setCharacteristicNotification, then the descriptor write that tells the device.
     */
    public synchronized boolean notification(boolean status) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = getCharacteristic(mDeviceNotifyUuid);

        if (!isOpen() || bluetoothGattCharacteristic == null) {
            return false;
        }

        int properties = bluetoothGattCharacteristic.getProperties();
        int permissions = bluetoothGattCharacteristic.getPermissions();
        if (properties == -1 && permissions == -1) {
            return false;
        }
        // Refuses characteristics that cannot notify, so an indicate-only characteristic must go
        // through indicate().
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            return false;
        }
        if (!mBluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, status)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);

        // The characteristic's write type is saved and restored around the descriptor write so
        // later write() calls keep their chosen mode.
        int writeType = bluetoothGattCharacteristic.getWriteType();
        bluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        descriptor.setValue(status ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // Only queues the write; the result arrives later in onDescriptorWrite as onEnable.
        boolean descriptorWritten = mBluetoothGatt.writeDescriptor(descriptor);
        bluetoothGattCharacteristic.setWriteType(writeType);
        return descriptorWritten;
    }

    /**
     * Same two steps as notification(), but requires the indicate property and writes the
     * indication enable value.
     */
    public synchronized boolean indicate(boolean status) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = getCharacteristic(mDeviceIndicateUuid);

        if (!isOpen() || bluetoothGattCharacteristic == null) {
            return false;
        }

        int properties = bluetoothGattCharacteristic.getProperties();
        int permissions = bluetoothGattCharacteristic.getPermissions();
        if (properties == -1 && permissions == -1) {
            return false;
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0) {
            return false;
        }
        if (!mBluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, status)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);

        int writeType = bluetoothGattCharacteristic.getWriteType();
        bluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // Disabling uses the notification disable value, since the library has one disable value
        // for both modes.
        descriptor.setValue(status ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        boolean descriptorWritten = mBluetoothGatt.writeDescriptor(descriptor);
        bluetoothGattCharacteristic.setWriteType(writeType);
        return descriptorWritten;
    }

    /**
     * Private constructor: only registerBluetoothStateChanged creates an instance, keeping a
     * single registered receiver.
     */
    public class BluetoothBroadcastReceiver extends BroadcastReceiver {

        private BluetoothBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                return;
            }

            // The discovery and found branches fire only for broadcasts that match the receiver's
            // filter; the filter this class registers holds only state changes.
            if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                if (mBleScanCallBack != null) {
                    mBleScanCallBack.onScanStarted();
                }
            } else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (bluetoothDevice != null) {
                    // Classic discovery gives no RSSI or scan record, so 0 and null are passed
                    // through the duplicate check.
                    bleScan(bluetoothDevice, 0, null);
                }
            } else if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Defaults to -1 when the extra is missing, which matches no case and is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        if (mIBluetoothStateCallBack != null) {
                            mIBluetoothStateCallBack.onState(BluetoothState.STATE_OFF);
                        }
                        break;

                    case BluetoothAdapter.STATE_ON:
                        // Once the adapter is on the receiver unregisters itself, so later
                        // STATE_OFF changes are not reported until it is registered again.
                        unregisterBluetoothStateChanged(context);
                        if (mIBluetoothStateCallBack != null) {
                            mIBluetoothStateCallBack.onState(BluetoothState.STATE_ON);
                        }
                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:
                        if (mIBluetoothStateCallBack != null) {
                            mIBluetoothStateCallBack.onState(BluetoothState.STATE_TURNING_OFF);
                        }
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:
                        if (mIBluetoothStateCallBack != null) {
                            mIBluetoothStateCallBack.onState(BluetoothState.STATE_TURNING_ON);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets up context, HID helper and adapter; with isOpenBle it also starts enabling Bluetooth
     * like OpenBluetooth. A null context returns with nothing set up.
     */
    public BleTransfer init(Context context, boolean isOpenBle) {
        if (context == null) {
            return this;
        }
        mContext = new WeakReference<>(context);
        mHidConnectUtil = new HidConnectUtil(mContext.get());
        initBluetoothAdapter();

        if (isOpenBle && mBluetoothAdapter != null) {
            if (isBluetoothNoAvailable()) {
                registerBluetoothStateChanged(mContext.get());
                boolean open = mBluetoothAdapter.enable();
                if (!open) {
                    unregisterBluetoothStateChanged(mContext.get());
                }
            } else {
                if (mIBluetoothStateCallBack != null) {
                    mIBluetoothStateCallBack.onState(BluetoothState.STATE_ON);
                }
            }
        }

        return this;
    }

    public BleTransfer setBleMtuCallBack(IBleMtuCallBack bleMtuCallBack) {
        mIBleMtuCallBack = bleMtuCallBack;
        return this;
    }

    public BleTransfer setBleConnectCallBack(BleConnectCallBack bleConnectCallBack) {
        mBleConnectCallBack = bleConnectCallBack;
        return this;
    }

    public BleTransfer setBleScanCallBack(BleScanCallBack bleScanCallBack) {
        mBleScanCallBack = bleScanCallBack;
        return this;
    }

    public BleTransfer setBleReadCallBack(IBleReadCallBack readCallBack) {
        mIBleReadCallBack = readCallBack;
        return this;
    }

    public BleTransfer setBleWriteCallBack(IBleWriteCallBack writeCallBack) {
        mIBleWriteCallBack = writeCallBack;
        return this;
    }

    public BleTransfer setBleNotifyCallBack(IBleNotifyCallBack notifyCallBack) {
        mIBleNotifyCallBack = notifyCallBack;
        return this;
    }

    public BleTransfer setBleIndicateCallBack(IBleIndicateCallBack indicateCallBack) {
        mIBleIndicateCallBack = indicateCallBack;
        return this;
    }

    public BleTransfer setBluetoothStateCallBack(IBluetoothStateCallBack bluetoothStateCallBack) {
        this.mIBluetoothStateCallBack = bluetoothStateCallBack;
        return this;
    }

    public BleTransfer setHidOperateCallBack(IHidOperateCallBack hidOperateCallBack) {
        this.mIHidOperateCallBack = hidOperateCallBack;
        return this;
    }

    public BleTransfer setBleScanManner(BleScanManner bleScanManner) {
        this.mBleScanManner = bleScanManner;
        return this;
    }

    public BleTransfer setAutoConnect(boolean autoConnect) {
        this.mAutoConnect = autoConnect;
        return this;
    }

    public BleTransfer setBleDevInfo(BleDevInfo bleDevInfo) {
        this.mBleDevInfo = bleDevInfo;
        return this;
    }

    public BleDevInfo getBleDevInfo() {
        return this.mBleDevInfo;
    }

    /**
     * Accepts four-character short UUIDs, expanded like bluetoothUuid, or full 36-character ones;
     * any other length leaves a null entry in the array.
     */
    public BleTransfer setScanUuid(String[] uuid) {
        mScanUuid = new UUID[uuid.length];
        for (int i = 0; i < uuid.length; i++) {
            if (uuid[i].length() == 4) {
                mScanUuid[i] = UUID.fromString("0000" + uuid[i] + "-0000-1000-8000-00805f9b34fb");
            } else if (uuid[i].length() == 36) {
                mScanUuid[i] = UUID.fromString(uuid[i]);
            }
        }
        return this;
    }

    /**
     * Registers the service if new and makes it current; this must come before the characteristic
     * setters below, which add entries only under a registered current service.
     */
    public BleTransfer setServiceUuid(String serviceUuid) {//服务uuid
        serviceUuid = bluetoothUuid(serviceUuid);
        if (!mServiceUuid.containsKey(serviceUuid)) {
            ConcurrentHashMap<String, BluetoothGattCharacteristic> value = new ConcurrentHashMap<>();
            mServiceUuid.put(serviceUuid, value);
        }

        mDeviceServiceUuid = serviceUuid;
        return this;
    }

    // 属性与权限为 -1 的占位特征值，发现服务后替换为真实特征值
    public BleTransfer setWriteUuid(String writeUuid) {//写uuid
        writeUuid = bluetoothUuid(writeUuid);
        if (mServiceUuid.containsKey(mDeviceServiceUuid)) {
            mServiceUuid.get(mDeviceServiceUuid).put(writeUuid, new BluetoothGattCharacteristic(UUID.fromString(writeUuid), -1, -1));
        }
        mDeviceWriteUuid = writeUuid;
        return this;
    }

    /**
     * Same rule as setWriteUuid: the service must be set first and this must run before connecting
     * so discovery can fill the entry.
     */
    public BleTransfer setReadUuid(String readUuid) {//读uuid
        readUuid = bluetoothUuid(readUuid);
        if (mServiceUuid.containsKey(mDeviceServiceUuid)) {
            mServiceUuid.get(mDeviceServiceUuid).put(readUuid, new BluetoothGattCharacteristic(UUID.fromString(readUuid), -1, -1));
        }
        mDeviceReadUuid = readUuid;
        return this;
    }

    /**
     * The entry is later checked for PROPERTY_NOTIFY by notification().
     */
    public BleTransfer setNotifyUuid(String notifyUuid) {//接收通知
        notifyUuid = bluetoothUuid(notifyUuid);
        if (mServiceUuid.containsKey(mDeviceServiceUuid)) {
            mServiceUuid.get(mDeviceServiceUuid).put(notifyUuid, new BluetoothGattCharacteristic(UUID.fromString(notifyUuid), -1, -1));
        }
        mDeviceNotifyUuid = notifyUuid;
        return this;
    }

    /**
     * The entry is later checked for PROPERTY_INDICATE by indicate().
     */
    public BleTransfer setIndicateUuid(String indicateUuid) {//接收通知
        indicateUuid = bluetoothUuid(indicateUuid);
        if (mServiceUuid.containsKey(mDeviceServiceUuid)) {
            mServiceUuid.get(mDeviceServiceUuid).put(indicateUuid, new BluetoothGattCharacteristic(UUID.fromString(indicateUuid), -1, -1));
        }
        mDeviceIndicateUuid = indicateUuid;
        return this;
    }

    /**
     * Substring filter applied by bleScan in SCAN_BY_NAME mode.
     */
    public synchronized BleTransfer setDeviceName(String deviceName) {//设备名称
        mDeviceName = deviceName;
        return this;
    }

    /**
     * Substring filter applied by bleScan in SCAN_BY_MAC mode.
     */
    public synchronized BleTransfer setDeviceAddress(String deviceAddress) {//设备MAC
        mDeviceAddress = deviceAddress;
        return this;
    }

    /**
     * Switches the current service without creating a map entry; lookups return null until
     * setServiceUuid has registered that service.
     */
    public synchronized BleTransfer setDeviceServiceUuid(String deviceServiceUuid) {//服务uuid
        mDeviceServiceUuid = bluetoothUuid(deviceServiceUuid);
        return this;
    }

    /**
     * Selects which registered characteristic write() uses without adding a placeholder, so it
     * only finds UUIDs added earlier through setWriteUuid or similar.
     */
    public synchronized BleTransfer setDeviceWriteUuid(String deviceWriteUuid) {//写uuid
        mDeviceWriteUuid = bluetoothUuid(deviceWriteUuid);
        return this;
    }

    public synchronized BleTransfer setDeviceReadUuid(String deviceReadUuid) {//读uuid
        mDeviceReadUuid = bluetoothUuid(deviceReadUuid);
        return this;
    }

    public synchronized BleTransfer setDeviceNotifyUuid(String deviceNotifyUuid) {//接收通知
        mDeviceNotifyUuid = bluetoothUuid(deviceNotifyUuid);
        return this;
    }

    public synchronized BleTransfer setDeviceIndicateUuid(String deviceIndicateUuid) {//接收通知
        mDeviceIndicateUuid = bluetoothUuid(deviceIndicateUuid);
        return this;
    }

    public BleTransfer setScanTimeOut(long time) {//设置扫描超时
        mScanTimeOut = time;
        return this;
    }

    /**
     * Returns the live list of the current scan, not a copy; the next scan() replaces it rather
     * than clearing it.
     */
    public List<BleDevInfo> getBleDevInfoList() {
        return mBleDevList;
    }

    public BleTransfer setWriteInterval(int IntervalTime) {//写入间隔
        mIntervalTime = IntervalTime;
        return this;
    }
}
