package com.zensatec.comm.interfs;

/**
 * A link to a device that the SDK's command layer writes commands to and reads replies from.
 */
public interface ITransfer {
    boolean open();

    boolean close();

    boolean isOpen();

    boolean scan();

    boolean read(byte[] buffer, int[] len, int index);

    boolean write(byte[] buffer, int len, int index);
}
