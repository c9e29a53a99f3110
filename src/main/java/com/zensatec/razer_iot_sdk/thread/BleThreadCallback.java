/*
 * Adapts the MTU, read and write callbacks to static post methods on BleThread. It hands over the
 * thread given at construction together with the address, the flag and the value or bytes exactly
 * as received. It keeps no other state, so one instance serves all three callback kinds for that
 * thread.
 */
package com.zensatec.razer_iot_sdk.thread;

import com.zensatec.comm.interfs.IBleMtuCallBack;
import com.zensatec.comm.interfs.IBleReadCallBack;
import com.zensatec.comm.interfs.IBleWriteCallBack;

public final class BleThreadCallback implements IBleMtuCallBack,
        IBleReadCallBack, IBleWriteCallBack {

    public final BleThread thread;

    public BleThreadCallback(final BleThread bleThread) {
        this.thread = bleThread;
    }


    @Override
    public void onMtu(String address, boolean sync, int mtu) {
        BleThread.postMtuResult(this.thread,
                address, sync, mtu);
    }

    @Override
    public void onReadCallBack(String address, boolean isSuccess, byte[] data) {
        BleThread.postReadResult(this.thread,
                address, isSuccess, data);
    }

    @Override
    public void onWriteCallBack(String address, boolean sync, byte[] data) {
        BleThread.postWriteResult(this.thread,
                address, sync, data);
    }

}
