package com.zensatec.comm.abstracts;

import com.zensatec.comm.infos.BleDevInfo;

import java.util.List;

/**
 * Told by BleTransfer when a scan starts, each device it keeps, and the list when it ends. Each
 * step does nothing unless overridden.
 */
public abstract class BleScanCallBack {
    public void onScanStarted() {
    }

    public void onScanning(BleDevInfo bleDevInfo) {
    }

    public void onScanFinished(List<BleDevInfo> results) {
    }
}
