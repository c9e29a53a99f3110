package com.zensatec.comm.interfs;

/**
 * Gets whether a device is connected as an input (HID) device after a HID operation.
 */
public interface IHidOperateCallBack {
    void connectCallBack(boolean connected);
}
