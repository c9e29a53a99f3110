package com.zensatec.comm.interfs;

/**
 * Gets the values a device notifies and whether enabling notifications worked.
 */
public interface IBleNotifyCallBack {
    void onNotify(String mac, byte[] data);

    void onEnable(String mac, boolean success);
}
