package com.zensatec.comm.interfs;

/**
 * Gets the payload size (MTU less the 3-byte header) agreed with a device.
 */
public interface IBleMtuCallBack {
    void onMtu(String mac, boolean success, int mtu);
}
