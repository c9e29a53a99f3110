/*
 * Holds DFU class-request parameters as constants and an enum, plus two small payload builders.
 * Each enum constant bundles a request-type byte, a request code, a value byte and an index, which
 * are the fields of a USB control request.
 */
package com.daltanor.usbdfu;

public class DfuCommands {
    //DFU commands
    private static final byte DFU_DETACH_REQUEST_TYPE = 0x21;
    private static final byte DFU_DOWNLOAD_REQUEST_TYPE = 0x21;
    private static final byte DFU_UPLOAD_REQUEST_TYPE = (byte) 0xA1;
    private static final byte DFU_GET_STATUS_REQUEST_TYPE = (byte) 0xA1;
    private static final byte DFU_CLEAR_STATUS_REQUST_TYPE = 0x21;
    private static final byte DFU_GET_STATE_REQUEST_TYPE = (byte) 0xA1;
    private static final byte DFU_ABORT_REQUEST_TYPE = 0x21;

    private static final byte DFU_DETACH_REQUEST = 0;
    private static final byte DFU_DOWNLOAD_REQUEST = 1;
    private static final byte DFU_UPLOAD_REQUEST = 2;
    private static final byte DFU_GET_STATUS_REQUEST = 3;
    private static final byte DFU_CLEAR_STATUS_REQUEST = 4;
    private static final byte DFU_GET_STATE_REQUEST = 5;
    private static final byte DFU_ABORT_REQUEST = 6;

    public enum DFU {
        /**
         * DETACH is the only constant with a nonzero value byte; every constant leaves its index
         * at 0.
         */
        DETACH(DFU_DETACH_REQUEST_TYPE, DFU_DETACH_REQUEST, (byte) 0x64, 0),
        DOWNLOAD(DFU_DOWNLOAD_REQUEST_TYPE, DFU_DOWNLOAD_REQUEST, (byte) 0, 0),
        UPLOAD(DFU_UPLOAD_REQUEST_TYPE, DFU_UPLOAD_REQUEST, (byte) 0, 0),
        GET_STATUS(DFU_GET_STATUS_REQUEST_TYPE, DFU_GET_STATUS_REQUEST, (byte) 0, 0),
        CLEAR_STATUS(DFU_CLEAR_STATUS_REQUST_TYPE, DFU_CLEAR_STATUS_REQUEST, (byte) 0, 0),
        GET_STATE(DFU_GET_STATE_REQUEST_TYPE, DFU_GET_STATE_REQUEST, (byte) 0, 0),
        ABORT(DFU_ABORT_REQUEST_TYPE, DFU_ABORT_REQUEST, (byte) 0, 0);

        public byte type;
        public byte request;
        public byte value;
        public int index;

        DFU(byte type, byte request, byte value, int index) {
            this.type = type;
            this.request = request;
            this.value = value;
            this.index = index;
        }
    }

    ;

    public static byte[] createEmptyByte() {
        return new byte[]{};
    }

    public static byte[] createGetStatus() {
        // A new six-byte array is built on each call, so a caller may change the returned bytes
        // without affecting later calls.
        byte[] getstatus_on = {0x00, 0x00, 0x00, 0x00, (byte)0x0a, 0x00};
        return getstatus_on;
    }
}
