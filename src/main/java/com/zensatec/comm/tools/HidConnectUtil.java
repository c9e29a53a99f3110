/*
 * Every profile operation goes through withProxy, which caches the input-device profile proxy once
 * the system hands it over. With a cached proxy the action runs at once on the caller's thread;
 * otherwise it runs later, in onServiceConnected. connect and disConnect answer through the single
 * HidConnectListener, not by return value. A lost profile service clears the cache, so the next
 * call asks again.
 */
package com.zensatec.comm.tools;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Pairs a Bluetooth device and connects it as an input (HID host profile) device. Connecting,
 * disconnecting and unpairing are hidden platform calls, reached by reflection; where the platform
 * refuses, the listener is told the device is not connected.
 */
@SuppressLint("MissingPermission")
public class HidConnectUtil {
    /** BluetoothProfile.HID_HOST, hidden in the SDK. */
    private static final int INPUT_DEVICE = 4;

    public interface HidConnectListener {
        void isConnect(boolean status);
    }

    public interface GetHidConnectListListener {
        void getSuccess(ArrayList<BluetoothDevice> arrayList);
    }

    private final Context context;
    private final BluetoothAdapter adapter;
    private BluetoothProfile inputProxy;
    private HidConnectListener listener;

    public HidConnectUtil(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager == null ? null : manager.getAdapter();
    }

    public void setHidConnectListener(HidConnectListener listener) {
        this.listener = listener;
    }

    /**
     * createBond only starts bonding and returns whether it started. A null device gives false
     * without touching Bluetooth.
     */
    public boolean pair(BluetoothDevice device) {
        return device != null && device.createBond();
    }

    /**
     * The reflective call's result is dropped, so callers cannot tell whether the bond was
     * removed.
     */
    public void unPair(BluetoothDevice device) {
        invoke(device, "removeBond");
    }

    public void connect(BluetoothDevice device) {
        withProxy(proxy -> report(invokeOn(proxy, "connect", device)));
    }

    /**
     * The listener hears the negated result: a successful disconnect reports false, a failed one
     * true.
     */
    public void disConnect(BluetoothDevice device) {
        withProxy(proxy -> report(!invokeOn(proxy, "disconnect", device)));
    }

    /**
     * When no proxy can be obtained this callback is never called. Only the HidConnectListener, if
     * set, hears false.
     */
    public void getHidConnectList(GetHidConnectListListener callback) {
        withProxy(proxy -> callback.getSuccess(new ArrayList<>(proxy.getConnectedDevices())));
    }

    private interface ProxyAction {
        void run(BluetoothProfile proxy);
    }

    private void withProxy(ProxyAction action) {
        if (inputProxy != null) {
            action.run(inputProxy);
            return;
        }
        if (adapter == null || !adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                // Calls made before the first proxy arrives each register a listener. A later
                // proxy is closed and its action runs on the cached one, so one proxy is kept.
                if (inputProxy != null && inputProxy != proxy) {
                    adapter.closeProfileProxy(profile, proxy);
                    action.run(inputProxy);
                    return;
                }
                inputProxy = proxy;
                action.run(proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {
                inputProxy = null;
            }
        }, INPUT_DEVICE)) {
            report(false);
        }
    }

    private void report(boolean connected) {
        if (listener != null) {
            listener.isConnect(connected);
        }
    }

    /**
     * A missing method, a platform refusal or any result other than Boolean.TRUE gives false.
     */
    private static boolean invoke(BluetoothDevice device, String name) {
        try {
            Method method = BluetoothDevice.class.getMethod(name);
            return Boolean.TRUE.equals(method.invoke(device));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean invokeOn(BluetoothProfile proxy, String name, BluetoothDevice device) {
        try {
            Method method = proxy.getClass().getMethod(name, BluetoothDevice.class);
            return Boolean.TRUE.equals(method.invoke(proxy, device));
        } catch (Exception e) {
            return false;
        }
    }
}
