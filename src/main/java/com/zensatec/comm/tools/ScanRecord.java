/*
 * Turns raw BLE advertisement bytes into typed fields. parseFromBytes walks the length-type-data
 * structures once, filling local lists and maps. It hands them, with the input array itself, to
 * the private constructor, so a ScanRecord comes only from parsing. parseUuid widens 16- and
 * 32-bit UUIDs to full ones, and copy gives each field its own array.
 */
package com.zensatec.comm.tools;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The fields of a BLE advertisement (a run of length-type-data structures): flags, service UUIDs,
 * service data, local name, TX power and manufacturer data.
 */
public final class ScanRecord {
    private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    /**
     * Absent fields keep the parser's defaults: flags -1, TX power Integer.MIN_VALUE, name null.
     * Service data and manufacturer data are empty, never null.
     */
    private final int advertiseFlags;
    private final List<ParcelUuid> serviceUuids;
    private final Map<ParcelUuid, byte[]> serviceData;
    private final SparseArray<byte[]> manufacturerSpecificData;
    private final int txPowerLevel;
    private final String deviceName;
    private final byte[] bytes;

    private ScanRecord(int advertiseFlags, List<ParcelUuid> serviceUuids, Map<ParcelUuid, byte[]> serviceData,
                       SparseArray<byte[]> manufacturerSpecificData, int txPowerLevel, String deviceName, byte[] bytes) {
        this.advertiseFlags = advertiseFlags;
        this.serviceUuids = serviceUuids;
        this.serviceData = serviceData;
        this.manufacturerSpecificData = manufacturerSpecificData;
        this.txPowerLevel = txPowerLevel;
        this.deviceName = deviceName;
        this.bytes = bytes;
    }

    public int getAdvertiseFlags() {
        return advertiseFlags;
    }

    /** Null when the advertisement lists no service UUID. */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public Map<ParcelUuid, byte[]> getServiceData() {
        return serviceData;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    /**
     * Looks up by company identifier; null when the advertisement had no data for it.
     */
    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return manufacturerSpecificData.get(manufacturerId);
    }

    public int getTxPowerLevel() {
        return txPowerLevel;
    }

    /** The advertised local name, or null. */
    public String getDeviceName() {
        return deviceName;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Parses raw advertisement bytes; null for null input. A malformed tail ends parsing and keeps
     * what was read before it.
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        int flags = -1;
        int txPower = Integer.MIN_VALUE;
        String name = null;
        List<ParcelUuid> uuids = new ArrayList<>();
        Map<ParcelUuid, byte[]> data = new HashMap<>();
        SparseArray<byte[]> manufacturer = new SparseArray<>();
        int pos = 0;
        while (pos < scanRecord.length) {
            // The length byte counts the type byte plus the data. For example 02 01 06 gives
            // length 2, type 0x01 and data byte 06, and pos then moves on by 2.
            int length = scanRecord[pos++] & 0xFF;
            // A zero length ends the significant part of the advertisement. A length past the
            // array's end would read out of bounds. Either one stops the walk.
            if (length == 0 || pos + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos] & 0xFF;
            int start = pos + 1;
            int dataLength = length - 1;
            // Type codes follow the Bluetooth AD types. Incomplete and complete forms are read
            // alike. A later name replaces an earlier one, while UUIDs accumulate.
            switch (type) {
                case 0x01:
                    if (dataLength >= 1) {
                        flags = scanRecord[start] & 0xFF;
                    }
                    break;
                case 0x02:
                case 0x03:
                    addUuids(scanRecord, start, dataLength, 2, uuids);
                    break;
                case 0x04:
                case 0x05:
                    addUuids(scanRecord, start, dataLength, 4, uuids);
                    break;
                case 0x06:
                case 0x07:
                    addUuids(scanRecord, start, dataLength, 16, uuids);
                    break;
                case 0x08:
                case 0x09:
                    name = new String(copy(scanRecord, start, dataLength));
                    break;
                case 0x0A:
                    if (dataLength >= 1) {
                        // Read without masking, so the byte stays signed: 0xF4 gives -12.
                        txPower = scanRecord[start];
                    }
                    break;
                case 0x16:
                case 0x20:
                case 0x21: {
                    // Service data starts with a 2-, 4- or 16-byte UUID, chosen by type, and the
                    // rest is the data. A repeated UUID replaces the earlier entry.
                    int uuidLength = type == 0x16 ? 2 : type == 0x20 ? 4 : 16;
                    if (dataLength >= uuidLength) {
                        ParcelUuid uuid = parseUuid(copy(scanRecord, start, uuidLength));
                        data.put(uuid, copy(scanRecord, start + uuidLength, dataLength - uuidLength));
                    }
                    break;
                }
                case 0xFF:
                    if (dataLength >= 2) {
                        // The company identifier is the first two data bytes, little-endian: 34 12
                        // gives 0x1234. The remaining bytes are stored under it.
                        int id = ((scanRecord[start + 1] & 0xFF) << 8) | (scanRecord[start] & 0xFF);
                        manufacturer.put(id, copy(scanRecord, start + 2, dataLength - 2));
                    }
                    break;
                default:
                    break;
            }
            pos += length;
        }
        return new ScanRecord(flags, uuids.isEmpty() ? null : uuids, data, manufacturer, txPower, name, scanRecord);
    }

    private static void addUuids(byte[] record, int start, int length, int uuidLength, List<ParcelUuid> out) {
        // Only whole UUIDs are read: five data bytes of 16-bit UUIDs give two, and the last byte
        // is skipped.
        for (int offset = start; offset + uuidLength <= start + length; offset += uuidLength) {
            out.add(parseUuid(copy(record, offset, uuidLength)));
        }
    }

    /** 16- and 32-bit UUIDs (little-endian) are placed in the Bluetooth base UUID. */
    private static ParcelUuid parseUuid(byte[] uuidBytes) {
        if (uuidBytes.length == 16) {
            // A 128-bit UUID arrives least significant byte first, so the first eight bytes form
            // the low half.
            ByteBuffer buffer = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long lsb = buffer.getLong();
            long msb = buffer.getLong();
            return new ParcelUuid(new UUID(msb, lsb));
        }
        // For example, bytes 0D 18 give 0x180D. Shifted into the top 32 bits of the base UUID's
        // high half, this yields 0000180D-0000-1000-8000-00805F9B34FB.
        long shortUuid = uuidBytes[0] & 0xFF | (uuidBytes[1] & 0xFF) << 8;
        if (uuidBytes.length == 4) {
            shortUuid |= (long) (uuidBytes[2] & 0xFF) << 16 | (long) (uuidBytes[3] & 0xFF) << 24;
        }
        long msb = BASE_UUID.getMostSignificantBits() + (shortUuid << 32);
        return new ParcelUuid(new UUID(msb, BASE_UUID.getLeastSignificantBits()));
    }

    private static byte[] copy(byte[] source, int start, int length) {
        byte[] out = new byte[length];
        System.arraycopy(source, start, out, 0, length);
        return out;
    }
}
