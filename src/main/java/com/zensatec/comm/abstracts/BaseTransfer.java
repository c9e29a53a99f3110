package com.zensatec.comm.abstracts;

import com.zensatec.comm.interfs.ITransfer;

/**
 * Base of every transfer (USB, BLE, TCP, UDP, serial). A link that does not support an operation
 * keeps the default here, which reports failure.
 */
public abstract class BaseTransfer implements ITransfer {
    @Override
    public boolean open() {
        return false;
    }

    @Override
    public boolean close() {
        return false;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean scan() {
        return false;
    }

    public boolean stopScan() {
        return false;
    }

    public boolean disconnect() {
        return false;
    }

    @Override
    public boolean read(byte[] buffer, int[] len, int index) {
        return false;
    }

    @Override
    public boolean write(byte[] buffer, int len, int index) {
        return false;
    }
}
