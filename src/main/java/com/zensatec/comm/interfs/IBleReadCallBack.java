package com.zensatec.comm.interfs;

/**
 * Gets the result of a characteristic read.
 */
public interface IBleReadCallBack {
    void onReadCallBack(String mac, boolean success, byte[] data);
}
