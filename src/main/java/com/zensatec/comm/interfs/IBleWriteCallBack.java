package com.zensatec.comm.interfs;

/**
 * Gets the result of a characteristic write.
 */
public interface IBleWriteCallBack {
    void onWriteCallBack(String mac, boolean success, byte[] data);
}
