package com.zensatec.comm.interfs;

/**
 * Gets the values a device indicates and whether enabling indications worked.
 */
public interface IBleIndicateCallBack {
    void onIndicate(String mac, byte[] data);

    void onEnable(String mac, boolean success);
}
